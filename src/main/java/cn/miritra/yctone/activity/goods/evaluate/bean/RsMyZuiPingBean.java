/*
 * Holds one page of the user's follow-up evaluation list, each item carrying goods info, one image
 * and the comment item id.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.PagerBean;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.CommImage;

import java.util.List;

/**
 * 文件描述：我的追评列表
 */
public class RsMyZuiPingBean {
    public BaseResponseHead head;
    public DataBean data;

    public static class DataBean extends PagerBean {
        public List<ItemBean> items;

        public static class ItemBean {
            public CommImage image;//图片
            public List<String> goodsAttrVals;//商品属性(字符串列表)
            public int goodsId;//商品id
            public String goodsName;  //商品名称
            public int commentItemId;//评论项id


            //商品属性
            public String getAttrs() {
                // Comma-joins the values like the other getAttrs methods. ["Red", "XL"] gives
                // "Red,XL", leading empty values add no separator, and null or empty goodsAttrVals
                // gives "".
                String goodsAttrs = "";
                if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                    for (String attrVal : goodsAttrVals) {
                        try {
                            if (TextUtils.isEmpty(goodsAttrs)) {
                                goodsAttrs += attrVal + "";
                            } else {
                                goodsAttrs += "," + attrVal;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return goodsAttrs;
            }
        }
    }

}
