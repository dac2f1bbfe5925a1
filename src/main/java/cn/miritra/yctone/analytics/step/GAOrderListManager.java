/*
 * Holds one shared list of GAOrderList orders in a lazily created instance; setGaOrderList stores
 * the given list itself, not a copy, and getGaOrderList returns null until something is set.
 */
package cn.miritra.yctone.analytics.step;

import cn.miritra.yctone.bean.GAOrderList;

import java.util.List;

public class GAOrderListManager {
    private List<GAOrderList> gaOrderList;
    private static GAOrderListManager mInstance;

    public static GAOrderListManager getInstance() {
        if (mInstance == null) {
            synchronized (GAOrderListManager.class) {
                mInstance = new GAOrderListManager();
            }
        }
        return mInstance;
    }

    public List<GAOrderList> getGaOrderList() {
        return gaOrderList;
    }

    public void setGaOrderList(List<GAOrderList> gaOrderList) {
        this.gaOrderList = gaOrderList;
    }
}
