// Stand-in for the Hyphenate (Easemob) chat SDK: the client's messages. Sends through the relay (POST /chat/messages), reads
// the user's messages from it (GET /chat/messages?after=<last seen>, at log-in and then by polling), keeps them as
// conversations and hands the new ones to the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private long lastSeq;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void sendMessage(EMMessage message) {
        message.from = client.user;
        message.status = EMMessage.Status.INPROGRESS;
        if (client.user == null) {
            failed(message, EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        conversation(message.getUserName()).add(message);
        String session = client.token; // a log-out after this does not stop the message
        client.worker.execute(() -> {
            try {
                JSONObject sent = (JSONObject) client.call("POST", "/chat/messages?token=" + session, EMMessage.toJson(message));
                message.msgTime = sent.getLong("time");
                message.status = EMMessage.Status.SUCCESS;
                if (message.callback != null) client.main.post(message.callback::onSuccess);
            } catch (HyphenateException e) {
                failed(message, EMClient.code(e), e.getMessage());
            } catch (Exception e) {
                failed(message, EMError.MESSAGE_SEND_FAILED, String.valueOf(e));
            }
        });
    }

    private void failed(EMMessage message, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (message.callback != null) client.main.post(() -> message.callback.onError(code, error));
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> out = new LinkedHashMap<>();
        for (Map.Entry<String, EMConversation> e : conversations.entrySet()) {
            if (e.getValue().getLastMessage() != null) out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    /** Fetches what the relay holds for the user now (conversations are loaded at log-in and kept up by polling). */
    public void loadAllConversations() {
        client.worker.execute(() -> poll(true));
    }

    public synchronized int getUnreadMsgsCount() {
        int n = 0;
        for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        return n;
    }

    /** Adds messages made on this device to its conversations (they are not sent). */
    public void importMessages(List<EMMessage> messages) {
        for (EMMessage m : messages) conversation(m.getUserName()).add(m);
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    public void ackMessageRead(String from, String msgId) throws HyphenateException {
        if (client.user == null) throw new HyphenateException("not logged in");
        EMConversation c = getConversation(from);
        if (c == null) return;
        synchronized (c) {
            for (EMMessage m : c.messages) if (m.msgId.equals(msgId)) m.acked = true;
        }
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** Files stay on this host (the relay passes paths): the attachment is there or missing. */
    public void downloadAttachment(EMMessage message) {
        if (message.callback == null) return;
        boolean there = message.body instanceof EMFileMessageBody
                && ((EMFileMessageBody) message.body).downloadStatus() == EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        client.main.post(() -> {
            if (there) message.callback.onSuccess();
            else message.callback.onError(EMError.FILE_INVALID, "file not found");
        });
    }

    void markRead(String id) {
        if (client.user != null) client.worker.execute(() -> {
            try {
                client.call("POST", "/chat/read", new JSONObject().put("with", id));
            } catch (Exception ignored) {
            }
        });
    }

    synchronized EMConversation conversation(String id) {
        EMConversation c = conversations.get(id);
        if (c == null) conversations.put(id, c = new EMConversation(id, this));
        return c;
    }

    synchronized void clear() {
        conversations.clear();
        lastSeq = 0;
    }

    /** Reads the messages the relay has for the user since the last seen one; new ones from others reach the listeners when told. */
    void poll(boolean tell) {
        String user = client.user;
        if (user == null) return;
        JSONArray got;
        try {
            got = (JSONArray) client.call("GET", "/chat/messages?after=" + lastSeq, null);
            client.connected(true);
        } catch (Exception e) {
            client.connected(false);
            return;
        }
        for (int i = 0; i < got.length(); i++) {
            JSONObject j = got.optJSONObject(i);
            if (!user.equals(client.user)) return;
            EMMessage m = EMMessage.fromJson(j, user);
            synchronized (this) {
                lastSeq = Math.max(lastSeq, j.optLong("seq"));
            }
            if (!conversation(m.getUserName()).add(m) || m.direct == EMMessage.Direct.SEND || !tell) continue;
            List<EMMessage> one = Collections.singletonList(m);
            for (EMMessageListener l : listeners) client.main.post(() -> l.onMessageReceived(one));
        }
    }
}
