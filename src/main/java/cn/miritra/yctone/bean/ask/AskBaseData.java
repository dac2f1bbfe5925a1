package cn.miritra.yctone.bean.ask;

/**
 * A plain code and msg pair with no separate head object, unlike the enveloped responses.
 */
public class AskBaseData {
    public cn.miritra.yctone.bean.RHead head;// 旧接口的响应头

    /**
     * "code": 0,
     * "msg": "错误信息"
     */
    public int code;
    public String msg;
}
