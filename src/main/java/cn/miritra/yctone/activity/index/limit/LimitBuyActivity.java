/*
 * Shows a limited-time sale screen made of a toolbar, a tab strip and a ViewPager of
 * LimitBuyFragment pages. initData injects the route argument and creates a LimitPresenter that
 * reports back to this activity. initNet asks that presenter for the bucket list using
 * activityGroupId and bucket "0", so initData must have run before it. onSuccess turns the
 * returned LimitBean into one titled tab and one fragment page per entry. If the title list is
 * empty, it instead shows a single untitled page for the whole group. onDestroy clears both views
 * before the superclass teardown.
 */
package cn.miritra.yctone.activity.index.limit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.limit.bean.LimitBean;
import cn.miritra.yctone.activity.index.limit.presenter.LimitPresenter;
import cn.miritra.yctone.activity.index.limit.uitls.XToolbarLimitBuy;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.magicindicator.MagicIndicator;
import com.miritra.base.views.magicindicator.ViewPagerHelper;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.miritra.base.views.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleViewCT;
import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;

/**
 * 优惠活动列表
 */
@Route(path = "/sale_off/b/limit-buys", extras = 1000)
public class LimitBuyActivity extends AppRefreshRecyclerActivity implements XToolbar.XToolbarListen, IObjectCallback {
   /**
    * Set by ARouter.inject in initData from the "activityGroupId" extra. If no extra is passed it
    * keeps its prior value, which is then handed unchanged to the presenter and to
    * LimitRemindListActivity.
    */
   @Autowired
    public String activityGroupId;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private XToolbarLimitBuy mXToolbarLimitBuy;
    /**
     * A dp amount used in both directions: titles shift by +17 dp and the indicator line by -17
     * dp, so the two stay aligned.
     */
    private int mXOffset = 17;
    private LimitPresenter mPresenter;
    /**
     * The bucket sent with the first request, and also the bucket given to the single fallback
     * page when no titles come back.
     */
    private String bucketId = "0";

    @Override
    public boolean isNeedTitle() {
        // The built-in title bar is not requested, so initTitle is left empty; the toolbar in the
        // layout is configured in initView instead.
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public Object getContentLayout() {
        return R.layout.limit_activity_buy;
    }

    @Override
    public void initData(Bundle bundle) {
        // Must run before initNet reads activityGroupId, otherwise the request goes out without
        // the routed value.
        ARouter.getInstance().inject(this);
        // This activity serves as both context and callback, so the bucket list result arrives in
        // onSuccess or onError below.
        mPresenter = new LimitPresenter(this, this);
    }

    @Override
    public void initView(View view) {
        mXToolbarLimitBuy = (XToolbarLimitBuy) findViewById(R.id.tool_bar_title);
        mXToolbarLimitBuy.setImageTitle(R.drawable.time_limited_text_pi3x)
                .setRightImageResource(R.drawable.iv_b_buy_4_tx_n)
                .setBackgroundColorAlpha(0, true, this);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator3);
        mViewPager = (ViewPager) findViewById(R.id.m_view_pager);
    }

    @Override
    public Object getLoadingParentView() {
        return mViewPager;
    }

    @Override
    public void initNet() {
        // Sends the group id plus bucket "0"; the reply is handled in onSuccess when it is a
        // LimitBean.
        mPresenter.getHeadBucketList(activityGroupId, bucketId);
    }

