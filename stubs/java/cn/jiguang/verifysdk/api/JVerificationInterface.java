// Stand-in for JVerification (cn.jiguang.verifysdk, not served on Maven Central): carrier one-tap login is not rebuilt; the device is reported as
// not able to use it, so the app uses its password/SMS login; a login attempt fails with 6001.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    public static void init(Context context) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(6001, "one-tap login unavailable", "");
        }
    }
}
