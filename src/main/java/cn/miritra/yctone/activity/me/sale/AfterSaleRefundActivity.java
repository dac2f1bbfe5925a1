/*
 * Shows the refund record of an after-sale service as a block of summary rows followed by a list
 * of refund log entries. The two starters wrap the service id, and optionally an order id, in an
 * RsAfterSaleRefundBean passed as a serializable extra. initTitle restores that bean and creates
 * the presenter, and initNet sends the bean through orderAfsRefundRecord. The presenter answers
 * through this activity's IObjectCallback methods. onSuccess turns a SupplierCashReturnBean into
 * layout-keyed rows for the adapter.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.sale.bean.AfterSaleRefundBean;
import cn.miritra.yctone.activity.me.sale.bean.RsAfterSaleRefundBean;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.AfterSaleRefundAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.supplier.bean.SOrderRefundRecordItem;
import cn.miritra.yctone.supplier.bean.SupplierCashReturnBean;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

public class AfterSaleRefundActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Extra key under which both starters store the request bean and from which initTitle reads it
     * back.
     */
    private static String AFTER_SALE_REFUND_BEAN = "rsBean";
    private RsAfterSaleRefundBean rsBean;
    private AfterSalePresenter mPresenter;
    private AfterSaleRefundAdapter mAdapter;

    /**
     * @param activity
     * @param serviceId --->serviceId 才有值
     */
    public static void startActivity(Activity activity, String serviceId) {
        // With a null activity nothing is started.
        if (activity == null) return;
        Intent intent = new Intent(activity, AfterSaleRefundActivity.class);
        RsAfterSaleRefundBean bean = new RsAfterSaleRefundBean(serviceId);
        intent.putExtra(AFTER_SALE_REFUND_BEAN, bean);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param serviceId --->serviceId 才有值
     * @param orderId   --->orderId 才有值
     */
    public static void startActivity(Activity activity, String serviceId, String orderId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AfterSaleRefundActivity.class);
        // Same as the one-argument starter, except the bean also carries orderId.
        RsAfterSaleRefundBean bean = new RsAfterSaleRefundBean(serviceId, orderId);
        intent.putExtra(AFTER_SALE_REFUND_BEAN, bean);
        activity.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        mPresenter = new AfterSalePresenter(this, this);
        // The cast matches the RsAfterSaleRefundBean type that both starters store under this key.
        rsBean = (RsAfterSaleRefundBean) getIntent().getSerializableExtra(AFTER_SALE_REFUND_BEAN);
        titleBar.setTitle("退款记录");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        //获取Adapter
        mAdapter = new AfterSaleRefundAdapter(this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        //网络请求
        mPresenter.orderAfsRefundRecord(rsBean);
    }

    @Override
    public void onError(Exception e) {
        // The rows are not cleared on failure, so earlier content stays in the adapter behind the
        // error view. Finishing the refresh stops the pull indicator.
        dismissDialog();
        showNetOrDataError();
        //设置结束刷新
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object baseResultEntity, Class cs) {
        dismissDialog();
        //设置结束刷新
        finishRefreshAndLoadMore();
        //显示主内容
        showContent();

        if(baseResultEntity instanceof SupplierCashReturnBean){
            SupplierCashReturnBean resultBean= (SupplierCashReturnBean) baseResultEntity;
            // Clearing first makes a pull-to-refresh replace every row rather than append.
            mAdapter.clear();
            // The four summary rows share one layout key and differ only in their label/value
            // pair. The last one passes a null value with its label.
            mAdapter.add(new LayoutKeyBean("after_sale_refund_1",
                    new AfterSaleRefundBean("退款金额" , resultBean.getRefundFeeFormat())));

            mAdapter.add(new LayoutKeyBean("after_sale_refund_1",
                    new AfterSaleRefundBean("退回原支付卡" , resultBean.getMoneyRefundFeeFormat())));

            mAdapter.add(new LayoutKeyBean("after_sale_refund_1",
                    new AfterSaleRefundBean("退回原账户红包金额" , resultBean.getRedpktRefundFee())));

            mAdapter.add(new LayoutKeyBean("after_sale_refund_1",
                    new AfterSaleRefundBean("请耐心等待银行打款，周期为1-2个工作日", null)));

            //构建列表数据
            for(int i = 0;i<resultBean.getOrderAfsRefundRecordLogVOS().size();i++){
                // Each log entry is flagged as first or last for its row, and entries follow the
                // summary rows in list order. With two entries the first gets first=true,
                // last=false and the second gets first=false, last=true.
                SOrderRefundRecordItem bean = resultBean.getOrderAfsRefundRecordLogVOS().get(i);
                bean.setFirstItem(i == 0);
                bean.setLastItem(i == resultBean.getOrderAfsRefundRecordLogVOS().size() - 1);
                mAdapter.add(new LayoutKeyBean("after_sale_refund_2",bean));
            }
        }
    }
}