    @Override
    public void onClickListen(String TAG, View view, int position) throws Exception {
        // Dispatches on the clicked view's id; any id other than back and the reminder icon is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_goods_img_dian:
                // Opens the reminder list for the same activity group this screen was routed with.
                LimitRemindListActivity.startActivity(LimitBuyActivity.this, activityGroupId);
                break;
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Any request failure replaces the content with the network/data error state.
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String tag, Object result, Class clazz) throws Exception {
        // Results that arrive after the activity has started finishing are dropped, so views of a
        // closing screen are not rebuilt.
        if (isFinishing()) {
            return;
        }
        showContent();
        // Other result types only switch to the content state and change nothing else.
        if (result instanceof LimitBean) {
            LimitBean bean = (LimitBean) result;
            int count = bean.getMagicIndicatorDataList().size();
            if (count >= 1) {
                mMagicIndicator.setVisibility(View.VISIBLE);
                CommonNavigator commonNavigator = new CommonNavigator(this);
                // With 3 or fewer titles, adjust mode is on and the tabs share the strip's width.
                // With 4 or more it is off, so the strip can scroll.
                commonNavigator.setAdjustMode(bean.getMagicIndicatorDataList().size() > 3 ? false : true);
                commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return bean.getMagicIndicatorDataList() == null ? 0 : bean.getMagicIndicatorDataList().size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        ClipPagerTitleViewCT clipPagerTitle = new ClipPagerTitleViewCT(context);
                        clipPagerTitle.setXOffsetUIUtildip2px(mXOffset);
                        // Passes the total title count along with this title. Entries are cast to
                        // String, so the list must hold strings.
                        clipPagerTitle.setText(bean.getMagicIndicatorDataList().size(), (String) bean.getMagicIndicatorDataList().get(index));
                        clipPagerTitle.setTextColor(0xFFFFFFFF);
                        clipPagerTitle.setClipColor(Color.parseColor("#DD2828"));
                        // A lone title is drawn at 18 dp and several at 16 dp.
                        clipPagerTitle.setTextSizeUIUtildip2px(bean.getMagicIndicatorDataList().size() <= 1 ? 18 : 16);
                        clipPagerTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The finally block makes the click-tracking hook run even if
                                    // switching the page throws.
                                    mViewPager.setCurrentItem(index);
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(v);
                                }
                            }
                        });
                        return clipPagerTitle;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // With a single title no indicator line is drawn, because null is
                        // returned.
                        if (bean.getMagicIndicatorDataList().size() <= 1) {
                            return null;
                        }
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(1);
                        // The line nearly fills the bar height, leaving 1 dp at top and bottom.
                        // For example, a 144 px bar with 1 dp = 3 px gives a height of 138 px, a
                        // radius of 17.25 px and a y offset of 3 px.
                        float hight = context.getResources().getDimension(R.dimen.title_bar_height);
                        float if5 = UIUtil.dip2px(context, 1);
                        float yOff = hight - if5 * 2;
                        indicator.setLineHeight(yOff);
                        indicator.setRoundRadius(yOff / 8);
                        indicator.setYOffset(if5);
                        // The negative offset cancels the +mXOffset shift applied to each title.
                        indicator.setXOffset(UIUtil.dip2px(context, -mXOffset));
                        indicator.setColors(0xFFFFFFFF);
                        return indicator;
                    }
                });
                mMagicIndicator.setNavigator(commonNavigator);
                mMagicIndicator.onPageSelected(bean.mDelPagePosition);
                // ViewPager treats values below 1 as 1, so one neighbour on each side is still
                // kept.
                mViewPager.setOffscreenPageLimit(0);
                mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        LG.e("CT--111111111111" + position);
                        // Index i of goodsGroupBuckets feeds page i, so that list needs at least
                        // as many entries as the title list or this lookup fails.
                        return LimitBuyFragment.getInstance(bean.goodsGroup.gdGroupId + "", bean.goodsGroupBuckets.get(position).bucketId + "");
                    }

                    @Override
                    public int getCount() {
                        // Uses the same count as the indicator adapter, so tabs and pages match
                        // one to one.
                        return bean.getMagicIndicatorDataList() == null ? 0 : bean.getMagicIndicatorDataList().size();
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        LG.e("FragmentStatePagerAdapter----------->destroyItem");
                    }
                });
                // Forwards pager scrolls and selections to the indicator, so the tab highlight
                // follows swipes.
                ViewPagerHelper.bind(mMagicIndicator, mViewPager);
                mViewPager.setCurrentItem(bean.mDelPagePosition, false);
            } else {
                // With no titles, the strip is hidden and exactly one page shows the whole
                // activity group with bucket "0".
                mMagicIndicator.setVisibility(View.GONE);
                mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int arg0) {
                        return LimitBuyFragment.getInstance(activityGroupId, bucketId);
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                    }

                    @Override
                    public int getCount() {
                        return 1;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both fields may still be null if views were never set up; the check avoids touching them
        // in that case.
        if (null != mMagicIndicator) {
            mMagicIndicator.removeAllViews();
            mMagicIndicator = null;
        }
        if (null != mViewPager) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
        super.onDestroy();
    }
}
