/*
 * Settings row. Each constructor passes itemType to BaseBean and fills name, and version where
 * given; any field it does not set stays null.
 */
package cn.miritra.yctone.bean;

/**
 * 设置
 */
public class SetBean extends BaseBean {


    public String version;
    public String name;

    public SetBean(int itemType) {
        super(itemType);
    }

    public SetBean(String name, int itemType) {
        super(itemType);
        this.name = name;
    }

    public SetBean(String name, String version, int itemType) {
        super(itemType);
        this.name = name;
        this.version = version;
    }

}
