package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the shop API stand-in server (stubs/server): chat accounts, live shows and live broadcasting.
 * <ul>
 * <li>Customer service (ChatCoreUtil, ChatPresenter, ChatConsultationActivity): the buyer side under
 * &lt;base&gt;/business-api (Keys.getBusinessBaseUrl() + "-api"), the supplier side under /supplier. The replies are
 * the chat accounts the app logs in to the chat service with (RsChatUserBean: imUsername, imPassword, nickName, tel,
 * onlineStatus, autoMsg), the customer-service groups (RsChatCsGroup) and the buyer's goods and orders to pick a card
 * from (RsDialogFBean). The chat service's relay is AreaChat.</li>
 * <li>Live shows for the buyer (PlayerPresenter) under /business/live: ads (RsAdBean), the recommended and subscribed
 * shows (RsLiveShowsRecommendBean), a show's detail (RsLiveShowsDetailBean), its front goods (a goods-id list, the
 * goods then come from /business/goods), and the counters: view, like, share, chat, subscribe/un-subscribe.</li>
 * <li>Broadcasting for the supplier (PushPresenter) under /supplier/live: the anchor (RsLiveAuthorUserBean), the plans
 * (RsLiveShowsPlanBean), creating a show from RqLiveShowsBean, opening and closing it, its goods and the records
 * (RsLiveShowsRecordBean).</li>
 * </ul>
 * State: seed.json "media" (csGroups, csAccounts, liveAds, liveShows, liveAuthors), copied into Store.areas["media"];
 * "media.chatLogins" the chat user names handed out for logging in to the chat service, in order;
 * "media.subscriptions" businessId -> subscribed showIds; "media.counts" "view|like|share|chat:showId" -> count.
 * Show states: list showStatus 0 notice, 10 living, 2 ended; detail liveShowStatus 0 notice (not started), 10 living,
 * 4 ended (the app shows the stream only at 10, and the countdown only at 0).
 * <p>
 * Error bcodes: 400 missing field or bad value, 401 not logged in, 404 no such show / account, 10201 the supplier has
 * no live room, 10202 the show is not the supplier's, 10203 the show has ended.
 */
public class AreaMedia {

    private static final String BA = "/business-api";

    @SuppressWarnings("unchecked")
    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject state = store.seed("media").isJsonObject() ? store.seed("media").getAsJsonObject() : new JsonObject();
        Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
        Map<String, Integer> counts = new ConcurrentHashMap<>();
        List<String> chatLogins = new java.util.concurrent.CopyOnWriteArrayList<>();
        store.areas.put("media", state);
        store.areas.put("media.chatLogins", chatLogins);
        store.areas.put("media.subscriptions", subscriptions);
        store.areas.put("media.counts", counts);

        // ---------------------------------------------------------------- customer service (chat accounts)

        // ChatPresenter.getCsGroups: the platform's customer-service groups.
        server.on("GET", BA + "/cs/groups", req -> {
            businessId(store, req);
            return AreaSupplier.array(state, "csGroups").deepCopy();
        });

