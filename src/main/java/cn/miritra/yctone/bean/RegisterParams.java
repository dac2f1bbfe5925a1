/*
 * Registration request body. The constructor sets the validation code, the referral code and the
 * password; staffNumber and registerChannel stay null until they are assigned directly.
 */
package cn.miritra.yctone.bean;

public class RegisterParams {
    public String validate_code;
    public String referralCode;
    public String loginPass;
    public String staffNumber;
    public String registerChannel;

    public RegisterParams(String validate_code, String referralCode, String loginPass) {
        this.validate_code = validate_code;
        this.referralCode = referralCode;
        this.loginPass = loginPass;
    }
}
