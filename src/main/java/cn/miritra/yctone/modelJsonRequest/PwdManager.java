/*
 * Gates an action behind the six-digit withdrawal password. show() either asks for the password,
 * reports success at once, or offers to open the password setup page. The validate listener is
 * taken at the moment of show(). Once the setup dialog is dismissed, the activity and listener are
 * cleared, so each instance serves one use.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.activity.me.YSetPwdActivity;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.pass.PasswordUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.Keys;

/**
 * 功能：操作弹框与验证码
 */
public class PwdManager {
    public Activity mActivity;
    private QuickDialog mDialog;
    private OnValListener mOnValListener;

    private PwdManager(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Returns a new manager on each call; nothing is shared between calls.
     */
    public static PwdManager getInstance(Activity activity) {
        return new PwdManager(activity);
    }

    public boolean isSetPwd() {
        // Set means the stored user info has hasSixCodePass equal to "1".
        return "1".equals(BaseSPUtils.getUserInfo().hasSixCodePass);
    }

    public void show() {
        if (isSetPwd()) {
            // Flag defaults to false; when it is true, the listener gets success without a dialog.
            boolean isOnPwd = BaseSPUtils.getBoolean(Keys.is_open, false);
            if (!isOnPwd) {
                // Passes the listener held now, so setOnValListener must come before show().
                PasswordUtil.passwordDialog(mActivity, mOnValListener).show();
            } else {
                if (mOnValListener != null) {
                    mOnValListener.onValidate(true, "已经验证过");
                }
            }
        } else {
            openSetPwd();
        }
    }

    /**
     * 打开设置密码
     */
    private void openSetPwd() {
        mDialog = DialogUtil.two(mActivity, "使用此功能先要设置提现安全密码？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(mActivity, YSetPwdActivity.class);
                    // Extra "position" 3 is read by YSetPwdActivity.
                    intent.putExtra("position", 3);
                    mActivity.startActivity(intent);
                    mDialog.dismiss();
                } finally {
                    // Runs the click tracking hook even when starting the activity throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any dismissal, by the button or otherwise, clears the activity and listener.
                onDestroy();
            }
        });
        mDialog.show();
    }


    public void setOnValListener(OnValListener onValListener) {
        this.mOnValListener = onValListener;
    }

    public void onDestroy() {
        mActivity = null;
        mOnValListener = null;
    }

    public interface OnValListener {
        void onValidate(boolean isSuccess, String errorMsg);
    }

}
