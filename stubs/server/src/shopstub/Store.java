package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's state: the seed data (data/seed.json) and what the app has sent since, kept in memory.
 */
public class Store {

    public final JsonObject seed;
    /** token -> account (a copy of the seed account the user logged in with). */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** phone -> last SMS code sent to it. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Per-area state, keyed by a name the area chooses. */
    public final Map<String, Object> areas = new HashMap<>();

    public Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store load() {
        InputStream in = Store.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not on the class path");
        return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A fresh copy of a seed entry, so replies never share objects with the state. */
    public JsonElement seed(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.deepCopy();
    }

    /** A fresh copy of a seed list (empty when the seed has none). */
    public JsonArray list(String name) {
        JsonElement e = seed(name);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A fresh copy of the entry of a seed list whose field key equals value (compared as text), or null. */
    public JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    public JsonArray accounts() {
        return seed.getAsJsonArray("accounts");
    }

    public String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    /** The account of the request's token; a 401 error when nobody is logged in. */
    public JsonObject user(ShopServer.Req req) {
        JsonObject account = req.token == null ? null : sessions.get(req.token);
        if (account == null) throw new ShopServer.ApiError("401", "请先登录");
        return account;
    }
}
