/*
 * Registers the buyer-side handlers for what follows an order: payment requests, shipment
 * tracking, after-sale requests and order comments, all on the ShopServer and all answered from
 * in-memory state. Each handler first resolves the logged-in buyer with AreaBuy.buyer, then works
 * on entries of store.areas: "buy.orders" and "buy.addresses" from AreaBuy, the supplier side's
 * JsonObject under "supplier", and the "after.payments" map and "after.comments" list that
 * register creates. These entries must exist by the time a request arrives, because the handlers
 * cast and use them without null checks. A handler that needs both locks takes store.areas first
 * and then the supplier object, while onAfs takes only the supplier object. After-sale requests
 * are written into the supplier side's "afs" array, so the supplier handlers see the same objects.
 */
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static shopstub.AreaBuy.array;
import static shopstub.AreaBuy.buyer;
import static shopstub.AreaBuy.intOf;
import static shopstub.AreaBuy.money;
import static shopstub.AreaBuy.round;
import static shopstub.AreaBuy.text;
import static shopstub.AreaSupplier.array;

/**
 * Part of the shop API stand-in server (stubs/server): what comes after placing an order, on the buyer's side —
 * paying (the payment ways of an order type and the payment request), the order's logistics, after-sale requests
 * (what can be applied for, reasons, refund amount, apply, list, detail, negotiation record, cancel, send the
 * return's logistics, confirm receipt of goods sent back, add to a refused request or ask the platform to step in,
 * where a refund's money goes), evaluating a received order's goods (the form, submit, what is left to evaluate,
 * my comments, a comment's detail with its replies and "useful" marks, a reply's thread, following a comment up once, changing it
 * once) — answered from the in-memory state.
 * <p>
 * State: orders are AreaBuy's (store.areas "buy.orders"). Payment requests are kept in store.areas
 * "after.payments" (paymentId -> request); the payment apps (Alipay, WeChat) are hosts that can't be had, so
 * nothing here ever marks an order paid. Shipments of an order come from seed.json "orderDelivers"
 * (orderId -> list). Comments are kept in store.areas "after.comments" (a list; a comment holds its follow-up
 * "additional", its "replies" and who marked it useful, "praisedBy"). After-sale requests are the supplier side's (store.areas "supplier", array "afs", see
 * AreaSupplierMore), so both sides see the same request: a buyer's request carries "businessId", and the order it
 * is about is copied into the supplier side's "orders" (in that side's shape) when it is not there yet.
 * <p>
 * After-sale statuses and types are the supplier side's (AreaSupplierMore): 10 applied, 15 added to by the buyer
 * after a refusal, 30 refused, 40 waiting for the buyer's return, 60 return sent, 70 refunded / to send back,
 * 80 sent back, 90 closed, 100 done; serviceType 1 exchange, 2 repair, 3 refund only, 4 return and refund. The app's applyServiceType is 1 repair, 2 exchange,
 * 3 refund (SupplierGoodsBean.getApplyServiceType); with the goods received (isReceiveGoods 1) a refund is a
 * return and refund.
 * <p>
 * Errors: 400 missing field or bad value, 401 not logged in, 403 not the buyer's own reply, 404 no such item,
 * 21004 the order's (or the comment's) state does not allow it, 22001 the after-sale request is not at that step, 22002 more goods than can be applied for.
 */
public class AreaAfterSale {

    private static final String BB = "/business";
    private static final AtomicInteger IDS = new AtomicInteger(62000);

