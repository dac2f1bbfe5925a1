package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of the start area — splash ads, index config,
 * bottom navigation, home page, "also like" goods and the category tree — answered from the seed data.
 * Shapes follow the app's beans: ActivityData/AdvList, IconBean/BottomIconsBean, IndexData/IndexItemBean,
 * MoreBean.Data, BrandCateItemBean, LimitVisitorBean.LimitVisitorData.
 * <p>
 * Tiles whose picture is their label (home grids and banners, category and brand tiles, the Me tools) get a plain
 * placeholder picture with the tile's word, drawn here (Java2D, headless) and served at /pic/label.png?text=word; a banner's
 * at /pic/banner.png?text=word, light on a dark ground, as the home bar's white icons over it need.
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

        // The placeholder picture of a tile: its word on a plain ground.
        server.on("GET", "/pic/label.png", req -> LABELS.computeIfAbsent(req.require("text"), w -> drawLabel(w, false)));
        server.on("GET", "/pic/banner.png", req -> LABELS.computeIfAbsent("\n" + req.require("text"), w -> drawLabel(w.substring(1), true)));

        // HomeFragmentTop: the home page (IndexData). Blocks come from seed homeBlocks; a block's goodsIds
        // become its items, as goods rows; a tile with a word and no picture gets its word's picture.
        server.on("POST", "/mapi/index/indexPage.json", req -> {
            JsonArray components = new JsonArray();
            for (JsonElement e : store.list("homeBlocks")) {
                JsonObject block = e.getAsJsonObject();
                labelTiles(server, block);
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
                item.addProperty("bgPic", picture(server, child.get("thumbPath").getAsString(), child.get("catName").getAsString()));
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
                item.addProperty("bgPic", picture(server, brand.get("brandIco").getAsString(), brand.get("brandName").getAsString()));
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

    private static final Map<String, byte[]> LABELS = new ConcurrentHashMap<>();

    /** The address of the placeholder picture that carries the word. */
    public static String label(ShopServer server, String word) {
        return server.base() + "/pic/label.png?text=" + URLEncoder.encode(word, StandardCharsets.UTF_8);
    }

    /** The picture, or the word's placeholder picture where there is none. */
    static String picture(ShopServer server, String picture, String word) {
        return picture == null || picture.isEmpty() ? label(server, word) : picture;
    }

    /** Gives each tile of the block (its items) that has a word and an empty picture its word's picture. */
    public static void labelTiles(ShopServer server, JsonObject block) {
        if (!block.has("items")) return;
        for (JsonElement e : block.getAsJsonArray("items")) {
            JsonObject tile = e.getAsJsonObject();
            if (tile.has("name") && tile.has("bgPic") && tile.get("bgPic").getAsString().isEmpty())
                tile.addProperty("bgPic", label(server, tile.get("name").getAsString()).replace("/pic/label.png",
                        block.has("layoutKey") && "banner_indicator".equals(block.get("layoutKey").getAsString()) ? "/pic/banner.png" : "/pic/label.png"));
        }
    }

    /** A PNG of the word, dark on a light plain ground (or light on a dark one), all of one size. */
    static byte[] drawLabel(String word, boolean dark) {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, 32);
        File cjk = new File("/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf");
        if (cjk.isFile()) {
            try {
                font = Font.createFont(Font.TRUETYPE_FONT, cjk).deriveFont(Font.PLAIN, 32f);
            } catch (Exception ignored) {
            }
        }
        int width = 160, height = 80;
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(font);
        while (metrics.stringWidth(word) > width - 16 && font.getSize() > 12) { // a long word in a smaller size
            font = font.deriveFont(font.getSize2D() - 2);
            metrics = probe.getFontMetrics(font);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(dark ? 0x8A2A0A : 0xFFF1E6));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(dark ? 0xFFF1E6 : 0x8A2A0A));
        g.setFont(font);
        g.drawString(word, (width - metrics.stringWidth(word)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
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
