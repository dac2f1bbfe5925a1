package cn.miritra.yctone.utils;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BottomIconsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tabs of the home screen (Lottie animations) and of the shop street (selectors).
 */
public class BottomIconsUtils {
    private static final BottomIconsUtils instance = new BottomIconsUtils();

    public static BottomIconsUtils getInstance() {
        return instance;
    }

    private BottomIconsUtils() {
    }

    /**
     * One entry per home tab, in MainPresenter's order: home, categories, my purchases, cart, me.
     */
    public List<BottomIconsBean> getMainIcons() {
        List<BottomIconsBean> items = new ArrayList<>();
        items.add(new BottomIconsBean("首页", R.raw.main_tab_home));
        items.add(new BottomIconsBean("分类", R.raw.main_tab_category));
        items.add(new BottomIconsBean("我的采购", R.raw.main_tab_purchase));
        items.add(new BottomIconsBean("购物车", R.raw.main_tab_cart));
        items.add(new BottomIconsBean("我的", R.raw.main_tab_mine));
        return items;
    }

    /**
     * One entry per shop street tab: shops, parts stores, browsing history.
     */
    public List<BottomIconsBean> getShopStreetIcons() {
        List<BottomIconsBean> items = new ArrayList<>();
        items.add(new BottomIconsBean("店铺", R.drawable.endtab1_selector));
        items.add(new BottomIconsBean("配件店", R.drawable.endtab2_selector));
        items.add(new BottomIconsBean("浏览记录", R.drawable.endtab3_selector));
        return items;
    }
}
