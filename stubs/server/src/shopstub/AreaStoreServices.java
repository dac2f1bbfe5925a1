/*
 * Registers request handlers on the given server that answer the app's store-side calls from seed
 * data and from maps built inside register, so everything they record lives only in memory. All
 * handlers share these maps. Most handlers that read or change them do so inside one lock. Service
 * orders are seeded with times counted back from startup. Violations can only be confirmed or
 * ordered for cars that a successful query call from the same business has already checked.
 * Cancelling an order lets its violations be ordered again.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the shop API stand-in server (stubs/server): the service shop's own jobs — store franchise and money
 * projects (/mapi/inviteProject/*), traffic violations with their orders and payment QR codes (/mapi/carillegal/*,
 * /mpay/payment/carillegal/*), and the store management centre: statistics, service orders by coupon code, by
 * service and by time, order detail with the store's rating of the customer, and the store's service catalogue
 * (/mapi/sorder/*, /mapi/business/services/*, /mapi/business/info/find/detail/editor/*), and the car owners'
 * comments on the store (/mapi/sorder/store/comment/*, seed "ownerComments").
 * Seed data: seed.json "storeServices". Replies follow the app's beans: StoreJoinBean (paginator, hotLine, list,
 * tops), StoreJoinDesBean (userInfo, detail), QueryRegisterCity, CityBean, TrafficQueryHistory, TrafficSearchRspData,
 * TrafficCreateData, CommBean, BusinessData, UserPoint, BespeakItem, BespeakData, ServerOrderDetailData and
 * ServerEditorData.
 * <p>
 * Franchise replies are read through ObjectCallback (success only at bcode "1"), so every success here answers
 * Reply.one (BeanCallback takes "1" too). Payment: the payment apps are hosts that can't be had, so a payment is never
 * marked paid (findPayStatus answers payStatus "10", unpaid).
 * <p>
 * Error bcodes: 400 missing or wrong field, 401 not logged in, 404 no such item, 10004 wrong or missing SMS code,
 * 22101 intent already sent for that project, 22201 car data do not match, 22202 violation can't be handled online
 * (or is in an order already), 22203 amount does not match, 22204 the order's state does not allow the action,
 * 22205 only a cancelled violation order can be deleted, 22301 coupon code already used or order cancelled, 22302
 * price out of the allowed range.
 */
public class AreaStoreServices {

    private static final long DAY = 24L * 3600 * 1000;
    private static final AtomicInteger IDS = new AtomicInteger(77000);

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject seed = store.seed("storeServices").isJsonObject() ? store.seed("storeServices").getAsJsonObject() : new JsonObject();
        long now = System.currentTimeMillis();
        // the state of this area
        JsonArray inviteOrders = new JsonArray();
        Map<String, Set<String>> verifiedCars = new HashMap<>(); // businessId -> cars queried with a right SMS code
        Map<String, JsonObject> illegalOrders = new LinkedHashMap<>(); // orderId -> violation order
        Map<String, String> orderOfIllegal = new HashMap<>(); // carIllegalInfoId -> orderId
        Map<String, JsonObject> payments = new HashMap<>(); // paymentNumber -> payment
        Map<String, Map<String, JsonObject>> queries = new HashMap<>(); // businessId -> carNo -> the user's last query of it
        Map<String, JsonObject> sorders = new LinkedHashMap<>(); // sorderId -> service order
        JsonObject businessServices = seed.has("businessServices") ? seed.getAsJsonObject("businessServices") : new JsonObject();
        for (JsonElement e : array(seed, "sorders")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("createTime", now - o.get("createdDaysAgo").getAsLong() * DAY - 3600 * 1000);
            if (o.has("servedDaysAgo")) o.addProperty("serveTime", now - o.get("servedDaysAgo").getAsLong() * DAY);
            o.addProperty("storeStatusType", "20".equals(text(o, "statusType")) ? "5" : "0");
            sorders.put(text(o, "sorderId"), o);
        }
        Object lock = new Object();
        store.areas.put("storesvc.inviteOrders", inviteOrders);
        store.areas.put("storesvc.illegalOrders", illegalOrders);
        store.areas.put("storesvc.payments", payments);
        store.areas.put("storesvc.sorders", sorders);
        store.areas.put("storesvc.businessServices", businessServices);

        /* ------------------------------------------ store franchise ------------------------------------------ */

        // StoreJoinPresenter.inviteProjectlist: type 1 store franchise, 2 money projects; page, limit.
        server.on("POST", "/mapi/inviteProject/list/{type}.json", req -> {
            String type = req.group(1);
            JsonArray list = new JsonArray(), tops = new JsonArray();
            for (JsonElement e : array(seed, "inviteProjects")) {
                JsonObject p = e.getAsJsonObject();
                if (!type.equals(text(p, "projectType"))) continue;
                JsonObject item = project(p);
                list.add(item);
                if (p.has("top") && p.get("top").getAsBoolean()) tops.add(item.deepCopy());
            }
            JsonObject page = ShopServer.page(list, req.intParam("page", 1), req.intParam("limit", 10));
            JsonObject data = new JsonObject();
            data.add("list", page.remove("items"));
            data.add("paginator", page);
            data.add("tops", tops);
            data.addProperty("hotLine", text(seed, "hotLine"));
            return Reply.one(data);
        });

