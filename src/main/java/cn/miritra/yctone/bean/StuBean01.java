/*
 * An adapter item built with BaseBean value 1 that holds StudyTopBean items in a list that starts
 * empty, so it is not null after construction.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class StuBean01 extends BaseBean {
    public List<StudyTopBean.Item> items = new ArrayList<>();

    public StuBean01() {
        super(1);
    }
}
