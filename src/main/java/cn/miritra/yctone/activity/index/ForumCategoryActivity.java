/*
 * Hosts two forum fragments in a swipeable pager with two tab labels and a sliding indicator line.
 * initDatas reads the starting tab from the "position" extra, measures the screen and builds the
 * fragment list. initViews finds the views, and setViewDatas attaches the adapter, sizes the line
 * and selects the starting tab. initEvents wires tab taps to page changes and page scrolling to
 * the line's position and the tab highlight, with each half of the screen belonging to one tab.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import cn.miritra.yctone.activity.index.fmt.CommFragment;
import cn.miritra.yctone.activity.index.fmt.ThemeFragment;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryActivity extends TitleActivity {

    private ViewPager mPager;
    private View mViewLine;
    private MainAdapter mAdapter;
    private List<Fragment> mDatas;
    private TextView mTv01, mTv02;
    /**
     * Screen width in pixels from the default display.
     */
    private int mScreen;
    /**
     * Half the screen width: each tab's share, and the distance the line travels per page.
     */
    private int lineWidth;
    /**
     * Total horizontal padding around the line, 100dp in pixels rounded up to an even number so
     * temp / 2 splits it evenly between both sides.
     */
    private int temp;
    /**
     * Starting page from the "position" extra, 0 when absent.
     */
    private int item;

    /**
     * Tab taps scroll smoothly to their page; the highlight then follows from onPageSelected.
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
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forum_category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_forum_category;
    }

    @Override
    protected void onRightClick(View v) {
        startActivity(new Intent(this, SearchForumActivity.class).putExtra("artCatId", artCatId));
    }

    private static final String artCatId = "2";//论坛种类

    @Override
    protected void initDatas() {
        item = getIntent().getIntExtra("position", 0);
        mIvRight.setImageResource(R.drawable.sousuo_bt);
        // If dip2px(100) yields 275, temp becomes 276 and each side of the line gets 138.
        temp = UIUtils.dip2px(100);
        if (temp % 2 != 0) {
            temp += 1;
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mScreen = outMetrics.widthPixels;
        lineWidth = mScreen / 2;

        mDatas = new ArrayList<Fragment>();
        mDatas.add(new CommFragment());
        mDatas.add(new ThemeFragment());
    }

    @Override
    protected String getSimpleTitle() {
        return "行业论坛";
    }

    @Override
    protected void initViews() {
        mPager = (ViewPager) findViewById(R.id.id_viewpager);
        mAdapter = new MainAdapter(getSupportFragmentManager());
        mViewLine = findViewById(R.id.id_tab_line);
        mTv01 = (TextView) findViewById(R.id.id_tv_tab01);
        mTv02 = (TextView) findViewById(R.id.id_tv_tab02);
    }

    @Override
    protected void setViewDatas() {
        mPager.setAdapter(mAdapter);
        // 设置选中线的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        // The line fills its half minus the padding, rounded up to even; with width 1080 and temp
        // 300, lineWidth is 540, the line is 240 wide and starts at 150.
        int width = lineWidth - temp;
        if (width % 2 != 0) {// 不是偶数
            width += 1;
        }
        lp.width = width;
        lp.leftMargin = temp / 2;
        mViewLine.setLayoutParams(lp);

        // The highlight is also set directly, so the starting tab is marked without depending on
        // the page listener.
        mPager.setCurrentItem(item);
        reSetTvColor(item);
    }

    @Override
    protected void initEvents() {
        // 对按钮进行监听
        mTv01.setOnClickListener(mListener);
        mTv02.setOnClickListener(mListener);

        // 对viewpager进行监听
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                reSetTvColor(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
                // The margin tracks swipe progress: with lineWidth 540 and temp 300, position 0 at
                // offset 0.5 gives 270 + 150 = 420, and page 1 settles at 690.
                lp.leftMargin = (int) ((position + positionOffset) * lineWidth) + temp / 2;
                mViewLine.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initNet() {
    }

    // 重置选中状态
    protected void reSetTvColor(int position) {
        // Clears both labels and then highlights the one for position; any position other than 0
        // or 1 leaves both unhighlighted.
        mTv01.setSelected(false);
        mTv02.setSelected(false);

        switch (position) {
            case 0:
                mTv01.setSelected(true);
                break;
            case 1:
                mTv02.setSelected(true);
                break;

            default:
                break;
        }
    }

    /**
     * Serves pages straight from mDatas, so initDatas must have filled the list before the pager
     * asks for pages.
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
}