    public static void register(ShopServer server) {
        Store store = server.store;
        Map<String, JsonObject> payments = new LinkedHashMap<>();
        store.areas.put("after.payments", payments);
        registerComments(server, store);

        // ---------------- pay ----------------

        // CarPresenter.getPaymentOrderType: the payment ways of an order type (RsPayOrderType list).
        server.on("GET", BB + "/payment-channels/order-type/{type}", req -> {
            buyer(store, req);
            JsonArray list = new JsonArray();
            list.add(payType("1", "B-1001-1001"));
            list.add(payType("2", "B-1001-2001"));
            if ("1".equals(req.group(1))) list.add(payType("3", "B-1001-3001"));
            return list;
        });

        // CarPresenter.paymentBusinessRequest: RqAppPayData {orderIds, type 1 Alipay / 2 WeChat / 3 offline,
        // paymentChannelKey, payAmount, orderPayStage}. Only unpaid orders (60) of the buyer; with a points mall key
        // (B-4001-*, PayActivity modes 2 and 3) the buyer's points orders waiting for their cash part (0, AreaMoney).
        // Alipay and WeChat get the string their SDK takes (paymentInfo); offline gets the bank account to remit to (an object).
        server.on("POST", "/mpay/payment/business/request.json", req -> {
            String buyer = buyer(store, req);
            String type = req.require("type");
            boolean points = String.valueOf(req.param("paymentChannelKey")).startsWith("B-4001-");
            @SuppressWarnings("unchecked") // taken before store.areas: AreaMoney holds its users while it takes store.areas
            JsonArray pointsOrders = points ? AreaMoney.user(store, store.seed("money").getAsJsonObject(),
                    (Map<String, JsonObject>) store.areas.get("money.users"), req).getAsJsonArray("cpsOrders") : null;
            JsonArray ids = array(req, "orderIds");
            if (ids.size() == 0) throw new ShopServer.ApiError("400", "缺少参数: orderIds");
            synchronized (store.areas) {
                double total = 0;
                for (JsonElement id : ids) {
                    JsonObject o = points ? pointsOrder(pointsOrders, id.getAsString()) : AreaBuy.order(orders(store), buyer, id.getAsString());
                    if (o.get("status").getAsInt() != (points ? 0 : 60)) throw new ShopServer.ApiError("21004", "订单已支付或已关闭");
                    total += o.get(points ? "cashPayFee" : "payFee").getAsDouble();
                }
                String paymentId = String.valueOf(IDS.incrementAndGet());
                String tradeNo = "P" + paymentId;
                JsonObject data = new JsonObject();
                data.addProperty("paymentId", paymentId);
                data.addProperty("isApplyLjlpayAccount", 1);
                switch (type) {
                    case "1":
                    case "2":
                        data.addProperty("paymentInfo", sdkPaymentInfo(type, tradeNo, total));
                        break;
                    case "3":
                        JsonObject bank = new JsonObject();
                        bank.addProperty("tradeNo", tradeNo);
                        bank.addProperty("userName", "示例汽配平台有限公司");
                        bank.addProperty("bankName", "示例银行北京分行");
                        bank.addProperty("bankAccount", "6222000000000000001");
                        bank.addProperty("bankNo", "102100000001");
                        bank.addProperty("notice", "请在汇款备注中填写识别码<font color=\"#DD2828\">" + tradeNo + "</font>，共¥" + money(total));
                        data.add("paymentInfo", bank);
                        break;
                    default:
                        throw new ShopServer.ApiError("400", "不支持的支付方式");
                }
                JsonObject p = new JsonObject();
                p.add("orderIds", ids.deepCopy());
                p.addProperty("type", type);
                p.addProperty("amount", money(total));
                p.addProperty("status", "unpaid");
                payments.put(paymentId, p);
                return Reply.one(data);
            }
        });

        // ---------------- logistics ----------------

        // IntegralMallPresenter.getOrderLogisListInfo: the shipments of an order (RsLogisticsDataBean.data), from
        // seed "orderDelivers"; none before the order is sent.
        server.on("POST", "/mapi/logistics/deliverySplit/findByOrder/orderId_{orderId}.json", req -> {
            String buyer = buyer(store, req);
            JsonArray list = new JsonArray();
            synchronized (store.areas) {
                JsonObject o = AreaBuy.order(orders(store), buyer, req.group(1));
                if (o.get("status").getAsInt() < 80 && o.get("status").getAsInt() != 40) return Reply.one(list);
                JsonElement delivers = store.seed("orderDelivers");
                if (!delivers.isJsonObject() || !delivers.getAsJsonObject().has(req.group(1))) return Reply.one(list);
                for (JsonElement e : delivers.getAsJsonObject().getAsJsonArray(req.group(1))) {
                    list.add(shipment(o, e.getAsJsonObject()));
                }
            }
            return Reply.one(list);
        });

        // ---------------- after-sale ----------------

        // AfterSalePresenter.getAfsServiceListByOrderGoodsId: what can be applied for on one ordered goods (AfsApplyBean):
        // nothing before the order is sent or once all of it is under after-sale.
        server.on("POST", "/mapi/order/afs/service/listByOrderGoodsId.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject o = AreaBuy.order(orders(store), buyer, req.require("orderId"));
                JsonObject g = orderGoods(o, req.require("orderGoodsId"));
                JsonObject items = new JsonObject();
                for (String key : new String[]{"orderGoodsId", "orderId", "goodsId", "goodsAttrId", "goodsName", "goodsImg",
                        "goodsThumb", "goodsNum", "afsAbleGoodsNum"}) items.addProperty(key, text(g, key));
                items.addProperty("supplyPrice", g.get("supplyPrice").getAsDouble());
                JsonArray able = new JsonArray();
                if (afsAllowed(o) && g.get("afsAbleGoodsNum").getAsInt() > 0) {
                    able.add(applyable("3", "退货退款", g));
                    able.add(applyable("1", "换货/维修", g));
                }
                items.add("orderAfsApplyable", able);
                items.add("orderGoodsReturnTypes", new JsonArray());
                JsonObject data = new JsonObject();
                data.add("items", items);
                return Reply.one(data);
            }
        });

        // orderAfsReasons: the reasons to choose from (RsOrderAfsReason list), seed "afsReasons".
        server.on("GET", BB + "/order-afs/reasons", req -> {
            buyer(store, req);
            return store.list("afsReasons");
        });

        // orderAfsCalcReturnAmount: the refund of returnGoodsNum of an ordered goods (RsReturnAmountBean).
        server.on("GET", BB + "/order-afs/calc/return-amount", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject g = buyerGoods(store, buyer, req.require("orderGoodsId"))[1];
                int n = number(req.require("returnGoodsNum"), g);
                JsonObject r = new JsonObject();
                r.addProperty("orderGoodsId", intOf(text(g, "orderGoodsId")));
                r.addProperty("returnGoodsNum", n);
                r.addProperty("returnAmount", round(n * g.get("supplyPrice").getAsDouble()));
                return r;
            }
        });

        // orderAddress: the order's delivery address (UserAddress), where exchanged/repaired goods go back to.
        server.on("GET", BB + "/order-address/order-goods-id/{orderGoodsId}", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject o = buyerGoods(store, buyer, req.group(1))[0];
                JsonObject a = o.get("orderAddress").isJsonObject() ? o.getAsJsonObject("orderAddress").deepCopy() : new JsonObject();
                @SuppressWarnings("unchecked")
                Map<String, List<JsonObject>> addresses = (Map<String, List<JsonObject>>) store.areas.get("buy.addresses");
                for (JsonObject mine : addresses.getOrDefault(buyer, new ArrayList<>())) {
                    if (text(mine, "fullPath").equals(text(a, "fullPath"))) return mine.deepCopy(); // the address book's entry
                }
                return a;
            }
        });

        // orderAfsDetailApply: RqAfterSaleInInBean {orderGoodsId, applyGoodsNum, applyServiceType, isReceiveGoods,
        // serviceReasonId, desc, afsImagePaths, userAddressId}; answers the new request's serviceId.
        server.on("POST", BB + "/order-afs/apply", req -> {
            String buyer = buyer(store, req);
            JsonObject supplierState = (JsonObject) store.areas.get("supplier");
            synchronized (store.areas) {
                synchronized (supplierState) {
                    JsonObject[] found = buyerGoods(store, buyer, req.require("orderGoodsId"));
                    JsonObject o = found[0], g = found[1];
                    if (!afsAllowed(o)) throw new ShopServer.ApiError("21004", "订单未发货，不能申请售后");
                    int n = number(req.require("applyGoodsNum"), g);
                    JsonObject reason = store.find("afsReasons", "reasonId", req.require("serviceReasonId"));
                    if (reason == null) throw new ShopServer.ApiError("400", "请选择售后原因");
                    String desc = req.require("desc");
                    String type;
                    switch (req.require("applyServiceType")) {
                        case "1": type = "2"; break;
                        case "2": type = "1"; break;
                        case "3": type = "1".equals(req.param("isReceiveGoods")) ? "4" : "3"; break;
                        default: throw new ShopServer.ApiError("400", "不支持的售后类型");
                    }
                    mirrorOrder(store, supplierState, o, buyer);
                    String serviceId = String.valueOf(IDS.incrementAndGet());
                    JsonObject afs = new JsonObject();
                    afs.addProperty("serviceId", serviceId);
                    afs.addProperty("serviceNumber", "AS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + serviceId);
                    afs.addProperty("supplierId", text(o, "supplierId"));
                    afs.addProperty("businessId", buyer);
                    afs.addProperty("orderId", text(o, "orderId"));
                    afs.addProperty("orderGoodsId", text(g, "orderGoodsId"));
                    afs.addProperty("goodsNum", n);
                    afs.addProperty("serviceType", type);
                    afs.addProperty("status", "10");
                    afs.addProperty("amount", "3".equals(type) || "4".equals(type) ? money(n * g.get("supplyPrice").getAsDouble()) : "0.00");
                    afs.addProperty("reason", text(reason, "reason") + "：" + desc);
                    afs.addProperty("applyTime", time(System.currentTimeMillis()));
                    afs.addProperty("createTime", System.currentTimeMillis());
                    JsonArray images = new JsonArray();
                    for (JsonElement e : array(req, "afsImagePaths")) images.add(e.getAsString());
                    afs.add("images", images);
                    afs.add("records", new JsonArray());
                    if (!supplierState.has("afs")) supplierState.add("afs", new JsonArray());
                    supplierState.getAsJsonArray("afs").add(afs);
                    g.addProperty("afsAbleGoodsNum", g.get("afsAbleGoodsNum").getAsInt() - n);
                    return serviceId;
                }
            }
        });

        // orderAfsList: the buyer's after-sale requests, newest first (RsAfterSaleListDataBeanRs, a pager).
        server.on("GET", BB + "/order-afs/list", req -> {
            String buyer = buyer(store, req);
            JsonObject supplierState = (JsonObject) store.areas.get("supplier");
            JsonArray items = new JsonArray();
            synchronized (supplierState) {
                List<JsonObject> mine = mine(supplierState, buyer);
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JsonObject afs = mine.get(i);
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"serviceId", "serviceNumber"}) item.addProperty(key, text(afs, key));
                    item.addProperty("serviceCreateTime", afs.has("createTime") ? afs.get("createTime").getAsLong() : 0L);
                    item.addProperty("statusStr", statusStr(afs));
                    item.addProperty("serviceTypeStr", AreaSupplierMore.typeStr(text(afs, "serviceType")));
                    item.addProperty("supplierName", supplierName(store, text(afs, "supplierId")));
                    item.add("orderGoodsVOS", AreaSupplierMore.afsGoods(supplierState, afs));
                    items.add(item);
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // orderAfsDetail: one request (SupplierServiceDetailData), with the supplier's return address once agreed.
        onAfs(server, "GET", "/order-afs/detail", "serviceId", (req, afs, supplierState) -> {
            JsonObject order = AreaSupplierMore.order(supplierState, text(afs, "orderId"));
            JsonObject d = new JsonObject();
            for (String key : new String[]{"serviceId", "serviceNumber", "serviceType", "status", "amount", "reason", "applyTime"})
                d.addProperty(key, text(afs, key));
            d.addProperty("statusStr", statusStr(afs));
            d.addProperty("serviceTypeStr", AreaSupplierMore.typeStr(text(afs, "serviceType")));
            d.addProperty("orderNumber", text(order, "orderNumber"));
            d.addProperty("supplierName", supplierName(store, text(afs, "supplierId")));
            d.add("images", afs.has("images") ? afs.get("images").deepCopy() : new JsonArray());
            d.add("orderGoodsVOS", AreaSupplierMore.afsGoods(supplierState, afs));
            JsonObject im = new JsonObject();
            im.addProperty("userName", "s" + text(afs, "supplierId"));
            im.addProperty("nickName", supplierName(store, text(afs, "supplierId")));
            d.add("imAccount", im);
            JsonObject supplierInfo = new JsonObject(); // the buyer's 在线沟通 asks for the supplier's chat account by its id
            supplierInfo.addProperty("supplierId", text(afs, "supplierId"));
            supplierInfo.addProperty("supplierName", supplierName(store, text(afs, "supplierId")));
            d.add("supplierInfo", supplierInfo);
            JsonObject returnAddress = supplierAddress(supplierState, text(afs, "supplierAddressId"));
            if (returnAddress != null && !"30".equals(text(afs, "status"))) d.add("orderAfsSupplierReturnAddrVO", returnAddress);
            if (order.has("orderAddress")) d.add("businessAddressInfo", order.get("orderAddress").deepCopy());
            // the supplier has two days to answer a request, the buyer two days to send a return back
            String status = text(afs, "status");
            if ("10".equals(status) || "15".equals(status) || "40".equals(status))
                d.addProperty("deadlineTime", (afs.has("createTime") ? afs.get("createTime").getAsLong() : System.currentTimeMillis()) + 2 * 24 * 3600 * 1000L);
            return d;
        });

        // orderAfsConsultation: the negotiation record (SupplierServiceRecordData list), the application first.
        onAfs(server, "GET", "/order-afs/consultation", "serviceId", (req, afs, supplierState) -> AreaSupplierMore.consultation(afs));

        // orderAfsCancel: the buyer withdraws a request not yet refunded or sent back; its goods can be applied for again.
        server.on("PUT", BB + "/order-afs/cancel", req -> {
            String buyer = buyer(store, req);
            JsonObject supplierState = (JsonObject) store.areas.get("supplier");
            synchronized (store.areas) {
                synchronized (supplierState) {
                    JsonObject afs = afs(supplierState, buyer, req.require("serviceId"));
                    String status = text(afs, "status");
                    if (!"10".equals(status) && !"15".equals(status) && !"30".equals(status) && !"40".equals(status) && !"60".equals(status))
                        throw new ShopServer.ApiError("22001", "售后单不能取消");
                    afs.addProperty("status", "90");
                    AreaSupplierMore.log(afs, "买家取消申请", "");
                    Map<String, JsonObject> orders = orders(store);
                    JsonObject o = orders.get(text(afs, "orderId"));
                    if (o != null && buyer.equals(text(o, "userId"))) {
                        JsonObject g = orderGoods(o, text(afs, "orderGoodsId"));
                        g.addProperty("afsAbleGoodsNum", g.get("afsAbleGoodsNum").getAsInt() + intOf(text(afs, "goodsNum")));
                    }
                    return null;
                }
            }
        });

        // orderAfsDeliversDeliver: RsOrderAfsDeliversDeliver {expressCompanyId, expressNo, serviceId} - the buyer sends
        // the goods back once the supplier agreed (40); the supplier then confirms receipt (AreaSupplierMore confirmBack).
        onAfs(server, "POST", "/order-afs-delivers/deliver", "serviceId", (req, afs, supplierState) -> {
            String expressNo = req.require("expressNo").trim();
            String companyId = req.require("expressCompanyId");
            JsonObject company = null;
            for (JsonElement e : array(supplierState, "expressCompanies")) {
                if (companyId.equals(text(e.getAsJsonObject(), "expressId"))) company = e.getAsJsonObject();
            }
            if (company == null) throw new ShopServer.ApiError("400", "物流公司不存在");
            if (!"40".equals(text(afs, "status"))) throw new ShopServer.ApiError("22001", "售后单不是待退货状态");
            afs.addProperty("returnExpressCompanyName", text(company, "expressCompanyName"));
            afs.addProperty("returnExpressPhone", text(company, "expressPhone"));
            afs.addProperty("returnExpressNo", expressNo);
            afs.addProperty("returnSendTime", time(System.currentTimeMillis()));
            afs.addProperty("status", "60");
            AreaSupplierMore.log(afs, "买家已退货", text(company, "expressCompanyName") + " " + expressNo);
            return null;
        });

        // orderAfsLogistics: the return the buyer sent back, or once the supplier sent goods back (80) that one
        // (SupplierLogisticData), as the supplier side shows it, with the address it goes to (orderAfsAddrVO).
        onAfs(server, "GET", "/order-afs/logistics", "serviceId", (req, afs, supplierState) -> {
            JsonObject l = AreaSupplierMore.afsLogistics(afs, AreaSupplierMore.afsGoods(supplierState, afs));
            l.add("orderAfsAddrVO", "80".equals(text(afs, "status"))
                    ? AreaSupplierMore.order(supplierState, text(afs, "orderId")).get("orderAddress").deepCopy()
                    : supplierAddress(supplierState, text(afs, "supplierAddressId")));
            return l;
        });

        // orderAfsConfirmReceive: the buyer received the exchanged/repaired goods the supplier sent back (80 -> 100).
        onAfs(server, "PUT", "/order-afs/confirm-receive", "orderServiceId", (req, afs, supplierState) -> {
            if (!"80".equals(text(afs, "status"))) throw new ShopServer.ApiError("22001", "商家尚未发货");
            afs.addProperty("status", "100");
            AreaSupplierMore.log(afs, "买家确认收货", "售后完成");
            return null;
        });

        // orderAfsApplyAgain / orderAfsApplyArbitrate: RqOrderAfsApplyHandlePOBean {orderServiceId, applyDesc,
        // applyImages} on a request the supplier refused (30). Adding to it puts it back before the supplier
        // (15, changed by the buyer); asking the platform to step in is noted once and keeps the refusal.
        for (String action : new String[]{"apply_again", "apply_arbitrate"}) {
            boolean again = "apply_again".equals(action);
            onAfs(server, "PUT", "/order-afs/" + action, "orderServiceId", (req, afs, supplierState) -> {
                String desc = req.require("applyDesc").trim();
                if (!"30".equals(text(afs, "status"))) throw new ShopServer.ApiError("22001", "售后单不是商家拒绝状态");
                if (again) {
                    afs.addProperty("status", "15");
                    afs.remove("arbitrate");
                    AreaSupplierMore.log(afs, "买家补充申请内容", desc);
                } else {
                    if (afs.has("arbitrate")) throw new ShopServer.ApiError("22001", "已申请平台介入，请等待处理");
                    afs.addProperty("arbitrate", desc);
                    AreaSupplierMore.log(afs, "买家申请平台介入", desc);
                }
                return "";
            });
        }

        // orderAfsRefundRecord: RsAfterSaleRefundBean {orderAfsId} - where the money of a refund goes
        // (SupplierCashReturnBean): all of it back to the card paid with, once the supplier agreed (40 with the
        // goods to return, 70 refunded); requests without a refund have no record.
        onAfs(server, "POST", "/order-afs/refund-record", "orderAfsId", (req, afs, supplierState) -> {
            String type = text(afs, "serviceType"), status = text(afs, "status");
            if (!"3".equals(type) && !"4".equals(type)) throw new ShopServer.ApiError("22001", "该售后单没有退款");
            boolean refunded = "70".equals(status) || "100".equals(status);
            JsonArray logs = new JsonArray();
            logs.add(refundLog("退款申请已提交，退款金额¥" + text(afs, "amount"), text(afs, "applyTime")));
            if ("40".equals(status) || "60".equals(status)) logs.add(refundLog("商家已同意，收到退货后退款", ""));
            if (refunded) logs.add(refundLog("商家已退款，退回原支付卡", ""));
            JsonObject r = new JsonObject();
            r.addProperty("refundFee", text(afs, "amount"));
            r.addProperty("moneyRefundFee", text(afs, "amount"));
            r.addProperty("redpktRefundFee", "¥0.00");
            r.add("orderAfsRefundRecordLogVOS", logs);
            return r;
        });
    }

    private static JsonObject refundLog(String content, String time) {
        JsonObject l = new JsonObject();
        l.addProperty("content", content);
        l.addProperty("recordTime", time.isEmpty() ? time(System.currentTimeMillis()) : time);
        return l;
    }

    // ---------------- evaluate ----------------

    private static void registerComments(ShopServer server, Store store) {
        List<JsonObject> comments = new ArrayList<>();
        store.areas.put("after.comments", comments);

        // EvaluatePresenters.commentCreateView: .../create/view/{commentTriggerType}/{orderId}.json - the form for a
        // received order (90): its goods, the tag groups of the five scores, the delivery to rate (RsCommentCreateBean).
        server.on("POST", "/mapi/comment/create/view/{type}/{orderId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject o = AreaBuy.order(orders(store), buyer, req.group(2));
                if (o.get("status").getAsInt() != 90) throw new ShopServer.ApiError("21004", "订单不是待评价状态");
                JsonObject trigger = new JsonObject();
                trigger.addProperty("commentTriggerType", intOf(req.group(1)));
                trigger.addProperty("orderType", 2000);
                trigger.addProperty("orderId", intOf(text(o, "orderId")));
                trigger.addProperty("orderGoodsId", 0);
                JsonArray goods = new JsonArray();
                for (JsonObject g : goodsOf(o)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("goodsId", intOf(text(g, "goodsId")));
                    c.addProperty("goodsName", text(g, "goodsName"));
                    c.addProperty("goodsImg", AreaStart.picture(server, text(g, "goodsImg"), text(g, "goodsName"))); // the form shows only the picture
                    c.addProperty("goodsThumb", text(g, "goodsThumb"));
                    c.addProperty("commentEntityId", text(g, "orderGoodsId"));
                    c.addProperty("commentEntityType", "3000");
                    c.addProperty("commentExtType", "9000");
                    c.addProperty("commentTriggerType", req.group(1));
                    goods.add(c);
                }
                JsonArray groups = tagGroups(new JsonArray());
                JsonObject deliver = new JsonObject();
                deliver.addProperty("commentEntityType", "6000");
                deliver.addProperty("commentEntityId", text(o, "orderId"));
                deliver.addProperty("commentExtType", "9000");
                JsonArray delivers = new JsonArray();
                delivers.add(deliver);
                JsonObject bean = new JsonObject();
                bean.add("commentTriggerVO", trigger);
                bean.add("commentGoodsList", goods);
                bean.add("commentTagScoreGroupVos", groups);
                bean.add("orderCommentDeliverVos", delivers);
                return Reply.one(bean);
            }
        });

        // EvaluatePresenters.commentCreate: RqSentBeanV2 {orderType, orderId, commentItems: [{commentEntityId,
        // commentEntityType 3000 goods / 7000 store / 6000 delivery, score, anonymous, content, commentItemExtImages,
        // commentTags}]}. Every goods of the order, the store and the delivery get a score 1-5; a goods rated 3 or
        // less needs a text. The order is then done (100).
        server.on("POST", BB + "/comment", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject o = AreaBuy.order(orders(store), buyer, req.require("orderId"));
                if (o.get("status").getAsInt() != 90) throw new ShopServer.ApiError("21004", "订单不是待评价状态");
                JsonArray items = array(req, "commentItems");
                int storeScore = 0, deliverScore = 0;
                List<JsonObject> rated = new ArrayList<>();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    int score = intOf(text(item, "score"));
                    switch (text(item, "commentEntityType")) {
                        case "7000": storeScore = score; break;
                        case "6000": deliverScore = score; break;
                        case "3000":
                            if (score < 1 || score > 5) throw new ShopServer.ApiError("400", "请给商品评分");
                            String content = "null".equals(text(item, "content")) ? "" : text(item, "content"); // the app sends "null" for no text
                            if (score <= 3 && content.trim().isEmpty()) throw new ShopServer.ApiError("400", "请填写评价内容");
                            rated.add(item);
                            break;
                        default: throw new ShopServer.ApiError("400", "不支持的评价对象");
                    }
                }
                if (storeScore < 1 || storeScore > 5) throw new ShopServer.ApiError("400", "请选择店铺评分");
                if (deliverScore < 1 || deliverScore > 5) throw new ShopServer.ApiError("400", "请选择物流评分");
                List<JsonObject> goods = goodsOf(o);
                if (rated.size() != goods.size()) throw new ShopServer.ApiError("400", "请评价订单的全部商品");
                for (JsonObject item : rated) {
                    JsonObject g = null;
                    for (JsonObject og : goods) if (text(og, "orderGoodsId").equals(text(item, "commentEntityId"))) g = og;
                    if (g == null) throw new ShopServer.ApiError("404", "订单商品不存在");
                    JsonObject c = new JsonObject();
                    c.addProperty("commentId", IDS.incrementAndGet());
                    c.addProperty("businessId", buyer);
                    c.addProperty("orderId", text(o, "orderId"));
                    c.addProperty("orderCreateTime", o.get("createTime").getAsLong());
                    c.addProperty("goodsId", intOf(text(g, "goodsId")));
                    c.addProperty("goodsName", text(g, "goodsName"));
                    c.addProperty("goodsImage", text(g, "goodsThumb"));
                    c.addProperty("orderGoodsId", text(g, "orderGoodsId"));
                    c.add("goodsAttrVals", attrVals(g));
                    c.addProperty("score", intOf(text(item, "score")));
                    String content = text(item, "content");
                    c.addProperty("content", "null".equals(content) ? "" : content);
                    c.addProperty("anonymous", intOf(text(item, "anonymous")));
                    c.add("tags", array(item, "commentTags").deepCopy());
                    JsonArray images = new JsonArray();
                    for (JsonElement im : array(item, "commentItemExtImages")) {
                        JsonObject image = new JsonObject();
                        image.addProperty("sourcePath", text(im.getAsJsonObject(), "imageUrl"));
                        images.add(image);
                    }
                    c.add("images", images);
                    c.addProperty("storeScore", storeScore);
                    c.addProperty("deliverScore", deliverScore);
                    c.addProperty("createTime", System.currentTimeMillis());
                    comments.add(c);
                }
                o.addProperty("status", 100);
                o.addProperty("commentStatus", "1");
                return "";
            }
        });

        // EvaluatePresenters.commentSuccessView: what is left to evaluate (CommentSuccessBean): the goods of the
        // buyer's received orders; no follow-up comments here.
        server.on("POST", "/mapi/comment/success/view.json", req -> {
            String buyer = buyer(store, req);
            JsonArray left = new JsonArray();
            synchronized (store.areas) {
                for (JsonObject o : orders(store).values()) {
                    if (!buyer.equals(text(o, "userId")) || o.get("deleted").getAsBoolean() || o.get("status").getAsInt() != 90) continue;
                    for (JsonObject g : goodsOf(o)) {
                        JsonObject n = new JsonObject();
                        n.addProperty("goodsImg", text(g, "goodsThumb"));
                        n.add("goodsAttrVals", attrVals(g));
                        n.addProperty("goodsId", intOf(text(g, "goodsId")));
                        n.addProperty("goodsName", text(g, "goodsName"));
                        n.addProperty("orderId", intOf(text(o, "orderId")));
                        left.add(n);
                    }
                }
            }
            JsonObject additional = new JsonObject();
            additional.addProperty("page", 1);
            additional.addProperty("totalCount", 0);
            additional.addProperty("limit", 50);
            additional.add("items", new JsonArray());
            JsonObject bean = new JsonObject();
            bean.add("additionalList", additional);
            bean.add("notCommentGoodsList", left);
            return Reply.one(bean);
        });

        // EvaluatePresenters.commentAdditionalView: .../additional/view/{commentTriggerType}/{commentId}.json - the
        // goods of one of the buyer's comments to follow up (RsZuiPingBean.data); a comment is followed up once.
        server.on("POST", "/mapi/comment/additional/view/{type}/{commentId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject c = comment(comments, buyer, req.group(2));
                if (c.has("additional")) throw new ShopServer.ApiError("21004", "该评价已追评");
                JsonObject d = new JsonObject();
                d.addProperty("goodsId", c.get("goodsId").getAsInt());
                d.addProperty("goodsName", text(c, "goodsName"));
                d.addProperty("goodsThumb", text(c, "goodsImage"));
                d.addProperty("goodsImg", text(c, "goodsImage"));
                d.addProperty("commentTriggerType", intOf(req.group(1)));
                d.addProperty("commentItemId", c.get("commentId").getAsInt());
                d.addProperty("commentEntityType", 3000);
                d.addProperty("commentExtType", 9000);
                d.addProperty("commentEntityId", intOf(text(c, "orderGoodsId")));
                JsonArray list = new JsonArray();
                list.add(d);
                return Reply.one(list);
            }
        });

        // EvaluatePresenters.commentAdditionalComment: RqZuiPingBean {commentItemBos: [{id, content, anonymous,
        // commentItemImages, commentTriggerType, commentEntityType}]} - each a follow-up with text, of a comment
        // of the buyer's not followed up yet.
        server.on("POST", "/mapi/comment/additional/comment.json", req -> {
            String buyer = buyer(store, req);
            JsonArray items = array(req, "commentItemBos");
            if (items.size() == 0) throw new ShopServer.ApiError("400", "缺少参数: commentItemBos");
            synchronized (store.areas) {
                List<JsonObject[]> todo = new ArrayList<>();
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject c = comment(comments, buyer, text(item, "id"));
                    String content = text(item, "content").trim();
                    if (content.isEmpty()) throw new ShopServer.ApiError("400", "请填写追评内容");
                    if (c.has("additional")) throw new ShopServer.ApiError("21004", "该评价已追评");
                    JsonObject more = new JsonObject();
                    long days = (System.currentTimeMillis() - c.get("createTime").getAsLong()) / (24 * 3600 * 1000L);
                    more.addProperty("text", days == 0 ? "当天追评" : days + "天后追评");
                    more.addProperty("content", content);
                    more.addProperty("createTime", System.currentTimeMillis());
                    more.addProperty("gap", String.valueOf(days));
                    JsonArray images = new JsonArray();
                    for (JsonElement im : array(item, "commentItemImages")) images.add(im.deepCopy());
                    more.add("commentImageVos", images);
                    todo.add(new JsonObject[]{c, more});
                }
                for (JsonObject[] t : todo) t[0].add("additional", t[1]);
                return Reply.one("追评成功");
            }
        });

        // EvaluatePresenters.commentDetail: {page, limit} - a comment (RsCommentDetailBean): the detail and its replies,
        // oldest first (RsCommentDetailRepliesBean); a reader may delete the replies they wrote. The goods detail's
        // comments (seed.json "goodsComments") open here too.
        server.on("POST", "/mapi/comment/detail/{commentId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject c = keptComment(store, comments, req.group(1));
                JsonArray replies = new JsonArray();
                for (JsonElement e : array(c, "replies")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    r.addProperty("delete", buyer.equals(text(r, "writer")));
                    r.remove("writer");
                    replies.add(r);
                }
                JsonObject bean = new JsonObject();
                bean.add("detail", commentDetail(store, c, buyer));
                bean.add("replies", ShopServer.page(replies, req.intParam("page", 1), req.intParam("limit", 20)));
                bean.add("badComment", new JsonArray());
                bean.addProperty("isAbleToAdd", buyer.equals(text(c, "businessId")) && !c.has("additional"));
                return Reply.one(bean);
            }
        });

        // EvaluatePresenters.commentSaveReply: {id (the reply answered, 0 for the comment itself), commentItemId (the
        // comment), content} - a reply under a comment, by any logged-in buyer.
        server.on("POST", "/mapi/comment/saveReply.json", req -> {
            String buyer = buyer(store, req);
            JsonObject account = store.user(req);
            synchronized (store.areas) {
                JsonObject c = keptComment(store, comments, req.require("commentItemId"));
                String content = req.require("content").trim();
                if (content.isEmpty() || "null".equals(content)) throw new ShopServer.ApiError("400", "请输入回复内容");
                String target = req.param("id") == null ? "0" : req.param("id");
                JsonObject answered = null;
                for (JsonElement e : array(c, "replies")) if (target.equals(text(e.getAsJsonObject(), "id"))) answered = e.getAsJsonObject();
                if (!"0".equals(target) && answered == null) throw new ShopServer.ApiError("404", "回复不存在");
                JsonObject r = new JsonObject();
                r.addProperty("id", IDS.incrementAndGet());
                r.addProperty("replyTargetId", intOf(target));
                r.addProperty("replyTargetType", answered == null ? "comment" : "reply");
                if (answered != null) r.addProperty("replyTargetName", text(answered, "nickName"));
                r.addProperty("replyUserId", intOf(buyer));
                r.addProperty("replyUserType", 1);
                r.addProperty("content", content);
                r.addProperty("praiseNum", 0);
                r.addProperty("nickName", text(account, "nickName"));
                r.addProperty("avatar", text(account, "avatar"));
                r.addProperty("isAbleReply", 1);
                r.addProperty("createTime", System.currentTimeMillis());
                r.addProperty("timeText", time(r.get("createTime").getAsLong()));
                r.addProperty("commentItemId", c.get("commentId").getAsInt());
                r.addProperty("floorHost", buyer.equals(text(c, "businessId")));
                r.addProperty("writer", buyer);
                if (!c.has("replies")) c.add("replies", new JsonArray());
                c.getAsJsonArray("replies").add(r);
                return Reply.one("回复成功");
            }
        });

        // EvaluatePresenters.commentReplyDetail: {replyId, page, limit} - a reply's thread (RsCommentReplyDetailBean):
        // the reply and, oldest first, the replies answering it or an answer in its thread; isAbleReply as its own.
        server.on("POST", "/mapi/comment/reply/detail.json", req -> {
            String buyer = buyer(store, req);
            String replyId = req.require("replyId");
            synchronized (store.areas) {
                for (JsonObject c : comments) {
                    JsonObject head = null;
                    List<String> thread = new ArrayList<>();
                    JsonArray answers = new JsonArray();
                    for (JsonElement e : array(c, "replies")) {
                        JsonObject r = e.getAsJsonObject();
                        if (head == null && replyId.equals(text(r, "id"))) {
                            head = r;
                            thread.add(replyId);
                        } else if (head != null && thread.contains(text(r, "replyTargetId"))) {
                            thread.add(text(r, "id"));
                            JsonObject a = r.deepCopy();
                            a.addProperty("delete", buyer.equals(text(r, "writer")));
                            a.remove("writer");
                            answers.add(a);
                        }
                    }
                    if (head == null) continue;
                    JsonObject bean = new JsonObject();
                    bean.addProperty("commentItemId", c.get("commentId").getAsInt());
                    bean.addProperty("nickName", text(head, "nickName"));
                    bean.addProperty("avatar", text(head, "avatar"));
                    bean.addProperty("content", text(head, "content"));
                    bean.addProperty("score", c.get("score").getAsInt());
                    bean.addProperty("isAbleReply", head.get("isAbleReply").getAsInt());
                    bean.addProperty("createTime", head.get("createTime").getAsLong());
                    bean.add("replies", ShopServer.page(answers, req.intParam("page", 1), req.intParam("limit", 20)));
                    return Reply.one(bean);
                }
                throw new ShopServer.ApiError("404", "回复不存在");
            }
        });

        // EvaluatePresenters.commentDeleteReply: a reply, by the buyer who wrote it.
        server.on("POST", "/mapi/comment/delete/reply/{replyId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                for (JsonObject c : comments) {
                    JsonArray replies = array(c, "replies");
                    for (int i = 0; i < replies.size(); i++) {
                        JsonObject r = replies.get(i).getAsJsonObject();
                        if (!req.group(1).equals(text(r, "id"))) continue;
                        if (!buyer.equals(text(r, "writer"))) throw new ShopServer.ApiError("403", "只能删除自己的回复");
                        replies.remove(i);
                        return Reply.one("删除成功");
                    }
                }
                throw new ShopServer.ApiError("404", "回复不存在");
            }
        });

        // EvaluatePresenters.commentPraiseCreate: .../praise/create/{type}/{commentId}.json - the buyer's "useful" on a
        // comment, on and off again.
        server.on("POST", "/mapi/comment/praise/create/{type}/{commentId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject c = anyComment(comments, req.group(2));
                if (!c.has("praisedBy")) c.add("praisedBy", new JsonArray());
                JsonArray by = c.getAsJsonArray("praisedBy");
                if (!by.remove(new com.google.gson.JsonPrimitive(buyer))) by.add(buyer);
                return Reply.one(by.contains(new com.google.gson.JsonPrimitive(buyer)) ? "点赞成功" : "已取消点赞");
            }
        });

        // EvaluatePresenters.commentViewUpdate: the form to change one of the buyer's comments (RsCommentViewBean).
        server.on("POST", "/mapi/comment/view/update/{commentId}.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject c = comment(comments, buyer, req.group(1));
                if (!modifiable(c, buyer)) throw new ShopServer.ApiError("21004", "该评价不能再修改");
                JsonObject goods = new JsonObject();
                goods.addProperty("goodsId", c.get("goodsId").getAsInt());
                goods.addProperty("goodsName", text(c, "goodsName"));
                goods.addProperty("goodsImg", text(c, "goodsImage"));
                goods.addProperty("goodsThumb", text(c, "goodsImage"));
                goods.addProperty("commentEntityId", text(c, "orderGoodsId"));
                goods.addProperty("commentEntityType", "3000");
                goods.addProperty("commentExtType", "9000");
                goods.addProperty("commentTriggerType", "1000");
                goods.addProperty("commentItemId", c.get("commentId").getAsInt());
                JsonObject bean = new JsonObject();
                bean.addProperty("id", c.get("commentId").getAsInt());
                bean.addProperty("score", c.get("score").getAsInt());
                bean.addProperty("content", text(c, "content"));
                bean.add("commentTagScoreGroupVos", tagGroups(array(c, "tags")));
                bean.add("commentImageVos", c.get("images").deepCopy());
                bean.add("commentGoodsInfoVo", goods);
                return Reply.one(bean);
            }
        });

        // EvaluatePresenters.commentUpdate: RqSentUpdateBean {id, score, content, commentTags, commentItemImages,
        // anonymous} - changes the comment once (BaseHeadDateResult {commentItemId}); a score of 3 or less needs a text.
        server.on("POST", "/mapi/comment/update.json", req -> {
            String buyer = buyer(store, req);
            synchronized (store.areas) {
                JsonObject c = comment(comments, buyer, req.require("id"));
                if (!modifiable(c, buyer)) throw new ShopServer.ApiError("21004", "该评价不能再修改");
                int score = intOf(req.require("score"));
                String content = "null".equals(req.param("content")) || req.param("content") == null ? "" : req.param("content").trim();
                if (score < 1 || score > 5) throw new ShopServer.ApiError("400", "请给商品评分");
                if (score <= 3 && content.isEmpty()) throw new ShopServer.ApiError("400", "请填写评价内容");
                c.addProperty("score", score);
                c.addProperty("content", content);
                c.addProperty("anonymous", intOf(req.param("anonymous")));
                c.add("tags", array(req, "commentTags").deepCopy());
                JsonArray images = new JsonArray();
                for (JsonElement im : array(req, "commentItemImages")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("sourcePath", text(im.getAsJsonObject(), "sourcePath"));
                    images.add(image);
                }
                c.add("images", images);
                c.addProperty("modified", System.currentTimeMillis());
                JsonObject r = new JsonObject();
                r.addProperty("commentItemId", text(c, "commentId"));
                return Reply.one(r);
            }
        });

        // EvaluatePresenters.myCommentsAdditionList: {page} - the buyer's comments not followed up yet (RsMyZuiPingBean).
        server.on("POST", "/mapi/comment/myComments/addition/list.json", req -> {
            String buyer = buyer(store, req);
            JsonArray items = new JsonArray();
            synchronized (store.areas) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (!buyer.equals(text(c, "businessId")) || c.has("additional")) continue;
                    JsonObject image = new JsonObject();
                    image.addProperty("sourcePath", text(c, "goodsImage"));
                    JsonObject item = new JsonObject();
                    item.add("image", image);
                    item.add("goodsAttrVals", c.get("goodsAttrVals").deepCopy());
                    item.addProperty("goodsId", c.get("goodsId").getAsInt());
                    item.addProperty("goodsName", text(c, "goodsName"));
                    item.addProperty("commentItemId", c.get("commentId").getAsInt());
                    items.add(item);
                }
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // EvaluatePresenters.commentMyCommentsList: {serialNumber, page, limit} - the buyer's comments, newest first
        // (MyCommentsBean); tag 0 all, 1 with pictures; no serialNumber: all.
        server.on("POST", "/mapi/comment/myComments/list.json", req -> {
            String buyer = buyer(store, req);
            JsonObject account = store.user(req);
            String tag = req.param("serialNumber");
            JsonArray items = new JsonArray();
            JsonArray withImages = new JsonArray();
            synchronized (store.areas) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (!buyer.equals(text(c, "businessId"))) continue;
                    boolean hasImages = c.getAsJsonArray("images").size() > 0;
                    if (hasImages) {
                        JsonObject s = new JsonObject();
                        s.addProperty("goodsId", text(c, "goodsId"));
                        s.addProperty("goodsName", text(c, "goodsName"));
                        s.addProperty("commentItemId", c.get("commentId").getAsInt());
                        s.add("image", c.getAsJsonArray("images").get(0).deepCopy());
                        withImages.add(s);
                    }
                    if ("1".equals(tag) && !hasImages) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"commentId", "goodsId", "goodsName", "goodsImage", "score", "content", "createTime"})
                        item.add(key, c.get(key).deepCopy());
                    item.add("goodsAttrVals", c.get("goodsAttrVals").deepCopy());
                    item.add("images", c.get("images").deepCopy());
                    item.addProperty("_order_create_time_", c.get("orderCreateTime").getAsLong());
                    item.addProperty("_user_nick_name_", c.get("anonymous").getAsInt() == 1 ? "匿名用户" : text(account, "nickName"));
                    item.addProperty("_user_avatar_", text(account, "avatar"));
                    JsonObject more = c.has("additional") ? c.getAsJsonObject("additional") : null;
                    item.addProperty("additionalTrigger", more == null ? 1 : 0); // one follow-up per comment
                    if (more != null) item.add("aditionalComments", more.deepCopy());
                    item.addProperty("isAbleToModify", modifiable(c, buyer) ? 1 : 0);
                    JsonArray praisedBy = array(c, "praisedBy");
                    item.addProperty("praiseCount", praisedBy.size());
                    item.addProperty("praiseId", praisedBy.contains(new com.google.gson.JsonPrimitive(buyer)) ? 1 : 0);
                    item.addProperty("commentCount", array(c, "replies").size());
                    items.add(item);
                }
            }
            JsonArray tags = new JsonArray();
            String[] names = {"全部评价", "有图评价"};
            for (int i = 0; i < names.length; i++) {
                JsonObject t = new JsonObject();
                t.addProperty("serialNumber", i);
                t.addProperty("name", names[i]);
                tags.add(t);
            }
            JsonObject bean = new JsonObject();
            bean.add("commentList", ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
            bean.addProperty("nickName", text(account, "nickName"));
            bean.addProperty("avatar", text(account, "avatar"));
            bean.add("tags", tags);
            bean.add("sysCommentGoods", withImages);
            return Reply.one(bean);
        });
    }

    /** The tag groups of the five scores (CommentTagScoreGroupVosBean list), the chosen tag ids selected. */
    private static JsonArray tagGroups(JsonArray chosen) {
        JsonArray groups = new JsonArray();
        String[][] tags = {{"质量差", "发货慢"}, {"质量一般", "包装破损"}, {"一般"}, {"质量不错", "发货快"}, {"质量好", "发货快", "包装完好"}};
        int id = 1;
        for (int score = 1; score <= 5; score++) {
            JsonArray vos = new JsonArray();
            for (String t : tags[score - 1]) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", id);
                tag.addProperty("score", score);
                tag.addProperty("selected", chosen.contains(new com.google.gson.JsonPrimitive(id++)) ? 1 : 0);
                tag.addProperty("contentType", t);
                vos.add(tag);
            }
            JsonObject group = new JsonObject();
            group.addProperty("score", score);
            group.add("commentTagVos", vos);
            groups.add(group);
        }
        return groups;
    }

    /** The account that wrote the kept comment, or null (a seed comment of nobody's). */
    static JsonObject writer(Store store, JsonObject c) {
        JsonObject writer = null;
        for (JsonElement e : store.accounts()) {
            if (!text(c, "businessId").isEmpty() && text(c, "businessId").equals(text(e.getAsJsonObject(), "businessId"))) writer = e.getAsJsonObject();
        }
        return writer;
    }

    /** The comment as the detail shows it (RsCommentDetailBean.DetailBean); what only its writer may do, for the writer. */
    private static JsonObject commentDetail(Store store, JsonObject c, String reader) {
        JsonObject writer = writer(store, c);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"commentId", "goodsId", "goodsName", "goodsImage", "createTime", "content", "score"})
            d.add(key, c.get(key).deepCopy());
        d.add("goodsAttrVals", c.get("goodsAttrVals").deepCopy());
        d.add("images", c.get("images").deepCopy());
        d.addProperty("_order_create_time_", c.get("orderCreateTime").getAsLong());
        d.addProperty("_user_nick_name_", c.get("anonymous").getAsInt() == 1 ? "匿名用户" : text(writer == null ? c : writer, writer == null ? "_user_nick_name_" : "nickName"));
        d.addProperty("_user_avatar_", text(writer == null ? c : writer, writer == null ? "_user_avatar_" : "avatar"));
        if (c.has("additional")) d.add("aditionalComments", c.get("additional").deepCopy());
        JsonArray praisedBy = array(c, "praisedBy");
        d.addProperty("praiseId", praisedBy.contains(new com.google.gson.JsonPrimitive(reader)) ? 1 : 0);
        d.addProperty("praiseCount", praisedBy.size());
        d.addProperty("commentCount", array(c, "replies").size());
        d.addProperty("isAbleToModify", modifiable(c, reader) ? 1 : 0);
        d.addProperty("isCollect", false);
        d.addProperty("favoriteCount", 0);
        return d;
    }

    /** A comment can be changed once, by its writer, before it is followed up. */
    private static boolean modifiable(JsonObject c, String buyer) {
        return buyer.equals(text(c, "businessId")) && !c.has("modified") && !c.has("additional");
    }

    /** Any comment by its id; 404 otherwise. */
    private static JsonObject anyComment(List<JsonObject> comments, String commentId) {
        for (JsonObject c : comments) if (commentId.equals(text(c, "commentId"))) return c;
        throw new ShopServer.ApiError("404", "评价不存在");
    }

    /**
     * A kept comment by its id, or one of the goods detail's (seed.json "goodsComments", no order or writer account)
     * kept from its first use on; 404 otherwise.
     */
    private static JsonObject keptComment(Store store, List<JsonObject> comments, String commentId) {
        for (JsonObject c : comments) if (commentId.equals(text(c, "commentId"))) return c;
        JsonObject seed = store.find("goodsComments", "commentId", commentId);
        if (seed == null) throw new ShopServer.ApiError("404", "评价不存在");
        JsonObject g = store.find("goods", "goodsId", text(seed, "goodsId"));
        JsonObject c = seed.deepCopy();
        c.addProperty("businessId", "");
        c.addProperty("orderId", "");
        c.addProperty("orderCreateTime", seed.get("_order_create_time_").getAsLong());
        c.addProperty("goodsName", text(g, "goodsName"));
        c.addProperty("goodsImage", text(g, "goodsThumb"));
        c.addProperty("orderGoodsId", "");
        c.addProperty("anonymous", 0);
        comments.add(c);
        return c;
    }

    /** The buyer's comment by its id; 404 otherwise. */
    private static JsonObject comment(List<JsonObject> comments, String buyer, String commentId) {
        JsonObject c = anyComment(comments, commentId);
        if (!buyer.equals(text(c, "businessId"))) throw new ShopServer.ApiError("404", "评价不存在");
        return c;
    }

    private static List<JsonObject> goodsOf(JsonObject order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement group : order.getAsJsonArray("orderActivityItemGoods")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderGoods")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    // ---------------- pay ----------------

    /** The string the pay SDK of the type takes: WeChat's pay request (2), else Alipay's order string. */
    static String sdkPaymentInfo(String type, String tradeNo, double total) {
        if (!"2".equals(type)) return "app_id=2016000000000000&biz_content={\"out_trade_no\":\"" + tradeNo
                + "\",\"total_amount\":\"" + money(total) + "\"}&method=alipay.trade.app.pay&sign=stub";
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx0000000000000000");
        wx.addProperty("partnerid", "1000000000");
        wx.addProperty("prepayid", "wx" + tradeNo);
        wx.addProperty("noncestr", tradeNo);
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        // The sign is the fixed text "stub", not one computed from these fields with a merchant
        // key as WeChat Pay requires, so the WeChat pay SDK cannot complete a real payment with
        // this request.
        wx.addProperty("sign", "stub");
        return wx.toString();
    }

    private static JsonObject payType(String type, String key) {
        JsonObject t = new JsonObject();
        t.addProperty("paymentType", type);
        t.addProperty("paymentChannelKey", key);
        return t;
    }

    // ---------------- logistics ----------------

    /** RsLogisticsItemBean of one seed shipment {expressName, expressNo, traces: [{context, minutesAgo}]}, newest first. */
    private static JsonObject shipment(JsonObject order, JsonObject d) {
        JsonObject company = new JsonObject();
        company.addProperty("expressName", text(d, "expressName"));
        JsonArray splits = new JsonArray();
        for (JsonElement group : order.getAsJsonArray("orderActivityItemGoods")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderGoods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                s.addProperty("orderGoodId", text(g, "orderGoodsId"));
                s.addProperty("orderGoodName", text(g, "goodsName"));
                s.addProperty("orderGoodThumb", text(g, "goodsThumb"));
                s.addProperty("goodsNum", intOf(text(g, "goodsNum")));
                splits.add(s);
            }
        }
        JsonArray details = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : d.getAsJsonArray("traces")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("expressNo", text(d, "expressNo"));
            item.addProperty("context", text(t, "context"));
            item.addProperty("signStatus", text(t, "signStatus"));
            item.addProperty("time", now - intOf(text(t, "minutesAgo")) * 60000L);
            details.add(item);
        }
        JsonObject address = order.get("orderAddress").isJsonObject() ? order.getAsJsonObject("orderAddress") : new JsonObject();
        JsonObject s = new JsonObject();
        s.addProperty("expressNo", text(d, "expressNo"));
        s.add("expressCompany", company);
        s.addProperty("receiverAddress", "[收货地址]" + text(address, "fullPath"));
        s.addProperty("resultStateStr", text(d, "state"));
        s.add("orderDeliverSplits", splits);
        s.add("logisticsDetails", details);
        return s;
    }

    // ---------------- after-sale ----------------

    private static boolean afsAllowed(JsonObject order) {
        int status = order.get("status").getAsInt();
        return status == 80 || status == 90 || status == 100;
    }

    private static JsonObject applyable(String type, String name, JsonObject g) {
        JsonObject a = new JsonObject();
        a.addProperty("serviceType", type);
        a.addProperty("serviceName", name);
        a.addProperty("applyableNum", text(g, "afsAbleGoodsNum"));
        a.add("orderGoodsRefundTypes", new JsonArray());
        return a;
    }

    /** A count of goods between 1 and what can still be applied for; 22002 otherwise. */
    private static int number(String value, JsonObject g) {
        int n = intOf(value);
        int able = g.get("afsAbleGoodsNum").getAsInt();
        if (n < 1) throw new ShopServer.ApiError("400", "申请数量不能小于1");
        if (n > able) throw new ShopServer.ApiError("22002", "最多可申请" + able + "件");
        return n;
    }

    /** Copies the buyer's order into the supplier side's orders (that side's shape) unless it is there already. */
    private static void mirrorOrder(Store store, JsonObject supplierState, JsonObject o, String buyer) {
        for (JsonElement e : array(supplierState, "orders")) {
            if (text(o, "orderId").equals(text(e.getAsJsonObject(), "orderId"))) return;
        }
        JsonArray goods = new JsonArray();
        for (JsonElement group : o.getAsJsonArray("orderActivityItemGoods")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderGoods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject attr = new JsonObject();
                attr.addProperty("orderGoodsId", text(g, "orderGoodsId"));
                StringBuilder name = new StringBuilder();
                for (JsonElement a : g.getAsJsonArray("goodsAttributeV2")) name.append(text(a.getAsJsonObject(), "attributeItemName"));
                attr.addProperty("attr", name.toString());
                attr.addProperty("goodsFee", money(g.get("supplyPrice").getAsDouble()));
                attr.addProperty("goodsNum", text(g, "goodsNum"));
                attr.addProperty("deliveredNum", intOf(text(g, "goodsNum")));
                JsonArray attrs = new JsonArray();
                attrs.add(attr);
                JsonObject sg = new JsonObject();
                sg.addProperty("goodsId", text(g, "goodsId"));
                sg.addProperty("goodsName", text(g, "goodsName"));
                sg.addProperty("goodsImage", text(g, "goodsThumb"));
                sg.add("attrs", attrs);
                goods.add(sg);
            }
        }
        JsonObject address = o.get("orderAddress").isJsonObject() ? o.getAsJsonObject("orderAddress") : new JsonObject();
        JsonObject a = new JsonObject();
        a.addProperty("addressId", text(address, "orderId"));
        a.addProperty("userName", text(address, "userName"));
        a.addProperty("userPhone", text(address, "userPhone"));
        a.addProperty("address", text(address, "fullPath"));
        JsonObject account = null;
        for (JsonElement e : store.accounts()) if (buyer.equals(text(e.getAsJsonObject(), "businessId"))) account = e.getAsJsonObject();
        JsonObject so = new JsonObject();
        so.addProperty("orderId", text(o, "orderId"));
        so.addProperty("supplierId", text(o, "supplierId"));
        so.addProperty("orderNumber", text(o, "orderNumber"));
        so.addProperty("orderStatus", text(o, "status"));
        so.addProperty("createTime", time(o.get("createTime").getAsLong()));
        so.addProperty("payType", "在线支付");
        so.addProperty("payTime", time(o.get("createTime").getAsLong()));
        for (String key : new String[]{"expressFee", "taxFee", "couponFee", "supplierCouponFee", "platformCouponFee", "redPacketFee"})
            so.addProperty(key, "0.00");
        so.addProperty("message", text(o, "orderRemarks"));
        so.addProperty("isCanUpdateAmount", "0");
        so.addProperty("buyerIm", "b" + buyer);
        so.addProperty("buyerName", account == null ? "" : text(account, "nickName"));
        so.add("orderAddress", a);
        so.add("goods", goods);
        so.add("delivers", new JsonArray());
        if (!supplierState.has("orders")) supplierState.add("orders", new JsonArray());
        supplierState.getAsJsonArray("orders").add(so);
    }

    /** The buyer's requests: made by the buyer, or (seed ones) on an order of the buyer's (buyerIm "b"+businessId). */
    static List<JsonObject> mine(JsonObject supplierState, String buyer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(supplierState, "afs")) {
            JsonObject afs = e.getAsJsonObject();
            String owner = text(afs, "businessId");
            if (owner.isEmpty()) {
                JsonObject order = null;
                for (JsonElement oe : array(supplierState, "orders")) {
                    if (text(afs, "orderId").equals(text(oe.getAsJsonObject(), "orderId"))) order = oe.getAsJsonObject();
                }
                owner = order == null ? "" : text(order, "buyerIm").replaceFirst("^b", "");
            }
            if (buyer.equals(owner)) list.add(afs);
        }
        return list;
    }

    interface AfsHandler {
        Object handle(ShopServer.Req req, JsonObject afs, JsonObject supplierState);
    }

    /** Serves BB + path on one of the logged-in buyer's after-sale requests (its id in the field), under the supplier side's lock. */
    private static void onAfs(ShopServer server, String method, String path, String idField, AfsHandler handler) {
        server.on(method, BB + path, req -> {
            String buyer = buyer(server.store, req);
            JsonObject supplierState = (JsonObject) server.store.areas.get("supplier");
            synchronized (supplierState) {
                return handler.handle(req, afs(supplierState, buyer, req.require(idField)), supplierState);
            }
        });
    }

    private static JsonObject afs(JsonObject supplierState, String buyer, String serviceId) {
        for (JsonObject afs : mine(supplierState, buyer)) if (serviceId.equals(text(afs, "serviceId"))) return afs;
        throw new ShopServer.ApiError("404", "售后单不存在");
    }

    private static JsonObject supplierAddress(JsonObject supplierState, String addressId) {
        for (JsonElement e : array(supplierState, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!addressId.isEmpty() && addressId.equals(text(a, "addressId"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"addressId", "areaId", "areaFullPath", "address", "userName", "userPhone"})
                    o.addProperty(key, text(a, key));
                return o;
            }
        }
        return null;
    }

    /** The status as the buyer reads it. */
    private static String statusStr(JsonObject afs) {
        String type = text(afs, "serviceType");
        switch (text(afs, "status")) {
            case "10":
            case "15":
                return "待商家审核";
            case "30":
                return "商家已拒绝";
            case "40":
                return "商家已同意，请退货";
            case "60":
                return "已退货，待商家收货";
            case "70":
                return "1".equals(type) || "2".equals(type) ? "商家已收货，待发回" : "已退款";
            case "80":
                return "商家已发货";
            case "100":
                return "售后完成";
            default:
                return "售后已关闭";
        }
    }

    // ---------------- orders ----------------

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> orders(Store store) {
        return (Map<String, JsonObject>) store.areas.get("buy.orders");
    }

    /** The attribute values of an order's goods (its goodsAttributeV2 items' names). */
    private static JsonArray attrVals(JsonObject orderGoods) {
        JsonArray attrs = new JsonArray();
        for (JsonElement a : orderGoods.getAsJsonArray("goodsAttributeV2")) attrs.add(text(a.getAsJsonObject(), "attributeItemName"));
        return attrs;
    }

    /** One of the buyer's points mall orders (AreaMoney's "cpsOrders"); 404 otherwise. */
    private static JsonObject pointsOrder(JsonArray orders, String orderId) {
        for (JsonElement e : orders) if (orderId.equals(text(e.getAsJsonObject(), "orderId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "订单不存在");
    }

    private static JsonObject orderGoods(JsonObject order, String orderGoodsId) {
        for (JsonElement group : order.getAsJsonArray("orderActivityItemGoods")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderGoods")) {
                if (orderGoodsId.equals(text(e.getAsJsonObject(), "orderGoodsId"))) return e.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError("404", "订单商品不存在");
    }

    /** {order, ordered goods} of an orderGoodsId among the buyer's orders; 404 otherwise. */
    private static JsonObject[] buyerGoods(Store store, String buyer, String orderGoodsId) {
        for (JsonObject o : orders(store).values()) {
            if (!buyer.equals(text(o, "userId")) || o.get("deleted").getAsBoolean()) continue;
            for (JsonElement group : o.getAsJsonArray("orderActivityItemGoods")) {
                for (JsonElement e : group.getAsJsonObject().getAsJsonArray("orderGoods")) {
                    if (orderGoodsId.equals(text(e.getAsJsonObject(), "orderGoodsId"))) return new JsonObject[]{o, e.getAsJsonObject()};
                }
            }
        }
        throw new ShopServer.ApiError("404", "订单商品不存在");
    }

    // ---------------- helpers ----------------

    private static String supplierName(Store store, String supplierId) {
        JsonObject s = store.find("suppliers", "supplierId", supplierId);
        return s == null ? "" : text(s, "supplierName");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
