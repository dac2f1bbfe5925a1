/*
 * Product detail screen with three swipeable tabs (goods, details, reviews), its own header, a
 * shopping-cart badge and an optional floating video. initData injects goodId, showId and playUrl
 * from the intent. initView then builds the tabs and pager fragments and, when playUrl is set, a
 * draggable video window. The back button and the header back icon follow one order: close the
 * goods fragment's second floor if it is open, otherwise go to the first tab, otherwise leave.
 * Lifecycle methods pause, resume and release the video and report view time and the public
 * supplier and goods fields to AJDataAnalysis.
 */
package cn.miritra.yctone.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityAFragment;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityBFragment;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityCFragment;
import cn.miritra.yctone.activity.main.uitls.ImageTouchUtils;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.BadgeTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.EnableScrollViewPager;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.huawei.weplayer.weplayer.CoverWeVideoView;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/goods/b/detail", extras = 1002)
public class GoodDetailActivity extends AppActivity implements View.OnClickListener {
    /**
     * Ignores a null goodId or context, so no route is started without an id.
     */
    public static void startActivity(Context context, String goodId) {
        if (goodId == null || context == null) {
            return;
        }
        AStart.goodDetailActivity(context, goodId);
    }

    @Autowired
    public String goodId;
    @Autowired
    public String showId;
    @Autowired
    public String playUrl;
    /**
     * Read by the back handling: while true, back closes the goods fragment's slide layout instead
     * of changing tab or leaving.
     */
    public boolean isOpenSecond = false;// 是否进入商品详情二楼
    public SlidingTabLayout mSlidingTabLayout;
    public EnableScrollViewPager mViewPager;
    private String[] mTitles = {"商品", "详情", "评价"};
    /**
     * Set when the pager adapter creates index 0, and used by the back handling to reach that
     * fragment's slide layout and video view.
     */
    private GoodDetailActivityAFragment goodsGoodsFragment;
    private BadgeTextView mBadgeTextView;
    private View id_image_shop_car;
    public String supplierId;
    public String supplierName;
    public String goodsName;
    public BigDecimal price;
    public TextView tvTitle;
    private CoverWeVideoView weVideoView;

    @Override
    public Object getContentLayout() {
        return R.layout.act_goods;
    }

    @Subscribe
    public void onEventMainThread(ShopcarItemBean bean) {
        if (bean != null) {
            setBadgeText();
        }
    }

    private void setBadgeText() {
        int shoppingCartCount = CountResultData.getCommData().shoppingCartCount;
        // For example, 120 shows "99+", 7 shows "7", and 0 still shows "0".
        if (shoppingCartCount > 99) {//最多到99
            setBadgeView(mBadgeTextView, id_image_shop_car, "99+");
        } else {
            setBadgeView(mBadgeTextView, id_image_shop_car, shoppingCartCount + "");
        }
    }

