/*
 * Supplier store screen. It reads the injected supplierId, supplierName and type, then builds a
 * collapsing header over a four-tab ViewPager of store fragments. GoodsStorePresenters requests
 * the header info and the bottom menu, and every response comes back through onSuccess, which
 * branches on the bean class. Following the store goes out through onCollect and returns there as
 * RsResultDataBean. mData stays null until the header info arrives, so the lifecycle, collect and
 * analytics code that reads it is wrapped in try/catch.
 */
package cn.miritra.yctone.activity.goods.store;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.list.GoodsListFragment;
import cn.miritra.yctone.activity.goods.store.bean.RsResultDataBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreInfoBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreMenuBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreMenuIconsBean;
import cn.miritra.yctone.activity.goods.store.presenter.GoodsStorePresenters;
import cn.miritra.yctone.activity.goods.store.uitls.GoodsStorePopList;
import cn.miritra.yctone.activity.goods.store.uitls.XCollectView;
import cn.miritra.yctone.activity.goods.store.uitls.XCoordinatorLayout;
import cn.miritra.yctone.activity.goods.store.uitls.XStoreHeadView;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbarGoodsStore;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.BadgeTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.magicindicator.buildins.UIUtil;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.utils.BaseStringUtils;
import com.utils.LG;
import com.utils.TSUtil;

/**
 * 店铺
 */
@Route(path = "/goods/b/supplier-homepage", extras = 1000)
public class GoodsStoreActivity extends AppActivity implements XCollectView.CallBack, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, XToolbar.XToolbarListen, IObjectCallback {
    @Autowired
    public String supplierId;
    @Autowired
    public String supplierName;
    /**
     * Index of the tab to open first; the default 0 is the store home tab.
     */
    @Autowired
    public int type = 0;
    /**
     * Module type given to the "all goods" tab at position 1.
     */
    public static final String STORE_MODULE_TYPE_TWO = "2";
    /**
     * The order sets the tab positions used in setFragment: 0 store home, 1 all goods, 2
     * promotions, 3 newest.
     */
    private String[] titles = new String[]{"店铺首页", "全部商品", "促销活动", "最新上架"};
    private XToolbarGoodsStore mChildToolbar;
    private ImageView mIvZoom;
    private GoodsStorePresenters mPresenters;
    private RecyclerView mRecyclerView;
    private XStoreHeadView mXStoreHeadView;
    /**
     * Header info from the last RsSupplierStoreInfoBean response; null until it arrives.
     */
    private RsSupplierStoreInfoBean mData;
    private BadgeTextView mMsgBadgeTextView;
    /**
     * Unread message count, refreshed in onResume and shown both on the toolbar badge and in the
     * more-options popup.
     */
    private int countMessage;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    public static void startActivity(Activity activity, int type, String supplierId, String supplierName) {
        AStart.goodsStoreActivity(activity, type, supplierId + "", supplierName);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_store_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenters = new GoodsStorePresenters(this, this);
        // Injection must come before the supplierId check below and before any use of supplierId
        // or type; until then the fields hold their declared defaults.
        ARouter.getInstance().inject(this);
        mMsgBadgeTextView = new BadgeTextView(getApplication());
        // A supplier id equal to 0 means there is no store to show, so the user gets a toast and
        // the activity finishes.
        if (BaseStringUtils.equals(supplierId, 0)) {
            TSUtil.show("该批发档口暂未入驻爱车小屋~");
            finish();
        }
    }