        // StoreJoinPresenter.inviteProjectdetail: the project, and the user's name, phone and area to fill the form.
        server.on("POST", "/mapi/inviteProject/detail/{id}.json", req -> {
            JsonObject p = inviteProject(seed, req.group(1));
            JsonObject detail = project(p);
            for (String key : new String[]{"businessScope", "description", "projectTel", "registerMoney", "area",
                    "supplierName", "projectType"}) detail.add(key, p.get(key));
            detail.addProperty("type", p.get("projectType").getAsInt());
            detail.addProperty("status", 1);
            detail.addProperty("supplierAvatar", "");
            detail.addProperty("endTime", p.get("createTime").getAsLong() + 365 * DAY);
            JsonArray covers = new JsonArray();
            JsonObject cover = new JsonObject();
            cover.addProperty("fullFileName", "");
            covers.add(cover);
            detail.add("covers", covers);
            detail.add("posters", covers.deepCopy());
            JsonObject data = new JsonObject();
            data.add("detail", detail);
            JsonObject account = req.token == null ? null : store.sessions.get(req.token);
            if (account != null) {
                JsonObject user = new JsonObject();
                user.addProperty("nickName", text(account, "nickName"));
                user.addProperty("mobile", text(account, "mobile"));
                JsonObject info = account.has("businessInfo") ? account.getAsJsonObject("businessInfo") : new JsonObject();
                user.addProperty("area", text(info, "address"));
                data.add("userInfo", user);
            }
            return Reply.one(data);
        });

        // StoreJoinUtils.setDialogEd -> inviteProjectcreateInviteOrder: username, mobile, area, type, projectId.
        server.on("POST", "/mapi/inviteProject/createInviteOrder.json", req -> {
            JsonObject account = store.user(req);
            String name = req.require("username").trim();
            String mobile = req.require("mobile").trim();
            String area = req.require("area").trim();
            if (!mobile.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "请输入11位有效的手机号码");
            if ("null".equals(area) || "null".equals(name)) throw new ShopServer.ApiError("400", "请填写完整信息");
            JsonObject p = inviteProject(seed, req.require("projectId"));
            synchronized (lock) {
                for (JsonElement e : inviteOrders) {
                    JsonObject o = e.getAsJsonObject();
                    if (text(o, "businessId").equals(text(account, "businessId")) && text(o, "projectId").equals(text(p, "id")))
                        throw new ShopServer.ApiError("22101", "您已提交过该项目的意向，请耐心等待联系");
                }
                JsonObject o = new JsonObject();
                o.addProperty("businessId", text(account, "businessId"));
                o.addProperty("projectId", text(p, "id"));
                o.addProperty("type", req.param("type"));
                o.addProperty("username", name);
                o.addProperty("mobile", mobile);
                o.addProperty("area", area);
                o.addProperty("createTime", System.currentTimeMillis());
                inviteOrders.add(o);
            }
            return Reply.one("您的意向已提交，项目方将在3个工作日内与您联系");
        });

        /* ------------------------------------------ traffic violations ------------------------------------------ */

        // TrafficSearchActivity: the banner and the city of the user's plate (QueryRegisterCity).
        server.on("POST", "/mapi/carillegal/query/queryRegisterCity.json", req -> {
            store.user(req);
            JsonObject data = new JsonObject();
            data.add("banner", new JsonArray());
            data.add("city", city(seed, text(seed, "registerCity")));
            return Reply.one(data);
        });

        // TrafficSearchActivity: every city with its plate prefix and the engine/frame number lengths (CityBean).
        server.on("POST", "/mapi/carillegal/query/getAllCity.json", req -> Reply.one(array(seed, "illegalCities")));

        // TrafficPresenter.query: carNo, enginNo, frameNo, userPhone + validateCode (the SMS code, first query of a car);
        // the record screen asks again without the code for a car already checked.
        server.on("POST", "/mapi/carillegal/query/query.json", req -> {
            JsonObject account = store.user(req);
            String carNo = req.require("carNo").trim().toUpperCase();
            String engine = req.require("enginNo").trim().toUpperCase();
            String frame = req.require("frameNo").trim().toUpperCase();
            JsonObject city = carNo.length() < 2 ? null : city(seed, carNo.substring(0, 2));
            if (city == null) throw new ShopServer.ApiError("404", "本系统暂不支持该城市查询");
            int engineLength = city.get("engineLength").getAsInt(), frameLength = city.get("frameLength").getAsInt();
            if (engineLength > 0 && engineLength < 99 && engine.length() != engineLength)
                throw new ShopServer.ApiError("400", "请输入发动机号后" + engineLength + "位");
            if (frameLength > 0 && frameLength < 99 && frame.length() != frameLength)
                throw new ShopServer.ApiError("400", "请输入车架号后" + frameLength + "位");
            String businessId = text(account, "businessId");
            synchronized (lock) {
                Set<String> verified = verifiedCars.computeIfAbsent(businessId, k -> new HashSet<>());
                String code = req.param("validateCode");
                if (code != null && !code.isEmpty()) {
                    String phone = req.require("userPhone").trim();
                    if (!code.equals(store.smsCodes.get(phone))) throw new ShopServer.ApiError("10004", "验证码错误");
                } else if (!verified.contains(carNo)) {
                    throw new ShopServer.ApiError("10004", "请输入验证码");
                }
                JsonObject data = new JsonObject();
                data.addProperty("totalIsNewVersion", 0);
                if (city.get("isenable").getAsInt() == 0) {
                    data.addProperty("isCancelEnable", "0");
                    data.addProperty("illegalCount", "0");
                    return Reply.one(data);
                }
                JsonObject car = car(seed, carNo);
                if (car != null && (!text(car, "enginNo").endsWith(engine) || !text(car, "frameNo").endsWith(frame)))
                    throw new ShopServer.ApiError("22201", "车辆信息不匹配，请核对发动机号和车架号");
                verified.add(carNo);
                JsonObject made = new JsonObject();
                made.addProperty("carNo", carNo);
                made.addProperty("enginNo", engine);
                made.addProperty("frameNo", frame);
                made.addProperty("queryTime", System.currentTimeMillis());
                Map<String, JsonObject> mine = queries.computeIfAbsent(businessId, k -> new LinkedHashMap<>());
                mine.remove(carNo);
                mine.put(carNo, made);
                JsonArray items = new JsonArray();
                double fines = 0;
                int points = 0;
                for (JsonElement e : car == null ? new JsonArray() : array(car, "illegals")) {
                    JsonObject item = illegal(e.getAsJsonObject(), carNo);
                    String orderId = orderOfIllegal.get(text(item, "carIllegalInfoId"));
                    if (orderId != null) { // the record screen (history) shows it as ordered, with its order's state
                        item.addProperty("checkNoPass", "1");
                        item.addProperty("orderId", orderId);
                        item.addProperty("carIllegalInfoType", "2");
                        item.addProperty("statusType", text(illegalOrders.get(orderId), "orderStatus"));
                        item.addProperty("status", text(illegalOrders.get(orderId), "statusName"));
                    } else if (!"0".equals(text(item, "checkNoPass"))) {
                        item.addProperty("carIllegalInfoType", "3");
                    }
                    fines += item.get("fineAmount").getAsDouble();
                    points += item.get("deductPoint").getAsInt();
                    items.add(item);
                }
                data.addProperty("isCancelEnable", "1");
                data.addProperty("illegalCount", String.valueOf(items.size()));
                data.addProperty("totalFineAmount", fines);
                data.addProperty("totalDeductPoint", points);
                data.addProperty("licensePlate", carNo);
                data.add("result", ShopServer.page(items, 1, 100));
                return Reply.one(data);
            }
        });

