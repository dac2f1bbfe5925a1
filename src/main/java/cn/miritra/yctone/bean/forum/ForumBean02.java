/*
 * BaseBean subclass with no fields whose only content is passing 2 to the BaseBean constructor.
 */
package cn.miritra.yctone.bean.forum;

import cn.miritra.yctone.adapter.BaseBean;

public class ForumBean02 extends BaseBean {
    public ForumBean02() {
        super(2);
    }
}
