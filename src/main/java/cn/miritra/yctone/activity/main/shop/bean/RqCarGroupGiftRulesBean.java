/*
 * Describes one gift-rule choice in a cart group: the group key, the activity key, the gift
 * activity, rule and type IDs held as strings, and the chosen gift goods IDs.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.ArrayList;
import java.util.List;

public class RqCarGroupGiftRulesBean {
    public Integer key;
    public String activityKey;
    public String giftActivityId;
    public String giftRuleId;
    public String giftActivityType;
    public List<String> selectedGoodsIdList = new ArrayList<>();

    /**
     * The key-only form leaves the other fields null and the ID list empty.
     */
    public RqCarGroupGiftRulesBean(Integer key) {
        this.key = key;
    }

    public RqCarGroupGiftRulesBean(Integer key, String activityKey, Integer giftActivityId, Integer giftRuleId, Integer giftActivityType) {
        this.key = key;
        this.activityKey = activityKey;
        // String concatenation turns 12 into "12", but a null Integer becomes the text "null"
        // rather than a null field.
        this.giftActivityId = "" + giftActivityId;
        this.giftRuleId = "" + giftRuleId;
        this.giftActivityType = "" + giftActivityType;
    }

    public RqCarGroupGiftRulesBean(Integer key, String activityKey, Integer giftActivityId, Integer giftRuleId, Integer giftActivityType, List<String> selectedGoodsIdList) {
        this(key, activityKey, giftActivityId, giftRuleId, giftActivityType);
        // Replaces the default empty list with the caller's own list; passing null leaves the
        // field null.
        this.selectedGoodsIdList = selectedGoodsIdList;
    }
}
