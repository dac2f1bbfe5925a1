/*
 * Flattens the store-needs page response into one list of display rows and fetches that page.
 * getItems walks the top-level items: a swiper row is copied through, and a tabs row is followed
 * by title and goods rows expanded from its children. Each row gets a layout key and a running
 * index. The list indexes of the tab title rows are kept in static state shared with getPosition
 * and getPositions, so those methods reflect the most recent getItems call. An end marker closes
 * the returned list.
 */
package cn.miritra.yctone.activity.index.activity.storeneeds;

import android.app.Activity;

import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

public class StoreNeedsPresenter {

    /**
     * List indexes, in the last list built, of the title rows that open each tab section; shared
     * by all callers and reset by getItems.
     */
    private static List<Integer> positions = new ArrayList<>();
    /**
     * Next index to assign. addItem reads and then increments it, so each row's itemPosition
     * equals its index in the list.
     */
    private static int position = 0;

    public static List<IndexItemBean> getItems(List<IndexItemBean> items) {

        List<IndexItemBean> list = new ArrayList<>();
        // Resetting the static state makes each call number rows from zero and discards the
        // previous call's title positions.
        positions.clear();
        position = 0;
        for (IndexItemBean item : items) {

            String layoutKey = item.layoutKey;
            // Items with any other layout key match no case and are dropped; a null key makes the
            // String switch throw.
            switch (layoutKey) {
                case "store_module_swiper":
                    addItem(list, item);
                    break;
                case "store_module_tabs":
                    addItem(list, item);

                    ArrayList<IndexItemBean> childItems = item.items;

                    // Child 0 supplies the hot and special sections; every later child becomes a
                    // titled goods section.
                    if (childItems != null && childItems.size() > 0) {
                        for (int i = 0; i < childItems.size(); i++) {
                            // Each child is wrapped so that a failing one stops part-way while the
                            // rest continue. For example, a hot list with only two entries adds
                            // its title, then throws at get(2), so no hot_one row and no specials
                            // are added for that child.
                            try {
                                IndexItemBean childItem = item.items.get(i);
                                if (i == 0) {
                                    ArrayList<IndexItemBean> hots = childItem.storeReds;
                                    if (hots != null && hots.size() > 0) {
                                        // The first hot entry is relabelled as a title and its
                                        // index is recorded as a tab anchor; entries 1 to 3 are
                                        // grouped under one new hot_one row.
                                        IndexItemBean presellTitle = hots.get(0);
                                        presellTitle.layoutKey = "store_module_title";
                                        positions.add(position);
                                        addItem(list, presellTitle);

                                        IndexItemBean itemBean = new IndexItemBean();
                                        itemBean.layoutKey = "store_module_hot_one";
                                        itemBean.items = new ArrayList<>();
                                        IndexItemBean itemBean1 = hots.get(1);
                                        IndexItemBean itemBean2 = hots.get(2);
                                        IndexItemBean itemBean3 = hots.get(3);
                                        itemBean.items.add(itemBean1);
                                        itemBean.items.add(itemBean2);
                                        itemBean.items.add(itemBean3);
                                        addItem(list, itemBean);
                                    }

                                    // Specials give a title from entry 0 and two hot_two rows from
                                    // entries 1 and 2; this title is not recorded in positions.
                                    ArrayList<IndexItemBean> specials = childItem.storeSpecials;
                                    if (specials != null && specials.size() > 0) {
                                        IndexItemBean presellTitle = specials.get(0);
                                        presellTitle.layoutKey = "store_module_title";
                                        addItem(list, presellTitle);
                                        IndexItemBean book = specials.get(1);
                                        book.layoutKey = "store_module_hot_two";
                                        addItem(list, book);
                                        IndexItemBean stationery = specials.get(2);
                                        stationery.layoutKey = "store_module_hot_two";
                                        addItem(list, stationery);
                                    }

                                } else {
                                    // Later children become titles flagged isTwo and are recorded
                                    // as tab anchors, followed by one hot_goods row for each entry
                                    // in their own items.
                                    childItem.layoutKey = "store_module_title";
                                    childItem.isTwo = true;
                                    positions.add(position);
                                    addItem(list, childItem);
                                    ArrayList<IndexItemBean> warmTops = childItem.items;
                                    for (int j = 0; j < warmTops.size(); j++) {
                                        IndexItemBean warm = warmTops.get(j);
                                        warm.layoutKey = "store_module_hot_goods";
                                        // Only the last goods row of each section gets
                                        // isVisibleLine set.
                                        if (j == warmTops.size() - 1) {
                                            warm.isVisibleLine = true;
                                        }
                                        addItem(list, warm);
                                    }
                                }

                            } catch (Throwable t) {
                            }
                        }
                    }
                    break;
            }
        }
        // The end marker is added directly rather than through addItem, so it gets no itemPosition
        // and does not advance the counter.
        IndexItemBean itemBean = new IndexItemBean();
        itemBean.layoutKey = "store_module_end";
        list.add(itemBean);
        return list;
    }

    /**
     * Example: with position at 3 and three rows already in the list, the item gets itemPosition
     * 3, lands at index 3, and position becomes 4.
     */
    private static void addItem(List<IndexItemBean> list, IndexItemBean item) {
        item.itemPosition = position++;
        list.add(item);
    }

    /**
     * Maps a tab index to the list index of its title row; with positions [0, 5], getPosition(1)
     * returns 5. An index out of range throws from List.get.
     */
    public static int getPosition(int position) {
        return positions.get(position);
    }


    /**
     * Returns the live static list, so the next getItems call clears and refills the list that
     * callers hold.
     */
    public static List<Integer> getPositions() {
        return positions;
    }

    /**
     * 门店刚需
     */
    public static void storeRigidDemand(Activity mActivity, StringCallback<ActivityCommData> callBack) {
        // Posts the shared base request data to the fixed store-needs path on the base host.
        String url = Keys.getBaseUrl() + "/mapi/index/page/storerigiddemand.json";
        OkHttpPresenter.with(mActivity)
                .post(url, JsonMapUtils.getBaseRequestData(), callBack);
    }
}
