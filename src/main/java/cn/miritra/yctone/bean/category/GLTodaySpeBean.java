/*
 * Response wrapper pairing a header with a GLTodaySpeData payload, and Serializable so the whole
 * object can be passed on at once.
 */
package cn.miritra.yctone.bean.category;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.RHead;

import java.io.Serializable;

public class GLTodaySpeBean extends BaseBean implements Serializable {
    public RHead head;

    public GLTodaySpeData data;
}
