package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of browsing — often-bought goods, the brand hall, search (hot labels, suggestions,
 * shop and brand search), the filtered goods list with its filter data (brands by first letter, area tree, user
 * location), goods detail (v3 blocks, set meals, comments, comment tags, browsing record) and adding to the cart,
 * answered from the seed data and the in-memory state.
 * Shapes follow the app's beans: SearchKeyListBean, SearchBean/SearchWrapData, GoodsListData (goodsList of
 * IndexItemBean, filterBarItems, aggregations = GoodsFilterBean, hasNextPage), ItemBrands/TopGoodsBrandsBean,
 * AreaData, AreaLocationData, RsGoodGoodBean.DataBean (by layoutKey), ListByGoods.Data/SetMealItemBean,
 * GoodPraiseBean/GoodPraiseItem, GoodData/GoodBean (cart add).
 * The cart lines added here are kept in store.areas under "cart": businessId -> JsonArray of
 * {goodsId, goodsAttributeId, quantity}.
 */
public class AreaBrowse {

    public static void register(ShopServer server) {
        Store store = server.store;

        // SearchActivity: hot labels and the placeholder (SearchKeyListBean).
        server.on("POST", "/mapi/searchLabel/list.json", req -> store.seed("searchLabels"));

        // SearchActivity goods mode: phrase suggestions (SearchBean.phrase) from the names of the goods on sale, with
        // the count of the goods on sale the phrase finds (goodsNumText).
        server.on("GET", "/business/goods/search-phrase/suggestion", req -> {
            String keyword = req.require("keyword");
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject goods : onSaleGoods(store)) {
                String name = text(goods, "goodsName");
                if (matches(goods, keyword) && seen.add(name)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("phrase", name);
                    bean.addProperty("name", name);
                    bean.addProperty("goodsNumText", onSaleGoods(store).stream().filter(g -> matches(g, name)).count() + "件商品");
                    out.add(bean);
                }
            }
            return out;
        });

        // SearchActivity shop mode: suppliers whose name holds the text (SearchWrapData.suppliers).
        server.on("GET", "/business/supplier/search", req -> {
            String keyword = req.require("keywordLike");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("suppliers")) {
                JsonObject s = e.getAsJsonObject();
                if (!contains(text(s, "supplierName"), keyword) && !contains(text(s, "nickName"), keyword)) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("id", s.get("supplierId").getAsInt());
                bean.addProperty("name", text(s, "supplierName"));
                bean.addProperty("logoUrl", text(s, "avatar"));
                bean.addProperty("protocolType", text(s, "protocolType"));
                bean.addProperty("rating", s.has("score") ? s.get("score").getAsFloat() : 0f);
                bean.addProperty("goodsNum", String.valueOf(count(store, "supplierId", text(s, "supplierId"))));
                out.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("suppliers", out);
            return data;
        });

        // SearchActivity brand mode: brands whose name holds the text (SearchWrapData.items).
        server.on("GET", "/business/brand/search", req -> {
            String keyword = req.require("keywordLike");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (!contains(text(b, "brandName"), keyword)) continue;
                int n = count(store, "brandId", text(b, "brandId"));
                JsonObject bean = new JsonObject();
                bean.addProperty("id", b.get("brandId").getAsInt());
                bean.addProperty("name", text(b, "brandName"));
                bean.addProperty("iconUrl", text(b, "brandIco"));
                bean.addProperty("goodsNum", String.valueOf(n));
                bean.addProperty("goodsNumText", n + "件商品");
                out.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("items", out);
            return data;
        });

        // GoodsListFragment / GoodsHeadLayout: the filtered, sorted, paged goods list (GoodsListData).
        server.on("GET", "/business/goods", req -> goodsList(store, req));

        // BrandFilterPopup: the brands of the given ids, grouped by first letter (List<ItemBrands>).
        server.on("GET", "/business/brand/group/first-letter", req -> {
            List<String> ids = ids(req.param("brandIds"));
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement e : store.list("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (!ids.isEmpty() && !ids.contains(text(b, "brandId"))) continue;
                String letter = text(b, "nameFast").isEmpty() ? "#" : text(b, "nameFast").substring(0, 1).toUpperCase();
                groups.computeIfAbsent(letter, k -> new JsonArray()).add(brandItem(b));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("name", g.getKey());
                group.addProperty("nameFast", g.getKey());
                group.add("items", g.getValue());
                out.add(group);
            }
            return out;
        });

        // CityFilterPopup: the area tree (AreaData with self and children).
        server.on("GET", "/business/area/tree", req -> store.seed("areaTree"));

        // GoodsFilterPopup: where the user is (AreaLocationData).
        server.on("GET", "/business/area/user-location", req -> store.seed("userLocation"));

