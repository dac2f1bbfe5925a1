package cn.miritra.yctone.presenter.base;

import android.app.Activity;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.util.OnNetListener;
import com.utils.TSUtil;

/**
 * 有加载框的网络请求状态接口
 *
 */
public abstract class DialogNetListener<T> implements OnNetListener<T> {

    private Activity mActivity;
    private NetDialogManager dialog;

    public DialogNetListener(Activity activity) {
        this(activity, "");
    }

    public DialogNetListener(Activity activity, String message) {
        this.mActivity = activity;
        dialog = new NetDialogManager(mActivity);
    }

    @Override
    public void onBefore() {
        // Shows only when not already showing, so repeated onBefore calls never stack dialogs.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter() {
        dismissNetDialog();
    }


    @Override
    public void onError(BaseResponseHead head, String error) {
        TSUtil.show(error);
        // Errors close the dialog here too, so it closes on error whether or not onAfter follows.
        dismissNetDialog();
    }

    public void dismissNetDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