        // TrafficSearchRecordFmt (TrafficQueryHistory): the cars the user queried, newest first, with their violations'
        // counts, points and fines now, and how many are in no order yet (totalNoProcess).
        server.on("POST", "/mapi/carillegal/query/queryHistory.json", req -> {
            JsonObject account = store.user(req);
            JsonArray result = new JsonArray();
            synchronized (lock) {
                List<JsonObject> made = new ArrayList<>(queries.getOrDefault(text(account, "businessId"), new HashMap<>()).values());
                Collections.reverse(made);
                for (JsonObject q : made) {
                    JsonObject row = q.deepCopy();
                    JsonObject car = car(seed, text(q, "carNo"));
                    int points = 0, open = 0;
                    double fines = 0;
                    JsonArray illegals = car == null ? new JsonArray() : array(car, "illegals");
                    for (JsonElement e : illegals) {
                        points += e.getAsJsonObject().get("deductPoint").getAsInt();
                        fines += e.getAsJsonObject().get("fineAmount").getAsDouble();
                        if (!orderOfIllegal.containsKey(text(e.getAsJsonObject(), "carIllegalInfoId"))) open++;
                    }
                    row.addProperty("illegalCount", illegals.size());
                    row.addProperty("totalDeductPoint", points);
                    row.addProperty("totalFineAmount", fines);
                    row.addProperty("totalNoProcess", open);
                    result.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return Reply.one(data);
        });

        // TrafficCommitOrderFmt: the chosen violations (carIllegalInfoIds, comma-joined) with their fees and the address.
        server.on("POST", "/mapi/carillegal/order/confirmOrder.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                List<JsonObject> items = chosen(seed, verifiedCars, orderOfIllegal, account, req.require("carIllegalInfoIds"));
                JsonObject data = totals(items);
                data.add("userAddress", defaultAddress(store, text(account, "businessId")));
                data.addProperty("isNeedDriverLicense", needsDriver(items) ? "1" : "0");
                return Reply.one(data);
            }
        });

        // TrafficCommitOrderFmt.uploadImage: a violation's document (fileType A 行驶证, H 驾驶证), one picture as the
        // multipart field passportImages. It is kept as the OSS stand-in keeps an image (AreaTools, "tools.oss"), and
        // answered as a list of one CommImgItem whose paths are its object key.
        server.on("POST", "/mapi/carillegal/passport/uploadMultiFile.json", req -> {
            store.user(req);
            String body = new String(req.raw, StandardCharsets.ISO_8859_1);
            int line = body.indexOf("\r\n"), field = body.indexOf("name=\"passportImages\"");
            int from = field < 0 ? -1 : body.indexOf("\r\n\r\n", field) + 4;
            int to = line < 0 || from < 4 ? -1 : body.indexOf("\r\n" + body.substring(0, line), from);
            if (to <= from) throw new ShopServer.ApiError("400", "请选择图片");
            String key = "app/images/" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "/"
                    + java.util.UUID.randomUUID().toString().replace("-", "") + ".jpg";
            @SuppressWarnings("unchecked")
            Map<String, byte[]> objects = (Map<String, byte[]>) store.areas.get("tools.oss");
            objects.put(key, Arrays.copyOfRange(req.raw, from, to));
            JsonObject item = new JsonObject();
            for (String path : new String[]{"sourcePath", "middlePath", "thumbPath"}) item.addProperty(path, key);
            JsonArray list = new JsonArray();
            list.add(item);
            return Reply.one(list);
        });

        // TrafficCommitOrderFmt.commit (TrafficCommitData): the order, unpaid (orderStatus 10).
        server.on("POST", "/mapi/carillegal/order/createOrder.json", req -> {
            JsonObject account = store.user(req);
            String addressId = req.require("userAddressId");
            synchronized (lock) {
                List<JsonObject> items = chosen(seed, verifiedCars, orderOfIllegal, account, req.require("carIllegalInfoIds"));
                if (needsDriver(items)) {
                    String phone = req.param("driverPhone"), file = req.param("driverLicenseFileNo"), license = req.param("driverLicenseNo");
                    if (phone == null || !phone.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "手机号码格式不正确");
                    if (file == null || file.length() != 12) throw new ShopServer.ApiError("400", "请输入12位档案编号");
                    if (license == null || license.length() != 18) throw new ShopServer.ApiError("400", "请填写18位驾驶证号");
                }
                JsonObject data = totals(items);
                if (Math.abs(data.get("totalPayFee").getAsDouble() - money(req, "totalPayFee")) > 0.001)
                    throw new ShopServer.ApiError("22203", "订单金额有变化，请重新确认");
                JsonObject address = null;
                List<JsonObject> mine = addresses(store, text(account, "businessId"));
                for (JsonObject a : mine) if (addressId.equals(text(a, "addressId"))) address = a.deepCopy();
                if (address == null) throw new ShopServer.ApiError("404", "收货地址不存在");
                String orderId = String.valueOf(IDS.incrementAndGet());
                for (JsonObject item : items) {
                    item.addProperty("orderId", orderId);
                    orderOfIllegal.put(text(item, "carIllegalInfoId"), orderId);
                }
                data.add("orderList", toArray(items));
                data.addProperty("orderId", orderId);
                data.addProperty("orderNumber", "WZ" + orderId);
                data.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                data.addProperty("orderStatus", "10");
                data.addProperty("statusName", "待支付");
                data.addProperty("licensePlate", text(items.get(0), "licensePlate"));
                data.add("userAddress", address);
                JsonElement images = req.data == null ? null : req.data.getAsJsonObject().get("images"); // its uploaded documents
                if (images != null && images.isJsonArray()) data.add("images", images);
                data.addProperty("businessId", text(account, "businessId"));
                illegalOrders.put(orderId, data);
                JsonObject reply = data.deepCopy();
                reply.remove("businessId");
                return Reply.one(reply);
            }
        });

