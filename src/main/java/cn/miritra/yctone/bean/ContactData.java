/*
 * One contact, mobile and name, both given to the constructor in that order.
 */
package cn.miritra.yctone.bean;

public class ContactData {

    public String contactMobile;
    public String contactName;

    public ContactData(String contactMobile, String contactName) {
        this.contactMobile = contactMobile;
        this.contactName = contactName;
    }
}
