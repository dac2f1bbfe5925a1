package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Part of the shop API stand-in server (stubs/server): the supplier side of the app (<base>/supplier/...), for the
 * supplier logged in through /supplier/tokens (AreaAccount). State: seed.json "supplierSide" (profile, finance,
 * articles, addresses, couriers, orders), copied into Store.areas["supplier"] at start and changed by the app.
 * Replies follow the app's beans in cn.miritra.yctone.supplier.bean: SupplierInfoBean (/my), SupplierManagerIndexData
 * (/manager/index), SArticleData (/my/help-center), SupplierOrderListData / SupplierOrderListItem (/orders/list),
 * SupplierGoodsDetailBean (/orders/detail), OrderDeliverData (/order-delivers/detail), SupplierExpressCompany
 * (/express-companies, /order-delivers/express-company), SupplierLogisticData (/order-delivers/logistics*),
 * UpdateAmountBean (/order-update-amount/info/order-id/{id}, and the change posted to /order-update-amount-records).
 * <p>
 * Order states (orderStatus): 60 unpaid, 70 to ship, 80 shipped, 90 received (to comment), 100 done. The order
 * list's filterType 10/20/30/40 picks 60/70/80/90, 0 all.
 * <p>
 * Error bcodes: 400 missing field, 401 not logged in as supplier, 404 no such order, 10101 the order is not waiting
 * for shipping, 10102 unknown sender address, 10103 unknown courier, 10104 wrong quantity to ship, 10105 the order's
 * amount can't change (paid, or not allowed), 10106 a new amount not above 0.
 */
public class AreaSupplier {

    private static final String B = "/supplier";

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject state = store.seed("supplierSide").isJsonObject()
                ? store.seed("supplierSide").getAsJsonObject() : new JsonObject();
        store.areas.put("supplier", state);

        // SupplierMinePresenter.myInfo: the supplier's profile (SupplierInfoBean).
        server.on("GET", B + "/my", req -> {
            supplierId(store, req);
            return state.getAsJsonObject("profile");
        });

