/*
 * Holds a gift-rules reply: the server's head and rule rows, plus a type set locally. After
 * parsing, initData copies one key and one gift activity type onto every row in data.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.io.Serializable;
import java.util.ArrayList;

public class RsGiftRulesBean implements Serializable {
    public ArrayList<DataBean> data;
    public int type;

    public BaseResponseHead head;

    // 给每条数据设置本地的key和活动类型
    public void initData(int key, String giftActivityType) {
        // Null or empty data is skipped without error. Otherwise the passed values overwrite
        // whatever key and giftActivityType each row already held.
        if (data != null && data.size() > 0) {
            for (DataBean dataBean : data) {
                dataBean.key = key;
                dataBean.giftActivityType = giftActivityType;
            }
        }
    }

    public static class DataBean implements Serializable {
        public String giftActivityType;
        public String id;
        // 本地自己加的key
        public int key;
        public String preferType;
        public String preferVal;
        public String preferValNum;
        public String ruleDetailDesc;
        public RsCarGroupSelectBean select;
    }
}
