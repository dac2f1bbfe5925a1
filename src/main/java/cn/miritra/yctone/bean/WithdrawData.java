/*
 * Builds a withdrawal request carrying the bank account id, the amount, a validation code, and a
 * request key with its derived token.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.utils.MD5;

public class WithdrawData {


    //提现

    public String userBankId;//用户银行Id
    public String withDrawValue;//提现金额
    public String request_key;//时间戳
    public String request_token;//md5
    public String validate_code; //验证码

    /**
     * No constructor sets this field, so it stays null unless it is assigned afterwards.
     */
    public String rebateType;//收益类型1：商货 2：服务

    //下一步
    public WithdrawData(String val, String userBankId, String request_key, String code) {
        this.withDrawValue = val;
        this.userBankId = userBankId;
        this.request_key = request_key;
        // Uses the same token scheme as RegiData: the hex MD5 of the key placed between the same
        // two fixed strings.
        String put = "<request-salt-prefix>" + request_key + "<request-salt-suffix>";
        String value = MD5.getHexMD5(put);
        request_token = value;
        validate_code = code;
    }
}