        // SupplierFinanceManagerPresenter.managerIndex: the dashboard's four blocks, counted from the state.
        server.on("GET", B + "/manager/index", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                return managerIndex(store, state, supplierId);
            }
        });

        // SupplierFinanceManagerPresenter.aricles: help-center articles, one page (SArticleData).
        server.on("GET", B + "/my/help-center", req -> {
            supplierId(store, req);
            return ShopServer.page(array(state, "articles"), req.intParam("page", 1), req.intParam("limit", 20));
        });

        // SupplierOrderPresenter.orders: PageData {page, limit, filterType, orderGoodsName}.
        server.on("GET", B + "/orders/list", req -> {
            String supplierId = supplierId(store, req);
            String status = filterStatus(req.param("filterType"));
            String name = req.param("orderGoodsName");
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonElement e : array(state, "orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (!supplierId.equals(text(order, "supplierId"))) continue;
                    if (status != null && !status.equals(text(order, "orderStatus"))) continue;
                    if (name != null && !name.isEmpty() && !hasGoodsNamed(order, name)) continue;
                    items.add(listItem(order));
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // SupplierOrderPresenter.orderDetail: orderId -> SupplierGoodsDetailBean.
        server.on("GET", B + "/orders/detail", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                return detail(store, order(state, supplierId, req.require("orderId")));
            }
        });

        // SupplierOrderPresenter.updateAmountDialog: what the change-price dialog shows (UpdateAmountBean).
        server.on("GET", B + "/order-update-amount/info/order-id/{orderId}", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject order = order(state, supplierId, req.group(1));
                int count = 0;
                for (JsonObject a : attrs(order)) count += num(a, "goodsNum");
                JsonObject data = new JsonObject();
                data.addProperty("orderInfoDesc", "共" + count + "件商品，实付");
                data.addProperty("orderGoodsFee", money(paidFee(order)));
                return data;
            }
        });

        // SupplierOrderPresenter.updateAmount: UpdateAmountData {orderId, updateAmount, updateDesc}; an unpaid order
        // whose amount may change gets the new amount (kept as its paidFee) and a record of the change.
        server.on("POST", B + "/order-update-amount-records", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject order = order(state, supplierId, req.require("orderId"));
                if (!"60".equals(text(order, "orderStatus")) || !"1".equals(text(order, "isCanUpdateAmount")))
                    throw new ShopServer.ApiError("10105", "订单不可改价");
                String amount = req.require("updateAmount").trim();
                if (dbl(amount) <= 0) throw new ShopServer.ApiError("10106", "金额不正确");
                JsonObject record = new JsonObject();
                record.addProperty("oldAmount", money(paidFee(order)));
                record.addProperty("updateAmount", money(dbl(amount)));
                record.addProperty("updateDesc", req.require("updateDesc"));
                if (!order.has("amountRecords")) order.add("amountRecords", new JsonArray());
                order.getAsJsonArray("amountRecords").add(record);
                order.addProperty("paidFee", money(dbl(amount)));
                return null;
            }
        });

        // SupplierOrderPresenter.orderDeliverDetail: what the shipping screen shows (OrderDeliverData); the app
        // sends the order's id as orderId. sendAddress is the supplier's default sender address.
        server.on("GET", B + "/order-delivers/detail", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject order = order(state, supplierId, req.require("orderId"));
                JsonObject data = new JsonObject();
                data.add("imAccount", imAccount(order));
                data.add("orderAddress", order.get("orderAddress").deepCopy());
                data.add("orderDeliverGoodsItems", goodsBeans(order));
                data.add("sendAddress", sendAddress(state, supplierId));
                JsonObject supplier = new JsonObject();
                supplier.addProperty("supplierName", supplierName(store, supplierId));
                data.add("supplier", supplier);
                return data;
            }
        });

        // SupplierOrderPresenter.expressCompanies: the couriers to choose from (a buyer sending an after-sale return
        // back picks from them too, AreaAfterSale).
        server.on("GET", B + "/express-companies", req -> {
            store.user(req);
            JsonArray list = new JsonArray();
            for (JsonElement e : array(state, "expressCompanies")) list.add(company(e.getAsJsonObject(), null));
            return list;
        });

        // SupplierOrderPresenter.expressCompany: the courier a tracking number belongs to (by its prefix);
        // data null when none is known.
        server.on("GET", B + "/order-delivers/express-company", req -> {
            supplierId(store, req);
            String no = req.require("expressNo").trim();
            for (JsonElement e : array(state, "expressCompanies")) {
                JsonObject c = e.getAsJsonObject();
                if (no.toUpperCase(Locale.ROOT).startsWith(text(c, "noPrefix").toUpperCase(Locale.ROOT)))
                    return company(c, no);
            }
            return null;
        });

        // SupplierOrderPresenter.sendGoods: SupplierSendBean {orderId, isComplete, goodsItems, userAddressId,
        // expressId, expressNo, expressCompany}. isComplete "1" ships all that is left, "0" the goodsItems.
        server.on("POST", B + "/order-delivers/on-deliver", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject order = order(state, supplierId, req.require("orderId"));
                if (!"70".equals(text(order, "orderStatus")))
                    throw new ShopServer.ApiError("10101", "订单不是待发货状态");
                String addressId = req.require("userAddressId");
                if (address(state, supplierId, addressId) == null)
                    throw new ShopServer.ApiError("10102", "发货地址不存在");
                String expressNo = req.require("expressNo").trim();
                JsonObject courier = null;
                for (JsonElement e : array(state, "expressCompanies")) {
                    if (req.require("expressId").equals(text(e.getAsJsonObject(), "expressId"))) courier = e.getAsJsonObject();
                }
                if (courier == null) throw new ShopServer.ApiError("10103", "物流公司不存在");

                JsonArray sent = new JsonArray();
                if ("1".equals(req.require("isComplete"))) {
                    for (JsonObject attr : attrs(order)) {
                        int left = num(attr, "goodsNum") - num(attr, "deliveredNum");
                        if (left > 0) sent.add(sentItem(text(attr, "orderGoodsId"), left));
                    }
                } else {
                    JsonElement items = req.data != null && req.data.isJsonObject()
                            ? req.data.getAsJsonObject().get("goodsItems") : null;
                    if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0)
                        throw new ShopServer.ApiError("400", "缺少参数: goodsItems");
                    for (JsonElement e : items.getAsJsonArray()) {
                        JsonObject item = e.getAsJsonObject();
                        JsonObject attr = attr(order, text(item, "orderGoodsId"));
                        int n = num(item, "goodsNum");
                        if (attr == null || n < 1 || n > num(attr, "goodsNum") - num(attr, "deliveredNum"))
                            throw new ShopServer.ApiError("10104", "发货数量不正确");
                        sent.add(sentItem(text(attr, "orderGoodsId"), n));
                    }
                }
                if (sent.size() == 0) throw new ShopServer.ApiError("10104", "没有可发货的商品");
                for (JsonElement e : sent) {
                    JsonObject attr = attr(order, text(e.getAsJsonObject(), "orderGoodsId"));
                    attr.addProperty("deliveredNum", num(attr, "deliveredNum") + num(e.getAsJsonObject(), "goodsNum"));
                }
                JsonObject deliver = new JsonObject();
                deliver.addProperty("deliverId", String.valueOf(80000 + deliverCount(state) + 1));
                deliver.addProperty("expressId", text(courier, "expressId"));
                deliver.addProperty("expressCompanyName", text(courier, "expressCompanyName"));
                deliver.addProperty("expressNo", expressNo);
                deliver.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                deliver.addProperty("addressId", addressId);
                deliver.add("items", sent);
                if (!order.has("delivers")) order.add("delivers", new JsonArray());
                order.getAsJsonArray("delivers").add(deliver);
                boolean all = true;
                for (JsonObject attr : attrs(order)) all &= num(attr, "deliveredNum") >= num(attr, "goodsNum");
                if (all) order.addProperty("orderStatus", "80");
                System.out.println("[shop-stub] order " + text(order, "orderId") + " shipped with "
                        + text(courier, "expressCompanyName") + " " + expressNo);
                return null;
            }
        });

        // SupplierOrderPresenter.logisticList / logistics: the shipments of an order, or one by deliverId.
        server.on("GET", B + "/order-delivers/logistics-list", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject order = order(state, supplierId, req.require("orderId"));
                JsonArray list = new JsonArray();
                if (order.has("delivers")) {
                    for (JsonElement d : order.getAsJsonArray("delivers")) list.add(logistic(order, d.getAsJsonObject()));
                }
                return list;
            }
        });
        server.on("GET", B + "/order-delivers/logistics", req -> {
            String supplierId = supplierId(store, req);
            String deliverId = req.require("deliverId");
            synchronized (state) {
                for (JsonElement e : array(state, "orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (!supplierId.equals(text(order, "supplierId")) || !order.has("delivers")) continue;
                    for (JsonElement d : order.getAsJsonArray("delivers")) {
                        if (deliverId.equals(text(d.getAsJsonObject(), "deliverId"))) return logistic(order, d.getAsJsonObject());
                    }
                }
            }
            throw new ShopServer.ApiError("404", "发货单不存在");
        });
    }

    /* ------------------------------------------------ state ------------------------------------------------ */

    /** The supplier id of the request's session; 401 unless a supplier is logged in. */
    static String supplierId(Store store, ShopServer.Req req) {
        return text(supplierAccount(store, req), "supplierId");
    }

    /** The supplier account of the request's session; 401 unless a supplier is logged in. */
    static JsonObject supplierAccount(Store store, ShopServer.Req req) {
        JsonObject account = store.user(req);
        if (!"supplier".equals(text(account, "platform"))) throw new ShopServer.ApiError("401", "请先登录");
        return account;
    }

    static JsonArray array(JsonObject state, String key) {
        return state.has(key) && state.get(key).isJsonArray() ? state.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject order(JsonObject state, String supplierId, String orderId) {
        JsonObject o = AreaSupplierMore.order(state, orderId);
        if (!supplierId.equals(text(o, "supplierId"))) throw new ShopServer.ApiError("404", "订单不存在");
        return o;
    }

    private static JsonObject address(JsonObject state, String supplierId, String addressId) {
        for (JsonElement e : array(state, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (addressId.equals(text(a, "addressId")) && supplierId.equals(text(a, "supplierId"))) return a;
        }
        return null;
    }

    private static java.util.List<JsonObject> attrs(JsonObject order) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement g : order.getAsJsonArray("goods")) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("attrs")) list.add(a.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject attr(JsonObject order, String orderGoodsId) {
        for (JsonObject a : attrs(order)) if (text(a, "orderGoodsId").equals(orderGoodsId)) return a;
        return null;
    }

    private static int deliverCount(JsonObject state) {
        int n = 0;
        for (JsonElement e : array(state, "orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("delivers")) n += o.getAsJsonArray("delivers").size();
        }
        return n;
    }

    /* ------------------------------------------------ replies ------------------------------------------------ */

    private static JsonObject managerIndex(Store store, JsonObject state, String supplierId) {
        int[] counts = new int[5]; // 60, 70, 80, 90, 100
        int orderCount = 0, goodsQuantity = 0;
        double amount = 0;
        for (JsonElement e : array(state, "orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!supplierId.equals(text(order, "supplierId"))) continue;
            int status = num(order, "orderStatus");
            if (status >= 60 && status <= 100) counts[(status - 60) / 10]++;
            if (status >= 70) {
                orderCount++;
                amount += paidFee(order);
                for (JsonObject a : attrs(order)) goodsQuantity += num(a, "goodsNum");
            }
        }
        JsonObject finance = state.getAsJsonObject("finance");
        JsonObject orders = new JsonObject();
        orders.addProperty("noPaidCount", counts[0]);
        orders.addProperty("noSendCount", counts[1]);
        orders.addProperty("noReceiveCount", counts[2]);
        orders.addProperty("noCommentCount", counts[3]);
        orders.addProperty("afsCount", array(state, "afs").size());
        JsonObject total = new JsonObject();
        total.addProperty("orderAmount", money(amount));
        total.addProperty("orderCount", orderCount);
        total.addProperty("goodsQuantity", goodsQuantity);
        total.addProperty("visitorCount", num(finance, "visitorCount"));
        JsonObject money = new JsonObject();
        money.addProperty("accountBalance", text(finance, "accountBalance"));
        money.addProperty("noSettAmount", text(finance, "noSettAmount"));
        money.addProperty("todayIncomeAmount", text(finance, "todayIncomeAmount"));
        int onSale = 0, all = 0;
        JsonArray goods = state.has("goods") ? array(state, "goods") : store.list("goods");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            if (!supplierId.equals(text(g, "supplierId"))) continue;
            all++;
            if (num(g, "isSale") == 1) onSale++;
        }
        JsonObject goodsInfo = new JsonObject();
        goodsInfo.addProperty("totalCount", all);
        goodsInfo.addProperty("onSaleCount", onSale);
        goodsInfo.addProperty("offTheShelvesCount", all - onSale);
        JsonObject data = new JsonObject();
        data.add("orderManagerInfo", orders);
        data.add("totalManagerInfo", total);
        data.add("financeManagerInfo", money);
        data.add("goodsManagerInfo", goodsInfo);
        return data;
    }

    private static JsonObject listItem(JsonObject order) {
        int count = 0;
        for (JsonObject a : attrs(order)) count += num(a, "goodsNum");
        JsonObject item = new JsonObject();
        item.addProperty("orderId", text(order, "orderId"));
        item.addProperty("orderNumber", text(order, "orderNumber"));
        item.addProperty("orderStatus", text(order, "orderStatus"));
        item.addProperty("orderStatusDesc", statusDesc(text(order, "orderStatus")));
        item.addProperty("totalInfo", "共" + count + "件商品");
        item.addProperty("preSaleDesc", "");
        item.addProperty("paidFee", money(paidFee(order)));
        item.addProperty("isCanUpdateAmount", text(order, "isCanUpdateAmount"));
        item.add("orderGoodsVOS", goodsBeans(order));
        item.add("imAccount", imAccount(order));
        return item;
    }

    private static JsonObject detail(Store store, JsonObject order) {
        String status = text(order, "orderStatus");
        JsonObject d = new JsonObject();
        d.addProperty("orderNumber", text(order, "orderNumber"));
        d.addProperty("orderStatus", status);
        d.addProperty("orderStatusDesc", statusDesc(status));
        d.addProperty("createTime", text(order, "createTime"));
        d.addProperty("payType", text(order, "payType"));
        d.addProperty("payTime", text(order, "payTime"));
        d.addProperty("goodsFee", money(goodsFee(order)));
        for (String key : new String[]{"expressFee", "taxFee", "couponFee", "supplierCouponFee", "platformCouponFee",
                "redPacketFee", "message", "isCanUpdateAmount"}) {
            d.addProperty(key, text(order, key));
        }
        d.addProperty("paidFee", money(paidFee(order)));
        d.addProperty("orderUpdateAmount", text(order, "orderUpdateAmount"));
        d.addProperty("userPhone", text(order.getAsJsonObject("orderAddress"), "userPhone"));
        d.add("imAccount", imAccount(order));
        d.add("orderAddress", order.get("orderAddress").deepCopy());
        d.addProperty("supplierName", supplierName(store, text(order, "supplierId")));
        d.add("orderGoodsItems", goodsBeans(order));
        d.addProperty("deadlineTime", deadline(order));
        d.addProperty("preSale", false);
        d.addProperty("depositPayFee", "0.00");
        d.addProperty("endPayFee", "0.00");
        return d;
    }

    /** SupplierGoodsBean list: one per goods, its attrs as SupplierGoodsAttrsBean. */
    private static JsonArray goodsBeans(JsonObject order) {
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray attrs = new JsonArray();
            for (JsonElement a : g.getAsJsonArray("attrs")) {
                JsonObject attr = a.getAsJsonObject().deepCopy();
                attr.addProperty("unSendNum", num(attr, "goodsNum") - num(attr, "deliveredNum"));
                attr.addProperty("isGift", 0);
                attrs.add(attr);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("orderId", text(order, "orderId"));
            bean.addProperty("orderGoodsId", text(attrs.get(0).getAsJsonObject(), "orderGoodsId"));
            bean.addProperty("goodsName", text(g, "goodsName"));
            bean.addProperty("goodsImage", text(g, "goodsImage"));
            bean.addProperty("status", num(order, "orderStatus"));
            bean.add("goodsAttrs", attrs);
            list.add(bean);
        }
        return list;
    }

    private static JsonObject logistic(JsonObject order, JsonObject deliver) {
        JsonArray goods = new JsonArray();
        for (JsonElement e : goodsBeans(order)) {
            JsonObject bean = e.getAsJsonObject();
            JsonArray attrs = new JsonArray();
            for (JsonElement a : bean.getAsJsonArray("goodsAttrs")) {
                for (JsonElement s : deliver.getAsJsonArray("items")) {
                    if (text(a.getAsJsonObject(), "orderGoodsId").equals(text(s.getAsJsonObject(), "orderGoodsId"))) {
                        JsonObject attr = a.getAsJsonObject();
                        attr.addProperty("goodsNum", String.valueOf(num(s.getAsJsonObject(), "goodsNum")));
                        attrs.add(attr);
                    }
                }
            }
            if (attrs.size() > 0) {
                bean.add("goodsAttrs", attrs);
                goods.add(bean);
            }
        }
        String info = "【" + text(deliver, "expressCompanyName") + "】已揽收";
        JsonObject track = new JsonObject();
        track.addProperty("info", info);
        track.addProperty("time", text(deliver, "sendTime"));
        track.addProperty("longTime", millis(text(deliver, "sendTime")));
        track.addProperty("signStatus", "0");
        track.addProperty("first", true);
        track.addProperty("last", true);
        JsonArray tracks = new JsonArray();
        tracks.add(track);
        JsonObject l = new JsonObject();
        l.addProperty("deliverId", text(deliver, "deliverId"));
        l.addProperty("totalCategory", goods.size());
        l.addProperty("status", "已发货");
        l.addProperty("expressNo", text(deliver, "expressNo"));
        l.addProperty("expressCompanyName", text(deliver, "expressCompanyName"));
        l.addProperty("expressPhone", "");
        l.add("goodsItems", goods);
        l.addProperty("info", info);
        l.add("logisticsDetails", tracks);
        return l;
    }

    private static JsonObject company(JsonObject c, String expressNo) {
        JsonObject o = new JsonObject();
        o.addProperty("expressId", text(c, "expressId"));
        o.addProperty("expressCompanyName", text(c, "expressCompanyName"));
        if (expressNo != null) o.addProperty("expressNo", expressNo);
        return o;
    }

    private static JsonObject sendAddress(JsonObject state, String supplierId) {
        for (JsonElement e : array(state, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (supplierId.equals(text(a, "supplierId")) && "1".equals(text(a, "isDefaultSendGoods"))) {
                JsonObject o = new JsonObject();
                o.addProperty("addressId", text(a, "addressId"));
                o.addProperty("userName", text(a, "userName"));
                o.addProperty("userPhone", text(a, "userPhone"));
                o.addProperty("address", text(a, "areaFullPath") + text(a, "address"));
                return o;
            }
        }
        return null;
    }

    private static JsonObject sentItem(String orderGoodsId, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("orderGoodsId", orderGoodsId);
        o.addProperty("goodsNum", n);
        return o;
    }

    private static JsonObject imAccount(JsonObject order) {
        JsonObject im = new JsonObject();
        im.addProperty("userName", text(order, "buyerIm"));
        im.addProperty("nickName", text(order, "buyerName"));
        return im;
    }

    private static String supplierName(Store store, String supplierId) {
        JsonObject s = store.find("suppliers", "supplierId", supplierId);
        return s == null ? null : text(s, "supplierName");
    }

    private static boolean hasGoodsNamed(JsonObject order, String name) {
        for (JsonElement g : order.getAsJsonArray("goods")) {
            if (text(g.getAsJsonObject(), "goodsName").contains(name)) return true;
        }
        return false;
    }

    private static String filterStatus(String filterType) {
        if (filterType == null) return null;
        switch (filterType) {
            case "10": return "60";
            case "20": return "70";
            case "30": return "80";
            case "40": return "90";
            default: return null;
        }
    }

    private static String statusDesc(String status) {
        switch (status) {
            case "60": return "待付款";
            case "70": return "待发货";
            case "80": return "待收货";
            case "90": return "待评价";
            case "100": return "已完成";
            default: return "已关闭";
        }
    }

    /** The deadline of the order's current step: pay 1 day after ordering, ship 2 days after paying, receive 10 days after shipping. */
    private static long deadline(JsonObject order) {
        switch (text(order, "orderStatus")) {
            case "60": return millis(text(order, "createTime")) + 24L * 3600 * 1000;
            case "70": return millis(text(order, "payTime")) + 48L * 3600 * 1000;
            case "80":
                JsonArray d = order.getAsJsonArray("delivers");
                return d == null || d.size() == 0 ? 0
                        : millis(text(d.get(d.size() - 1).getAsJsonObject(), "sendTime")) + 240L * 3600 * 1000;
            default: return 0;
        }
    }

    private static double goodsFee(JsonObject order) {
        double sum = 0;
        for (JsonObject a : attrs(order)) sum += dbl(text(a, "goodsFee")) * num(a, "goodsNum");
        return sum;
    }

    private static double paidFee(JsonObject order) {
        if (order.has("paidFee")) return dbl(text(order, "paidFee"));
        return goodsFee(order) + dbl(text(order, "expressFee")) + dbl(text(order, "taxFee")) - dbl(text(order, "couponFee"));
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long millis(String time) {
        try {
            return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int num(JsonObject o, String key) {
        return (int) dbl(text(o, key));
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
