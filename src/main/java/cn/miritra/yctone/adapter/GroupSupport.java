/*
 * Maps each list item to a layout resource and a view type through its layoutKey string, for
 * multi-type list adapters. Both getLayoutId and getItemViewType follow the same order: an empty
 * key gives the empty fallback, then a subclass hook gets the first say, then a shared switch over
 * GroupLayoutKey applies. A hook that returns 0 means "no override". The two switches must stay in
 * step: keys that share a view type also share a layout (15, 17 and 38), so a key added to one
 * switch needs a matching entry in the other.
 */
package cn.miritra.yctone.adapter;

import android.text.TextUtils;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.miritra.base.adapter.XQuickMultiSupport;

public abstract class GroupSupport implements XQuickMultiSupport<IndexItemBean> {

    public static final int DEF_LAYOUT_TYPE = 0;
    /**
     * Serves both as the reported view type count and as the fallback view type for empty or
     * unknown keys.
     */
    public static final int DEF_VIEW_TYPE = 1000;
    public static final int EMPTY_VIEW_TYPE = 999;

    @Override
    public int getViewTypeCount() {
        return DEF_VIEW_TYPE;
    }

    @Override
    public int getLayoutId(IndexItemBean bean, int position) {
        // TextUtils.isEmpty covers null as well, which the string switch below needs because
        // switching on a null String throws NullPointerException.
        if (TextUtils.isEmpty(bean.layoutKey)) {
            return R.layout.item_comm_empty;
        }
        // Any non-zero layout from the subclass wins, even for keys handled below.
        int layout = getChildLayoutId(bean, position);
        if (layout != 0)
            return layout;
        switch (bean.layoutKey) {

            case GroupLayoutKey.LAYOUT_EMPTY:
                return R.layout.base_pager_empty;
            // These three keys share item_main22 but keep separate view types (4, 23 and 24) in
            // getItemViewType.
            case GroupLayoutKey.MODULE_HEADER:
            case GroupLayoutKey.area_module_header:
            case GroupLayoutKey.area_module_1:
                return R.layout.item_main22;
            case GroupLayoutKey.MODULE_COLLECTIONS:
                return R.layout.item_main25;
            case GroupLayoutKey.BANNER:
                return R.layout.item_main10;
            case GroupLayoutKey.BANNER_3_COLUMN:
                return R.layout.item_main21;
            case GroupLayoutKey.MODULE_BRANDS:
                return R.layout.item_main25_brand;
            case GroupLayoutKey.BANNER_INDICATOR:
                return R.layout.main_item_header;
            case GroupLayoutKey.MODULE_1:
                return R.layout.item_main24;
            case GroupLayoutKey.MODULE_2:
                return R.layout.item_main_module2;
            case GroupLayoutKey.MODULE_9:
                return R.layout.item_main_module9;
            case GroupLayoutKey.MODULE_4:
                return R.layout.item_main_module4;
            case GroupLayoutKey.MODULE_3_ROW:
                return R.layout.item_main_module_row3;
            case GroupLayoutKey.MODULE_3_COLUMN:
                return R.layout.item_main_module_column3;
            case GroupLayoutKey.MODULE_CARDS:
            case GroupLayoutKey.All_CardList:
                return R.layout.item_main27;
            case GroupLayoutKey.area_module_flash_sale:
                return R.layout.item_area_special_08;
            case GroupLayoutKey.BANNER_SCALE_ANI:
                return R.layout.item_main19;
            case GroupLayoutKey.SPACING_10:
                //10px 间距
                return R.layout.line_cc_10;

            case GroupLayoutKey.area_module_4:
                return R.layout.item_area_special_04_comm;

            case GroupLayoutKey.area_spacing_10:
                return R.layout.item_list_line10;
            //通用模块系列
            case GroupLayoutKey.photo_wall:
                return R.layout.me_item_seven;
            case GroupLayoutKey.mine_advertisement:
                return R.layout.me_item_nine;
            case GroupLayoutKey.mine_activity_group:
                return R.layout.me_item_eight;
            case GroupLayoutKey.mine_recommond_header:
            // Four keys use me_item_six, counting notify and All_fifPXBorder below, and all four
            // have view type 17.
            case GroupLayoutKey.ten_px_border:
                return R.layout.me_item_six;
            case GroupLayoutKey.MINE_COMMON_TOOL:
                return R.layout.me_item_five;
            case GroupLayoutKey.notify:
                return R.layout.me_item_six;
            case GroupLayoutKey.supplier_module_header:
                return R.layout.item_comm_title;
            case GroupLayoutKey.supplier_module_1:
                return R.layout.item_supply_area_goods;
            case GroupLayoutKey.supplier_module_3:
                return R.layout.item_supply_hot_02;
            case GroupLayoutKey.supplier_module_6:
                return R.layout.item_supply_area_02;
            case GroupLayoutKey.supplier_spacing_10:
                return R.layout.item_comm_line;
            case GroupLayoutKey.All_Brands:
                //品牌馆
                return R.layout.item_all_brands;
            case GroupLayoutKey.All_Hotsale:
                return R.layout.item_all_hotsale;
            case GroupLayoutKey.All_Selected:
                return R.layout.item_all_selected;
            case GroupLayoutKey.All_SaleList:
                return R.layout.item_all_sale_list;
            case GroupLayoutKey.All_Bigbrand:
                return R.layout.item_all_bigbrand;
            case GroupLayoutKey.All_Goodpic:
                return R.layout.item_all_goodpic;
            case GroupLayoutKey.All_hotmarket:
                return R.layout.item_all_hotmarket;
            case GroupLayoutKey.All_LandscapeDoubleItem:
                return R.layout.item_all_landscape_double;
            case GroupLayoutKey.All_LandscapeReviewItem:
                return R.layout.item_all_landscape;
            case GroupLayoutKey.All_fifPXBorder:
                return R.layout.me_item_six;
            case GroupLayoutKey.topic_module_banner:
                return R.layout.item_special_banner;
            case GroupLayoutKey.LOAD_MORE:
                return R.layout.item_all_landscape;
            // Unknown keys, for example TEN_VIEW, fall back to item_comm_empty, which matches the
            // DEF_VIEW_TYPE fallback in getItemViewType.
            default:
                return R.layout.item_comm_empty;
        }
    }

