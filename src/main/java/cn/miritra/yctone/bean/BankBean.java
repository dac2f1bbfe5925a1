/*
 * Serializable bank record: id, name, logo, background URL and card type.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BankBean implements Serializable {
    public int bankId;
    public String bankName;
    public String bankLogo;
    public String bgUrl;
    public String cardType;
}
