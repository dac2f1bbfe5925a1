/*
 * Shows the user's after-sale records in a pull-to-refresh list opened through an ARouter route. A
 * refresh resets the paging and requests the list. onSuccess clears the adapter for the first
 * page, advances the page, and enables load-more only while the response is not the last page.
 * Each record is flattened into layout-keyed rows: a spacer, a header, goods rows and a footer. An
 * EventBus event with code 109 reloads the list with a dialog.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleListDataBeanRs;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleListDataItemBean;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.AfterSaleListAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: ：个人中心 我的订单 售后申请 多次申请
 * 个人中心            我的订单        售后申请
 */
@Route(path = "/order/b/afs", extras = 1000)
public class AfterSaleListActivity extends AppRefreshRecyclerActivity implements
        IObjectCallback {
    public static void startActivity(Activity mFragment) {
        AStart.afterSaleListActivity(mFragment);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        mPresenter = new AfterSalePresenter(this, this);
        titleBar.setTitle("售后申请");
    }

    private AfterSalePresenter mPresenter;

    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more stays off until a response reports that more pages exist.
        getAppRefreshLayout().setEnableLoadMore(false);

        mAdapter = new AfterSaleListAdapter(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    private AfterSaleListAdapter mAdapter;
    private PageData mPageData = new PageData();

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reset makes isFirstPage true in onSuccess, so the adapter is cleared rather than
        // appended to.
        mPageData.resetPage();
        initNet();
    }

    @Override
    public void initNet() {
        mPresenter.orderAfsList(mPageData);
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object result, Class cls) {
        dismissDialog();
        finishRefreshAndLoadMore();
        showContent();

        if (result instanceof RsAfterSaleListDataBeanRs) {
            RsAfterSaleListDataBeanRs rs = (RsAfterSaleListDataBeanRs) result;
            // This is checked before pageAutoAdd advances the page, so only the response to a
            // reset request clears the old rows.
            if (mPageData.isFirstPage()) {
                mAdapter.clear();
            }
            mPageData.pageAutoAdd();
            // Load-more is turned on again only while the server reports that more pages exist.
            getAppRefreshLayout().setEnableLoadMore(!rs.isLastPage());

            List<RsAfterSaleListDataItemBean> items = rs.getItems();
            if (items != null && items.size() > 0) {
                for (RsAfterSaleListDataItemBean bean : items) {
                    // 添加一个10的占位
                    mAdapter.add(new LayoutKeyBean("lk_lk_space_10_no_bg"));
                    // 添加头部
                    mAdapter.add(new LayoutKeyBean("lk_goods_order_head", bean));
                    // 添加商品
                    if (bean.getOrderGoodsVOS() != null && bean.getOrderGoodsVOS().size() > 0) {
                        // One goods item is shown on its own with attributes and count visible;
                        // two or more use the combined layout, which is given the whole record.
                        if (bean.getOrderGoodsVOS().size() <= 1) {
                            ((SupplierGoodsBean) bean.getOrderGoodsVOS().get(0)).setShowAttrsNum(true);
                            mAdapter.add(new LayoutKeyBean("lk_goods_order_one", bean.getOrderGoodsVOS().get(0)));
                        } else {
                            mAdapter.add(new LayoutKeyBean("lk_goods_order_double", bean));
                        }
                    }
                    // 添加脚部
                    mAdapter.add(new LayoutKeyBean("lk_goods_order_footer", bean));
                }
            } else {
                // A null or empty item list switches to the empty view.
                showEmpty();
            }
        }
    }

    // 收到事件 109 时刷新列表
    @Subscribe
    public void onEventMainThread(EventBean eventCenter) {
        // Only code 109 reloads; onRefresh does not use its argument, so passing null is accepted.
        if (eventCenter.mEvent == 109) {
            showDialog();
            onRefresh(null);
        }
    }
}
