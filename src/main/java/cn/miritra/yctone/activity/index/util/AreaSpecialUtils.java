/*
 * Turns the raw component list of an area page into the list the page renders. Each known
 * layoutKey gets a numeric type, the swiper becomes the header bean, and the children of a tabs
 * component are spread into the list while their names become tab beans. The number of components
 * met before the first tabs component decides where a single combined tab-bar item is inserted. A
 * non-empty result always ends with a filler item.
 */
package cn.miritra.yctone.activity.index.util;

import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexData;
import cn.miritra.yctone.bean.main.IndexItemBean;

import java.util.ArrayList;
import java.util.List;

public class AreaSpecialUtils {
    /**
     * 专区数据---辅助渲染
     * 主要添加(初始化部分数据 和 添加占位item)
     */
    public static IndexData getAreaSpecialList(IndexData bean) {
        IndexData reqData = new IndexData();
        List<BaseBean> tabs = new ArrayList<>();
        List<IndexItemBean> components = new ArrayList<>();
        // Null or empty input returns the fresh IndexData at once, with no components list
        // assigned and no filler item.
        if (bean == null || bean.components == null || bean.components.size() == 0) return reqData;
        // head counts the components added before the first tabs component and becomes the
        // insertion index of the tab bar; e.g. header, spacing, flash sale, tabs gives head = 3,
        // so the bar lands at index 3, just before the first tab child.
        int head = 0;//记录head 头高度，通过他 来客户从哪一个地方吸 吸顶的index
        boolean firstHeight = true;
        for (int i = 0; i < bean.components.size(); i++) {
            IndexItemBean item = bean.components.get(i);
            // A layoutKey that matches no case falls through and is dropped, while a null
            // layoutKey throws in the string switch.
            switch (item.layoutKey) {
                case "area_module_swiper":
                    //轮播图
                    reqData.headBean = item;
                    break;
                case "area_module_header":
                    //头部
                    if (firstHeight) {
                        head += 1;//加上头 的高度
                    }
                    item.type = 3;
                    components.add(item);
                    break;
                case "area_spacing_10":
                    //分割线
                    if (firstHeight) {
                        head += 1;//加上 分割线 的高度
                    }
                    item.type = 2;
                    components.add(item);
                    break;
                case "area_module_4":
                    if (firstHeight) {
                        head += 1;
                    }
                    item.type = 6;
                    components.add(item);
                    break;
                case "area_module_1":
                    if (firstHeight) {
                        head += 1;
                    }
                    item.type = 5;
                    components.add(item);
                    break;
                case "area_module_flash_sale":
                    //秒杀
                    if (firstHeight) {
                        head += 1;//加上 秒杀 的高度
                    }
                    item.type = 4;
                    item.extra = bean.responseTime;
                    components.add(item);
                    break;
                case "area_module_tabs":
                    // item.items must be non-null here, or the loop throws.
                    for (int j = 0; j < item.items.size(); j++) {
                        IndexItemBean itemTemp = item.items.get(j);
                        if (j == (item.items.size() - 1)) {
                            //最后一个加一个属性,便于处理 是其背景高度不同
                            itemTemp.extra = "position_last";
                        }
                        itemTemp.type = 8;
                        components.add(itemTemp);
                        //处理数据 这里应该用新的bean
                        BaseBean tabBean = new BaseBean(j == 0 ? 2 : 1, itemTemp.name);
                        // Each tab bean is added both to reqData.tabs and to the local list, and
                        // the local list feeds the combined tab-bar item below.
                        reqData.tabs.add(tabBean);
                        tabs.add(tabBean);
                    }
                    // From here on head stops growing, so later components do not move the tab
                    // bar, though a second tabs component would still add its children and tabs.
                    firstHeight = false;
                    //头部吸顶
                    break;
            }
        }
        // 因为tab是 头部的 的一部分 所以放在tab之前
        if (tabs.size() > 0) {
            IndexItemBean bean1 = new IndexItemBean();
            bean1.tabs = new ArrayList<>();
            bean1.tabs.addAll(tabs);
            bean1.type = 7;
            components.add(head, bean1);
        }
        //填充一个空的 item 用于防止 当专区数据太少时tab 无法吸顶
        IndexItemBean bean1 = new IndexItemBean(9);
        components.add(bean1);

        reqData.components = components;
        return reqData;
    }
}
