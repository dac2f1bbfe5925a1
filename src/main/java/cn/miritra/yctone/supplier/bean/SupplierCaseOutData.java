/*
 * Collects the fields of a bank-card binding request through setters only. With no getters, the
 * values are read out by whatever serialises the object. Every field starts null and stays null
 * unless its setter is called, so a caller can fill just the fields one request needs, for example
 * only requestKey and validateCode for the SMS check, and leave the card fields unset.
 */
package cn.miritra.yctone.supplier.bean;

/**
 * Request body for binding a withdraw bank card (/user-banks) and for its SMS check.
 */
public class SupplierCaseOutData {
    private String bankId;
    private String userBankType;
    private String depositBank;
    private String areaId;
    private String userName;
    private String idCard;
    private String cardNumber;
    private String bankNumber;
    private String mobile;
    private String requestKey;
    private String validateCode;

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setUserBankType(String userBankType) {
        this.userBankType = userBankType;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
