/*
 * Shows a withdrawal confirmation dialog built from a WithdrawPoundBean, listing the withdrawal
 * amount, the poundage and the remaining amount, each as "¥ " followed by a formatted number. Only
 * the OK button calls the listener, and both buttons close the dialog.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.money.WithdrawPoundBean;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

/**
 * 提现弹出 初始化
 */
public class CashToastDialog implements View.OnClickListener {
    private final QuickDialog dialog;
    private WithdrawPoundBean data;
    //确认提现 弹窗
    private TextView m_tv_txje;
    private TextView m_tv_ssf;
    private TextView m_tv_xyje;
    private Button m_btn_cancel;
    private Button m_btn_ok;
    private OnCommitListener listener;
    private TextView tvTitle;

    public CashToastDialog(Activity mContext, WithdrawPoundBean data) {
        this.data = data;
        dialog = DialogUtil.build(mContext).setContentView(R.layout.cash_toast_dia_mdf).create();
        tvTitle = findViewById(R.id.tv_title);
        m_tv_txje = findViewById(R.id.m_tv_txje);
        m_tv_ssf = findViewById(R.id.m_tv_ssf);
        m_tv_xyje = findViewById(R.id.m_tv_xyje);
        m_btn_cancel = findViewById(R.id.m_btn_cancel);
        m_btn_ok = findViewById(R.id.m_btn_ok);

        m_btn_cancel.setOnClickListener(this);
        m_btn_ok.setOnClickListener(this);
        setData();
    }

    /**
     * Generic lookup through the dialog's own view, so each field is assigned without a cast.
     */
    private <T extends View> T findViewById(int resId) {
        return dialog.getView(resId);
    }

    private void setData() {
        // With no data the dialog keeps its layout text; dismiss does nothing here, since the
        // dialog is not yet showing.
        if (data == null) {
            dismiss();
            return;
        }
        // Each amount goes through Double.valueOf before BaseStringUtils.format, so the field must
        // hold a value that converts to a double.
        m_tv_txje.setText("¥ " + BaseStringUtils.format(Double.valueOf(data.withDrawValue)));
        m_tv_ssf.setText("¥ " + BaseStringUtils.format(Double.valueOf(data.poundageAmount)));
        m_tv_xyje.setText("¥ " + BaseStringUtils.format(Double.valueOf(data.remainingAmount)));
    }

    private void dismiss() {
        // Closes only a showing dialog, so calling it twice, or before show, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == m_btn_cancel) {//取消
                dismiss();
            } else if (v == m_btn_ok) {//确定
                // The listener runs before the dialog closes; with no listener set, OK just closes
                // it.
                if (listener != null) {
                    listener.onCommitListener();
                }
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void setListener(OnCommitListener l) {
        listener = l;
    }

    public interface OnCommitListener {
        void onCommitListener();
    }
}
