/*
 * Holds one factory under a brand: the brand id, the factory id, a display name and the list of
 * series it makes. Getters and setters pass values through unchanged. CarBrandBDialog hands a list
 * of these to CarFactoriesGroupedAdapter for display.
 */
package cn.miritra.yctone.activity.goods.car.bean;

import java.util.List;

/**
 * 厂商信息
 */
public class CarInfoFactoriesBean {
    //品牌id
    private String busBrandId;
    private String busFctId;

    private String fctName;
    //车型
    private List<CarInfoFactoriesVosBean> carInfoSeriesVOS;

    public String getBusBrandId() {
        return busBrandId;
    }

    public void setBusBrandId(String busBrandId) {
        this.busBrandId = busBrandId;
    }

    public String getBusFctId() {
        return busFctId;
    }

    public void setBusFctId(String busFctId) {
        this.busFctId = busFctId;
    }

    public String getFctName() {
        return fctName;
    }

    public void setFctName(String fctName) {
        this.fctName = fctName;
    }

    public List<CarInfoFactoriesVosBean> getCarInfoSeriesVOS() {
        return carInfoSeriesVOS;
    }

    public void setCarInfoSeriesVOS(List<CarInfoFactoriesVosBean> carInfoSeriesVOS) {
        this.carInfoSeriesVOS = carInfoSeriesVOS;
    }
}
