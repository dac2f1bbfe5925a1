/*
 * Named item whose two constructors both pass the fixed value 2 to the BaseBean constructor; the
 * second one also sets the name.
 */
package cn.miritra.yctone.bean.forum;

import cn.miritra.yctone.adapter.BaseBean;

public class FmCgyBean02 extends BaseBean {
    public String name;

    public FmCgyBean02() {
        super(2);
    }

    public FmCgyBean02(String s) {
        super(2);
        name = s;
    }
}
