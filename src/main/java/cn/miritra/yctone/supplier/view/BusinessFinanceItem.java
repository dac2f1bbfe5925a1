/*
 * Builds the finance card showing account balance, today's income and the unsettled amount, and
 * routes taps to finance screens. initView caches the three amount views. It also gives the header
 * frame and each child of the finance row a click handler, and every handler funnels into
 * onItemClick with an index. setData fills the amounts from the index data. The header and row
 * child 0 share index 0, so both open the finance manager.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.finance.SupplierFinanceManagerActivity;
import cn.miritra.yctone.supplier.activity.finance.SupplierUnsetRecordsActivity;
import cn.miritra.yctone.supplier.bean.SupplierManagerIndexData;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

public class BusinessFinanceItem extends ViewCreator {

    private LinearLayout mLLFinace;
    private TextView mTvAccountBalance;
    private TextView mTvTodayIncomeAmount;
    private TextView mTvNoSettAmount;

    public BusinessFinanceItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_business_finance;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        mTvAccountBalance = ( TextView ) findViewById(R.id.tv_account_balance);
        mTvTodayIncomeAmount = ( TextView ) findViewById(R.id.tv_today_income_amount);
        mTvNoSettAmount = ( TextView ) findViewById(R.id.tv_no_sett_amount);

        // The header frame reuses index 0, which is the same target as the first child of the
        // finance row.
        findViewById(R.id.fl_finance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onItemClick(0);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mLLFinace = ( LinearLayout ) findViewById(R.id.ll_finance);
        // Handlers are bound by child index, so the order of children in the layout decides where
        // each tap goes, and reordering the layout changes the routing.
        int childCount = mLLFinace.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Copied into a final local so that each anonymous listener captures its own index
            // rather than the loop variable.
            final int position = i;

            View childAt = mLLFinace.getChildAt(i);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onItemClick(position);
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

        }
    }


    @Override
    public boolean isNeedEvent() {
        return false;
    }

    /**
     * Maps an index to a screen. Index 0 opens the finance manager, and 1 and 2 both open the
     * unsettled records. Any other index does nothing because there is no default case.
     */
    private void onItemClick(int position) {
        switch (position) {
            case 0:// 财务
                startActivity(SupplierFinanceManagerActivity.class);
                break;
            case 1:
            case 2:
                startActivity(SupplierUnsetRecordsActivity.class);
                break;
        }
    }


    /**
     * data itself must not be null, since only the nested finance bean is checked. A null bean
     * leaves the previous text unchanged.
     */
    public void setData(SupplierManagerIndexData data) {

        // 财务管理
        SupplierManagerIndexData.FinanceManagerInfoBean financeManagerInfo = data.getFinanceManagerInfo();
        if (financeManagerInfo != null) {
            mTvAccountBalance.setText(BaseStringUtils.format(financeManagerInfo.getAccountBalance()));
            mTvTodayIncomeAmount.setText(BaseStringUtils.format(financeManagerInfo.getTodayIncomeAmount()));
            mTvNoSettAmount.setText(BaseStringUtils.format(financeManagerInfo.getNoSettAmount()));
        }

    }
}
