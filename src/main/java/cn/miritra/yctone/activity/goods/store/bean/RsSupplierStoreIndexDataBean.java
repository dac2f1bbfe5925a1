/*
 * Turns the component list of a supplier store home page into rows for a GoodStoreAdapter.
 * setDealData walks the components in their given order and keeps those that have items, plus two
 * special layout keys. Depending on layoutKey, it adds either the first item or items, with the
 * container's layout fields copied onto them, or the container itself with a title and icon set.
 * Besides the component list, the bean carries the page name and id.
 */
package cn.miritra.yctone.activity.goods.store.bean;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页数据
 */
public class RsSupplierStoreIndexDataBean {
    /**
     * layoutKey : Goods_Pre_Double
     * items : [{"title":"","desc":"","bgPic":"","url":"","goodsId":139822,"type":1}]
     */

    private List<IndexItemBean> components;
    private String name;
    private String id;


    /**
     * Precondition: components must already be set, since the loop reads it with no null check.
     * Rows are appended, so calling this twice on one adapter adds the rows twice.
     */
    public void setDealData(GoodStoreAdapter mRecyclerAdapter) {
        for (IndexItemBean bean : components) {
            ArrayList<IndexItemBean> rsBeans = bean.items;
            // A component with no items is dropped unless its key is Sup_AllGoods or
            // module_header. Both of those pass even when empty and reach the switch with their
            // own data.
            if ((rsBeans != null && rsBeans.size() > 0)
                    || BaseStringUtils.equals("Sup_AllGoods", bean.layoutKey)
                    || BaseStringUtils.equals("module_header", bean.layoutKey)
                    ) {
                switch (bean.layoutKey) {
                    // 标题
                    case "Sup_NavBar":
                        // The first item takes the container's place in the adapter. It inherits
                        // the container's layoutKey, and its name becomes its title.
                        IndexItemBean indexItemBean = bean.items.get(0);
                        indexItemBean.layoutKey = bean.layoutKey;
                        indexItemBean.title = bean.items.get(0).name;
                        indexItemBean.resoureceCTId = -1;
                        mRecyclerAdapter.add(indexItemBean);
                        break;
                    case "Goods_Pre_One":
                        // 1个商品
                        IndexItemBean item = bean.items.get(0);
                        item.layoutKey = bean.layoutKey;
                        item.bgPic = bean.bgPic;
                        item.resetData();
                        mRecyclerAdapter.add(item);
                        break;
                    case "Goods_Pre_Double":
                        // Caps the row count at two, so 5 items give 2 rows, 1 item gives 1 row
                        // and 0 items give none.
                        int count = 2 < bean.items.size() ? 2 : bean.items.size();
                        for (int i = 0; i < count; i++) {
                            // 两个商品
                            IndexItemBean itemBean = bean.items.get(i);
                            // Alternates 0 and 1, so the first item gets position 0 and the second
                            // gets 1.
                            itemBean.itemPosition = i % 2;
                            itemBean.layoutKey = bean.layoutKey;
                            itemBean.bgPic = bean.bgPic;
                            itemBean.resetData();
                            mRecyclerAdapter.add(itemBean);
                        }
                        break;
                    case "Sup_NewGoods":
                        // 最新上架
                        bean.title = "最新上架";
                        bean.resoureceCTId = R.drawable.ic_b_store_new;
                        mRecyclerAdapter.add(bean);
                        break;
                    case "Sup_AllGoods":
                        // 全部商品
                        bean.title = "全部商品";
                        bean.resoureceCTId = -1;
                        mRecyclerAdapter.add(bean);
                        break;
                    case "Sup_Shop_Promotion":
                        // 促销商品
                        IndexItemBean indexItemBean1 = bean.items.get(0);
                        indexItemBean1.resetData();
                        bean.title = "活动商品";
                        bean.resoureceCTId = R.drawable.ic_b_store_hot;
                        mRecyclerAdapter.add(bean);
                        break;
                    case "Sup_Coupon":
                        // 优惠券
                        bean.resetCouponsData(bean.items);
                        mRecyclerAdapter.add(bean);
                        break;
                    default:
                        // Unknown keys, including module_header, are added unchanged as the
                        // container bean.
                        mRecyclerAdapter.add(bean);
                        break;
                }


            }
        }
    }


    public List<IndexItemBean> getComponents() {
        return components;
    }

    public void setComponents(List<IndexItemBean> components) {
        this.components = components;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
