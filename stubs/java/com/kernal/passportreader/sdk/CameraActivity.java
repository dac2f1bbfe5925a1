// Stand-in for the Kernal OCR SDK (not served on Maven Central; device-bound and licensed): the document-scanning camera. Without a licence and
// the native recogniser it recognises nothing: it closes at once with RESULT_CANCELED.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.AppManager;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setResult(RESULT_CANCELED);
        finish();
    }
}
