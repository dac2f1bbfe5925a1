/*
 * Plain serializable holder for a tip's icon, title, content, popup details and visibility flag.
 */
package cn.miritra.yctone.activity.me.order.bean;

import java.io.Serializable;

public class TipsBean implements Serializable {

    public String icon;
    public String title;
    public String content;
    public PopupTipsBean popupTips;
    public boolean isShow;
}
