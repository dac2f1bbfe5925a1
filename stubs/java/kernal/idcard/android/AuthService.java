// Stand-in for the Kernal OCR SDK (not served on Maven Central; device-bound and licensed): the licence service. No licence for this device
// is present, so the licence check fails (a non-zero code), as the SDK answers for an unlicensed device.
package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AuthService extends Service {
    /** SDK code for "no valid licence". */
    public static final int NOT_AUTHORIZED = -10601;

    public class authBinder extends Binder {
        public int getIDCardAuth(AuthParameterMessage message) {
            return NOT_AUTHORIZED;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new authBinder();
    }
}
