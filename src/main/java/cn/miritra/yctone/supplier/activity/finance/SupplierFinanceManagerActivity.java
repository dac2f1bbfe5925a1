/*
 * Shows a supplier's finance summary: a header with the balance, five amount rows and an
 * add-bank-card button below them. Rows open the bill, settlement and withdrawal-record screens;
 * the paid-out and in-progress rows open the records screen on chip index 0 and 1. Amounts come
 * from SupplierFinanceManagerPresenter.amount, first in initNet under the loading layout, later in
 * loadData under a dialog, which runs on each resume after the first and on event 102 from the
 * withdrawal result screen. Both paths fill the same views in handData.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierAmountBean;
import cn.miritra.yctone.supplier.presenter.SupplierFinanceManagerPresenter;
import cn.miritra.yctone.supplier.view.SupplierFinanceHeadItem;
import cn.miritra.yctone.supplier.view.SupplierFinanceItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Desc 供应商财务管理
 */
public class SupplierFinanceManagerActivity extends AppActivity {

    private SupplierFinanceHeadItem headItem;
    private SupplierFinanceItem mBalanceItem;
    private SupplierFinanceItem mProgressItem;
    private SupplierFinanceItem mSuccessItem;
    private SupplierFinanceItem mUnsettledItem;
    private SupplierFinanceItem mDepositsItem;
    private LinearLayout mLLContainer;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("财务管理");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_finance_manager;
    }

    @Override
    public void initView(View contentView) {
        // Views are added to the container in call order, so the rows appear in this order and the
        // card button comes last.
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);
        // 头部
        headItem = new SupplierFinanceHeadItem(getAppActivity(), mLLContainer);
        // 可提现余额
        mBalanceItem = SupplierFinanceItem.addItem(getAppActivity(), mLLContainer, "可提现余额");
        // 提现中金额
        mProgressItem = SupplierFinanceItem.addItem(getAppActivity(), mLLContainer, "提现中");
        // 未结算余额
        mUnsettledItem = SupplierFinanceItem.addItem(getAppActivity(), mLLContainer, "未结算余额");
        // 已提现金额
        mSuccessItem = SupplierFinanceItem.addItem(getAppActivity(), mLLContainer, "已提现金额");
        // 保证金
        mDepositsItem = SupplierFinanceItem.addItem(getAppActivity(), mLLContainer, "保证金");
        // The deposits row hides its right icon and is the only row given no click listener.
        mDepositsItem.setRightIconVisible(View.INVISIBLE);

        // 添加到最后
        TextView cardBgView = new TextView(getAppActivity());
        cardBgView.setBackgroundResource(R.drawable.ic_supplier_add_card);
        cardBgView.setText("添加银行卡"); // the word its art carried
        cardBgView.setGravity(android.view.Gravity.CENTER);
        // Full width (-1 is MATCH_PARENT) and 56dp tall, with each dp size converted to pixels by
        // DensityUtil.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, DensityUtil.dp2px(56));
        lp.topMargin = DensityUtil.dp2px(40);
        lp.leftMargin = DensityUtil.dp2px(10);
        lp.rightMargin = DensityUtil.dp2px(10);
        lp.bottomMargin = DensityUtil.dp2px(6);
        mLLContainer.addView(cardBgView, lp);

        // 添加银行卡
        cardBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 我的银行卡界面
                startActivity(SupplierBankCardListActivity.class);
            }
        });

        // 可提余额
        SupplierFinanceItem.OnItemClickListener l = new SupplierFinanceItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // 账单记录
                startActivity(SupplierBillRecordsActivity.class);
            }
        };
        mBalanceItem.setOnItemClickListener(l);

        // 结算记录
        mUnsettledItem.setOnItemClickListener(new SupplierFinanceItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                startActivity(SupplierUnsetRecordsActivity.class);
            }
        });

        // 提现记录
        mSuccessItem.setOnItemClickListener(new SupplierFinanceItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Index 0 opens the records screen on the first chip of
                // FilterItemBean.cashOutItems(0); the in-progress row below passes 1.
                SupplierCashOutRecordsActivity.startActivity(getAppActivity(), 0);
            }
        });

        mProgressItem.setOnItemClickListener(new SupplierFinanceItem.OnItemClickListener() {
            @Override
            public void onItemClick() {
                SupplierCashOutRecordsActivity.startActivity(getAppActivity(), 1);
            }
        });
    }

    /**
     * Cleared by the first onResume, so only later resumes reload; the first load is initNet's.
     */
    private boolean isFirst = true;

    @Override
    public void initNet() {
        SupplierFinanceManagerPresenter.amount(getAppActivity(), new PagerCallback<SupplierAmountBean>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierAmountBean data) {
                handData(data);
            }
        });
    }

    private void handData(SupplierAmountBean data) {
        // Drops responses that arrive once the activity is finishing.
        if (isFinishing()) return;
        showContent();

        // The header and the available-balance row both show the balance.
        headItem.setText(data.getBalance());
        mBalanceItem.setPrice(data.getBalance());
        mProgressItem.setPrice(data.getWithdrawProgressAmount());
        mUnsettledItem.setPrice(data.getSettProgressAmount());
        mSuccessItem.setPrice(data.getWithdrawSuccessAmount());
        mDepositsItem.setPrice(data.getDepositsAmount());
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Only event 102 is acted on; any other event is ignored here.
        if (bean.mEvent == 102) {
            //提现记录数据改变 刷新数量
            loadData();
        }
    }

    private void loadData() {
        // Same request as initNet but with DialogCallback instead of the loading layout; both end
        // in handData.
        SupplierFinanceManagerPresenter.amount(getAppActivity(), new DialogCallback<SupplierAmountBean>(getAppActivity()) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierAmountBean data) {
                handData(data);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; each later one, such as returning from a records
        // or bank-card screen, reloads the amounts.
        if (isFirst) {
            isFirst = false;
        } else {
            loadData();
        }
    }
}
