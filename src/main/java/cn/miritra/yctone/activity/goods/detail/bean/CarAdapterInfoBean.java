/*
 * Holds three car description strings behind getters and setters. Each getter prepends an empty
 * string, so an unset field comes back as the text "null" rather than a null reference.
 */
package cn.miritra.yctone.activity.goods.detail.bean;

import java.io.Serializable;

public class CarAdapterInfoBean implements Serializable {

    private String carBrandInfo;
    private String carFactoryInfo;
    private String carSeriesInfo;

    public String getCarBrandInfo() {
        // Concatenation turns a null field into "null", so a caller's null or empty check never
        // fires here.
        return "" + carBrandInfo;
    }

    public void setCarBrandInfo(String carBrandInfo) {
        this.carBrandInfo = carBrandInfo;
    }

    public String getCarFactoryInfo() {
        return "" + carFactoryInfo;
    }

    public void setCarFactoryInfo(String carFactoryInfo) {
        this.carFactoryInfo = carFactoryInfo;
    }

    public String getCarSeriesInfo() {
        return "" + carSeriesInfo;
    }

    public void setCarSeriesInfo(String carSeriesInfo) {
        this.carSeriesInfo = carSeriesInfo;
    }
}
