/*
 * Holds one feedback category as a numeric id paired with its display name.
 */
package cn.miritra.yctone.activity.me.other.bean;

public class HelpType {
    public int id;
    public String name;  // 类型名
}
