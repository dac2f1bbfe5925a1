package cn.miritra.yctone.ease;

import easeui.EaseConstant;

/**
 * Extends EaseConstant with string keys for account-change events, special contact list entries, a
 * robot message attribute name and two action names for contact and group changes.
 */
public class Constant extends EaseConstant {
    //user account change
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    // 新朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // 群聊
    public static final String GROUP_USERNAME = "item_groups";
    // 聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    // 机器人
    public static final String CHAT_ROBOT = "item_robots";
    // 消息特性：标明是机器人消息
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    // 联系人改变
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    // 群改变
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
}
