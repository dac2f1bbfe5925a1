/*
 * Holds the result shown after reviews are submitted: goods in the order not yet reviewed, and
 * goods that can still get a follow-up review. setInit flattens both groups into one
 * List<BaseBean> and tags each entry with a type code. Codes 1 and 5 are placeholder rows, 2 is a
 * title row, 3 is a goods without a review and 4 is a goods open for a follow-up review. Each
 * nested goods bean has getAttrs, which joins its attribute values into one display string.
 */
package cn.miritra.yctone.activity.goods.evaluate.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentSuccessBean implements Serializable {

    /**
     * additionalList : {"items":[{"image":{"middlePath":null,"sourcePath":"7854e9a44bcb3497cf30a3aa008a43d5.jpg","thumbPath":null},"commentItemId":86152,"goodsId":163607,"goodsName":"测试APP上 4NB"},{"image":{"middlePath":null,"sourcePath":"7854e9a44bcb3497cf30a3aa008a43d5.jpg","thumbPath":null},"commentItemId":86151,"goodsId":1,"goodsName":"测试APP上 4NB"}],"page":1,"totalCount":3,"limit":50}
     * notCommentGoodsList : [{"image":{"thumbPath":null,"sourcePath":"b123b6e430409400d9447e5b005d2f86.jpg","middlePath":null},"goodsId":163608,"goodsName":"金德1"},{"image":{"thumbPath":null,"sourcePath":"319257fbf5e95a7370a4226f762bfb00.jpg","middlePath":null},"goodsId":163607,"goodsName":"测试APP上 4NB"}]
     */

    public AdditionalListBean additionalList;
    /**
     * May be null or empty. setInit then leaves out the whole not-yet-reviewed section.
     */
    public List<NotCommentGoodsListBean> notCommentGoodsList;


    public static class AdditionalListBean extends BaseBean {
        /**
         * items : [{"image":{"middlePath":null,"sourcePath":"7854e9a44bcb3497cf30a3aa008a43d5.jpg","thumbPath":null},"commentItemId":86152,"goodsId":163607,"goodsName":"测试APP上 4NB"},{"image":{"middlePath":null,"sourcePath":"7854e9a44bcb3497cf30a3aa008a43d5.jpg","thumbPath":null},"commentItemId":86151,"goodsId":1,"goodsName":"测试APP上 4NB"}]
         * page : 1
         * totalCount : 3
         * limit : 50
         */

        public int page;
        public int totalCount;
        public int limit;
        public List<ItemsBean> items;


        /**
         * One goods that can still get a follow-up review. type is set to 4 when setInit places it
         * in the flattened list.
         */
        public static class ItemsBean extends BaseBean {
            /**
             * image : {"middlePath":null,"sourcePath":"7854e9a44bcb3497cf30a3aa008a43d5.jpg","thumbPath":null}
             * commentItemId : 86152
             * goodsId : 163607
             * goodsName : 测试APP上 4NB
             */

            public ImageBean image;
            public int commentItemId;
            public int goodsId;
            public String goodsName;
            public List<String> goodsAttrVals;

            /**
             * Joins goodsAttrVals with commas in list order. For example, ["Red","XL"] gives
             * "Red,XL". A null or empty list gives "".
             */
            public String getAttrs() {
                String attrs = "";
                if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                    for (String res : goodsAttrVals) {
                        try {
                            if (TextUtils.isEmpty(attrs)) {
                                attrs = res;
                            } else {
                                attrs += "," + res;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return attrs;
            }

            public static class ImageBean {
                /**
                 * middlePath : null
                 * sourcePath : 7854e9a44bcb3497cf30a3aa008a43d5.jpg
                 * thumbPath : null
                 */

                public Object middlePath;
                public String sourcePath;
                public String thumbPath;
            }
        }
    }

    /**
     * One goods from the order that has no review yet. type is set to 3 by setInit.
     */
    public static class NotCommentGoodsListBean extends BaseBean {
        /**
         * goodsId : 163608
         * goodsName : 金德1
         */

        public String goodsImg;
        public int goodsId;
        public String goodsName;
        public int orderId;
        public List<String> goodsAttrVals;

        /**
         * Same joining rule as ItemsBean.getAttrs: values are comma-separated in order, and a null
         * or empty list gives "".
         */
        public String getAttrs() {
            String attrs = "";
            if (goodsAttrVals != null && goodsAttrVals.size() > 0) {
                for (String res : goodsAttrVals) {
                    try {
                        if (TextUtils.isEmpty(attrs)) {
                            attrs = res;
                        } else {
                            attrs += "," + res;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return attrs;
        }
    }

    /**
     * Builds the flattened list. For 2 unreviewed goods and 1 follow-up goods, the result has 8
     * entries with types 1, 5, 2, 3, 3, 5, 2, 4. The goods entries added are the original objects
     * from the source lists, with their type field changed in place.
     */
    public List<BaseBean> setInit() {
        List<BaseBean> list = new ArrayList<>();
        list.add(new BaseBean(1, "", ""));//占位
        if (notCommentGoodsList != null && notCommentGoodsList.size() > 0) {
            list.add(new BaseBean(5, "", ""));//占位
            list.add(new BaseBean(2, "再接再厉，继续评价下吧", ""));
            for (NotCommentGoodsListBean res : notCommentGoodsList) {
                NotCommentGoodsListBean bean = new NotCommentGoodsListBean();
                bean = res;
                bean.type = 3;
                list.add(bean);
            }
        }
        // The follow-up section always comes after the unreviewed section, with its own
        // placeholder and title row.
        if (additionalList.items != null && additionalList.items.size() > 0) {
            list.add(new BaseBean(5, "", ""));
            list.add(new BaseBean(2, "想再追评一下", ""));
            for (AdditionalListBean.ItemsBean res : additionalList.items) {
                AdditionalListBean.ItemsBean bean = new AdditionalListBean.ItemsBean();
                bean = res;
                bean.type = 4;
                list.add(bean);
            }
        }
        return list;
    }
}
