/*
 * Wraps a list of ContactData under the field name contactVOs.
 */
package cn.miritra.yctone.bean;

import java.util.List;

public class ContactVOsData {
    public List<ContactData> contactVOs;

    public ContactVOsData(List<ContactData> contactVOs) {
        this.contactVOs = contactVOs;
    }
}
