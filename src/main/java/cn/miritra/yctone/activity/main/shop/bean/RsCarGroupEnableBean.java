/*
 * The buyable part of the cart: a head plus one RsCarGroupEnableItemBean per store.
 */
package cn.miritra.yctone.activity.main.shop.bean;

import java.util.List;

/**
 * 有效的数据是一个集合
 */

public class RsCarGroupEnableBean {


    public RsCarGroupHeadBean head;                             //头如下，
    public List<RsCarGroupEnableItemBean> items;        //item如下


}
