/*
 * Registers the buying handlers on a ShopServer and keeps their state in two maps that it puts
 * into store.areas at start. The maps are filled from the seed addresses and orders, and each seed
 * order is rebuilt through newOrder so it carries the same fields as a created one. Handlers that
 * read or change carts, orders or addresses do so inside synchronized (store.areas), and the
 * failures the code checks for are thrown as ShopServer.ApiError from the handler or a helper. The
 * cart handlers share applySelection and cartBean, while confirm and create both check the
 * request's lines with orderLines, group them with bySupplier and pick a coupon with chosenCoupon.
 * Order actions look up the buyer's order through order() and change its status through move().
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of buying — the cart (v4 list, change count and
 * selection, delete, delete the lines no longer on sale, coupons, gifts), order confirm and create, my orders (list by
 * state, detail, cancel, confirm receipt, delete, remind delivery) and the delivery addresses (list, add, edit, set
 * default, delete), answered from the in-memory state.
 * <p>
 * State: the cart lines are the ones AreaBrowse keeps (store.areas "cart": businessId -> JsonArray of
 * {goodsId, goodsAttributeId, quantity}); this area adds "selected" to a line. A line is selected when the app's
 * request lists it in selectedGoods (the app sends its whole selection with every cart request), with the quantity
 * given there. A supplier's seed giftActivity (levels: the selected pieces of its goods that reach each, the gifts
 * and how many of them may be chosen) is answered from the cart request's selectedGiftGoods. Orders live in
 * store.areas "buy.orders" (orderId -> order), addresses in "buy.addresses" (businessId -> list); both start from
 * seed.json "orders" and "addresses".
 * <p>
 * Shapes follow the app's beans: RsCarGroupBean (head/enabled/disabled/footer), RsCarGroupCouponsBean, RsCommitOrder
 * (supplierOrders of OrdersSupplierBean), RsOrderCreateBean.data (RsCommitOrderSucceed), RsOrderGoodsBean (pager of
 * RsOrderGoodsDataItemBean), RsOrderGoodsDesDataBean, AddrManagerBean.Data (items of UserAddress). These endpoints are
 * read through ObjectCallback or compare head.code, so success answers bcode/code "1" (Reply.one).
 * <p>
 * Order status (RsOrderGoodsDataItemBean.status): 60 unpaid, 50 cancelled, 70 paid (to send), 80 sent (to receive),
 * 90 received (to evaluate), 100 done, 40 refund, 10 closed. Payment apps are hosts that can't be had: nothing here
 * marks an order paid. Errors: 400 missing field, 401 not logged in, 404 no such item, 21001 goods not on sale,
 * 21002 quantity out of range, 21003 no delivery address, 21004 the order's state does not allow the action,
 * 22005 the chosen coupon can't be used on these goods.
 * <p>
 * Coupons: confirm offers the buyer's usable platform coupons (AreaMine's state) with the chosen one (the one of most
 * value while the request asks for the default, defaultCoupon 1, else couponIdList) off the total; create takes the
 * chosen one off the orders' amounts (in turn) and marks it used. Confirm sends back the invoice each supplier item
 * carries (orderInvoice), so a new confirm keeps it.
 */
public class AreaBuy {

    private static final AtomicInteger IDS = new AtomicInteger(60000);

    public static void register(ShopServer server) {
        Store store = server.store;
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        Map<String, List<JsonObject>> addresses = new HashMap<>();
        store.areas.put("buy.orders", orders);
        store.areas.put("buy.addresses", addresses);
        for (JsonElement e : store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            addresses.computeIfAbsent(text(a, "userId"), k -> new ArrayList<>()).add(a);
        }
        for (JsonElement e : store.list("orders")) {
            JsonObject seed = e.getAsJsonObject();
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : seed.getAsJsonArray("lines")) lines.add(l.getAsJsonObject());
            JsonObject address = defaultAddress(addresses.get(text(seed, "businessId")));
            JsonObject order = newOrder(store, text(seed, "orderId"), text(seed, "businessId"), lines, address, "");
            order.addProperty("status", seed.get("status").getAsInt());
            order.getAsJsonObject("orderPayStage").addProperty("payType", intOf(text(seed, "payType"))); // how the seed paid it (0: unpaid)
            orders.put(text(order, "orderId"), order);
        }

        // ---------------- cart ----------------

