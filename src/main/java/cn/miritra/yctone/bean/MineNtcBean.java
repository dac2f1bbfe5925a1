/*
 * Message category as received, plus the underscore fields holding its newest message and unread
 * count, and imageResId holding an image resource id.
 */
package cn.miritra.yctone.bean;

import cn.miritra.yctone.activity.me.news.bean.MsgItem;

import java.io.Serializable;

public class MineNtcBean extends BaseBean implements Serializable {
    public String msgCatId;
    public String msgCatName;
    public String msgCatIcon;
    public String createTime;
    public String updateTime;
    public String isDelete;
    public String mstCatKey;
    public String status;

    public int imageResId;  //图片
    public MsgItem _newestMessage;    //最新消息--我是json里没有的
    public int _unReadCount;        //未读消息数量
}
