package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of the start area — splash ads, index config,
 * bottom navigation, home page, "also like" goods and the category tree — answered from the seed data.
 * Shapes follow the app's beans: ActivityData/AdvList, IconBean/BottomIconsBean, IndexData/IndexItemBean,
 * MoreBean.Data, BrandCateItemBean, LimitVisitorBean.LimitVisitorData.
 */
public class AreaStart {

    public static void register(ShopServer server) {
        Store store = server.store;

        // SplashFragment.indexConfig (only when logged in): data is the url of the start page, a JSON string.
        // Without a configured page the reply is an error, which the app ignores.
        server.on("GET", "/business/page-app-index-configs/app-id/{appId}", req -> {
            store.user(req);
            JsonObject config = store.seed.has("indexConfig") ? store.seed.getAsJsonObject("indexConfig") : new JsonObject();
            String url = config.has("url") ? config.get("url").getAsString() : "";
            if (url.isEmpty()) throw new ShopServer.ApiError("404", "没有首页配置");
            return url;
        });

        // SplashFragment: start ads (ActivityData.items of AdvList); only the first is shown.
        server.on("POST", "/mapi/advertisement/start/adsListForGroupId.json", req -> {
            JsonObject data = new JsonObject();
            data.add("items", store.seed("startAds"));
            return data;
        });

        // MainActivity: bottom navigation (IconBean).
        server.on("POST", "/mapi/index/indexPageBottomNavi.json", req -> store.seed("bottomIcons"));

        // HomeFragmentTop: the home page (IndexData). Blocks come from seed homeBlocks; a block's goodsIds
        // become its items, as goods rows.
        server.on("POST", "/mapi/index/indexPage.json", req -> {
            JsonArray components = new JsonArray();
            for (JsonElement e : store.list("homeBlocks")) {
                JsonObject block = e.getAsJsonObject();
                if (block.has("goodsIds")) {
                    JsonArray items = new JsonArray();
                    for (JsonElement id : block.getAsJsonArray("goodsIds")) {
                        JsonObject goods = store.find("goods", "goodsId", id.getAsString());
                        if (goods != null && onSale(goods)) items.add(goodsItem(goods));
                    }
                    block.remove("goodsIds");
                    block.add("items", items);
                }
                components.add(block);
            }
            JsonObject data = new JsonObject();
            data.add("components", components);
            data.addProperty("responseTime", String.valueOf(System.currentTimeMillis()));
            data.addProperty("areaName", "");
            data.add("tabs", new JsonArray());
            return data;
        });

        // HomeFragmentTop: time-limited visitor rights; none are open.
        server.on("POST", "/mapi/index/limitTimeUserVisitTemp.json", req -> {
            JsonObject data = new JsonObject();
            data.add("visiterStaus", new JsonArray());
            return data;
        });

        // HomeFragmentMore: "guess you like", all goods on sale, paged (MoreBean.Data).
        server.on("POST", "/mapi/goods/moreAlsoLike.json", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : store.list("goods")) {
                if (onSale(e.getAsJsonObject())) all.add(goodsItem(e.getAsJsonObject()));
            }
            return ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // CategoryFragment left side: the root categories (BrandCateItemBean).
        server.on("POST", "/mapi/goodsCat/root/list.json", req -> {
            JsonArray roots = new JsonArray();
            for (JsonElement e : store.list("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (!"0".equals(cat.get("parentId").getAsString())) continue;
                cat.addProperty("catTotal", String.valueOf(goodsUnder(store, cat.get("catId").getAsString()).size()));
                roots.add(cat);
            }
            return roots;
        });

        // CategoryFragment right side: /mapi/goodsCat/{catType}/{catId}/detail.json, modules of IndexItemBean:
        // the sub-categories (hot_module_cube_hotSD, target 2 = goods list of a category) and the brands that
        // have goods there (hot_module_cube_brandSD, target 3 = brand).
        server.on("POST", "/mapi/goodsCat/{catType}/{catId}/detail.json", req -> {
            String catId = req.group(2);
            JsonObject cat = store.find("categories", "catId", catId);
            if (cat == null) throw new ShopServer.ApiError("404", "分类不存在");
            String catName = cat.get("catName").getAsString();

            JsonArray children = new JsonArray();
            for (JsonElement e : store.list("categories")) {
                JsonObject child = e.getAsJsonObject();
                if (!catId.equals(child.get("parentId").getAsString())) continue;
                JsonObject item = new JsonObject();
                item.addProperty("name", child.get("catName").getAsString());
                item.addProperty("bgPic", child.get("thumbPath").getAsString());
                item.addProperty("targetType", "2");
                item.addProperty("targetId", child.get("catId").getAsString());
                item.addProperty("catId", child.get("catId").getAsString());
                children.add(item);
            }

            JsonArray brands = new JsonArray();
            JsonArray seen = new JsonArray();
            for (JsonObject goods : goodsUnder(store, catId)) {
                JsonElement brandId = goods.get("brandId");
                if (seen.contains(brandId)) continue;
                seen.add(brandId);
                JsonObject brand = store.find("brands", "brandId", brandId.getAsString());
                if (brand == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("name", brand.get("brandName").getAsString());
                item.addProperty("bgPic", brand.get("brandIco").getAsString());
                item.addProperty("targetType", "3");
                item.addProperty("targetId", brand.get("brandId").getAsString());
                item.addProperty("brandId", brand.get("brandId").getAsString());
                brands.add(item);
            }

            JsonArray modules = new JsonArray();
            modules.add(module("hot_module_cube_hotSD", catName, children));
            if (brands.size() > 0) modules.add(module("hot_module_cube_brandSD", catName, brands));
            return modules;
        });
    }

    /** A seed goods entry as a goods row of the app's lists (IndexItemBean; resetData fills id/name/price/thumbnail). */
    public static JsonObject goodsItem(JsonObject goods) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"goodsId", "goodsName", "briefIntroduction", "goodsSn", "supplierId", "supplierName",
                "catId", "brandId", "brandName", "goodsThumb", "goodsSpec", "salePrice", "linePrice", "supplyPrice",
                "saleCount", "stock", "moq", "increment", "positiveCommentRate", "favoriteCount", "isSale", "isDelete"}) {
            if (goods.has(key)) item.add(key, goods.get(key));
        }
        item.addProperty("targetType", "1");
        item.addProperty("targetId", goods.get("goodsId").getAsString());
        return item;
    }

    public static boolean onSale(JsonObject goods) {
        return (!goods.has("isSale") || goods.get("isSale").getAsInt() == 1)
                && (!goods.has("isDelete") || goods.get("isDelete").getAsInt() != 1);
    }

    /** The goods on sale in a category or in its direct sub-categories. */
    static List<JsonObject> goodsUnder(Store store, String catId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (!onSale(goods)) continue;
            JsonObject cat = store.find("categories", "catId", goods.get("catId").getAsString());
            if (catId.equals(goods.get("catId").getAsString())
                    || (cat != null && catId.equals(cat.get("parentId").getAsString()))) {
                list.add(goods);
            }
        }
        return list;
    }

    private static JsonObject module(String layoutKey, String catName, JsonArray items) {
        JsonObject module = new JsonObject();
        module.addProperty("layoutKey", layoutKey);
        module.addProperty("catNameCT", catName);
        module.add("items", items);
        return module;
    }
}
