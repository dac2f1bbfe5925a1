/*
 * Request body for adding a bank card, with cardholder, card number, bank, mobile, SMS code, ID
 * card and request token fields.
 */
package cn.miritra.yctone.bean;

public class BankCardData {
    public String mobile;
    public String userBankType;
    public String bankNumber;
    public String bankId;
    public String depositBank;
    public String cardNumber;
    public String userName;

    /**
     * The token and key, like userBankType, bankNumber and areaId, have no constructor parameter
     * and are set directly by callers.
     */
    public String requestToken;
    public String requestKey;

    public String code;// 短信验证码
    public String areaId;
    public String idCard;
    public BankCardData(String mobile, String bankId, String depositBank, String code, String userName,
                        String cardNumber,String idCard) {
        this.mobile = mobile;
        this.bankId = bankId;
        this.depositBank = depositBank;
        this.userName = userName;
        this.cardNumber = cardNumber;
    }
}