    @Override
    public void initView(View view) {
        XCoordinatorLayout coordinatorLayout = findViewById(R.id.id_store_cdl);
        mIvZoom = findViewById(R.id.id_store_img_zoom);
        AppBarLayout barLayout = findViewById(R.id.id_store_app_bar);
        ImageView ivZoom = findViewById(R.id.id_store_img_zoom_1);
        coordinatorLayout.setAppBarLayout(barLayout, this);
        coordinatorLayout.setZoomView1(mIvZoom);
        coordinatorLayout.setZoomView2(ivZoom);
        mChildToolbar = findViewById(R.id.id_store_toolbar);
        // The toolbar starts fully transparent while the header is expanded; onOffsetChanged
        // raises its alpha as the header collapses.
        mChildToolbar.setBackgroundColorAlpha(0.0f, false, this).getSearchView().setEdtTextHint("搜索该店铺的商品");
        mXStoreHeadView = findViewById(R.id.id_supper_head_view);
        mXStoreHeadView.setTextNameCallBack(this);
        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#FFFFFF"));
        mSlidingTabLayout.setIndicatorHeight(3);
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);
        mSlidingTabLayout.setIndicatorWidth(28);
        mSlidingTabLayout.setTabPadding(15);
        mSlidingTabLayout.setTextsize(14);
        mSlidingTabLayout.setTextBold(1);
        mSlidingTabLayout.setTextSelectSize(16);
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#FFFFFF"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#FFFFFF"));

