package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the shop API stand-in server (stubs/server): the shop's own pages — supplier store pages (head info, bottom
 * menu, store home, introduction and licence, the store's categories, following a store), car-model pages (brand ->
 * factory/series -> engine -> year/spec, and the spec's goods), topic pages (custom config page, recommended
 * subject, the store must-haves page, a supplier's zone, the area's special supply), the flash sale (time buckets, remind-me, my reminders), the lottery list of the Double-11 page and the popup red packet check.
 * Seed: data/seed.json "pages" (storePages, carModels, topicPages, subjects, areaSupply, storeNeeds, flashSales, lotteries).
 * Shapes follow the app's beans: RsSupplierStoreInfoBean, RsSupplierStoreMenuBean, RsSupplierStoreIndexDataBean,
 * RsSupplierStoreDesInfoBean, RsSupplierGoodsCatsBean, RsResultDataBean, CarInfo*Bean, ActivityCommData, LimitBean,
 * LimitRemindBean, StoreResultBean, DoubleElevenBean.
 * State in store.areas: "pages.follows" (businessId -> followed supplier ids), "pages.reminds" (businessId ->
 * "gdGroupId/bucketId/goodsId" keys).
 * The store and flash-sale endpoints are read through cn.miritra.yctone.http.ObjectCallback and answer bcode "1".
 * The lottery list is the PHP host's (/app.php/...), whose replies go out without the envelope.
 */
public class AreaPages {

    /** The hour the flash-sale buckets are timed from (bucket start = base + startOffsetHours). */
    private static final long BASE_HOUR = System.currentTimeMillis() / 3600000L * 3600000L;