        // ChatPresenter (the chat's 更多 -> 商品 / 订单 sheets, ChatDialogFragment): the buyer's goods in the cart, browsed
        // and favourite (RsDialogFItemBean: goodsId, goodsName, goodsThumb, supplyPrice the price shown, moq) and orders
        // (orderId, orderNumber, status, supplierName, createTime, the first goods, payFee), a page read as {code, message, data}.
        for (String list : new String[]{"/goods/shopping-cart/", "/goods/browsing-history", "/goods/favorite", "/order/"}) {
            server.on("GET", BA + list, req -> {
                String buyer = businessId(store, req);
                List<String> goodsIds = new ArrayList<>();
                JsonArray all = new JsonArray();
                synchronized (store.areas) {
                    if (list.endsWith("shopping-cart/")) for (JsonElement l : AreaBrowse.cart(store, buyer)) goodsIds.add(text(l.getAsJsonObject(), "goodsId"));
                    else if (list.endsWith("history")) goodsIds.addAll(AreaMine.history(store, buyer));
                    else if (list.endsWith("favorite")) goodsIds.addAll(AreaMine.goodsIds((Map<String, List<String>>) store.areas.get("mine.favoriteGoods"), buyer));
                    else {
                        List<JsonObject> orders = new ArrayList<>(((Map<String, JsonObject>) store.areas.get("buy.orders")).values());
                        for (int i = orders.size() - 1; i >= 0; i--) { // newest first
                            JsonObject o = orders.get(i);
                            if (!buyer.equals(text(o, "userId")) || o.get("deleted").getAsBoolean()) continue;
                            JsonObject first = o.getAsJsonArray("orderActivityItemGoods").get(0).getAsJsonObject().getAsJsonArray("orderGoods").get(0).getAsJsonObject();
                            JsonObject item = new JsonObject();
                            for (String key : new String[]{"orderId", "orderNumber", "status", "createTime"}) item.addProperty(key, text(o, key));
                            item.addProperty("payFee", String.format("%.2f", o.get("payFee").getAsDouble()));
                            item.addProperty("supplierName", text(o.getAsJsonObject("supplier"), "supplierName"));
                            item.addProperty("goodsName", text(first, "goodsName"));
                            item.addProperty("goodsThumb", text(first, "goodsThumb"));
                            all.add(item);
                        }
                    }
                }
                for (String id : new LinkedHashSet<>(goodsIds)) {
                    JsonObject g = store.find("goods", "goodsId", id);
                    if (g == null) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"goodsId", "goodsName", "goodsThumb", "goodsSpec", "moq"}) item.addProperty(key, text(g, key));
                    item.addProperty("supplyPrice", text(g, "salePrice"));
                    all.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("message", "成功");
                reply.add("data", ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20)));
                return reply;
            });
        }

        for (String side : new String[]{BA, "/supplier"}) {
            boolean buyer = side.equals(BA);
            // ChatCoreUtil.accountSupplierLoginHX: the customer-service account of a supplier.
            server.on("GET", side + "/cs/accounts/supplier/{supplierId}", req -> {
                user(store, req, buyer);
                JsonObject cs = account(state, "supplier:" + req.group(1));
                if (cs == null) throw new ShopServer.ApiError("404", "该供应商暂无客服");
                cs.remove("imPassword");
                return cs;
            });
            // ChatCoreUtil.userTokenCsAccounts: the logged-in user's own chat account (name and password).
            server.on("GET", side + "/user-token/cs/accounts", req -> {
                String owner = owner(store, req, buyer);
                JsonObject cs;
                synchronized (state) { // a user with no chat account yet gets one: b<businessId> or s<supplierId>
                    if (account(state, owner) == null) {
                        JsonObject made = new JsonObject();
                        made.addProperty("owner", owner);
                        made.addProperty("imUsername", owner.charAt(0) + owner.substring(owner.indexOf(':') + 1));
                        made.addProperty("imPassword", "hx-" + text(made, "imUsername"));
                        made.addProperty("nickName", text(store.user(req), "nickName"));
                        made.addProperty("avatar", "");
                        made.addProperty("onlineStatus", 1);
                        state.getAsJsonArray("csAccounts").add(made);
                        AreaChat.addAccount(store, text(made, "imUsername"), text(made, "imPassword"));
                    }
                    cs = account(state, owner);
                }
                chatLogins.add(text(cs, "imUsername"));
                return cs;
            });
            // ChatCoreUtil.postAddAccounts: adds the contact; the reply is read as {code, message, data: the contact}.
            server.on("POST", side + "/cs/accounts/username/{from}/contacts/{to}", req -> {
                JsonObject me = account(state, owner(store, req, buyer));
                if (me == null || !text(me, "imUsername").equals(req.group(1)))
                    throw new ShopServer.ApiError("400", "账号不符");
                JsonObject to = byName(state, req.group(2));
                if (to == null) throw new ShopServer.ApiError("404", "没有这个客服");
                to.remove("imPassword");
                synchronized (state) {
                    JsonObject kept = account(state, owner(store, req, buyer), true);
                    if (!kept.has("contacts")) kept.add("contacts", new JsonArray());
                    boolean known = false;
                    for (JsonElement c : kept.getAsJsonArray("contacts")) known |= c.getAsString().equals(req.group(2));
                    if (!known) kept.getAsJsonArray("contacts").add(req.group(2));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 200);
                reply.addProperty("message", "成功");
                reply.add("data", to);
                return reply;
            });
            // ChatPresenter.getCsAccounts: the accounts (nick names, avatars) of a list of chat user names.
            server.on("GET", side + "/cs/accounts", req -> {
                user(store, req, buyer);
                String names = req.require("imUsernames");
                JsonArray out = new JsonArray();
                for (String name : names.split(",")) {
                    JsonObject cs = byName(state, name.trim());
                    if (cs == null) continue;
                    cs.remove("imPassword");
                    out.add(cs);
                }
                JsonObject reply = new JsonObject(); // read as {code, message, data} (ChatPresenter.getCsAccounts)
                reply.addProperty("code", 200);
                reply.addProperty("message", "成功");
                reply.add("data", out);
                return reply;
            });
        }

        // ---------------------------------------------------------------- live shows (buyer)

        // PlayerPresenter.LiveLiveShowsAdsType: the ads of an entrance tab (type 1 recommend, 2 subscribed).
        server.on("GET", "/business/live/live-shows/ads/ads-type/{type}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : AreaSupplier.array(state, "liveAds")) {
                if (text(e.getAsJsonObject(), "adsType").equals(req.group(1))) out.add(e.deepCopy());
            }
            return out;
        });

        // PlayerPresenter.LiveShowsRecommendOrSubscribe: the shows not ended (living first), or the subscribed ones.
        server.on("GET", "/business/live/live-shows/recommend", req -> {
            businessId(store, req);
            JsonArray all = new JsonArray();
            synchronized (state) {
                for (int pass = 0; pass < 2; pass++) {
                    for (JsonElement e : AreaSupplier.array(state, "liveShows")) {
                        JsonObject s = e.getAsJsonObject();
                        int status = s.get("showStatus").getAsInt();
                        if ((pass == 0 && status == 10) || (pass == 1 && status == 0)) all.add(listItem(s, counts));
                    }
                }
            }
            return ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20));
        });
        server.on("GET", "/business/live/live-shows/subscribe", req -> {
            String businessId = businessId(store, req);
            Set<String> mine = subscriptions.getOrDefault(businessId, new LinkedHashSet<>());
            JsonArray all = new JsonArray();
            synchronized (state) {
                for (JsonElement e : AreaSupplier.array(state, "liveShows")) {
                    if (mine.contains(text(e.getAsJsonObject(), "showId"))) all.add(listItem(e.getAsJsonObject(), counts));
                }
            }
            return ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // PlayerPresenter.LiveShowsDetail: one show for the viewer.
        server.on("GET", "/business/live/live-shows/detail", req -> {
            String businessId = businessId(store, req);
            synchronized (state) {
                JsonObject show = show(state, req.require("showId"));
                JsonObject detail = detail(show, counts);
                detail.remove("pushStreamAddress");
                detail.addProperty("isSubscribe", subscriptions.getOrDefault(businessId, new LinkedHashSet<>())
                        .contains(text(show, "showId")) ? 1 : 0);
                return detail;
            }
        });

        // PlayerPresenter.LiveShowsFrontGoods: the ids of the goods shown over the stream, "a,b"; bcode 1 when none.
        server.on("GET", "/business/live/live-shows/front-goods", req -> {
            synchronized (state) {
                JsonObject show = show(state, req.require("showId"));
                String front = text(show, "frontGoodsId");
                if (front.isEmpty()) return new Reply("1", "");
                return front;
            }
        });

        // PlayerPresenter.LiveView / LiveLike / LiveShare / LiveChat: counters of a show (a view counts without a
        // log-in: the app's view request, sent without a callback, comes without the user's token).
        for (String kind : new String[]{"view", "like", "share", "chat"}) {
            server.on("PUT", "/business/live/" + kind + "/{showId}", req -> {
                if (!"view".equals(kind)) businessId(store, req);
                synchronized (state) {
                    show(state, req.group(1));
                }
                counts.merge(kind + ":" + req.group(1), 1, Integer::sum);
                return null;
            });
        }

        // PlayerPresenter.LiveUnOrSubscribe: subscribing to a show's notice (only before it starts).
        for (String kind : new String[]{"subscribe", "un-subscribe"}) {
            server.on("PUT", "/business/live/" + kind + "/{showId}", req -> {
                String businessId = businessId(store, req);
                synchronized (state) {
                    JsonObject show = show(state, req.group(1));
                    if ("subscribe".equals(kind) && show.get("showStatus").getAsInt() == 2)
                        throw new ShopServer.ApiError("10203", "直播已结束");
                }
                Set<String> mine = subscriptions.computeIfAbsent(businessId, k -> ConcurrentHashMap.newKeySet());
                if ("subscribe".equals(kind)) mine.add(req.group(1));
                else mine.remove(req.group(1));
                return null;
            });
        }

        // ---------------------------------------------------------------- broadcasting (supplier)

        // PushPresenter.pushLiveAuthorUser: the supplier's anchor and live room; none answers 10201.
        server.on("GET", "/supplier/live/live-author-user", req -> author(state, AreaSupplier.supplierId(store, req)).deepCopy());

        // PushPresenter.pushLiveShowsPlan: the supplier's planned shows not yet broadcast (RsLiveShowsPlanItemBean).
        server.on("GET", "/supplier/live/live-shows/plan", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            JsonArray all = new JsonArray();
            synchronized (state) {
                for (JsonElement e : AreaSupplier.array(state, "liveShows")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!text(s, "supplierId").equals(supplierId) || s.get("showStatus").getAsInt() != 0) continue;
                    all.add(planItem(store, s));
                }
            }
            return ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // PushPresenter.pushLiveShowsRecord: the supplier's ended shows (RsLiveShowsRecordBean.ItemBean).
        server.on("GET", "/supplier/live/live-shows/record", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            JsonArray all = new JsonArray();
            synchronized (state) {
                for (JsonElement e : AreaSupplier.array(state, "liveShows")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!text(s, "supplierId").equals(supplierId) || s.get("showStatus").getAsInt() != 2) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("showId", s.get("showId").getAsInt());
                    item.addProperty("showTitle", text(s, "showName"));
                    item.addProperty("showImg", text(s, "showImg"));
                    item.addProperty("showTime", s.has("showTime") ? s.get("showTime").getAsLong() : 0);
                    item.addProperty("showStarTime", s.has("showNoticeTime") ? s.get("showNoticeTime").getAsLong() : 0);
                    item.addProperty("totalPopularity", text(s, "totalPopularity"));
                    item.addProperty("maxViewerCount", viewers(s, counts));
                    item.addProperty("goodsNum", String.valueOf(s.getAsJsonArray("goodsIds").size()));
                    all.add(item);
                }
            }
            return ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // PushPresenter.pushLiveShows: a show from the form (RqLiveShowsBean); with a plan's showId it takes that plan.
        server.on("POST", "/supplier/live/live-shows", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            JsonObject author = author(state, supplierId);
            String title = req.require("liveShowTitle");
            String img = req.require("liveShowImg");
            int showType = req.intParam("showType", 0);
            if (showType != 1 && showType != 2) throw new ShopServer.ApiError("400", "直播类型不对");
            String outside = req.param("outSidShowAddr");
            if (showType == 2 && (outside == null || outside.trim().isEmpty()))
                throw new ShopServer.ApiError("400", "缺少参数: outSidShowAddr");
            JsonObject body = req.data.getAsJsonObject();
            JsonArray goodsIds = body.has("goodsIds") && body.get("goodsIds").isJsonArray() ? body.getAsJsonArray("goodsIds") : new JsonArray();
            if (goodsIds.size() == 0) throw new ShopServer.ApiError("400", "缺少参数: goodsIds");
            for (JsonElement id : goodsIds) {
                JsonObject g = store.find("goods", "goodsId", id.getAsString());
                if (g == null || !text(g, "supplierId").equals(supplierId)) throw new ShopServer.ApiError("400", "商品不存在: " + id.getAsString());
            }
            synchronized (state) {
                JsonObject show;
                String planId = req.param("showId");
                if (planId != null && !planId.isEmpty()) {
                    show = show(state, planId);
                    if (!text(show, "supplierId").equals(supplierId)) throw new ShopServer.ApiError("10202", "不是您的直播");
                    if (show.get("showStatus").getAsInt() == 2) throw new ShopServer.ApiError("10203", "直播已结束");
                } else {
                    show = new JsonObject();
                    int id = 800;
                    for (JsonElement e : AreaSupplier.array(state, "liveShows")) id = Math.max(id, e.getAsJsonObject().get("showId").getAsInt());
                    show.addProperty("showId", id + 1);
                    show.addProperty("supplierId", supplierId);
                    show.addProperty("showStatus", 0);
                    show.addProperty("liveShowStatus", 0);
                    show.addProperty("totalPopularity", "0");
                    show.addProperty("showNoticeTime", System.currentTimeMillis());
                    if (!state.has("liveShows")) state.add("liveShows", new JsonArray());
                    state.getAsJsonArray("liveShows").add(show);
                }
                int id = show.get("showId").getAsInt();
                show.addProperty("showName", title.trim());
                show.addProperty("showImg", img);
                show.addProperty("showType", showType);
                show.add("goodsIds", goodsIds.deepCopy());
                show.addProperty("showStarName", text(author, "liveShowStarName"));
                show.addProperty("showStarAvatar", text(author, "liveShowStarAvatar"));
                show.addProperty("chartRoomId", "room" + id);
                // For a type-1 show, the push and play addresses use the reserved .example domain,
                // which by standard never resolves, so nothing can actually be pushed to or played
                // from them.
                show.addProperty("pushStreamAddress", showType == 2 ? outside.trim() : "rtmp://push.live.example/live/" + id);
                show.addProperty("playUrl", showType == 2 ? outside.trim() : "rtmp://play.live.example/live/" + id);
                return detail(show, counts);
            }
        });

        // PushPresenter.pushLiveShowsDetail: the anchor's view of the show (with the push address).
        server.on("GET", "/supplier/live/live-shows/detail", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            synchronized (state) {
                return detail(own(state, supplierId, req.require("showId")), counts);
            }
        });

        // PushPresenter.pushLiveShowsPlaybackDetail: the recording of an ended show (RsRecordPlayerBean).
        server.on("GET", "/supplier/live/live-shows/playback/detail", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            synchronized (state) {
                JsonObject show = own(state, supplierId, req.require("showId"));
                if (show.get("showStatus").getAsInt() != 2) throw new ShopServer.ApiError("404", "暂无回放");
                JsonObject out = new JsonObject();
                // The playback address is also on the reserved .example domain, so it points to no
                // reachable recording.
                out.addProperty("showPlaybackAddress", "https://vod.live.example/playback/" + text(show, "showId") + ".m3u8");
                out.addProperty("showId", text(show, "showId")); // the figures PushRecordPlayerActivity shows, as the show has them
                out.add("maxViewerCount", show.get("maxViewerCount"));
                out.add("goodsIds", show.get("goodsIds"));
                if (show.has("goodsIds")) out.addProperty("goodsNum", show.getAsJsonArray("goodsIds").size());
                return out;
            }
        });

        // PushPresenter.pushLiveOpen / pushLiveClose: the broadcast starts (living) and ends (recorded).
        server.on("PUT", "/supplier/live/open/show-id/{showId}", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            synchronized (state) {
                JsonObject show = own(state, supplierId, req.group(1));
                if (show.get("showStatus").getAsInt() == 2) throw new ShopServer.ApiError("10203", "直播已结束");
                show.addProperty("showStatus", 10);
                show.addProperty("liveShowStatus", 10);
                show.addProperty("openTime", System.currentTimeMillis());
            }
            return null;
        });
        server.on("PUT", "/supplier/live/close/show-id/{showId}", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            synchronized (state) {
                JsonObject show = own(state, supplierId, req.group(1));
                if (show.get("showStatus").getAsInt() != 10) throw new ShopServer.ApiError("400", "直播未开始");
                show.addProperty("showStatus", 2);
                show.addProperty("liveShowStatus", 4);
                long open = show.has("openTime") ? show.get("openTime").getAsLong() : System.currentTimeMillis();
                show.addProperty("showTime", System.currentTimeMillis() - open);
            }
            return null;
        });

        // PushPresenter.pushLiveShowGoodsAdd / Delete / Front: the show's goods and the one shown over the stream.
        for (String kind : new String[]{"add", "delete", "front"}) {
            server.on("PUT", "/supplier/live/live-show-goods/" + kind + "/show-id/{showId}/goods-id/{goodsId}", req -> {
                String supplierId = AreaSupplier.supplierId(store, req);
                String goodsId = req.group(2);
                JsonObject g = store.find("goods", "goodsId", goodsId);
                if (g == null || !text(g, "supplierId").equals(supplierId)) throw new ShopServer.ApiError("404", "商品不存在");
                synchronized (state) {
                    JsonObject show = own(state, supplierId, req.group(1));
                    JsonArray ids = show.getAsJsonArray("goodsIds");
                    JsonArray kept = new JsonArray();
                    for (JsonElement id : ids) if (!id.getAsString().equals(goodsId)) kept.add(id);
                    if ("add".equals(kind)) kept.add(goodsId);
                    if ("front".equals(kind)) {
                        if (kept.size() == ids.size()) throw new ShopServer.ApiError("400", "商品不在本场直播");
                        kept = ids;
                        show.addProperty("frontGoodsId", goodsId);
                    }
                    if ("delete".equals(kind) && goodsId.equals(text(show, "frontGoodsId"))) show.addProperty("frontGoodsId", "");
                    show.add("goodsIds", kept);
                }
                return null;
            });
        }

        // PushPresenter.pushLiveChat: a chat message of the anchor (counted).
        server.on("PUT", "/supplier/live/chat/{showId}", req -> {
            String supplierId = AreaSupplier.supplierId(store, req);
            synchronized (state) {
                own(state, supplierId, req.group(1));
            }
            counts.merge("chat:" + req.group(1), 1, Integer::sum);
            return null;
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String businessId(Store store, ShopServer.Req req) {
        return text(AreaAccount.buyer(store, req), "businessId");
    }

    /** The logged-in user of that side (buyer or supplier); 401 otherwise. */
    private static JsonObject user(Store store, ShopServer.Req req, boolean buyer) {
        if (buyer) businessId(store, req);
        else AreaSupplier.supplierId(store, req);
        return store.user(req);
    }

    /** "business:&lt;businessId&gt;" or "supplier:&lt;supplierId&gt;": the owner key of the user's chat account. */
    private static String owner(Store store, ShopServer.Req req, boolean buyer) {
        return buyer ? "business:" + businessId(store, req) : "supplier:" + AreaSupplier.supplierId(store, req);
    }

    private static JsonObject account(JsonObject state, String owner) {
        JsonObject kept = account(state, owner, true);
        return kept == null ? null : kept.deepCopy();
    }

    private static JsonObject account(JsonObject state, String owner, boolean live) {
        synchronized (state) {
            for (JsonElement e : AreaSupplier.array(state, "csAccounts")) {
                if (text(e.getAsJsonObject(), "owner").equals(owner)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject byName(JsonObject state, String imUsername) {
        synchronized (state) {
            for (JsonElement e : AreaSupplier.array(state, "csAccounts")) {
                if (text(e.getAsJsonObject(), "imUsername").equalsIgnoreCase(imUsername)) return e.getAsJsonObject().deepCopy();
            }
            for (JsonElement e : AreaSupplier.array(state, "csGroups")) {
                JsonObject g = e.getAsJsonObject();
                if (!text(g, "imUsername").isEmpty() && text(g, "imUsername").equalsIgnoreCase(imUsername)) {
                    JsonObject cs = new JsonObject();
                    cs.addProperty("imUsername", text(g, "imUsername"));
                    cs.addProperty("nickName", text(g, "nickName"));
                    cs.addProperty("avatar", text(g, "avatar"));
                    cs.addProperty("onlineStatus", 1);
                    return cs;
                }
            }
        }
        return null;
    }

    private static JsonObject show(JsonObject state, String showId) {
        for (JsonElement e : AreaSupplier.array(state, "liveShows")) {
            if (text(e.getAsJsonObject(), "showId").equals(showId)) return e.getAsJsonObject();
        }
        throw new ShopServer.ApiError("404", "直播不存在");
    }

    private static JsonObject own(JsonObject state, String supplierId, String showId) {
        JsonObject show = show(state, showId);
        if (!text(show, "supplierId").equals(supplierId)) throw new ShopServer.ApiError("10202", "不是您的直播");
        return show;
    }

    private static JsonObject author(JsonObject state, String supplierId) {
        for (JsonElement e : AreaSupplier.array(state, "liveAuthors")) {
            if (text(e.getAsJsonObject(), "supplierId").equals(supplierId)) return e.getAsJsonObject();
        }
        throw new ShopServer.ApiError("10201", "暂无直播权限");
    }

    private static String viewers(JsonObject show, Map<String, Integer> counts) {
        int base = show.has("maxViewerCount") ? show.get("maxViewerCount").getAsInt() : 0;
        return String.valueOf(base + counts.getOrDefault("view:" + text(show, "showId"), 0));
    }

    private static JsonObject listItem(JsonObject s, Map<String, Integer> counts) {
        JsonObject item = new JsonObject();
        item.addProperty("showId", s.get("showId").getAsInt());
        item.addProperty("showStatus", s.get("showStatus").getAsInt());
        item.addProperty("showName", text(s, "showName"));
        item.addProperty("showImg", text(s, "showImg"));
        item.addProperty("showStarName", text(s, "showStarName"));
        item.addProperty("showStarAvatar", text(s, "showStarAvatar"));
        item.addProperty("showNoticeTime", s.has("showNoticeTime") ? s.get("showNoticeTime").getAsLong() : 0);
        item.addProperty("totalPopularity", text(s, "totalPopularity"));
        return item;
    }

    private static JsonObject detail(JsonObject s, Map<String, Integer> counts) {
        String id = text(s, "showId");
        JsonObject d = new JsonObject();
        d.addProperty("showId", s.get("showId").getAsInt());
        d.addProperty("liveShowId", s.get("showId").getAsInt());
        d.addProperty("chartRoomId", text(s, "chartRoomId"));
        d.addProperty("liveShowStatus", s.get("liveShowStatus").getAsInt());
        d.addProperty("liveShowStatusStr", statusStr(s.get("liveShowStatus").getAsInt()));
        d.addProperty("liveShowNoticeTime", s.has("showNoticeTime") ? s.get("showNoticeTime").getAsLong() : 0);
        d.addProperty("showType", s.has("showType") ? s.get("showType").getAsInt() : 1);
        d.addProperty("goodsNum", String.valueOf(s.getAsJsonArray("goodsIds").size()));
        d.add("goodsIds", s.getAsJsonArray("goodsIds").deepCopy());
        d.addProperty("liveShowStarName", text(s, "showStarName"));
        d.addProperty("liveShowStarAvatar", text(s, "showStarAvatar"));
        d.addProperty("isLike", counts.getOrDefault("like:" + id, 0) > 0 ? 1 : 0);
        d.addProperty("pushStreamAddress", text(s, "pushStreamAddress"));
        d.addProperty("playStreamAddress", text(s, "playUrl"));
        d.addProperty("playUrl", text(s, "playUrl"));
        d.addProperty("totalPopularity", text(s, "totalPopularity"));
        d.addProperty("maxViewerCount", viewers(s, counts));
        d.addProperty("showRoomName", text(s, "showName"));
        d.addProperty("showTitle", text(s, "showName"));
        d.addProperty("orderCount", "0");
        return d;
    }

    private static String statusStr(int liveShowStatus) {
        switch (liveShowStatus) {
            case 10:
                return "直播中";
            case 4:
                return "直播结束";
            default:
                return "预告中";
        }
    }

    private static JsonObject planItem(Store store, JsonObject s) {
        JsonObject item = new JsonObject();
        JsonArray ids = s.getAsJsonArray("goodsIds");
        item.addProperty("showId", s.get("showId").getAsInt());
        item.addProperty("showTitle", text(s, "showName"));
        item.addProperty("showImg", text(s, "showImg"));
        item.addProperty("showNoticeTime", s.has("showNoticeTime") ? s.get("showNoticeTime").getAsLong() : 0);
        item.addProperty("showStatus", "0");
        item.addProperty("showStatusStr", "预告中");
        item.add("goodsIds", ids.deepCopy());
        item.addProperty("goodsNum", String.valueOf(ids.size()));
        JsonObject first = ids.size() == 0 ? null : store.find("goods", "goodsId", ids.get(0).getAsString());
        item.addProperty("goodsName", first == null ? "" : text(first, "goodsName"));
        item.addProperty("liveShowStarName", text(s, "showStarName"));
        item.addProperty("liveShowStarAvatar", text(s, "showStarAvatar"));
        return item;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The subscribed show ids of a buyer. */
    public static List<String> subscriptions(Store store, String businessId) {
        @SuppressWarnings("unchecked")
        Map<String, Set<String>> subs = (Map<String, Set<String>>) store.areas.get("media.subscriptions");
        return new ArrayList<>(subs.getOrDefault(businessId, new LinkedHashSet<>()));
    }

    /** The chat user names handed out so far (user-token/cs/accounts), in order. */
    public static List<String> chatLogins(Store store) {
        @SuppressWarnings("unchecked")
        List<String> logins = (List<String>) store.areas.get("media.chatLogins");
        return new ArrayList<>(logins);
    }

    /** A counter of a show: view, like, share or chat. */
    public static int count(Store store, String kind, Object showId) {
        @SuppressWarnings("unchecked")
        Map<String, Integer> counts = (Map<String, Integer>) store.areas.get("media.counts");
        return counts.getOrDefault(kind + ":" + showId, 0);
    }

    /** A copy of a show's state. */
    public static JsonObject liveShow(Store store, Object showId) {
        JsonObject state = (JsonObject) store.areas.get("media");
        synchronized (state) {
            return show(state, String.valueOf(showId)).deepCopy();
        }
    }
}
