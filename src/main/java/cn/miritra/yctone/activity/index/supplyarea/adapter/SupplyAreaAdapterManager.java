/*
 * Turns a supplier page's item list into the ordered list of delegate adapters that the page
 * shows, one per recognized layoutKey, skipping unknown keys. Each adapter except the spacer gets
 * the page's supplierId from commData so its clicks carry it; the banner also receives the page
 * color and the whole commData. getMoreAdapter builds the separate adapter for the further goods
 * list.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.activity.adapter.ItemCommLine;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.adapter.comm.VQuickAdapter;
import cn.miritra.yctone.bean.ActivityCommData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.view.vlayout.DelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public class SupplyAreaAdapterManager {
    private Activity mActivity;

    public SupplyAreaAdapterManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public List<DelegateAdapter.Adapter> getAdapters(ActivityCommData commData,
                                                     List<IndexItemBean> datas) {
        // Adapters are added in the same order as datas, so the list order sets the on-screen
        // order.
        List<DelegateAdapter.Adapter> mAdapters = new ArrayList<DelegateAdapter.Adapter>();
        // Marks the first plain goods row: only it is built without a bottom line, and every later
        // supplier_module_1 row shows one.
        boolean isFirst = true;
        for (int i = 0; i < datas.size(); i++) {
            IndexItemBean item = datas.get(i);
            VBaseAdapter adapter;
            switch (item.layoutKey) {
                // 顶部
                case "supplier_module_swiper":
                    SupplyAreaBanner supply01 = new SupplyAreaBanner(mActivity, item);
                    // setMainColor and setData must come before the row is bound, since binding
                    // reads the drawables and favorite data they set; an unparseable bgColor
                    // throws here.
                    supply01.setMainColor(commData.bgColor);
                    supply01.setData(commData);
                    supply01.setSupplierId(commData.supplierId);
                    mAdapters.add(supply01.getAdapter());
                    break;
                // 热销
                case "supplier_module_6":
                    SupplyAreaHot supply02 = new SupplyAreaHot(mActivity, item);
                    supply02.setSupplierId(commData.supplierId);
                    mAdapters.add(supply02.getAdapter());
                    break;
                // 商品列表头部
                case "supplier_module_header":
                    ItemCommTitle itemCommTitle = new ItemCommTitle(mActivity, item);
                    itemCommTitle.setSupplierId(commData.supplierId);
                    mAdapters.add(itemCommTitle.getAdapter());
                    break;
                // 商品列表-普通
                case "supplier_module_1":
                    if (isFirst) {
                        isFirst = false;
                        // false hides v_item_bottom_line; e.g. keys header, module_1, module_1
                        // give a first goods row without a line and a second with one.
                        adapter = new SupplyAreaGoods(mActivity, item, false);
                        adapter.setSupplierId(commData.supplierId);
                    } else {
                        adapter = new SupplyAreaGoods(mActivity, item);
                        adapter.setSupplierId(commData.supplierId);
                    }
                    mAdapters.add(adapter.getAdapter());
                    break;
                // 商品列表-推荐
                case "supplier_module_3":
                    adapter = new SupplyAreaHotTwo(mActivity, item);
                    adapter.setSupplierId(commData.supplierId);
                    mAdapters.add(adapter.getAdapter());
                    break;
                // 空白间距
                case "supplier_spacing_10":
                    // Spacer row, built without a supplierId.
                    ItemCommLine itemCommLine = new ItemCommLine(mActivity, item);
                    mAdapters.add(itemCommLine.getAdapter());
                    break;
                // Unrecognized layout keys add nothing, so they drop out of the page.
                default:
                    break;
            }
        }

        return mAdapters;
    }

    public VQuickAdapter getMoreAdapter(List<IndexItemBean> datas) {
        // Builds a fresh adapter from the given list on every call.
        SupplyAreaMoreGoods adapter = new SupplyAreaMoreGoods(mActivity, datas);
        return adapter.getAdapter();
    }
}
