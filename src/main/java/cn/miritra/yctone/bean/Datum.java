/*
 * Selectable service entry with ids, name and an isChecked flag, whose serviceName is what the
 * picker shows.
 */
package cn.miritra.yctone.bean;

public class Datum {

    public String serviceId;
    public String businessId;
    public String serviceName;
    public String parentId;
    public boolean isChecked; // 是否选中

    public String getPickerViewText() {
        return serviceName;
    }

}
