/*
 * Wraps the Hyphenate chat SDK for one chat room at a time. A lazily created single instance
 * remembers the id of the room it last joined, and the three send methods post text messages to
 * that room. Joining is asynchronous, so mChatRoomId is set only inside the join success callback
 * and is cleared on join failure or on an empty id. Until a join succeeds, every send call returns
 * without sending anything. Each send attaches the sender nickname, and the join and leave
 * variants also tag a message type, using the attribute keys declared at the top.
 */
package com.player;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.OnMsgCallBack;
import com.player.uitls.IMEMValueCallBack;
import com.utils.LG;

public class ChatUtils {

    /**
     * Extension attribute keys written onto outgoing messages; EXT_MSG_TYPE carries "join" or
     * "leave" from the two tagged send methods.
     */
    public static final String EXT_MSG_TYPE = "msgType";
    public static final String EXT_EVENT_TYPE = "eventType";
    public static final String EXT_NICK_NAME = "nickName";

    /**
     * Fixed message texts for entering and leaving the live room.
     */
    public static final String STR_JOIN = "进入了直播间";
    public static final String STR_LEAVE = "离开了直播间";


    private static ChatUtils instance;
    /**
     * Room id of the last successful join. It is null when no room was joined, the last join
     * failed or an empty id was given, and every send method checks it first.
     */
    private String mChatRoomId;

    public String getCurrentRoomId() {
        return mChatRoomId;
    }
    private ChatUtils() {
    }

    /**
     * Creates the instance on first use, checking for null again inside the class lock so that two
     * threads racing past the first check build only one object.
     */
    public static ChatUtils getInstance() {
        if (instance == null) {
            synchronized (ChatUtils.class) {
                if (instance == null) {
                    instance = new ChatUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Convenience overload that joins with a fresh default IMEMValueCallBack. An empty id clears
     * the current room and returns before any callback is created.
     */
    public void setChatRoomInfo(String showId) {
        if (TextUtils.isEmpty(showId)) {
            mChatRoomId = null;
            return;
        }
        setChatRoomInfo(showId, new IMEMValueCallBack());
    }

    /**
     * Starts an asynchronous join, and the stored id changes only when the SDK reports back. On
     * success it stores chatRoomId, then forwards the room to emValueCallBack; on error it clears
     * the id, then forwards the code and message. An empty chatRoomId clears the id at once and
     * makes no SDK call. Exceptions thrown while starting the join are printed, not rethrown, so
     * the caller's callback never hears of them.
     */
    public void setChatRoomInfo(String chatRoomId, IMEMValueCallBack emValueCallBack) {

        if (TextUtils.isEmpty(chatRoomId)) {
            mChatRoomId = null;
            return;
        }
        try {
            //环信加入聊天室
            EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom emChatRoom) {
                    // Stored before notifying the caller, so a send started from the caller's
                    // onSuccess already finds the room id.
                    mChatRoomId = chatRoomId;
                    emValueCallBack.onSuccess(emChatRoom);
                }

                @Override
                public void onError(int i, String errorMsg) {
                    mChatRoomId = null;
                    emValueCallBack.onError(i, errorMsg);

                }
            });

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Sends plain chat-room text tagged only with the nickname. If msg is empty or no room is
     * joined, it returns silently without calling callBack. On success both onSuccess overloads
     * run in turn, on failure both onError overloads run, and progress is passed straight through.
     */
    public void sendTxtMsg(String msg, String nickName, OnMsgCallBack callBack) {
        try {
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(mChatRoomId)) {
                return;
            }
            // The message is built, tagged and given its status callback before it is handed to
            // the chat manager, so the callback is in place when the send completes.
            EMMessage message = EMMessage.createTxtSendMessage(msg, mChatRoomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            // Concatenating with an empty string turns a null nickname into the text "null" rather
            // than throwing.
            message.setAttribute(EXT_NICK_NAME, nickName + "");
            //消息发送回调
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    try {
                        LG.e("onSuccess--");
                        // callBack is optional; with a null callback the send still happens and
                        // only the log line is written.
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess();
                        callBack.onSuccess(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(int code, String errorMsg) {
                    try {
                        LG.e("onError--" + errorMsg);
                        if (callBack == null) {
                            return;
                        }
                        callBack.onError(code, errorMsg);
                        // The second overload also receives the id of the message that failed.
                        callBack.onError(message.getMsgId(), code, errorMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                    try {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onProgress(progress, status);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow and callbacks as sendTxtMsg, but it also sets EXT_MSG_TYPE to "join" on the
     * message.
     */
    public void sendTxtMsgJoin(String msg, String nickName, OnMsgCallBack callBack) {
        try {
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(mChatRoomId)) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(msg, mChatRoomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setAttribute(EXT_NICK_NAME, nickName + "");
            message.setAttribute(EXT_MSG_TYPE, "join");
            //消息发送回调
            message.setMessageStatusCallback(new EMCallBack() {
                @Override
                public void onSuccess() {
                    try {
                        LG.e("onSuccess--");
                        if (callBack == null) {
                            return;
                        }
                        callBack.onSuccess();
                        callBack.onSuccess(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(int code, String errorMsg) {
                    try {
                        LG.e("onError--" + errorMsg);
                        if (callBack == null) {
                            return;
                        }
                        callBack.onError(code, errorMsg);
                        callBack.onError(message.getMsgId(), code, errorMsg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onProgress(int progress, String status) {
                    try {
                        if (callBack == null) {
                            return;
                        }
                        callBack.onProgress(progress, status);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a message tagged with EXT_MSG_TYPE "leave" and attaches no status callback, so the
     * caller gets no success or failure report. Like the others, it does nothing when msg is empty
     * or no room is joined.
     */
    public void sendTxtMsgLeave(String msg, String nickName) {
        try {
            if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(mChatRoomId)) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(msg, mChatRoomId);
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setAttribute(EXT_NICK_NAME, nickName + "");
            message.setAttribute(EXT_MSG_TYPE, "leave");
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
