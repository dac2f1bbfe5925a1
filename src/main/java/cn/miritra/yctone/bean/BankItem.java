/*
 * Bank card list entry extending BaseBean, with a nested BankBean.
 */
package cn.miritra.yctone.bean;

import java.io.Serializable;

public class BankItem extends BaseBean implements Serializable {

    public String userBankId;
    public String createTime;
    public String depositBank;
    public String mobile;
    public String userName;
    public String bankId;
    public String userId;
    public String userType;
    public BankBean bank;
    public int bankType;

    /**
     * Returns the last four characters: "6222001234" gives "1234". A null or shorter number makes
     * substring throw, which is swallowed, so the stored value comes back unchanged.
     */
    public String getCardNumber() {
        try {
            return cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        } catch (Exception e) {
        }
        return cardNumber;
    }

    public  String cardNumber;


}