        // OftenBuyFragment: the categories of the buyer's often-bought goods, "全部" first (BrandCateItemBean).
        server.on("POST", "/mapi/goodsCat/purchase/list.json", req -> {
            List<JsonObject> bought = purchases(store, req);
            JsonArray out = new JsonArray();
            if (bought.isEmpty()) return out;
            JsonObject all = new JsonObject();
            all.addProperty("catId", "0");
            all.addProperty("catName", "全部");
            out.add(all);
            for (JsonElement e : store.list("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (!"0".equals(text(cat, "parentId"))) continue;
                List<JsonObject> under = AreaStart.goodsUnder(store, text(cat, "catId"));
                if (bought.stream().anyMatch(under::contains)) out.add(cat);
            }
            return out;
        });

        // OftenBuyFragment: the often-bought goods of a root category ("0" = all), paged (MoreBuyData).
        server.on("POST", "/mapi/goods/purchase/page.json", req -> {
            List<JsonObject> bought = purchases(store, req);
            String catId = req.require("catId");
            if (!"0".equals(catId)) {
                if (store.find("categories", "catId", catId) == null) throw new ShopServer.ApiError("404", "分类不存在");
                bought.retainAll(AreaStart.goodsUnder(store, catId));
            }
            JsonArray items = new JsonArray();
            for (JsonObject g : bought) items.add(AreaStart.goodsItem(g));
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // CateListAdapter: the specs of an often-bought goods (GoodsMainAttribute).
        server.on("POST", "/mapi/goods/purchase/goods/{goodsId}/attribute.json", req -> {
            store.user(req);
            JsonObject g = goods(store, req.group(1));
            JsonArray out = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                JsonObject attr = new JsonObject();
                attr.addProperty("goodsAttrId", text(sku, "skuId"));
                attr.addProperty("attributeItemName", text(sku, "attrs").isEmpty() ? text(g, "goodsSpec") : text(sku, "attrs"));
                attr.addProperty("currentPrice", text(sku, "salePrice"));
                attr.addProperty("count", 0);
                attr.addProperty("stock", sku.get("stock").getAsInt());
                out.add(attr);
            }
            return out;
        });

        // OftenBuyFragment edit mode: removes goods (DeleteData.deleteIds) from the buyer's often-bought list.
        server.on("POST", "/mapi/goods/purchase/list/delete.json", req -> {
            JsonObject account = store.user(req);
            JsonElement ids = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject().get("deleteIds") : null;
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0)
                throw new ShopServer.ApiError("400", "缺少参数: deleteIds");
            synchronized (store.areas) {
                List<String> list = purchaseIds(store, text(account, "businessId"));
                for (JsonElement id : ids.getAsJsonArray()) list.remove(id.getAsString());
            }
            return null;
        });

        // BrandActivity (brand hall): every brand with the root categories it has goods in, the top brands, and
        // the category tabs with "全部" first (BrandData of BrandCateItemBean).
        server.on("POST", "/mapi/brand/info.json", req -> {
            JsonArray roots = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("catId", "0");
            all.addProperty("catName", "全部");
            roots.add(all);
            for (JsonElement e : store.list("categories")) {
                if ("0".equals(text(e.getAsJsonObject(), "parentId"))) roots.add(e);
            }
            JsonArray brands = new JsonArray();
            JsonArray top = new JsonArray();
            for (JsonElement e : store.list("brands")) {
                JsonObject b = e.getAsJsonObject();
                JsonArray catIds = new JsonArray();
                for (int i = 1; i < roots.size(); i++) {
                    String root = text(roots.get(i).getAsJsonObject(), "catId");
                    for (JsonObject g : AreaStart.goodsUnder(store, root)) {
                        if (text(g, "brandId").equals(text(b, "brandId")) && !catIds.contains(roots.get(i).getAsJsonObject().get("catId"))) catIds.add(root);
                    }
                }
                if (catIds.size() == 0) continue;
                b.add("catIds", catIds);
                b.addProperty("topIco", text(b, "thumbPath"));
                brands.add(b);
                if (top.size() < 6) top.add(b);
            }
            JsonObject data = new JsonObject();
            data.add("brandList", brands);
            data.add("topBrandList", top);
            data.add("catList", roots);
            return data;
        });

        // GoodDetailActivityAFragment / GoodsSetMealActivity: the detail blocks (RsGoodGoodBean.data), bcode "1".
        server.on("POST", "/mapi/goods/detailInfo/v3/{goodsId}.json", req -> Reply.one(detail(store, req.group(1), req)));

        // GoodsSetMealActivity and the detail's set-meal row: the set meals holding the goods (ListByGoods.data).
        server.on("POST", "/mapi/goods/combined/getListByGoods/{goodsId}.json", req -> {
            goods(store, req.group(1));
            JsonArray out = new JsonArray();
            for (JsonObject meal : setMealsOf(store, req.group(1))) {
                JsonArray list = new JsonArray();
                for (JsonElement id : meal.getAsJsonArray("goodsIds")) {
                    JsonObject g = store.find("goods", "goodsId", id.getAsString());
                    if (g == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("goodsCombinedId", text(meal, "goodsCombinedId"));
                    item.addProperty("goodsCombinedRelationId", text(meal, "goodsCombinedId") + "-" + text(g, "goodsId"));
                    item.addProperty("goodsId", text(g, "goodsId"));
                    item.addProperty("goodsName", text(g, "goodsName"));
                    item.addProperty("goodsThumb", text(g, "goodsThumb"));
                    item.addProperty("goodsImg", text(g, "goodsThumb"));
                    item.addProperty("price", minPrice(g));
                    list.add(item);
                }
                JsonObject data = new JsonObject();
                data.addProperty("goodsCombinedId", text(meal, "goodsCombinedId"));
                data.addProperty("conbinedName", text(meal, "conbinedName"));
                data.addProperty("combinedDescription", text(meal, "combinedDescription"));
                data.add("goodsList", list);
                out.add(data);
            }
            return Reply.one(out);
        });

        // GoodDetailActivityCFragment: the comments of the goods under the chosen tag (commentType, see
        // COMMENT_TAGS; none = all), paged (GoodPraiseBean), bcode "1".
        server.on("POST", "/mapi/goodsComment/find/goods/{goodsId}.json", req -> {
            goods(store, req.group(1));
            String tag = req.param("commentType");
            int type = tag == null || tag.trim().isEmpty() ? 0 : req.intParam("commentType", -1);
            if (type < 0 || type >= COMMENT_TAGS.length) throw new ShopServer.ApiError("400", "评论类型错误");
            JsonArray all = new JsonArray();
            for (JsonObject c : comments(store, req.group(1), reader(store, req))) if (inTag(c, type)) all.add(c);
            return Reply.one(ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 10)));
        });

