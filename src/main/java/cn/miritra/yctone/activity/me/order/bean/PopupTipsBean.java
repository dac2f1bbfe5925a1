/*
 * Holds a popup tip's title, content, icon and whether it should be shown.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class PopupTipsBean implements Serializable {
    public boolean isShow;
    public String content;
    public String title;
    public String icon;
}
