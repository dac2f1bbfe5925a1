/*
 * Request body carrying phone, verification code, referral code, password, request key and token,
 * and user id and type.
 */
package cn.miritra.yctone.bean;

public class CodeData {
    public String mobilePhone;
    public String validate_code;
    public String referralCode;
    public String loginPass;
    public String request_key, request_token;
    public String userId;
    public String userType;

    /**
     * Sets only the code, the referral code and the password; request_key stays null here, unlike
     * with the no-argument constructor.
     */
    public CodeData(String validate_code, String referralCode, String loginpass) {
        this.validate_code = validate_code;
        this.referralCode = referralCode;
        this.loginPass = loginpass;
    }

    /**
     * Stamps request_key with the current epoch milliseconds as a decimal string and leaves every
     * other field null.
     */
    public CodeData() {
        request_key = System.currentTimeMillis() + "";
    }
}
