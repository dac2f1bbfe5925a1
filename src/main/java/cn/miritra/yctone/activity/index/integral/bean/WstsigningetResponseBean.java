/*
 * Wraps a single sign-in overview object for the month calendar.
 */
package cn.miritra.yctone.activity.index.integral.bean;

public class WstsigningetResponseBean {
    public WstsigningetSingninVOBean singninVO;
}