        // TrafficCreateQRCodeFmt.commit (CreateQRData): a payment QR code for the unpaid orders (TrafficCreateData).
        server.on("POST", "/mpay/payment/carillegal/create.json", req -> {
            JsonObject account = store.user(req);
            String payType = req.require("payTypeId");
            if (!"1".equals(payType) && !"2".equals(payType)) throw new ShopServer.ApiError("400", "请选择支付方式");
            synchronized (lock) {
                double total = 0;
                JsonObject first = null;
                for (String id : req.require("orderIds").split(",")) {
                    JsonObject order = illegalOrders.get(id.trim());
                    if (order == null || !text(order, "businessId").equals(text(account, "businessId")))
                        throw new ShopServer.ApiError("404", "订单不存在");
                    if (!"10".equals(text(order, "orderStatus"))) throw new ShopServer.ApiError("22204", "订单不是待支付状态");
                    total += order.get("totalPayFee").getAsDouble();
                    if (first == null) first = order;
                }
                if (Math.abs(total - money(req, "totalPayFee")) > 0.001)
                    throw new ShopServer.ApiError("22203", "支付金额不对");
                String number = "P" + IDS.incrementAndGet();
                JsonObject pay = new JsonObject();
                pay.addProperty("orderId", text(first, "orderId"));
                pay.addProperty("orderNumber", text(first, "orderNumber"));
                pay.addProperty("paymentNumber", number);
                pay.addProperty("qrCode", Base64.getEncoder().encodeToString(
                        ("https://pay.example/qr/" + number).getBytes(StandardCharsets.UTF_8)));
                pay.addProperty("carNo", text(first, "licensePlate"));
                pay.addProperty("payFee", total);
                pay.addProperty("orderType", "违章代缴");
                JsonObject state = pay.deepCopy();
                state.addProperty("payStatus", "10");
                state.addProperty("orderIds", req.require("orderIds"));
                payments.put(number, state);
                return Reply.one(pay);
            }
        });

        // TrafficQRCodeFmt polls this: the payment apps can't be had, so a payment stays unpaid (payStatus 10).
        server.on("POST", "/mpay/payment/carillegal/findPayStatus.json", req -> {
            store.user(req);
            synchronized (lock) {
                JsonObject pay = payments.get(req.require("paymentNumber"));
                if (pay == null) throw new ShopServer.ApiError("404", "支付单不存在");
                pay.addProperty("polled", pay.has("polled") ? pay.get("polled").getAsInt() + 1 : 1);
                JsonObject r = new JsonObject();
                r.addProperty("paymentNumber", text(pay, "paymentNumber"));
                r.addProperty("payStatus", text(pay, "payStatus"));
                return Reply.one(r);
            }
        });

