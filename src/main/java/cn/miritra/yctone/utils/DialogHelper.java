package cn.miritra.yctone.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.miritra.yctone.R;

import com.miritra.base.dialog.QuickDialog;

/**
 * Builds the app's fixed dialogs; callers fill and wire them.
 */
public class DialogHelper {

    /**
     * Bottom sheet listing the shipping methods: a close button (dialog_close) and a list
     * (ll_list_view) the caller fills.
     */
    public static QuickDialog shippingMethodsDialog(Activity activity) {
        return new QuickDialog.Builder(activity)
                .setContentView(R.layout.dialog_helper_shipping_methods)
                .fullWidth()
                .fromBottom(true)
                .create();
    }

    /**
     * Sign-in result: the points won and the server's message; dialog_commit closes it.
     */
    public static QuickDialog integralMallSignDialog(Activity activity, String message, String rewardNum) {
        QuickDialog dialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.dialog_helper_integral_sign)
                .create();
        dialog.setText(R.id.tv_dialog_helper_sign_reward, "+" + rewardNum + "积分");
        dialog.setText(R.id.tv_dialog_helper_sign_message, TextUtils.isEmpty(message) ? "" : message);
        return dialog;
    }
}
