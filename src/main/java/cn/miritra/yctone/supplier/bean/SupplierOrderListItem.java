package cn.miritra.yctone.supplier.bean;

public class SupplierOrderListItem {
}
