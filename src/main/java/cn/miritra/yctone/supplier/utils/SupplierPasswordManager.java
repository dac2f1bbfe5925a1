/*
 * Gates a supplier feature behind the withdrawal pay password. If the account already has one, the
 * validation dialog from SupplierPasswordUtil is shown, and the caller's listener runs once the
 * server accepts the entry. Otherwise a confirm prompt offers to open the screen for setting a
 * password.
 */
package cn.miritra.yctone.supplier.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import cn.miritra.yctone.activity.login.fragment.FindPasswordFragment;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.track.aspect.ClickAspect;

/**
 * 验证密码的管理
 *
 */
public class SupplierPasswordManager {
    public Activity mActivity;

    private SupplierPasswordManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns a new manager on every call rather than a shared one, so each manager holds its own
     * activity.
     */
    public static SupplierPasswordManager getInstance(Activity activity) {
        return new SupplierPasswordManager(activity);
    }

    public void show(SupplierPasswordUtil.OnValidateListener onValidateListener) {
        if (SupplierInfoBean.get().isExistPayPass()) {
            SupplierPasswordUtil.create(mActivity, onValidateListener).show();
        } else {
            openSetPwd();
        }
    }

    private void openSetPwd() {
        Dialog dialog = DialogUtil.two(mActivity, "使用此功能先要设置提现安全密码？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FindPasswordFragment.startPayPassFragment(mActivity);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        }, true);
        // Once the prompt is dismissed, mActivity is cleared, so use getInstance again for the
        // next check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDestroy();
            }
        });
        dialog.show();
    }

    public void onDestroy() {
        mActivity = null;
    }
}
