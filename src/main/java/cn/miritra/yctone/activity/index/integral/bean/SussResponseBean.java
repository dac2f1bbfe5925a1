/*
 * A success result carrying a message, plus one constant string whose value equals its own name.
 */
package cn.miritra.yctone.activity.index.integral.bean;

/**
 * 成功
 */
public class SussResponseBean {
    public String message;// 	返回成功msg
    public final static String order_delete_su = "order_delete_su";//删除

    public SussResponseBean(String message) {
        this.message = message;
    }
}