    public static void register(ShopServer server) {
        Store store = server.store;

        // ------------------------------------------------------------ supplier store pages

        // GoodsStoreActivity head (RsSupplierStoreInfoBean).
        server.on("POST", "/mapi/supplierStore/storeInfo.json", req -> Reply.one(storeInfo(store, req, req.require("supplierId"))));

        // GoodsStoreActivity bottom menu (RsSupplierStoreMenuBean).
        server.on("POST", "/mapi/page/supplier/index-menu.json", req -> {
            JsonObject menu = storePage(store, req.require("supplierId")).getAsJsonObject("menu").deepCopy();
            for (JsonElement icon : menu.getAsJsonArray("bottomIcons")) { // an icon with no picture: its word's picture
                JsonObject i = icon.getAsJsonObject();
                if (i.has("name")) i.addProperty("iconDefault", AreaStart.picture(server, i.get("iconDefault").getAsString(), i.get("name").getAsString()));
            }
            return Reply.one(menu);
        });

        // GoodsStoreActivityFragment store home tab / GoodsStoreMicroActivity (RsSupplierStoreIndexDataBean).
        server.on("POST", "/mapi/page/supplier/index.json", req -> {
            String supplierId = req.require("supplierId");
            JsonObject page = storePage(store, supplierId);
            String pageId = req.param("pageId"); // a micro page of the store; none = the store home
            if (pageId != null && !pageId.isEmpty() && !pageId.equals(text(page, "pageId")))
                throw new ShopServer.ApiError("404", "页面不存在");
            JsonObject data = new JsonObject();
            data.addProperty("id", text(page, "pageId"));
            data.addProperty("name", text(supplier(store, supplierId), "supplierName"));
            data.add("components", page.get("index"));
            return Reply.one(data);
        });

        // GoodsStoreDesActivity / GoodsStoreMoreActivity: introduction and licence (RsSupplierStoreDesInfoBean).
        server.on("POST", "/mapi/supplierStore/supplierStoreInfo.json", req -> {
            String supplierId = req.require("supplierId");
            JsonObject data = new JsonObject();
            data.add("supplierInfo", storeInfo(store, req, supplierId));
            data.add("license", storePage(store, supplierId).get("license"));
            return Reply.one(data);
        });

        // GoodsStoreMoreActivity: the store's categories, roots with the sub-categories its goods are in
        // (RsSupplierGoodsCatsBean).
        server.on("POST", "/mapi/supplierStore/goodsCats.json", req -> {
            String supplierId = req.require("supplierId");
            supplier(store, supplierId);
            Map<String, JsonArray> children = new LinkedHashMap<>();
            for (JsonObject g : supplierGoods(store, supplierId)) {
                JsonObject cat = store.find("categories", "catId", text(g, "catId"));
                if (cat == null) continue;
                JsonArray under = children.computeIfAbsent(text(cat, "parentId"), k -> new JsonArray());
                JsonObject item = catItem(cat);
                if (!under.contains(item)) under.add(item);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : children.entrySet()) {
                JsonObject root = store.find("categories", "catId", e.getKey());
                if (root == null) continue;
                JsonObject item = catItem(root);
                item.add("children", e.getValue());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("goodsCatList", list);
            return Reply.one(data);
        });

        // Following a store (GoodsStoreActivity collect view): add / remove the supplier (RsResultDataBean).
        server.on("POST", "/mapi/favorite/add/{supplierId}.json", req -> follow(store, req, true));
        server.on("POST", "/mapi/favorite/del/{supplierId}.json", req -> follow(store, req, false));

        // ------------------------------------------------------------ car-model pages

        // CarBrandActivity: the car brands, optionally those whose name holds brandName (List<CarInfoBrandBean>).
        server.on("GET", "/business/car-info/brands", req -> {
            String name = req.param("brandName");
            JsonArray out = new JsonArray();
            for (JsonElement e : cars(store).getAsJsonArray("brands")) {
                if (name == null || name.trim().isEmpty() || text(e.getAsJsonObject(), "brandName").contains(name.trim())) out.add(e);
            }
            return out;
        });

        // CarBrandBDialog: the factories of a brand with their series (List<CarInfoFactoriesBean>).
        server.on("GET", "/business/car-info/factories", req -> {
            String brandId = req.require("busBrandId");
            if (findIn(cars(store), "brands", "busBrandId", brandId) == null) throw new ShopServer.ApiError("404", "品牌不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : cars(store).getAsJsonArray("factories")) {
                JsonObject f = e.getAsJsonObject();
                if (!brandId.equals(text(f, "busBrandId"))) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("busBrandId", brandId);
                bean.addProperty("busFctId", text(f, "busFctId"));
                bean.addProperty("fctName", text(f, "fctName"));
                bean.add("carInfoSeriesVOS", f.get("series"));
                out.add(bean);
            }
            return out;
        });

        // CarBrandBDialog -> CarBrandCDialog: the engines of a series (List<CarInfoEnginesBean>).
        server.on("GET", "/business/car-info/engines", req -> {
            String seriesId = req.require("busSeriesId");
            JsonArray out = new JsonArray();
            for (JsonElement e : cars(store).getAsJsonArray("engines")) {
                if (seriesId.equals(text(e.getAsJsonObject(), "busSeriesId"))) out.add(e);
            }
            return out;
        });

        // CarBrandCDialog right side: the specs of an engine grouped by model year, newest first (List<CarInfoYearsBean>).
        server.on("GET", "/business/car-info/years", req -> {
            String engineId = req.require("busSeriesEngineId");
            JsonObject engine = findIn(cars(store), "engines", "busSeriesEngineId", engineId);
            String seriesId = req.param("busSeriesId");
            if (engine == null || (seriesId != null && !seriesId.equals(text(engine, "busSeriesId"))))
                throw new ShopServer.ApiError("404", "发动机不存在");
            Map<String, JsonArray> years = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (JsonElement e : cars(store).getAsJsonArray("specs")) {
                JsonObject spec = e.getAsJsonObject();
                if (!engineId.equals(text(spec, "busSeriesEngineId"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("specName", text(spec, "specName"));
                item.addProperty("busSpecId", text(spec, "busSpecId"));
                years.computeIfAbsent(text(spec, "yearType"), k -> new JsonArray()).add(item);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> y : years.entrySet()) {
                JsonObject year = new JsonObject();
                year.addProperty("busSeriesYearId", engineId + "-" + y.getKey());
                year.addProperty("yearType", y.getKey());
                year.add("carInfoSpecVOList", y.getValue());
                out.add(year);
            }
            return out;
        });

        // CarBrandAreaGoodsActivity head: the chosen spec (CarInfoSpecificModelsBean).
        server.on("GET", "/business/car-info/specific-models/{specId}", req -> {
            JsonObject spec = spec(store, req.group(1));
            JsonObject bean = new JsonObject();
            bean.addProperty("id", text(spec, "busSpecId"));
            bean.addProperty("fullPathName", text(spec, "fullPathName"));
            bean.addProperty("logoUrl", text(spec, "logoUrl"));
            return bean;
        });

        // ------------------------------------------------------------ topic pages

        // GroupActivity: a custom config page (ActivityCommData); a block's goodsIds become its goods items.
        server.on("POST", "/mapi/configpage/custome.json", req -> {
            JsonObject page = findIn(pages(store), "topicPages", "customId", req.require("customId"));
            if (page == null) throw new ShopServer.ApiError("404", "页面不存在");
            JsonArray components = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("components")) {
                JsonObject block = e.getAsJsonObject();
                if (block.has("goodsIds")) block.add("items", goodsItems(store, block.remove("goodsIds").getAsJsonArray(), false));
                components.add(block);
            }
            JsonObject data = new JsonObject();
            data.addProperty("name", text(page, "name"));
            data.add("components", components);
            return data;
        });

        // SpecialActivity: a recommended subject, a banner and goods tabs (ActivityCommData of topic_module_*).
        server.on("POST", "/mapi/configpage/recsubject.json", req -> {
            JsonObject subject = findIn(pages(store), "subjects", "subjectId", req.require("subjectId"));
            if (subject == null) throw new ShopServer.ApiError("404", "专题不存在");
            JsonArray tabs = new JsonArray();
            for (JsonElement e : subject.getAsJsonArray("tabs")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("desc", text(e.getAsJsonObject(), "desc"));
                tab.add("items", goodsItems(store, e.getAsJsonObject().getAsJsonArray("goodsIds"), true));
                tabs.add(tab);
            }
            return page("extraName", text(subject, "extraName"), block("topic_module_banner", subject.get("banner")),
                    block("topic_module_tabs", tabs));
        });

        // StoreNeedsActivity: the store's must-haves, a top banner and a tabs block whose tabs (after the first, the hot
        // one) hold their goods (ActivityCommData of store_module_swiper and store_module_tabs); pictures carry their word.
        server.on("POST", "/mapi/index/page/storerigiddemand.json", req -> {
            JsonArray tabs = new JsonArray();
            JsonObject hot = new JsonObject();
            hot.addProperty("desc", "热卖");
            JsonArray reds = new JsonArray(); // the hot tab: a title picture, then three pictures (category goods lists)
            JsonArray banner = new JsonArray(); // the top banner: the same categories, a slide each
            for (String cat : new String[]{"100", "101", "102", "201"}) {
                JsonObject red = new JsonObject();
                JsonObject category = store.find("categories", "catId", cat);
                red.addProperty("bgPic", AreaStart.label(server, category == null ? cat : text(category, "catName")));
                red.addProperty("targetType", "2");
                red.addProperty("targetId", cat);
                reds.add(red);
                banner.add(red.deepCopy());
            }
            hot.add("storeReds", reds);
            tabs.add(hot);
            for (JsonElement e : pages(store).getAsJsonObject("storeNeeds").getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject tab = new JsonObject();
                tab.addProperty("desc", text(t, "desc"));
                tab.addProperty("bgPic", text(t, "bgPic"));
                tab.addProperty("bgPicTwo", AreaStart.picture(server, text(t, "bgPic"), text(t, "desc"))); // its title picture
                JsonArray items = goodsItems(store, t.getAsJsonArray("goodsIds"), true);
                for (JsonElement i : items) i.getAsJsonObject().addProperty("desc", text(i.getAsJsonObject(), "briefIntroduction"));
                tab.add("items", items);
                tabs.add(tab);
            }
            return page("name", "门店刚需", block("store_module_swiper", banner), block("store_module_tabs", tabs));
        });

        // SupplySpecialActivity: a supplier's own zone, its banner with the follow button and the follower count
        // (ActivityCommData of supplier_module_*); its goods come from the goods list (target 7).
        server.on("POST", "/mapi/wst/supplierSupply/page/get.json", req -> {
            String supplierId = req.require("supplierId");
            JsonObject page = storePage(store, supplierId);
            if (!page.has("supplyPage")) throw new ShopServer.ApiError("404", "该供应商没有专区");
            JsonObject zone = page.getAsJsonObject("supplyPage");
            JsonObject info = storeInfo(store, req, supplierId);
            JsonObject banner = block("supplier_module_swiper", zone.get("banner"));
            banner.addProperty("bgPic", "");
            JsonObject data = page("name", text(info, "supplierName"), banner);
            data.addProperty("supplierId", supplierId);
            data.addProperty("extraName", text(zone, "extraName"));
            data.addProperty("bgColor", text(zone, "bgColor"));
            data.addProperty("logo1", text(zone, "logo1"));
            data.addProperty("logo2", text(zone, "logo2"));
            data.addProperty("collectNum", page.get("collectNum").getAsInt() + info.get("collectStatus").getAsInt());
            data.addProperty("collectStatus", text(info, "collectStatus"));
            return data;
        });

        // AreaSupplyActivity: the area's special supply, its head (a picture and a row of the tabs' pictures), a
        // spacing line and one block of tabs, each a picture with its goods (IndexData of area_module_swiper,
        // area_spacing_10 and area_module_tabs, goodsDetailItems).
        server.on("POST", "/mapi/wst/areaSpecialSupply/areaActivityPage.json", req -> {
            JsonObject area = pages(store).getAsJsonObject("areaSupply");
            JsonArray tabs = new JsonArray();
            JsonArray head = new JsonArray(); // the head's row of pictures: a tab each
            for (JsonElement e : area.getAsJsonArray("tabs")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject tab = new JsonObject();
                for (String key : new String[]{"name", "targetType", "targetId"}) tab.add(key, t.get(key));
                tab.addProperty("bgPic", AreaStart.picture(server, text(t, "bgPic"), text(t, "name")));
                head.add(tab.deepCopy());
                JsonArray goods = goodsItems(store, t.getAsJsonArray("goodsIds"), true);
                for (JsonElement g : goods) g.getAsJsonObject().addProperty("bgPic", text(g.getAsJsonObject(), "imgUrl"));
                tab.add("goodsDetailItems", goods);
                tabs.add(tab);
            }
            JsonObject swiper = block("area_module_swiper", head);
            swiper.addProperty("bgPic", AreaStart.label(server, text(area, "areaName") + "区域特供"));
            return page("areaName", text(area, "areaName"), swiper, block("area_spacing_10", new JsonArray()),
                    block("area_module_tabs", tabs));
        });

        // ------------------------------------------------------------ flash sale

        // LimitBuyActivity / LimitBuyFragment: the buckets of a flash sale and the goods of the chosen one
        // (bucketId empty or "0" = the running bucket, else the first) (LimitBean).
        server.on("POST", "/mapi/marketing/flashsale/getHeadBucketList.json", req -> {
            JsonObject sale = flashSale(store, req.require("gdGroupId"));
            String bucketId = req.param("bucketId");
            JsonArray buckets = sale.getAsJsonArray("buckets");
            JsonObject chosen = null;
            for (JsonElement e : buckets) {
                JsonObject b = e.getAsJsonObject();
                if (bucketId != null && bucketId.equals(text(b, "bucketId"))) chosen = b;
            }
            if (chosen == null && bucketId != null && !bucketId.isEmpty() && !"0".equals(bucketId))
                throw new ShopServer.ApiError("404", "场次不存在");
            if (chosen == null) {
                for (JsonElement e : buckets) if (chosen == null && bucketStatus(e.getAsJsonObject()) == 100) chosen = e.getAsJsonObject();
                if (chosen == null) chosen = buckets.get(0).getAsJsonObject();
            }
            Set<String> reminds = reminds(store, req);
            JsonArray beans = new JsonArray();
            for (JsonElement e : buckets) {
                JsonObject b = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.addProperty("bucketId", b.get("bucketId").getAsInt());
                bean.addProperty("startTime", start(b));
                bean.addProperty("endTime", end(b));
                bean.addProperty("select", b == chosen ? 1 : 0);
                bean.addProperty("status", bucketStatus(b));
                beans.add(bean);
            }
            JsonObject group = new JsonObject();
            group.addProperty("gdGroupId", sale.get("gdGroupId").getAsInt());
            group.addProperty("name", text(sale, "name"));
            JsonArray items = new JsonArray();
            for (JsonElement e : chosen.getAsJsonArray("items")) items.add(limitGoods(store, sale, chosen, e.getAsJsonObject(), reminds));
            JsonObject data = new JsonObject();
            data.addProperty("status", 1);
            data.add("goodsGroup", group);
            data.add("goodsGroupBuckets", beans);
            if (chosen.has("top")) data.add("top", limitGoods(store, sale, chosen, chosen.getAsJsonObject("top"), reminds));
            data.add("items", items);
            return Reply.one(data);
        });

        // LimitBuyFragment remind button: sets or cancels a reminder for goods of a bucket not yet started
        // (StoreResultBean.data tells which).
        server.on("POST", "/mapi/marketing/flashsale/remindMe.json", req -> {
            store.user(req);
            JsonObject sale = flashSale(store, req.require("gdGroupId"));
            JsonObject bucket = bucket(sale, req.require("bucketId"));
            String goodsId = req.require("goodsId");
            if (!bucketHas(bucket, goodsId)) throw new ShopServer.ApiError("404", "该场次没有这个商品");
            if (bucketStatus(bucket) != 10) throw new ShopServer.ApiError("10301", "抢购已开始，无需提醒");
            Set<String> reminds = reminds(store, req);
            String key = text(sale, "gdGroupId") + "/" + text(bucket, "bucketId") + "/" + goodsId;
            synchronized (store.areas) {
                if (reminds.remove(key)) return Reply.one("提醒已取消");
                reminds.add(key);
            }
            return Reply.one("提醒设置成功，开抢前将通知您");
        });

        // LimitRemindListActivity: the buyer's reminders by bucket (LimitRemindBean).
        server.on("POST", "/mapi/marketing/flashsale/getHeadRemindMeList.json", req -> {
            JsonObject sale = flashSale(store, req.require("gdGroupId"));
            Set<String> reminds = reminds(store, req);
            JsonArray buckets = new JsonArray();
            for (JsonElement e : sale.getAsJsonArray("buckets")) {
                JsonObject b = e.getAsJsonObject();
                JsonArray items = new JsonArray();
                for (JsonElement g : b.getAsJsonArray("items")) {
                    String key = text(sale, "gdGroupId") + "/" + text(b, "bucketId") + "/" + text(g.getAsJsonObject(), "goodsId");
                    if (reminds.contains(key)) items.add(limitGoods(store, sale, b, g.getAsJsonObject(), reminds));
                }
                if (items.size() == 0) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("bucketId", b.get("bucketId").getAsInt());
                bean.addProperty("startTime", start(b));
                bean.addProperty("endTime", end(b));
                bean.add("items", items);
                buckets.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("buckets", buckets);
            return Reply.one(data);
        });

        // ------------------------------------------------------------ Double-11 lottery list (PHP host)

        // DoubleElevenRedEnvelopeDialog (the main screen, signed in): has the user a popup red packet
        // (RqUserHasPopupPktBean)? The stand-in holds none: a code other than 200, which the dialog takes as "no".
        server.on("POST", "/app.php/packet/userHasPopupPkt", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("state", "0");
            data.addProperty("code", "0");
            data.addProperty("msg", "暂无红包");
            return data;
        });

        // DoubleElevenActivity: the lottery activities (DoubleElevenBean), times as "yyyy-MM-dd HH:mm:ss".
        server.on("POST", "/app.php/lottery/phpLotteryActivityList", req -> {
            JsonObject data = new JsonObject();
            String token = req.param("userToken");
            if (token == null || token.isEmpty() || "null".equals(token) || !store.sessions.containsKey(token)) {
                data.addProperty("state", "0");
                data.addProperty("msg", "请先登录");
                return data;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long day = 24L * 3600000L;
            JsonArray list = new JsonArray();
            for (JsonElement e : pages(store).getAsJsonArray("lotteries")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"key", "activity_name", "banner_url", "lottery_path", "surplus_num"}) bean.add(key, l.get(key));
                bean.addProperty("start_time", format.format(new Date(System.currentTimeMillis() + l.get("startOffsetDays").getAsLong() * day)));
                bean.addProperty("end_time", format.format(new Date(System.currentTimeMillis() + l.get("endOffsetDays").getAsLong() * day)));
                list.add(bean);
            }
            data.addProperty("state", "1");
            data.add("activityList", list);
            return data;
        });
    }

    /** The goods ids fitting a car spec (GoodsListParams.specificCarModelId); 404 when there is no such spec. */
    public static List<String> carGoods(Store store, String specId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : spec(store, specId).getAsJsonArray("goodsIds")) ids.add(id.getAsString());
        return ids;
    }

    /** The suppliers the buyer follows (state "pages.follows"); callers hold store.areas. */
    @SuppressWarnings("unchecked")
    public static Set<String> follows(Store store, String businessId) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) store.areas.computeIfAbsent("pages.follows", k -> new HashMap<>());
        return all.computeIfAbsent(businessId, k -> new LinkedHashSet<>());
    }

    // ------------------------------------------------------------------ helpers

    private static Object follow(Store store, ShopServer.Req req, boolean add) {
        JsonObject account = store.user(req);
        String supplierId = req.group(1);
        supplier(store, supplierId);
        synchronized (store.areas) {
            Set<String> follows = follows(store, text(account, "businessId"));
            if (add && !follows.add(supplierId)) throw new ShopServer.ApiError("10302", "已收藏该店铺");
            if (!add && !follows.remove(supplierId)) throw new ShopServer.ApiError("10303", "未收藏该店铺");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", add ? "收藏成功" : "取消收藏成功");
        return Reply.one(data);
    }

    private static JsonObject storeInfo(Store store, ShopServer.Req req, String supplierId) {
        JsonObject s = supplier(store, supplierId);
        JsonObject page = storePage(store, supplierId);
        JsonObject shop = store.find("stores", "supplierId", supplierId);
        JsonObject account = req.token == null ? null : store.sessions.get(req.token);
        boolean followed;
        int followers;
        synchronized (store.areas) {
            followed = account != null && follows(store, text(account, "businessId")).contains(supplierId);
            followers = page.get("collectNum").getAsInt() + (followed ? 1 : 0);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("supplierId", supplierId);
        bean.addProperty("supplierName", text(s, "supplierName"));
        bean.addProperty("supplierPhone", text(s, "customerServicePhone"));
        bean.addProperty("address", shop == null ? "" : text(shop, "address"));
        bean.addProperty("businessScope", text(page, "businessScope"));
        bean.addProperty("commentsNum", text(page, "commentsNum"));
        bean.addProperty("logisticsScore", text(page, "logisticsScore"));
        bean.addProperty("sampleInfo", text(page, "sampleInfo"));
        bean.addProperty("avatar", text(s, "avatar"));
        bean.addProperty("supplierType", text(page, "supplierType"));
        bean.addProperty("topBackground", text(page, "topBackground"));
        bean.addProperty("allGoodsNum", supplierGoods(store, supplierId).size());
        bean.addProperty("collectNumDesc", followers + "人收藏");
        bean.addProperty("collectStatus", followed ? 1 : 0);
        return bean;
    }

    private static JsonObject supplier(Store store, String supplierId) {
        JsonObject s = store.find("suppliers", "supplierId", supplierId);
        if (s == null) throw new ShopServer.ApiError("404", "店铺不存在");
        return s;
    }

    private static JsonObject storePage(Store store, String supplierId) {
        supplier(store, supplierId);
        JsonObject page = findIn(pages(store), "storePages", "supplierId", supplierId);
        if (page == null) throw new ShopServer.ApiError("404", "店铺不存在");
        return page;
    }

    private static List<JsonObject> supplierGoods(Store store, String supplierId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (supplierId.equals(text(g, "supplierId")) && AreaStart.onSale(g)) out.add(g);
        }
        return out;
    }

    private static JsonObject catItem(JsonObject cat) {
        JsonObject item = new JsonObject();
        item.addProperty("catId", cat.get("catId").getAsInt());
        item.addProperty("catName", text(cat, "catName"));
        return item;
    }

    /** Goods rows for the ids (on sale only); withPrice adds the topic fields (imgUrl, goodsPrice). */
    private static JsonArray goodsItems(Store store, JsonArray ids, boolean withPrice) {
        JsonArray items = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject g = store.find("goods", "goodsId", id.getAsString());
            if (g == null || !AreaStart.onSale(g)) continue;
            JsonObject item = AreaStart.goodsItem(g);
            if (withPrice) {
                item.addProperty("imgUrl", text(g, "goodsThumb"));
                item.addProperty("goodsPrice", text(g, "salePrice"));
            }
            items.add(item);
        }
        return items;
    }

    /** A block of a config page (ActivityCommData / IndexData component): its layout key and items. */
    private static JsonObject block(String layoutKey, JsonElement items) {
        JsonObject block = new JsonObject();
        block.addProperty("layoutKey", layoutKey);
        block.add("items", items);
        return block;
    }

    /** A config page: its name (under the key the page's bean reads) and its blocks. */
    private static JsonObject page(String nameKey, String name, JsonObject... blocks) {
        JsonArray components = new JsonArray();
        for (JsonObject b : blocks) components.add(b);
        JsonObject data = new JsonObject();
        data.addProperty(nameKey, name);
        data.add("components", components);
        return data;
    }

    private static JsonObject pages(Store store) {
        return store.seed.getAsJsonObject("pages");
    }

    private static JsonObject cars(Store store) {
        return pages(store).getAsJsonObject("carModels");
    }

    private static JsonObject spec(Store store, String specId) {
        JsonObject spec = findIn(cars(store), "specs", "busSpecId", specId);
        if (spec == null) throw new ShopServer.ApiError("404", "车型不存在");
        return spec;
    }

    /** A copy of the entry of the list under parent whose field key equals value, or null. */
    private static JsonObject findIn(JsonObject parent, String list, String key, String value) {
        for (JsonElement e : parent.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(text(o, key))) return o.deepCopy();
        }
        return null;
    }

    private static JsonObject flashSale(Store store, String gdGroupId) {
        JsonObject sale = findIn(pages(store), "flashSales", "gdGroupId", gdGroupId);
        if (sale == null) throw new ShopServer.ApiError("404", "活动不存在");
        return sale;
    }

    private static JsonObject bucket(JsonObject sale, String bucketId) {
        for (JsonElement e : sale.getAsJsonArray("buckets")) {
            if (bucketId.equals(text(e.getAsJsonObject(), "bucketId"))) return e.getAsJsonObject();
        }
        throw new ShopServer.ApiError("404", "场次不存在");
    }

    private static boolean bucketHas(JsonObject bucket, String goodsId) {
        for (JsonElement g : bucket.getAsJsonArray("items")) if (goodsId.equals(text(g.getAsJsonObject(), "goodsId"))) return true;
        return bucket.has("top") && goodsId.equals(text(bucket.getAsJsonObject("top"), "goodsId"));
    }

    private static long start(JsonObject bucket) {
        return BASE_HOUR + bucket.get("startOffsetHours").getAsLong() * 3600000L;
    }

    private static long end(JsonObject bucket) {
        return start(bucket) + bucket.get("hours").getAsLong() * 3600000L;
    }

    /** 10 not started, 100 running, 0 over. */
    private static int bucketStatus(JsonObject bucket) {
        long now = System.currentTimeMillis();
        return now < start(bucket) ? 10 : now < end(bucket) ? 100 : 0;
    }

    /** The goods in a promotion: in a flash-sale bucket not over, or the goods of a supplier's gift activity. */
    static Set<String> promotedGoods(Store store) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement sale : pages(store).getAsJsonArray("flashSales")) {
            for (JsonElement b : sale.getAsJsonObject().getAsJsonArray("buckets")) {
                if (bucketStatus(b.getAsJsonObject()) == 0) continue;
                for (JsonElement g : b.getAsJsonObject().getAsJsonArray("items")) ids.add(text(g.getAsJsonObject(), "goodsId"));
                if (b.getAsJsonObject().has("top")) ids.add(text(b.getAsJsonObject().getAsJsonObject("top"), "goodsId"));
            }
        }
        for (JsonElement s : store.list("suppliers")) {
            JsonObject activity = s.getAsJsonObject().getAsJsonObject("giftActivity");
            if (activity != null) ids.add(text(activity, "goodsId"));
        }
        return ids;
    }

    /** A flash-sale goods row (LimitGoodsBean); the button follows the bucket, the stock and the buyer's reminders. */
    private static JsonObject limitGoods(Store store, JsonObject sale, JsonObject bucket, JsonObject entry, Set<String> reminds) {
        JsonObject g = store.find("goods", "goodsId", text(entry, "goodsId"));
        if (g == null) throw new ShopServer.ApiError("404", "商品不存在");
        double left = entry.get("stock").getAsDouble();
        int status = bucketStatus(bucket);
        int btn;
        if (status == 10) {
            String key = text(sale, "gdGroupId") + "/" + text(bucket, "bucketId") + "/" + text(g, "goodsId");
            btn = reminds.contains(key) ? 20 : 10;
        } else if (status == 100) {
            btn = left > 0 ? 30 : 40;
        } else {
            btn = 0;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("goodsId", text(g, "goodsId"));
        bean.addProperty("goodsName", text(g, "goodsName"));
        bean.addProperty("goodsImg", text(g, "goodsThumb"));
        bean.addProperty("linePrice", g.get("salePrice").getAsDouble());
        bean.addProperty("salePrice", entry.get("salePrice").getAsDouble());
        bean.addProperty("remainStockPercent", left);
        bean.addProperty("activityIcon", "");
        bean.addProperty("iconShowPosition", 0);
        bean.addProperty("btnStatus", btn);
        bean.addProperty("status", 1);
        bean.addProperty("stick", 0);
        return bean;
    }

    /** The buyer's reminders (empty, unshared, when nobody is logged in). */
    @SuppressWarnings("unchecked")
    private static Set<String> reminds(Store store, ShopServer.Req req) {
        JsonObject account = req.token == null ? null : store.sessions.get(req.token);
        if (account == null) return new LinkedHashSet<>();
        synchronized (store.areas) {
            Map<String, Set<String>> all = (Map<String, Set<String>>) store.areas.computeIfAbsent("pages.reminds", k -> new HashMap<>());
            return all.computeIfAbsent(text(account, "businessId"), k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
