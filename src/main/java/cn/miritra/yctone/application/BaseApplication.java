package cn.miritra.yctone.application;

import android.text.TextUtils;

import cn.miritra.yctone.aroute.RouterIndex;

import com.utils.BaseSPUtils;
import com.utils.Keys;

/**
 * The Application the manifest names: gives com.utils.BaseApplication its application and sets up InitUtils
 * (init in the main process only; the background SDKs start from SplashFragment).
 */
public class BaseApplication extends com.utils.BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
        // The server setting: on a host that names a server (java property yctone.server, e.g. the stand-in on this
        // machine), that address is saved as the typed server address (Keys.URL_KEY), which UrlUtils puts in effect;
        // the PHP host is that server's /app.php.
        String server = System.getProperty("yctone.server");
        if (!TextUtils.isEmpty(server)) {
            BaseSPUtils.putString(Keys.URL_KEY, server);
            Keys.PHP_ONLINE = Keys.PHP_TEST = server + "/app.php";
        }
        InitUtils.getInstance().setApplication(this);
        if (InitUtils.isMainProcess(this)) {
            RouterIndex.register(this);
            InitUtils.getInstance().init();
        }
    }
}
