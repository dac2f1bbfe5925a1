/*
 * Serializable holder of the BackPayWayItem choices, in server order.
 */
package cn.miritra.yctone.bean.aftersale;

import java.io.Serializable;
import java.util.List;

public class BackPayWayData implements Serializable {
    public List<BackPayWayItem> items;
}
