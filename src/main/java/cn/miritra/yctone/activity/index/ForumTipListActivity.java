/*
 * Shows one forum category as three swipeable tabs ("最新发布", "最新回帖", "最新精华"), each a
 * NewElietFragment created with its own sort arguments. The title comes from the "catName" extra.
 * Clicking a tab label moves the ViewPager, and the page listener both recolours the labels and
 * slides an underline view that is one third of the screen wide, less an even inset temp. The send
 * button opens ForumEditorActivity for the same catId only when StringUtils.checkLogin passes, and
 * the right title icon opens a search screen.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumTipListActivity extends TitleActivity {
    private String catId;
    private TextView mTv01;
    private TextView mTv02;
    /**
     * Horizontal inset of the underline in pixels, rounded up to an even number so it splits
     * evenly into left and right halves.
     */
    private int temp;
    private int mScreen;
    private TextView mTv03;
    private View mViewLine;
    /**
     * One third of the screen width, the slot each tab's underline moves across.
     */
    private int lineWidth;
    /**
     * 选中的第几个item
     */
    private int item;
    /**
     * Left at its default of 0 here, so the first tab is shown at start.
     */
    private ViewPager mPager;
    /**
     * pageview的集合
     */
    private List<Fragment> mDatas;
    /**
     * 适配器
     */
    private MainAdapter mAdapter;
    private int mCurrentPositon;

    /**
     * Maps each tab label to pages 0, 1 and 2 with a smooth scroll; the send button shares this
     * same listener.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_tv_tab01:
                    mPager.setCurrentItem(0, true);
                    break;
                case R.id.id_tv_tab02:
                    mPager.setCurrentItem(1, true);
                    break;
                case R.id.id_tv_tab03:
                    mPager.setCurrentItem(2, true);
                    break;
                case R.id.id_btn_send:
                    openForumEditor();
                    break;
            }
        }
    };

    @Override
    protected void onRightClick(View v) {
        // The search screen always receives artCatId "2", whatever catId this screen holds.
        startActivity(new Intent(this, SearchForumActivity.class).putExtra("artCatId", "2"));
    }

    protected void openForumEditor() {
        if (StringUtils.checkLogin(this))
            startActivity(new Intent(this, ForumEditorActivity.class).putExtra("catId", catId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forum_tips;
    }

    @Override
    protected void initDatas() {
        catId = getIntent().getStringExtra("catId");
        mIvRight.setImageResource(R.drawable.sousuo_bt);

        temp = UIUtils.dip2px(20);
        // Example: if dip2px(20) returns 31 it becomes 32, giving a 16 px margin on each side.
        if (temp % 2 != 0) {
            temp += 1;
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mScreen = outMetrics.widthPixels;

        // Example: a 1080 px wide screen gives 360 px per tab.
        lineWidth = mScreen / 3;

        mDatas = new ArrayList<Fragment>();
        // Arguments are catId, cardSortType and sortType: tab 0 uses "1"/"1", tab 1 uses "2"/"1"
        // and tab 2 uses "3"/"3".
        mDatas.add(NewElietFragment.getInstance(catId, "1", "1"));
        mDatas.add(NewElietFragment.getInstance(catId, "2", "1"));
        mDatas.add(NewElietFragment.getInstance(catId, "3", "3"));
    }

    @Override
    protected String getSimpleTitle() {
        String catName = getIntent().getStringExtra("catName");
        return catName;
    }

    @Override
    protected void initViews() {
        mPager = (ViewPager) findViewById(R.id.id_viewpager);
        mAdapter = new MainAdapter(getSupportFragmentManager());
        mViewLine = findViewById(R.id.id_tab_line);
        mTv01 = (TextView) findViewById(R.id.id_tv_tab01);
        mTv02 = (TextView) findViewById(R.id.id_tv_tab02);
        mTv03 = (TextView) findViewById(R.id.id_tv_tab03);

        // A limit of 3 keeps the neighbouring tab pages alive instead of recreating them during
        // swipes.
        mPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void setViewDatas() {
        mPager.setAdapter(mAdapter);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine
                .getLayoutParams();
        // Example: 360 − 32 = 328, which is even and left as is; an odd result is raised by 1.
        int width = lineWidth - temp;
        if (width % 2 != 0) {
            width += 1;
        }
        lp.width = width;
        // Half the inset centres the line inside the first third; it moves later in
        // onPageScrolled.
        lp.leftMargin = temp / 2;
        mViewLine.setLayoutParams(lp);

        mPager.setCurrentItem(item);
        mTv01.setText("最新发布");
        mTv02.setText("最新回帖");
        mTv03.setText("最新精华");
    }

    @Override
    protected void initEvents() {
        mTv01.setOnClickListener(mListener);
        mTv02.setOnClickListener(mListener);
        mTv03.setOnClickListener(mListener);
        findViewById(R.id.id_btn_send).setOnClickListener(mListener);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                // All labels are reset to the default colour first, so only the selected one ends
                // up highlighted.
                reSetTvColor();
                switch (position) {
                    case 0:
                        mTv01.setTextColor(getResources().getColor(R.color.c_red_dark));
                        break;
                    case 1:
                        mTv02.setTextColor(getResources().getColor(R.color.c_red_dark));
                        break;
                    case 2:
                        mTv03.setTextColor(getResources().getColor(R.color.c_red_dark));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // 指示线跟随页面滑动
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine
                        .getLayoutParams();
                // Example: position 0 with an offset of 0.5, lineWidth 360 and temp 32 gives 180 +
                // 16 = 196 px.
                lp.leftMargin = (int) ((position + positionOffset) * (lineWidth)) + (temp / 2);
                mViewLine.setLayoutParams(lp);
            }
        });
    }

    protected void reSetTvColor() {
        mTv01.setTextColor(getResources().getColor(R.color.c_33));
        mTv02.setTextColor(getResources().getColor(R.color.c_33));
        mTv03.setTextColor(getResources().getColor(R.color.c_33));
    }

    /**
     * Serves the three prebuilt fragments from mDatas by position; the tab count is the size of
     * that list.
     */
    private class MainAdapter extends FragmentPagerAdapter {

        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }
    }

    @Override
    protected void initNet() {

    }

}
