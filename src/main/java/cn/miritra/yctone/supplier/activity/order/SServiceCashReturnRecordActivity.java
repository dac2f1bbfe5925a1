/*
 * Shows the refund record for one after-sale service: two fee labels at the top and a grid of
 * progress steps below, filled by a single request. The service id arrives through ARouter
 * injection in initData and is then read by initNet. initView must have built the labels and the
 * adapter before the response callback writes into them. Each record row pairs its content and
 * time with a step view styled from its place in the list.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SOrderRefundRecordItem;
import cn.miritra.yctone.supplier.bean.SupplierCashReturnBean;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.view.StepProgressLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.utils.BaseStringUtils;

/**
 * 退款记录
 */
@Route(extras = 2001, path = "/order/s/service/cash/return")
public class SServiceCashReturnRecordActivity extends AppActivity {

    /**
     * Filled by ARouter.inject in initData from the route extras, then passed unchanged to the
     * refund-record request.
     */
    @Autowired
    public String serviceId;
    private CommAdapter<SOrderRefundRecordItem> adapter;
    private XGridLayout gridLayout;
    private TextView mTvMoney;
    private TextView mTvTypeMoney;

    /**
     * Launch entry for other screens; it delegates to AStart with the service id that initData
     * later injects.
     */
    public static void startActivity(Activity activity, String serviceId) {
        AStart.serviceCashReturnRecordActivity(activity, serviceId);
    }

    @Override
    public void initData(Bundle bundle) {
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("退款记录");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_cash_retrun_record;
    }

    @Override
    public void initView(View view) {
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvTypeMoney = (TextView) findViewById(R.id.tv_type);

        gridLayout = (XGridLayout) findViewById(R.id.grid_layout);

        //适配器数据
        adapter = new CommAdapter<SOrderRefundRecordItem>(this, R.layout.supplier_item_cash_return_progress) {

            @Override
            public void convert(XQuickViewHolder holder, SOrderRefundRecordItem bean, int position) {
                holder.setText(R.id.tv_name, bean.getContent());
                holder.setText(R.id.tv_time, bean.getRecordTime());
                StepProgressLayout view = (StepProgressLayout) holder.getView(R.id.step_view);
                // Passing the adapter's item count along with the position lets each step view
                // style itself by where it sits, e.g. position 0 of 3 versus position 2 of 3.
                view.changeStyle(getCount(), position);
            }
        };
        gridLayout.setAdapter(adapter);
    }

    @Override
    public void initNet() {
        //获取数据
        SupplierServicePresenter.orderAfsReturnRecord(getAppActivity(), serviceId, new PagerCallback<SupplierCashReturnBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierCashReturnBean bean) {
                // The callback can arrive after the screen has begun closing, and returning early
                // leaves the labels and adapter untouched. A null body is also ignored, so the
                // views stay as laid out.
                if (isFinishing()) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                // Both fees are formatted by BaseStringUtils and prefixed with the yuan sign.
                // replaceAll then swaps in the whole record list rather than appending to it.
                mTvMoney.setText("¥" + BaseStringUtils.format(bean.getRefundFee()));
                mTvTypeMoney.setText("¥" + BaseStringUtils.format(bean.getMoneyRefundFee()));
                adapter.replaceAll(bean.getOrderAfsRefundRecordLogVOS());
            }
        });
    }

}
