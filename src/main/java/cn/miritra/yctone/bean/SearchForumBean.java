/*
 * A list adapter item carrying a forum name; the no-argument constructor leaves the name null.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

public class SearchForumBean extends BaseBean {
    public String name;
    public SearchForumBean() {
    }

    public SearchForumBean(String name) {
        this.name = name;
    }
}
