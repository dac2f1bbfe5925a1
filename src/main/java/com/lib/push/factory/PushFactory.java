/*
 * Creates IPush implementations by reflection, one static method per push class, each falling back
 * to JPush when construction fails.
 */
package com.lib.push.factory;

import com.lib.push.core.HWPush;
import com.lib.push.core.IPush;
import com.lib.push.core.JPush;
import com.lib.push.core.MIPush;
import com.lib.push.core.OPPOPush;
import com.lib.push.core.VIVOPush;

public class PushFactory {

    /**
     * Calls the class's public no-arg constructor; any exception, including one from a null class,
     * is printed and replaced by a new JPush, so callers never receive null.
     */
    public static IPush createPush(Class<? extends IPush> pushClass) {
        IPush push = null;
        try {
            push = pushClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            push = new JPush();
        }
        return push;
    }

    public static IPush createJPush() {
        return createPush(JPush.class);
    }

    public static IPush createMIPush() {
        return createPush(MIPush.class);
    }

    public static IPush createHWPush() {
        return createPush(HWPush.class);
    }

    public static IPush createOPPOPush() {
        return createPush(OPPOPush.class);
    }

    public static IPush createVIVOPush() {
        return createPush(VIVOPush.class);
    }

    /**
     * Gives the same result as createJPush.
     */
    public static IPush createDefPush() {
        return createPush(JPush.class);
    }
}
