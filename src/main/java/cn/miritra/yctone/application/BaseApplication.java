package cn.miritra.yctone.application;

import cn.miritra.yctone.aroute.RouterIndex;

/**
 * The Application the manifest names: gives com.utils.BaseApplication its application and sets up InitUtils
 * (init in the main process only; the background SDKs start from SplashFragment).
 */
public class BaseApplication extends com.utils.BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
        InitUtils.getInstance().setApplication(this);
        if (InitUtils.isMainProcess(this)) {
            RouterIndex.register(this);
            InitUtils.getInstance().init();
        }
    }
}
