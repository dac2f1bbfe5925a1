/*
 * Pairs a response header with the user info returned as its data.
 */
package cn.miritra.yctone.bean;

public class RegisResData {
    public RHead head;
    public UserInfo data;
}