    /**
     * Attaches the badge to the cart icon at top center, with fixed margins and an 8dp text size.
     */
    private void setBadgeView(BadgeTextView badgeTextView, View view, String badgeText) {
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        badgeTextView.setText(badgeText);
        badgeTextView.setTargetView(view);
        badgeTextView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeTextView.setBadgeMargin((int) 12, (int) 5, 0, 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before initView, which reads playUrl and goodId.
        ARouter.getInstance().inject(this);
    }

    /**
     * The screen draws its own header, so the base title bar and the loading layout are both
     * turned off.
     */
    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public void initView(View view) {
        TitleBarUtil.whiteStatus(this, view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.top_sliding_weight);

        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, UIUtil.dip2px(getApplicationContext(), 2));
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1f);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTabWidth(50 + 5);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(2);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));

        mViewPager = (EnableScrollViewPager) findViewById(R.id.id_viewpager);
        // A limit of 3 keeps all three tab fragments alive while switching.
        mViewPager.setOffscreenPageLimit(3);
        mBadgeTextView = new BadgeTextView(getApplicationContext());
        id_image_shop_car = findViewById(R.id.id_image_shop_car);
        // Shows the current cart count before any cart event arrives.
        setBadgeText();
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {

            @Override
            public Fragment setFragment(int index) {
                // Index 1 gets a detail fragment built for goodId and index 2 a plain fragment.
                // Any other index gets the goods fragment, which is also stored in
                // goodsGoodsFragment.
                if (index == 1) {//b
                    return GoodDetailActivityBFragment.getInstance(1, goodId);
                } else if (index == 2) {//c
                    return new GoodDetailActivityCFragment();
                } else {//a
                    goodsGoodsFragment = new GoodDetailActivityAFragment();
                    return goodsGoodsFragment;
                }
            }

        });
        mSlidingTabLayout.setViewPager(mViewPager);
        findViewById(R.id.iv_main_header_scan).setOnClickListener(this);
        id_image_shop_car.setOnClickListener(this);
        final FrameLayout fl_vv_des = findViewById(R.id.fl_vv_des);
        // The floating video only appears when playUrl is non-empty; otherwise the window stays
        // hidden and weVideoView stays null, which the lifecycle methods check.
        if (!TextUtils.isEmpty(playUrl)) {
            fl_vv_des.setVisibility(View.VISIBLE);
            weVideoView = findViewById(R.id.vv_des);
            weVideoView.init(playUrl);

            weVideoView.start(true);

            ImageTouchUtils touchUtils = new ImageTouchUtils();
            touchUtils.setWH(81,145);
            // This listener finishes the whole activity, not only the video window.
            touchUtils.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            touchUtils.move(getAppActivity(), fl_vv_des);
            findViewById(R.id.iv_coles).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // weVideoView keeps its reference after release, so later pause, resume and
                    // destroy calls still reach the player.
                    weVideoView.release();
                    fl_vv_des.setVisibility(View.GONE);
                }
            });
        } else {
            fl_vv_des.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_image_shop_car) {
            AJDataAnalysis.getInstance().setAJClickProductDetailShopCart(goodId, goodsName);
            startActivity(new Intent(this, ShopCarActivity.class));
        } else if (id == R.id.iv_main_header_scan) {
            // Uses the same order as onBackPressed, except that it does not ask the goods
            // fragment's video view.
            if (isOpenSecond) {
                if (goodsGoodsFragment != null) {
                    goodsGoodsFragment.mCTSlideGoodDetailsLayout.smoothClose(true);
                }
            } else if (mViewPager.getCurrentItem() != 0) {
                mViewPager.setCurrentItem(0, true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the second floor is open, back only closes it (when the goods fragment exists) and
        // never leaves the screen.
        if (isOpenSecond) {
            if (goodsGoodsFragment != null) {
                goodsGoodsFragment.mCTSlideGoodDetailsLayout.smoothClose(true);
            }
            return;
        }
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0, true);
        } else {
            // On the first tab, the goods fragment's video view may handle back itself; the screen
            // leaves only if it returns false or there is no video view.
            if (null != goodsGoodsFragment.mAdapter.getVideoView()) {
                if (!goodsGoodsFragment.mAdapter.getVideoView().onBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Player errors during pause or resume are printed and ignored, so the lifecycle calls
        // continue.
        try {
            if (weVideoView!=null) {
                weVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前界面出现
        AJDataAnalysis.getInstance().setAJClickProductDetailScanTime(0, null, null);
        try {
            if (weVideoView!=null) {
                weVideoView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Reports the supplier and goods fields as they are when the screen stops, before
        // super.onStop().
        AJDataAnalysis.getInstance().setAJClickStoreGoodsDetail(supplierId, supplierName, goodId, goodsName, price);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the player, then drops the goods fragment reference and clears the tab layout
        // before super.onDestroy().
        if (weVideoView!=null) {
            weVideoView.release();
        }
        goodsGoodsFragment = null;
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.clear();
            mSlidingTabLayout = null;
        }
        AJDataAnalysis.getInstance().setAJClickProductDetailScanTime(1, goodId, goodsName);
        super.onDestroy();
    }
}
