/*
 * Holds the string keys that an item's layoutKey is compared against in GroupSupport's switch
 * statements; they must be static final constants for use as case labels. Matching is exact and
 * case-sensitive, so each value must equal the incoming key character for character, including
 * spellings as they stand, such as "banner_sacle_ani" and "Sup_AllGoodsTitle".
 */
package cn.miritra.yctone.adapter;

public class GroupLayoutKey {

    /**
     * In GroupSupport this maps to base_pager_empty and EMPTY_VIEW_TYPE (999).
     */
    public static final String LAYOUT_EMPTY = "layout_empty";
    //显示PICLIST
    public static final String Goods_Pre_One="Goods_Pre_One";
    //显示两边布局
    public static final String Goods_Pre_Double="Goods_Pre_Double";
    //显示三个布局
    public static final String Goods_Pre_Third="Goods_Pre_Third";
    //显示四个布局
    public static final String Goods_Pre_Four="Goods_Pre_Four";
    //供应商galleryLayout
    public static final String Sup_AllGoods = "Sup_AllGoods";
    //通用标题
    public static final String Sup_AllGoods_TITLE = "Sup_AllGoodsTitle";
    //新人专区
    public static final String Sup_NewGoods = "Sup_NewGoods";
    //店铺促销
    public static final String Sup_Shop_Promotion = "Sup_Shop_Promotion";
    //优惠券
    public static final String Sup_Coupon = "Sup_Coupon";
    //供应商列表
    public static final String Sup_NavBar = "Sup_NavBar";
    //首页
    public static final String BANNER = "banner";
    /**
     * BANNER_INDICATOR, BANNER_SCALE_ANI and the MODULE_ and BANNER_3_COLUMN keys each have their
     * own layout and view type in GroupSupport; MODULE_CARDS shares both with All_CardList.
     */
    public static final String BANNER_INDICATOR = "banner_indicator";
    public static final String BANNER_SCALE_ANI = "banner_sacle_ani";
    public static final String MODULE_1 = "module_1";
    public static final String MODULE_2 = "module_2";
    public static final String MODULE_3_ROW = "module_3_row";
    public static final String MODULE_4 = "module_4";
    public static final String MODULE_9 = "module_9";
    public static final String MODULE_3_COLUMN = "module_3_column";
    public static final String MODULE_HEADER = "module_header";
    public static final String BANNER_3_COLUMN = "banner_3_column";
    public static final String SPACING_10 = "spacing_10";
    public static final String MODULE_BRANDS = "module_brands";
    public static final String MODULE_COLLECTIONS = "module_collections";
    public static final String MODULE_CARDS = "module_cards";
    /**
     * area_module_header and area_module_1 share MODULE_HEADER's layout, but each has its own view
     * type (23 and 24, against 4).
     */
    public static final String area_module_4 = "area_module_4";
    public static final String area_module_1 = "area_module_1";
    public static final String area_module_header = "area_module_header";
    public static final String area_spacing_10 = "area_spacing_10";
    public static final String area_module_flash_sale = "area_module_flash_sale";
    /**
     * mine_recommond_header, ten_px_border and notify all map to me_item_six with view type 17.
     */
    public static final String mine_advertisement = "mine_advertisement";
    public static final String mine_activity_group = "mine_activity_group";
    public static final String photo_wall = "photo_wall";
    public static final String mine_recommond_header = "mine_recommond_header";
    public static final String ten_px_border = "ten_px_border";
    public static final String notify = "notify";
    public static final String MINE_COMMON_TOOL = "mine_common_tool";
    // ten row px 10px 间距 的布局
    public static final String TEN_VIEW = "TEN_VIEW";
    public static final String headLine = "headLine";
    public static final String timeSale = "timeSale";

    /**
     * Supplier keys map to view types 26 to 30 in GroupSupport.
     */
    public static final String supplier_module_header = "supplier_module_header";
    public static final String supplier_module_1 = "supplier_module_1";
    public static final String supplier_module_3 = "supplier_module_3";
    public static final String supplier_module_6 = "supplier_module_6";
    public static final String supplier_spacing_10 = "supplier_spacing_10";


    /**
     * The All_ keys map to view types 32 to 40; All_CardList and All_fifPXBorder instead reuse
     * types 15 and 17.
     */
    public static final String All_Brands = "All_Brands";
    public static final String All_SaleList = "All_SaleList";
    public static final String All_LandscapeDoubleItem = "All_LandscapeDoubleItem";
    public static final String All_Bigbrand = "All_Bigbrand";
    public static final String All_Goodpic = "All_Goodpic";
    public static final String All_hotmarket = "All_hotmarket";
    public static final String All_Hotsale = "All_Hotsale";
    public static final String All_Selected = "All_Selected";
    public static final String All_CardList = "All_CardList";
    public static final String All_LandscapeReviewItem = "All_LandscapeReviewItem";
    public static final String All_fifPXBorder = "All_fifPXBorder";
    public static final String topic_module_banner = "topic_module_banner";

    /**
     * Shares layout item_all_landscape and view type 38 with All_LandscapeReviewItem.
     */
    public static final String LOAD_MORE = "LOAD_MORE";
}
