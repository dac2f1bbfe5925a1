/*
 * Wraps the recognition SDK. The constructor prepares a ServiceConnection that, once
 * startAuthService binds it, authorizes with DEVCODE, shows the outcome in a toast and unbinds.
 * scan opens the document camera under REQUEST_CODE, and plateNumberScan opens the plate camera
 * under REQUEST_CODE_PLATE; each waits for camera permission first. The caller's onActivityResult
 * must then pass the resultCode and Intent to getResult (code 99, string array) or getPlateResult
 * (code 100, PlateNumber). startAuthService relies on authConn, which only the constructor sets.
 */
package cn.miritra.yctone.activity.index.scan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.uitls.ChatFileUtils;

import com.kernal.passport.sdk.utils.AppManager;
import com.kernal.passportreader.sdk.CameraActivity;
import com.kernal.plateid.MemoryCameraActivity;
import com.kernal.plateid.PlateNumber;
import com.utils.LG;

import kernal.idcard.android.AuthParameterMessage;
import kernal.idcard.android.AuthService;
import kernal.idcard.android.RecogService;

public class ScanHelper {
    /**
     * Document type ids that scan sends as the "nMainId" extra; ScanActivity passes
     * DRIVING_LICENSE.
     */
    public static final int SECOND_SHEETS = 28;
    public static final int DRIVING_LICENSE = 6;
    /**
     * Both scan overloads launch with REQUEST_CODE and plateNumberScan with REQUEST_CODE_PLATE;
     * the parsers below check resultCode, not these.
     */
    public static final int REQUEST_CODE = 1999;
    public static final int REQUEST_CODE_PLATE= 2999;
    private Context context;
    /**
     * Holds -1 until the service answers. A value of 0 takes the success-toast branch, and any
     * other value is shown raw in the toast.
     */
    private int ReturnAuthority = -1;
    private static final String DEVCODE = "YOUR_DEVCODE";
    private AuthService.authBinder authBinder;
    private ServiceConnection authConn;

    public ScanHelper(Context context) {
        AppManager.getAppManager().finishAllActivity();
        this.context = context;
        // The check runs after the assignment, but it throws before authConn is built, so
        // startAuthService can never bind with a null context.
        if (context == null) {
            throw new RuntimeException("Context 不能为空");
        }
        authConn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                authBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // The cast expects AuthService's own binder type. A ClassCastException, or any
                    // failure in getIDCardAuth, lands in the catch and shows the license-failure
                    // toast.
                    authBinder = (AuthService.authBinder) service;

                    AuthParameterMessage authParameterMessage = new AuthParameterMessage();
                    // 用户的devcode
                    authParameterMessage.devcode = DEVCODE;
                    authParameterMessage.sn = "";
                    ReturnAuthority = authBinder.getIDCardAuth(authParameterMessage);
                    if (ReturnAuthority != 0) {
                        Toast.makeText(context,
                                "ReturnAuthority:" + ReturnAuthority, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.activation_success), Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.license_verification_failed),
                            Toast.LENGTH_LONG).show();
                } finally {
                    // Once the binder is set, the connection is released after this single check,
                    // whether authorization succeeded, failed or threw.
                    if (authBinder != null) {
                        context.unbindService(authConn);
                    }
                }

            }
        };
    }

    public void startAuthService() {
        if (context == null || authConn == null) {
            return;
        }
        // This is a static SDK field, so the setting applies to the whole process, not just this
        // helper.
        RecogService.isOnlyReadSDAuthmodeLSC = false;
        Intent intent = new Intent(context, AuthService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the answer arrives later,
        // asynchronously, in onServiceConnected.
        context.bindService(intent, authConn, Context.BIND_AUTO_CREATE);
    }

    public void scan(final Activity activity, final int type) {
        if (activity == null) {
            return;
        }
        // Camera permission is requested first and the camera opens only in onSucceed; on denial
        // nothing is launched and no result ever returns.
        XPermission.with(activity)
                .permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        Intent it = new Intent(activity,
                                CameraActivity.class);
                        //证件类型
                        int nMainId = type;
                        String devcode = DEVCODE;
                        int flag = 0;
                        it.putExtra("nMainId", nMainId);
                        it.putExtra("devcode", devcode);
                        it.putExtra("flag", flag);
                        activity.startActivityForResult(it, REQUEST_CODE);
                    }
                });

    }

    /**
     * Fragment variant: permission goes through the host activity, while the result is delivered
     * to the fragment's own onActivityResult; a detached fragment is ignored.
     */
    public void scan(final Fragment fragment, final int type) {
        if (fragment == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        XPermission.with(fragment.getActivity())
                .permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        Intent it = new Intent(fragment.getContext(),
                                CameraActivity.class);
                        //证件类型
                        int nMainId = type;
                        String devcode = DEVCODE;
                        int flag = 0;
                        it.putExtra("nMainId", nMainId);
                        it.putExtra("devcode", devcode);
                        it.putExtra("flag", flag);
                        fragment.startActivityForResult(it, REQUEST_CODE);
                    }
                });

    }

    /**
     * 返回识别结果
     *
     * @param resultCode    99
     * @param returnedIntent 结果Intent
     */
    public String[] getResult(int resultCode, Intent returnedIntent) {
        // Returns the array only for resultCode 99 with a non-null Intent and a non-empty
        // "GetRecogResult" array, logging each element; every other case returns null. For
        // example, a three-entry array logs three lines and comes back unchanged, while an empty
        // array gives null.
        AppManager.getAppManager().finishAllActivity();
        // 返回识别结果代码
        if (resultCode == 99 && returnedIntent != null) {
            String[] result = returnedIntent.getStringArrayExtra("GetRecogResult");
            if (result != null && result.length > 0) {

                int resultlen = result.length;

                for (int i = 0; i < resultlen; i++) {
                    LG.e("Result--》", "" + result[i]);
                }
                return result;
            }
        }
        return null;
    }

    public PlateNumber getPlateResult(int resultCode, Intent returnedIntent) {
        // Needs resultCode 100 and a non-null Intent. The "PlateNumber" extra is cast as-is, so a
        // missing extra still yields null.
        AppManager.getAppManager().finishAllActivity();
        // 返回识别结果代码
        if (resultCode == 100 && returnedIntent != null) {
            // 调用识别结果实体类，提取结果
            PlateNumber res = (PlateNumber) returnedIntent
                    .getSerializableExtra("PlateNumber");
            return res;
        }
        return null;
    }

    /**
     * Opens the plate camera with the "camera" extra set to true once permission is granted; read
     * its result with getPlateResult.
     */
    public void plateNumberScan(final Activity activity) {
        XPermission.with(activity)
                .permissions(ChatFileUtils.mPermissionsCamera)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {
                        Intent detailsIntent = new Intent(activity, MemoryCameraActivity.class);

                        detailsIntent.putExtra("camera", true);

                        activity.startActivityForResult(detailsIntent, REQUEST_CODE_PLATE);
                    }
                });
    }

}
