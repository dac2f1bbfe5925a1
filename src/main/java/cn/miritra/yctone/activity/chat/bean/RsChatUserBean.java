/*
 * A chat contact with a phone, an avatar, a nickname, an online status and chat login credentials.
 * Two static helpers turn a chat message or an extend key into the short preview text shown in
 * lists. isEmpty reports whether the credentials can be used, which requires both imUsername and
 * imPassword to be non-empty.
 */
package cn.miritra.yctone.activity.chat.bean;

import android.text.TextUtils;

import cn.miritra.yctone.bean.BaseBean;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.Serializable;

public class RsChatUserBean extends BaseBean implements Serializable {

    public String tel;
    public String autoMsg;
    public String avatar;
    public String nickName;
    public int onlineStatus;
    public String imUsername;
    public String imPassword;
    public Object object;

    public RsChatUserBean(String avatar, String nickName) {
        this.avatar = avatar;
        this.nickName = nickName;
    }

    /**
     * A text body shows its own text unless the ext map holds a goods, order or after-sales key,
     * checked in that order, so a message with both goods and order keys previews as [商品]. Voice,
     * video and image bodies get fixed labels; any other body, or an exception such as one from a
     * null message, gives an empty string.
     */
    public static String getLastMessage(EMMessage message) {
        String lastTip = "";
        try {
            if (message.getBody() instanceof EMTextMessageBody) {
                lastTip = ((EMTextMessageBody) message.getBody()).getMessage();
                if (message.ext().containsKey(ChatBean.EXTEND_GOODS)) {
                    lastTip = "[商品]";
                } else if (message.ext().containsKey(ChatBean.EXTEND_ORDER)) {
                    lastTip = "[订单]";
                } else if (message.ext().containsKey(ChatBean.EXTEND_AFTER_SALES)) {
                    lastTip = "[售后订单]";
                }
            } else if (message.getBody() instanceof EMVoiceMessageBody) {
                lastTip = "[语音]";
            } else if (message.getBody() instanceof EMVideoMessageBody) {
                lastTip = "[视频]";
            } else if (message.getBody() instanceof EMImageMessageBody) {
                lastTip = "[图片]";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastTip;
    }

    /**
     * A null key gives an empty string, and an unknown key is returned unchanged, so "time" stays
     * "time".
     */
    public static String getExtendStr(String type) {
        try {
            if (type == null) return "";
            if (ChatBean.EXTEND_GOODS.equals(type)) {
                return "[商品]";
            } else if (ChatBean.EXTEND_ORDER.equals(type)) {
                return "[订单]";
            } else if (ChatBean.EXTEND_AFTER_SALES.equals(type)) {
                return "[售后订单]";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public boolean isEmpty() {
        // True when either credential is null or empty, so a contact with a user name but no
        // password counts as empty.
        return TextUtils.isEmpty(imUsername) || TextUtils.isEmpty(imPassword);
    }
}
