/*
 * Builds the bottom-sheet dialog that collects the withdrawal pay password. Digits from the custom
 * keyboard fill the password field, and a full field is sent to
 * SupplierFinanceManagerPresenter.payPassValidate. On success the caller's listener runs and the
 * dialog closes. On failure the title turns red and the field is cleared for another try. The
 * forgot-password link closes the dialog and opens the pay password screen.
 */
package cn.miritra.yctone.supplier.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.fragment.FindPasswordFragment;
import cn.miritra.yctone.supplier.presenter.SupplierFinanceManagerPresenter;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.pass.CustomerKeyboard;
import cn.miritra.yctone.view.pass.PasswordEditText;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

public class SupplierPasswordUtil {
    /**
     * Callback that runs once the server has accepted the entered pay password.
     */
    public interface OnValidateListener {
        void onValidate();
    }

    /**
     * The returned dialog is not shown yet; the caller must call show() on it.
     */
    public static QuickDialog create(final Activity activity, final OnValidateListener onValidateListener) {

        final QuickDialog dialog = DialogUtil.build(activity).setContentView(R.layout.dialog_pass)
                .fullWidth().setContentViewBgColor(android.R.color.transparent)
                .fromBottom(true).create();

        final PasswordEditText editText = dialog.getView(R.id.pet);

        // Fires when the field holds a full password, so no confirm button is needed; each full
        // entry sends one request.
        editText.setOnPasswordFullListener(new PasswordEditText.OnPasswordFullListener() {
            @Override
            public void passwordFull(String content) {
                commit(activity, content, dialog, onValidateListener);
            }
        });

        //设置软键盘监听
        CustomerKeyboard customerKeyboard = dialog.getView(R.id.ckb);
        // The on-screen keyboard, not the system one, feeds the field: each digit key appends a
        // digit and delete removes the last one.
        customerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                editText.addPassword(number);
            }

            @Override
            public void delete() {
                editText.deleteLastPassword();
            }
        });

        // The dialog is dismissed before the pay password screen opens, so the sheet is no longer
        // showing when the user comes back.
        dialog.setOnClickListener(R.id.tv_find_pwd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    openSetPwd(activity);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // This listener is registered without a view id, and any click it receives dismisses the
        // dialog without validating.
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // ll_container gets a listener that only reports the click; a view with a click listener
        // consumes its own taps, so taps inside the container do not reach the views around it.
        dialog.setOnClickListener(R.id.ll_container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAspect.aspectOf().afterOnClick(v);
            }
        });
        return dialog;
    }

    private static void openSetPwd(Activity activity) {
        FindPasswordFragment.startPayPassFragment(activity);
    }

    /*
     * 提交
     * */
    private static void commit(final Activity activity, String content, final QuickDialog pwdDialog, final OnValidateListener onValidateListener) {
        SupplierFinanceManagerPresenter.payPassValidate(activity, content, new DialogCallback<Object>(activity) {
            @Override
            public void onSucceed(BaseResponseHead responseHead, Object data) {
                // The listener runs before the dialog is dismissed; with a null listener, success
                // just closes the dialog.
                if (onValidateListener != null) {
                    onValidateListener.onValidate();
                }
                pwdDialog.dismiss();
            }

            @Override
            public void onError(BaseResponseHead responseHead, Throwable throwable) {
                // On failure the dialog stays open: the title shows the retry message in red
                // #dd2828 and the field is emptied, so the keyboard can take a fresh entry.
                TextView titleView = pwdDialog.getView(R.id.tv_title);
                titleView.setText("密码错误，重新输入");
                titleView.setTextColor(Color.parseColor("#dd2828"));
                PasswordEditText editText = pwdDialog.getView(R.id.pet);
                editText.setText("");
            }
        });
    }
}
