package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the shop API stand-in server (stubs/server): the image storage and the image records of the tools area.
 * <p>
 * The OSS service (Aliyun object storage) is a host that can't be had here: this area stands in for it. The app's OSS
 * SDK puts each image with PUT http://{bucket}.{OSS endpoint}/{object key}; with this server as the machine's HTTP
 * proxy (http.proxyHost/http.proxyPort) that request arrives here, under the folder the upload policy gave
 * (/mapi/ossPostPolicy/getOssPolicy, AreaPlatform: app/images/{day}/). The bytes are kept as sent, keyed by the
 * object key (Store.areas "tools.oss").
 * <p>
 * ImagePresenter.uploadImageUpdate (/mapi/uploadImage/update/{businessId}.json, imageType, sourcePath: the image
 * addresses, ending in their object keys) records uploaded images: imageType 2 (AccountActivity) or 3 makes the first
 * the account's avatar; 4 (StoreImageEditorActivity) adds them to the store images (businessInfo.businessImages).
 * Reply BusinessImageUploadData {imageList}. An address whose object was never stored answers 404.
 * <p>
 * Error bcodes: 400 empty upload or missing field, 401 not logged in or another account's id, 404 image not stored.
 */
public class AreaTools {

    public static void register(ShopServer server) {
        Store store = server.store;
        Map<String, byte[]> objects = new ConcurrentHashMap<>();
        store.areas.put("tools.oss", objects);

        // The OSS stand-in: PutObject of one image into the policy's folder.
        server.on("PUT", "/app/images/{day}/{name}", req -> {
            if (req.raw.length == 0) throw new ShopServer.ApiError("400", "上传内容为空");
            String key = "app/images/" + req.group(1) + "/" + req.group(2);
            objects.put(key, req.raw);
            System.out.println("[shop-stub] oss stored " + key + " (" + req.raw.length + " bytes)");
            return null;
        });

        server.on("POST", "/mapi/uploadImage/update/{businessId}.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            String businessId = AreaAccount.text(account, "businessId");
            if (!req.group(1).equals(businessId)) throw new ShopServer.ApiError("401", "请先登录");
            String type = req.require("imageType");
            JsonElement paths = req.data == null ? null : req.data.getAsJsonObject().get("sourcePath");
            if (paths == null || !paths.isJsonArray() || paths.getAsJsonArray().size() == 0)
                throw new ShopServer.ApiError("400", "缺少参数: sourcePath");
            List<String> urls = new ArrayList<>();
            for (JsonElement e : paths.getAsJsonArray()) {
                String url = e.getAsString();
                if (objectKey(objects, url) == null) throw new ShopServer.ApiError("404", "图片不存在");
                urls.add(url);
            }
            JsonArray imageList = new JsonArray();
            JsonObject info = account.has("businessInfo") && account.get("businessInfo").isJsonObject()
                    ? account.getAsJsonObject("businessInfo").deepCopy() : new JsonObject();
            JsonArray images = info.has("businessImages") ? info.getAsJsonArray("businessImages") : new JsonArray();
            for (String url : urls) {
                JsonObject image = new JsonObject();
                image.addProperty("businessImageId", String.valueOf(nextImageId(store)));
                image.addProperty("businessId", businessId);
                image.addProperty("imageType", type);
                image.addProperty("sourcePath", url);
                image.addProperty("middlePath", url);
                image.addProperty("thumbPath", url);
                image.addProperty("isDelete", "0");
                image.addProperty("isCoverDefault", "4".equals(type) && images.size() == 0 ? "1" : "0");
                imageList.add(image);
                if ("4".equals(type)) images.add(image.deepCopy());
            }
            if ("2".equals(type) || "3".equals(type)) {
                set(store, businessId, "avatar", urls.get(0));
            } else if ("4".equals(type)) {
                info.add("businessImages", images);
                set(store, businessId, "businessInfo", info);
            }
            JsonObject data = new JsonObject();
            data.add("imageList", imageList);
            return data;
        });
    }

    /** The stored bytes of the object a URL ends in (its object key), or null. */
    @SuppressWarnings("unchecked")
    public static byte[] object(Store store, String url) {
        Map<String, byte[]> objects = (Map<String, byte[]>) store.areas.get("tools.oss");
        String key = objectKey(objects, url);
        return key == null ? null : objects.get(key);
    }

    private static String objectKey(Map<String, byte[]> objects, String url) {
        for (String key : objects.keySet()) if (url.endsWith("/" + key) || url.equals(key)) return key;
        return null;
    }

    private static synchronized long nextImageId(Store store) {
        Object last = store.areas.get("tools.imageId");
        long id = last == null ? 70001 : (Long) last + 1;
        store.areas.put("tools.imageId", id);
        return id;
    }

    /** Sets a field of the buyer account, in the seed list and in each of its sessions. */
    private static void set(Store store, String businessId, String key, JsonElement value) {
        List<JsonObject> targets = new ArrayList<>(store.sessions.values());
        for (JsonElement e : store.accounts()) targets.add(e.getAsJsonObject());
        for (JsonObject a : targets) {
            if (businessId.equals(AreaAccount.text(a, "businessId"))) a.add(key, value.deepCopy());
        }
    }

    private static void set(Store store, String businessId, String key, String value) {
        set(store, businessId, key, new com.google.gson.JsonPrimitive(value));
    }
}
