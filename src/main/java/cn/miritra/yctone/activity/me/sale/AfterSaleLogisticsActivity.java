/*
 * Shows the logistics tracking of one after-sale service as a list that can be refreshed by
 * pulling down. The static starter passes the service id as an extra. initTitle reads the id and
 * creates the presenter, and initNet asks that presenter for the logistics of the id. Because the
 * activity is passed as the presenter's callback, the answer comes back through onError or
 * onSuccess. onSuccess rebuilds the adapter rows from the returned SupplierLogisticData, and each
 * row carries a layout key that names its row type.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.AfterSaleLogisticsAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.supplier.bean.SupplierLogisticData;
import cn.miritra.yctone.supplier.bean.SupplierLogisticsDetails;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

public class AfterSaleLogisticsActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Extra key shared by startActivity and initTitle, so both must use this same field for the id
     * to arrive.
     */
    private static String AfterSaleLogisticsActivityServiceId = "serviceId";
    private String serviceId;
    private AfterSalePresenter mPresenter;
    private AfterSaleLogisticsAdapter mAdapter;

    public static void startActivity(Activity activity,String serviceId){
        if(activity == null) return;
        Intent intent = new Intent(activity,AfterSaleLogisticsActivity.class);
        intent.putExtra(AfterSaleLogisticsActivityServiceId,serviceId);
        activity.startActivity(intent);
    }
    @Override
    public void initTitle(DefTitleBar titleBar) {
        // initNet uses mPresenter and serviceId, so both are set here and this method has to run
        // before initNet.
        mPresenter = new AfterSalePresenter(this,this);
        serviceId = getIntent().getStringExtra(AfterSaleLogisticsActivityServiceId);
        titleBar.setTitle("物流详情");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only pull-to-refresh is enabled, and load-more paging is switched off.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        mAdapter = new AfterSaleLogisticsAdapter(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        mPresenter.orderAfsLogistics(serviceId);
    }

    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object object, Class cs) {
        dismissDialog();
        finishRefreshAndLoadMore();
        showContent();
        if(object instanceof SupplierLogisticData){
            SupplierLogisticData data = (SupplierLogisticData) object;
            // Clearing first makes a refresh replace the rows instead of appending a second copy.
            mAdapter.clear();
            mAdapter.add(new LayoutKeyBean("after_sale_logistics_list",data));
            mAdapter.add(new LayoutKeyBean("lk_lk_space_10_no_bg",data));
            //判断是否有数据
            if(data.getLogisticsDetails() != null && data.getLogisticsDetails().size() > 0){
                mAdapter.add(new LayoutKeyBean("after_sale_logistics_1",data.getOrderAfsAddrVO()));
                //中间物流条数
                for(int i = 0;i<data.getLogisticsDetails().size();i++){
                    // Each detail is flagged as first or last for its row. With three entries,
                    // index 0 gets first=true and index 2 gets last=true, and a single entry gets
                    // both.
                    SupplierLogisticsDetails details = data.getLogisticsDetails().get(i);
                    details.setFirst(i == 0);
                    details.setLast(i == data.getLogisticsDetails().size() - 1);
                    mAdapter.add(new LayoutKeyBean("after_sale_logistics_2",details));
                }
            } else {
                // With no detail entries, no address row is added either, so only the header, the
                // spacer and this empty row are shown.
                mAdapter.add(new LayoutKeyBean("after_sale_logistics_empty"));
            }
        }
    }
}
