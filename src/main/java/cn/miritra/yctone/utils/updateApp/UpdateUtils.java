/*
 * Checks the server for a newer app build and starts the background download. updateApp first asks
 * for storage permission, then posts to the version endpoint. It compares the returned appVersion
 * with the installed versionCode and, when the server's is higher, shows a MyDialog. Confirming
 * starts UpdateService with the download URL. The singleton is created lazily and discarded by
 * unRegister.
 */
package cn.miritra.yctone.utils.updateApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.AppUpdataModel;
import cn.miritra.yctone.utils.MyDialog;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.Keys;
import com.utils.TSUtil;

public class UpdateUtils {
    private UpdateUtils() {
    }

    /**
     * Built on the first getInstance call; after unRegister clears it, the next call builds a new
     * one.
     */
    private static UpdateUtils instance;

    public static UpdateUtils getInstance() {
        if (instance == null) {
            instance = new UpdateUtils();
        }
        return instance;
    }
    // apk文件名
    public static String mApkFilePathApk = "aichexiaowu_b.apk";

    /**
     * Returns at once for a null activity. isToast decides whether a "no new version" toast
     * appears when the app is already current.
     */
    public void updateApp(final Activity activity, final boolean isToast) {
        if (activity == null) {
            return;
        }

        // 6.0动态权限设置
        XPermission.with(activity)
                .permissions(Permission.STORAGE)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        // The endpoint is built from the current base URL on each permission
                        // success, so a changed base URL takes effect on the next check.
                        String APP_GETNEWVERSIONS = Keys.getBaseUrl() + "/mapi/sys/app/version/getLatestVersionInfo.json";
                        OkHttpPresenter.with(activity)
                                .post(APP_GETNEWVERSIONS, JsonMapUtils.getBaseRequestData(), new BeanCallback<AppUpdataModel>() {
                                    @Override
                                    public void onSucceed(BaseResponseHead head, final AppUpdataModel model) {
                                        try {
                                            if (activity == null) {
                                                return;
                                            }
                                            int appVersion = model.appVersion;
                                            String version = model.version;
                                            final String mDownloadUrl = model.downloadUrl;
                                            int isForceUpdate = model.isForceUpdate;
                                            String remark = model.remark;
                                            // Installed versionCode; a lookup failure goes to the
                                            // catch below and no dialog is shown.
                                            int versionNow = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                                            String versionString = "新版本：V" + version;
                                            // Example: server appVersion 13 with installed 12
                                            // shows the dialog; 12 with installed 12 takes the
                                            // else branch.
                                            if (appVersion > versionNow) {
                                                final MyDialog mDialog = new MyDialog(activity, R.layout.dialog_udpata, R.style.dialog_add, versionString, remark);
                                                mDialog.show();
                                                // isForceUpdate 0 shows the cancel button; any other
                                                // value hides it, leaving only the update button.
                                                mDialog.isShowNegative(isForceUpdate == 0);
                                                mDialog.positive.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            mDialog.dismiss();
                                                            // 开启服务，后台下载
                                                            Intent intent = new Intent(activity, UpdateService.class);
                                                            // The URL travels as the extra that
                                                            // UpdateService.onStartCommand reads.
                                                            intent.putExtra(UpdateService.UpdateServiceURl, "" + mDownloadUrl);
                                                            activity.startService(intent);
                                                        } finally {
                                                            // The click-tracking hook runs in finally, so it
                                                            // fires even if starting the service throws.
                                                            ClickAspect.aspectOf().afterOnClick(v);
                                                        }
                                                    }
                                                });
                                                mDialog.negative.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        try {
                                                            mDialog.dismiss();
                                                        } finally {
                                                            ClickAspect.aspectOf().afterOnClick(v);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Automatic checks pass false and stay silent;
                                                // user-triggered checks can pass true to get
                                                // feedback.
                                                if (isToast) {
                                                    TSUtil.show("暂无最新版本");
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A null model or a failed package lookup is only
                                            // printed; the user sees nothing.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
    }

    public void unRegister() {
        // Clears the singleton so the next getInstance builds a fresh one.
        instance = null;
    }
}
