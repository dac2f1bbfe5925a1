/*
 * Maps a response whose data is a list of combined-purchase groups; each Data entry carries a
 * title, a subtitle, the group id and its goods list, reusing
 * GTSimpleINfoForOnes.SimpleINfoForOneData as the per-goods type.
 */
package cn.miritra.yctone.bean;

import java.util.List;

/**
 * 组合购买接口
 */
public class GTListByGoods {
    public RHead head;
    public List<Data> data;

    public class Data {
        /**
         * 1.标题
         */
        public String conbinedName;
        /**
         * 小标题内容
         */
        public String combinedDescription;
        /**
         * 2.组合购买关联表 id
         */
        public String goodsCombinedId;
        /**
         * 3.组合购买的商品列表
         */
        public List<GTSimpleINfoForOnes.SimpleINfoForOneData> goodsList;
    }
}
