/*
 * Describes a linked bank or payment account: bank images, name, card number, ids and types.
 * userBankType decides the account kind in getUserBankType, getCardNumber and isBankCar alike. The
 * value "10" maps to the label "支付宝", and anything else, null included, maps to "储蓄卡".
 * getUserBankType returns that label, so no getter exposes the raw type code.
 */
package cn.miritra.yctone.supplier.bean;

public class SupplierBankBean  {

    private String bankBgUrl;
    private String bankLogo;
    private String bankName;
    private String cardNumber;
    private String userBankId;
    private String userBankType;
    private String bgUrl;
    private String bankId;
    private String bankType;

    public String getBankBgUrl() {
        return bankBgUrl;
    }

    public void setBankBgUrl(String bankBgUrl) {
        this.bankBgUrl = bankBgUrl;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Builds a display string from "尾号", the last four characters of the number and the type
     * label. For example, card "6222001234567890" with a type other than "10" gives "尾号7890储蓄卡".
     */
    public String getCardNumber() {
        return "尾号" + getOriginalCardNumber() + ("10".equals(userBankType) ? "支付宝" : "储蓄卡");
    }

    public String getOriginalCardNumber() {
        String temp = "";
        // Needs more than four characters: a number of four or fewer characters, or null, yields
        // "". For example, "1234" gives an empty tail rather than "1234".
        if (cardNumber != null && cardNumber.length() > 4) {
            temp = cardNumber.substring(cardNumber.length() - 4);
        }
        return temp;
    }

    public String getRealCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getUserBankId() {
        return userBankId;
    }

    public void setUserBankId(String userBankId) {
        this.userBankId = userBankId;
    }

    public String getUserBankType() {
        return "10".equals(userBankType) ? "支付宝" : "储蓄卡";
    }

    public void setUserBankType(String userBankType) {
        this.userBankType = userBankType;
    }

    /**
     * A null stored number never matches, even when the argument is also null.
     */
    public boolean isEquals(String cardNumber2) {
        if (cardNumber == null)
            return false;
        return cardNumber.equals(cardNumber2);
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public boolean isBankCar() {
        return !("10".equals(userBankType));
    }
}
