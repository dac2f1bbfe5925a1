/*
 * Reply envelope pairing the shared response head with a list of SorderService rows.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class BusinesListBean {
    public BaseResponseHead head;
    public BusinesListData data;
}
