/*
 * Chat screen built on the EaseUI chat fragment, which acts as its own helper for message
 * attributes and custom rows. The arguments give a pre-built message, a target id and a message
 * type. Each outgoing message gets the user's nickname and avatar. For "feedback" chats, messages
 * are also tagged with the target id and reported to the backend. Text messages with order or
 * track JSON show as picture-text rows whose button sends the pre-built message. That message is
 * removed from the conversation on destroy if it was never sent.
 */
package cn.miritra.yctone.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.utils.SPUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import easeui.ui.EaseChatFragment;
import easeui.widget.chatrow.ChatRowPictureText;
import easeui.widget.chatrow.EaseChatRow;
import easeui.widget.chatrow.EaseCustomChatRowProvider;

import org.json.JSONObject;

/**
 * im聊天
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Custom row type ids; 0 from the provider means no custom row.
     */
    private static final int MESSAGE_TYPE_SENT_PICTURE_TXT = 1;
    private static final int MESSAGE_TYPE_RECV_PICTURE_TXT = 2;
    public static final String MESSAGE_ATTR_MSGTYPE = "msgtype";
    /**
     * Pre-built message from the arguments. It is sent from a picture-text row's button and
     * cleaned up in onDestroy.
     */
    private EMMessage mMessage;
    private String targetId;
    private String msgtype;
    private Ajson ajson;

    @Override
    protected void setUpView() {
        // The listener is registered before the base setup runs.
        setChatFragmentListener(this);

        super.setUpView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here, after the base class has set up, so they are null until this
        // runs.
        mMessage = getArguments().getParcelable("mMessage");
        targetId = getArguments().getString("targetId");
        msgtype = getArguments().getString("msgtype");
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        try {
            // 设置消息的扩展属性
            message.setAttribute(Keys.nickName, SPUtils.getUserInfo().nickName);
            message.setAttribute(Keys.avatar, SPUtils.getUserInfo().avatar);
            // Any exception here, including a non-numeric targetId, is caught after the nickname
            // and avatar are set, so the message still carries them.
            setSendMessagePHP(message, SPUtils.getAdminIMInfo().adminUserName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置发送消息到PHP
    private void setSendMessagePHP(EMMessage message, String customerServiceId) {
        // Both targetId and msgtype must be non-empty; otherwise nothing is tagged or reported.
        if (TextUtils.isEmpty(targetId))
            return;
        if (TextUtils.isEmpty(msgtype))
            return;
        if ("feedback".equals(msgtype)) {
            message.setAttribute(MESSAGE_ATTR_MSGTYPE, msgtype);
            message.setAttribute("objectId", targetId);
            if (ajson == null) {
                // One Ajson is created lazily and reused for every later message.
                ajson = new Ajson(null);
            }
            // Every outgoing message in a feedback chat triggers this call, with 1, the numeric
            // targetId and the admin IM user name.
            ajson.customerServiceOrder(1, Integer.parseInt(targetId), customerServiceId);
        }
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        //头像点击事件

    }

    @Override
    public void onAvatarLongClick(String username) {
        //头像长按事件
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不消耗，默认操作继续执行
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        //消息框长按
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new EaseChatProvider();// 设置自定义聊天行为提供者
    }

    private final class EaseChatProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // Only TXT messages with order or track JSON get a custom type: received ones 2, sent
            // ones 1, everything else 0.
            int type = 0;
            if (message.getType() == EMMessage.Type.TXT
                    && isPictureTxtMessage(message)) {
                EMMessage.Direct direct = message.direct();
                if (direct == EMMessage.Direct.RECEIVE) {
                    return MESSAGE_TYPE_RECV_PICTURE_TXT;
                } else {
                    return MESSAGE_TYPE_SENT_PICTURE_TXT;
                }
            }
            return type;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position,
                                            BaseAdapter adapter) {
            // Non-picture-text messages return null here.
            EaseChatRow row = null;
            if (isPictureTxtMessage(message)) {
                row = new ChatRowPictureText(
                        ChatFragment.this.getActivity(), message, position,
                        adapter);

                ((ChatRowPictureText) row)
                        .setOnSendLinstener(new ChatRowPictureText.OnBtnSendLinstener() {

                            @Override
                            public void onSend(View v) {
                                sendMessage(mMessage);
                            }
                        });
            }
            return row;
        }

        public boolean isPictureTxtMessage(EMMessage message) {
            boolean result = false;
            JSONObject jsonObj = null;
            try {
                // A missing or non-JSON "msgtype" attribute throws, and the exception is
                // swallowed, so the method returns false.
                jsonObj = message.getJSONObjectAttribute(MESSAGE_ATTR_MSGTYPE);
            } catch (Exception e) {
            }
            if (jsonObj != null) {
                if (jsonObj.has(Keys.order) || jsonObj.has(Keys.track)) {
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public void onDestroy() {
        if (mMessage != null && toChatUsername != null) {
            // Only a message still in CREATE status, never sent, is deleted by id, so a preview
            // left unsent does not stay in the local conversation.
            if (mMessage.status() == EMMessage.Status.CREATE) {
                EMConversation conversation = EMClient.getInstance().chatManager()
                        .getConversation(toChatUsername);
                conversation.removeMessage(mMessage.getMsgId());
            }
            // Cleared so a repeated destroy does not act on it again.
            mMessage = null;
        }
        super.onDestroy();
    }
}
