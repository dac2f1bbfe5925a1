package com.miritra.base.app.bean;

import com.utils.BaseSPUtils;

import java.io.Serializable;

/**
 * The supplier login (reply of SB /tokens), kept in the settings while the supplier is logged in.
 */
public class SupplierLoginInfo implements Serializable {

    private static final String KEY = "SupplierLoginInfo";

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The stored login, or an empty one (no token) when the supplier is logged out.
     */
    public static SupplierLoginInfo get() {
        SupplierLoginInfo info = BaseSPUtils.getObject(KEY, SupplierLoginInfo.class);
        return info == null ? new SupplierLoginInfo() : info;
    }

    public void put() {
        BaseSPUtils.putObject(KEY, this);
    }

    public static void clear() {
        BaseSPUtils.putString(KEY, "");
    }
}
