// Stand-in for the Hyphenate (Easemob) chat SDK: a chat message (one-to-one or to a chat room), with its attributes, its body
// and its sending state. EMChatManager sends it through the relay and turns the relay's replies back into messages.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Messages cross to the relay and through a Parcel as the same JSON. toJson writes the fields and
 * the body. fromJson rebuilds a message for a given user and takes its direction and unread state
 * from who sent it. A parcel also carries the sender and the status.
 */
public class EMMessage implements Parcelable {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    String msgId = UUID.randomUUID().toString();
    String from, to;
    long msgTime = System.currentTimeMillis();
    Type type;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    ChatType chatType = ChatType.Chat;
    EMMessageBody body;
    final Map<String, Object> ext = new HashMap<>();
    boolean acked, listened, unread;
    EMCallBack callback;

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage m = createSendMessage(type);
        m.body = body;
        m.to = to;
        return m;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return create(Type.TXT, new EMTextMessageBody(text), to);
    }

    /**
     * sendOriginal is ignored here and only the path is kept, whereas the Hyphenate SDK uses this
     * flag to choose between sending the original image and a compressed one.
     */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return create(Type.IMAGE, new EMImageMessageBody(path), to);
    }

    public static EMMessage createVoiceSendMessage(String path, int length, String to) {
        return create(Type.VOICE, new EMVoiceMessageBody(path, length), to);
    }

    public static EMMessage createVideoSendMessage(String path, String thumbnail, int length, String to) {
        return create(Type.VIDEO, new EMVideoMessageBody(path, thumbnail, length), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long time) {
        msgTime = time;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The conversation the message belongs to: the chat room, or the other party. */
    public String getUserName() {
        return chatType == ChatType.ChatRoom || direct == Direct.SEND ? to : from;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        if (name != null) ext.put(name, value); // an attribute with no name is not kept (attributes travel as JSON)
    }

    public void setAttribute(String name, JSONObject value) {
        ext.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        Object v = ext.get(name);
        try {
            return v instanceof JSONObject ? (JSONObject) v : new JSONObject(String.valueOf(v));
        } catch (org.json.JSONException e) {
            throw new HyphenateException("no JSON attribute " + name);
        }
    }

    public String getStringAttribute(String name, String def) {
        Object v = ext.get(name);
        return v instanceof String ? (String) v : def;
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public boolean isAcked() {
        return acked;
    }

    public boolean isListened() {
        return listened;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        try {
            out.writeString(toJson(this).put("from", from).put("status", status.name()).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            try {
                JSONObject j = new JSONObject(in.readString());
                EMMessage m = fromJson(j, EMClient.getInstance().getCurrentUser());
                m.status = Status.valueOf(j.getString("status"));
                return m;
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    static JSONObject toJson(EMMessage m) throws org.json.JSONException {
        JSONObject j = new JSONObject().put("msgId", m.msgId).put("to", m.to).put("chatType", m.chatType.name())
                .put("type", m.type.name()).put("time", m.msgTime).put("ext", new JSONObject(m.ext));
        if (m.body instanceof EMTextMessageBody) j.put("text", ((EMTextMessageBody) m.body).getMessage());
        if (m.body instanceof EMFileMessageBody) j.put("url", ((EMFileMessageBody) m.body).localUrl);
        if (m.body instanceof EMVoiceMessageBody) j.put("length", ((EMVoiceMessageBody) m.body).length);
        if (m.body instanceof EMVideoMessageBody) {
            j.put("thumb", ((EMVideoMessageBody) m.body).thumbnail).put("length", ((EMVideoMessageBody) m.body).duration);
        }
        return j;
    }

    static EMMessage fromJson(JSONObject j, String user) {
        EMMessage m = new EMMessage(EMMessage.Type.valueOf(j.optString("type", "TXT")));
        m.msgId = j.optString("msgId");
        m.from = j.optString("from");
        m.to = j.optString("to");
        m.msgTime = j.optLong("time");
        m.chatType = EMMessage.ChatType.valueOf(j.optString("chatType", "Chat"));
        m.status = EMMessage.Status.SUCCESS;
        m.direct = m.from.equals(user) ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE;
        m.unread = m.direct == EMMessage.Direct.RECEIVE && m.chatType == EMMessage.ChatType.Chat && !j.optBoolean("read");
        String url = j.optString("url", null);
        switch (m.type) {
            case IMAGE: m.body = new EMImageMessageBody(url); break;
            case VOICE: m.body = new EMVoiceMessageBody(url, j.optInt("length")); break;
            case VIDEO: m.body = new EMVideoMessageBody(url, j.optString("thumb", null), j.optInt("length")); break;
            default: m.body = new EMTextMessageBody(j.optString("text"));
        }
        JSONObject ext = j.optJSONObject("ext");
        for (Iterator<String> k = ext == null ? Collections.<String>emptyIterator() : ext.keys(); k.hasNext(); ) {
            String key = k.next();
            m.ext.put(key, ext.opt(key));
        }
        return m;
    }
}
