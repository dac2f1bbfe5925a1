package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's API server (the real one can't be had here): a small HTTP server on this machine's
 * loopback that answers the endpoints the app's jobs call, in the app's envelope
 * {"head":{bcode,bmessage,code,message,responseTime},"data":...}, from in-memory state seeded by data/seed.json.
 * Each area of endpoints lives in a file of its own (Area*.java) and registers its routes here.
 * Start: bash stubs/server/run.sh [port]  (default 8790).
 */
public class ShopServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request as the handlers see it. */
    public static class Req {
        public String method, path;
        public Map<String, String> query = new LinkedHashMap<>();
        public List<String> groups = new ArrayList<>();
        public JsonObject head = new JsonObject();
        public JsonElement data;
        public String token;
        /** The body as sent (an upload keeps its bytes here). */
        public byte[] raw = new byte[0];

        /** A value from the body's data object, else from the query string. */
        public String param(String name) {
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has(name)
                    && !data.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement e = data.getAsJsonObject().get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public String require(String name) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError("400", "缺少参数: " + name);
            return v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String group(int i) {
            return groups.get(i - 1);
        }
    }

    /** An error reply: head.bcode/bmessage. */
    public static class ApiError extends RuntimeException {
        public final String bcode;

        public ApiError(String bcode, String message) {
            super(message);
            this.bcode = bcode;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public ShopServer(Store store) {
        this.store = store;
        AreaStart.register(this);
        AreaAccount.register(this);
        AreaSupplier.register(this);
        AreaSupplierMore.register(this);
        AreaBrowse.register(this);
        AreaPlatform.register(this);
        AreaBuy.register(this);
        AreaServices.register(this);
        AreaMoney.register(this);
        AreaStoreServices.register(this);
        AreaMedia.register(this);
        AreaTools.register(this);
        AreaMine.register(this);
        AreaPages.register(this);
        AreaAfterSale.register(this);
        AreaChat.register(this);
    }

    /** Registers a route; the path may hold {x} parts, handed to the handler as req.group(n). method null = any. */
    public void on(String method, String path, Handler handler) {
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{[^/}]+\\}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), handler));
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    /** The server's own address, as the app reaches it (loopback). */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String body;
        byte[] picture = null;
        try {
            Req req = parse(ex);
            Route route = find(req);
            if (route == null) {
                body = envelope("404", "没有这个接口: " + req.path, null);
                log(req, "404");
            } else {
                try {
                    Object data = route.handler.handle(req);
                    if (data instanceof byte[]) picture = (byte[]) data;
                    String bcode = data instanceof Reply ? ((Reply) data).bcode : "200";
                    body = envelope(bcode, "成功", data instanceof Reply ? ((Reply) data).data : data);
                    // The tracking service (/track-api) is not the shop API: its replies go out as they are, {"code":...}.
                    // Nor is the PHP host (/app.php): its replies are plain {"state":...}. ChatPresenter reads its lists as {code, message, data}.
                    if (req.path.startsWith("/track-api/") || req.path.endsWith("/supplier/messages-overview") || req.path.endsWith("/cs/accounts")
                            || req.path.startsWith("/business-api/goods/") || req.path.startsWith("/business-api/order/")
                            || req.path.startsWith("/app.php/")) body = GSON.toJson(data);
                    log(req, bcode);
                } catch (ApiError e) {
                    body = envelope(e.bcode, e.getMessage(), null);
                    log(req, e.bcode + " " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            body = envelope("500", String.valueOf(e), null);
        }
        if (picture != null) { // a picture (AreaStart's placeholders) goes out as it is
            ex.getResponseHeaders().add("Content-Type", "image/png");
            ex.sendResponseHeaders(200, picture.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route find(Req req) {
        for (Route r : routes) {
            if (r.method != null && !r.method.equalsIgnoreCase(req.method)) continue;
            Matcher m = r.pattern.matcher(req.path);
            if (m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) req.groups.add(m.group(i));
                return r;
            }
        }
        return null;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) req.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
            }
        }
        String user = ex.getRequestHeaders().getFirst("Miritra-Api-User");
        JsonObject headerHead = new JsonObject();
        if (user != null) {
            try {
                headerHead = JsonParser.parseString(user).getAsJsonObject();
                req.head = headerHead;
            } catch (Exception ignored) {
            }
        }
        req.raw = ex.getRequestBody().readAllBytes();
        String text = new String(req.raw, StandardCharsets.UTF_8);
        // A file upload (an image, raw bytes, a multipart form) is kept in req.raw only.
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean upload = type != null && (type.startsWith("image/") || type.startsWith("application/octet-stream")
                || type.startsWith("multipart/"));
        if (!upload && !text.trim().isEmpty()) {
            try {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject() && json.getAsJsonObject().has("data")) {
                    req.data = json.getAsJsonObject().get("data");
                    if (json.getAsJsonObject().has("head") && json.getAsJsonObject().get("head").isJsonObject())
                        req.head = json.getAsJsonObject().getAsJsonObject("head");
                } else {
                    req.data = json;
                }
            } catch (Exception e) {
                for (String kv : text.split("&")) { // a form body
                    int i = kv.indexOf('=');
                    if (i > 0) req.query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
        }
        // The token: from the body's head, else from the header's (the app may leave it out of either).
        for (JsonObject head : new JsonObject[]{req.head, headerHead}) {
            for (String key : new String[]{"_user_token_", "token"}) {
                if (req.token == null && head.has(key) && !head.get(key).isJsonNull())
                    req.token = head.get(key).getAsString();
            }
        }
        return req;
    }

    /**
     * One page of a list in the app's pager shape (MoreBean.Data and the like): items, page, limit, totalCount,
     * totalPages, nextPage, prePage, hasNextPage, hasPrePage, firstPage, lastPage, offset, startRow, endRow.
     * page counts from 1.
     */
    public static JsonObject page(JsonArray all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 20;
        int total = all.size();
        int pages = (total + limit - 1) / limit;
        int from = Math.min((page - 1) * limit, total);
        int to = Math.min(from + limit, total);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(all.get(i));
        boolean hasNext = page < pages;
        JsonObject p = new JsonObject();
        p.add("items", items);
        p.addProperty("page", String.valueOf(page));
        p.addProperty("limit", String.valueOf(limit));
        p.addProperty("totalCount", String.valueOf(total));
        p.addProperty("totalPages", String.valueOf(pages));
        p.addProperty("offset", String.valueOf(from));
        p.addProperty("startRow", String.valueOf(from));
        p.addProperty("endRow", String.valueOf(to));
        p.addProperty("nextPage", String.valueOf(hasNext ? page + 1 : page));
        p.addProperty("prePage", String.valueOf(page > 1 ? page - 1 : page));
        p.addProperty("hasNextPage", hasNext);
        p.addProperty("hasPrePage", page > 1);
        p.addProperty("firstPage", page == 1);
        p.addProperty("lastPage", !hasNext);
        return p;
    }

    private static String envelope(String bcode, String message, Object data) {
        JsonObject head = new JsonObject();
        head.addProperty("bcode", bcode);
        head.addProperty("bmessage", message);
        head.addProperty("code", bcode);
        head.addProperty("message", message);
        head.addProperty("responseTime", System.currentTimeMillis());
        JsonObject root = new JsonObject();
        root.add("head", head);
        root.add("data", GSON.toJsonTree(data));
        return GSON.toJson(root);
    }

    private static void log(Req req, String result) {
        if (req.path.equals("/chat/messages") && req.method.equals("GET")) return; // the chat clients' polling
        System.out.println("[shop-stub] " + req.method + " " + req.path + " -> " + result);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8790;
        ShopServer server = new ShopServer(Store.load());
        port = server.start(port);
        System.out.println("[shop-stub] listening on http://127.0.0.1:" + port);
    }
}
