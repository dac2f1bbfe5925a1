/*
 * Carries a result code and a message, both as Strings.
 */
package cn.miritra.yctone.activity.index.buy.bean;

public class ResultMessageBean {

    public String code;
    public String msg;
}
