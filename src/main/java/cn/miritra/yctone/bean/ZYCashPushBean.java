package cn.miritra.yctone.bean;

public class ZYCashPushBean {

//
//    "validate_code": "gpqf",验证码
//            "request_key": "b2f7bfd8d5c425dbe5c30c20e39b785",时间戳
//            "request_token":"a8f9b08662b514df498e3b14e8f1e0f0",md5

    public String code;          //短信验证码
    /**
     * Holds only code and request_key. There is no token field.
     */
    public String request_key;      //时间戳
}
