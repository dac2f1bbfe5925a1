/*
 * Serializable pair of public flags; aggregations starts true, goodsList false.
 */
package com.miritra.base.route.bean;

import java.io.Serializable;

public class ResponseSelectorData implements Serializable{
    public boolean aggregations = true;//是否返回聚合对象 include
    public boolean goodsList = false;//是否返回商品列表
}
