package cn.miritra.yctone.supplier.bean;

/**
 * Older name of com.miritra.base.app.bean.SupplierLoginInfo (get() / getToken() come from there).
 */
public class SupplierLoginInfo extends com.miritra.base.app.bean.SupplierLoginInfo {
}
