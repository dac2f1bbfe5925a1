/*
 * Static QR-scan helpers. scanCode opens CaptureActivity after camera permission is granted,
 * delivering the result to an activity or a fragment under SCANNIN_GREQUEST_CODE. parseScan then
 * reads the "result" string from that Intent and routes it. Links whose appHandle query is "1" go
 * to an in-app target through TargetUtil, other http text opens as a web page, and anything else
 * shows a toast.
 */
package cn.miritra.yctone.activity.index.scan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;
import cn.miritra.yctone.presenter.target.TargetUtil;

import com.miritra.base.web.WebUtils;
import com.miritra.base.zxings.CaptureActivity;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class ScanUtil {
    /**
     * Query parameter names read from scanned links.
     */
    private static final String APP_HANDLE = "appHandle";
    private static final String TARGET_TYPE = "targetType";
    private static final String TARGET_ID = "targetId";

    /**
     * For example, a result starting with http whose query has appHandle=1, targetType=2 and
     * targetId=9 calls targetClick with "2" and "9"; the same link without appHandle=1 opens in
     * the web view.
     */
    public static void parseScan(Activity activity, Intent data) {
        if (data == null) {
            return;
        }
        // Any Throwable from here on is swallowed, so a bad scan fails silently. This includes the
        // null Bundle from an Intent with no extras.
        try {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            // An empty or missing result does nothing.
            if (!BaseStringUtils.isEmpty(result)) {
                // 链接地址，将url中的参数解析出来
                if (result.startsWith("http")) {
                    Uri uri = Uri.parse(result);
                    if ("1".equals(uri.getQueryParameter(APP_HANDLE))) {
                        TargetUtil.targetClick(activity, uri.getQueryParameter(TARGET_TYPE), uri
                                .getQueryParameter(TARGET_ID));
                    } else {
                        WebUtils.getInstance().startActivity(activity, result);
                    }
                } else {
                    TSUtil.show("没有" + result + "二维码的信息");
                }
            }
        } catch (Throwable e) {
            // 解析失败时忽略
        }
    }

    /**
     * Request code used by both scanCode overloads; the Intent that comes back is the one
     * parseScan reads.
     */
    public static final int SCANNIN_GREQUEST_CODE = 1;

    /**
     * 打开扫描
     */
    public static void scanCode(final Activity activity) {
        if (activity == null) {
            return;
        }
        XPermission.with(activity)
                .permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        // 扫描二维码
                        Intent intent = new Intent();
                        intent.setClass(activity, CaptureActivity.class);
                        // If a CaptureActivity is already in the task, the activities above it are
                        // closed instead of a second scanner being stacked.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                });


    }

    /**
     * The activity is used for permission and for building the Intent, while the fragment
     * launches, so the result reaches the fragment's onActivityResult.
     */
    public static void scanCode(final Activity activity, final Fragment fragment) {
        if (activity == null || fragment == null) {
            return;
        }
        XPermission.with(activity)
                .permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        // 扫描二维码
                        Intent intent = new Intent();
                        intent.setClass(activity, CaptureActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        fragment.startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                    }
                });

    }

}
