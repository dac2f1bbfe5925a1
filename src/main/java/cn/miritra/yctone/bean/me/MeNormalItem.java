/*
 * Describes a plain "me" list row with an icon, a name, optional right text and a click position.
 * Every constructor passes 3 to BaseBean as the row type.
 */
package cn.miritra.yctone.bean.me;

import cn.miritra.yctone.adapter.BaseBean;

/**
 * @描述 我的
 */
public class MeNormalItem extends BaseBean {
    public int icon;
    public String name;
    public String rightText;// 后边显示信息，有时有，有时没有
    public int position;// 位置，点击判断

    public MeNormalItem(int icon, String name, String rightText, int position) {
        super(3);
        this.icon = icon;
        this.name = name;
        this.rightText = rightText;
        this.position = position;
    }

    public MeNormalItem(int icon, String name, int position) {
        super(3);
        this.icon = icon;
        this.name = name;
        this.position = position;
    }

    /**
     * position keeps its default 0 here and in the four-argument constructor with a type, so those
     * rows can't be told apart by position.
     */
    public MeNormalItem(int icon, String name) {
        super(3);
        this.icon = icon;
        this.name = name;
    }

    public MeNormalItem(int icon, int type, String name, String rightText) {
        super(3);
        this.icon = icon;
        this.name = name;
        // Overwrites the 3 set by super(3), so the row ends up with the caller's type.
        this.type = type;
        this.rightText = rightText;
    }
}