        mViewPager = findViewById(R.id.view_pager);
        // Fragments are built per position. Position 1 gets a GoodsListFragment with module type
        // "2"; every other position gets a GoodsStoreActivityFragment with module type position+1,
        // so 0 gives "1", 2 gives "3" and 3 gives "4".
        mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment setFragment(int position) {
                GoodsListParams params = new GoodsListParams();
                params.setGoodsSupplierIds(supplierId);
                if (position == 1) {
                    GoodsUIParams goodsUIParams = new GoodsUIParams();
                    goodsUIParams.setStoreModuleType(STORE_MODULE_TYPE_TWO);
                    goodsUIParams.setSupplierName(supplierName);
                    goodsUIParams.setVisibleRightImage(true);
                    return GoodsListFragment.getInstance(params, goodsUIParams);
                } else {
                    params.setStoreModuleType((position + 1) + "");
                    return GoodsStoreActivityFragment.getInstance(params);
                }
            }
        });
        // ViewPager raises any limit below 1 to 1, so the neighbouring pages are still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        // Opens the tab chosen by the injected type, without animation.
        setCurrentItem(type);

        // The tab strip is bound after the adapter is set, so it can read the titles from it.
        mSlidingTabLayout.setViewPager(mViewPager);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Public and null-checked, so a call before initView has run does nothing.
     */
    public void setCurrentItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    /**
     * The two requests return through onSuccess in any order; each branch there updates only its
     * own views.
     */
    @Override
    public void initNet() {
        mPresenters.supplierStoreHeadInfo(supplierId);
        mPresenters.supplierMenu(supplierId);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Code 0 starts the store view timer; onDestroy ends it with code 1 and the supplier
            // from mData.
            AJDataAnalysis.getInstance().setAJClickStoreScanTime(0, null, null);
            countMessage = CountResultData.getCommData().unReadMessageCount;
            mMsgBadgeTextView.setCTBadgeView(mChildToolbar.getImgRight(), countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // If the header never loaded, mData is null and the exception is caught here, so no
            // end time is recorded.
            AJDataAnalysis.getInstance().setAJClickStoreScanTime(1, mData.getSupplierId(), mData.getSupplierName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any view that uses this activity as its click listener opens the store description. The
     * tracking call sits in finally so it runs even when starting the activity throws.
     */
    @Override
    public void onClick(View v) {
        try {
            GoodsStoreDesActivity.startActivity(getAppActivity(), supplierId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            AJDataAnalysis.getInstance().setAJClickStoreScan(mData.getSupplierId(), mData.getSupplierName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a progress dialog and sends the follow request; the result comes back as
     * RsResultDataBean in onSuccess, which updates the follow views. Event 24 is posted at once,
     * before that result.
     */
    @Override
    public void onCollect(boolean isFollow) {
        try {
            showDialog();
            mPresenters.supplierStoreCollect(mData.getSupplierId(), isFollow);
            EventBean.width(24).post();
            AJDataAnalysis.getInstance().setAJClickStoreCollect(isFollow, mData.getSupplierId(), mData.getSupplierName());
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==GoodsStoreActivity=================");
        }
    }

    /**
     * Uses how far the header has collapsed to fade views. For example, with a scroll range of 300
     * px and verticalOffset -150, offset is 0.5 and minOffset is 0.5. The bottom menu then gets 50
     * dp times 0.5, the head view alpha becomes 0.5, and the toolbar collect icon uses 0.5. Fully
     * collapsed, the menu height is 0.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            if (mChildToolbar == null) return;
            float collapsingHeight = appBarLayout.getTotalScrollRange();
            //当前显示出来的高度
            float currentOffset = Math.abs(verticalOffset * 1.0f);
            //百分比
            float offset = currentOffset / collapsingHeight;
            float minOffset = 1 - offset;
            //当前显示对应对对的高度
            double showContainerHeight = UIUtil.dip2px(getBaseContext(), 50) * minOffset;
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height = (int) showContainerHeight;
            mRecyclerView.setLayoutParams(lp);
            mXStoreHeadView.setAlphaView(minOffset);
            mChildToolbar.setAlphaImageViewCollect(offset, this);
        } catch (Exception e) {
            LG.e("CT==GoodsStoreActivity= =========onOffsetChanged=======");
        }
    }

    /**
     * Position 1 opens the goods list for this supplier with keyName. Otherwise the view id
     * decides: the more-options icon opens a popup built from mData and countMessage, and back
     * hides the keyboard and closes the screen. Other ids are ignored.
     */
    @Override
    public void onClickListen(String keyName, View v, int position) throws Exception {
        if (position == 1) {
            GoodsListActivity.startActivity(getAppActivity(), supplierId, keyName);
        } else {
            switch (v.getId()) {
                case R.id.title_goods_img_dian:
                    GoodsStorePopList.setPop(this, v, mData, GoodsStorePopList.setData(countMessage));
                    break;
                case R.id.iv_back:
                    closeKeyBord();
                    finish();
                    break;
            }
        }
    }


    /**
     * Any failed request, from either header or menu, puts the whole screen in the error state.
     */
    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String tag, Object data, Class cls) {

        // Responses that arrive after the activity started finishing are dropped, so no views are
        // touched.
        if (isFinishing()) return;

        dismissDialog();
        showContent();
        if (data instanceof RsSupplierStoreInfoBean) {
            mData = (RsSupplierStoreInfoBean) data;
            BitmapManager.displayImageView(mIvZoom, mData.getTopBackground(), R.drawable.ic_b_store_head_bg);
            mXStoreHeadView.setTextNameOrImage(mData.getSupplierType(), mData.getSupplierName(), mData.getAvatar())
                    .setTextNum(mData.getAllGoodsNum()).setCTRatingBar(mData.getCommentsNum())
                    .setCollectView(mData.getCollectNumDesc(), mData.getCollectStatus(), this);
            mChildToolbar.setCollectView(mData.getCollectStatus());
        } else if (data instanceof RsSupplierStoreMenuBean) {//底部菜单
            RsSupplierStoreMenuBean bean = (RsSupplierStoreMenuBean) data;
            // The span count equals the number of icons, so all the menu icons share one row.
            int spanCount = bean.getBottomIcons().size();
            BitmapManager.displayView(mRecyclerView, bean.getBgpic(), R.drawable.white);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), spanCount));
            mRecyclerView.setAdapter(new XQuickAdapter<RsSupplierStoreMenuIconsBean>(getAppActivity(), bean.getBottomIcons(), R.layout.goods_store_activity_item_image) {
                @Override
                public void convert(QuickViewHolder helper, final RsSupplierStoreMenuIconsBean bean, int position) {
                    helper.setImageUrl(R.id.iv_head_icon, bean.getIconDefault());
                    helper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Each icon opens the route path carried in its own bean.
                                AStart.routePath(getAppActivity(), bean.getRoutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                }
            });
        } else if (data instanceof RsResultDataBean) {
            RsResultDataBean bean = (RsResultDataBean) data;
            // Mirrors the new follow state in the head view and the toolbar, then posts event 18
            // with the result and toasts its message.
            mXStoreHeadView.setCollectView("0", bean.isResultIs(), this);
            mChildToolbar.setCollectView(bean.isResultIs());
            EventBean.width(18, bean).post();
            TSUtil.show(bean.getResult());
        }
    }


    /**
     * No default title bar; the layout's XToolbarGoodsStore takes its place.
     */
    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

}
