// Stand-in for MobAPM's core (com.mob.mobapm.core, not served on Maven Central; obfuscated name kept):
// MobAPM reporting is not rebuilt; it only records whether the app is in the foreground (c) or background (a).
package com.mob.mobapm.core;

public class b {
    private static final b INSTANCE = new b();
    private boolean foreground;

    public static b d() {
        return INSTANCE;
    }

    /** The app came to the foreground. */
    public void c() {
        foreground = true;
    }

    /** The app went to the background. */
    public void a() {
        foreground = false;
    }
}
