/*
 * Modal dialog with a text field and cancel and commit buttons. It is built non-cancelable, so
 * back presses and outside taps cannot close it. Each button runs its action and then, in a
 * finally block, reports the click to ClickAspect. show opens the dialog and the soft keyboard for
 * the text field together.
 */
package cn.miritra.yctone.supplier.activity.alert;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;

/**
 * 拒绝服务弹出框
 *
 */
public class RefuseServiceDialog {

    private Activity mActivity;
    private final QuickDialog dialog;
    private ClearEditText mEtContent;

    public RefuseServiceDialog(Activity activity) {
        mActivity = activity;
        dialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.dialog_s_refuse_service)
                .setCancelable(false)
                .create();

        mEtContent = dialog.findViewById(R.id.et_content);


        dialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });

        dialog.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commit();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
    }

    private void commit() {

    }

    /**
     * Copies the field into a local before the null and isShowing checks. Dismiss acts only on a
     * visible dialog.
     */
    private void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The keyboard opens only when the dialog was not already showing, so a repeated show call
     * does nothing.
     */
    public void show() {
        Dialog dialog = this.dialog;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            KeyBoardUtils.openKeyBord(mEtContent);
        }
    }
}
