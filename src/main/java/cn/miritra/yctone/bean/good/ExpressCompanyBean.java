/*
 * Serializable record of one express carrier: its id, name and key, its phone and website, its
 * supplier id, and several flags held as strings.
 */
package cn.miritra.yctone.bean.good;

import java.io.Serializable;

public class ExpressCompanyBean implements Serializable {

    public String expressId;
    public String expressName;
    public String expressKey;
    public String isDelete;
    public String telphone;
    public String website;
    public String isSupportElecorder;
    public String supplierId;
}
