/*
 * Response with a list of goods combinations, each giving its name, id, description and the
 * SetMealItemBean goods it bundles.
 */
package cn.miritra.yctone.bean;

import com.miritra.base.app.bean.BaseResponseHead;

import java.util.List;

public class ListByGoods {
    public BaseResponseHead head;
    public List<Data> data;

    public class Data {
        public List<SetMealItemBean> goodsList;
        public String combinedDescription;
        public String goodsCombinedId;
        public String conbinedName;
    }

}
