/*
 * Maps a goods-category list response: Data carries the categories as BrandCateItemBean rows, and
 * Item is a small catId and catName pair that can serve as an adapter row through BaseBean.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.bean.category.BrandCateItemBean;

import java.util.List;

public class GoodsCatlistCatForGoodsGroup {

    public RHead head;
    public Data data;

    public class Item extends BaseBean {
        public String catId;
        public String catName;
    }


    public class Data{

        public List<BrandCateItemBean> goodsCatList;
    }

}
