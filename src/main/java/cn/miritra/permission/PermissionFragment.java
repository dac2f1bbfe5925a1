/*
 * Asks for runtime permissions through a fragment with no UI. request attaches it to the activity
 * with a PermissionInfo, onStart fires the system request once, and onRequestPermissionsResult
 * decides between success and failure, detaches the fragment and calls the listener. mInfo is the
 * only shared state: it is set before the fragment is added and cleared when the result arrives,
 * so a result is handled once.
 */
package cn.miritra.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Invisible fragment that asks for the permissions of one PermissionInfo and reports the answer
 * to its listener, so callers need no onRequestPermissionsResult of their own.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 0x51;
    private PermissionInfo mInfo;

    static void request(Activity activity, PermissionInfo info) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mInfo = info;
        // commitAllowingStateLoss lets the fragment be added even after the activity saved its
        // state, where commit would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, "XPermission").commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recreated by the system without a request (e.g. after rotation): nothing to ask.
        if (mInfo == null) {
            remove();
            return;
        }
        // onStart runs again when the app returns from the system dialog, and the flag keeps the
        // request from repeating.
        if (!isRequested) {
            isRequested = true;
            requestPermissions(mInfo.permissions, REQUEST_CODE);
        }
    }

    private boolean isRequested;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mInfo == null) return;
        PermissionInfo info = mInfo;
        // Cleared before any callback, so a second delivery of this result returns at the earlier
        // check.
        mInfo = null;
        Activity activity = getActivity();
        // An empty result array, given when the request is interrupted, counts as refused with
        // isNever false.
        boolean granted = grantResults.length > 0;
        // Never ask again: refused while the system no longer offers a rationale.
        boolean isNever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (!shouldShowRequestPermissionRationale(permissions[i])) isNever = true;
            }
        }
        // The fragment is detached before any listener call, and onAfter follows onSucceed or
        // onFailed in both branches.
        remove();
        if (granted) {
            info.permissionListener.onSucceed();
        } else {
            if (activity != null && !activity.isFinishing()) {
                if (info.isShowSetting && isNever) {
                    showSetting(activity);
                } else if (info.isShowToast) {
                    Toast.makeText(activity, "权限被拒绝，部分功能无法使用", Toast.LENGTH_SHORT).show();
                }
            }
            info.permissionListener.onFailed(isNever);
        }
        info.permissionListener.onAfter();
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static void showSetting(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("所需权限已被拒绝，请在设置中开启")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings, where its permissions
                        // can be switched on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
