/*
 * A network listener that shows a loading dialog on the given Activity while a request runs.
 * onBefore opens the dialog unless it is already showing. onAfter and onError both dismiss it, so
 * the dialog closes whether the request ends normally or with an error. The RHead callbacks
 * convert the head and forward to the BaseResponseHead forms.
 */
package cn.miritra.yctone.presenter.base;

import android.app.Activity;

import cn.miritra.yctone.bean.RHead;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.dialog.NetDialogManager;
import com.miritra.base.http.util.OnNetListener;
import com.utils.TSUtil;

/**
 * 有加载框的网络请求状态接口
 *
 */
public abstract class DialogNetListener<T> implements OnNetListener<T>, cn.miritra.yctone.presenter.base.OnNetListener<T> {

    private Activity mActivity;
    private NetDialogManager dialog;

    public DialogNetListener(Activity activity) {
        this(activity, "");
    }

    /**
     * The message argument is never read; the dialog is built from the Activity alone.
     */
    public DialogNetListener(Activity activity, String message) {
        this.mActivity = activity;
        dialog = new NetDialogManager(mActivity);
    }

    @Override
    public void onBefore() {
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
        // The error text is shown as given, with no check for an offline device or an empty
        // message.
        TSUtil.show(error);
        dismissNetDialog();
    }

    public void dismissNetDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Older listeners implement the RHead forms: each form passes on to the other, so a listener
     * overrides one of the two onResponse forms.
     */
    @Override
    public void onResponse(BaseResponseHead head, T data) {
        onResponse(RHead.from(head), data);
    }

    @Override
    public void onResponse(RHead head, T data) {
        onResponse(RHead.toResponseHead(head), data);
    }

    @Override
    public void onError(RHead head, String error) {
        onError(RHead.toResponseHead(head), error);
    }
}
