/*
 * Response wrapper pairing a head with one ErrorData payload.
 */
package cn.miritra.yctone.bean;

public class ErrorBean {

    public RHead head;
    public ErrorData data;

}
