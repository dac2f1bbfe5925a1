/*
 * Result returned when a bank card is added, holding the saved card and a nested description of
 * its bank.
 */
package cn.miritra.yctone.activity.me.profit.account.bean;

public class RsAddBankAndSMS {

    public String userName;
    public String cardNumber;
    public String depositBank;
    public String mobile;
    public Object createTime;
    public int userBankId;
    public int userId;
    public int bankType;
    public int bankId;
    public BankBean bank;
    public int userType;

    /**
     * Bank details nested in the result, keyed by bankId.
     */
    public static class BankBean {

        public int bankId;
        public String bankName;
        public String bankLogo;
        public String bgUrl;
        public int bankType;
        public int cardType;
    }
}
