/*
 * Holds a gift-goods reply for one gift rule, with the offered goods in activityGoods. The local
 * fields type, key, giftActivityType and id are stamped on by the caller after parsing, and
 * dataList starts as an empty list, not null.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import com.utils.BaseStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RsGiftRulesGoodsBean implements Serializable {
    public String desc;
    public int type;
    // 赠品的数据
    public List<RsGiftRulesGoodsBean> dataList = new ArrayList<>();
    public int giftNum;
    public ArrayList<ActivityGoodsBean> activityGoods;
    public String giftActivityType;
    public String id;
    // 本地自己加的key
    public int key;

    public static class ActivityGoodsBean implements Serializable {
        public String goodsAttrStock;
        public String giftDesc;
        public String giftNum;
        public String goodsId;
        public String goodsName;
        public boolean isShowCheckBox;
        public RsCarGroupSelectBean select;
        public String totalStock;
        public int maxSelectedNum;
        public int stockEnough;

        /**
         * A numeric giftNum gets the unit 件 appended, so "2" becomes "2件". Any other text is
         * returned unchanged.
         */
        public String getGiftNumStr() {
            if (BaseStringUtils.isNumeric(giftNum)) {
                return giftNum + "件";
            }
            return giftNum;
        }
    }
}
