/*
 * List item with three forms, told apart by the type code each constructor passes to BaseBean: 1
 * for name and icon, 2 for name, description and arrow flag, 3 for position only.
 */
package cn.miritra.yctone.bean;

public class AccountBean extends BaseBean {
    public String name, icon,desc;
    public int position;
    public boolean isArrow;

    public AccountBean(String name, String icon, int position) {
        super(1);
        this.name = name;
        this.icon = icon;
        this.position = position;
    }

    public AccountBean(String name, String desc, boolean isArrow, int position) {
        super(2);
        this.name = name;
        this.desc = desc;
        this.isArrow = isArrow;
        this.position = position;
    }
    public AccountBean( int position) {
        super(3);
        this.position = position;
    }
}
