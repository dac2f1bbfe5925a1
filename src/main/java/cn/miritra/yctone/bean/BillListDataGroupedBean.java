/*
 * Bill list page whose getGroups merges pages of items and splits them by month into new groups,
 * each holding its month label, the given type and that month's items.
 */
package cn.miritra.yctone.bean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BillListDataGroupedBean extends PagerBean {
    public String month;
    public List<BillListItemBean> items;
    public int mType;

    // 按月份分组，月份倒序
    public ArrayList<BillListDataGroupedBean> getGroups(ArrayList<BillListDataGroupedBean> allDatas, int type) {
        ArrayList<BillListDataGroupedBean> datas = new ArrayList<>();
        try {
            if (allDatas != null) {
                for (BillListDataGroupedBean groupe : allDatas) {
                    // Prepends each page's items to this instance's own list, which keeps growing
                    // across calls: pages A then B give B's, A's, then the original items. A null
                    // list here throws; the catch then returns an empty result.
                    items.addAll(0, groupe.items);
                }
            }

            if (items != null && items.size() > 0) {
                TreeMap<Long, List<BillListItemBean>> maps = new TreeMap<>();
                for (BillListItemBean item : items) {
                    List<BillListItemBean> children = maps.get(item.getYMLong());
                    if (children == null) {
                        children = new ArrayList<>();
                    }
                    children.add(item);
                    maps.put(item.getYMLong(), children);
                }

                // descendingMap walks the largest key first; items whose month fails to parse get
                // key 0 and form the last group.
                for (Map.Entry<Long, List<BillListItemBean>> map : maps.descendingMap().entrySet()) {
                    BillListDataGroupedBean data = new BillListDataGroupedBean();
                    data.month = BaseStringUtils.DateToStrYm(map.getKey());
                    data.mType = type;
                    data.items = map.getValue();
                    datas.add(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }
}
