/*
 * Chooses a push implementation for the running device, with a single lazily created factory
 * instance that hands creation to the inherited static methods.
 */
package com.lib.push.factory;

import android.app.Application;

import com.coloros.mcssdk.PushManager;
import com.lib.push.OSHelper;
import com.lib.push.core.IPush;

public class OSPushFactory extends PushFactory {

    private static OSPushFactory instance;

    public static OSPushFactory getInstance() {
        if (instance == null) {
            instance = new OSPushFactory();
        }
        return instance;
    }

    public IPush getOSPush(Application application) {
        // Checks run in order and the first match wins; an OPPO device where PushManager reports
        // no support falls through to the VIVO check, then to JPush.
        return OSHelper.isMIUI()
                ? createMIPush()
                : OSHelper.isEMUI()
                ? createHWPush()
                : OSHelper.isOPPO()
                && PushManager.isSupportPush(application)
                ? createOPPOPush()
                : OSHelper.isVIVO()
                ? createVIVOPush()
                : createJPush();
    }

}
