/*
 * Holds one selectable spec within a model year: its display name, its id and a selection flag.
 */
package cn.miritra.yctone.activity.goods.car.bean;

public class CarInfoYearsListBean {
    //车型名称
    private String specName;
    private String busSpecId;
    //是否选中
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBusSpecId() {
        return busSpecId;
    }

    public void setBusSpecId(String busSpecId) {
        this.busSpecId = busSpecId;
    }

    /**
     * Never returns null: a null specName is returned as the text "null".
     */
    public String getSpecName() {
        return "" + specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
