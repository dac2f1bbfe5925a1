package cn.miritra.yctone.bean.ask;

import com.miritra.base.app.bean.BaseResponseHead;

/**
 * {
 * "head": {
 * "code": 0,
 * "msg": "错误信息"
 * },
 * "data": {
 * }
 * }
 */
public class AskTypeData {

    /**
     * Envelope that pairs a response head with an AskTypeBean payload.
     */
    public BaseResponseHead head;

    public AskTypeBean data;

}
