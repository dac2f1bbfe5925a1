/*
 * Models a withdrawal confirmation response. It holds the goods and service balances plus the
 * user's Alipay and bank card accounts, each account linking to its bank.
 */
package cn.miritra.yctone.bean;

public class WdCfmBean {


    public RHead head;

    public Data data;


    public class Data {
        public double goodsBalance;//商货余额
        public double serviceBalance;//服务余额
        public UserBank alipayUserBank;//支付宝账户
        public UserBank cardUserBank;//银行卡账户
    }

    /**
     * One shape serves both the Alipay account and the card account, so the same field names are
     * read for either.
     */
    public class UserBank {
        public String cardNumber;//账号
        public long createTime;
        public String depositBank;//开户银行
        /**
         * The flag is a string, so tests must use equals with "1" or "0".
         */
        public String isDelete;//是否删除（1：已删除 0：未删除）
        public String mobile;//手机号
        public String bankId;
        public String userBankId;
        public String userId;
        public String userName;//开户名
        public String userType;
        /**
         * A nested Bank record giving the bank's logo, name and card type.
         */
        public Bank bank;
    }

    public class Bank {
        public String bankId;
        public String bankLogo;//logo
        public String bankName;//名称
        public String cardType;//卡类型
        public String isShow;
        public String status;
    }

}
