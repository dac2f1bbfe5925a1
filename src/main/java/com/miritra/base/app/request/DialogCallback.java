/*
 * BeanCallback that shows a loading dialog in onBefore and dismisses it in onAfter. On any
 * dismissal, if mIsDismissCancel is true, the activity's calls are cancelled through CallUtil. The
 * activity and dialog references are then dropped, so show and dismiss do nothing afterwards.
 */
package com.miritra.base.app.request;

import android.app.Activity;
import android.content.DialogInterface;

import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.util.CallUtil;

/**
 * Description：增加loading对话框的回调
 */

public abstract class DialogCallback<T> extends BeanCallback<T> implements DialogInterface.OnDismissListener {

    private boolean mIsDismissCancel = true;
    private Activity mActivity;
    private NetDialogManager mDialog;

    public DialogCallback(Activity activity) {
        mActivity = activity;
        mDialog = new NetDialogManager(activity);
        mDialog.setOnDismiss(this);
    }

    /**
     * Passing false keeps requests running when the dialog is closed.
     */
    public DialogCallback(Activity activity, boolean isDismissCancel) {
        this(activity);
        mIsDismissCancel = isDismissCancel;
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onBefore() {
        show();
    }

    @Override
    public void onAfter() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mIsDismissCancel) {
            CallUtil.getInstance().cancel(mActivity);
        }
        mActivity = null;
        mDialog = null;
    }
}