        // TrafficListRecordActivity's tabs (TrafficListRecord): the user's violation orders, newest first, 20 a page;
        // status 0 all, 1 to pay (orderStatus 10), 2 in hand (1, 20, 70, 75, 85), 3 done (95, 100).
        server.on("POST", "/mapi/carillegal/order/list.json", req -> {
            JsonObject account = store.user(req);
            String status = req.param("status");
            List<String> wanted = "1".equals(status) ? Arrays.asList("10") : "2".equals(status) ? Arrays.asList("1", "20", "70", "75", "85")
                    : "3".equals(status) ? Arrays.asList("95", "100") : null;
            JsonArray items = new JsonArray();
            synchronized (lock) {
                List<JsonObject> orders = new ArrayList<>(illegalOrders.values());
                Collections.reverse(orders);
                for (JsonObject o : orders) {
                    if (!text(o, "businessId").equals(text(account, "businessId"))) continue;
                    if (wanted != null && !wanted.contains(text(o, "orderStatus"))) continue;
                    JsonObject first = o.getAsJsonArray("orderList").get(0).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"orderId", "orderNumber", "licensePlate", "statusName"}) item.add(key, o.get(key));
                    item.add("status", o.get("statusName"));
                    item.addProperty("statusType", text(o, "orderStatus"));
                    item.addProperty("totalPayFee", o.get("totalPayFee").getAsDouble());
                    item.addProperty("totalServeFee", o.get("totalServeFee").getAsDouble());
                    item.addProperty("illegalTime", text(first, "illegalTime"));
                    item.addProperty("illegalAddress", text(first, "illegalAddress"));
                    item.addProperty("deductPoint", first.get("deductPoint").getAsInt());
                    item.addProperty("deductPointType", text(first, "deductPointType"));
                    item.addProperty("isDeleteAllowed", "50".equals(text(o, "orderStatus")) ? "1" : "0");
                    items.add(item);
                }
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // TrafficPresenter.orderDetail (an unpaid order's pay screen TrafficCreateQRCodeFmt, else TrafficListDetailFmt2):
        // one of the user's violation orders; only an unpaid one can be cancelled.
        server.on("POST", "/mapi/carillegal/order/orderDetail.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                JsonObject order = illegalOrders.get(req.require("orderId"));
                if (order == null || !text(order, "businessId").equals(text(account, "businessId")))
                    throw new ShopServer.ApiError("404", "订单不存在");
                JsonObject data = order.deepCopy();
                data.remove("businessId");
                data.addProperty("isCancelEnable", "10".equals(text(order, "orderStatus")) ? "1" : "0");
                data.addProperty("payType", "未支付");
                return Reply.one(data);
            }
        });

        // TrafficListRecord's delete: only a cancelled order (50) leaves the list.
        server.on("POST", "/mapi/carillegal/order/deleteOrder.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                JsonObject order = illegalOrders.get(req.require("orderId"));
                if (order == null || !text(order, "businessId").equals(text(account, "businessId")))
                    throw new ShopServer.ApiError("404", "订单不存在");
                if (!"50".equals(text(order, "orderStatus"))) throw new ShopServer.ApiError("22205", "订单不能删除");
                illegalOrders.remove(req.require("orderId"));
                JsonObject r = new JsonObject();
                r.addProperty("result", "true");
                return Reply.one(r);
            }
        });

        // TrafficCreateQRCodeFmt: cancels an unpaid order; its violations can be handled again.
        server.on("POST", "/mapi/carillegal/order/cancelOnUnPaid.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                JsonObject order = illegalOrders.get(req.require("orderId"));
                if (order == null || !text(order, "businessId").equals(text(account, "businessId")))
                    throw new ShopServer.ApiError("404", "订单不存在");
                if (!"10".equals(text(order, "orderStatus"))) throw new ShopServer.ApiError("22204", "订单不能取消");
                order.addProperty("orderStatus", "50");
                order.addProperty("statusName", "已取消");
                for (JsonElement e : order.getAsJsonArray("orderList")) orderOfIllegal.remove(text(e.getAsJsonObject(), "carIllegalInfoId"));
                JsonObject r = new JsonObject();
                r.addProperty("result", "true");
                return Reply.one(r);
            }
        });

        /* ------------------------------------------ store management centre ------------------------------------------ */

        // OrderManagerPresenter.orderByBusiness: orders served today / 7 / 30 / 365 days, today's revenue, the services.
        server.on("POST", "/mapi/sorder/statBybusiness.json", req -> {
            JsonObject account = store.user(req);
            String businessId = text(account, "businessId");
            JsonObject data = new JsonObject();
            synchronized (lock) {
                long t = System.currentTimeMillis();
                long today = t - t % DAY;
                int[] counts = new int[4];
                double revenue = 0;
                int unhandled = 0;
                for (JsonObject o : sorders.values()) {
                    if (!businessId.equals(text(o, "businessId"))) continue;
                    if ("10".equals(text(o, "statusType"))) unhandled++;
                    if (!"20".equals(text(o, "statusType"))) continue;
                    long served = o.get("serveTime").getAsLong();
                    if (served >= today) {
                        counts[0]++;
                        revenue += o.get("serveFee").getAsDouble();
                    }
                    if (served >= t - 7 * DAY) counts[1]++;
                    if (served >= t - 30 * DAY) counts[2]++;
                    if (served >= t - 365 * DAY) counts[3]++;
                }
                data.addProperty("sorderCountForToday", counts[0]);
                data.addProperty("todaySorderCount", counts[0]);
                data.addProperty("sorderRevenueForToday", revenue);
                data.addProperty("sorderCountForWeek", counts[1]);
                data.addProperty("sorderCountForMonth", counts[2]);
                data.addProperty("sorderCountForYear", counts[3]);
                data.addProperty("unHandleSorderCount", unhandled);
                data.addProperty("businessInfoCompletionRate", "100".equals(text(account, "infoStatus")) ? 100 : 60);
                JsonArray services = new JsonArray();
                JsonObject enabled = businessServices.has(businessId) ? businessServices.getAsJsonObject(businessId) : new JsonObject();
                for (String serviceId : enabled.keySet()) {
                    JsonObject s = service(seed, serviceId);
                    JsonObject item = new JsonObject();
                    item.addProperty("serviceId", serviceId);
                    item.addProperty("serviceName", text(s, "serviceName"));
                    item.addProperty("serviceIcon", "");
                    item.addProperty("serviceSpec", text(s, "serviceSpec"));
                    int wait = 0, served = 0;
                    for (JsonObject o : sorders.values()) {
                        if (!businessId.equals(text(o, "businessId")) || !serviceId.equals(text(o, "serviceId"))) continue;
                        if ("10".equals(text(o, "statusType"))) wait++;
                        if ("20".equals(text(o, "statusType"))) served++;
                    }
                    item.addProperty("sorderCountWaitForServe", wait);
                    item.addProperty("sorderCountServed", served);
                    services.add(item);
                }
                data.add("services", services);
            }
            return Reply.one(data);
        });

        // OrderManagerPresenter.businessIntegral: the store's points and the rewards for completing its profile.
        server.on("POST", "/mapi/user/business/config/integral/get.json", req -> {
            JsonObject account = store.user(req);
            JsonObject data = new JsonObject();
            data.addProperty("infoStatus", text(account, "infoStatus"));
            data.addProperty("isCheck", text(account, "isCheck"));
            data.addProperty("currentPoint", text(account, "score"));
            data.addProperty("usePoint", "0");
            data.addProperty("baseInfo", "50");
            data.addProperty("certifyInfo", "100");
            return Reply.one(data);
        });

        // UserValidateOrderActivity / OrderManagerFragment (scan): the order of a coupon code, to be served here.
        server.on("POST", "/mapi/sorder/validate/onStore.json", req -> {
            JsonObject account = store.user(req);
            String code = req.require("couponCode").trim();
            synchronized (lock) {
                for (JsonObject o : sorders.values()) {
                    if (!code.equals(text(o, "couponCode")) || !text(account, "businessId").equals(text(o, "businessId"))) continue;
                    if ("20".equals(text(o, "statusType"))) throw new ShopServer.ApiError("22301", "该券码已使用");
                    if ("50".equals(text(o, "statusType"))) throw new ShopServer.ApiError("22301", "该订单已取消，券码无效");
                    return Reply.one(bespeak(seed, o));
                }
            }
            throw new ShopServer.ApiError("404", "券码不存在");
        });

        // ...and, once the store confirms, the order is served (the coupon is used up).
        server.on("POST", "/mapi/sorder/complete/onStore.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                JsonObject o = sorder(sorders, account, req.require("sorderId"));
                if (!"10".equals(text(o, "statusType"))) throw new ShopServer.ApiError("22301", "该券码已使用");
                o.addProperty("statusType", "20");
                o.addProperty("serveTime", System.currentTimeMillis());
                o.addProperty("storeStatusType", "5");
                return Reply.one(bespeak(seed, o));
            }
        });

        // OrdersCategoryActivityFragment: a service's orders, filterType 10 to serve, 20 served, 50 cancelled.
        server.on("POST", "/mapi/sorder/listByService.json", req -> {
            JsonObject account = store.user(req);
            String filter = req.param("filterType"), serviceId = req.param("serviceId");
            JsonArray items = new JsonArray();
            synchronized (lock) {
                for (JsonObject o : sorders.values()) {
                    if (!text(account, "businessId").equals(text(o, "businessId"))) continue;
                    if (filter != null && !filter.equals(text(o, "statusType"))) continue;
                    if (serviceId != null && !serviceId.equals(text(o, "serviceId"))) continue;
                    items.add(bespeak(seed, o));
                }
            }
            sortDesc(items, "createTime");
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ServerByTimeActivity (MineOrdersFragment): orders served in the last 7 (30), 30 (40) or 365 (50) days.
        server.on("POST", "/mapi/sorder/listByTime.json", req -> {
            JsonObject account = store.user(req);
            String filter = req.require("filterType");
            int days = "30".equals(filter) ? 7 : "40".equals(filter) ? 30 : "50".equals(filter) ? 365 : 1;
            long from = "10".equals(filter) ? System.currentTimeMillis() - System.currentTimeMillis() % DAY : System.currentTimeMillis() - days * DAY;
            JsonArray items = new JsonArray();
            synchronized (lock) {
                for (JsonObject o : sorders.values()) {
                    if (!text(account, "businessId").equals(text(o, "businessId")) || !"20".equals(text(o, "statusType"))) continue;
                    if (o.get("serveTime").getAsLong() >= from) items.add(bespeak(seed, o));
                }
            }
            sortDesc(items, "createTime");
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ServerOrderDetailActivity: the order; a served one can be rated (storeStatusType 5), a rated one shows it (6).
        server.on("POST", "/mapi/sorder/find/detail.json", req -> {
            JsonObject account = store.user(req);
            synchronized (lock) {
                JsonObject o = sorder(sorders, account, req.require("sorderId"));
                JsonObject data = bespeak(seed, o);
                data.addProperty("storeStatusType", text(o, "storeStatusType"));
                data.addProperty("statusType", text(o, "statusType"));
                data.addProperty("score", o.has("score") ? o.get("score").getAsInt() : 0);
                if (o.has("serveTime")) data.addProperty("serveTime", String.valueOf(o.get("serveTime").getAsLong()));
                data.add("sorderUserCommentContents", array(seed, "commentTags"));
                data.add("sorderUserCommentDetails", o.has("commentDetails") ? o.get("commentDetails").deepCopy() : new JsonArray());
                return Reply.one(data);
            }
        });

        // ServerOrderDetailActivity: the store rates the customer of a served order (sorderId, score 1-5, contentIds).
        server.on("POST", "/mapi/sorder/user/comment/saveComment.json", req -> {
            JsonObject account = store.user(req);
            int score = req.intParam("score", 0);
            if (score < 1 || score > 5) throw new ShopServer.ApiError("400", "请选择标评分");
            String[] ids = req.require("contentIds").split(",");
            synchronized (lock) {
                JsonObject o = sorder(sorders, account, req.require("sorderId"));
                if (!"5".equals(text(o, "storeStatusType"))) throw new ShopServer.ApiError("22204", "该订单不能评价");
                JsonArray details = new JsonArray();
                for (String id : ids) {
                    JsonObject tag = null;
                    for (JsonElement e : array(seed, "commentTags")) if (id.trim().equals(text(e.getAsJsonObject(), "contentId"))) tag = e.getAsJsonObject().deepCopy();
                    if (tag == null) throw new ShopServer.ApiError("400", "没有这个评价标签: " + id);
                    details.add(tag);
                }
                o.addProperty("score", score);
                o.add("commentDetails", details);
                o.addProperty("storeStatusType", "6");
            }
            return Reply.one(null);
        });

        // ShopPraiseAct (车主评价): how many car owners' comments the store has, good (score 4-5), moderate (3), bad (1-2).
        server.on("POST", "/mapi/sorder/store/comment/findCommentCount.json", req -> {
            JsonObject account = store.user(req);
            int[] counts = new int[3];
            for (JsonElement e : array(seed, "ownerComments")) {
                JsonObject c = e.getAsJsonObject();
                if (text(account, "businessId").equals(text(c, "businessId"))) counts[commentKind(c)]++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("userId", text(account, "businessId"));
            data.addProperty("commentCount", counts[0] + counts[1] + counts[2]);
            data.addProperty("positiveCommentCount", counts[0]);
            data.addProperty("moderateCommentCount", counts[1]);
            data.addProperty("negativeCommentCount", counts[2]);
            return Reply.one(data);
        });

        // ShopPraiseFrag: the store's comments of one kind (commentType 5 good, 3 moderate, 1 bad), newest first.
        server.on("POST", "/mapi/sorder/store/comment/listByUser.json", req -> {
            JsonObject account = store.user(req);
            String type = req.require("commentType");
            int kind = "5".equals(type) ? 0 : "3".equals(type) ? 1 : "1".equals(type) ? 2 : -1;
            if (kind < 0) throw new ShopServer.ApiError("400", "commentType: 5, 3 or 1");
            JsonArray items = new JsonArray();
            for (JsonElement e : array(seed, "ownerComments")) {
                JsonObject c = e.getAsJsonObject();
                if (!text(account, "businessId").equals(text(c, "businessId")) || commentKind(c) != kind) continue;
                JsonObject item = c.deepCopy();
                item.addProperty("createTime", now - c.get("createdDaysAgo").getAsLong() * DAY);
                JsonArray details = new JsonArray();
                for (JsonElement tag : array(c, "tags")) {
                    JsonObject d = new JsonObject();
                    d.add("contentType", tag);
                    details.add(d);
                }
                item.add("businessCommentDetails", details);
                items.add(item);
            }
            sortDesc(items, "createTime");
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ServerEditorActivity: the service catalogue with the store's prices (_enabled_ true: the store offers it).
        server.on("POST", "/mapi/business/info/find/detail/editor/{businessId}.json", req -> {
            JsonObject account = store.user(req);
            if (!req.group(1).equals(text(account, "businessId"))) throw new ShopServer.ApiError("404", "门店不存在");
            synchronized (lock) {
                return Reply.one(editorData(seed, businessServices, text(account, "businessId")));
            }
        });

        // ServerEditorFmt02 / ServerEditorFmt: opens services or changes their prices (serviceList [{serviceId, price}]).
        server.on("POST", "/mapi/business/services/saveOrUpdate.json", req -> {
            JsonObject account = store.user(req);
            JsonArray list = listParam(req, "serviceList");
            synchronized (lock) {
                Map<String, String> prices = new LinkedHashMap<>();
                for (JsonElement e : list) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject s = service(seed, text(item, "serviceId"));
                    double price;
                    try {
                        price = Double.parseDouble(text(item, "price"));
                    } catch (NumberFormatException ex) {
                        throw new ShopServer.ApiError("400", "价格不对");
                    }
                    if (price <= 0) throw new ShopServer.ApiError("400", "需开通的服务项，输入金额必须大于0");
                    if (s.get("ifLimitByReferencePrice").getAsInt() == 1
                            && (price < s.get("minPrice").getAsDouble() || price > s.get("maxPrice").getAsDouble()))
                        throw new ShopServer.ApiError("22302", text(s, "serviceName") + "的价格须在" + text(s, "minPrice") + "到" + text(s, "maxPrice") + "之间");
                    prices.put(text(s, "serviceId"), text(item, "price"));
                }
                String businessId = text(account, "businessId");
                if (!businessServices.has(businessId)) businessServices.add(businessId, new JsonObject());
                for (Map.Entry<String, String> p : prices.entrySet()) businessServices.getAsJsonObject(businessId).addProperty(p.getKey(), p.getValue());
            }
            return Reply.one(null);
        });

        // ServerEditorFmt: closes services (serviceList [{serviceId}]).
        server.on("POST", "/mapi/business/services/deleteServiceList.json", req -> {
            JsonObject account = store.user(req);
            JsonArray list = listParam(req, "serviceList");
            synchronized (lock) {
                JsonObject enabled = businessServices.has(text(account, "businessId")) ? businessServices.getAsJsonObject(text(account, "businessId")) : new JsonObject();
                for (JsonElement e : list) {
                    String id = text(e.getAsJsonObject(), "serviceId");
                    if (!enabled.has(id)) throw new ShopServer.ApiError("404", "服务未开通: " + id);
                }
                for (JsonElement e : list) enabled.remove(text(e.getAsJsonObject(), "serviceId"));
            }
            return Reply.one(null);
        });
    }

    /* ------------------------------------------------ helpers ------------------------------------------------ */

    private static JsonObject project(JsonObject p) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "fee", "projectName", "projectTypeDesc", "simpleDesc", "description", "pv", "createTime"})
            item.add(key, p.get(key));
        item.addProperty("projectTypeImg", "");
        item.addProperty("cover", "");
        item.add("posters", new JsonArray());
        return item;
    }

    private static JsonObject inviteProject(JsonObject seed, String id) {
        for (JsonElement e : array(seed, "inviteProjects"))
            if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject().deepCopy();
        throw new ShopServer.ApiError("404", "项目不存在");
    }

    private static JsonObject city(JsonObject seed, String fixName) {
        for (JsonElement e : array(seed, "illegalCities"))
            if (fixName.equals(text(e.getAsJsonObject(), "fixName"))) return e.getAsJsonObject().deepCopy();
        return null;
    }

    private static JsonObject car(JsonObject seed, String carNo) {
        for (JsonElement e : array(seed, "cars"))
            if (carNo.equals(text(e.getAsJsonObject(), "carNo"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject illegal(JsonObject seed, String carNo) {
        JsonObject item = seed.deepCopy();
        item.addProperty("licensePlate", carNo);
        item.addProperty("carIllegalInfoType", "1");
        item.addProperty("totalServeFee", item.get("serveFee").getAsDouble());
        return item;
    }

    /** The violations named by ids, each of a car this user checked, to be handled online and in no order yet. */
    private static List<JsonObject> chosen(JsonObject seed, Map<String, Set<String>> verified, Map<String, String> ordered,
                                           JsonObject account, String ids) {
        Set<String> cars = verified.getOrDefault(text(account, "businessId"), new HashSet<>());
        List<JsonObject> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject found = null;
            for (JsonElement c : array(seed, "cars")) {
                JsonObject car = c.getAsJsonObject();
                if (!cars.contains(text(car, "carNo"))) continue;
                for (JsonElement e : array(car, "illegals"))
                    if (id.trim().equals(text(e.getAsJsonObject(), "carIllegalInfoId"))) found = illegal(e.getAsJsonObject(), text(car, "carNo"));
            }
            if (found == null) throw new ShopServer.ApiError("404", "违章记录不存在");
            if (!"0".equals(text(found, "checkNoPass")) || ordered.containsKey(id.trim()))
                throw new ShopServer.ApiError("22202", "该违章暂不支持线上办理");
            items.add(found);
        }
        return items;
    }

    private static boolean needsDriver(List<JsonObject> items) {
        for (JsonObject i : items) if ("1".equals(text(i, "deductPointType")) && i.get("deductPoint").getAsInt() > 0) return true;
        return false;
    }

    private static JsonObject totals(List<JsonObject> items) {
        double fines = 0, serve = 0, overdue = 0;
        for (JsonObject i : items) {
            fines += i.get("fineAmount").getAsDouble();
            serve += i.get("serveFee").getAsDouble();
            overdue += i.get("overdueFine").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.add("orderList", toArray(items));
        data.addProperty("totalOrderFee", fines);
        data.addProperty("totalServeFee", serve);
        data.addProperty("totalOverDueFine", overdue);
        data.addProperty("totalPayFee", fines + serve + overdue);
        return data;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> addresses(Store store, String businessId) {
        synchronized (store.areas) {
            Object state = store.areas.get("buy.addresses");
            if (state instanceof Map && ((Map<String, List<JsonObject>>) state).get(businessId) != null)
                return new ArrayList<>(((Map<String, List<JsonObject>>) state).get(businessId));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("addresses")) if (businessId.equals(text(e.getAsJsonObject(), "userId"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject defaultAddress(Store store, String businessId) {
        List<JsonObject> list = addresses(store, businessId);
        for (JsonObject a : list) if ("1".equals(text(a, "isDefault"))) return a.deepCopy();
        return list.isEmpty() ? null : list.get(0).deepCopy();
    }

    private static JsonObject service(JsonObject seed, String serviceId) {
        for (JsonElement e : array(seed, "services"))
            if (serviceId != null && serviceId.equals(text(e.getAsJsonObject(), "serviceId"))) return e.getAsJsonObject().deepCopy();
        throw new ShopServer.ApiError("404", "服务不存在: " + serviceId);
    }

    private static JsonObject sorder(Map<String, JsonObject> sorders, JsonObject account, String sorderId) {
        JsonObject o = sorders.get(sorderId);
        if (o == null || !text(account, "businessId").equals(text(o, "businessId"))) throw new ShopServer.ApiError("404", "订单不存在");
        return o;
    }

    /** A service order as BespeakItem. */
    private static JsonObject bespeak(JsonObject seed, JsonObject o) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"sorderId", "orderNumber", "serveFee", "createTime"}) item.add(key, o.get(key));
        String type = text(o, "statusType");
        item.addProperty("status", "10".equals(type) ? "待服务" : "20".equals(type) ? "已完成" : "已取消");
        item.addProperty("expectServeTime", o.get("createTime").getAsLong() + DAY);
        JsonObject user = o.getAsJsonObject("user");
        item.addProperty("serveUserName", text(user, "userName"));
        item.addProperty("serveUserImg", text(user, "userAvatar"));
        JsonObject s = service(seed, text(o, "serviceId"));
        JsonObject line = new JsonObject();
        line.addProperty("serviceId", text(s, "serviceId"));
        line.addProperty("serviceName", text(s, "serviceName"));
        line.addProperty("serviceSpec", text(s, "serviceSpec"));
        line.addProperty("parentId", text(s, "parentId"));
        for (JsonElement r : array(seed, "rootServices"))
            if (text(s, "parentId").equals(text(r.getAsJsonObject(), "serviceId"))) line.addProperty("parentName", text(r.getAsJsonObject(), "serviceName"));
        line.addProperty("serveFee", o.get("serveFee").getAsDouble());
        line.addProperty("price", o.get("serveFee").getAsDouble());
        JsonArray lines = new JsonArray();
        lines.add(line);
        item.add("sorderServices", lines);
        JsonObject address = new JsonObject();
        address.addProperty("sorderAddId", text(o, "sorderId"));
        address.addProperty("userName", text(user, "userName"));
        address.addProperty("userPhone", text(user, "userPhone"));
        address.addProperty("userAvatar", text(user, "userAvatar"));
        item.add("sorderAddress", address);
        return item;
    }

    /** ServerEditorData: the root services and every service with the store's price (_enabled_ when it offers it). */
    private static JsonObject editorData(JsonObject seed, JsonObject businessServices, String businessId) {
        JsonObject enabled = businessServices.has(businessId) ? businessServices.getAsJsonObject(businessId) : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement e : array(seed, "services")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            String id = text(s, "serviceId");
            s.addProperty("_enabled_", enabled.has(id));
            s.addProperty("enabled_", enabled.has(id));
            s.addProperty("_price_", enabled.has(id) ? text(enabled, id) : "0");
            s.addProperty("businessId", businessId);
            s.addProperty("isDelete", "0");
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.add("rootServices", array(seed, "rootServices"));
        data.add("servicesList", list);
        return data;
    }

    private static JsonArray listParam(ShopServer.Req req, String name) {
        JsonElement e = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject().get(name) : null;
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new ShopServer.ApiError("400", "请选择服务项");
        return e.getAsJsonArray();
    }

    private static double money(ShopServer.Req req, String name) {
        try {
            return Double.parseDouble(req.require(name));
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("400", "金额不对");
        }
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject i : items) a.add(i.deepCopy());
        return a;
    }

    /** 0 good (score 4-5), 1 moderate (3), 2 bad (1-2). */
    private static int commentKind(JsonObject comment) {
        int score = comment.get("score").getAsInt();
        return score >= 4 ? 0 : score == 3 ? 1 : 2;
    }

    private static void sortDesc(JsonArray items, String key) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) list.add(e);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get(key).getAsLong(), a.getAsJsonObject().get(key).getAsLong()));
        while (items.size() > 0) items.remove(0);
        for (JsonElement e : list) items.add(e);
    }

    private static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key).deepCopy() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
