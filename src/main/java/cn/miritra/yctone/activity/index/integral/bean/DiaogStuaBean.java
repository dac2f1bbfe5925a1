/*
 * A selectable area choice with an id, a display name and a selected flag;
 * WstintegralLeaderboardResponseBean.getList builds four of them.
 */
package cn.miritra.yctone.activity.index.integral.bean;

public class DiaogStuaBean {
    public int areaId;//	int	区域id
    public String name;//; string	区域名称
    public boolean issel;//是否选中

    public DiaogStuaBean(int areaId, String name, boolean issel) {
        this.areaId = areaId;
        this.issel = issel;
        this.name = name;
    }
}
