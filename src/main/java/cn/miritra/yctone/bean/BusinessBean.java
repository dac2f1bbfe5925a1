/*
 * Response wrapper pairing a head with one BusinessData payload.
 */
package cn.miritra.yctone.bean;

/**
 * 商家数据返回 bean
 */

public class BusinessBean {


    public RHead head;
    public BusinessData data;
}
