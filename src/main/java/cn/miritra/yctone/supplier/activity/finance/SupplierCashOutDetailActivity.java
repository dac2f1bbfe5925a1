/*
 * Shows the details of one withdrawal record. The record id comes from ARouter injection or,
 * failing that, from an Intent extra. initNet requests the detail with that id and fills the
 * amount, type, account, number and times. It also loads the progress steps into the grid adapter,
 * where each row's step view is styled from its position among all rows. Because initNet reads
 * withdrawId, the id must already be set by initData.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierCashOutDetailBean;
import cn.miritra.yctone.supplier.presenter.SupplierBillPresenter;
import cn.miritra.yctone.view.StepProgressLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;

@Route(path = "/user/s/withdraw/detail")
public class SupplierCashOutDetailActivity extends AppActivity {
    /**
     * Intent key written by startActivity and read back in initData; it has the same name as the
     * injected field.
     */
    public static final String WITHDRAW_ID = "withdrawId";
    /**
     * Filled by ARouter.inject from the route parameters when the screen is opened by path.
     */
    @Autowired
    public String withdrawId;

    private TextView mTvMoney;
    private TextView mTvTypeValue;
    private TextView mTvAccountValue;
    private TextView mTvOrderNoValue;
    private TextView mTvCreateTimeValue;
    private TextView mTvInTimeValue;
    private CommAdapter<SupplierCashOutDetailBean.WithdrawSlogVOSBean> mAdapter;
    private XGridLayout mGridLayout;

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_cash_out_detail;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("提现详情");
    }

    /**
     * Returns without doing anything when activity is null.
     */
    public static void startActivity(Activity activity, String withdrawId) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, SupplierCashOutDetailActivity.class);
        intent.putExtra(WITHDRAW_ID, withdrawId);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection runs first; the Intent extra is used only when withdrawId is still empty, so
        // launches by route and by startActivity both supply an id.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(withdrawId)) {
            withdrawId = getIntent().getStringExtra(WITHDRAW_ID);
        }
    }

    @Override
    public void initView(View view) {
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvTypeValue = (TextView) findViewById(R.id.tv_type_value);
        mTvAccountValue = (TextView) findViewById(R.id.tv_account_value);
        mTvOrderNoValue = (TextView) findViewById(R.id.tv_order_no_value);
        mTvCreateTimeValue = (TextView) findViewById(R.id.tv_create_time_value);
        mTvInTimeValue = (TextView) findViewById(R.id.tv_in_time_value);

        // 初始化Adapter
        mGridLayout = (XGridLayout) findViewById(R.id.grid_layout);
        // The adapter is kept in mAdapter so that initNet can replace its rows once the detail
        // arrives.
        mGridLayout.setAdapter(mAdapter = new CommAdapter<SupplierCashOutDetailBean.WithdrawSlogVOSBean>(getAppActivity(), R.layout.supplier_item_cash_out_progress) {
            @Override
            public void convert(XQuickViewHolder holder, SupplierCashOutDetailBean.WithdrawSlogVOSBean item, int position) {
                StepProgressLayout stepProgressLayout = (StepProgressLayout) holder.getView(R.id.step_view);
                holder.setText(R.id.tv_name, item.getDescription());
                holder.setText(R.id.tv_time, item.getActionTime());
                // The total row count and this row's position are passed so the step view can draw
                // itself by where the row sits among all steps.
                stepProgressLayout.changeStyle(getCount(), position);
            }
        });
    }

    @Override
    public void initNet() {
        SupplierBillPresenter.withdrawRecordDetail(getAppActivity(), withdrawId, new PagerCallback<SupplierCashOutDetailBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierCashOutDetailBean supplierCashOutDetail) {
                // Replaces the whole step list with the server's steps before the text fields are
                // filled.
                mAdapter.replaceAll(supplierCashOutDetail.getWithdrawSlogVOS());

                mTvMoney.setText(supplierCashOutDetail.getWithdrawAmount());
                mTvTypeValue.setText(supplierCashOutDetail.getWithdrawType());
                mTvAccountValue.setText(supplierCashOutDetail.getWithdrawAccountNo());
                mTvOrderNoValue.setText(supplierCashOutDetail.getWithdrawNum());
                mTvCreateTimeValue.setText(supplierCashOutDetail.getApplyTime());
                mTvInTimeValue.setText(supplierCashOutDetail.getTransferTime());
            }
        });
    }
}
