/*
 * Reward payment response: the standard head and a data block with the new reward order id and its
 * article id.
 */
package cn.miritra.yctone.bean.ask;

import com.miritra.base.app.bean.BaseResponseHead;

/**
 * "head": {
 * "code": 0,
 * "msg": ""
 * },
 * "data": {
 * "bbsArticleRewardOrderId": 100,
 * "articleId": 100
 * }
 */
public class AskPayData {

    public BaseResponseHead head;


    public AskPayBean data;

    public static class AskPayBean {
        public int bbsArticleRewardOrderId;
        public int articleId;
    }
}
