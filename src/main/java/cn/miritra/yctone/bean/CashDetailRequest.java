/*
 * Request body naming, by withdrawId, the withdrawal whose detail is wanted.
 */
package cn.miritra.yctone.bean;

public class CashDetailRequest {

    public String withdrawId;
}
