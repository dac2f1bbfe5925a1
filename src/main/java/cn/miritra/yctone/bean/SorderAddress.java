/*
 * Address of a service order: contact name, phone and avatar, full area path and postal code.
 */
package cn.miritra.yctone.bean;

public class SorderAddress {
    public String sorderAddId;
    public String userName;
    public String userPhone;
    public String userAvatar;
    public String fullPath;
    public String postCode;
}
