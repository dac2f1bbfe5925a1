/*
 * Serializable row of the message lists that MsgAdapter draws. Its image flag and period type
 * decide how a row looks and whether it can be tapped, and its target, route and messageData
 * fields decide where a tap leads.
 */
package cn.miritra.yctone.activity.me.news.bean;

import java.io.Serializable;

public class MsgItem implements Serializable {
    public String avatar;
    public int commentItemId;
    public String content;
    public String createTime;
    public String goodsImage;
    public String isDelete;
    /**
     * MsgAdapter shows the image only when this is 1 and hides it for any other value.
     */
    public int isMsgImageExist;
    public String messageData;
    public String msgCatId;
    public String msgContent;
    public String msgId;
    public String msgImage;
    public String msgPeriodType;//1即将开始 2长期 3已结束
    public String msgTitle;
    public String nickName;
    public int replyId;
    public String routePath;
    public String targetId;
    public String targetType;
    public String type;
    public String updateTime;
}
