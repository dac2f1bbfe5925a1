package cn.miritra.yctone.activity.main.shop.uitils;

import cn.miritra.yctone.activity.main.shop.bean.RqCarGroupGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;

import java.util.List;

/**
 * Action codes passed through these callbacks. selectGift, lookGift and giftGoods also pick the
 * title in CarDialogFragment.
 */
public interface CarGroupAdapterCallBack {
    /**
     * In CarDialogFragment only selectGift enables gift checkboxes.
     */
    int selectGift = 1;
    int lookGift = 2;
    // 修改赠品
    int upGiftRules = 3;
    // 删除失效商品
    int deleteDisableGoods = 4;
    // 有赠品
    int giftGoods = 5;
    // 有优惠卷点击
    int lookCoupon = 100;

    /**
     * 拿到所有选中的商品
     *
     * @param type
     * @param isMulti
     * @param isManager
     * @param isSburm
     * @param selectedGoodsIds
     */
    void onAdapterClick(int type, boolean isMulti, boolean isManager, boolean isSburm, List<RqGroupBean.SelectedGoods> selectedGoodsIds) throws Exception;

    /**
     * 赠品规则或赠品商品
     *
     * @param selectGift
     * @param obj
     */
    void onGiftRuleOrGoods(int selectGift, RqCarGroupGiftRulesBean obj) throws Exception;
}