        // GoodDetailActivityCFragment: the comment tags with their counts (GoodDetailTagBean.data of
        // GoodDetailTag); "全部" first and selected; the good ones red (colorType 1), the others grey.
        server.on("POST", "/mapi/comment/{goodsId}/tags/statistics.json", req -> {
            goods(store, req.group(1));
            List<JsonObject> comments = comments(store, req.group(1), "");
            JsonArray tags = new JsonArray();
            for (int i = 0; i < COMMENT_TAGS.length; i++) {
                int n = 0;
                for (JsonObject c : comments) if (inTag(c, i)) n++;
                JsonObject t = new JsonObject();
                t.addProperty("id", i);
                t.addProperty("contentType", COMMENT_TAGS[i]);
                t.addProperty("count", n);
                t.addProperty("colorType", i == 2 || i == 3 ? 2 : 1);
                t.addProperty("selected", i == 0 ? 1 : 0);
                tags.add(t);
            }
            return Reply.one(tags);
        });

        // GoodDataUtil.history: the detail records a browse; kept per user in store.areas "browsingHistory".
        server.on("POST", "/mapi/goodsBrowsingHistory/record/{record}", req -> {
            String record = req.group(1);
            int at = record.lastIndexOf("_goodsId_");
            String userAt = "_userId_";
            int u = record.indexOf(userAt);
            if (at < 0 || u < 0 || !record.endsWith(".json")) throw new ShopServer.ApiError("400", "缺少参数: goodsId");
            String userId = record.substring(u + userAt.length(), at);
            String goodsId = record.substring(at + "_goodsId_".length(), record.length() - ".json".length());
            goods(store, goodsId);
            synchronized (store.areas) {
                @SuppressWarnings("unchecked")
                Map<String, List<String>> history = (Map<String, List<String>>) store.areas.computeIfAbsent("browsingHistory", k -> new HashMap<String, List<String>>());
                List<String> list = history.computeIfAbsent(userId, k -> new ArrayList<>());
                list.remove(goodsId);
                list.add(0, goodsId);
            }
            return Reply.one(null);
        });

