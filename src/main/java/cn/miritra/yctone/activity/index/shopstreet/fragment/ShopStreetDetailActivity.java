/*
 * Shows the detail screen of one parts centre. The bean passed in the launching intent fills a
 * header with image, name, distance, hours and address, and sets the toolbar title. A three-tab
 * pager shows a shop list, a ranking and an introduction, each page built from the bean's id. The
 * toolbar title fades in as the app bar collapses. The location row opens a LocationDialog only
 * after setLocation has supplied a LocationBean, which the first page does once its centre query
 * returns.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.LocationDialog;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.uitils.ShopStreetDetailTitle;
import cn.miritra.yctone.view.DrawableCenterTextView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.LocationBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.adapter.ScaleImageView;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ShopStreetDetailActivity extends AppActivity implements View.OnClickListener {

    private PartsCentreBoBean mPartsBean;

    private ScaleImageView mSivHeader;
    private TextView mTvName;
    private DrawableCenterTextView mTvDistance;
    private TextView mTvTime;
    private TextView mTvAddress;

    /**
     * The order must match setFragment: position 0 is the shop list, 1 the ranking and any other
     * position the introduction.
     */
    private String[] mTitles = new String[]{"店铺", "排行", "简介"};
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Nothing in this class changes this value, so the pager always opens on the first tab.
     */
    private int mPosition = 0;

    private AppBarLayout mAppBarLayout;
    private ShopStreetDetailTitle mStreetTitle;

    /**
     * Reassigned each time the adapter builds the page at position 1.
     */
    private ShopStreetSortFragment mBrowsingHistoryFragmentStordFragment;
    private View mLLLocation;
    /**
     * Stays null until setLocation is called, and onClick ignores the location row while it is
     * null.
     */
    private LocationBean location;
    /**
     * The scroll distance in pixels over which the title alpha rises from 0 to 1, converted from
     * 140dp once when the activity is constructed.
     */
    private int mDistance = DensityUtil.dp2px(140);

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        TitleBarUtil.setStatusTranslucent(this); // 状态栏透明
        return R.layout.shop_street_des_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key is the simple class name, so the launcher must put the extra under that same
        // key; a missing extra ends the screen.
        mPartsBean =
                (PartsCentreBoBean) getIntent().getSerializableExtra(PartsCentreBoBean.class.getSimpleName());
        if (mPartsBean == null) {
            finish();
            return;
        }
    }

    @Override
    public void initView(View view) {

        // initTitleView must run first because initHeader calls mStreetTitle.setTitle, which would
        // fail while mStreetTitle is still null.
        initTitleView();
        initHeader();

        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.shop_street_des_commontab);

        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0,
                com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);
        mSlidingTabLayout.setIndicatorWidth(22);
        mSlidingTabLayout.setTabPadding(1);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextSelectSize(16);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        // Selected and unselected text share one color, so the selected tab stands out only by its
        // larger text size (16 against 14) and by the indicator.
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));

        mViewPager = (ViewPager) findViewById(R.id.shop_street_des_viewpager);
        // Keeps one neighbour on each side alive, so all three pages stay attached while the
        // middle tab is shown.
        mViewPager.setOffscreenPageLimit(1);

        BaseFragmentStatePagerAdapter pagerAdapter =
                new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {

                    @Override
                    public Fragment setFragment(int position) {
                        // Each call makes a new fragment from the bean's id, so the bean must be
                        // non-null by the time the pager asks for pages.
                        if (position == 0) {
                            return ShopStreetDetailFragment.getInstanceFragment(mPartsBean.id);
                        } else if (position == 1) {
                            mBrowsingHistoryFragmentStordFragment =
                                    ShopStreetSortFragment.getInstanceFragment(mPartsBean.id);
                            return mBrowsingHistoryFragmentStordFragment;
                        } else {
                            return ShopStreetDetailIntroductionFragment.getInstanceFragment(mPartsBean.id);
                        }
                    }
                };

        mViewPager.setAdapter(pagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Passing false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(mPosition, false);
    }

    private void initTitleView() {
        Toolbar child_toolbar = findViewById(R.id.child_toolbar);

        TitleBarUtil.setToolBarHeight(getAppActivity(), child_toolbar);

        mStreetTitle = new ShopStreetDetailTitle(getAppActivity(), child_toolbar);
        child_toolbar.addView(mStreetTitle.getContentView());

        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);

        mAppBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The mDistance check prevents a division by zero, and mStreetTitle is
                        // null until it is created a few lines above.
                        if (mDistance != 0 && mStreetTitle != null) {
                            int abs = Math.abs(i);
                            if (Math.abs(i) > mDistance) {
                                abs = mDistance;
                            }
                            // The offset i is zero when the bar is expanded and grows more
                            // negative as it collapses; its absolute value is capped at mDistance.
                            // With mDistance at 420 px, an offset of -210 gives alpha 0.5, and an
                            // offset of -600 is clamped to 420, giving 1.0.
                            float v = (abs * 1.0f) / mDistance;
                            v = Math.abs(v);
                            mStreetTitle.setAlpha(v);
                        }
                    }
                });
    }

    private void initHeader() {
        mSivHeader = (ScaleImageView) findViewById(R.id.siv_header);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvDistance = (DrawableCenterTextView) findViewById(R.id.tv_distance);
        mLLLocation = findViewById(R.id.ll_location);

        if (mPartsBean != null) {
            setText(mTvName, mPartsBean.name);
            mStreetTitle.setTitle(mPartsBean.name);
            setText(mTvDistance, mPartsBean.distance);
            // Adds the opening-hours label in front of the time text taken from the bean.
            setText(mTvTime, "营业时间 " + mPartsBean.getTime());
            setText(mTvAddress, mPartsBean.address);

            BitmapManager.displayImageView(mSivHeader, mPartsBean.image);
        }

        mLLLocation.setOnClickListener(this);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {

    }

    @Override
    public void onClick(View v) {
        // The finally block makes sure the click-tracking aspect runs for every click, even one
        // that is ignored or that throws.
        try {
            if (v == mLLLocation && location != null) {
                LocationDialog locationDialog = new LocationDialog(getAppActivity());
                if (mPartsBean != null) {
                    // Overwrites the city field of the held location bean with the centre name
                    // before the bean is passed to the dialog, so later clicks reuse the changed
                    // object.
                    location.setCity(mPartsBean.name);
                }
                locationDialog.setLocation(location);
                locationDialog.show();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Called by the shop-list page after its centre query succeeds.
     */
    public void setLocation(LocationBean location) {
        this.location = location;
    }
}
