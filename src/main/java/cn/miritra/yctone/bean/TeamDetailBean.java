/*
 * Fixed list row with an icon resource, a label and an arrow flag. The constructor always passes 1
 * to the BaseBean constructor.
 */
package cn.miritra.yctone.bean;

public class TeamDetailBean extends BaseBean {

    public String name;
    public int icon;
    public boolean isArrow;

    public TeamDetailBean(int icon, String name, boolean isArrow) {
        super(1);
        this.icon = icon;
        this.name = name;
        this.isArrow = isArrow;
    }
}
