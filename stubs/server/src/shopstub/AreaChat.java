package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the shop API stand-in server (stubs/server): the chat service's relay, which the chat SDK's stand-in
 * (stubs/java/com/hyphenate) talks to instead of the chat service (a host that can't be had here). Accounts: the chat
 * accounts of seed.json media.csAccounts (imUsername / imPassword), as /cs/accounts hands them out, and those it opens
 * for users with none (addAccount). The client passes its session as ?token=.
 * <ul>
 * <li>POST /chat/login {username, password} -> {token, username}; a wrong password: bcode 202.</li>
 * <li>POST /chat/logout.</li>
 * <li>POST /chat/messages {msgId, to, chatType Chat|ChatRoom, type, text, url, thumb, length, ext, time} -> {seq, time}
 * (the sender is the session's user; a room message needs the room joined: bcode 603).</li>
 * <li>GET /chat/messages?after=seq: the user's one-to-one messages (sent or received; read: whether the receiver read
 * it) and the messages of the rooms the user is in since joining, in order.</li>
 * <li>POST /chat/read {with}: the messages from that user to the session's user are read.</li>
 * <li>POST /chat/rooms/{roomId}/join, /leave.</li>
 * </ul>
 * State: Store.areas["chat"] (State): messages, rooms (room -> member -> the last seq when joining), sessions.
 */
public class AreaChat {

    public static class State {
        final Map<String, String> passwords = new ConcurrentHashMap<>();
        final Map<String, String> sessions = new ConcurrentHashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, Map<String, Long>> rooms = new ConcurrentHashMap<>();
    }

    public static void register(ShopServer server) {
        State state = new State();
        server.store.areas.put("chat", state);
        for (JsonElement e : server.store.seed.getAsJsonObject("media").getAsJsonArray("csAccounts")) {
            JsonObject a = e.getAsJsonObject();
            state.passwords.put(a.get("imUsername").getAsString().toLowerCase(), a.get("imPassword").getAsString());
        }

        server.on("POST", "/chat/login", req -> {
            String name = req.require("username").toLowerCase();
            if (!req.require("password").equals(state.passwords.get(name)))
                throw new ShopServer.ApiError("202", "invalid user or password");
            String token = UUID.randomUUID().toString();
            state.sessions.put(token, name);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            out.addProperty("username", name);
            return out;
        });
        server.on("POST", "/chat/logout", req -> state.sessions.remove(req.require("token")) != null);

        server.on("POST", "/chat/messages", req -> {
            String me = user(state, req);
            JsonObject m = req.data.getAsJsonObject().deepCopy();
            String room = m.get("to").getAsString();
            synchronized (state) {
                if ("ChatRoom".equals(m.get("chatType").getAsString())
                        && !state.rooms.getOrDefault(room, Map.of()).containsKey(me))
                    throw new ShopServer.ApiError("603", "not in the chat room " + room);
                m.addProperty("from", me);
                m.addProperty("seq", state.messages.size() + 1);
                m.addProperty("time", System.currentTimeMillis());
                m.addProperty("read", false);
                state.messages.add(m);
            }
            JsonObject out = new JsonObject();
            out.add("seq", m.get("seq"));
            out.add("time", m.get("time"));
            return out;
        });

        server.on("GET", "/chat/messages", req -> {
            String me = user(state, req);
            long after = req.intParam("after", 0);
            JsonArray out = new JsonArray();
            synchronized (state) {
                for (JsonObject m : state.messages) {
                    long seq = m.get("seq").getAsLong();
                    String to = m.get("to").getAsString();
                    boolean mine = "ChatRoom".equals(m.get("chatType").getAsString())
                            ? state.rooms.getOrDefault(to, Map.of()).getOrDefault(me, Long.MAX_VALUE) < seq
                            : me.equals(to) || me.equals(m.get("from").getAsString());
                    if (seq > after && mine) out.add(m.deepCopy());
                }
            }
            return out;
        });

        server.on("POST", "/chat/read", req -> {
            String me = user(state, req);
            String with = req.require("with");
            synchronized (state) {
                for (JsonObject m : state.messages) {
                    if (me.equals(m.get("to").getAsString()) && with.equals(m.get("from").getAsString()))
                        m.addProperty("read", true);
                }
            }
            return true;
        });

        server.on("POST", "/chat/rooms/{roomId}/{action}", req -> {
            String me = user(state, req);
            synchronized (state) {
                Map<String, Long> members = state.rooms.computeIfAbsent(req.group(1), k -> new ConcurrentHashMap<>());
                if ("join".equals(req.group(2))) members.put(me, (long) state.messages.size());
                else members.remove(me);
            }
            return true;
        });
    }

    private static String user(State state, ShopServer.Req req) {
        String token = req.query.get("token");
        String user = token == null ? null : state.sessions.get(token);
        if (user == null) throw new ShopServer.ApiError("201", "not logged in to the chat");
        return user;
    }

    /** Opens a chat account (AreaMedia hands it out). */
    static void addAccount(Store store, String name, String password) {
        ((State) store.areas.get("chat")).passwords.put(name.toLowerCase(), password);
    }

    /** The messages the relay holds, in order (copies). */
    public static List<JsonObject> messages(Store store) {
        State state = (State) store.areas.get("chat");
        synchronized (state) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : state.messages) out.add(m.deepCopy());
            return out;
        }
    }

    /** The members of a chat room. */
    public static Set<String> roomMembers(Store store, String room) {
        State state = (State) store.areas.get("chat");
        return Set.copyOf(state.rooms.getOrDefault(room, Map.of()).keySet());
    }
}
