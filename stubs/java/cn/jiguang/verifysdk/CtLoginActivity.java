// Stand-in for JVerification (cn.jiguang.verifysdk, not served on Maven Central): carrier one-tap login is not rebuilt; the SDK's login screen (never shown here).
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