    /**
     * Return 0 to defer to the shared layoutKey mapping; a non-zero value replaces it for that
     * item.
     */
    public abstract int getChildLayoutId(IndexItemBean bean, int position);

    @Override
    public int getItemViewType(IndexItemBean bean, int position) {
        // Empty keys get DEF_VIEW_TYPE (1000), the type that pairs with item_comm_empty in
        // getLayoutId.
        if (TextUtils.isEmpty(bean.layoutKey)) {
            return DEF_VIEW_TYPE;
        }
        // A non-zero subclass type wins, so a subclass cannot assign view type 0 itself.
        int type = getChildItemViewType(bean, position);
        if (type != 0)
            return type;
        switch (bean.layoutKey) {
            // Built-in types range from 1 to 40, plus 999 here and 1000 for fallbacks; 15, 17 and
            // 38 are each reused only where the layout is also shared.
            case GroupLayoutKey.LAYOUT_EMPTY:
                return EMPTY_VIEW_TYPE;
            case GroupLayoutKey.MODULE_HEADER:
                return 4;
            case GroupLayoutKey.area_module_header:
                return 23;
            case GroupLayoutKey.area_module_1:
                return 24;
            case GroupLayoutKey.MODULE_COLLECTIONS:
                return 3;
            case GroupLayoutKey.BANNER:
                return 2;
            case GroupLayoutKey.BANNER_3_COLUMN:
                return 12;
            case GroupLayoutKey.MODULE_BRANDS:
                return 10;
            case GroupLayoutKey.BANNER_INDICATOR:
                return 1;
            case GroupLayoutKey.MODULE_1:
                return 8;
            case GroupLayoutKey.MODULE_9:
                return 6;
            case GroupLayoutKey.MODULE_4:
                return 5;
            case GroupLayoutKey.MODULE_3_ROW:
                return 9;
            case GroupLayoutKey.MODULE_3_COLUMN:
                return 11;
            case GroupLayoutKey.MODULE_2:
                return 13;
            case GroupLayoutKey.MODULE_CARDS:
            case GroupLayoutKey.All_CardList:
                return 15;
            case GroupLayoutKey.area_module_flash_sale:
                return 21;
            case GroupLayoutKey.mine_advertisement:
                return 20;
            case GroupLayoutKey.BANNER_SCALE_ANI:
                return 7;
            case GroupLayoutKey.SPACING_10:
                return 14;
            case GroupLayoutKey.area_module_4:
                return 22;
            case GroupLayoutKey.area_spacing_10:
                return 25;

            //通用模块
            case GroupLayoutKey.photo_wall:
                return 18;
            case GroupLayoutKey.mine_activity_group:
                return 19;
            case GroupLayoutKey.mine_recommond_header:
            case GroupLayoutKey.ten_px_border:
                return 17;
            case GroupLayoutKey.MINE_COMMON_TOOL:
                return 16;
            case GroupLayoutKey.supplier_module_header:
                return 26;
            case GroupLayoutKey.supplier_spacing_10:
                return 30;
            case GroupLayoutKey.supplier_module_6:
                return 27;
            case GroupLayoutKey.supplier_module_1:
                return 29;
            case GroupLayoutKey.supplier_module_3:
                return 28;

            case GroupLayoutKey.notify:
                return 17;
            //全部模块
            case GroupLayoutKey.All_Brands:
                return 37;
            case GroupLayoutKey.All_hotmarket:
                return 36;
            case GroupLayoutKey.All_Goodpic:
                return 35;
            case GroupLayoutKey.All_Bigbrand:
                return 34;
            case GroupLayoutKey.All_Selected:
                return 33;
            case GroupLayoutKey.All_SaleList:
                return 40;
            case GroupLayoutKey.All_Hotsale:
                return 32;
            case GroupLayoutKey.All_LandscapeReviewItem:
                return 38;
            case GroupLayoutKey.All_LandscapeDoubleItem:
                return 39;
            case GroupLayoutKey.topic_module_banner:
                return 31;
            case GroupLayoutKey.All_fifPXBorder:
                return 17;
            case GroupLayoutKey.LOAD_MORE:
                return 38;
            default:
                // Pairs with the item_comm_empty default of getLayoutId.
                return DEF_VIEW_TYPE;
        }
    }


    /**
     * Return 0 to use the shared type mapping; any non-zero value overrides it.
     */
    public abstract int getChildItemViewType(IndexItemBean bean, int position);
}
