/*
 * Plain holder for a response head, a string payload and two list positions.
 */
package cn.miritra.yctone.activity.index.join.bean;

import com.miritra.base.app.bean.BaseResponseHead;

public class StoreResultBean {

    public BaseResponseHead head;
    public String data;
    public int listPositionCT0;
    public int listPositionCT1;
}
