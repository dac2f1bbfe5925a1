/*
 * Describes one chat session to open. The sender is the current chat-client user, whose nickname
 * and avatar are read from the supplier or user profile according to type. The receiver's user
 * name, nickname and phone are also stored, along with optional automatic messages for each side,
 * each tagged by an extend key. Callers use the five-argument constructor and then chain the
 * setters, which return this. The two Object fields must hold serializable values for the bean to
 * serialize.
 */
package cn.miritra.yctone.activity.chat.bean;

import cn.miritra.yctone.supplier.bean.SupplierInfoBean;

import com.miritra.base.app.bean.UserInfo;
import com.hyphenate.chat.EMClient;
import com.utils.BaseSPUtils;

import java.io.Serializable;

public class ChatBean implements Serializable {

    // type = 1 供应商
    // type = 2 用户
    private int type;
    private boolean isAddFriends;
    private String fromChatName;
    private String fromNickName;
    private String fromAvatar;
    private String toChatName;
    private String toNickName;
    private String toChatTel;
    // 自动消息,扩展
    private String toExtend;
    /**
     * Payload of the automatic message to the other side, tagged by toExtend; the consultation
     * screen passes a plain String with an empty tag.
     */
    private Object toSendObject;
    private String fromExtend;
    private Object fromSendObject;
    /**
     * Keys that tag what a message's ext map carries; RsChatUserBean checks the goods, order and
     * after-sales keys to build preview text.
     */
    public static String EXTEND_GOODS = "goods";
    public static String EXTEND_ORDER = "order";
    public static String EXTEND_AFTER_SALES = "afterSales";
    public static String EXTEND_GOODS_TIPS = "goodsTips";
    public static String EXTEND_FROM_AUTO_MSG = "fromAutoMsg";
    public static String EXTEND_TIME = "time";
    public static String EXTEND_USER = "user";
    public static String EXTEND_HX_PUSH = "em_apns_ext";

    public ChatBean(int type, boolean isAddFriends) {// 聊天类型
        // Everything runs inside a try, so a failure reading the chat client or a profile leaves
        // the remaining sender fields null instead of throwing; type and isAddFriends are set
        // first and survive such a failure.
        try {
            this.type = type;
            this.isAddFriends = isAddFriends;
            // 保存自己的环信
            fromChatName = EMClient.getInstance().getCurrentUser();
            // 保存自己的头像和昵称
            if (type == 1) {
                // Type 1 reads the supplier profile, and any exception here is caught, leaving
                // nickname and avatar null.
                SupplierInfoBean mSupplierInfo = SupplierInfoBean.get();
                fromNickName = mSupplierInfo.getNickName();
                fromAvatar = mSupplierInfo.getAvatar();
            } else if (2 == type) {
                UserInfo userInfo = BaseSPUtils.getUserInfo();
                // The user profile may be missing, so nickname and avatar fall back to empty
                // strings; any type other than 1 or 2 leaves them null.
                fromNickName = userInfo != null ? userInfo.nickName : "";
                fromAvatar = userInfo != null ? userInfo.avatar : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChatBean(int type, boolean isAddFriends, String toChatName, String toNickName, String toChatTel) {
        this(type, isAddFriends);
        // Concatenating with an empty string turns null into the text "null", so after this
        // constructor these three fields are never null; a null toChatTel, for example, becomes
        // "null".
        this.toChatName = "" + toChatName;
        this.toNickName = "" + toNickName;
        this.toChatTel = "" + toChatTel;
    }

    // 设置商品或者订单的自动消息
    public ChatBean setToSendObject(String toExtend, Object toSendObject) {
        this.toExtend = toExtend;
        this.toSendObject = toSendObject;
        return this;
    }

    // 设置商品或者订单的自动消息
    public ChatBean setFromSendObject(String fromExtend, Object fromSendObject) {
        this.fromExtend = fromExtend;
        this.fromSendObject = fromSendObject;
        return this;
    }

    // 自己的userName
    public ChatBean setFromChatName(String fromChatName) {
        this.fromChatName = fromChatName;
        return this;
    }

    // 对方的电话
    public ChatBean setToChatTel(String toChatTel) {
        this.toChatTel = toChatTel;
        return this;
    }

    // 对方客服的userName
    public ChatBean setToChatName(String toChatName) {
        this.toChatName = toChatName;
        return this;
    }

    // 对方客服的昵称
    public ChatBean setToNickName(String toNickName) {
        this.toNickName = toNickName;
        return this;
    }

    public int getType() {
        return type;
    }

    public boolean getAddFriends() {
        return isAddFriends;
    }

    public String getFromChatName() {
        return fromChatName;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getToChatName() {
        return toChatName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getToChatTel() {
        return toChatTel;
    }

    public Object getToSendObject() {
        return toSendObject;
    }

    public String getToExtend() {
        return toExtend;
    }

    public String getFromExtend() {
        return fromExtend;
    }

    public Object getFromSendObject() {
        return fromSendObject;
    }
}
