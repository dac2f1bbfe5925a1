/*
 * Fixed groups of Android manifest permission names, each a String[] that can go straight into the
 * varargs of XPermission.permissions so that the whole group is asked for together.
 */
package cn.miritra.permission;

import android.Manifest;

/**
 * Runtime permission groups to pass to {@link XPermission#permissions(String...)}.
 */
public final class Permission {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};

    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private Permission() {
    }
}
