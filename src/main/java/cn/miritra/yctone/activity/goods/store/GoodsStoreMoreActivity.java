/*
 * Lists a supplier's goods categories in a two-column grouped grid, under a custom toolbar with
 * back, search and a more-menu. initNet fires two presenter requests, for store info and for goods
 * categories. Both replies come through onSuccess in whatever order they arrive: the info bean is
 * only stored for the menu, while the category bean replaces the adapter's data. Toolbar clicks
 * and the title view all lead into onClickListen, where id 1 opens search and other clicks are
 * dispatched by view id. onResume puts the unread message count on the toolbar's right image.
 */
package cn.miritra.yctone.activity.goods.store;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierGoodsCatsBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreDesInfoBean;
import cn.miritra.yctone.activity.goods.store.presenter.GoodsStorePresenters;
import cn.miritra.yctone.activity.goods.store.uitls.GoodsStoreMoreGroupAdapter;
import cn.miritra.yctone.activity.goods.store.uitls.GoodsStorePopList;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.view.BadgeTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.groupedadapter.GroupedGridLayoutManager;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 店铺更多页面 （分类）
 */
@Route(path = "/goods/b/supplier-category", extras = 1000)
public class GoodsStoreMoreActivity extends AppRefreshRecyclerActivity
        implements XToolbar.XToolbarListen, IObjectCallback {
    /**
     * Injected from the "supplierId" extra in initData; used by both requests, the adapter and the
     * search screen.
     */
    @Autowired
    public String supplierId;
    private GoodsStoreMoreGroupAdapter mGoodsStoreMoreGroupAdapter;
    private XToolbar mXToolbar;
    /**
     * Store info from the first request; null until it arrives, and the more-menu does nothing
     * until then.
     */
    private RsSupplierStoreDesInfoBean mStoreBean;
    private BadgeTextView mMsgBadgeTextView;
    private int countMessage;
    private GoodsStorePresenters mPresenters;

    public static void startActivity(Activity activity, String supplierId) {
        AStart.goodsStoreMoreActivity(activity, supplierId);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_store_more_ex;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPresenters = new GoodsStorePresenters(this, this);
        // supplierId is only set once this runs, and the adapter in initView and the requests in
        // initNet both read it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {

    }

    @Override
    public boolean isNeedTitle() {
        // The base title bar is hidden and the layout's XToolbar takes its place, so initTitle is
        // left empty.
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMsgBadgeTextView = new BadgeTextView(getApplication());
        mXToolbar = findViewById(R.id.id_store_toolbar);
        // This activity is the toolbar listener, so back and menu clicks arrive in onClickListen.
        mXToolbar.setBackgroundColor(Color.WHITE, this);
        mXToolbar.getSearchView().setOnClickListenEnabled(true, this).setEdtTextHint("搜索该店铺的商品");
        findViewById(R.id.id_tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Takes the search path: id 1 with an empty tag opens the goods list for this
                    // supplier.
                    onClickListen("", v, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);
        // A WRAP_CONTENT height lets the list size itself to its rows inside the refresh layout.
        SmartRefreshLayout.LayoutParams layoutParams = new SmartRefreshLayout.LayoutParams(
                SmartRefreshLayout.LayoutParams.MATCH_PARENT,
                SmartRefreshLayout.LayoutParams.WRAP_CONTENT);
        getRecyclerView().setLayoutParams(layoutParams);
        getRecyclerView().setBackgroundColor(Color.WHITE);
        // The adapter is built with supplierId, so injection must already have happened.
        mGoodsStoreMoreGroupAdapter = new GoodsStoreMoreGroupAdapter(this,supplierId);
        getRecyclerView().setLayoutManager(new GroupedGridLayoutManager(this, 2, mGoodsStoreMoreGroupAdapter));
        getRecyclerView().setAdapter(mGoodsStoreMoreGroupAdapter);
    }

    @Override
    public void initNet() {
        // These are two independent requests, and each response arrives separately in onSuccess.
        mPresenters.supplierStoreDesInfo(supplierId);
        mPresenters.supplierGoodsCats(supplierId);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            countMessage = CountResultData.getCommData().unReadMessageCount;
            // Any exception while reading the count or setting the badge is printed and ignored.
            mMsgBadgeTextView.setCTBadgeView(mXToolbar.getImgRight(), countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String tag, Object data, Class clazz) {
        if (this.isFinishing()) return;
        dismissDialog();
        // showContent runs for either response, so whichever arrives first reveals the page.
        showContent();
        if (data instanceof RsSupplierStoreDesInfoBean) {
            mStoreBean = (RsSupplierStoreDesInfoBean) data;
        } else if (data instanceof RsSupplierGoodsCatsBean) {
            RsSupplierGoodsCatsBean bean = (RsSupplierGoodsCatsBean) data;
            // Replaces any earlier category list with the new one.
            mGoodsStoreMoreGroupAdapter.addClearData(bean.getGoodsCatList());
        }
    }

    @Override
    public void onClickListen(String tag, View view, int id) throws Exception {
        // id 1 means search: it opens the goods list filtered by this supplier, with the tag as
        // text. The "" + prefix turns a null tag into "null".
        if (id == 1) {
            //搜索
            GoodsListActivity.startActivity(GoodsStoreMoreActivity.this, supplierId, tag + "");
            return;
        }


        switch (view.getId()) {
            case R.id.title_goods_img_dian:
                // The menu needs the store info, so taps before it loads are ignored.
                if (mStoreBean == null || mStoreBean.getSupplierInfo() == null) return;
                GoodsStorePopList.setPop(this, view, mStoreBean.getSupplierInfo(), GoodsStorePopList.setData(countMessage));
                break;
            case R.id.iv_back:
                // Closes the keyboard first, then finishes the activity.
                closeKeyBord();
                finish();
                break;
            default:
                break;
        }
    }
}
