/*
 * Bottom bar icon entry with a name, a local icon, and icon strings.
 */
package cn.miritra.yctone.bean;

import android.text.TextUtils;

public class BottomIconsBean {
    public BottomIconsBean() {
    }

    public BottomIconsBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String name;
    public String iconDefault;
    public String iconSelected;
    public int icon;

    /**
     * Only values starting with "http" or empty ones pass: "icons/home" gives null, while null or
     * "" is returned as is.
     */
    public String getIconJson() {
        if (!TextUtils.isEmpty(iconJson) && !iconJson.startsWith("http")) {
            return null;
        }
        return iconJson;
    }

    public void setIconJson(String iconJson) {
        this.iconJson = iconJson;
    }

    public String iconJson;
}
