/*
 * Wraps a list of GoodBean lines under the field items.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class GoodData {
    public List<GoodBean> items;

    public GoodData(List<GoodBean> items) {
        this.items = items;
    }
}
