// Stand-in for the Hyphenate (Easemob) chat SDK: the chat client. The chat service can't be had here, so the client relays
// through the shop API stand-in at the app's server setting (com.utils.Keys.getBaseUrl() + "/chat/..."): it logs in
// with the chat account the app fetched, sends, and polls for new messages (and chat-room messages) every 300 ms.
// Network calls run on one background thread; callbacks and listeners run on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chat-relay");
        t.setDaemon(true);
        return t;
    });
    final Handler main = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options = new EMOptions();
    volatile String user, token;
    private volatile boolean connected;
    private ScheduledFuture<?> polling;

    /** The app's client is getInstance(); another one stands for a second device (another chat user). */
    public EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Sets the client up afresh: logged out, no listeners. */
    public void init(Context context, EMOptions options) {
        this.options = options;
        com.hyphenate.util.PathUtil.setContext(context);
        logout(false);
        connectionListeners.clear();
        chatManager.listeners.clear();
    }

    public EMOptions getOptions() {
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public String getCurrentUser() {
        return user;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public boolean isConnected() {
        return user != null && connected;
    }

    /** Logs in on the relay, loads the user's conversations, then polls for new messages. */
    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            try {
                JSONObject body = new JSONObject().put("username", username).put("password", password);
                JSONObject reply = (JSONObject) call("POST", "/chat/login", body);
                logout(false);
                token = reply.getString("token");
                user = reply.getString("username");
                chatManager.poll(false);
                polling = worker.scheduleWithFixedDelay(() -> chatManager.poll(true), 300, 300, TimeUnit.MILLISECONDS);
                main.post(callback::onSuccess);
            } catch (HyphenateException e) {
                main.post(() -> callback.onError(code(e), e.getMessage()));
            } catch (Exception e) {
                main.post(() -> callback.onError(EMError.GENERAL_ERROR, String.valueOf(e)));
            }
        });
    }

    public void logout(boolean unbindToken) {
        String was = token;
        if (polling != null) polling.cancel(false);
        user = null;
        token = null;
        connected = false;
        chatManager.clear();
        if (was != null) worker.execute(() -> {
            try {
                call("POST", "/chat/logout?token=" + was, new JSONObject());
            } catch (Exception ignored) {
            }
        });
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        worker.execute(() -> main.post(callback::onSuccess));
    }

    void connected(boolean now) {
        if (now == connected) return;
        connected = now;
        for (EMConnectionListener l : connectionListeners) {
            main.post(() -> {
                if (now) l.onConnected();
                else l.onDisconnected(EMError.SERVER_NOT_REACHABLE);
            });
        }
    }

    static int code(HyphenateException e) {
        try {
            return Integer.parseInt(e.getCause().getMessage());
        } catch (RuntimeException notACode) {
            return EMError.GENERAL_ERROR;
        }
    }

    /** A call on the relay: the reply's data, or a HyphenateException with the relay's code and message. */
    Object call(String method, String path, JSONObject body) throws Exception {
        String sep = path.contains("?") ? "&" : "?";
        if (token != null && !path.contains("token=")) path += sep + "token=" + URLEncoder.encode(token, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(com.utils.Keys.getBaseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new JSONObject().put("data", body).toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
        JSONObject head = reply.getJSONObject("head");
        if (!"200".equals(head.optString("bcode"))) {
            HyphenateException e = new HyphenateException(head.optString("bmessage"));
            e.initCause(new Exception(head.optString("bcode")));
            throw e;
        }
        return reply.opt("data");
    }
}
