/*
 * BaseBean subclass with no fields whose only content is passing 3 to the BaseBean constructor.
 */
package cn.miritra.yctone.bean.forum;

import cn.miritra.yctone.adapter.BaseBean;

public class ForumBean03 extends BaseBean {
    public ForumBean03() {
        super(3);
    }
}
