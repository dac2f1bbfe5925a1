/*
 * Activity list held as a list of AdvList items.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.AdvList;

import java.util.List;

public class ActivityData {
    public List<AdvList> items;


}
