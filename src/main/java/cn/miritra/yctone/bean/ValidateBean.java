/*
 * Pairs a response header with a BespeakItem as its data.
 */
package cn.miritra.yctone.bean;

public class ValidateBean {


    public RHead head;
    public BespeakItem data;

}
