package cn.miritra.yctone.activity.me.cy;

/**
 * The car owners' reviews of the shop ("车主评价" of the management tools); the screen is
 * {@link ShopPraiseAct}.
 */
public class ShopPraiseActivity extends ShopPraiseAct {
}
