package cn.miritra.yctone.activity.goods.store.bean;

public class RsSupplierLicenseBean {
}
