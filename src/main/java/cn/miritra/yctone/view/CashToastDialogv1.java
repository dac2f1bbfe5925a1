/*
 * Confirmation dialog that shows a withdrawal's amount, fee and remaining balance from a
 * WithdrawPoundData, each prefixed with "¥ ". Cancel closes it, and OK calls the OnCommitListener,
 * if one is set, before closing.
 */
package cn.miritra.yctone.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.money.WithdrawPoundData;
import cn.miritra.yctone.utils.StringUtils;

public class CashToastDialogv1 extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView mTvTxje;
    private TextView mTvSsf;
    private TextView mTvXyje;
    private Button mBtnCancel;
    private Button mBtnOk;
    private WithdrawPoundData data;

    /**
     * data may be null; setData closes the dialog in that case instead of showing empty fields.
     */
    public CashToastDialogv1(Context context, WithdrawPoundData data) {
        super(context, R.style.CancleDialogTheme);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_toast_dia_mdf);
        // Views must be found before setData writes the three amounts into them.
        findViews();
        setData();
    }

    private void setData() {
        // Both the wrapper and its inner bean must be present, or the dialog dismisses itself
        // right after creation.
        if (data != null && data.data != null) {
            WithdrawPoundData.WithdrawPoundBean bean = data.data;
            // Each value goes through Double.valueOf and StringUtils.format before display.
            mTvTxje.setText("¥ " + StringUtils.format(Double.valueOf(bean.withDrawValue)));
            mTvSsf.setText("¥ " + StringUtils.format(Double.valueOf(bean.poundageAmount)));
            mTvXyje.setText("¥ " + StringUtils.format(Double.valueOf(bean.remainingAmount)));
        } else {
            dismiss();
        }
    }

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTxje = (TextView) findViewById(R.id.m_tv_txje);
        mTvSsf = (TextView) findViewById(R.id.m_tv_ssf);
        mTvXyje = (TextView) findViewById(R.id.m_tv_xyje);
        mBtnCancel = (Button) findViewById(R.id.m_btn_cancel);
        mBtnOk = (Button) findViewById(R.id.m_btn_ok);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the fields set in findViews.
        if (v == mBtnCancel) {
            dismiss();
        } else if (v == mBtnOk) {
            // Without a listener, OK only closes the dialog.
            if (listener != null) {
                listener.onCommitListener();
            }
            dismiss();
        }
    }

    public void setListener(OnCommitListener listener) {
        this.listener = listener;
    }

    private OnCommitListener listener;

    public interface OnCommitListener {
        void onCommitListener();
    }
}
