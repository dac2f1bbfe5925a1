// Stand-in for the JPush SDK (cn.jpush.android, not served on Maven Central): push is not rebuilt; the SDK's background service, which here does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
