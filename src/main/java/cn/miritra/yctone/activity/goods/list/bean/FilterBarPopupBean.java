package cn.miritra.yctone.activity.goods.list.bean;

import cn.miritra.yctone.activity.goods.list.GoodsListType;

/**
 * One item of the goods list filter bar (an applied activity, category or supplier filter).
 * type uses the target-type codes of GoodsListType; items start ticked, unticking removes the filter.
 */
public class FilterBarPopupBean {
    private String type;
    private String value;
    private boolean checked = true;

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isActivity() {
        return GoodsListType.isActivity(type);
    }

    public boolean isCategory() {
        return GoodsListType.isCategory(type);
    }

    public boolean isSupplier() {
        return GoodsListType.isSupplier(type);
    }
}
