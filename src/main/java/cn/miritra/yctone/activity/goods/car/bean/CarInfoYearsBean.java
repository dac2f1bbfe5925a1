/*
 * Holds one model-year group: its id, a year label and the specs offered that year. It can also
 * clear the selection flag across several groups at once.
 */
package cn.miritra.yctone.activity.goods.car.bean;

import java.util.List;

public class CarInfoYearsBean {
    //归属id
    private String busSeriesYearId;
    //年款：例16,18
    private String yearType;

    //车型
    private List<CarInfoYearsListBean> carInfoSpecVOList;

    public String getBusSeriesYearId() {
        return busSeriesYearId;
    }

    public void setBusSeriesYearId(String busSeriesYearId) {
        this.busSeriesYearId = busSeriesYearId;
    }

    public String getYearType() {
        return yearType;
    }

    public void setYearType(String yearType) {
        this.yearType = yearType;
    }

    public List<CarInfoYearsListBean> getCarInfoSpecVOList() {
        return carInfoSpecVOList;
    }

    public void setCarInfoSpecVOList(List<CarInfoYearsListBean> carInfoSpecVOList) {
        this.carInfoSpecVOList = carInfoSpecVOList;
    }

    /**
     * Does not use this object's own fields. It sets isSelect to false on every spec in every
     * group of the given list. A null list, or a group whose spec list is null, throws
     * NullPointerException.
     */
    public void setClearSelect(List<CarInfoYearsBean> carModelLeftBeans) {
        for (CarInfoYearsBean bean : carModelLeftBeans) {
            for (CarInfoYearsListBean carModelHeadBean : bean.getCarInfoSpecVOList()) {
                carModelHeadBean.setSelect(false);
            }
        }
    }

}
