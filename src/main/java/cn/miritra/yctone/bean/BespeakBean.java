/*
 * Response wrapper pairing a head with one BespeakData payload.
 */
package cn.miritra.yctone.bean;

/**
 * 在线预约
 */
public class BespeakBean {


    public RHead head;
    public BespeakData data;

}
