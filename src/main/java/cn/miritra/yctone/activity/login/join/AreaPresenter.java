/*
 * Keeps one flat list of area records and answers province, city and county queries by matching
 * each record's parentId. Top-level records have parentId "0". managerAreaData must run before any
 * query, because until then every lookup searches an empty list.
 */
package cn.miritra.yctone.activity.login.join;

import android.text.TextUtils;

import cn.miritra.yctone.bean.Cityinfo;

import java.util.ArrayList;
import java.util.List;

public class AreaPresenter {
    /**
     * When true, three placeholder records are put ahead of the real data each time
     * managerAreaData loads a list.
     */
    private boolean isLimit;
    private List<Cityinfo> allItems = new ArrayList<>();// 所有的地址(省/市/县)
    private List<Cityinfo> provinceItems = new ArrayList<>();// 省

    public void managerAreaData(List<Cityinfo> cityList, boolean isLimit) {
        this.isLimit = isLimit;
        // 1. 有可能数据没有返回
        if (cityList == null || cityList.size() <= 0) return;
        // Clearing comes after the null/empty check, so an empty input keeps the earlier list
        // while isLimit still takes the new value.
        allItems.clear();
        // 2.做一个判断是否限制区域
        if (this.isLimit) {
            // The placeholders chain by id: "0" to -10001 to -10002 to -10003. The province list
            // starts with qb1, getCityItems("-10001") returns qb2, and getAreaItems("-10002")
            // returns qb3.
            Cityinfo qb1 = new Cityinfo();
            qb1.areaName = "不限";
            qb1.parentId = "0";
            qb1.areaId = "-10001";
            Cityinfo qb2 = new Cityinfo();
            qb2.areaName = "不限";
            qb2.parentId = "-10001";
            qb2.areaId = "-10002";
            Cityinfo qb3 = new Cityinfo();
            qb3.areaName = "不限";
            qb3.parentId = "-10002";
            qb3.areaId = "-10003";
            allItems.add(qb1);
            allItems.add(qb2);
            allItems.add(qb3);
        }
        // 3. 省/市/县有数据
        allItems.addAll(cityList);
        // 4. 获取省份的集合
        provinceItems = getItems(allItems, "0");
    }

    public List<Cityinfo> getProvinceItems() {
        return provinceItems;
    }

    public List<Cityinfo> getCityItems(String parentId) {
        return getItems(allItems, parentId);
    }

    /**
     * Uses the same parentId filter as getCityItems; the level depends only on the id that is
     * passed in.
     */
    public List<Cityinfo> getAreaItems(String parentId) {
        return getItems(allItems, parentId);
    }

    /**
     * Returns the first record whose areaId equals the argument, or null when no record matches.
     */
    public Cityinfo findCityById(String areaId) {
        for (Cityinfo info : allItems) {
            if (areaId.equals(info.areaId)) {
                return info;
            }
        }
        return null;
    }

    private List<Cityinfo> getItems(List<Cityinfo> items, String parentId) {
        // An empty or null parentId gives null rather than an empty list. Otherwise every match is
        // returned in load order, duplicates included.
        if (TextUtils.isEmpty(parentId)) return null;
        List<Cityinfo> list = new ArrayList<>();
        for (Cityinfo info : items) {
            if (parentId.equals(info.parentId)) {
                list.add(info);
            }
        }
        return list;
    }

}
