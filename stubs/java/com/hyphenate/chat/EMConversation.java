// Stand-in for the Hyphenate (Easemob) chat SDK: the messages exchanged with one user or in one chat room, as this client holds
// them (filled from the relay at log-in and as messages come).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String id;
    private final EMChatManager manager;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMChatManager manager) {
        this.id = id;
        this.manager = manager;
    }

    public String conversationId() {
        return id;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    /** Marks the messages read here and on the relay. */
    public void markAllMessagesAsRead() {
        synchronized (this) {
            for (EMMessage m : messages) m.unread = false;
        }
        manager.markRead(id);
    }

    /** Up to pageSize messages before the one with startMsgId (the newest ones when it is empty), oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        for (int i = 0; startMsgId != null && !startMsgId.isEmpty() && i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(startMsgId)) end = i;
        }
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public synchronized void removeMessage(String msgId) {
        messages.removeIf(m -> m.msgId.equals(msgId));
    }

    synchronized boolean add(EMMessage message) {
        for (EMMessage m : messages) if (m.msgId.equals(message.msgId)) return false;
        messages.add(message);
        return true;
    }
}
