/*
 * Static helpers that open the help page or confirm a phone call. The confirmation dialog is kept
 * in one static field, shared by all callers.
 */
package cn.miritra.yctone.modelJsonRequest;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.activity.me.HelperActivity;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

/**
 * 功能：服务类 把Activity内部内部逻辑封装起来
 */
public class ServerManager {
    private static QuickDialog dialog;

    /**
     * 展示帮助: opens the common questions (HelperActivity).
     */
    public static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, HelperActivity.class));
    }

    /**
     * 拨打电话
     */
    public static void callPhone(final Activity activity, final String phone) {
        if (activity == null) {
            return;
        }
        // Errors while building or showing the dialog are printed and swallowed.
        try {
            dialog = DialogUtil.two(activity, phone, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Reads the static field, so it dismisses whichever dialog was stored
                        // last, then clears the field after dialing.
                        dialog.dismiss();
                        // 拨打电话
                        PhoneUtils.callPhone(activity, phone);
                        dialog = null;
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(view);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
