package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static shopstub.AreaSupplier.array;
import static shopstub.AreaSupplier.millis;
import static shopstub.AreaSupplier.money;
import static shopstub.AreaSupplier.num;
import static shopstub.AreaSupplier.supplierId;
import static shopstub.AreaSupplier.text;

/**
 * Part of the shop API stand-in server (stubs/server): more of the supplier side (<base>/supplier/...), next to
 * AreaSupplier and sharing its state Store.areas["supplier"] (seed.json "supplierSide"): after-sale requests (afs),
 * goods and stock (a copy of the seed goods kept as state "goods"), finance (amounts, bills, withdraws, banks,
 * userBanks), messages (messageCats, messages, messageTopics) and the supplier's addresses.
 * Replies follow the app's beans in cn.miritra.yctone.supplier.bean and com.miritra.base.route.bean.
 * <p>
 * After-sale statuses: 10 applied, 15 changed by the buyer, 30 refused, 40 waiting for the buyer's return,
 * 60 return sent, 70 refunded (type 3/4) or to send back (type 1/2), 90 closed. serviceType 1 exchange, 2 repair,
 * 3 refund only, 4 return and refund. The list's status 10 pending (10, 15, 60), 20 in progress, 30 ended, 40 all.
 * <p>
 * Error bcodes: 400 missing field, 401 not logged in as supplier, 404 no such item, 10111 the request is not
 * waiting for that step, 10112 unknown address, 10113 negative stock, 10114 unknown bank, 10115 wrong SMS code.
 */
public class AreaSupplierMore {

    private static final String B = "/supplier";

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject state = (JsonObject) store.areas.get("supplier");
        if (!state.has("goods")) state.add("goods", store.list("goods"));
        for (String key : new String[]{"bills", "withdraws"}) {
            for (JsonElement e : array(state, key)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("createTime", System.currentTimeMillis() - num(o, "daysAgo") * 24L * 3600 * 1000);
            }
        }

        /* ------------------------------------------------ after-sale ------------------------------------------------ */

