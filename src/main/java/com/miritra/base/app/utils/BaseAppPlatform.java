/*
 * Holds the app-wide platform, CAR_HOUSE_B by default, as a singleton together with the supplier
 * ID used in requests. The ID is cached lazily: getSupplierId reads it from SupplierLoginInfo only
 * while unset, and setPlatform clears it so the next read loads it again.
 */
package com.miritra.base.app.utils;

import com.miritra.base.app.bean.SupplierLoginInfo;

/**
 * 应用平台，用于区分当前应用与供应商应用
 */
public class BaseAppPlatform {
    private static BaseAppPlatform appPlatform = new BaseAppPlatform();

    public static BaseAppPlatform getInstance() {
        return appPlatform;
    }

    /**
     * 当前应用平台
     */
    private Platform platform = Platform.CAR_HOUSE_B;

    /**
     * 切换应用平台，并清空缓存的供应商ID
     */
    public void setPlatform(Platform appPlatform) {
        this.platform = appPlatform;
        supplierId = null;
    }

    /**
     * @return true是供应商，false 不是供应商
     */
    public boolean isSupplier() {
        return platform == Platform.SUPPLIER;
    }

    private String supplierId;

    /**
     * 接口所有的供应商ID都用这个ID
     */
    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierId() {
        if (supplierId == null) {
            // A value passed to setSupplierId is returned instead until setPlatform clears it.
            supplierId = SupplierLoginInfo.get().getUserId();
        }
        return supplierId;
    }

    public enum Platform {
        /**
         * 默认平台
         */
        CAR_HOUSE_B,
        /**
         * 供应商
         */
        SUPPLIER
    }
}
