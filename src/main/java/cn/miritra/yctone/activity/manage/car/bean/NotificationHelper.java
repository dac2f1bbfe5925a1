/*
 * Shows a ProcessNodeNotification as a one-button dialog.
 */
package cn.miritra.yctone.activity.manage.car.bean;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;

public class NotificationHelper {


    /**
     * The dialog is kept in a field so the button's listener can dismiss it; each shown notice
     * replaces it.
     */
    private QuickDialog mNoticeDialog;

    /**
     * For a non-null bean, shows a dialog with its title and content and a "got it" button that
     * dismisses it, then returns true. For null, shows nothing and returns false.
     */
    public boolean isNotice(Activity activity, ProcessNodeNotification bean) {
        if (bean != null) {
            mNoticeDialog = DialogUtil.one(activity, bean.title, bean.content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mNoticeDialog.dismiss();
                }
            });
            mNoticeDialog.setText(R.id.dialog_commit, "知道了");
            mNoticeDialog.show();
            return true;
        }

        return false;
    }
}
