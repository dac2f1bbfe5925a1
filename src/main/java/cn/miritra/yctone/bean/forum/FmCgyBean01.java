/*
 * Named item whose two constructors both pass the fixed value 1 to the BaseBean constructor; the
 * second one also sets the name.
 */
package cn.miritra.yctone.bean.forum;

import cn.miritra.yctone.adapter.BaseBean;

public class FmCgyBean01 extends BaseBean {
    public String name;

    public FmCgyBean01() {
        super(1);
    }

    public FmCgyBean01(String s) {
        super(1);
        name = s;
    }
}
