/*
 * A sort option with a display name and a checked flag. getList builds a new two-entry list on
 * each call, with only the first option checked.
 */
package cn.miritra.yctone.activity.goods.list.popup;

import java.util.ArrayList;
import java.util.List;

public class DefCheckBean {
    public boolean isCheck;
    public String name;

    public DefCheckBean(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }

    public static List<DefCheckBean> getList() {
        List<DefCheckBean> list = new ArrayList<>();
        list.add(new DefCheckBean("默认排序", true));
        list.add(new DefCheckBean("评分最高", false));
        return list;
    }
}
