/*
 * Shows the runtime permission prompt for the permissions passed in the "permissions" extra and,
 * if at least one is granted, initialises PushUtils with the application before closing.
 */
package com.lib.push.receiver;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.lib.push.PushUtils;

public class MiPermissionActivity extends Activity {

    private static final int PERMISSION_REQUEST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            // Stops at the first permission not yet granted and requests the whole array once; if
            // all are already granted no request is made.
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                boolean grant = false;
                // One grant is enough: results [GRANTED, DENIED] set grant to true, while an empty
                // array, as from a cancelled request, leaves it false.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grant = true;
                    }
                }
                if (grant) {
                    PushUtils.getInstance().init(getApplication());
                }
                finish();
                break;
        }
    }

}