        // CarPresenter.shoppingCart4: the cart, after applying the request's selection and quantities (RqGroupBean).
        server.on("POST", "/mapi/v4/shoppingcart/list.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                applySelection(store, buyer, req);
                return Reply.one(cartBean(store, buyer, req));
            }
        });

        // CarPresenter.shoppingCartDelete: deletes deleteGoodsAttrIdList, answers the cart.
        server.on("POST", "/mapi/v4/shoppingcart/items.json", req -> {
            String buyer = buyer(store, req);
            JsonArray ids = array(req, "deleteGoodsAttrIdList");
            if (ids.size() == 0) throw new ShopServer.ApiError("400", "请选择要删除的商品");
            synchronized (store.areas) {
                JsonArray cart = AreaBrowse.cart(store, buyer);
                for (JsonElement id : ids) {
                    for (int i = cart.size() - 1; i >= 0; i--) {
                        if (id.getAsString().equals(text(cart.get(i).getAsJsonObject(), "goodsAttributeId"))) cart.remove(i);
                    }
                }
                return Reply.one(cartBean(store, buyer, req));
            }
        });

        // CarPresenter.shoppingCartDeleteDisable: removes the lines whose goods are no longer on sale.
        server.on("POST", "/mapi/v4/shoppingcart/disable-items.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonArray cart = AreaBrowse.cart(store, buyer);
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (liveSku(store, cart.get(i).getAsJsonObject()) == null) cart.remove(i);
                }
                return Reply.one(cartBean(store, buyer, req));
            }
        });

        // CarPresenter.shoppingCartCoupons: coupons pushed for the cart (RsCarGroupCouponsBean.data); none here.
        server.on("POST", "/mapi/v4/shoppingcart/coupons.json", req -> {
            buyer(store, req);
            return Reply.one(new JsonArray());
        });

        // CarPresenter.shoppingCartGiftRules (修改 on a gift bar): the levels of the gift activity giftActivityId
        // (RsGiftRulesBean.data), the level giftRuleId selected.
        server.on("POST", "/mapi/v4/shoppingcart/gift-rules.json", req -> {
            buyer(store, req);
            JsonArray rules = new JsonArray();
            for (JsonElement e : giftActivity(store, req.param("giftActivityId")).getAsJsonArray("rules")) {
                JsonObject r = e.getAsJsonObject(), rule = new JsonObject();
                rule.addProperty("id", text(r, "id"));
                rule.addProperty("ruleDetailDesc", text(r, "ruleDetailDesc"));
                rule.add("select", select(text(r, "id").equals(req.param("giftRuleId")) ? 100 : 0));
                rules.add(rule);
            }
            return Reply.one(rules);
        });

        // CarPresenter.shoppingCartGiftRulesGoods (选择赠品 / 查看赠品): the gifts of the level giftRuleId
        // (RsGiftRulesGoodsBean: desc, giftNum that may be chosen, activityGoods; those in selectedGoodsIdList selected).
        server.on("POST", "/mapi/v4/shoppingcart/gift-rule-goods.json", req -> {
            buyer(store, req);
            JsonObject rule = giftRule(giftActivity(store, req.param("giftActivityId")), req.param("giftRuleId"));
            if (rule == null) throw new ShopServer.ApiError("404", "赠品规则不存在");
            JsonArray chosen = array(req, "selectedGoodsIdList");
            JsonArray goods = new JsonArray();
            for (JsonElement id : rule.getAsJsonArray("giftGoodsIds")) {
                JsonObject g = store.find("goods", "goodsId", id.getAsString());
                if (g == null) continue;
                JsonObject gift = new JsonObject();
                gift.addProperty("goodsId", text(g, "goodsId"));
                gift.addProperty("goodsName", text(g, "goodsName"));
                gift.addProperty("giftNum", "1");
                gift.addProperty("giftDesc", "");
                gift.addProperty("stockEnough", g.get("stock").getAsInt() > 0 ? 1 : -1);
                gift.add("select", select(chosen.contains(id) ? 100 : 0));
                goods.add(gift);
            }
            JsonObject data = new JsonObject();
            data.addProperty("desc", text(rule, "ruleDetailDesc") + "，可选" + text(rule, "giftNum") + "件");
            data.addProperty("giftNum", rule.get("giftNum").getAsInt());
            data.add("activityGoods", goods);
            return Reply.one(data);
        });

        // ---------------- order confirm and create ----------------

        // CarPresenter.orderConfirmV2: the order as it would be placed (RsCommitOrder), from RqOrderConfirm.
        server.on("POST", "/mapi/order/v2/confirm.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                List<JsonObject> lines = orderLines(store, req);
                JsonObject address = address(addresses.get(buyer), req.param("userAddressId"));
                return Reply.one(confirmBean(store, lines, address, req));
            }
        });

        // CarPresenter.orderCreate: one order per supplier (status 60, unpaid), the ordered lines leave the cart.
        // Reply RsOrderCreateBean.data: mode 1 (go to payment), orderIds, totalCount (the amount), currentPayStage.
        server.on("POST", "/mapi/order/v2/create.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                List<JsonObject> lines = orderLines(store, req);
                JsonObject address = address(addresses.get(buyer), req.param("userAddressId"));
                if (address == null) throw new ShopServer.ApiError("21003", "请选择收货地址");
                Map<String, List<JsonObject>> bySupplier = bySupplier(store, lines);
                JsonObject coupon = chosenCoupon(store, buyer, lines, req);
                double discount = coupon == null ? 0 : couponValue(store, coupon);
                JsonArray ids = new JsonArray();
                double total = 0;
                for (Map.Entry<String, List<JsonObject>> e : bySupplier.entrySet()) {
                    JsonObject item = new JsonObject();
                    for (JsonElement s : array(req, "supplierItems")) {
                        if (e.getKey().equals(text(s.getAsJsonObject(), "supplierId"))) item = s.getAsJsonObject();
                    }
                    JsonObject order = newOrder(store, String.valueOf(IDS.incrementAndGet()), buyer, e.getValue(), address, text(item, "orderRemarks"));
                    order.add("orderInvoice", invoice(text(order, "orderId"), item));
                    double cut = Math.min(discount, order.get("payFee").getAsDouble()); // the coupon lowers the orders in turn
                    discount -= cut;
                    order.addProperty("platformCouponFee", round(cut));
                    order.addProperty("payFee", round(order.get("payFee").getAsDouble() - cut));
                    order.getAsJsonObject("orderPayStage").addProperty("payFee", order.get("payFee").getAsDouble());
                    orders.put(text(order, "orderId"), order);
                    ids.add(text(order, "orderId"));
                    total += order.get("payFee").getAsDouble();
                }
                if (coupon != null) {
                    coupon.addProperty("used", true);
                    coupon.addProperty("orderId", ids.get(0).getAsString());
                }
                JsonArray cart = AreaBrowse.cart(store, buyer);
                for (JsonObject line : lines) {
                    for (int i = cart.size() - 1; i >= 0; i--) {
                        if (text(line, "goodsAttributeId").equals(text(cart.get(i).getAsJsonObject(), "goodsAttributeId"))) cart.remove(i);
                    }
                }
                JsonObject stage = new JsonObject();
                stage.addProperty("orderId", ids.get(0).getAsString());
                stage.addProperty("paymentStage", "1");
                stage.addProperty("payFee", round(total));
                stage.addProperty("orderFee", round(total));
                stage.addProperty("orderType", 1);
                JsonObject data = new JsonObject();
                data.addProperty("mode", 1);
                data.add("orderIds", ids);
                data.addProperty("totalCount", money(total));
                data.addProperty("reqBatchNo", "B" + ids.get(0).getAsString());
                data.add("currentPayStage", stage);
                data.add("gaOrderList", new JsonArray());
                return Reply.one(data);
            }
        });

        // ---------------- my orders ----------------

        // OrderPresenters.order2ListFilterType: filterType 1 all, 10 unpaid, 21 to send, 22 to receive, 30 to
        // evaluate; keyword matches the order number or a goods name. Paged (RsOrderGoodsBean).
        server.on("POST", "/mapi/order/v2/list/filterType_{type}.json", req -> {
            String buyer = buyer(store, req);
            int want = statusOf(req.group(1));
            String keyword = req.param("keyword");
            if (keyword == null || "null".equals(keyword)) keyword = "";
            JsonArray all = new JsonArray();
            synchronized (store.areas) {
                List<JsonObject> list = new ArrayList<>(orders.values());
                for (int i = list.size() - 1; i >= 0; i--) { // newest first
                    JsonObject o = list.get(i);
                    if (!buyer.equals(text(o, "userId")) || o.get("deleted").getAsBoolean()) continue;
                    if (want != 0 && o.get("status").getAsInt() != want) continue;
                    if (!keyword.isEmpty() && !matches(o, keyword)) continue;
                    all.add(view(o));
                }
            }
            return Reply.one(ShopServer.page(all, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // OrderPresenters.orderListV2Detail: one order (RsOrderGoodsDesDataBean); an unpaid one with the time left to
        // pay (remainderPayTimeMillis): a day from ordering, the pay window of the supplier side (AreaSupplier.deadline).
        // A sent one with its shipment's latest step (seed "orderDelivers", as AreaAfterSale's logistics) and, while
        // not received, the time left to the automatic receipt in remainderPayTimeMillis: 10 days from its pick-up.
        server.on("POST", "/mapi/order/v2/find/detail/{orderId}.json", req -> {
            synchronized (store.areas) {
                JsonObject v = view(order(orders, buyer(store, req), req.group(1)));
                if (v.get("status").getAsInt() == 60) v.addProperty("remainderPayTimeMillis",
                        Math.max(0, v.get("createTime").getAsLong() + 24L * 3600 * 1000 - System.currentTimeMillis()));
                JsonElement delivers = store.seed("orderDelivers").getAsJsonObject().get(req.group(1));
                if (delivers != null && v.get("status").getAsInt() >= 80) {
                    JsonObject deliver = delivers.getAsJsonArray().get(delivers.getAsJsonArray().size() - 1).getAsJsonObject();
                    JsonArray traces = deliver.getAsJsonArray("traces");
                    v.addProperty("expressCompany", text(deliver, "expressName"));
                    v.addProperty("logisticsDetails", text(traces.get(0).getAsJsonObject(), "context"));
                    v.addProperty("logisticsTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                            System.currentTimeMillis() - intOf(text(traces.get(0).getAsJsonObject(), "minutesAgo")) * 60000L));
                    if (v.get("status").getAsInt() == 80) v.addProperty("remainderPayTimeMillis",
                            Math.max(0, 240L * 3600 * 1000 - intOf(text(traces.get(traces.size() - 1).getAsJsonObject(), "minutesAgo")) * 60000L));
                }
                return Reply.one(v);
            }
        });

        // OrderPresenters.cancelOrderId: an unpaid order (60) is cancelled (50).
        server.on("POST", "/mapi/order/cancel/orderId_{orderId}.json", req -> {
            synchronized (store.areas) {
                JsonObject o = order(orders, buyer(store, req), req.group(1));
                move(o, 60, 50, "订单已支付或已关闭，不能取消");
                return Reply.one(null);
            }
        });

        // OrderPresenters.cancelOrderId for a paid order (70): becomes a refund (40).
        server.on("POST", "/mapi/order/cancelOnPaid/orderId_{orderId}.json", req -> {
            synchronized (store.areas) {
                JsonObject o = order(orders, buyer(store, req), req.group(1));
                move(o, 70, 40, "订单已发货，请申请售后");
                o.addProperty("orderStatus", "10");
                return Reply.one(null);
            }
        });

        // OrderPresenters.orderComfirm: path .../userType_{t}_userId_{u}_orderId_{o}.json; a sent order (80) is received (90).
        server.on("POST", "/mapi/order/comfirm/receipt/{ids}.json", req -> {
            String ids = req.group(1);
            int at = ids.indexOf("_orderId_");
            if (at < 0) throw new ShopServer.ApiError("400", "缺少参数: orderId");
            synchronized (store.areas) {
                JsonObject o = order(orders, buyer(store, req), ids.substring(at + "_orderId_".length()));
                move(o, 80, 90, "订单未发货，不能确认收货");
                return Reply.one(null);
            }
        });

        // OrderPresenters.orderDelete: only closed, cancelled or finished orders can be deleted.
        server.on("POST", "/mapi/order/delete.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject o = order(orders, buyer, req.require("orderId"));
                int status = o.get("status").getAsInt();
                if (status != 10 && status != 50 && status != 100) throw new ShopServer.ApiError("21004", "订单进行中，不能删除");
                o.addProperty("deleted", true);
                return Reply.one(null);
            }
        });

        // OrderPresenters.orderDeliversRemind: only a paid order waiting for delivery (70).
        server.on("POST", "/mapi/orderDelivers/remind/deliver_{orderId}.json", req -> {
            synchronized (store.areas) {
                JsonObject o = order(orders, buyer(store, req), req.group(1));
                if (o.get("status").getAsInt() != 70) throw new ShopServer.ApiError("21004", "订单不是待发货状态");
                o.addProperty("remindCount", o.has("remindCount") ? o.get("remindCount").getAsInt() + 1 : 1);
                return Reply.one(null);
            }
        });

        // ---------------- addresses ----------------

        // MyAddress: the buyer's addresses (AddrManagerBean.Data), the default first.
        server.on("POST", "/mapi/userAddress/{userType}/list/{userId}.json", req -> {
            String buyer = buyer(store, req);
            JsonArray items = new JsonArray();
            synchronized (store.areas) {
                List<JsonObject> list = addresses.getOrDefault(buyer, new ArrayList<>());
                for (JsonObject a : list) if ("1".equals(text(a, "isDefault"))) items.add(a.deepCopy());
                for (JsonObject a : list) if (!"1".equals(text(a, "isDefault"))) items.add(a.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return Reply.one(data);
        });

        // AddressAddActivity: a new address (AddAddr); the first one, or isDefault "1", becomes the default.
        server.on("POST", "/mapi/userAddress/{userType}/add/{userId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                List<JsonObject> list = addresses.computeIfAbsent(buyer, k -> new ArrayList<>());
                JsonObject a = new JsonObject();
                int id = IDS.incrementAndGet();
                a.addProperty("addressId", String.valueOf(id));
                a.addProperty("userAddressId", id);
                a.addProperty("userId", buyer);
                a.addProperty("userType", req.group(1));
                a.addProperty("status", "1");
                a.addProperty("isDelete", "0");
                a.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                fill(store, a, req);
                if (list.isEmpty()) a.addProperty("isDefault", "1");
                list.add(a);
                if ("1".equals(text(a, "isDefault"))) makeDefault(list, a);
                return Reply.one(a.deepCopy());
            }
        });

        // AddressAddActivity (edit): changes an address of the buyer.
        server.on("POST", "/mapi/userAddress/{userType}/update/addressId_{addressId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                List<JsonObject> list = addresses.getOrDefault(buyer, new ArrayList<>());
                JsonObject a = find(list, req.group(2));
                boolean wasDefault = "1".equals(text(a, "isDefault"));
                fill(store, a, req);
                if ("1".equals(text(a, "isDefault"))) makeDefault(list, a);
                else if (wasDefault) a.addProperty("isDefault", "1"); // the default stays until another one is chosen
                return Reply.one(a.deepCopy());
            }
        });

        // AddressPresenter.setDefAddress: .../{userType}/setDefault/addressId_{id}.json.
        server.on("POST", "/mapi/userAddress/{userType}/setDefault/addressId_{addressId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                List<JsonObject> list = addresses.getOrDefault(buyer, new ArrayList<>());
                makeDefault(list, find(list, req.group(2)));
                return Reply.one(null);
            }
        });

        // AddressPresenter.deleteAddress: .../{userType}/delete/userId_{u}_address_{id}.json. Deleting the default
        // makes the next address the default.
        server.on("POST", "/mapi/userAddress/{userType}/delete/{ids}.json", req -> {
            String buyer = buyer(store, req);
            String ids = req.group(2);
            int at = ids.indexOf("_address_");
            if (at < 0) throw new ShopServer.ApiError("400", "缺少参数: address");
            synchronized (store.areas) {
                List<JsonObject> list = addresses.getOrDefault(buyer, new ArrayList<>());
                JsonObject a = find(list, ids.substring(at + "_address_".length()));
                list.remove(a);
                if ("1".equals(text(a, "isDefault")) && !list.isEmpty()) makeDefault(list, list.get(0));
                return Reply.one(null);
            }
        });
    }

    // ---------------- cart ----------------

    /** The request's selectedGoods become the selection; their quantities are checked and kept. */
    private static void applySelection(Store store, String buyer, ShopServer.Req req) {
        JsonArray selected = array(req, "selectedGoods");
        JsonArray cart = AreaBrowse.cart(store, buyer);
        for (JsonElement e : cart) { // check all first, so a refused request changes nothing
            for (JsonElement s : selected) {
                JsonObject line = e.getAsJsonObject(), sel = s.getAsJsonObject();
                if (!text(line, "goodsAttributeId").equals(text(sel, "goodsAttrId"))) continue;
                int quantity = intOf(text(sel, "quantity"));
                if (quantity < 1) throw new ShopServer.ApiError("21002", "商品数量不能小于1");
                JsonObject[] found = liveSku(store, line);
                if (found != null && quantity > found[1].get("stock").getAsInt())
                    throw new ShopServer.ApiError("21002", "库存不足，最多可购买" + found[1].get("stock").getAsInt() + "件");
            }
        }
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("selected", false);
            for (JsonElement s : selected) {
                JsonObject sel = s.getAsJsonObject();
                if (!text(line, "goodsAttributeId").equals(text(sel, "goodsAttrId"))) continue;
                line.addProperty("selected", true);
                line.addProperty("quantity", intOf(text(sel, "quantity")));
            }
        }
    }

    /**
     * RsCarGroupBean: one enabled group per supplier (head, one item with its products, footer, select); the goods of
     * the supplier's gift activity come in an item of their own (giftItem).
     */
    private static JsonObject cartBean(Store store, String buyer, ShopServer.Req req) {
        Map<String, List<JsonObject>> bySupplier = new LinkedHashMap<>();
        JsonArray disabled = new JsonArray();
        for (JsonElement e : AreaBrowse.cart(store, buyer)) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] found = liveSku(store, line);
            if (found == null) {
                JsonObject goods = store.find("goods", "goodsId", text(line, "goodsId"));
                JsonObject d = new JsonObject();
                d.addProperty("text", goods == null ? "" : text(goods, "goodsName"));
                d.addProperty("image", goods == null ? "" : text(goods, "goodsThumb"));
                JsonArray reasons = new JsonArray();
                JsonObject r = new JsonObject();
                r.addProperty("type", 0);
                r.addProperty("text", goods == null ? "" : text(goods, "goodsName"));
                r.addProperty("description", "x" + text(line, "quantity"));
                r.addProperty("reason", "商品已下架");
                r.addProperty("image", "");
                reasons.add(r);
                d.add("items", reasons);
                disabled.add(d);
                continue;
            }
            bySupplier.computeIfAbsent(text(found[0], "supplierId"), k -> new ArrayList<>()).add(line);
        }
        JsonArray groups = new JsonArray();
        double allPrice = 0;
        int allNumber = 0, allKinds = 0;
        int headId = 0;
        for (Map.Entry<String, List<JsonObject>> e : bySupplier.entrySet()) {
            Map<String, JsonObject> products = new LinkedHashMap<>();
            double price = 0;
            int number = 0, kinds = 0;
            boolean allSelected = true;
            for (JsonObject line : e.getValue()) {
                JsonObject[] found = liveSku(store, line);
                JsonObject goods = found[0], sku = found[1];
                JsonObject product = products.get(text(goods, "goodsId"));
                if (product == null) {
                    product = new JsonObject();
                    product.addProperty("goodsId", intOf(text(goods, "goodsId")));
                    product.addProperty("image", text(goods, "goodsThumb"));
                    product.addProperty("text", text(goods, "goodsName"));
                    product.addProperty("type", 1);
                    product.addProperty("limit", 0);
                    product.addProperty("moq", intOf(text(goods, "moq")));
                    product.addProperty("moqStep", Math.max(1, intOf(text(goods, "increment"))));
                    product.addProperty("supplierId", text(goods, "supplierId"));
                    product.addProperty("price", sku.get("salePrice").getAsDouble());
                    product.add("items", new JsonArray());
                    product.add("select", select(100));
                    products.put(text(goods, "goodsId"), product);
                }
                int quantity = line.get("quantity").getAsInt();
                boolean selected = line.has("selected") && line.get("selected").getAsBoolean();
                int moq = intOf(text(goods, "moq"));
                JsonObject attr = new JsonObject();
                String errorMsg = "";
                int status = selected ? 100 : 0;
                if (selected && quantity < moq) {
                    status = 50;
                    errorMsg = "未达到起批量" + moq;
                }
                attr.add("select", select(status));
                attr.addProperty("text", text(sku, "attrs").isEmpty() ? text(goods, "goodsSpec") : text(sku, "attrs"));
                attr.addProperty("goodsAttrId", intOf(text(sku, "skuId")));
                attr.addProperty("quantity", quantity);
                attr.addProperty("price", sku.get("salePrice").getAsDouble());
                attr.addProperty("linePrice", goods.has("linePrice") ? goods.get("linePrice").getAsDouble() : 0);
                attr.addProperty("stock", sku.get("stock").getAsInt());
                attr.addProperty("errorMsg", errorMsg);
                product.getAsJsonArray("items").add(attr);
                if (status != 100) {
                    product.add("select", select(0));
                    allSelected = false;
                } else {
                    price += sku.get("salePrice").getAsDouble() * quantity;
                    number += quantity;
                    kinds++;
                }
            }
            JsonObject supplier = supplier(store, e.getKey());
            JsonArray items = new JsonArray();
            JsonObject activity = supplier.getAsJsonObject("giftActivity");
            JsonObject giftProduct = activity == null ? null : products.remove(text(activity, "goodsId"));
            if (giftProduct != null) items.add(giftItem(store, activity, giftProduct, req));
            JsonObject head = new JsonObject();
            head.addProperty("type", 0);
            head.addProperty("text", text(supplier, "supplierName"));
            head.addProperty("image", text(supplier, "avatar"));
            head.addProperty("headId", ++headId);
            JsonObject headType = new JsonObject();
            headType.addProperty("key", 1000);
            headType.addProperty("value", "");
            headType.addProperty("description", "");
            head.add("headType", headType);
            JsonObject target = new JsonObject();
            target.addProperty("targetType", "535");
            target.addProperty("targetId", e.getKey());
            head.add("targetDetail", target);
            head.add("bars", new JsonArray());
            JsonObject item = new JsonObject();
            JsonArray productItems = new JsonArray();
            for (JsonObject p : products.values()) productItems.add(p);
            item.add("productItems", productItems);
            if (productItems.size() > 0) items.add(item);
            JsonObject group = new JsonObject();
            group.add("head", head);
            group.add("items", items);
            group.add("footer", footer(allSelected ? 100 : 0, price, number, kinds));
            if (giftProduct != null) group.getAsJsonObject("footer").addProperty("giftNumber", items.get(0).getAsJsonObject().getAsJsonArray("giftProductItems").size());
            group.add("select", select(allSelected ? 100 : 0));
            groups.add(group);
            allPrice += price;
            allNumber += number;
            allKinds += kinds;
        }
        JsonObject enabled = new JsonObject();
        enabled.add("head", headOfType(0, ""));
        enabled.add("items", groups);
        JsonObject dis = new JsonObject();
        dis.add("head", headOfType(9, "失效商品" + disabled.size() + "件"));
        dis.add("items", disabled);
        JsonObject bean = new JsonObject();
        bean.add("head", headOfType(0, ""));
        bean.add("enabled", enabled);
        bean.add("disabled", dis);
        bean.add("footer", footer(0, allPrice, allNumber, allKinds));
        return bean;
    }

    /**
     * The cart item of a gift activity's goods (RsCarGroupEnableItemItemBean): head (headId the activity,
     * enoughGiftCondition 1 when the selected pieces reach the level), giftBar of the level in force (the one the
     * request's selectedGiftGoods names for the activity, else the highest the selected pieces reach) and the gifts
     * (giftProductItems): those the request chose, up to the level's giftNum (all of them when the activity leaves no
     * choice, giftHeadType 2001), while the level is reached.
     */
    private static JsonObject giftItem(Store store, JsonObject activity, JsonObject product, ShopServer.Req req) {
        int pieces = 0;
        for (JsonElement a : product.getAsJsonArray("items")) {
            JsonObject attr = a.getAsJsonObject();
            if (attr.getAsJsonObject("select").get("selectStatus").getAsInt() == 100) pieces += attr.get("quantity").getAsInt();
        }
        JsonObject asked = null;
        for (JsonElement s : array(req, "selectedGiftGoods")) {
            if (text(activity, "activityId").equals(text(s.getAsJsonObject(), "enabledItemElementHeadId"))) asked = s.getAsJsonObject();
        }
        JsonObject rule = giftRule(activity, text(asked, "giftActivityLevel"));
        for (JsonElement r : activity.getAsJsonArray("rules")) {
            if (asked == null && (rule == null || pieces >= r.getAsJsonObject().get("minQuantity").getAsInt())) rule = r.getAsJsonObject();
        }
        if (rule == null) rule = activity.getAsJsonArray("rules").get(0).getAsJsonObject();
        int lack = rule.get("minQuantity").getAsInt() - pieces, key = activity.get("giftHeadType").getAsInt();
        JsonElement ids = asked == null ? null : asked.get("giftGoodsIds");
        JsonArray gifts = new JsonArray();
        for (JsonElement id : rule.getAsJsonArray("giftGoodsIds")) {
            JsonObject g = store.find("goods", "goodsId", id.getAsString());
            boolean chosen = key == 2001 || ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(id);
            if (lack > 0 || g == null || !chosen || gifts.size() >= rule.get("giftNum").getAsInt()) continue;
            JsonObject gift = new JsonObject();
            gift.addProperty("goodsId", text(g, "goodsId"));
            gift.addProperty("text", text(g, "goodsName"));
            gift.addProperty("image", text(g, "goodsThumb"));
            gift.addProperty("price", text(g, "salePrice"));
            gift.addProperty("quantity", "1");
            gifts.add(gift);
        }
        JsonObject head = headOfType(0, text(activity, "text"));
        JsonObject giftHeadType = new JsonObject();
        giftHeadType.addProperty("key", key);
        head.add("giftHeadType", giftHeadType);
        head.addProperty("activityKey", text(activity, "activityKey"));
        head.addProperty("headId", activity.get("activityId").getAsInt());
        head.addProperty("enoughGiftCondition", lack > 0 ? 0 : 1);
        JsonObject button = new JsonObject(), target = new JsonObject(); // 去凑单: the supplier's goods
        target.addProperty("targetType", "7");
        target.addProperty("targetId", text(product, "supplierId"));
        button.add("targetDetail", target);
        button.addProperty("text", "去凑单");
        JsonArray buttons = new JsonArray();
        buttons.add(button);
        head.add("buttons", buttons);
        JsonObject bar = new JsonObject();
        bar.addProperty("image", "");
        bar.addProperty("text", text(rule, "ruleDetailDesc") + (lack > 0 ? "，还差" + lack + "件" : "，已满足"));
        bar.addProperty("giftRuleId", rule.get("id").getAsInt());
        bar.addProperty("activityId", activity.get("activityId").getAsInt());
        JsonArray productItems = new JsonArray();
        productItems.add(product);
        JsonObject item = new JsonObject();
        item.add("head", head);
        item.add("giftBar", bar);
        item.add("productItems", productItems);
        item.add("giftProductItems", gifts);
        return item;
    }

    /** The gift activity (a seed supplier's giftActivity) of this id. */
    private static JsonObject giftActivity(Store store, String activityId) {
        for (JsonElement e : store.list("suppliers")) {
            JsonObject activity = e.getAsJsonObject().getAsJsonObject("giftActivity");
            if (activity != null && text(activity, "activityId").equals(activityId)) return activity;
        }
        throw new ShopServer.ApiError("404", "赠品活动不存在");
    }

    /** The activity's level (rule) of this id, or null. */
    private static JsonObject giftRule(JsonObject activity, String ruleId) {
        for (JsonElement r : activity.getAsJsonArray("rules")) {
            if (text(r.getAsJsonObject(), "id").equals(ruleId)) return r.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject footer(int status, double price, int number, int kinds) {
        JsonObject f = new JsonObject();
        f.add("select", select(status));
        f.addProperty("totalPrice", round(price));
        f.addProperty("goodsPrice", round(price));
        f.addProperty("payFee", round(price));
        f.addProperty("totalNumber", number);
        f.addProperty("totalCategory", kinds);
        f.addProperty("categories", kinds);
        f.addProperty("giftNumber", 0);
        f.addProperty("couponFee", 0);
        f.addProperty("minusCrossActivityDiscount", 0);
        f.addProperty("supplierDiscount", 0);
        return f;
    }

    private static JsonObject headOfType(int type, String text) {
        JsonObject h = new JsonObject();
        h.addProperty("type", type);
        h.addProperty("text", text);
        return h;
    }

    private static JsonObject select(int status) {
        JsonObject s = new JsonObject();
        s.addProperty("selectStatus", status);
        s.addProperty("edtSelectStatus", 0);
        s.addProperty("selectIntend", 0);
        return s;
    }

    /** {goods, sku} of a cart line while its goods are on sale, else null. */
    private static JsonObject[] liveSku(Store store, JsonObject line) {
        JsonObject[] found = AreaBrowse.sku(store, text(line, "goodsAttributeId"));
        return found != null && AreaStart.onSale(found[0]) ? found : null;
    }

    // ---------------- orders ----------------

    /** The request's goodsItems ({goodsId, goodsAttributeId, quantity}), checked against the goods. */
    private static List<JsonObject> orderLines(Store store, ShopServer.Req req) {
        JsonArray items = array(req, "goodsItems");
        if (items.size() == 0) throw new ShopServer.ApiError("400", "请选择商品");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("goodsAttributeId", text(item, "goodsAttributeId"));
            line.addProperty("quantity", intOf(text(item, "quantity")));
            JsonObject[] found = AreaBrowse.sku(store, text(line, "goodsAttributeId"));
            if (found == null) throw new ShopServer.ApiError("404", "商品规格不存在");
            if (!AreaStart.onSale(found[0])) throw new ShopServer.ApiError("21001", text(found[0], "goodsName") + " 已下架");
            int quantity = line.get("quantity").getAsInt();
            if (quantity < Math.max(1, intOf(text(found[0], "moq"))))
                throw new ShopServer.ApiError("21002", text(found[0], "goodsName") + " 未达到起批量");
            if (quantity > found[1].get("stock").getAsInt())
                throw new ShopServer.ApiError("21002", text(found[0], "goodsName") + " 库存不足");
            line.addProperty("goodsId", text(found[0], "goodsId"));
            lines.add(line);
        }
        return lines;
    }

    private static Map<String, List<JsonObject>> bySupplier(Store store, List<JsonObject> lines) {
        Map<String, List<JsonObject>> map = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            JsonObject goods = AreaBrowse.sku(store, text(line, "goodsAttributeId"))[0];
            map.computeIfAbsent(text(goods, "supplierId"), k -> new ArrayList<>()).add(line);
        }
        return map;
    }

    /** RsCommitOrder: supplierOrders (one per supplier), totals, the chosen or default address. */
    private static JsonObject confirmBean(Store store, List<JsonObject> lines, JsonObject address, ShopServer.Req req) {
        JsonArray supplierOrders = new JsonArray();
        double total = 0;
        int serial = 0;
        for (Map.Entry<String, List<JsonObject>> e : bySupplier(store, lines).entrySet()) {
            JsonArray goodsList = new JsonArray();
            double price = 0;
            int number = 0;
            for (JsonObject line : e.getValue()) {
                JsonObject[] found = AreaBrowse.sku(store, text(line, "goodsAttributeId"));
                JsonObject goods = found[0], sku = found[1];
                int quantity = line.get("quantity").getAsInt();
                double each = sku.get("salePrice").getAsDouble();
                JsonObject attrItem = new JsonObject();
                attrItem.addProperty("attributeName", "规格");
                attrItem.addProperty("attributeItemName", text(sku, "attrs").isEmpty() ? text(goods, "goodsSpec") : text(sku, "attrs"));
                JsonArray attrItems = new JsonArray();
                attrItems.add(attrItem);
                JsonObject attr = new JsonObject();
                attr.addProperty("goodsAttrId", text(sku, "skuId"));
                attr.addProperty("quantity", quantity);
                attr.addProperty("price", each);
                attr.addProperty("currentPrice", each);
                attr.addProperty("stock", sku.get("stock").getAsInt());
                attr.add("attributeItem", attrItems);
                JsonArray attrs = new JsonArray();
                attrs.add(attr);
                JsonObject g = new JsonObject();
                g.addProperty("goodsId", intOf(text(goods, "goodsId")));
                g.addProperty("goodsName", text(goods, "goodsName"));
                g.addProperty("goodsImage", text(goods, "goodsThumb"));
                g.addProperty("price", each);
                g.addProperty("moq", text(goods, "moq"));
                g.addProperty("goodsNum", quantity);
                g.add("goodsAttributes", attrs);
                g.add("attributes", new JsonArray());
                goodsList.add(g);
                price += each * quantity;
                number += quantity;
            }
            JsonObject item = new JsonObject();
            item.add("goodsList", goodsList);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject supplier = supplier(store, e.getKey()).deepCopy();
            supplier.addProperty("totalNum", String.valueOf(number));
            supplier.addProperty("totalPrice", round(price));
            supplier.addProperty("totalString", "共" + number + "件 合计:");
            JsonObject way = new JsonObject();
            way.addProperty("carryWay", "1");
            way.addProperty("carryWayName", "快递");
            way.addProperty("fareCarryWay", 0);
            JsonArray ways = new JsonArray();
            ways.add(way);
            JsonObject fare = new JsonObject();
            fare.add("fareCalculateCarryWayResultBOArray", ways);
            JsonObject order = new JsonObject();
            order.add("supplier", supplier);
            order.add("items", items);
            order.add("fareCalculateSupplierResultBO", fare);
            order.addProperty("orderSerialNumber", String.valueOf(++serial));
            order.addProperty("quantity", number);
            order.addProperty("payFee", round(price));
            order.addProperty("deliverFee", 0);
            order.addProperty("taxFee", 0.0);
            order.addProperty("taxPoint", 0);
            order.addProperty("supplierCouponFee", 0.0);
            order.addProperty("usableCouponNumber", 0);
            order.add("coupons", new JsonArray());
            order.addProperty("isNeedLogistic", 1);
            order.addProperty("invoiceStatus", "0");
            for (JsonElement s : array(req, "supplierItems")) {
                if (e.getKey().equals(text(s.getAsJsonObject(), "supplierId"))) order.add("orderInvoice", chosenInvoice(s.getAsJsonObject()));
            }
            supplierOrders.add(order);
            total += price;
        }
        String buyer = buyer(store, req);
        JsonObject chosen = chosenCoupon(store, buyer, lines, req);
        double couponFee = chosen == null ? 0 : Math.min(total, couponValue(store, chosen));
        JsonArray coupons = new JsonArray();
        for (JsonObject c : usableCoupons(store, buyer, lines)) {
            JsonObject item = AreaMine.couponItem(c, subject(store, c), 0);
            item.addProperty("isSelect", c == chosen ? 1 : 0);
            coupons.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.add("supplierOrders", supplierOrders);
        bean.addProperty("totalPayFee", round(total));
        bean.addProperty("totalCurrentPayFee", round(total - couponFee));
        bean.addProperty("totalFullDiscountFee", 0.0);
        bean.addProperty("platformCouponFee", round(couponFee));
        bean.addProperty("userRedPktAmount", 0.0);
        bean.addProperty("usableCouponNumber", coupons.size());
        bean.addProperty("totalCouponNumber", coupons.size());
        bean.add("coupons", coupons);
        bean.add("userAddress", address == null ? null : address.deepCopy());
        return bean;
    }

    /**
     * The buyer's platform coupons (AreaMine's "mine.coupons") these lines can take: unused, within their time, and the
     * lines' amount in the subject's categories (catIds; all goods without) reaching its minAmount.
     */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> usableCoupons(Store store, String buyer, List<JsonObject> lines) {
        List<JsonObject> usable = new ArrayList<>();
        long now = System.currentTimeMillis();
        Map<String, JsonObject> subjects = (Map<String, JsonObject>) store.areas.get("mine.subjects");
        for (JsonObject c : (List<JsonObject>) store.areas.get("mine.coupons")) {
            JsonObject s = subjects.get(text(c, "couponSubjectId"));
            if (!buyer.equals(text(c, "businessId")) || AreaMine.useStatus(c, subjects) != 0) continue;
            if (Long.parseLong(text(s, "couponStartTime")) > now) continue;
            double amount = 0;
            for (JsonObject line : lines) {
                JsonObject[] found = AreaBrowse.sku(store, text(line, "goodsAttributeId"));
                if (!s.has("catIds") || s.getAsJsonArray("catIds").contains(found[0].get("catId")))
                    amount += found[1].get("salePrice").getAsDouble() * line.get("quantity").getAsInt();
            }
            if (amount >= s.get("minAmount").getAsDouble()) usable.add(c);
        }
        return usable;
    }

    /**
     * The platform coupon of the order: with defaultCoupon 1 (the app's request until the buyer changes the coupon by
     * hand) the usable one of most value, else the usable one the request names in its couponIdList, or null.
     */
    private static JsonObject chosenCoupon(Store store, String buyer, List<JsonObject> lines, ShopServer.Req req) {
        if ("1".equals(req.param("defaultCoupon"))) {
            JsonObject best = null;
            for (JsonObject c : usableCoupons(store, buyer, lines)) {
                if (best == null || couponValue(store, c) > couponValue(store, best)) best = c;
            }
            return best;
        }
        JsonArray ids = array(req, "couponIdList");
        if (ids.size() == 0) return null;
        for (JsonObject c : usableCoupons(store, buyer, lines)) {
            if (ids.get(0).getAsString().equals(text(c, "couponId"))) return c;
        }
        throw new ShopServer.ApiError("22005", "优惠券不可用");
    }

    @SuppressWarnings("unchecked")
    private static JsonObject subject(Store store, JsonObject coupon) {
        return ((Map<String, JsonObject>) store.areas.get("mine.subjects")).get(text(coupon, "couponSubjectId"));
    }

    private static double couponValue(Store store, JsonObject coupon) {
        return Double.parseDouble(text(subject(store, coupon), "bankNote"));
    }

    /** A new order of one supplier's lines, unpaid (60), with the fields of both the list and the detail bean. */
    private static JsonObject newOrder(Store store, String orderId, String buyer, List<JsonObject> lines, JsonObject address, String remarks) {
        long now = System.currentTimeMillis();
        JsonArray goods = new JsonArray();
        double fee = 0;
        int number = 0;
        String supplierId = null;
        for (JsonObject line : lines) {
            JsonObject[] found = AreaBrowse.sku(store, text(line, "goodsAttributeId"));
            JsonObject g = found[0], sku = found[1];
            supplierId = text(g, "supplierId");
            int quantity = intOf(text(line, "quantity"));
            double each = sku.get("salePrice").getAsDouble();
            JsonObject attr = new JsonObject();
            attr.addProperty("attributeName", "规格");
            attr.addProperty("attributeItemId", text(sku, "skuId"));
            attr.addProperty("attributeItemName", text(sku, "attrs").isEmpty() ? text(g, "goodsSpec") : text(sku, "attrs"));
            JsonArray attrs = new JsonArray();
            attrs.add(attr);
            JsonObject og = new JsonObject();
            og.addProperty("orderGoodsId", orderId + goods.size());
            og.addProperty("orderId", orderId);
            og.addProperty("goodsId", text(g, "goodsId"));
            og.addProperty("goodsAttrId", text(sku, "skuId"));
            og.addProperty("goodsName", text(g, "goodsName"));
            og.addProperty("goodsImg", text(g, "goodsThumb"));
            og.addProperty("goodsThumb", text(g, "goodsThumb"));
            og.addProperty("goodsNum", String.valueOf(quantity));
            og.addProperty("supplierId", supplierId);
            og.addProperty("supplyPrice", each);
            og.addProperty("retailPrice", each);
            og.addProperty("afsAbleGoodsNum", quantity);
            og.addProperty("isOrderServiceAllowed", 1);
            og.add("goodsAttributeV2", attrs);
            goods.add(og);
            fee += each * quantity;
            number += quantity;
        }
        JsonObject group = new JsonObject();
        group.add("orderGoods", goods);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject stage = new JsonObject();
        stage.addProperty("orderId", intOf(orderId));
        stage.addProperty("paymentStage", 1);
        stage.addProperty("payFee", round(fee));
        stage.addProperty("orderFee", round(fee));
        stage.addProperty("startPayTime", 0); // epoch millis (the detail's OrderPayStageBean reads a long); 0: no window
        stage.addProperty("endPayTime", 0);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", orderId);
        o.addProperty("orderNumber", "YC" + orderId);
        o.addProperty("userId", buyer);
        o.addProperty("userType", "2");
        o.addProperty("supplierId", supplierId);
        o.add("supplier", supplier(store, supplierId));
        o.addProperty("customerServicePhone", text(supplier(store, supplierId), "customerServicePhone"));
        o.addProperty("status", 60);
        o.addProperty("orderStatus", "0");
        o.addProperty("payFee", round(fee));
        o.addProperty("goodsFee", round(fee));
        o.addProperty("deliverFee", 0);
        o.addProperty("taxFee", 0);
        o.addProperty("goodsCount", String.valueOf(number));
        o.addProperty("goodsCategoryCount", String.valueOf(lines.size()));
        o.addProperty("giftGoodsCount", "0");
        o.addProperty("invoiceStatus", "0");
        o.addProperty("commentStatus", "0");
        o.addProperty("canAdditional", false);
        o.addProperty("orderRemarks", remarks == null ? "" : remarks);
        o.addProperty("createTime", now);
        o.addProperty("updateTime", now);
        o.add("orderPayStage", stage);
        o.add("orderActivityItemGoods", groups);
        o.add("orderAddress", orderAddress(orderId, address));
        o.addProperty("deleted", false);
        return o;
    }

    /** The order's invoice (OrderInvoice) as the supplier item of the create request chose it (invoiceContent 1 or 2: its name), or null. */
    private static JsonObject invoice(String orderId, JsonObject item) {
        if (text(item, "invoiceType").isEmpty()) return null;
        JsonObject invoice = new JsonObject();
        invoice.addProperty("orderId", orderId);
        invoice.addProperty("invoiceType", text(item, "invoiceType"));
        invoice.addProperty("invoiceClient", text(item, "invoiceClient"));
        invoice.addProperty("invoiceContentId", text(item, "invoiceContent"));
        invoice.addProperty("invoiceContent", "1".equals(text(item, "invoiceContent")) ? "商品明细" : "2".equals(text(item, "invoiceContent")) ? "商品类别" : "");
        return invoice;
    }

    /** The invoice a supplier item of the confirm request carries (SupplierItem, as the app's invoice sheet passed it), or null. */
    private static JsonObject chosenInvoice(JsonObject item) {
        if (text(item, "invoiceType").isEmpty()) return null;
        JsonObject invoice = new JsonObject();
        for (String key : new String[]{"invoiceStatus", "invoiceType", "invoiceClient", "invoiceContent", "taxPoint", "remarks",
                "taxpayerId", "telphone", "address", "bankName", "bankAccount", "taxRegistration", "businessLicence"}) {
            if (item.has(key)) invoice.add(key, item.get(key));
        }
        invoice.addProperty("isPass", true);
        return invoice;
    }

    private static JsonObject orderAddress(String orderId, JsonObject address) {
        if (address == null) return null;
        JsonObject a = new JsonObject();
        a.addProperty("orderId", orderId);
        for (String key : new String[]{"userId", "userType", "userName", "userTel", "userPhone", "address", "areaId",
                "fullPath", "postCode", "email", "isDefault"}) {
            a.addProperty(key, text(address, key));
        }
        return a;
    }

    /** The order as the app sees it (without the stand-in's own fields). */
    private static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("deleted");
        v.remove("remindCount");
        return v;
    }

    static JsonObject order(Map<String, JsonObject> orders, String buyer, String orderId) {
        JsonObject o = orders.get(orderId);
        if (o == null || !buyer.equals(text(o, "userId")) || o.get("deleted").getAsBoolean())
            throw new ShopServer.ApiError("404", "订单不存在");
        return o;
    }

    private static void move(JsonObject o, int from, int to, String refusal) {
        if (o.get("status").getAsInt() != from) throw new ShopServer.ApiError("21004", refusal);
        o.addProperty("status", to);
        o.addProperty("updateTime", System.currentTimeMillis());
    }

    private static int statusOf(String filterType) {
        switch (filterType) {
            case "10":
                return 60;
            case "21":
                return 70;
            case "22":
                return 80;
            case "30":
                return 90;
            default:
                return 0;
        }
    }

    private static boolean matches(JsonObject o, String keyword) {
        if (text(o, "orderNumber").contains(keyword)) return true;
        for (JsonElement g : o.getAsJsonArray("orderActivityItemGoods")) {
            for (JsonElement og : g.getAsJsonObject().getAsJsonArray("orderGoods")) {
                if (text(og.getAsJsonObject(), "goodsName").contains(keyword)) return true;
            }
        }
        return false;
    }

    // ---------------- addresses ----------------

    /** Copies the AddAddr fields of the request onto the address; name, phone, area and detail are required. */
    private static void fill(Store store, JsonObject a, ShopServer.Req req) {
        String phone = req.require("userPhone").trim();
        if (!phone.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "联系电话格式不正确");
        String areaId = req.require("areaId");
        a.addProperty("userName", req.require("userName"));
        a.addProperty("userPhone", phone);
        a.addProperty("address", req.require("address"));
        a.addProperty("email", req.param("email") == null ? "" : req.param("email"));
        a.addProperty("postCode", req.param("postCode") == null ? "" : req.param("postCode"));
        a.addProperty("userTel", req.param("userTel") == null ? "" : req.param("userTel"));
        a.addProperty("isDefault", "1".equals(req.param("isDefault")) ? "1" : "0");
        if (!areaId.equals(text(a, "areaId"))) {
            String path = areaPath(store.seed("areaTree"), areaId, "");
            if (path == null) path = "";
            a.addProperty("areaId", areaId);
            a.addProperty("_area_full_path_", path);
            a.addProperty("area_full_path_", path);
        }
        a.addProperty("fullPath", text(a, "_area_full_path_") + text(a, "address"));
    }

    /** The names from the top of seed areaTree down to the area (e.g. "北京市北京市"), or null. */
    private static String areaPath(JsonElement node, String areaId, String above) {
        if (node == null || !node.isJsonObject()) return null;
        JsonObject n = node.getAsJsonObject();
        String here = "0".equals(text(n, "id")) ? above : above + text(n, "name");
        if (areaId.equals(text(n, "id"))) return here;
        if (n.has("children")) {
            for (JsonElement c : n.getAsJsonArray("children")) {
                String found = areaPath(c, areaId, here);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void makeDefault(List<JsonObject> list, JsonObject chosen) {
        for (JsonObject a : list) a.addProperty("isDefault", a == chosen ? "1" : "0");
    }

    private static JsonObject find(List<JsonObject> list, String addressId) {
        for (JsonObject a : list) if (addressId.equals(text(a, "addressId"))) return a;
        throw new ShopServer.ApiError("404", "地址不存在");
    }

    /** The address of that id, else the default one, else null. */
    private static JsonObject address(List<JsonObject> list, String addressId) {
        if (list == null) return null;
        if (addressId != null && !addressId.isEmpty() && !"null".equals(addressId)) {
            for (JsonObject a : list) if (addressId.equals(text(a, "addressId"))) return a;
            throw new ShopServer.ApiError("21003", "收货地址不存在");
        }
        return defaultAddress(list);
    }

    private static JsonObject defaultAddress(List<JsonObject> list) {
        if (list == null) return null;
        for (JsonObject a : list) if ("1".equals(text(a, "isDefault"))) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------------- helpers ----------------

    /** The businessId of the logged-in buyer; 401 otherwise. */
    static String buyer(Store store, ShopServer.Req req) {
        return text(AreaAccount.buyer(store, req), "businessId");
    }

    private static JsonObject supplier(Store store, String supplierId) {
        JsonObject s = store.find("suppliers", "supplierId", supplierId);
        return s == null ? new JsonObject() : s;
    }

    static JsonArray array(ShopServer.Req req, String name) {
        if (req.data != null && req.data.isJsonObject()) {
            JsonElement e = req.data.getAsJsonObject().get(name);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        }
        return new JsonArray();
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int intOf(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
