/*
 * Callbacks the store header and favourite button send to the hosting screen.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

public interface GoodsInterfeace {
    void onTabSelect(String sortType, String brandIdList);

    void onTabSelectIsList(boolean isList);

    void onMoreStordHotGoods();

    void onStordFavoriteIsAddOrDel(boolean isAdd);
}
