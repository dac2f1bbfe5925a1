/*
 * Carries registration fields. The four-argument constructor also stores a request key and a token
 * derived from it. The three-argument constructor leaves request_key, request_token and
 * staffNumber null.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.utils.MD5;

public class RegiData {
    public String loginPass;
    public String referralCode;
    public String staffNumber;
    public String validate_code;
    public String request_key;
    public String request_token;

    public RegiData(String mobile, String refe, String pass, String request_key) {
        // The first argument is stored in validate_code, whatever it holds.
        this.validate_code = mobile;
        this.referralCode = refe;
        loginPass = pass;
        this.request_key = request_key;
        // The token is the hex MD5 of request_key placed between two fixed strings, so a new key
        // always gives a new token.
        String put = "<request-salt-prefix>" + request_key + "<request-salt-suffix>";
        request_token = MD5.getHexMD5(put);
    }

    public RegiData(String mobile, String refe, String pass) {
        this.validate_code = mobile;
        this.referralCode = refe;
        this.loginPass = pass;
    }

}
