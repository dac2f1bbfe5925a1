/*
 * The logistics query reply: a response head plus the list of shipment records.
 */
package cn.miritra.yctone.activity.me.order.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;
import java.util.ArrayList;

public class RsLogisticsDataBean implements Serializable {
    public BaseResponseHead head;
    public ArrayList<RsLogisticsItemBean> data;
}
