package cn.miritra.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import cn.miritra.permission.callback.PermissionListener;
import cn.miritra.permission.callback.PermissionListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request:
 * {@code XPermission.with(activity).permissions(Permission.CAMERA).request(listener)}.
 * When everything is already granted (or below Android 6.0) onSucceed runs at once; otherwise the
 * system dialog is shown and the listener gets onSucceed or onFailed, then onAfter.
 */
public class XPermission {
    private Activity mActivity;
    private String[] mPermissions = new String[0];
    private boolean isShowSetting = false;
    private boolean isShowToast = true;

    public XPermission(Activity activity) {
        mActivity = activity;
    }

    public static XPermission with(Activity activity) {
        return new XPermission(activity);
    }

    public XPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * On a permanent refusal, offer to open the app's settings page.
     */
    public XPermission showSetting(boolean showSetting) {
        isShowSetting = showSetting;
        return this;
    }

    /**
     * Show a toast when the request is refused (on by default).
     */
    public XPermission showToast(boolean showToast) {
        isShowToast = showToast;
        return this;
    }

    public void request() {
        request(new PermissionListenerAdapter());
    }

    public void request(PermissionListener listener) {
        if (mActivity == null) return;
        if (listener == null) listener = new PermissionListenerAdapter();
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed();
            listener.onAfter();
            return;
        }
        if (mActivity.isFinishing()) return;
        PermissionInfo info = new PermissionInfo(listener, denied.toArray(new String[0]));
        info.isShowSetting = isShowSetting;
        info.isShowToast = isShowToast;
        PermissionFragment.request(mActivity, info);
    }
}
