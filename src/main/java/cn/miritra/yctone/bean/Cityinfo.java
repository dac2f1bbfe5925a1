/*
 * Area node with id, name, path and parent id that gives a picker its name and offers a shortened
 * name for display.
 */
package cn.miritra.yctone.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class Cityinfo implements Serializable {

    public String areaId;
    public String areaName;
    public String fullPath;
    public String parentId;
    public int position; // 当前城市在地图等级中的位置

    public Cityinfo() {
    }

    public Cityinfo(String city) {
        this.areaName = city;
    }

    public String getPickerViewText() {
        return areaName;
    }

    /**
     * Names of 9 or more characters become their first 6 plus "...", so a 10-character name shows
     * as 6 characters and the ellipsis; names of 7 or 8 characters come back whole, and null or
     * empty names pass through.
     */
    public String getAreaName() {
        if (!TextUtils.isEmpty(areaName))
            if (areaName.length() >= 9) {
                return areaName.substring(0, 6) + "...";
            }
        return areaName;
    }
}
