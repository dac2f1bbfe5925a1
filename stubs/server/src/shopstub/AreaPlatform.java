package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of the platform area — the app update check
 * (AppUpdataModel, from seed "appVersion"), the image upload policy (OssBean) and the tracking service under /track-api (com.miritra.track ApiManager:
 * event records, auto-track records, device binding, auto-track settings).
 * <p>
 * The tracking service is not the shop API: it answers {"code":200} at the top level (com.miritra.track.network.Result,
 * ConfigInfo), which ShopServer sends as it is for /track-api paths. A record without any event answers code 400,
 * and the app then keeps its rows.
 * <p>
 * State (Store.areas): "platform.version" the latest version (a server-side release changes it),
 * "platform.trackRecords" every record batch received (events or autoTracks), "platform.trackDevices" device bindings,
 * "platform.trackOpen" whether the tracking service takes records (false: every record answers code 503).
 */
public class AreaPlatform {

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject version = store.seed.has("appVersion") ? store.seed("appVersion").getAsJsonObject() : new JsonObject();
        List<JsonObject> records = new CopyOnWriteArrayList<>();
        List<JsonObject> devices = new CopyOnWriteArrayList<>();
        AtomicBoolean trackOpen = new AtomicBoolean(true);
        store.areas.put("platform.trackOpen", trackOpen);
        store.areas.put("platform.version", version);
        store.areas.put("platform.trackRecords", records);
        store.areas.put("platform.trackDevices", devices);

        // UpdateUtils.updateApp: the latest version of the app (AppUpdataModel).
        server.on("POST", "/mapi/sys/app/version/getLatestVersionInfo.json", req -> {
            synchronized (version) {
                if (!version.has("appVersion")) throw new ShopServer.ApiError("404", "没有版本信息");
                return version.deepCopy();
            }
        });

        // ImagePresenter.ossCreateDir / OSSPresenter.getOssPolicy: short-lived upload credentials and the folder for
        // {size} images (OssBean). The OSS service itself is a host; its SDK gets these as STS credentials.
        server.on("POST", "/mapi/ossPostPolicy/getOssPolicy/{size}.json", req -> {
            store.user(req);
            int size;
            try {
                size = Integer.parseInt(req.group(1));
            } catch (NumberFormatException e) {
                throw new ShopServer.ApiError("400", "图片数量不对");
            }
            // {size} is the caller's upload code (acCode: 1050, 1170, 1210, 1220 ...), not a count of images
            if (size < 1) throw new ShopServer.ApiError("400", "图片数量不对");
            JsonObject policy = new JsonObject();
            policy.addProperty("status", "200");
            policy.addProperty("dir", "app/images/" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "/");
            policy.addProperty("AccessKeyId", "STS.stub-" + Long.toHexString(System.nanoTime()));
            policy.addProperty("AccessKeySecret", java.util.UUID.randomUUID().toString().replace("-", ""));
            policy.addProperty("SecurityToken", java.util.UUID.randomUUID().toString());
            policy.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
            return policy;
        });

        // ApiManager.upload / autoTrackUpload: a batch of records (events or autoTracks) for one device.
        for (String[] api : new String[][]{{"/track-api/app/code/record", "events"},
                {"/track-api/app/auto/record", "autoTracks"}}) {
            server.on("POST", api[0], req -> {
                JsonObject result = new JsonObject();
                if (!trackOpen.get()) {
                    result.addProperty("code", 503);
                    result.addProperty("message", "服务暂不可用");
                    return result;
                }
                JsonObject body = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject() : new JsonObject();
                JsonElement items = body.get(api[1]);
                if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
                    result.addProperty("code", 400);
                    result.addProperty("message", "缺少参数: " + api[1]);
                    return result;
                }
                JsonObject record = body.deepCopy();
                record.addProperty("api", api[0]);
                records.add(record);
                System.out.println("[shop-stub] track " + api[1] + ": " + items.getAsJsonArray().size());
                result.addProperty("code", 200);
                result.addProperty("message", "成功");
                return result;
            });
        }

        // ApiManager.updateUserId: binds the device's virtual id to the logged-in user id.
        server.on("PUT", "/track-api/app/device", req -> {
            JsonObject result = new JsonObject();
            if (req.param("userId") == null || req.param("virtualId") == null) {
                result.addProperty("code", 400);
                return result;
            }
            JsonObject device = new JsonObject();
            device.addProperty("userId", req.param("userId"));
            device.addProperty("virtualId", req.param("virtualId"));
            devices.add(device);
            result.addProperty("code", 200);
            return result;
        });

        // ApiManager.updateAutoConfig: the auto-track settings (ConfigInfo), from seed "trackConfig".
        server.on("GET", "/track-api/app/auto/sdk", req -> {
            JsonObject config = store.seed.has("trackConfig") ? store.seed("trackConfig").getAsJsonObject() : new JsonObject();
            config.addProperty("code", 200);
            return config;
        });
    }

    /** The events (or autoTracks) of every batch received so far, in order. */
    public static JsonArray received(Store store, String kind) {
        JsonArray all = new JsonArray();
        @SuppressWarnings("unchecked")
        List<JsonObject> records = (List<JsonObject>) store.areas.get("platform.trackRecords");
        for (JsonObject r : records) if (r.has(kind)) all.addAll(r.getAsJsonArray(kind));
        return all;
    }
}