        // SupplierServicePresenter.orderAfs: PageData {page, limit, status}.
        server.on("GET", B + "/order-afs/list", req -> {
            String supplierId = supplierId(store, req);
            String filter = req.param("status");
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonObject afs : mine(state, "afs", supplierId)) {
                    if (!inFilter(filter, text(afs, "status"))) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"serviceId", "serviceNumber", "orderId"}) item.addProperty(key, text(afs, key));
                    item.addProperty("statusStr", statusStr(afs));
                    item.addProperty("serviceTypeStr", typeStr(text(afs, "serviceType")));
                    item.add("orderGoodsVOS", afsGoods(state, afs));
                    item.add("imAccount", imAccount(state, afs));
                    items.add(item);
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // orderAfsDetail: serviceId -> SupplierServiceDetailData.
        server.on("GET", B + "/order-afs/detail", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                JsonObject order = order(state, text(afs, "orderId"));
                JsonObject d = new JsonObject();
                for (String key : new String[]{"serviceId", "serviceNumber", "serviceType", "status", "amount", "reason", "applyTime"})
                    d.addProperty(key, text(afs, key));
                d.addProperty("statusStr", statusStr(afs));
                d.addProperty("serviceTypeStr", typeStr(text(afs, "serviceType")));
                d.addProperty("orderNumber", text(order, "orderNumber"));
                d.addProperty("supplierName", text(state.getAsJsonObject("profile"), "businessName"));
                d.add("images", afs.has("images") ? afs.get("images").deepCopy() : new JsonArray());
                d.add("orderGoodsVOS", afsGoods(state, afs));
                d.add("imAccount", imAccount(state, afs));
                d.add("supplierAddressInfo", defaultAddress(state, supplierId, "isDefaultReturnGoods"));
                JsonObject returnAddress = address(state, supplierId, text(afs, "supplierAddressId"));
                if (returnAddress != null) d.add("orderAfsSupplierReturnAddrVO", addressBean(returnAddress));
                d.add("businessAddressInfo", order.get("orderAddress").deepCopy());
                return d;
            }
        });

        // orderAfsCheck: CheckRequestData {checkResult "0" agree / "1" refuse, serviceId, supplierAddressId, checkRemark}.
        server.on("GET", B + "/order-afs/check", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                String result = req.require("checkResult");
                String remark = req.require("checkRemark");
                if (!"10".equals(text(afs, "status")) && !"15".equals(text(afs, "status")))
                    throw new ShopServer.ApiError("10111", "售后单不是待审核状态");
                String addressId = req.require("supplierAddressId");
                if (address(state, supplierId, addressId) == null) throw new ShopServer.ApiError("10112", "售后地址不存在");
                boolean agree = "0".equals(result);
                String type = text(afs, "serviceType");
                afs.addProperty("status", !agree ? "30" : "3".equals(type) ? "70" : "40");
                afs.addProperty("supplierAddressId", addressId);
                log(afs, agree ? "商家同意售后" : "商家拒绝售后", remark);
                return null;
            }
        });

        // confirmBack: the supplier received the returned goods (isReturnInvoice "1"/"0": the invoice came back).
        server.on("GET", B + "/order-afs/confirmBack", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                if (!"60".equals(text(afs, "status"))) throw new ShopServer.ApiError("10111", "售后单不是待收货状态");
                afs.addProperty("status", "70");
                afs.addProperty("isReturnInvoice", req.param("isReturnInvoice"));
                log(afs, "商家确认收货", "1".equals(req.param("isReturnInvoice")) ? "发票已退回" : "发票未退回");
                return null;
            }
        });

        // orderAfsRecord: the negotiation history (SupplierServiceRecordData).
        server.on("GET", B + "/order-afs/consultation", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                return consultation(afs(state, supplierId, req.require("serviceId")));
            }
        });

        // logistics: the buyer's return shipment, or once the supplier sent goods back (80) that one (SupplierLogisticData).
        server.on("GET", B + "/order-afs/logistics", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                return afsLogistics(afs, afsGoods(state, afs));
            }
        });

        // orderAfsDeliver: ServiceExpressData - the supplier sends the exchanged/repaired goods back (status 70, type 1/2).
        server.on("GET", B + "/order-afs/deliver", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                String type = text(afs, "serviceType");
                if (!"70".equals(text(afs, "status")) || !("1".equals(type) || "2".equals(type)))
                    throw new ShopServer.ApiError("10111", "售后单不是待发货状态");
                JsonObject courier = find(array(state, "expressCompanies"), "expressId", req.require("expressCompanyId"), "物流公司不存在");
                afs.addProperty("sendExpressCompanyName", text(courier, "expressCompanyName"));
                afs.addProperty("sendExpressPhone", text(courier, "expressPhone"));
                afs.addProperty("sendExpressNo", req.require("expressNo"));
                afs.addProperty("sendSendTime", time(System.currentTimeMillis()));
                afs.addProperty("status", "80");
                return null;
            }
        });

        // orderAfsReturnRecord: where the refund went (SupplierCashReturnBean).
        server.on("GET", B + "/order-afs/refund-record", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject afs = afs(state, supplierId, req.require("serviceId"));
                boolean refunded = "70".equals(text(afs, "status"));
                JsonObject r = new JsonObject();
                r.addProperty("refundFee", refunded ? text(afs, "amount") : "0.00");
                r.addProperty("moneyRefundFee", refunded ? text(afs, "amount") : "0.00");
                r.addProperty("redpktRefundFee", "0.00");
                r.add("orderAfsRefundRecordLogVOS", new JsonArray());
                return r;
            }
        });

        /* ------------------------------------------------ goods ------------------------------------------------ */

        // SupplierGoodsPresenter.goods: PageData {page, limit, isSale, goodsName} -> SupplierGoodsListData.
        server.on("GET", B + "/goods/pages", req -> {
            String supplierId = supplierId(store, req);
            String isSale = req.param("isSale");
            String name = req.param("goodsName");
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonObject g : mine(state, "goods", supplierId)) {
                    if (isSale != null && !isSale.equals(String.valueOf(num(g, "isSale")))) continue;
                    if (name != null && !name.isEmpty() && !text(g, "goodsName").contains(name)) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"goodsId", "goodsName", "goodsThumb", "saleCount"}) item.addProperty(key, text(g, key));
                    item.addProperty("isSale", String.valueOf(num(g, "isSale")));
                    item.addProperty("stock", String.valueOf(num(g, "stock")));
                    item.addProperty("supplyPriceDesc", "¥" + text(g, "supplyPrice"));
                    items.add(item);
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // shelves: SupplierShelvesData {goodsId, isSale}; data is the message the app shows.
        server.on("PUT", B + "/goods/shelves", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject g = goods(state, supplierId, req.require("goodsId"));
                boolean sale = "1".equals(req.require("isSale"));
                g.addProperty("isSale", sale ? 1 : 0);
                if (sale) g.addProperty("onSaleTime", System.currentTimeMillis()); // a store's 最新上架 (AreaBrowse)
                return sale ? "上架成功" : "下架成功";
            }
        });

        // stock: one row per sku (SupplierStockData / SupplierStockGoodsBean).
        server.on("GET", B + "/goods-stock", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject g = goods(state, supplierId, req.require("goodsId"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : array(g, "skus")) {
                    JsonObject sku = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsAttrId", text(sku, "skuId"));
                    row.addProperty("goodsAttrPrice", text(sku, "salePrice"));
                    String attrs = text(sku, "attrs");
                    row.addProperty("modelName", attrs == null || attrs.isEmpty() ? "默认" : attrs);
                    row.addProperty("stock", num(sku, "stock"));
                    rows.add(row);
                }
                JsonObject d = new JsonObject();
                d.addProperty("goodsId", text(g, "goodsId"));
                d.addProperty("goodsName", text(g, "goodsName"));
                d.add("goodsModelStocks", rows);
                return d;
            }
        });

        // update: SupplierStockUpdateData {goodsId, goodsModelStocks [{goodsAttrId, stock}]}; the goods' stock is the sum.
        server.on("PUT", B + "/goods-stock", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject g = goods(state, supplierId, req.require("goodsId"));
                JsonElement rows = req.data.getAsJsonObject().get("goodsModelStocks");
                if (rows == null || !rows.isJsonArray() || rows.getAsJsonArray().size() == 0)
                    throw new ShopServer.ApiError("400", "缺少参数: goodsModelStocks");
                for (JsonElement e : rows.getAsJsonArray()) {
                    if (num(e.getAsJsonObject(), "stock") < 0) throw new ShopServer.ApiError("10113", "库存不能小于0");
                    if (sku(g, text(e.getAsJsonObject(), "goodsAttrId")) == null) throw new ShopServer.ApiError("404", "规格不存在");
                }
                for (JsonElement e : rows.getAsJsonArray()) {
                    sku(g, text(e.getAsJsonObject(), "goodsAttrId")).addProperty("stock", num(e.getAsJsonObject(), "stock"));
                }
                int total = 0;
                for (JsonElement e : array(g, "skus")) total += num(e.getAsJsonObject(), "stock");
                g.addProperty("stock", total);
                return "库存调整保存成功";
            }
        });

        // goodsPreview: how buyers see the goods (GoodsPreviewData).
        server.on("GET", B + "/goods/{id}/preview", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject g = goods(state, supplierId, req.group(1));
                JsonObject d = new JsonObject();
                d.addProperty("goodsId", text(g, "goodsId"));
                d.addProperty("goodsName", text(g, "goodsName"));
                d.addProperty("goodsDesc", text(g, "briefIntroduction"));
                d.addProperty("goodsPrice", text(g, "salePrice"));
                d.addProperty("goodsSpec", text(g, "goodsSpec"));
                d.addProperty("moq", text(g, "moq"));
                d.addProperty("increment", text(g, "increment"));
                d.addProperty("hasLadderPrice", "0");
                d.add("goodsImages", g.has("goodsImages") ? g.get("goodsImages").deepCopy() : new JsonArray());
                JsonObject supplier = new JsonObject();
                supplier.addProperty("supplierId", supplierId);
                supplier.addProperty("supplierName", text(state.getAsJsonObject("profile"), "businessName"));
                d.add("supplierInfo", supplier);
                JsonArray attrs = array(g, "attrs");
                d.addProperty("isDoubleAttr", attrs.size() > 1 ? "1" : "0");
                if (attrs.size() > 0) d.addProperty("firstAttrName", text(attrs.get(0).getAsJsonObject(), "attributeName"));
                if (attrs.size() > 1) d.addProperty("secondAttrName", text(attrs.get(1).getAsJsonObject(), "attributeName"));
                // goodsAttr (GoodsPreviewAttrsBean): with two attributes one group per value of the first, else one
                // group; a group's goodsModels (GoodsPreviewModelsBean) are its skus
                java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
                for (JsonElement e : array(g, "skus")) {
                    JsonObject sku = e.getAsJsonObject();
                    JsonArray ids = array(sku, "attrIds");
                    String first = attrs.size() > 1 && ids.size() > 1 ? ids.get(0).getAsString() : "";
                    JsonObject group = groups.computeIfAbsent(first, k -> {
                        JsonObject n = new JsonObject();
                        n.addProperty("attrValueName", k.isEmpty() ? (attrs.size() > 0 ? text(attrs.get(0).getAsJsonObject(), "attributeName") : "")
                                : itemName(attrs.get(0).getAsJsonObject(), k));
                        n.add("goodsModels", new JsonArray());
                        return n;
                    });
                    JsonObject model = new JsonObject();
                    model.addProperty("goodsAttrId", text(sku, "skuId"));
                    model.addProperty("modelName", first.isEmpty() ? text(sku, "attrs")
                            : itemName(attrs.get(1).getAsJsonObject(), ids.get(1).getAsString()));
                    model.addProperty("goodsAttrPrice", text(sku, "salePrice"));
                    model.addProperty("stock", text(sku, "stock"));
                    model.addProperty("goodsSn", text(sku, "skuSn"));
                    group.getAsJsonArray("goodsModels").add(model);
                }
                JsonArray goodsAttr = new JsonArray();
                groups.values().forEach(goodsAttr::add);
                d.add("goodsAttr", goodsAttr);
                return d;
            }
        });

        /* ------------------------------------------------ finance ------------------------------------------------ */

        // SupplierFinanceManagerPresenter.amount: SupplierAmountBean; balance from the dashboard's finance block.
        server.on("GET", B + "/account-stat-amounts", req -> {
            supplierId(store, req);
            synchronized (state) {
                JsonObject a = state.getAsJsonObject("amounts").deepCopy();
                a.addProperty("balance", text(state.getAsJsonObject("finance"), "accountBalance"));
                return a;
            }
        });

        // billRecords: PageData {queryMonth (millis), payFundDirection 123 in / 321 out, fundAllocationType} -> SupplierBillInfoVOS.
        server.on("GET", B + "/bill-records/setted/month", req -> {
            supplierId(store, req);
            long month = Long.parseLong(req.require("queryMonth"));
            String direction = req.param("payFundDirection");
            String type = req.param("fundAllocationType");
            JsonArray items = new JsonArray();
            double in = 0, out = 0;
            synchronized (state) {
                for (JsonElement e : array(state, "bills")) {
                    JsonObject b = e.getAsJsonObject();
                    if (!"1".equals(text(b, "billStatus")) || !sameMonth(month, b.get("createTime").getAsLong())) continue;
                    if ("321".equals(text(b, "payFundDirection"))) out += dbl(b, "billAmount");
                    else in += dbl(b, "billAmount");
                    if (direction != null && !direction.equals(text(b, "payFundDirection"))) continue;
                    if (type != null && !type.equals(text(b, "fundAllocationType"))) continue;
                    items.add(bill(b));
                }
            }
            JsonObject d = new JsonObject();
            d.add("billRecordListVOS", ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
            d.addProperty("incomeAmount", money(in));
            d.addProperty("expendAmount", money(out));
            d.addProperty("withdrawProgressAmount", text(state.getAsJsonObject("amounts"), "withdrawProgressAmount"));
            d.addProperty("monthStr", new SimpleDateFormat("yyyy年MM月").format(new Date(month)));
            return d;
        });

        // unsetRecords: the bills not settled yet (billStatus 0) -> SupplierBillInfoData.
        server.on("GET", B + "/bill-records/unsett", req -> {
            supplierId(store, req);
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonElement e : array(state, "bills")) {
                    if ("0".equals(text(e.getAsJsonObject(), "billStatus"))) items.add(bill(e.getAsJsonObject()));
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        server.on("GET", B + "/bill-records/{id}/detail", req -> {
            supplierId(store, req);
            synchronized (state) {
                return bill(find(array(state, "bills"), "billRecordId", req.group(1), "账单不存在"));
            }
        });

        // withdrawRecords: PageData {withdrawFilterType 10 checking / 20 failed / 30 done} -> SupplierWithdrawData.
        server.on("GET", B + "/withdraw-records", req -> {
            supplierId(store, req);
            String filter = req.param("withdrawFilterType");
            JsonArray items = new JsonArray();
            double total = 0;
            synchronized (state) {
                for (JsonElement e : array(state, "withdraws")) {
                    JsonObject w = e.getAsJsonObject();
                    if (filter != null && !filter.equals(text(w, "isCheck"))) continue;
                    total += dbl(w, "withdrawAmount");
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"withdrawId", "withdrawNum", "withdrawAmount", "poundageAmount"}) item.addProperty(key, text(w, key));
                    item.addProperty("isCheckStr", checkStr(text(w, "isCheck")));
                    item.addProperty("createTime", time(w.get("createTime").getAsLong()));
                    item.addProperty("monthStr", new SimpleDateFormat("yyyy年MM月").format(new Date(w.get("createTime").getAsLong())));
                    items.add(item);
                }
            }
            JsonObject d = ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
            d.add("listVOS", d.remove("items"));
            d.addProperty("totalWithdrawAmount", money(total));
            return d;
        });

        server.on("GET", B + "/withdraw-records/{id}/detail", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject w = find(array(state, "withdraws"), "withdrawId", req.group(1), "提现记录不存在");
                JsonObject d = new JsonObject();
                for (String key : new String[]{"withdrawId", "withdrawNum", "withdrawAmount", "poundageAmount"}) d.addProperty(key, text(w, key));
                d.addProperty("applyTime", time(w.get("createTime").getAsLong()));
                d.addProperty("transferTime", "30".equals(text(w, "isCheck")) ? time(w.get("createTime").getAsLong()) : "");
                JsonObject card = find(mineArray(state, "userBanks", supplierId), "userBankId", text(w, "userBankId"), "银行卡不存在");
                d.addProperty("withdrawAccountNo", text(card, "cardNumber"));
                d.addProperty("withdrawType", "银行卡");
                JsonArray logs = new JsonArray();
                JsonObject log = new JsonObject();
                log.addProperty("withdrawSlogId", text(w, "withdrawId") + "1");
                log.addProperty("description", "提交提现申请");
                log.addProperty("actionTime", time(w.get("createTime").getAsLong()));
                logs.add(log);
                d.add("withdrawSlogVOS", logs);
                return d;
            }
        });

        // cashOutSearch: what can be withdrawn (SupplierCashOutBean), with the default card.
        server.on("GET", B + "/withdraws/query-balance", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject d = new JsonObject();
                String balance = text(state.getAsJsonObject("finance"), "accountBalance");
                d.addProperty("balance", balance);
                d.addProperty("maxApplyWithdrawAmount", Double.parseDouble(balance));
                d.addProperty("maxBankWithdrawAmount", 50000);
                d.addProperty("minBankWithdrawAmount", 1);
                d.addProperty("mobile", "13900000000");
                d.addProperty("withdrawNotice", "提现将在1-3个工作日内到账");
                for (JsonObject card : mine(state, "userBanks", supplierId)) {
                    if ("1".equals(text(card, "isDefault"))) d.add("dafaultUserBankVO", bankCard(state, card));
                }
                return d;
            }
        });

        server.on("GET", B + "/banks", req -> {
            supplierId(store, req);
            return array(state, "banks").deepCopy();
        });

        server.on("GET", B + "/user-banks", req -> {
            String supplierId = supplierId(store, req);
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonObject card : mine(state, "userBanks", supplierId)) list.add(bankCard(state, card));
            }
            return list;
        });

        // validateSms: SupplierCaseOutData {mobile, validateCode} -> a requestKey for binding the card.
        server.on("POST", B + "/user-banks/validate-sms", req -> {
            supplierId(store, req);
            String mobile = req.require("mobile");
            String code = store.smsCodes.get(mobile);
            if (code == null || !code.equals(req.require("validateCode"))) throw new ShopServer.ApiError("10115", "验证码错误");
            store.smsCodes.remove(mobile);
            String key = "bank-" + System.nanoTime();
            synchronized (state) {
                state.addProperty("bankRequestKey", key);
            }
            return key;
        });

        // userBank: SupplierCaseOutData {bankId, userName, idCard, cardNumber, mobile, requestKey...} binds a card.
        server.on("POST", B + "/user-banks", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                String bankId = req.require("bankId");
                String cardNumber = req.require("cardNumber");
                req.require("userName");
                if (!req.require("requestKey").equals(text(state, "bankRequestKey")))
                    throw new ShopServer.ApiError("10115", "请先验证手机号");
                find(array(state, "banks"), "bankId", bankId, "银行不存在");
                JsonObject card = new JsonObject();
                card.addProperty("userBankId", String.valueOf(73001 + array(state, "userBanks").size()));
                card.addProperty("supplierId", supplierId);
                card.addProperty("bankId", bankId);
                card.addProperty("cardNumber", cardNumber);
                card.addProperty("userBankType", req.param("userBankType"));
                card.addProperty("isDefault", mine(state, "userBanks", supplierId).isEmpty() ? "1" : "0");
                state.getAsJsonArray("userBanks").add(card);
                state.remove("bankRequestKey");
                return "添加成功";
            }
        });

        /* ------------------------------------------------ messages ------------------------------------------------ */

        // ChatPresenter.getMessagesOverview: the categories with unread counts; read as {"code":200,"data":{cats}}
        // (ShopServer sends this path's answer as it is).
        server.on("GET", B + "/messages-overview", req -> {
            String supplierId = supplierId(store, req);
            JsonArray cats = new JsonArray();
            synchronized (state) {
                for (JsonElement e : array(state, "messageCats")) {
                    JsonObject cat = e.getAsJsonObject().deepCopy();
                    int unread = 0;
                    for (JsonObject m : mine(state, "messages", supplierId)) {
                        if (text(cat, "msgCatId").equals(text(m, "msgCatId")) && "0".equals(text(m, "readStatus"))) unread++;
                    }
                    cat.addProperty("unReadNum", String.valueOf(unread));
                    cats.add(cat);
                }
            }
            JsonObject data = new JsonObject();
            data.add("cats", cats);
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("message", "成功");
            body.add("data", data);
            return body;
        });

        // SupplierMessagePresenter.messages: PageData {page, limit, msgCatId} -> MessageListData, newest first.
        server.on("GET", B + "/messages", req -> {
            String supplierId = supplierId(store, req);
            String cat = req.require("msgCatId");
            JsonArray items = new JsonArray();
            synchronized (state) {
                for (JsonObject m : mine(state, "messages", supplierId)) {
                    if (!cat.equals(text(m, "msgCatId"))) continue;
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"msgRelaId", "title", "content", "createTime", "readStatus"}) item.addProperty(key, text(m, key));
                    item.addProperty("layoutKey", "0");
                    items.add(item);
                }
            }
            return ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20));
        });

        // inRead: marks one message read (the app sends the message's msgRelaId).
        server.on("PUT", B + "/messages/in-read/{id}", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                find(mineArray(state, "messages", supplierId), "msgRelaId", req.group(1), "消息不存在").addProperty("readStatus", "100");
            }
            return null;
        });

        server.on("GET", B + "/message-topics", req -> {
            supplierId(store, req);
            String cat = req.param("msgCatId");
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonElement e : array(state, "messageTopics")) {
                    if (cat == null || cat.equals(text(e.getAsJsonObject(), "msgCatId"))) list.add(e.deepCopy());
                }
            }
            return list;
        });

        // pushConfigs: isPush "1"/"0" for one topic's config.
        server.on("PUT", B + "/push-configs/{id}", req -> {
            supplierId(store, req);
            String isPush = req.require("isPush");
            synchronized (state) {
                find(array(state, "messageTopics"), "configId", req.group(1), "设置不存在").addProperty("isPush", isPush);
            }
            return null;
        });

        /* ------------------------------------------------ addresses ------------------------------------------------ */

        server.on("GET", B + "/my/addresses", req -> {
            String supplierId = supplierId(store, req);
            JsonArray list = new JsonArray();
            synchronized (state) {
                for (JsonObject a : mine(state, "addresses", supplierId)) list.add(addressBean(a));
            }
            return list;
        });

        server.on("GET", B + "/my/addresses/{id}", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject a = address(state, supplierId, req.group(1));
                if (a == null) throw new ShopServer.ApiError("404", "地址不存在");
                return addressBean(a);
            }
        });

        // addAddress / changeAddress: SupplierAddressBean {userName, userPhone, areaId, address, isDefaultSendGoods, isDefaultReturnGoods}.
        server.on("POST", B + "/my/addresses", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject a = new JsonObject();
                int max = 7000;
                for (JsonElement e : array(state, "addresses")) max = Math.max(max, num(e.getAsJsonObject(), "addressId"));
                a.addProperty("addressId", String.valueOf(max + 1));
                a.addProperty("supplierId", supplierId);
                fillAddress(store, state, supplierId, a, req);
                state.getAsJsonArray("addresses").add(a);
                return null;
            }
        });

        server.on("PUT", B + "/my/addresses/{id}", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject a = address(state, supplierId, req.group(1));
                if (a == null) throw new ShopServer.ApiError("404", "地址不存在");
                fillAddress(store, state, supplierId, a, req);
                return null;
            }
        });

        server.on("DELETE", B + "/my/addresses/{id}", req -> {
            String supplierId = supplierId(store, req);
            synchronized (state) {
                JsonObject a = address(state, supplierId, req.group(1));
                if (a == null) throw new ShopServer.ApiError("404", "地址不存在");
                state.getAsJsonArray("addresses").remove(a);
                return null;
            }
        });
    }

    /* ------------------------------------------------ state ------------------------------------------------ */

    private static java.util.List<JsonObject> mine(JsonObject state, String key, String supplierId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : array(state, key)) {
            if (supplierId.equals(text(e.getAsJsonObject(), "supplierId"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray mineArray(JsonObject state, String key, String supplierId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : mine(state, key, supplierId)) a.add(o);
        return a;
    }

    /**
     * The return shipment of an after-sale request, or at 80 the one the supplier sent back (SupplierLogisticData:
     * the courier, one "collected" trace), with the goods items of the side that asks. The buyer side shows the same
     * shipment (orderAfsLogistics).
     */
    static JsonObject afsLogistics(JsonObject afs, JsonArray goodsItems) {
        String p = "80".equals(text(afs, "status")) ? "send" : "return";
        if (text(afs, p + "ExpressNo") == null) throw new ShopServer.ApiError("404", "暂无物流信息");
        String info = "【" + text(afs, p + "ExpressCompanyName") + "】已揽收";
        JsonObject track = new JsonObject();
        track.addProperty("info", info);
        track.addProperty("time", text(afs, p + "SendTime"));
        track.addProperty("longTime", millis(text(afs, p + "SendTime")));
        track.addProperty("signStatus", "已揽收");
        track.addProperty("first", true);
        track.addProperty("last", true);
        JsonArray tracks = new JsonArray();
        tracks.add(track);
        JsonObject l = new JsonObject();
        l.addProperty("status", "已发货");
        l.addProperty("expressNo", text(afs, p + "ExpressNo"));
        l.addProperty("expressCompanyName", text(afs, p + "ExpressCompanyName"));
        l.addProperty("expressPhone", text(afs, p + "ExpressPhone"));
        l.addProperty("totalCategory", 1);
        l.add("goodsItems", goodsItems);
        l.addProperty("info", info);
        l.add("logisticsDetails", tracks);
        return l;
    }

    private static JsonObject find(JsonArray list, String key, String value, String missing) {
        for (JsonElement e : list) {
            if (value.equals(text(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        throw new ShopServer.ApiError("404", missing);
    }

    private static JsonObject afs(JsonObject state, String supplierId, String serviceId) {
        return find(mineArray(state, "afs", supplierId), "serviceId", serviceId, "售后单不存在");
    }

    static JsonObject order(JsonObject state, String orderId) {
        return find(array(state, "orders"), "orderId", orderId, "订单不存在");
    }

    private static JsonObject goods(JsonObject state, String supplierId, String goodsId) {
        return find(mineArray(state, "goods", supplierId), "goodsId", goodsId, "商品不存在");
    }

    /** The name of the attribute's item with this goodsAttrId. */
    private static String itemName(JsonObject attr, String id) {
        for (JsonElement e : array(attr, "attributeItem")) {
            if (id.equals(text(e.getAsJsonObject(), "goodsAttrId"))) return text(e.getAsJsonObject(), "attributeItemName");
        }
        return "";
    }

    private static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : array(goods, "skus")) {
            if (skuId != null && skuId.equals(text(e.getAsJsonObject(), "skuId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject address(JsonObject state, String supplierId, String addressId) {
        for (JsonObject a : mine(state, "addresses", supplierId)) {
            if (addressId != null && addressId.equals(text(a, "addressId"))) return a;
        }
        return null;
    }

    private static JsonObject defaultAddress(JsonObject state, String supplierId, String flag) {
        for (JsonObject a : mine(state, "addresses", supplierId)) if ("1".equals(text(a, flag))) return addressBean(a);
        return null;
    }

    /** Sets the address from the request; a new default send/return address takes the flag from the others. */
    private static void fillAddress(Store store, JsonObject state, String supplierId, JsonObject a, ShopServer.Req req) {
        String phone = req.require("userPhone");
        if (!phone.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "电话格式不正确");
        String areaId = req.require("areaId");
        a.addProperty("userName", req.require("userName"));
        a.addProperty("userPhone", phone);
        a.addProperty("address", req.require("address"));
        if (!areaId.equals(text(a, "areaId"))) a.addProperty("areaFullPath", areaPath(store, areaId));
        a.addProperty("areaId", areaId);
        for (String flag : new String[]{"isDefaultSendGoods", "isDefaultReturnGoods"}) {
            boolean on = "1".equals(req.param(flag));
            if (on) for (JsonObject other : mine(state, "addresses", supplierId)) other.addProperty(flag, "0");
            a.addProperty(flag, on ? "1" : "0");
        }
    }

    /** The area's full path (the names joined, "北京市北京市朝阳区") from seed.json "areaTree"; 10112 when the area is unknown. */
    private static String areaPath(Store store, String areaId) {
        String path = areaPath(store.seed("areaTree").getAsJsonObject().getAsJsonArray("children"), areaId, "");
        if (path == null) throw new ShopServer.ApiError("10112", "所在地区不存在");
        return path;
    }

    private static String areaPath(JsonArray nodes, String areaId, String prefix) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            String name = text(n, "areaName") != null ? text(n, "areaName") : text(n, "name");
            String here = prefix + name;
            String id = text(n, "areaId") != null ? text(n, "areaId") : text(n, "id");
            if (areaId.equals(id)) return here;
            for (String key : new String[]{"children", "child", "areas"}) {
                if (n.has(key) && n.get(key).isJsonArray()) {
                    String found = areaPath(n.getAsJsonArray(key), areaId, here);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    /* ------------------------------------------------ replies ------------------------------------------------ */

    private static JsonObject addressBean(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"addressId", "areaId", "areaFullPath", "address", "userName", "userPhone",
                "isDefaultSendGoods", "isDefaultReturnGoods"}) o.addProperty(key, text(a, key));
        return o;
    }

    /** The goods of the request: the order's line it is about, with the quantity asked for. */
    static JsonArray afsGoods(JsonObject state, JsonObject afs) {
        JsonObject order = order(state, text(afs, "orderId"));
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement a : g.getAsJsonArray("attrs")) {
                JsonObject attr = a.getAsJsonObject();
                if (!text(attr, "orderGoodsId").equals(text(afs, "orderGoodsId"))) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("orderId", text(order, "orderId"));
                bean.addProperty("orderGoodsId", text(attr, "orderGoodsId"));
                bean.addProperty("goodsName", text(g, "goodsName"));
                bean.addProperty("goodsImage", text(g, "goodsImage"));
                bean.addProperty("applyServiceTypeStr", typeStr(text(afs, "serviceType")));
                JsonObject line = attr.deepCopy();
                line.addProperty("goodsNum", String.valueOf(num(afs, "goodsNum")));
                JsonArray attrs = new JsonArray();
                attrs.add(line);
                bean.add("goodsAttrs", attrs);
                list.add(bean);
            }
        }
        return list;
    }

    private static JsonObject imAccount(JsonObject state, JsonObject afs) {
        JsonObject order = order(state, text(afs, "orderId"));
        JsonObject im = new JsonObject();
        im.addProperty("userName", text(order, "buyerIm"));
        im.addProperty("nickName", text(order, "buyerName"));
        return im;
    }

    private static JsonObject bill(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"billRecordId", "billNo", "title", "payFundDirection", "billAmount", "fundAllocationType",
                "fundAllocationTypeStr", "orderNumber"}) o.addProperty(key, text(b, key));
        boolean out = "321".equals(text(b, "payFundDirection"));
        long time = b.get("createTime").getAsLong();
        o.addProperty("payFundDirectionStr", out ? "支出" : "收入");
        o.addProperty("billAmountStr", (out ? "-" : "+") + text(b, "billAmount"));
        o.addProperty("billStatusStr", "1".equals(text(b, "billStatus")) ? "已结算" : "待结算");
        o.addProperty("createTime", time);
        o.addProperty("billRecordTime", time(time));
        o.addProperty("billRecordSettTime", "1".equals(text(b, "billStatus")) ? time(time) : "");
        return o;
    }

    private static JsonObject bankCard(JsonObject state, JsonObject card) {
        JsonObject bank = find(array(state, "banks"), "bankId", text(card, "bankId"), "银行不存在");
        JsonObject o = new JsonObject();
        for (String key : new String[]{"userBankId", "bankId", "cardNumber", "userBankType"}) o.addProperty(key, text(card, key));
        o.addProperty("bankName", text(bank, "bankName"));
        o.addProperty("bankLogo", text(bank, "bankLogo"));
        o.addProperty("bankBgUrl", text(bank, "bankBgUrl"));
        o.addProperty("bankType", "储蓄卡");
        return o;
    }

    /** The negotiation record of a request (SupplierServiceRecordData list), the application first; both sides show it. */
    static JsonArray consultation(JsonObject afs) {
        JsonArray list = new JsonArray();
        JsonObject apply = new JsonObject();
        apply.addProperty("title", "买家申请" + typeStr(text(afs, "serviceType")));
        apply.addProperty("content", text(afs, "reason"));
        apply.addProperty("date", text(afs, "applyTime"));
        apply.add("images", new JsonArray());
        list.add(apply);
        for (JsonElement e : array(afs, "records")) list.add(e.deepCopy());
        return list;
    }

    static void log(JsonObject afs, String title, String content) {
        if (!afs.has("records")) afs.add("records", new JsonArray());
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("content", content);
        r.addProperty("date", time(System.currentTimeMillis()));
        r.add("images", new JsonArray());
        afs.getAsJsonArray("records").add(r);
    }

    private static boolean inFilter(String filter, String status) {
        if (filter == null) return true;
        switch (filter) {
            case "10": return "10".equals(status) || "15".equals(status) || "60".equals(status);
            case "20": return "20".equals(status) || "40".equals(status) || "50".equals(status)
                    || "70".equals(status) || "80".equals(status);
            case "30": return "30".equals(status) || "90".equals(status) || "100".equals(status);
            default: return true;
        }
    }

    private static String statusStr(JsonObject afs) {
        String type = text(afs, "serviceType");
        switch (text(afs, "status")) {
            case "10": return "待审核";
            case "15": return "买家已修改申请";
            case "30": return "已拒绝";
            case "40": return "待买家退货";
            case "60": return "买家已退货";
            case "70": return "1".equals(type) || "2".equals(type) ? "待商家发货" : "已退款";
            case "80": return "商家已发货";
            default: return "售后结束";
        }
    }

    static String typeStr(String type) {
        switch (type) {
            case "1": return "换货";
            case "2": return "维修";
            case "3": return "仅退款";
            default: return "退货退款";
        }
    }

    private static String checkStr(String isCheck) {
        switch (isCheck) {
            case "10": return "审核中";
            case "20": return "提现失败";
            default: return "提现成功";
        }
    }

    private static boolean sameMonth(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.MONTH) == y.get(Calendar.MONTH);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static double dbl(JsonObject o, String key) {
        String s = text(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
