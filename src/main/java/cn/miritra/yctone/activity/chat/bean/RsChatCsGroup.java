/*
 * One customer-service group; the consultation screen shows its image and name, chats with its
 * imUsername and sends its sendMsg.
 */
package cn.miritra.yctone.activity.chat.bean;

/**
 * 客服分组
 */
public class RsChatCsGroup {
    public String sendMsg;
    public String imUsername;
    public String avatar;
    public String nickName;
    public String backgroundImage;
    public String groupId;// 群组Id
    public String groupName;// 群组名称
}
