/*
 * Shows a product in three swipeable tabs (goods, details and reviews), paged by a ViewPager that
 * the SlidingTabLayout follows. The product id comes from the Intent extra named by
 * GoodDetailAStrgoodsId. A cart icon carries a badge fed by the cart count stored in SPUtils. The
 * badge is refreshed at startup and on each ShopcarItemBean event, with EventBus registration in
 * initDatas and unregistration in onDestroy. Back press first closes the goods tab's open second
 * panel, then returns to the first tab, and only then leaves.
 */
package cn.miritra.yctone.activity.good;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goods.GoodsDetailFragment;
import cn.miritra.yctone.activity.good.goods.GoodsGoodsFragment;
import cn.miritra.yctone.activity.good.goods.GoodsRetrunFragment;
import cn.miritra.yctone.activity.manage.ShopCarActivity;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ShopcarItemBean;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.view.BadgeView;

import com.ct.utils.YesOrNoScrollViewPager;
import com.ct.view.tab.SlidingTabLayout;
import com.utils.LG;

import de.greenrobot.event.EventBus;

/**
 * 描    述：商品详情
 */
public class GoodDetailActivity extends BaseActivity {

    public YesOrNoScrollViewPager mPager;
    public SlidingTabLayout mSlidingTabLayout;
    public String goodsId;
    /**
     * Extra key shared with callers that open this screen.
     */
    public static String GoodDetailAStrgoodsId = "goodsId";
    public TextView ct_tv_title;
    /**
     * Public flag; while true, back press closes the goods fragment's sv_switch instead of moving
     * between tabs.
     */
    public boolean isOpenSecond = false;
    private GoodsGoodsFragment goodsGoodsFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        setContentView(R.layout.act_goods);
    }

    @Override
    protected void initDatas() {
        EventBus.getDefault().register(this);
        goodsId = getIntent().getStringExtra(GoodDetailAStrgoodsId);
    }
    /**
     * Delivered on the main thread; any non-null bean just rereads the stored count, and its
     * fields are not used.
     */
    public void onEventMainThread(ShopcarItemBean bean) {
        if (bean != null)
        {
            setBadgeText();
        }
    }

    private BadgeView mBadgeView;

    private void setBadgeText() {
        int count = SPUtils.getInt(this, Keys.shoppingCartCount, 0);
        // Counts above 99 are capped: 120 shows "99+" and 7 shows "7".
        if (count > 99) {
            setBadgeView(mBadgeView, id_imag_shopcar, "99+");
        } else {
            setBadgeView(mBadgeView, id_imag_shopcar, count + "");
        }
    }

    /**
     * Restyles and reattaches the same BadgeView on each call, with its text sized in dip.
     */
    private void setBadgeView(BadgeView bv, View targetView, String text) {
        bv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        bv.setText(text);
        bv.setTargetView(targetView);
        bv.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        bv.setBadgeMargin(12, 5, 0, 0);
    }
    @Override
    protected void initViews() {
        ct_tv_title = (TextView) findViewById(R.id.ct_tv_title);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3f);
        mSlidingTabLayout.setIndicatorWidth(20f);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(true);
        mSlidingTabLayout.setTabPadding(1f);
        mSlidingTabLayout.setTabWidth(55f);
        mSlidingTabLayout.setTabSpaceEqual(true);
        mSlidingTabLayout.setTextsize(15);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#4D4D4D"));
        mSlidingTabLayout.setUnderlineHeight(0f);

        mPager = (YesOrNoScrollViewPager) findViewById(R.id.id_viewpager);
        // With three pages, a limit of 3 keeps every tab's fragment alive while swiping.
        mPager.setOffscreenPageLimit(3);

        // The badge and the cart icon must both exist before setBadgeText runs, since it uses
        // both.
        mBadgeView = new BadgeView(getApplicationContext());
        id_imag_shopcar = findViewById(R.id.id_imag_shopcar);
        setBadgeText();
    }

    private View id_imag_shopcar;
    private String mTitles[] = {" 商品 ", " 详情 ", " 评价 "};

    @Override
    protected void setViewDatas() {
        mPager.setAdapter(new MainFragementStatePagerAdapter(getSupportFragmentManager(), mTitles) {
            @Override
            public Fragment setFragment(int position) {
                LG.e("GoodsActivity================position");
                BaseFragment mFragment;
                // Position 1 is details, 2 is reviews and any other position is the goods page;
                // the goods fragment is kept in a field for onBackPressed.
                if (position == 1) {
                    mFragment = GoodsDetailFragment.getInstance(1);
                } else if (position == 2) {
                    mFragment = new GoodsRetrunFragment();
                } else {
                    // 商品
                    goodsGoodsFragment = new GoodsGoodsFragment();
                    mFragment = goodsGoodsFragment;
                }

                return mFragment;
            }
        });

        mSlidingTabLayout.setViewPager(mPager);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_iv_main_header_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id_imag_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoodDetailActivity.this, ShopCarActivity.class));
            }
        });
    }


    @Override
    protected void initNet() {

    }

    @Override
    public void onBackPressed() {
        if (isOpenSecond) {
            // If the goods fragment was never created, this back press does nothing.
            if(goodsGoodsFragment!=null){
                goodsGoodsFragment.sv_switch.smoothClose(true); // 商品页
            }
        } else {
            // From the details or reviews tab, back scrolls to the goods tab first.
            if (mPager.getCurrentItem() != 0) {
                mPager.setCurrentItem(0, true);
            } else {
                super.onBackPressed();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Balances the EventBus registration made in initDatas.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
