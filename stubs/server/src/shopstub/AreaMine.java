package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the shop API stand-in server (stubs/server): the buyer's Me page counters (also AreaAccount's refresh),
 * favourite goods and followed shops, the browsing history, coupons (coupon centre, taking a coupon, my coupons by
 * state, redeem codes) and the area lists of the address pickers (buyer and supplier).
 * <p>
 * Seed: data/seed.json "mine" and "areaTree". State in store.areas: "mine.favoriteGoods" (businessId -> goods ids),
 * "mine.coupons" (list of {couponId, businessId, couponSubjectId, used}), "mine.subjects" (couponSubjectId -> subject,
 * with "remaining"), "mine.redeemCodes" (code -> {couponSubjectId, redeemed}); the followed shops are AreaPages'
 * follows ("pages.follows"), the browsing history AreaBrowse's "browsingHistory" (businessId -> goods ids, newest
 * first), both seeded here.
 * <p>
 * Shapes follow the app's beans: CountResultData (with its components), CollectListGoodsBean (pager of
 * IndexItemBean), CollectListStoreBean (pager of StoreBean), CouponCenterResponseBean (pager of CouponBean),
 * CouponReceiveResponseBean, CouponResponseBean ({list, noUse, dueuse, used}), CouponResultBean, Cityinfo.
 * Endpoints read through cn.miritra.yctone.http.ObjectCallback answer bcode "1" (Reply.one); the Me page counters and
 * the area lists are read through BeanCallback and answer "200".
 * <p>
 * A coupon's state (CouponItemBean.useStatus, as the my-coupons tabs filter it): 0 usable, 100 used, 10 expired (its
 * end time has passed). CouponActivityFragment shows dueuse as the used count and used as the expired count; the
 * answer follows that reading. Take state in the centre (reciveStatus): 1 take now, 2 take another, 3 taken (the
 * buyer's limit reached), 4 none left. Errors: 400 missing field, 401 not logged in, 404 no such item,
 * 22001 the buyer's limit reached, 22002 none left, 22003 no such redeem code, 22004 code already redeemed.
 */
public class AreaMine {

    private static final AtomicInteger COUPON_IDS = new AtomicInteger(96000);

    @SuppressWarnings("unchecked")
    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject seed = store.seed("mine").getAsJsonObject();
        Map<String, List<String>> favoriteGoods = new HashMap<>();
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        List<JsonObject> coupons = new ArrayList<>();
        Map<String, JsonObject> codes = new HashMap<>();
        synchronized (store.areas) {
            store.areas.put("mine.favoriteGoods", favoriteGoods);
            store.areas.put("mine.subjects", subjects);
            store.areas.put("mine.coupons", coupons);
            store.areas.put("mine.redeemCodes", codes);
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favoriteGoods").entrySet())
                favoriteGoods.put(e.getKey(), strings(e.getValue().getAsJsonArray()));
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("followedShops").entrySet())
                AreaPages.follows(store, e.getKey()).addAll(strings(e.getValue().getAsJsonArray()));
            Map<String, List<String>> history = (Map<String, List<String>>) store.areas
                    .computeIfAbsent("browsingHistory", k -> new HashMap<String, List<String>>());
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("browsingHistory").entrySet())
                history.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(strings(e.getValue().getAsJsonArray()));
            for (JsonElement e : seed.getAsJsonArray("couponSubjects"))
                subjects.put(text(e.getAsJsonObject(), "couponSubjectId"), e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("coupons")) coupons.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("redeemCodes"))
                codes.put(text(e.getAsJsonObject(), "redeemCode"), e.getAsJsonObject());
        }

        // ---------------- Me page ----------------

        // MePresenter.getMineData: the Me page's counters (CountResultData), the points (currentPoint) and its blocks
        // (components, seed "meBlocks"): the wealth row (total assets, coupons, daily income) and the order row, whose
        // cells the app fills from the counters, and the tools grid (mine_common_tool), whose tiles carry their target
        // (targetType/targetId or routePath) and their word's picture.
        server.on("POST", "/mapi/page/my/data.json", req -> {
            JsonObject data = counters(store, req);
            JsonArray components = seed.getAsJsonArray("meBlocks").deepCopy();
            for (JsonElement block : components) AreaStart.labelTiles(server, block.getAsJsonObject());
            data.add("components", components);
            return data;
        });

        // ---------------- favourites ----------------

        // CollectPresenter.favoriteList: 1 = favourite goods (IndexItemBean rows) in the order of sortType (0 as
        // favourited, 1 the largest drop from linePrice first, 2 those in a promotion first, 3 the highest price
        // first), 2 = followed shops (StoreBean).
        server.on("POST", "/mapi/favorite/list/{type}.json", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            JsonArray all = new JsonArray();
            synchronized (store.areas) {
                if ("1".equals(req.group(1))) {
                    List<JsonObject> goods = new ArrayList<>();
                    for (String id : goodsIds(favoriteGoods, buyer)) {
                        JsonObject g = store.find("goods", "goodsId", id);
                        if (g != null) goods.add(g);
                    }
                    Set<String> promoted = AreaPages.promotedGoods(store);
                    String sort = req.param("sortType");
                    if ("1".equals(sort)) goods.sort(Comparator.comparingDouble(g -> price(g, "salePrice") - price(g, "linePrice")));
                    else if ("2".equals(sort)) goods.sort(Comparator.comparing(g -> !promoted.contains(text(g, "goodsId"))));
                    else if ("3".equals(sort)) goods.sort(Comparator.comparingDouble(g -> -price(g, "salePrice")));
                    for (JsonObject g : goods) all.add(AreaStart.goodsItem(g));
                } else if ("2".equals(req.group(1))) {
                    for (String id : AreaPages.follows(store, buyer)) {
                        JsonObject s = store.find("suppliers", "supplierId", id);
                        if (s != null) all.add(shopItem(store, s));
                    }
                } else {
                    throw new ShopServer.ApiError("404", "收藏类型不存在");
                }
            }
            return Reply.one(ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // Goods detail / cart / my favourites: favourite a goods or take it out.
        server.on("POST", "/mapi/favoriteGoods/{action}/{key}", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            String key = req.group(2);
            int at = key.lastIndexOf("_goodsId_");
            if (at < 0 || !key.endsWith(".json")) throw new ShopServer.ApiError("400", "缺少参数: goodsId");
            String goodsId = key.substring(at + "_goodsId_".length(), key.length() - ".json".length());
            if (store.find("goods", "goodsId", goodsId) == null) throw new ShopServer.ApiError("404", "商品不存在");
            synchronized (store.areas) {
                List<String> ids = goodsIds(favoriteGoods, buyer);
                if ("favorite".equals(req.group(1))) {
                    if (!ids.contains(goodsId)) ids.add(0, goodsId);
                } else if ("disFavorite".equals(req.group(1))) {
                    if (!ids.remove(goodsId)) throw new ShopServer.ApiError("404", "未收藏该商品");
                } else {
                    throw new ShopServer.ApiError("404", "没有这个接口: " + req.path);
                }
            }
            return Reply.one(null);
        });

        // ---------------- browsing history ----------------

        // CollectPresenter.goodsBrowsingHistoryList: the browsed goods, newest first.
        server.on("POST", "/mapi/goodsBrowsingHistory/list/{key}", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            JsonArray all = new JsonArray();
            synchronized (store.areas) {
                for (String id : history(store, buyer)) {
                    JsonObject g = store.find("goods", "goodsId", id);
                    if (g != null) all.add(AreaStart.goodsItem(g));
                }
            }
            return Reply.one(ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // CollectPresenter.goodsBrowsingHistoryEmpty: clears the history.
        server.on("POST", "/mapi/goodsBrowsingHistory/empty/{key}", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            synchronized (store.areas) {
                history(store, buyer).clear();
            }
            return Reply.one(null);
        });

        // ---------------- coupons ----------------

        // CouponPresenters.wstCouponCenterList: the centre's coupons (or those of subjectIds) with the buyer's take state.
        server.on("POST", "/mapi/wst/coupon/center/list.json", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            List<String> only = new ArrayList<>();
            if (req.data != null && req.data.isJsonObject() && req.data.getAsJsonObject().has("subjectIds")
                    && req.data.getAsJsonObject().get("subjectIds").isJsonArray()) {
                only = strings(req.data.getAsJsonObject().getAsJsonArray("subjectIds"));
            }
            JsonArray all = new JsonArray();
            synchronized (store.areas) {
                for (JsonObject s : subjects.values()) {
                    String id = text(s, "couponSubjectId");
                    if (only.isEmpty() ? !s.get("inCenter").getAsBoolean() : !only.contains(id)) continue;
                    if (expired(s)) continue;
                    all.add(centerItem(s, coupons, subjects, buyer));
                }
            }
            return Reply.one(ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // CouponPresenters.wstCouponReceive: the buyer takes one coupon of the subject; reply {reciveStatus} after it.
        server.on("POST", "/mapi/wst/coupon/receive.json", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            String subjectId = req.require("couponSubjectId");
            synchronized (store.areas) {
                JsonObject s = subjects.get(subjectId);
                if (s == null || !s.get("inCenter").getAsBoolean() || expired(s))
                    throw new ShopServer.ApiError("404", "优惠券不存在");
                if (taken(coupons, buyer, subjectId) >= s.get("perLimit").getAsInt())
                    throw new ShopServer.ApiError("22001", "已达领取上限");
                if (s.get("remaining").getAsInt() <= 0) throw new ShopServer.ApiError("22002", "优惠券已抢光");
                give(coupons, s, buyer);
                JsonObject data = new JsonObject();
                data.addProperty("reciveStatus", takeState(s, coupons, buyer));
                return Reply.one(data);
            }
        });

        // CouponPresenters.wstCouponMy: the buyer's coupons of one state (useStatus 0 / 100 / 10) and the counts.
        server.on("POST", "/mapi/wst/coupon/my.json", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            int wanted = req.intParam("useStatus", 0);
            JsonArray items = new JsonArray();
            int usable = 0, used = 0, expired = 0;
            synchronized (store.areas) {
                for (int i = coupons.size() - 1; i >= 0; i--) {
                    JsonObject c = coupons.get(i);
                    if (!buyer.equals(text(c, "businessId"))) continue;
                    int state = useStatus(c, subjects);
                    if (state == 0) usable++;
                    else if (state == 100) used++;
                    else expired++;
                    if (state == wanted) items.add(couponItem(c, subjects.get(text(c, "couponSubjectId")), state));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
            data.addProperty("noUse", String.valueOf(usable));
            data.addProperty("dueuse", String.valueOf(used));
            data.addProperty("used", String.valueOf(expired));
            return Reply.one(data);
        });

        // CouponPresenters.exchangeCuponRedeemCode: a redeem code gives its coupon once.
        server.on("POST", "/mapi/redeem/exchangeCuponRedeemCode.json", req -> {
            String buyer = text(AreaAccount.buyer(store, req), "businessId");
            String code = req.require("redeemCode").trim();
            synchronized (store.areas) {
                JsonObject c = codes.get(code);
                if (c == null) throw new ShopServer.ApiError("22003", "兑换码不存在");
                if (c.get("redeemed").getAsBoolean()) throw new ShopServer.ApiError("22004", "兑换码已被使用");
                JsonObject s = subjects.get(text(c, "couponSubjectId"));
                c.addProperty("redeemed", true);
                give(coupons, s, buyer);
                JsonObject data = new JsonObject();
                data.addProperty("result", "兑换成功");
                data.addProperty("resultIs", true);
                return Reply.one(data);
            }
        });

        // ---------------- area pickers ----------------

        // CityPopup (buyer, StoreInfoPresenter.areaList): all areas as one flat list linked by parentId ("0" on top).
        server.on("POST", "/mapi/area/list/my.json", req -> areaList(store));

        // CityPopup (supplier side): the same list.
        server.on("GET", "/supplier/my/areas", req -> {
            AreaSupplier.supplierId(store, req);
            return areaList(store);
        });
    }

    // ------------------------------------------------------------------ state

    /**
     * The Me page's counters (CountResultData) of the request's buyer, from the state: favourites, history, cart lines,
     * usable coupons, unread messages, the orders by state (60 待付款, 70 待发货, 80 待收货, 90 待评价), the open
     * after-sale requests (换修/退款), the total assets as 我的财富 adds them up and the day's income (its bills).
     */
    @SuppressWarnings("unchecked")
    static JsonObject counters(Store store, ShopServer.Req req) {
        JsonObject account = AreaAccount.buyer(store, req);
        String buyer = text(account, "businessId");
        JsonObject data = new JsonObject();
        data.addProperty("isCheck", "100".equals(text(account, "isCheck")) ? 1 : 0);
        data.addProperty("infoStatus", AreaBuy.intOf(text(account, "infoStatus")));
        data.addProperty("currentPoint", AreaBuy.intOf(text(account, "score")));
        for (String key : new String[]{"toExpireCoupon", "memberCount"}) data.addProperty(key, 0);
        int[] byStatus = new int[11];
        synchronized (store.areas) {
            data.addProperty("favoriteGoodsCount", goodsIds((Map<String, List<String>>) store.areas.get("mine.favoriteGoods"), buyer).size());
            data.addProperty("favoriteBusinessCount", AreaPages.follows(store, buyer).size());
            data.addProperty("goodsBrowsingHistoryCount", history(store, buyer).size());
            data.addProperty("shoppingCartCount", AreaBrowse.cart(store, buyer).size());
            data.addProperty("couponNum", usableCount(store, buyer));
            data.addProperty("regularListCount", AreaBrowse.purchases(store, req).size());
            for (JsonObject o : ((Map<String, JsonObject>) store.areas.get("buy.orders")).values()) {
                int status = o.get("status").getAsInt();
                if (buyer.equals(text(o, "userId")) && !o.get("deleted").getAsBoolean() && status % 10 == 0 && status <= 100) byStatus[status / 10]++;
            }
        }
        data.addProperty("waitingPaymentCount", byStatus[6]);
        data.addProperty("unPaidOrderCount", byStatus[6]);
        data.addProperty("waitingForSendCount", byStatus[7]);
        data.addProperty("waitingForDeliveryCount", byStatus[8]);
        data.addProperty("waitingEvaluationCount", byStatus[9]);
        JsonObject supplierSide = (JsonObject) store.areas.get("supplier");
        int afs = 0;
        synchronized (supplierSide) {
            for (JsonObject a : AreaAfterSale.mine(supplierSide, buyer)) {
                if (!"90".equals(text(a, "status")) && !"100".equals(text(a, "status"))) afs++;
            }
        }
        data.addProperty("afsOrderCount", afs);
        JsonObject services = store.seed("services").getAsJsonObject();
        JsonObject user = AreaServices.user(store, services, (Map<String, JsonObject>) store.areas.get("services.users"), req);
        int unread = 0;
        for (JsonElement m : user.getAsJsonArray("messages"))
            if (!user.getAsJsonObject("read").has(text(m.getAsJsonObject(), "msgId"))) unread++;
        data.addProperty("unReadMessageCount", unread);
        data.addProperty("totalAssets", AreaServices.totalAssets(user.getAsJsonObject("wealth")).doubleValue());
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        today.set(java.util.Calendar.MILLISECOND, 0);
        java.math.BigDecimal income = java.math.BigDecimal.ZERO;
        JsonObject money = AreaMoney.user(store, store.seed("money").getAsJsonObject(), (Map<String, JsonObject>) store.areas.get("money.users"), req);
        for (JsonElement e : money.getAsJsonArray("bills")) {
            JsonObject b = e.getAsJsonObject();
            java.math.BigDecimal amount = new java.math.BigDecimal(text(b, "amount"));
            if (b.get("time").getAsLong() >= today.getTimeInMillis() && amount.signum() > 0) income = income.add(amount);
        }
        data.addProperty("dailyIncome", income.doubleValue());
        return data;
    }

    /** How many usable coupons (unused, not expired) the buyer holds; callers hold store.areas. */
    @SuppressWarnings("unchecked")
    static int usableCount(Store store, String buyer) {
        Map<String, JsonObject> subjects = (Map<String, JsonObject>) store.areas.get("mine.subjects");
        int usable = 0;
        for (JsonObject c : (List<JsonObject>) store.areas.get("mine.coupons")) {
            if (buyer.equals(text(c, "businessId")) && useStatus(c, subjects) == 0) usable++;
        }
        return usable;
    }

    /** The buyer's favourite goods ids (state "mine.favoriteGoods"); callers hold store.areas. */
    public static List<String> goodsIds(Map<String, List<String>> favoriteGoods, String businessId) {
        return favoriteGoods.computeIfAbsent(businessId, k -> new ArrayList<>());
    }

    /** The buyer's browsed goods ids, newest first (AreaBrowse's "browsingHistory"); callers hold store.areas. */
    @SuppressWarnings("unchecked")
    public static List<String> history(Store store, String businessId) {
        Map<String, List<String>> all = (Map<String, List<String>>) store.areas
                .computeIfAbsent("browsingHistory", k -> new HashMap<String, List<String>>());
        return all.computeIfAbsent(businessId, k -> new ArrayList<>());
    }

    private static boolean expired(JsonObject subject) {
        return Long.parseLong(text(subject, "couponEndTime")) < System.currentTimeMillis();
    }

    /** 0 usable, 100 used, 10 expired. */
    static int useStatus(JsonObject coupon, Map<String, JsonObject> subjects) {
        if (coupon.get("used").getAsBoolean()) return 100;
        return expired(subjects.get(text(coupon, "couponSubjectId"))) ? 10 : 0;
    }

    private static int taken(List<JsonObject> coupons, String buyer, String subjectId) {
        int n = 0;
        for (JsonObject c : coupons) {
            if (buyer.equals(text(c, "businessId")) && subjectId.equals(text(c, "couponSubjectId"))) n++;
        }
        return n;
    }

    private static boolean holdsUsable(List<JsonObject> coupons, Map<String, JsonObject> subjects, String buyer, String subjectId) {
        for (JsonObject c : coupons) {
            if (buyer.equals(text(c, "businessId")) && subjectId.equals(text(c, "couponSubjectId"))
                    && useStatus(c, subjects) == 0) return true;
        }
        return false;
    }

    /** 1 take now, 2 take another, 3 taken up to the limit, 4 none left. */
    private static int takeState(JsonObject subject, List<JsonObject> coupons, String buyer) {
        int taken = taken(coupons, buyer, text(subject, "couponSubjectId"));
        if (taken >= subject.get("perLimit").getAsInt()) return 3;
        if (subject.get("remaining").getAsInt() <= 0) return 4;
        return taken == 0 ? 1 : 2;
    }

    private static void give(List<JsonObject> coupons, JsonObject subject, String buyer) {
        subject.addProperty("remaining", Math.max(0, subject.get("remaining").getAsInt() - 1));
        JsonObject c = new JsonObject();
        c.addProperty("couponId", COUPON_IDS.incrementAndGet());
        c.addProperty("businessId", buyer);
        c.addProperty("couponSubjectId", text(subject, "couponSubjectId"));
        c.addProperty("used", false);
        coupons.add(c);
    }

    // ------------------------------------------------------------------ shapes

    private static JsonObject subjectFields(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"couponSubjectId", "subjectName", "readMe", "bankNote", "description", "scopeOfUse",
                "scopeOfUseStr", "couponStartTime", "couponEndTime"}) {
            if (s.has(key)) o.add(key, s.get(key));
        }
        o.add("scopeOfUseIds", new JsonArray());
        return o;
    }

    /** A coupon of the centre: the take state, and useStatus 0 while the buyer holds a usable one of it. */
    private static JsonObject centerItem(JsonObject s, List<JsonObject> coupons, Map<String, JsonObject> subjects, String buyer) {
        JsonObject o = subjectFields(s);
        o.addProperty("reciveStatus", takeState(s, coupons, buyer));
        if (holdsUsable(coupons, subjects, buyer, text(s, "couponSubjectId"))) o.addProperty("useStatus", 0);
        o.addProperty("totalCount", s.get("remaining").getAsString());
        return o;
    }

    static JsonObject couponItem(JsonObject c, JsonObject s, int state) {
        JsonObject o = subjectFields(s);
        o.add("couponId", c.get("couponId"));
        o.addProperty("useStatus", state);
        return o;
    }

    /** A followed shop (CollectListStoreBean.StoreBean): its goods on sale count as new goods. */
    private static JsonObject shopItem(Store store, JsonObject supplier) {
        String supplierId = text(supplier, "supplierId");
        int goods = 0;
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (supplierId.equals(text(g, "supplierId")) && AreaStart.onSale(g)) goods++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("supplierId", Integer.parseInt(supplierId));
        o.addProperty("supplierName", text(supplier, "supplierName"));
        o.addProperty("supplierAvatar", text(supplier, "avatar"));
        o.addProperty("nowGoodsNum", String.valueOf(goods));
        o.addProperty("commentsNum", text(supplier, "score"));
        return o;
    }

    /** seed areaTree as the pickers' flat list of Cityinfo {areaId, areaName, parentId, fullPath}. */
    private static JsonArray areaList(Store store) {
        JsonArray out = new JsonArray();
        flatten(store.seed("areaTree").getAsJsonObject(), "0", "", out, true);
        return out;
    }

    /** The area's fullPath in that list, or "". */
    static String fullPath(Store store, String areaId) {
        for (JsonElement e : areaList(store)) if (areaId.equals(text(e.getAsJsonObject(), "areaId"))) return text(e.getAsJsonObject(), "fullPath");
        return "";
    }

    private static void flatten(JsonObject node, String parentId, String path, JsonArray out, boolean root) {
        String id = text(node, "id");
        String here = root ? "" : path + text(node, "name");
        if (!root) {
            JsonObject c = new JsonObject();
            c.addProperty("areaId", id);
            c.addProperty("areaName", text(node, "name"));
            c.addProperty("parentId", parentId);
            c.addProperty("fullPath", here);
            out.add(c);
        }
        if (node.has("children")) {
            for (JsonElement child : node.getAsJsonArray("children")) {
                flatten(child.getAsJsonObject(), root ? "0" : id, here, out, false);
            }
        }
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsString());
        return list;
    }

    private static double price(JsonObject goods, String key) {
        return text(goods, key).isEmpty() ? 0 : Double.parseDouble(text(goods, key));
    }

    private static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
