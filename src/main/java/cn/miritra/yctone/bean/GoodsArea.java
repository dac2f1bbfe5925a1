/*
 * Maps a special-area goods list response, where DataBean pairs one banner advertisement with a
 * list of topic items.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.bean.main.AdvertisementsBean;
import cn.miritra.yctone.bean.main.IndexTopicItems;

import java.io.Serializable;
import java.util.List;

/**
 * 专场商品列表 ;
 */
public class GoodsArea implements Serializable {

    public RHead head;
    public DataBean data;

    public class DataBean {
        public AdvertisementsBean banner;
        public List<IndexTopicItems> items;
    }
}
