/*
 * Request body carrying the engine and series ids. Values are set only through the constructor.
 */
package cn.miritra.yctone.activity.goods.car.bean;

public class RqCarInfoBean {
    //归属id
    private String busSeriesEngineId;
    private String busSeriesId;

    public RqCarInfoBean(String busSeriesEngineId, String busSeriesId) {
        this.busSeriesEngineId = busSeriesEngineId;
        this.busSeriesId = busSeriesId;
    }
}
