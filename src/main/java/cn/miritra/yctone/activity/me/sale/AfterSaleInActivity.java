/*
 * Offers the after-sale service options for one ordered item. startActivity passes the item as a
 * serializable extra and starts for a result with request code 200. initTitle reads the item back.
 * initNet requests the applicable services by order id and order-goods id. The callback then
 * rebuilds the list: first the item row, then one reason row per option, chosen by service type.
 */
package cn.miritra.yctone.activity.me.sale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.me.sale.bean.AfsApplyBean;
import cn.miritra.yctone.activity.me.sale.bean.AfterSaleInBean;
import cn.miritra.yctone.activity.me.sale.presenter.AfterSalePresenter;
import cn.miritra.yctone.activity.me.sale.utils.AfterSaleInAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;

import java.util.List;

//申请售后
public class AfterSaleInActivity extends AppRefreshRecyclerActivity {

    /**
     * This is the extra key; startActivity writes it and initTitle reads it.
     */
    private static String TransmitGoodsBeanSupplierGoodsBean = "SupplierGoodsBean";


    public static void startActivity(final Activity activity, SupplierGoodsBean bean) {
        if (activity == null) {
            return;
        }
        Intent i = new Intent(activity, AfterSaleInActivity.class);
        //把对象传给了下一个activity
        i.putExtra(TransmitGoodsBeanSupplierGoodsBean, bean);
        // Whatever screen calls this must handle the result under request code 200.
        activity.startActivityForResult(i, 200);

    }

    private AfterSaleInAdapter mAdapter;
    private SupplierGoodsBean mSupplierGoodsBean;


    @Override
    public void initTitle(DefTitleBar titleBar) {
        // This is null when the extra is missing, and initNet calls its getters without a check.
        mSupplierGoodsBean = (SupplierGoodsBean) getIntent().getSerializableExtra(TransmitGoodsBeanSupplierGoodsBean);

        titleBar.setTitle("申请售后");
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        // 设置是否可以刷新
        getAppRefreshLayout().setEnableRefresh(true);
        // 不可以加载更多
        getAppRefreshLayout().setEnableLoadMore(false);

        mAdapter = new AfterSaleInAdapter(this);
        // 设置布局管理器
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // 设置适配器
        getRecyclerView().setAdapter(mAdapter);

    }


    @Override
    public void initNet() {

        AfterSalePresenter.getAfsServiceListByOrderGoodsId(getAppActivity(), mSupplierGoodsBean.getOrderId(), mSupplierGoodsBean.getOrderGoodsId(), new PagerCallback<AfsApplyBean>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, AfsApplyBean afsApplyBean) {
                // If the callback arrives after the screen has started finishing, it leaves the UI
                // untouched.
                if (AfterSaleInActivity.this.isFinishing()) {
                    return;
                }
                AfterSaleInActivity.this.finishRefreshAndLoadMore();

                // The rows are rebuilt only when there is at least one applicable entry. In the
                // else branch clear is not called, so rows from an earlier load stay under the
                // empty state.
                if (afsApplyBean.items != null && afsApplyBean.items.orderAfsApplyable != null && afsApplyBean.items.orderAfsApplyable.size() > 0) {
                    mAdapter.clear();

                    // 商品信息
                    mAdapter.add(new LayoutKeyBean("lk_goods_order_one", mSupplierGoodsBean));

                    // The break keeps this at most one reason row built from getAfterSaleInBean1,
                    // however many entries have service type 3.
                    for (AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean bean : afsApplyBean.items.orderAfsApplyable) {
                        if (bean.getServiceType() == 3) {
                            mAdapter.add(new LayoutKeyBean("lk_after_sale_select_reason", AfterSaleInBean.getAfterSaleInBean1(mSupplierGoodsBean)));
                            break;
                        }
                    }
                    // This pass and the next each add one row when any entry has service type 1.
                    // Example: types [3, 1] give the item row, then bean1, bean2 and bean3. Types
                    // [1] alone give the item row, then bean2 and bean3. Row order follows these
                    // loops, not the order the server returned.
                    for (AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean bean : afsApplyBean.items.orderAfsApplyable) {
                        if (bean.getServiceType() == 1) {
                            mAdapter.add(new LayoutKeyBean("lk_after_sale_select_reason", AfterSaleInBean.getAfterSaleInBean2(mSupplierGoodsBean)));
                            break;
                        }
                    }
                    for (AfsApplyBean.AfsApplyItems.OrderAfsApplyableBean bean : afsApplyBean.items.orderAfsApplyable) {
                        if (bean.getServiceType() == 1) {
                            mAdapter.add(new LayoutKeyBean("lk_after_sale_select_reason", AfterSaleInBean.getAfterSaleInBean3(mSupplierGoodsBean)));
                            break;
                        }
                    }
                } else {
                    showEmpty();
                }
            }
        });

    }

}
