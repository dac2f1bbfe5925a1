/*
 * Plain response fields with status flags and ordering and price visibility switches.
 */
package cn.miritra.yctone.activity.login.store;

public class ResponseInfo {

    public String infoStatus;

    public String isCheck;

    public boolean priceVisible;

    public boolean ableToOrder;
}
