/*
 * String keys that tag each row of the purchase detail list. The adapter switches on them to
 * choose both the layout and the binding; main_banner_view_page has no case there.
 */
package cn.miritra.yctone.activity.index.buy.uitls;

public class ToBuyLayoutKey {

    public final static String to_buy_title = "to_buy_title";
    public final static String to_buy_item_3 = "to_buy_item_3";
    public final static String to_buy_item_ckb = "to_buy_item_ckb";
    public final static String to_buy_item = "to_buy_item";

    public final static String layout_recycler_view_n = "layout_recycler_view_n";

    public final static String main_banner_view_page = "main_banner_view_page";

    public final static String tv_empty = "tv_empty";


    public final static String space_10_bg = "space_10_bg";

}
