/*
 * Forum entry holding StudyTopBean items. It starts with an empty list and passes 1 to BaseBean's
 * constructor.
 */
package cn.miritra.yctone.bean.forum;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.StudyTopBean;

import java.util.ArrayList;
import java.util.List;

public class ForumBean01 extends BaseBean{
    public List<StudyTopBean.Item> items = new ArrayList<>();

    public ForumBean01() {
        super(1);
    }
}
