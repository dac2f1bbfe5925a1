/*
 * Wraps a request in a loading dialog: onBefore shows it, onAfter dismisses it, and dismissing it
 * can cancel the activity's calls through CallUtil. The first dismissal clears the activity and
 * dialog references, after which show and dismiss do nothing.
 */
package cn.miritra.yctone.http;

import android.app.Activity;
import android.content.DialogInterface;

import com.miritra.base.dialog.NetDialogManager;
import com.http.util.CallUtil;

public abstract class DialogCallback<T> extends BeanCallback<T> implements DialogInterface
        .OnDismissListener {
    public Activity        mActivity;
    public NetDialogManager mDialog; //加载提示框
    public boolean         mIsDismissCancel = true;

    public DialogCallback(Activity activity) {
        mActivity = activity;

        mDialog = new NetDialogManager(mActivity);
        mDialog.setCancelable(true);
        // Because this is the dismiss listener, onDismiss runs both when the user cancels the
        // dialog and when onAfter closes it.
        mDialog.setOnDismiss(this);
    }


    /**
     * @param isDismissCancel true  代表取消请求
     */
    public DialogCallback(Activity mActivity, boolean isDismissCancel) {
        this(mActivity);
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
        if (this.mIsDismissCancel) {
            // Asks CallUtil to cancel the calls associated with this activity.
            CallUtil.getInstance().cancel(this.mActivity);
        }
        // Dropping these references releases the activity. The null checks in show and dismiss
        // then make later calls no-ops.
        mActivity = null;
        mDialog = null;
    }
}
