/*
 * Response wrapper pairing a head with one BeneData payload.
 */
package cn.miritra.yctone.bean;

/**
 * 返利统计数据 bean
 */
public class BeneBean {

    public RHead head;
    public BeneData data;

}
