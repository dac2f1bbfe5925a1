/*
 * Request body for login, binding and registration; the static factories fill only the fields each
 * call needs and leave the rest null. Fixed WeChat app id strings go into appid for bind calls but
 * into wxAppId for WeChat login.
 */
package cn.miritra.yctone.bean;

/**
 * 登录参数
 */
public class LoginData {
    //手机号
    public String loginName;
    //密码
    public String loginPass;

    //短信验证码或密码
    public String validateCode;

    public String smsCode;

    //登入类型：1：账号密码登录 2：短信登录 5：微信登录
    public String loginType;

    //注册渠道
    public String registerChannel;

    //请求登入令牌
    public String loginToken;


    //微信AppId
    public String appid;
    //微信授权code或用户name
    public String code;
    /*微信登录Key*/
    public String wxAppId;
    public String appkey;

    public LoginData() {

    }

    public LoginData(String loginName, String loginPass) {
        this.loginName = loginName;
        this.loginPass = loginPass;
    }

    public LoginData(String loginName) {
        this.loginName = loginName;
    }

    /**
     * 绑定微信
     *
     * @param code
     */
    public static LoginData getWXBindData(String code) {
        LoginData loginData = new LoginData();
        loginData.code = code;
        loginData.appid = "YOUR_WX_APP_ID";
        return loginData;
    }

    /**
     * 解绑微信
     */
    public static LoginData getWXUnbindData() {
        // Unbinding sends only the app id.
        LoginData loginData = new LoginData();
        loginData.appid = "YOUR_WX_APP_ID";
        return loginData;
    }

    /**
     * 绑定手机号
     *
     * @param loginName
     * @param smsCode
     * @param code
     * @return
     */
    public static LoginData getBindData(String loginName, String smsCode, String code) {
        // Binding sends the phone number, SMS code, WeChat code and app id, with the fixed channel
        // "B-Android-WeChat".
        LoginData data = new LoginData(loginName);
        data.smsCode = smsCode;
        data.appid = "YOUR_WX_APP_ID";
        data.code = code;
        data.registerChannel = "B-Android-WeChat";
        return data;
    }

    /**
     * 验证码// 1 密码登录  短信验证码注册
     *
     * @param loginName
     * @param loginType
     * @param password
     * @return
     */
    public static LoginData getRegisterData(String loginName, String loginType, String password) {
        // The password argument goes into validateCode, not loginPass, matching the field note
        // that it holds either an SMS code or a password.
        LoginData data = new LoginData(loginName);
        data.loginType = loginType;
        data.validateCode = password;
        return data;
    }

    /**
     * 微信登陆
     *
     * @param loginName
     * @return
     */
    public static LoginData getWXLoginData(String loginName) {
        // Sets loginType "5" for WeChat login and puts the argument into code, not loginName,
        // despite the parameter's name.
        LoginData data = new LoginData();
        data.loginType = "5";
        data.code = loginName;
        data.wxAppId = "YOUR_WX_APP_ID";
        return data;
    }
}
