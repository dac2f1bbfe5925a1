/*
 * Lists the after-sale negotiation records for one service id. startActivity puts the id into the
 * intent. initTitle reads it back and creates the presenter, and initView sets up a refreshable
 * list with load-more turned off. initNet asks the presenter for the records, and the result comes
 * back through onSuccess or onError. initNet depends on mPresenter and serviceId already being set
 * in initTitle.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.AfterSaleConsultationAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.supplier.bean.SupplierServiceRecordData;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

import java.util.List;

//售后协商
public class AfterSaleConsultationActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * This is the intent extra key; startActivity writes it and initTitle reads it.
     */
    private static String AfterSaleConsultationActivityServiceId = "serviceId";


    /**
     * A null activity makes this return without starting anything.
     */
    public static void startActivity(Activity activity, String serviceId) {
        if (activity == null) {
            return;
        }
        Intent i = new Intent(activity, AfterSaleConsultationActivity.class);
        //把serviceId传给下一个activity
        i.putExtra(AfterSaleConsultationActivityServiceId, serviceId);
        activity.startActivity(i);
    }

    private AfterSaleConsultationAdapter mAdapter;
    private AfterSalePresenter mPresenter;
    private String serviceId;


    @Override
    public void initTitle(DefTitleBar titleBar) {
        mPresenter = new AfterSalePresenter(this, this);
        // This is null when the screen was started without the extra.
        serviceId = getIntent().getStringExtra(AfterSaleConsultationActivityServiceId);

        titleBar.setTitle("售后协商记录");
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        // 设置是否可以刷新
        getAppRefreshLayout().setEnableRefresh(true);
        // 不可以加载更多
        getAppRefreshLayout().setEnableLoadMore(false);

        mAdapter = new AfterSaleConsultationAdapter(this);
        // 设置布局管理器
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // 设置适配器
        getRecyclerView().setAdapter(mAdapter);

    }


    @Override
    public void initNet() {
        mPresenter.orderAfsConsultation(serviceId);
    }

    /**
     * Ending the refresh here lets the user pull to refresh and try again after a failure.
     */
    @Override
    public void onError(Exception e) {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String action, Object object, Class clzz) {
        dismissDialog();
        finishRefreshAndLoadMore();
        showContent();
        // Clearing first makes each refresh replace the rows instead of adding to them.
        mAdapter.clear();
        // An unchecked cast: the presenter must deliver a List of SupplierServiceRecordData. A
        // null or empty list shows the empty state. Otherwise each record gets its own row keyed
        // "after_sale_consultation".
        List<SupplierServiceRecordData> beans = (List<SupplierServiceRecordData>) object;
        if (beans != null && beans.size() > 0) {
            for (SupplierServiceRecordData bean : beans) {
                mAdapter.add(new LayoutKeyBean("after_sale_consultation", bean));
            }
        } else {
            showEmpty();
        }
    }

}
