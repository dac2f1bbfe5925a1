/*
 * Builds the message lists a chat screen shows and sends outgoing messages through the Hyphenate
 * chat client. loadMoreMsgFromDB pages stored history in. Each send method creates an EMMessage of
 * the matching kind and routes it through sendMessage, which stamps sender attributes, hands the
 * message to updateUIMessage for display and then sends it. Between adjacent messages whose times
 * are not close enough, a synthetic text message carrying the EXTEND_TIME attribute is inserted to
 * act as a time divider. After a message is shown, the ChatBean's pending to-object is reset, and
 * any pending from-object is turned into a further message; results reach the screen only through
 * OnUpdateMessageListener with an update type code.
 */
package cn.miritra.yctone.activity.chat.presenter;

import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.utils.JsonUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.utils.BaseStringUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHelper {
    //每次从数据库加载的消息条数
    public static int mPageLimit = 20;

    /**
     * 上拉加载更多，从数据库加载更多消息
     */
    public void loadMoreMsgFromDB(ChatBean chatBean, String startMsgId, final OnUpdateMessageListener updateMessageListener) {
        try {
            if (BaseStringUtils.isEmpty(chatBean.getToChatName())) {
                return;
            }
            // Conversations are looked up by the lower-cased peer name, so mixed-case names map to
            // the same conversation.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatBean.getToChatName().toLowerCase());
            if (conversation != null) {
                conversation.markAllMessagesAsRead();
                // Loads up to mPageLimit (20) older messages starting from startMsgId; marking all
                // as read first clears the unread count whenever history is opened.
                List<EMMessage> msgList = conversation.loadMoreMsgFromDB(startMsgId, ChatHelper.mPageLimit);
                List<EMMessage> listMessages = new ArrayList<>();
                for (int i = 0; i < msgList.size(); i++) {
                    LG.e("ct-test-" + msgList.get(i).getMsgTime());
                    // Divider rule: before message i, a marker is inserted when its time is not
                    // close enough to message i-1. For stored times A, B, C where only B and C are
                    // far apart, the list becomes A, B, marker, C.
                    if (i > 0 && !DateUtils.isCloseEnough(msgList.get(i).getMsgTime(), msgList.get(i - 1).getMsgTime())) {
                        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        // The marker takes the earlier message's time, not the later one's.
                        sendMessage.setMsgTime(msgList.get(i - 1).getMsgTime());
                        sendMessage.setAttribute(ChatBean.EXTEND_TIME, ChatBean.EXTEND_TIME);
                        listMessages.add(sendMessage);
                        LG.e("ct-test----" + DateUtils.getTimestampString(new Date(sendMessage.getMsgTime())));
                    }
                    listMessages.add(msgList.get(i));
                }
                // Type 0 is sent when startMsgId is empty and 1 otherwise; the interface comment
                // describes 1 as data that changed and needs a refresh.
                if (updateMessageListener != null) {
                    //是否有新的数据刷新
                    updateMessageListener.onUpdateMessageUi(BaseStringUtils.isEmpty(startMsgId) ? 0 : 1, listMessages);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送当时发送的消息类型
     */
    public void sendTextOrExtendTextMessage(ChatBean chatBean, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        try {
            // Nothing to do when neither object is pending; if only the from-object is set, the
            // extended branch below still runs with a null to-object.
            if (chatBean.getToSendObject() == null && chatBean.getFromSendObject() == null) {
                return;
            }
            EMMessage sendMessage;
            //普通的消息
            if (chatBean.getToSendObject() != null && chatBean.getToSendObject() instanceof String) {
                // A String to-object is sent as a plain text body to the peer.
                sendMessage = EMMessage.createTxtSendMessage((String) chatBean.getToSendObject(), chatBean.getToChatName());
            } else {
                //扩展消息
                String jsonData = JsonUtils.getBaseObjectData(chatBean.getToSendObject());
                // Extended messages carry display text from getExtendStr as the body and the
                // to-object's JSON under an attribute keyed by the extend name; a null JSON
                // becomes the text "null" through the string concatenation.
                sendMessage = EMMessage.createTxtSendMessage(RsChatUserBean.getExtendStr(chatBean.getToExtend()), chatBean.getToChatName());
                if (sendMessage != null) {
                    sendMessage.setAttribute(chatBean.getToExtend(), "" + jsonData);
                }
                //商品轻提示只更新UI，不发送
                if (ChatBean.EXTEND_GOODS_TIPS.equals(chatBean.getToExtend())) {
                    // Goods tips are only shown locally, but updateUIMessage still resets the
                    // to-object and processes any pending from-object.
                    updateUIMessage(chatBean, sendMessage, timeMessage, updateMessageListener);
                    return;
                }
            }
            //发送消息
            sendMessage(chatBean, sendMessage, timeMessage, updateMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(ChatBean chatBean, String filePath, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        try {
            EMMessage imageSendMessage = EMMessage.createImageSendMessage(filePath, false, chatBean.getToChatName());
            //发送消息
            sendMessage(chatBean, imageSendMessage, timeMessage, updateMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送视频消息
     */
    public void sendVideoMessage(ChatBean chatBean, String videoFilePath, String thumbnailFilePath, int videoLength, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        try {
            EMMessage videoSendMessage = EMMessage.createVideoSendMessage(videoFilePath, thumbnailFilePath, videoLength, chatBean.getToChatName());
            //发送消息
            sendMessage(chatBean, videoSendMessage, timeMessage, updateMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送语音
     */
    public void sendVoiceMessage(ChatBean chatBean, String filePath, int length, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        try {
            LG.e("ct-发送语音消息sendVoiceMessage=filePath=" + filePath);
            LG.e("ct-发送语音消息sendVoiceMessage=length=" + length);
            EMMessage voiceSendMessage = EMMessage.createVoiceSendMessage(filePath, length, chatBean.getToChatName());
            //发送消息
            sendMessage(chatBean, voiceSendMessage, timeMessage, updateMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送给服务的消息
     */
    private void sendMessage(final ChatBean chatBean, EMMessage sendMessage, EMMessage timeMessage, final OnUpdateMessageListener updateMessageListener) {
        try {
            if (sendMessage != null) {
                // Every outgoing message carries the sender's avatar and nickname as JSON;
                // ImpMessageListener reads this attribute to name the sender in notifications.
                sendMessage.setAttribute(ChatBean.EXTEND_USER, JsonUtils.getBaseObjectData(new RsChatUserBean(chatBean.getFromAvatar(), chatBean.getFromNickName())));
                // The push attribute is a fixed JSON text with the sender's nickname spliced in.
                sendMessage.setAttribute(ChatBean.EXTEND_HX_PUSH, "{\"extern\":{\"push\": \"HuanXinPush\",\"nickName\": \"" + chatBean.getFromNickName() + "\"}}");
            }
            //更新UI
            updateUIMessage(chatBean, sendMessage, timeMessage, updateMessageListener);
            // The UI step runs before this check, so even a null message still resets the
            // to-object and triggers the from-object step.
            if (sendMessage == null) {
                return;
            }

            //发送消息
            sendMessage.setMessageStatusCallback(new ImpCallBack() {
                // Overriding onSuccess replaces ImpCallBack's login handling, so a finished send
                // does not reload conversations.
                @Override
                public void onSuccess() {
                    listener();
                }

                @Override
                public void onError(int i, String s) {
                    // super.onError shows the retry toast and logs; the screen then gets the same
                    // completion signal as on success.
                    super.onError(i, s);
                    listener();
                }

                private void listener() {
                    try {
                        if (updateMessageListener != null) {
                            //发送完成
                            updateMessageListener.onUpdateMessageUi(3, null);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sending is asynchronous; the status callback set above reports the outcome later,
            // after the message was already passed to the screen with type 2.
            EMClient.getInstance().chatManager().sendMessage(sendMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新消息UI
     */
    private void updateUIMessage(ChatBean chatBean, EMMessage sendMessage, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        // Without a listener nothing is reset and no from-object message is made, since those
        // steps come after this return.
        if (updateMessageListener == null) {
            return;
        }
        try {
            if (sendMessage != null) {
                //增加时间的命令
                List<EMMessage> listMessage = new ArrayList<>();
                // Divider rule for new messages: a marker with the new message's own time goes
                // first when it is not close enough to timeMessage, the time reference the caller
                // passes in; no marker is added when timeMessage is null.
                if (timeMessage != null && !DateUtils.isCloseEnough(timeMessage.getMsgTime(), sendMessage.getMsgTime())) {
                    EMMessage sendMessageTime = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    sendMessageTime.setMsgTime(sendMessage.getMsgTime());
                    sendMessageTime.setAttribute(ChatBean.EXTEND_TIME, ChatBean.EXTEND_TIME);
                    listMessage.add(sendMessageTime);
                }
                listMessage.add(sendMessage);
                //更新UI,显示最新消息
                updateMessageListener.onUpdateMessageUi(2, listMessage);
            }
            // The pending to-object is reset once its message has been handed to the screen.
            chatBean.setToSendObject(null, null);
            //是否发送扩展消息
            autoSendFromExtendMessage(chatBean, timeMessage, updateMessageListener);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 发送起始扩展内容
     */
    private void autoSendFromExtendMessage(ChatBean chatBean, EMMessage timeMessage, OnUpdateMessageListener updateMessageListener) {
        try {
            // Ends the chain started by updateUIMessage when no from-object is pending.
            if (chatBean.getFromSendObject() == null) {
                return;
            }
            String jsonData = JsonUtils.getBaseObjectData(chatBean.getFromSendObject());
            // The from-object's JSON serves both as the text body and as the attribute value under
            // the from extend name.
            EMMessage sendMessage = EMMessage.createTxtSendMessage(jsonData, chatBean.getToChatName());
            sendMessage.setAttribute(chatBean.getFromExtend(), "" + jsonData);
            // Resetting the from-object before the nested updateUIMessage call lets that call's
            // own autoSendFromExtendMessage step stop at the null check. This message is handed to
            // updateUIMessage for display only, not to sendMessage.
            chatBean.setFromSendObject(null, null);
            //发送扩展
            updateUIMessage(chatBean, sendMessage, timeMessage, updateMessageListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives update codes: 0 and 1 from history loading, 2 with new messages to append, 3 with a
     * null list when a send finishes either way.
     */
    public interface OnUpdateMessageListener {
        //0 ，不刷新  1标示数据有变化 需要刷新 ，2 添加消息  3、消息发送完毕和服务器不一样时刷新
        void onUpdateMessageUi(int updateType, List<EMMessage> listMessages) throws Exception;
    }
}
