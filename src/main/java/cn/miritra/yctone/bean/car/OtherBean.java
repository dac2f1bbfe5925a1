/*
 * Header row of the gift dialog list, which RSGiftGoodsListBean tags with type 2; it also keeps a
 * group and a child position.
 */
package cn.miritra.yctone.bean.car;

import cn.miritra.yctone.adapter.BaseBean;

public class OtherBean extends BaseBean {
    public String preferCondition;//	优惠条件，展示文字
    public int giftActivityType;//	赠品活动类别	1特选赠品、2必选赠品
    public int shopCartactivityButton;//	购物车活动按钮	1设置赠品按钮、2选择赠品按钮。特选赠品必然是2，必选赠品的时候才可能是1或2
    public int groupPosition;
    public int childPosition;

}
