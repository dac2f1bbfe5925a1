/*
 * A list row of advertisement entries whose constructor fixes its type to 1.
 */
package cn.miritra.yctone.bean.main;

import cn.miritra.yctone.adapter.BaseBean;

import java.util.List;

public class HeaderBean extends BaseBean {
    public HeaderBean() {
        type = 1;
    }

    public List<AdvList> advList;
}
