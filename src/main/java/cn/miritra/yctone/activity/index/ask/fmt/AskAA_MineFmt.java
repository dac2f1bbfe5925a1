/*
 * Builds a two-tab screen in which a CommonTabLayout strip sits above a ViewPager of
 * AskAA_MineFmtChird lists, one per tab position. Every page gets the same artCatId, which
 * newInstance stores in the arguments and initDatas reads back into a field. The strip and the
 * pager keep each other in step: tapping a tab moves the pager, and swiping to a page selects the
 * matching tab. Pages are created by position through the pager adapter, which reads artCatId when
 * it creates each page.
 */
package cn.miritra.yctone.activity.index.ask.fmt;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.base.BaseFragment;

import com.ct.view.tab.CommonTabLayout;
import com.ct.view.tab.CustomTabEntity;
import com.ct.view.tab.OnTabSelectListener;
import com.ct.view.tab.TabEntity;

import java.util.ArrayList;

public class AskAA_MineFmt extends BaseFragment {

    public ViewPager mPager;

    private CommonTabLayout commonTabLayout;
    /**
     * The tab titles are also handed to the pager adapter. Each index here needs a matching entry
     * in both icon arrays below.
     */
    private String[] mTitles = {"我发布的", "我回答的"};
    private int artCatId;
    private int[] mIconUnselectIds = {R.drawable.ct_0001_no, R.drawable.ct_0002_no};
    private int[] mIconSelectIds = {R.drawable.ct_0001_sel, R.drawable.ct_0002_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();

    /**
     * Keeps the category id in the arguments bundle, so it survives fragment recreation and can be
     * read again in initDatas.
     */
    public static AskAA_MineFmt newInstance(int artCatId) {
        Bundle args = new Bundle();
        args.putInt("artCatId", artCatId);
        AskAA_MineFmt fragment = new AskAA_MineFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.main_toptab_viewpage, null);
    }

    @Override
    protected void initDatas() {
        artCatId = getArguments().getInt("artCatId");
    }

    @Override
    protected void initViews() {

        //commoenTabLayout
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        // The shared layout holds two kinds of tab strip. The sliding one was just hidden, so only
        // this CommonTabLayout is shown.
        commonTabLayout = (CommonTabLayout) findViewById(R.id.toptab_commontab_weight);
        commonTabLayout.setVisibility(View.VISIBLE);
        commonTabLayout.setTabPadding(1);
        commonTabLayout.setTabSpaceEqual(true);

        commonTabLayout.setTextsize(14);
        commonTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        commonTabLayout.setTextUnselectColor(Color.parseColor("#4d4d4d"));

        commonTabLayout.setDividerColor(Color.parseColor("#dcdcdc"));
        commonTabLayout.setDividerPadding(12);
        commonTabLayout.setDividerWidth(1);

        commonTabLayout.setIconGravity(Gravity.LEFT);
        commonTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        // An indicator height of 0 draws no indicator, so the selected tab shows only through its
        // text colour and selected icon.
        commonTabLayout.setIndicatorHeight(0);

        commonTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        commonTabLayout.setUnderlineHeight(1);
        // Builds one entry per title, pairing the selected and unselected icons by the same index.
        // A title array longer than either icon array would throw ArrayIndexOutOfBoundsException
        // here.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        // mPager is assigned further down in this method. The listener reads the field only when a
        // tab is selected.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        commonTabLayout.setCurrentTab(0);

        mPager = (ViewPager) findViewById(R.id.toptabview_pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a swipe back onto the tab strip, so the highlighted tab follows the
                // visible page.
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Pages come from the activity's fragment manager. Each page is built from its position (0
        // or 1) together with the current artCatId.
        mPager.setAdapter(new MainFragementStatePagerAdapter(getActivity().getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                return AskAA_MineFmtChird.getInstance(position, artCatId);
            }
        });
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initNet() {

    }
}
