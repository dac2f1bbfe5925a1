/*
 * Header that shows an amount in a NumberRunningTextView and opens SupplierCashOutActivity when
 * the cash-out view is tapped. attachToRoot returns true, unlike the form rows, and setText passes
 * its string straight to the running-number view.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.uitls.NumberRunningTextView;
import cn.miritra.yctone.supplier.activity.finance.SupplierCashOutActivity;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class SupplierFinanceHeadItem extends ViewCreator {
    private NumberRunningTextView mTextView;

    public SupplierFinanceHeadItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_finance_head_item;
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View mRootView) {
        mTextView = (NumberRunningTextView) findViewById(R.id.tv_volume_money);
        View mTvCashOut = findViewById(R.id.tv_cash_out);
        mTvCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Started without extras; the finally block still reports the click to
                    // ClickAspect if starting the activity throws.
                    startActivity(SupplierCashOutActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setText(String content) {
        // The string is passed on unparsed, so any formatting is left to NumberRunningTextView.
        mTextView.setContent(content);
    }
}
