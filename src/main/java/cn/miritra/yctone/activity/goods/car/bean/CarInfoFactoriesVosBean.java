/*
 * Holds one car series entry: its id, an icon reference and the series name. It has plain getters
 * and setters with no added logic.
 */
package cn.miritra.yctone.activity.goods.car.bean;

public class CarInfoFactoriesVosBean {
    //归属id
    private String busSeriesId;
    private String ossIcon;
    //车型名称：例帕萨特
    private String seriesName;

    public String getBusSeriesId() {
        return busSeriesId;
    }

    public void setBusSeriesId(String busSeriesId) {
        this.busSeriesId = busSeriesId;
    }

    public String getOssIcon() {
        return ossIcon;
    }

    public void setOssIcon(String ossIcon) {
        this.ossIcon = ossIcon;
    }


    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
