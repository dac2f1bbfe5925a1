/*
 * Plain holder for one activity gift choice: a key, the activity and preference ids, and the
 * chosen gift goods ids.
 */
package cn.miritra.yctone.bean.good;

public class ActivityGiftBean {
    public String key;
    public String activityId;
    public String preferId;
    public String[] giftGoodsIds;
}
