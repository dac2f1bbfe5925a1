// Stand-in for the Hyphenate (Easemob) chat SDK: joining and leaving chat rooms on the relay (POST /chat/rooms/<id>/join|leave);
// while joined, the room's messages come with the user's own (EMChatManager's polling).
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

public class EMChatRoomManager {
    private final EMClient client;

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        client.worker.execute(() -> {
            try {
                client.call("POST", "/chat/rooms/" + roomId + "/join", new JSONObject());
                client.main.post(() -> callback.onSuccess(new EMChatRoom(roomId)));
            } catch (HyphenateException e) {
                client.main.post(() -> callback.onError(EMClient.code(e), e.getMessage()));
            } catch (Exception e) {
                client.main.post(() -> callback.onError(EMError.SERVER_NOT_REACHABLE, String.valueOf(e)));
            }
        });
    }

    public void leaveChatRoom(String roomId) {
        client.worker.execute(() -> {
            try {
                client.call("POST", "/chat/rooms/" + roomId + "/leave", new JSONObject());
            } catch (Exception ignored) {
            }
        });
    }
}
