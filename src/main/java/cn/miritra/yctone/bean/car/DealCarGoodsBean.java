/*
 * Supplier group of flattened rows; items starts empty so rows can be appended at once.
 */
package cn.miritra.yctone.bean.car;

import java.util.ArrayList;
import java.util.List;

public class DealCarGoodsBean {
    public CarSupplierBean supplier;
    public List<DealCarGoodsActivityBean> items = new ArrayList<>();
}
