package cn.miritra.yctone.bean.ask;

/**
 * A plain code and msg pair with no separate head object, unlike the enveloped responses.
 */
public class AskBaseData {
    /**
     * "code": 0,
     * "msg": "错误信息"
     */
    public int code;
    public String msg;
}