        // GoodDataUtil.addShopCar: adds spec lines (GoodData.items of GoodBean) to the logged-in buyer's cart.
        server.on("POST", "/mapi/shoppingCart/add/business/list/{businessId}.json", req -> {
            String businessId = req.group(1);
            AreaAccountMore.own(store, req, businessId);
            JsonElement items = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject().get("items") : null;
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0)
                throw new ShopServer.ApiError("400", "缺少参数: items");
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                String skuId = text(line, "goodsAttributeId");
                int quantity = line.has("quantity") ? (int) Double.parseDouble(line.get("quantity").getAsString()) : 0;
                JsonObject[] found = sku(store, skuId);
                if (found == null) throw new ShopServer.ApiError("404", "商品规格不存在");
                JsonObject goods = found[0];
                if (!AreaStart.onSale(goods)) throw new ShopServer.ApiError("20001", "商品已下架");
                if (quantity < 1) throw new ShopServer.ApiError("400", "商品数量不能为0");
                if (quantity > found[1].get("stock").getAsInt()) throw new ShopServer.ApiError("20002", "库存不足");
                JsonObject add = new JsonObject();
                add.addProperty("goodsId", text(goods, "goodsId"));
                add.addProperty("goodsAttributeId", skuId);
                add.addProperty("quantity", quantity);
                lines.add(add);
            }
            synchronized (store.areas) {
                JsonArray cart = cart(store, businessId);
                for (JsonObject add : lines) {
                    JsonObject same = null;
                    for (JsonElement e : cart) {
                        if (text(e.getAsJsonObject(), "goodsAttributeId").equals(text(add, "goodsAttributeId"))) same = e.getAsJsonObject();
                    }
                    if (same == null) cart.add(add);
                    else same.addProperty("quantity", same.get("quantity").getAsInt() + add.get("quantity").getAsInt());
                }
                // CountData: the number of pieces now in the cart
                int count = 0;
                for (JsonElement e : cart) count += e.getAsJsonObject().get("quantity").getAsInt();
                JsonObject data = new JsonObject();
                data.addProperty("count", count);
                return data;
            }
        });
    }

    /** The comment tags, by id: all, good (score 4-5), middling (3), bad (1-2), with pictures. */
    static final String[] COMMENT_TAGS = {"全部", "好评", "中评", "差评", "有图"};

    /**
     * The goods' comments, newest first (GoodPraiseItem): the seed's ("goodsComments") and the buyers' kept by the
     * evaluate form (store.areas "after.comments", AreaAfterSale; a seed comment once replied to is kept there too).
     */
    private static List<JsonObject> comments(Store store, String goodsId, String reader) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> kept = new LinkedHashSet<>();
        synchronized (store.areas) {
            @SuppressWarnings("unchecked")
            List<JsonObject> after = (List<JsonObject>) store.areas.get("after.comments");
            for (JsonObject c : after == null ? new ArrayList<JsonObject>() : after) {
                kept.add(text(c, "commentId"));
                if (goodsId.equals(text(c, "goodsId"))) out.add(praiseItem(store, c, reader));
            }
        }
        for (JsonElement e : store.list("goodsComments")) {
            JsonObject c = e.getAsJsonObject();
            if (goodsId.equals(text(c, "goodsId")) && !kept.contains(text(c, "commentId"))) out.add(c);
        }
        out.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        return out;
    }

    /**
     * A kept comment under the names the goods detail reads (GoodPraiseItem); the writer's name unless anonymous;
     * praiseId not 0 when the reader (a businessId, or "") marked it useful.
     */
    private static JsonObject praiseItem(Store store, JsonObject c, String reader) {
        JsonObject writer = AreaAfterSale.writer(store, c);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"commentId", "goodsId", "score", "content", "createTime", "goodsAttrVals", "images"})
            item.add(key, c.get(key).deepCopy());
        item.addProperty("_order_create_time_", c.get("orderCreateTime").getAsLong());
        item.addProperty("_user_nick_name_", c.get("anonymous").getAsInt() == 1 ? "匿名用户"
                : writer == null ? text(c, "_user_nick_name_") : text(writer, "nickName"));
        item.addProperty("_user_avatar_", writer == null ? text(c, "_user_avatar_") : text(writer, "avatar"));
        item.addProperty("replyCount", AreaSupplier.array(c, "replies").size());
        item.addProperty("praiseCount", (c.has("praiseCount") ? c.get("praiseCount").getAsInt() : 0) + AreaSupplier.array(c, "praisedBy").size());
        item.addProperty("praiseId", AreaSupplier.array(c, "praisedBy").contains(new com.google.gson.JsonPrimitive(reader)) ? 1 : 0);
        if (c.has("additional")) item.add("additionalComments", c.get("additional").deepCopy());
        return item;
    }

    private static boolean inTag(JsonObject comment, int tag) {
        int score = comment.get("score").getAsInt();
        switch (tag) {
            case 1: return score >= 4;
            case 2: return score == 3;
            case 3: return score <= 2;
            case 4: return comment.has("images") && comment.getAsJsonArray("images").size() > 0;
            default: return true;
        }
    }

    /** The buyer's cart lines (created empty); call while holding store.areas. */
    @SuppressWarnings("unchecked")
    public static JsonArray cart(Store store, String businessId) {
        Map<String, JsonArray> carts = (Map<String, JsonArray>) store.areas.computeIfAbsent("cart", k -> new HashMap<String, JsonArray>());
        return carts.computeIfAbsent(businessId, k -> new JsonArray());
    }

    /** The ids of the buyer's often-bought goods (from the seed "purchases" at first); call while holding store.areas. */
    @SuppressWarnings("unchecked")
    static List<String> purchaseIds(Store store, String businessId) {
        Map<String, List<String>> all = (Map<String, List<String>>) store.areas.computeIfAbsent("purchases", k -> new HashMap<String, List<String>>());
        return all.computeIfAbsent(businessId, k -> {
            List<String> ids = new ArrayList<>();
            JsonObject seed = store.seed.has("purchases") ? store.seed.getAsJsonObject("purchases") : new JsonObject();
            if (seed.has(businessId)) for (JsonElement id : seed.getAsJsonArray(businessId)) ids.add(id.getAsString());
            return ids;
        });
    }

    /** The reader's businessId, or "" when the request has no session. */
    private static String reader(Store store, ShopServer.Req req) {
        JsonObject account = req.token == null ? null : store.sessions.get(req.token);
        return account == null ? "" : text(account, "businessId");
    }

    /** The logged-in buyer's often-bought goods that are on sale. */
    static List<JsonObject> purchases(Store store, ShopServer.Req req) {
        String businessId = text(store.user(req), "businessId");
        List<JsonObject> out = new ArrayList<>();
        synchronized (store.areas) {
            for (String id : purchaseIds(store, businessId)) {
                JsonObject g = store.find("goods", "goodsId", id);
                if (g != null && AreaStart.onSale(g)) out.add(g);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ goods list

    private static JsonObject goodsList(Store store, ShopServer.Req req) {
        List<JsonObject> list = onSaleGoods(store);
        List<JsonObject> filterBar = new ArrayList<>();

        String targetType = req.param("targetType");
        String targetId = req.param("targetId");
        if (targetType != null && !targetType.isEmpty()) {
            switch (targetType) {
                case "2": {
                    JsonObject cat = store.find("categories", "catId", targetId);
                    if (cat == null) throw new ShopServer.ApiError("404", "分类不存在");
                    list.retainAll(AreaStart.goodsUnder(store, targetId));
                    filterBar.add(bar("2", text(cat, "catName")));
                    break;
                }
                case "3":
                    if (store.find("brands", "brandId", targetId) == null) throw new ShopServer.ApiError("404", "品牌不存在");
                    list.removeIf(g -> !text(g, "brandId").equals(targetId));
                    break;
                case "7": {
                    JsonObject supplier = store.find("suppliers", "supplierId", targetId);
                    if (supplier == null) throw new ShopServer.ApiError("404", "供应商不存在");
                    list.removeIf(g -> !text(g, "supplierId").equals(targetId));
                    filterBar.add(bar("7", text(supplier, "supplierName")));
                    break;
                }
                case "17":
                    list.removeIf(g -> !ids(targetId).contains(text(g, "goodsId")));
                    break;
                case "5":
                case "15":
                case "13000": {
                    // goods of a promotion; the seed's "activities" (activityId, activityName, goodsIds) if any
                    JsonObject activity = store.find("activities", "activityId", targetId);
                    List<String> goodsIds = new ArrayList<>();
                    if (activity != null) for (JsonElement id : activity.getAsJsonArray("goodsIds")) goodsIds.add(id.getAsString());
                    list.removeIf(g -> !goodsIds.contains(text(g, "goodsId")));
                    if (activity != null) filterBar.add(bar(targetType, text(activity, "activityName")));
                    break;
                }
                default:
                    break;
            }
        }
        String keyword = req.param("keyword");
        if (keyword != null && !keyword.trim().isEmpty()) list.removeIf(g -> !matches(g, keyword.trim()));
        List<String> cats = ids(req.param("goodsCategoryIds"));
        if (!cats.isEmpty()) {
            List<JsonObject> in = new ArrayList<>();
            for (String c : cats) in.addAll(AreaStart.goodsUnder(store, c));
            list.retainAll(in);
        }
        List<String> suppliers = ids(req.param("goodsSupplierIds"));
        if (!suppliers.isEmpty()) {
            list.removeIf(g -> !suppliers.contains(text(g, "supplierId")));
            if (!"7".equals(targetType)) {
                JsonObject supplier = store.find("suppliers", "supplierId", suppliers.get(0));
                if (supplier != null) filterBar.add(bar("7", text(supplier, "supplierName")));
            }
        }
        // A store's tabs: 促销活动 (storeModuleType 3) lists its goods in a promotion, 最新上架 (4) those its supplier put
        // on sale (上架) in the last 30 days.
        String module = req.param("storeModuleType");
        if ("3".equals(module)) {
            Set<String> promoted = AreaPages.promotedGoods(store);
            list.removeIf(g -> !promoted.contains(text(g, "goodsId")));
        } else if ("4".equals(module)) {
            JsonObject side = (JsonObject) store.areas.get("supplier");
            Set<String> fresh = new LinkedHashSet<>();
            synchronized (side) {
                for (JsonElement e : side.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    if (g.has("onSaleTime") && g.get("isSale").getAsInt() == 1
                            && g.get("onSaleTime").getAsLong() > System.currentTimeMillis() - 30L * 24 * 3600 * 1000) fresh.add(text(g, "goodsId"));
                }
            }
            list.removeIf(g -> !fresh.contains(text(g, "goodsId")));
        }
        List<String> goodsIds = ids(req.param("goodsIds"));
        if (!goodsIds.isEmpty()) list.removeIf(g -> !goodsIds.contains(text(g, "goodsId")));
        String carSpec = req.param("specificCarModelId"); // CarBrandAreaGoodsActivity: the goods fitting a car spec
        if (carSpec != null && !carSpec.isEmpty()) {
            List<String> fit = AreaPages.carGoods(store, carSpec);
            list.removeIf(g -> !fit.contains(text(g, "goodsId")));
        }
        String area = req.param("departureArea");
        if (area != null && !area.isEmpty()) {
            String areaName = areaName(store.seed("areaTree").getAsJsonObject(), area);
            if (areaName == null) throw new ShopServer.ApiError("404", "地区不存在");
            list.removeIf(g -> {
                JsonObject s = store.find("stores", "storeId", text(g, "storeId"));
                return s == null || !text(s, "address").startsWith(areaName);
            });
        }

        // The filter data (aggregations) describes the goods before the brand, price and attribute choices.
        JsonObject aggregations = aggregations(store, list);

        List<String> brands = ids(req.param("goodsBrandIds"));
        if (!brands.isEmpty()) list.removeIf(g -> !brands.contains(text(g, "brandId")));
        List<String> types = ids(req.param("supplierProtocolTypes"));
        if (!types.isEmpty()) list.removeIf(g -> !types.contains(protocolType(store, g)));
        String priceRange = req.param("priceRange");
        if (priceRange != null && !priceRange.isEmpty()) {
            JsonObject range;
            try {
                range = JsonParser.parseString(priceRange).getAsJsonObject();
            } catch (Exception e) {
                throw new ShopServer.ApiError("400", "价格区间格式错误");
            }
            double lower = range.has("lower") ? range.get("lower").getAsDouble() : 0;
            double upper = range.has("upper") ? range.get("upper").getAsDouble() : Double.MAX_VALUE;
            list.removeIf(g -> minPrice(g) < lower || minPrice(g) > upper);
        }
        String attributes = req.param("goodsAttributes");
        if (attributes != null && !attributes.isEmpty()) {
            JsonObject chosen = JsonParser.parseString(attributes).getAsJsonObject();
            list.removeIf(g -> {
                for (Map.Entry<String, JsonElement> e : chosen.entrySet()) {
                    boolean any = false;
                    for (JsonElement v : e.getValue().getAsJsonArray()) any |= attrValues(g, e.getKey()).contains(v.getAsString());
                    if (!any) return true;
                }
                return false;
            });
        }

        Comparator<JsonObject> order = null;
        String sort = req.param("pageSort");
        if ("1".equals(sort)) order = Comparator.comparingInt((JsonObject g) -> g.get("saleCount").getAsInt()).reversed();
        else if ("2".equals(sort)) order = Comparator.comparingInt((JsonObject g) -> g.get("saleCount").getAsInt());
        else if ("3".equals(sort)) order = Comparator.comparingDouble(AreaBrowse::minPrice);
        else if ("4".equals(sort)) order = Comparator.comparingDouble(AreaBrowse::minPrice).reversed();
        else if ("7".equals(sort)) order = Comparator.comparingDouble((JsonObject g) -> g.get("positiveCommentRate").getAsDouble()).reversed();
        if (order != null) list.sort(order);

        int pageNumber = req.intParam("pageNumber", 0);
        int pageSize = req.intParam("pageSize", 20);
        if (pageNumber < 0 || pageSize < 1) throw new ShopServer.ApiError("400", "分页参数错误");
        JsonArray goodsList = new JsonArray();
        for (int i = pageNumber * pageSize; i < Math.min(list.size(), (pageNumber + 1) * pageSize); i++) {
            // the list's rows read the display fields (IndexItemBean id, name, thumbnail, actualPrice, originalPrice,
            // favorableRate) as well as the goods fields
            JsonObject g = list.get(i);
            JsonObject item = AreaStart.goodsItem(g);
            item.addProperty("salePrice", String.format("%.2f", minPrice(g)));
            item.addProperty("id", text(g, "goodsId"));
            item.addProperty("name", text(g, "goodsName"));
            item.addProperty("thumbnail", text(g, "goodsThumb"));
            item.addProperty("actualPrice", String.format("%.2f", minPrice(g)));
            item.addProperty("originalPrice", text(g, "linePrice"));
            item.addProperty("favorableRate", text(g, "positiveCommentRate"));
            goodsList.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("goodsList", goodsList);
        JsonArray bar = new JsonArray();
        for (JsonObject b : filterBar) bar.add(b);
        data.add("filterBarItems", bar);
        data.add("aggregations", aggregations);
        data.add("priceBreakDiscountActivity", null);
        data.addProperty("hasNextPage", (pageNumber + 1) * pageSize < list.size());
        return data;
    }

    private static JsonObject aggregations(Store store, List<JsonObject> list) {
        JsonArray brandIds = new JsonArray();
        JsonArray top = new JsonArray();
        JsonArray types = new JsonArray();
        Set<String> typeKeys = new LinkedHashSet<>();
        Map<String, Set<String>> attrs = new LinkedHashMap<>();
        for (JsonObject g : list) {
            JsonObject supplier = store.find("suppliers", "supplierId", text(g, "supplierId"));
            if (supplier != null && supplier.has("protocolType") && typeKeys.add(text(supplier, "protocolType"))) {
                JsonObject type = new JsonObject();
                type.addProperty("key", text(supplier, "protocolType"));
                type.addProperty("name", text(supplier, "protocolTypeStr"));
                types.add(type);
            }
            JsonElement id = g.get("brandId");
            if (!brandIds.contains(id)) {
                brandIds.add(id);
                JsonObject brand = store.find("brands", "brandId", id.getAsString());
                if (brand != null && top.size() < 6) top.add(brandItem(brand));
            }
            if (g.has("attrs")) {
                for (JsonElement a : g.getAsJsonArray("attrs")) {
                    String name = text(a.getAsJsonObject(), "attributeName");
                    attrs.computeIfAbsent(name, k -> new LinkedHashSet<>()).addAll(attrValues(g, name));
                }
            }
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, Set<String>> e : attrs.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("name", e.getKey());
            JsonArray items = new JsonArray();
            for (String v : e.getValue()) items.add(v);
            group.add("items", items);
            groups.add(group);
        }
        JsonObject agg = new JsonObject();
        agg.add("goodsBrandIds", brandIds);
        agg.add("topGoodsBrands", top);
        agg.add("goodsAttributeGroups", groups);
        agg.add("supplierProtocolTypes", types);
        agg.addProperty("oldVersion", false);
        return agg;
    }

    /** The protocol type (SupplierProtocolTypesBean key) of the goods' supplier, or "". */
    private static String protocolType(Store store, JsonObject goods) {
        JsonObject supplier = store.find("suppliers", "supplierId", text(goods, "supplierId"));
        return supplier == null ? "" : text(supplier, "protocolType");
    }

    // ------------------------------------------------------------------ goods detail

    private static JsonArray detail(Store store, String goodsId, ShopServer.Req req) {
        JsonObject g = goods(store, goodsId);
        boolean deleted = g.has("isDelete") && g.get("isDelete").getAsInt() == 1;
        boolean onSale = AreaStart.onSale(g);
        int stock = g.get("stock").getAsInt();
        String unit = g.has("unitName") ? text(g, "unitName") : "件";
        double min = minPrice(g), max = maxPrice(g);
        JsonArray blocks = new JsonArray();

        JsonObject images = block("1");
        JsonArray pics = new JsonArray();
        for (JsonElement p : g.getAsJsonArray("goodsImages")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("thumbPath", p.getAsString());
            pic.addProperty("sourcePath", p.getAsString());
            pics.add(pic);
        }
        images.add("goodsImages", pics);
        images.addProperty("mediaPath", "");
        blocks.add(images);

        JsonObject title = block("2");
        title.addProperty("goodsName", text(g, "goodsName"));
        title.addProperty("goodsSpec", text(g, "briefIntroduction"));
        title.addProperty("goodsPrefixType", "");
        synchronized (store.areas) {
            @SuppressWarnings("unchecked")
            Map<String, List<String>> favourites = (Map<String, List<String>>) store.areas.get("mine.favoriteGoods");
            title.addProperty("myFavorite", favourites.getOrDefault(reader(store, req), List.of()).contains(goodsId));
        }
        blocks.add(title);

        JsonObject price = block("3");
        price.addProperty("priceName", "批发价");
        price.addProperty("goodsPrice", min);
        price.addProperty("salePrice", min);
        price.addProperty("minPrice", min);
        price.addProperty("maxPrice", max);
        price.addProperty("goodsDelPrice", g.get("linePrice").getAsDouble());
        price.addProperty("saleStatus", deleted ? "3" : !onSale ? "0" : stock == 0 ? "2" : "1");
        price.addProperty("stock", stock);
        price.addProperty("whetherToShoppingCar", onSale && stock > 0);
        price.addProperty("whetherCanSelect", onSale && stock > 0);
        price.addProperty("inPresale", "0");
        price.addProperty("inGroupPurchase", "0");
        price.addProperty("moq", g.get("moq").getAsInt());
        price.addProperty("unitName", unit);
        price.addProperty("increment", g.get("increment").getAsInt());
        blocks.add(price);

        // the ladder prices follow the price (the detail then shows them instead of the price row)
        JsonObject ladders = store.seed.has("ladderPrices") ? store.seed.getAsJsonObject("ladderPrices") : new JsonObject();
        if (ladders.has(goodsId)) {
            JsonObject ladder = block("13");
            ladder.add("ladderPrice", ladders.get(goodsId).deepCopy());
            blocks.add(ladder);
        }

        JsonObject info = new JsonObject();
        info.addProperty("goodsId", goodsId);
        info.addProperty("goodsName", text(g, "goodsName"));
        info.addProperty("goodsThumb", text(g, "goodsThumb"));
        info.addProperty("goodsPrice", min);
        info.addProperty("moq", g.get("moq").getAsInt());
        info.addProperty("stock", stock);
        info.addProperty("minAndMaxPriceDesc", min == max ? String.format("¥%.2f", min) : String.format("¥%.2f-%.2f", min, max));
        JsonArray attrNames = new JsonArray();
        JsonArray items = new JsonArray();
        JsonArray attrs = g.getAsJsonArray("attrs");
        String attrName = attrs.size() > 0 ? text(attrs.get(0).getAsJsonObject(), "attributeName") : "规格";
        attrNames.add(attrName);
        for (JsonElement e : g.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            String itemName = text(sku, "attrs").isEmpty() ? text(g, "goodsSpec") : text(sku, "attrs");
            JsonObject item = new JsonObject();
            item.addProperty("goodsAttrId", text(sku, "skuId"));
            item.addProperty("goodsAttrSn", text(sku, "skuSn"));
            item.addProperty("attributeName", attrName);
            item.addProperty("attributeItemName", itemName);
            item.addProperty("price", sku.get("salePrice").getAsDouble());
            item.addProperty("currentPrice", sku.get("salePrice").getAsDouble());
            item.addProperty("stock", sku.get("stock").getAsInt());
            item.addProperty("num", 0);
            JsonArray pairs = new JsonArray();
            JsonObject pair = new JsonObject();
            pair.addProperty("attributeName", attrName);
            pair.addProperty("attributeItemName", itemName);
            pairs.add(pair);
            item.add("attributeItem", pairs);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("attributeName", attrName);
        group.addProperty("attributeItemName", attrName);
        group.add("goodsDetailAttrItemVos", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject params = block("5");
        params.add("attributeNames", attrNames);
        params.add("goodsDetailAttributeVos", groups);
        params.add("goodsDetailInfoVo", info);
        blocks.add(params);

        List<JsonObject> meals = setMealsOf(store, goodsId);
        if (!meals.isEmpty()) {
            JsonArray vos = new JsonArray();
            for (JsonElement id : meals.get(0).getAsJsonArray("goodsIds")) {
                JsonObject other = store.find("goods", "goodsId", id.getAsString());
                if (other == null) continue;
                JsonObject vo = new JsonObject();
                vo.addProperty("goodsId", text(other, "goodsId"));
                vo.addProperty("goodsName", text(other, "goodsName"));
                vo.addProperty("goodsImageUrl", text(other, "goodsThumb"));
                vos.add(vo);
            }
            JsonObject meal = block("6");
            meal.add("goodsCombinedSimpleVos", vos);
            blocks.add(meal);
        }

        JsonObject supplier = store.find("suppliers", "supplierId", text(g, "supplierId"));
        if (supplier != null) {
            JsonObject shop = block("7");
            shop.add("supplier", supplier);
            blocks.add(shop);
        }

        // the count of all the goods' comments, the first two of them
        List<JsonObject> all = comments(store, goodsId, "");
        JsonArray comments = new JsonArray();
        for (JsonObject c : all) if (comments.size() < 2) comments.add(c);
        JsonObject praise = block("8");
        praise.addProperty("commentCount", String.valueOf(all.size()));
        praise.addProperty("positiveCommentRate", text(g, "positiveCommentRate"));
        praise.add("goodsComments", comments);
        blocks.add(praise);

        return blocks;
    }

    private static JsonObject block(String layoutKey) {
        JsonObject b = new JsonObject();
        b.addProperty("layoutKey", layoutKey);
        return b;
    }

    // ------------------------------------------------------------------ helpers

    /** The seed goods of the id (on sale or not); a 404 error when there is none. */
    static JsonObject goods(Store store, String goodsId) {
        JsonObject g = store.find("goods", "goodsId", goodsId);
        if (g == null) throw new ShopServer.ApiError("404", "商品不存在");
        return g;
    }

    /** {goods, sku} of a sku id, or null. */
    static JsonObject[] sku(Store store, String skuId) {
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement s : g.getAsJsonArray("skus")) {
                if (text(s.getAsJsonObject(), "skuId").equals(skuId)) return new JsonObject[]{g, s.getAsJsonObject()};
            }
        }
        return null;
    }

    private static List<JsonObject> onSaleGoods(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("goods")) if (AreaStart.onSale(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> setMealsOf(Store store, String goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("setMeals")) {
            JsonObject meal = e.getAsJsonObject();
            for (JsonElement id : meal.getAsJsonArray("goodsIds")) if (goodsId.equals(id.getAsString())) out.add(meal);
        }
        return out;
    }

    private static int count(Store store, String key, String value) {
        int n = 0;
        for (JsonObject g : onSaleGoods(store)) if (text(g, key).equals(value)) n++;
        return n;
    }

    static double minPrice(JsonObject g) {
        double min = Double.MAX_VALUE;
        for (JsonElement s : g.getAsJsonArray("skus")) min = Math.min(min, s.getAsJsonObject().get("salePrice").getAsDouble());
        return min == Double.MAX_VALUE ? g.get("salePrice").getAsDouble() : min;
    }

    static double maxPrice(JsonObject g) {
        double max = 0;
        for (JsonElement s : g.getAsJsonArray("skus")) max = Math.max(max, s.getAsJsonObject().get("salePrice").getAsDouble());
        return max == 0 ? g.get("salePrice").getAsDouble() : max;
    }

    private static List<String> attrValues(JsonObject g, String attributeName) {
        List<String> out = new ArrayList<>();
        if (!g.has("attrs")) return out;
        for (JsonElement a : g.getAsJsonArray("attrs")) {
            if (!attributeName.equals(text(a.getAsJsonObject(), "attributeName"))) continue;
            for (JsonElement i : a.getAsJsonObject().getAsJsonArray("attributeItem")) out.add(text(i.getAsJsonObject(), "attributeItemName"));
        }
        return out;
    }

    /** Whether the goods' name, brand, category or number holds the keyword (ignoring case). */
    private static boolean matches(JsonObject g, String keyword) {
        return contains(text(g, "goodsName"), keyword) || contains(text(g, "brandName"), keyword)
                || contains(text(g, "goodsSn"), keyword) || contains(text(g, "briefIntroduction"), keyword);
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    private static String areaName(JsonObject node, String id) {
        if (id.equals(text(node, "id"))) return text(node, "name");
        if (node.has("children")) {
            for (JsonElement c : node.getAsJsonArray("children")) {
                String name = areaName(c.getAsJsonObject(), id);
                if (name != null) return name;
            }
        }
        return null;
    }

    private static JsonObject brandItem(JsonObject brand) {
        JsonObject item = new JsonObject();
        item.addProperty("key", text(brand, "brandId"));
        item.addProperty("name", text(brand, "brandName"));
        item.addProperty("nameFast", text(brand, "nameFast"));
        return item;
    }

    private static JsonObject bar(String type, String value) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        b.addProperty("value", value);
        return b;
    }

    /** Ids from a list parameter separated by commas or semicolons; empty for null. */
    private static List<String> ids(String value) {
        List<String> out = new ArrayList<>();
        if (value == null) return out;
        for (String s : value.split("[,;]")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
