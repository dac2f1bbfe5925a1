/*
 * Request body with verification code, login password, six-digit password, request key and token.
 */
package cn.miritra.yctone.bean;

public class FindPwdData {

    public String validate_code;
    public String loginPass;
    public String sixCodePass;
    public String request_key, request_token;


    /**
     * Stores validate_code and loginPass; request_key and request_token are left for the caller to
     * set.
     */
    public FindPwdData(String validate_code, String loginPass, String sixCodePass) {
        this.validate_code = validate_code;
        this.loginPass = loginPass;

    }

    public FindPwdData() {

    }
}
