package cn.miritra.yctone.bean;

/**
 * 添加银行卡实体类
 */

public class BankCardXData {

    /**
     * The fields are private, so only code using reflection can read or fill them.
     */
    private String mobile;
    private String bankId;
    private String depositBank;
    private String userName;
    private String cardNumber;
    private String createTime;
    private String userBankId;
    private String userId;
    private String userType;
    private int isDelete;

    /** Older callers read the whole reply: head is filled when the reply envelope is parsed into this class. */
    public RHead head;
}
