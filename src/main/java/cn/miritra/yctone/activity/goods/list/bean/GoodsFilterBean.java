/*
 * Filter aggregations returned with a goods list: brand ids, attribute groups, top brands and
 * supplier protocol types.
 */
package cn.miritra.yctone.activity.goods.list.bean;

import java.util.List;

public class GoodsFilterBean {

    public List<String> goodsBrandIds;
    public List<GoodsAttributeGroupsBean> goodsAttributeGroups;//商品属性过滤
    public List<TopGoodsBrandsBean> topGoodsBrands;
    public List<SupplierProtocolTypesBean> supplierProtocolTypes;
    public boolean oldVersion;

    /**
     * Removes each top brand key from goodsBrandIds in place, then joins the remaining ids with
     * commas. For example, ids [a, b, c] with top brand b give "a,c" and leave the list as [a, c].
     * Returns null when the list is null, empty, or emptied by the removal.
     */
    public String getGoodsBrandIds() {
        if (goodsBrandIds != null && goodsBrandIds.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (TopGoodsBrandsBean bean : topGoodsBrands) {
                goodsBrandIds.remove(bean.key);
            }
            for (String id : goodsBrandIds) {
                sb.append(id);
                sb.append(",");
            }
            if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
            return sb.length() > 0 ? sb.toString() : null;
        }
        return null;
    }
}
