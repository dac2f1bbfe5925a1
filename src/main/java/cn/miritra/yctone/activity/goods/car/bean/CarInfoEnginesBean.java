/*
 * Holds one engine or displacement entry for the left list of CarBrandCDialog. It carries the
 * engine and series ids that together request the year list, plus a selection flag that only
 * drives row highlighting.
 */
package cn.miritra.yctone.activity.goods.car.bean;

import java.util.List;

public class CarInfoEnginesBean {
    //归属id
    private String busSeriesEngineId;
    //车型名称：例1.4T
    private String displacement;
    /**
     * Series id, sent together with busSeriesEngineId in the years request.
     */
    private String busSeriesId;
    //是否选中
    private boolean isSelect;

    /**
     * Does not use this object's own fields. It sets isSelect to false on every element of the
     * given list and is called before marking one entry selected, so only one stays highlighted. A
     * null list throws NullPointerException.
     */
    public void setClearSelect(List<CarInfoEnginesBean> carEnginesBeans) {
        for (CarInfoEnginesBean moderHeadFindUidBeans : carEnginesBeans) {
            moderHeadFindUidBeans.setSelect(false);
        }
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBusSeriesEngineId() {
        return busSeriesEngineId;
    }

    public void setBusSeriesEngineId(String busSeriesEngineId) {
        this.busSeriesEngineId = busSeriesEngineId;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getBusSeriesId() {
        return busSeriesId;
    }

    public void setBusSeriesId(String busSeriesId) {
        this.busSeriesId = busSeriesId;
    }
}
