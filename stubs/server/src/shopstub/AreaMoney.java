package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the shop API stand-in server (stubs/server): the buyer's money area — my team (/mapi/team), the bills
 * (/mapi/bill), the withdraw of the settled rebate (/mapi/businessRebate, also used by the supplier side's cash-out),
 * the withdraw accounts (/mapi/userBank, /mapi/bank), the supplier's pay password that guards its cash-out, the points
 * mall (/mapi/cps, /mapi/wst/integral/leaderboard, the points records /mapi/wst/integral/record) and the buy requests (/mapi/bbsArticle/*purchase*).
 * Seed data: seed.json "money" (team, bills, redPackets, banks, aliBanks, userBanks, cpsGoods, cpsOrders with the
 * parcel of a shipped one, pointRecords, leaders, purchase kinds and purchaseRequests with their suppliers'
 * quotations). The withdrawable amount is the settled rebate of the wealth overview and the points are those of the
 * daily sign-in (both AreaServices' user state), so a withdraw or an exchange shows there too.
 * Replies follow the app's beans: RsTeamMyBean, RsTeamDeBean, BillListDataGroupedBean, BillMonth, RqBillDetail,
 * RqBillGoodsDetailData, RsBillGoodsBean, BillRedpktListResBean, WithDrawBean, WithdrawPoundBean, BaseResult.Data,
 * BankListBean.Data, BankTypeListBean, AliBankIdBean, CpsgoodsListResponseBean, IntegralMallOrderCommitResponseBean,
 * CpsorderCreateResponseBean, IntegralMallOrderResponseBean, IntegralMallOrderDesResponseBean, RsLogisticsDataBean,
 * WstintegralLeaderboardResponseBean, ArticleTypeDataBean, ArticleTypeQuDataBean, ArticlePriceDataBean,
 * ArticleTypeSendDataBean, ArticleTypeSendEdDataBean and ResultMessageBean.
 * Older screens read through cn.miritra.yctone.http.ObjectCallback (bcode "1" only): every success is Reply.one.
 * <p>
 * Error bcodes: 400 missing or wrong field, 401 not logged in, 404 no such item, 10004 wrong SMS code,
 * 30001 amount over the balance, 30002 amount under the minimum or over the single maximum, 30003 account
 * already bound, 30004 wrong pay password, 30005 pay password not set (points mall and buy requests: 400 with the
 * reason, e.g. 积分不足, 库存不足, a deadline in the past).
 */
public class AreaMoney {

    /** Smallest withdraw; the fee is 1% of the amount, at least 1.00. */
    static final BigDecimal MIN_WITHDRAW = new BigDecimal("1");

    public static void register(ShopServer server) {
        Store store = server.store;
        JsonObject seed = store.seed("money").isJsonObject() ? store.seed("money").getAsJsonObject() : new JsonObject();
        JsonObject services = store.seed("services").isJsonObject() ? store.seed("services").getAsJsonObject() : new JsonObject();
        // businessId -> {bills, userBanks, bankRequest}
        Map<String, JsonObject> users = new HashMap<>();
        store.areas.put("money.users", users);
        JsonArray cpsGoods = array(seed, "cpsGoods");
        JsonArray purchases = array(seed, "purchaseRequests");
        for (JsonElement e : purchases) {
            JsonObject a = e.getAsJsonObject(), ext = a.getAsJsonObject("ext");
            long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
            a.addProperty("createTime", now - a.get("daysAgo").getAsLong() * day);
            ext.addProperty("terminateTime", now + ext.get("daysLeft").getAsLong() * day);
            ext.addProperty("expectDeliveryTime", now + (ext.get("daysLeft").getAsLong() + 5) * day);
            for (JsonElement r : array(a, "replies")) r.getAsJsonObject().addProperty("createTime", now - r.getAsJsonObject().get("daysAgo").getAsLong() * day);
        }

        // ---- my team ----
        // MineTeamActivityFragment (CollectPresenter.teammy): type 1 = the stores the user brought in, 0 = the car owners.
        server.on("POST", "/mapi/team/my.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            String kind = "1".equals(req.param("type")) ? "store" : "owner";
            JsonArray items = new JsonArray();
            for (JsonElement e : array(seed, "team")) {
                JsonObject m = e.getAsJsonObject();
                if (!me.equals(text(m, "parentId")) || !kind.equals(text(m, "kind"))) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[]{"id", "image", "status", "type", "name"}) item.addProperty(key, text(m, key));
                item.addProperty("total", m.has("total") ? m.get("total").getAsDouble() : 0);
                items.add(item);
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // MineTeamDetailActivity (CollectPresenter.teammember): one member of the user's team.
        server.on("POST", "/mapi/team/member/{id}.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            for (JsonElement e : array(seed, "team")) {
                JsonObject m = e.getAsJsonObject();
                if (!req.group(1).equals(text(m, "id"))) continue;
                if (!me.equals(text(m, "parentId"))) break;
                JsonObject d = new JsonObject();
                for (String key : new String[]{"id", "image", "status", "phone", "businessHours", "address"}) d.addProperty(key, text(m, key));
                d.addProperty("name", text(m, "name"));
                d.addProperty("storeName", text(m, "name"));
                return Reply.one(d);
            }
            throw new ShopServer.ApiError("404", "团队成员不存在");
        });

        // ---- bills ----
        // ProfitActivity (ProfitPresenter.billList): settChecked 10 unsettled / 100 settled, else type 1-6 (0 all);
        // a month ("yyyy年MM月"), and from a rebate row of ProfitBillDetActivity whom they came from (userId, userType:
        // all are the user's own, 2 个人) between the days of beginDate and endDate; newest first, each item with its
        // month, week and date.
        server.on("POST", "/mapi/bill/list.json", req -> {
            JsonObject user = user(store, seed, users, req);
            String sett = req.param("settChecked"), month = req.param("month"), who = req.param("userId");
            int type = req.intParam("type", 0), from = dayOf(req.param("beginDate"), 1), to = dayOf(req.param("endDate"), 31);
            boolean mine = who == null || who.equals(AreaAccount.text(AreaAccount.buyer(store, req), "businessId")) && "2".equals(req.param("userType"));
            JsonArray items = new JsonArray();
            for (JsonElement e : newestFirst(user.getAsJsonArray("bills"))) {
                JsonObject b = e.getAsJsonObject();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(b.get("time").getAsLong());
                if (!mine || month != null && month.contains("年") && !month.equals(month(b))) continue;
                if (c.get(Calendar.DAY_OF_MONTH) < from || c.get(Calendar.DAY_OF_MONTH) > to) continue;
                if ("10".equals(sett) && b.get("settled").getAsBoolean()) continue;
                if ("100".equals(sett) && !b.get("settled").getAsBoolean()) continue;
                if (sett == null && type != 0 && type != b.get("type").getAsInt()) continue;
                items.add(billItem(b));
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ProfitBillActivity (ProfitPresenter.billMonth): one month's income by bill type ("yyyy年MM月"; the newest
        // month with bills when none is given), the months to choose from and the recent months' totals.
        server.on("POST", "/mapi/bill/month.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonArray bills = newestFirst(user.getAsJsonArray("bills"));
            JsonArray months = new JsonArray();
            for (JsonElement e : bills) {
                String m = month(e.getAsJsonObject());
                if (!months.contains(new com.google.gson.JsonPrimitive(m))) months.add(m);
            }
            String month = req.param("month");
            if ((month == null || "null".equals(month) || month.isEmpty()) && months.size() > 0) month = months.get(0).getAsString();
            String[] names = {"分利账单", "服务账单", "提现账单", "打赏账单", "悬赏账单", "保险账单"};
            String[] colors = {"#FF6A4D", "#3DA8F5", "#8BC34A", "#FFC107", "#9C27B0", "#607D8B"};
            BigDecimal[] income = new BigDecimal[6], expenses = new BigDecimal[6];
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < 6; i++) income[i] = expenses[i] = BigDecimal.ZERO;
            for (JsonElement e : bills) {
                JsonObject b = e.getAsJsonObject();
                if (!month(b).equals(month)) continue;
                int t = b.get("type").getAsInt() - 1;
                BigDecimal amount = new BigDecimal(text(b, "amount"));
                if (amount.signum() >= 0) {
                    income[t] = income[t].add(amount);
                    total = total.add(amount);
                } else {
                    expenses[t] = expenses[t].add(amount.negate());
                }
            }
            JsonArray types = new JsonArray();
            for (int i = 0; i < 6; i++) {
                if (income[i].signum() == 0 && expenses[i].signum() == 0) continue;
                JsonObject t = new JsonObject();
                t.addProperty("type", i + 1);
                t.addProperty("name", names[i]);
                t.addProperty("desc", names[i]);
                t.addProperty("color", colors[i]);
                t.addProperty("image", "");
                t.addProperty("amount", money(income[i]));
                t.addProperty("expenses", money(expenses[i]));
                types.add(t);
            }
            JsonArray recent = new JsonArray();
            for (JsonElement m : months) {
                BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
                for (JsonElement e : bills) {
                    JsonObject b = e.getAsJsonObject();
                    if (!month(b).equals(m.getAsString())) continue;
                    BigDecimal amount = new BigDecimal(text(b, "amount"));
                    if (amount.signum() >= 0) in = in.add(amount);
                    else out = out.add(amount.negate());
                }
                JsonObject r = new JsonObject();
                r.addProperty("month", m.getAsString());
                r.addProperty("income", money(in));
                r.addProperty("expenses", money(out));
                recent.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("list", months);
            data.addProperty("total", money(total));
            data.add("types", types);
            data.add("recent", recent);
            return Reply.one(data);
        });

        // ProfitBillListDetActivity (ProfitPresenter.billDetail): one bill (id); a withdraw (type 3) with its progress.
        server.on("POST", "/mapi/bill/detail.json", req -> {
            JsonObject b = bill(user(store, seed, users, req), req.require("id"));
            JsonObject data = new JsonObject();
            data.addProperty("billRecordDes", text(b, "statuStr"));
            data.addProperty("amount", text(b, "amount"));
            JsonArray detail = new JsonArray();
            detail.add(kv("账单类型", text(b, "typeName")));
            detail.add(kv("说明", text(b, "desc")));
            detail.add(kv("金额", text(b, "amount")));
            if (b.has("poundage")) detail.add(kv("手续费", text(b, "poundage")));
            detail.add(kv("时间", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(b.get("time").getAsLong()))));
            data.add("detail", detail);
            JsonArray progress = new JsonArray();
            if (b.get("type").getAsInt() == 3) {
                progress.add(step("提现申请已提交", b.get("time").getAsLong(), "1"));
                progress.add(step(b.get("settled").getAsBoolean() ? "已到账" : "等待银行处理", b.get("time").getAsLong(),
                        b.get("settled").getAsBoolean() ? "1" : "0"));
            }
            data.add("progress", progress);
            return Reply.one(data);
        });

        // ProfitBillListActivity (ProfitPresenter.billGoodsDetail): a rebate bill (id) with its order's goods
        // (RqBillGoodsDetailData: describe lines and goods items).
        server.on("POST", "/mapi/bill/order/detail.json", req -> {
            JsonObject b = bill(user(store, seed, users, req), req.require("id"));
            JsonObject data = ShopServer.page(new JsonArray(), 1, 20);
            data.remove("items");
            data.addProperty("billRecordDes", text(b, "statuStr"));
            data.addProperty("amount", text(b, "amount"));
            JsonArray describe = new JsonArray();
            describe.add(kv("说明", text(b, "desc")));
            describe.add(kv("分利金额", text(b, "amount")));
            data.add("describe", describe);
            JsonArray items = new JsonArray();
            for (JsonElement g : array(b, "goods")) items.add(g.deepCopy());
            data.add("items", items);
            return Reply.one(data);
        });

        // ProfitBillDetActivity (ProfitPresenter.billGoods): the rebates (bill type 1) of the month between the days of
        // beginDate and endDate ("yyyy年MM月d日") by whom they came from (RsBillGoodsBean): all are the user's own orders,
        // one row of userType 2 (个人), so the 门店 (1) and 车主 (0) filters find none.
        server.on("POST", "/mapi/bill/goods.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            String month = req.require("month"), type = req.param("userType");
            int from = dayOf(req.param("beginDate"), 1), to = dayOf(req.param("endDate"), 31), count = 0;
            BigDecimal rebate = BigDecimal.ZERO, ordered = BigDecimal.ZERO;
            for (JsonElement e : user(store, seed, users, req).getAsJsonArray("bills")) {
                JsonObject b = e.getAsJsonObject();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(b.get("time").getAsLong());
                int d = c.get(Calendar.DAY_OF_MONTH);
                if (b.get("type").getAsInt() != 1 || !month(b).equals(month) || d < from || d > to) continue;
                count++;
                rebate = rebate.add(new BigDecimal(text(b, "amount")));
                for (JsonElement g : array(b, "goods"))
                    ordered = ordered.add(new BigDecimal(text(g.getAsJsonObject(), "price")).multiply(new BigDecimal(text(g.getAsJsonObject(), "number"))));
            }
            JsonArray items = new JsonArray();
            if (count > 0 && (type == null || "-1".equals(type) || "2".equals(type))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Integer.parseInt(AreaAccount.text(account, "businessId")));
                item.addProperty("type", 2);
                item.addProperty("name", AreaAccount.text(account, "nickName"));
                item.addProperty("avatar", "");
                item.addProperty("orderNumber", String.valueOf(count));
                item.addProperty("orderAmount", money(ordered));
                item.addProperty("rebateAmount", money(rebate));
                items.add(item);
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // RecordActivityFragment (ProfitPresenter.billRedpktList): the user's 红包 records, newest first (the seed's,
        // which add up to the wealth's 红包); payFundDirection 123 (收入) the received ones (type 2), 321 (支出) the
        // spent ones (type 1), also 1, 2 or 0 for all.
        server.on("POST", "/mapi/bill/redpkt/list.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            int direction = req.intParam("payFundDirection", 0), type = direction == 123 ? 2 : direction == 321 ? 1 : direction;
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonElement e : array(seed, "redPackets")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                if (!me.equals(text(r, "userId")) || type != 0 && type != r.get("type").getAsInt()) continue;
                r.addProperty("amount", (r.get("type").getAsInt() == 2 ? "+" : "-") + text(r, "amount"));
                r.addProperty("createTime", time(text(r, "createTime"), "时间"));
                r.addProperty("status", 1);
                list.add(r);
            }
            list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            JsonArray items = new JsonArray();
            list.forEach(items::add);
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // ---- withdraw ----
        // WithdrawActivity (withdrawQueryTotalBalance): the settled rebate is what can be withdrawn; userBank is the
        // first bound account.
        server.on("POST", "/mapi/businessRebate/queryTotalBalance.json", req -> {
            JsonObject user = user(store, seed, users, req);
            BigDecimal balance = balance(store, services, req);
            JsonObject data = new JsonObject();
            data.addProperty("totalBalance", balance.doubleValue());
            data.addProperty("maxWithdrawAmount", balance.doubleValue());
            data.addProperty("notice", "单笔最低提现1元，手续费1%（最低1元），1-3个工作日到账");
            JsonArray banks = user.getAsJsonArray("userBanks");
            data.add("userBank", banks.size() == 0 ? null : bankItem(seed, banks.get(0).getAsJsonObject()));
            return Reply.one(data);
        });

        // WithdrawActivity (withdrawPoundage): the fee of a withdraw (userBankId, withDrawValue).
        server.on("POST", "/mapi/businessRebate/withdrawPoundage.json", req -> {
            JsonObject user = user(store, seed, users, req);
            ownBank(user, req.require("userBankId"));
            BigDecimal value = amount(req.require("withDrawValue"));
            BigDecimal balance = balance(store, services, req);
            checkAmount(value, balance);
            JsonObject data = new JsonObject();
            data.addProperty("withDrawValue", value.doubleValue());
            data.addProperty("poundageAmount", fee(value).doubleValue());
            data.addProperty("remainingAmount", balance.subtract(value).doubleValue());
            data.addProperty("maxWithdrawAmount", balance.doubleValue());
            data.addProperty("validateResult", "1");
            data.addProperty("remark", "");
            return Reply.one(data);
        });

        // WithdrawActivity and the supplier's SupplierCashOutActivity (withdrawBySMS): userBankId, withDrawValue,
        // validate_code (sent to mobile, which must be the account's own). The buyer withdraws the settled rebate
        // (a withdraw bill, pending); the supplier its account balance (a withdraw record under review).
        server.on("POST", "/mapi/businessRebate/withdrawBySMS.json", req -> {
            JsonObject account = store.user(req);
            String mobile = req.require("mobile");
            String code = req.require("validate_code");
            String bankId = req.require("userBankId");
            BigDecimal value = amount(req.require("withDrawValue"));
            if ("supplier".equals(text(account, "platform"))) {
                return Reply.one(supplierWithdraw(store, account, mobile, code, bankId, value));
            }
            JsonObject user = user(store, seed, users, req);
            JsonObject bank = ownBank(user, bankId);
            if (!mobile.equals(text(AreaAccount.buyer(store, req), "mobile")))
                throw new ShopServer.ApiError("400", "手机号与账号不符");
            BigDecimal balance = balance(store, services, req);
            checkAmount(value, balance);
            useCode(store, mobile, code);
            JsonObject wealth = wealth(store, services, req);
            wealth.addProperty("settedRebateAmount", money(balance.subtract(value)));
            JsonObject bill = new JsonObject();
            bill.addProperty("id", String.valueOf(31001 + user.getAsJsonArray("bills").size()));
            bill.addProperty("type", 3);
            bill.addProperty("amount", "-" + money(value));
            bill.addProperty("poundage", money(fee(value)));
            String card = text(bank, "cardNumber");
            bill.addProperty("desc", "提现到" + text(bankOf(seed, text(bank, "bankId")), "bankName") + "(" + card.substring(Math.max(0, card.length() - 4)) + ")");
            bill.addProperty("status", 5);
            bill.addProperty("statuStr", "处理中");
            bill.addProperty("settled", false);
            bill.addProperty("time", System.currentTimeMillis());
            user.getAsJsonArray("bills").add(bill);
            JsonObject data = new JsonObject();
            data.addProperty("resultIs", true);
            data.addProperty("result", "提现申请已提交");
            return Reply.one(data);
        });

        // ---- withdraw accounts ----
        // MineBankCarActivity: the user's accounts (BankItem, bankType 1 bank card, 10 Alipay).
        server.on("POST", "/mapi/userBank/list/userType_{t}/user_{u}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonArray items = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("userBanks")) items.add(bankItem(seed, e.getAsJsonObject()));
            return Reply.one(ShopServer.page(items, 1, 50));
        });

        // MineBankCarActivity: deletes the listed accounts (ids joined by ","). Reply SearchData {result}.
        server.on("POST", "/mapi/userBank/delete/idList/{ids}.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonArray banks = user.getAsJsonArray("userBanks");
            for (String id : req.group(1).split(",")) {
                ownBank(user, id);
                for (int i = banks.size() - 1; i >= 0; i--)
                    if (id.equals(text(banks.get(i).getAsJsonObject(), "userBankId"))) banks.remove(i);
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return Reply.one(data);
        });

        // ChoseBankCarActivity: the banks a card can be of.
        server.on("POST", "/mapi/bank/bankList.json", req -> {
            store.user(req);
            JsonObject data = new JsonObject();
            data.add("items", array(seed, "banks"));
            return Reply.one(data);
        });

        // AddAliActivity: the bank entry that stands for Alipay.
        server.on("POST", "/mapi/bank/listAliBank.json", req -> {
            store.user(req);
            JsonObject data = new JsonObject();
            data.add("items", array(seed, "aliBanks"));
            return Reply.one(data);
        });

        // AddBankCarActivityFAdapter (validateBankAndSMS): checks the card's fields and sends an SMS code to the
        // card's mobile; requestKey ties the later add to this check.
        server.on("POST", "/mapi/userBank/validateBankAndSMS.json", req -> {
            JsonObject user = user(store, seed, users, req);
            bankOf(seed, req.require("bankId"));
            String card = req.require("cardNumber");
            if (!card.matches("\\d{12,19}")) throw new ShopServer.ApiError("400", "银行卡号不正确");
            String mobile = req.require("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "手机号格式不正确");
            req.require("userName");
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            store.smsCodes.put(mobile, code);
            // The code is only kept in smsCodes and printed to the console, unlike the app's
            // server, which sends it to the mobile by SMS; useCode later matches it against the
            // kept code and removes it, so each code passes once.
            System.out.println("[shop-stub] sms code for " + mobile + ": " + code);
            user.addProperty("bankRequestKey", req.require("requestKey"));
            return Reply.one(null);
        });

        // AddBankCarActivityFAdapter (userBankAdd): a bank card (userBankType 1 personal, 3 company) with the SMS
        // code, requestKey and requestToken = md5("car-rac--" + requestKey + "--esuoh-house");
        // AddAliActivity (userBankAdd2): an Alipay account (userBankType 10: bankId of Alipay, userName, cardNumber
        // = the account).
        server.on("POST", "/mapi/userBank/addBank.json", req -> {
            JsonObject user = user(store, seed, users, req);
            String type = req.require("userBankType");
            JsonObject bank = bankOf(seed, req.require("bankId"));
            String name = req.require("userName").trim();
            String card = req.require("cardNumber").trim();
            if ("10".equals(type)) {
                if (!"10".equals(text(bank, "cardType"))) throw new ShopServer.ApiError("400", "不是支付宝账号");
                if (!card.matches("1\\d{10}") && !card.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    throw new ShopServer.ApiError("400", "账户不正确");
            } else {
                String key = req.require("requestKey");
                if (!key.equals(text(user, "bankRequestKey"))) throw new ShopServer.ApiError("400", "请先获取验证码");
                if (!md5("car-rac--" + key + "--esuoh-house").equals(req.require("requestToken")))
                    throw new ShopServer.ApiError("400", "请求校验失败");
                useCode(store, req.require("mobile"), req.require("code"));
                user.remove("bankRequestKey");
            }
            for (JsonElement e : user.getAsJsonArray("userBanks"))
                if (card.equals(text(e.getAsJsonObject(), "cardNumber"))) throw new ShopServer.ApiError("30003", "该账号已绑定");
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject item = new JsonObject();
            item.addProperty("userBankId", String.valueOf(81001 + user.get("nextBank").getAsInt()));
            user.addProperty("nextBank", user.get("nextBank").getAsInt() + 1);
            item.addProperty("bankId", text(bank, "bankId"));
            item.addProperty("bankType", "10".equals(type) ? 10 : 1);
            item.addProperty("cardNumber", card);
            item.addProperty("userName", name);
            item.addProperty("depositBank", req.param("depositBank"));
            item.addProperty("mobile", req.param("mobile"));
            item.addProperty("userId", text(account, "businessId"));
            item.addProperty("userType", text(account, "userType"));
            item.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            user.getAsJsonArray("userBanks").add(item);
            return Reply.one(bankItem(seed, item));
        });

        // ---- points mall ----
        // IntegralMallActivity (getCpsgoodsList): the exchange area with its goods (CpsgoodsListResponseBean).
        server.on("POST", "/mapi/cps/goods/list.json", req -> {
            store.user(req);
            JsonObject data = new JsonObject();
            data.addProperty("name", "积分商城");
            data.addProperty("areaPic", "");
            JsonArray list = new JsonArray();
            synchronized (cpsGoods) {
                for (JsonElement e : cpsGoods) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"goodsId", "goodsName", "goodsThumb"}) item.addProperty(key, text(g, key));
                    item.addProperty("differencePrice", g.get("differencePrice").getAsDouble());
                    item.addProperty("integralPrice", g.get("integralPrice").getAsInt());
                    item.addProperty("stock", g.get("stock").getAsInt());
                    list.add(item);
                }
            }
            data.add("list", list);
            return Reply.one(data);
        });

        // IntegralMallGoodDetailActivity (getCpsgoodsInfo): one goods (goodsId in the query).
        server.on("POST", "/mapi/cps/goods/info.json", req -> {
            store.user(req);
            JsonObject g = cpsGoodsOf(cpsGoods, req.require("goodsId")).deepCopy();
            JsonArray images = new JsonArray();
            JsonObject image = new JsonObject();
            image.addProperty("sourcePath", text(g, "goodsThumb"));
            images.add(image);
            g.add("cpsGoodsImages", images);
            return Reply.one(g);
        });

        // IntegralMallActivity / detail (getCpsorderconfirm): goodsItems [{goodsId, goodsQuantity}] -> the order to
        // confirm (IntegralMallOrderCommitResponseBean.confirOrderVo) with the default address; checks stock and points.
        server.on("POST", "/mapi/cps/order/confirm.json", req -> {
            JsonObject points = AreaServices.user(store, services, serviceUsers(store), req);
            JsonObject vo = cpsOrder(cpsGoods, req, points);
            vo.add("userAddress", defaultAddress(store, AreaAccount.text(AreaAccount.buyer(store, req), "businessId")));
            JsonObject data = new JsonObject();
            data.add("confirOrderVo", vo);
            return Reply.one(data);
        });

        // IntegralMallGoodsOrderCommitActivity (getCpsordercreate): places the order; the points are taken at once,
        // the stock drops. An order with nothing to pay in cash waits for shipping (50); one with cash to pay waits
        // for the payment (0), which the payment stand-in leaves unpaid.
        server.on("POST", "/mapi/cps/order/create.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonObject points = AreaServices.user(store, services, serviceUsers(store), req);
            String businessId = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            JsonObject order;
            synchronized (cpsGoods) {
                JsonObject vo = cpsOrder(cpsGoods, req, points);
                for (JsonElement e : vo.getAsJsonArray("goodsItems")) {
                    JsonObject line = e.getAsJsonObject();
                    JsonObject g = cpsGoodsOf(cpsGoods, text(line, "goodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() - line.get("goodsQuantity").getAsInt());
                }
                int cost = vo.get("totalIntergralPrice").getAsInt();
                points.addProperty("points", points.get("points").getAsInt() - cost);
                points.addProperty("usedPoints", points.get("usedPoints").getAsInt() + cost);
                JsonArray orders = user.getAsJsonArray("cpsOrders");
                BigDecimal cash = new BigDecimal(text(vo, "totalPayFee"));
                order = new JsonObject();
                order.addProperty("orderId", 41001 + orders.size());
                order.addProperty("orderNumber", String.format("JF%s%04d", new SimpleDateFormat("yyyyMMdd").format(new Date()), orders.size() + 1));
                order.addProperty("userId", Integer.parseInt(businessId));
                order.addProperty("status", cash.signum() > 0 ? 0 : 50);
                order.addProperty("totalIntergralPrice", cost);
                order.addProperty("intergralPayFee", cost);
                order.addProperty("cashPayFee", cash.doubleValue());
                order.addProperty("totalGoodsDifferenceFee", new BigDecimal(text(vo, "totalGoodsDifferenceFee")).doubleValue());
                order.addProperty("totalFreightPrice", new BigDecimal(text(vo, "totalFreightPrice")).doubleValue());
                order.addProperty("createTime", System.currentTimeMillis());
                order.addProperty("remark", req.param("remarks"));
                JsonArray goods = vo.getAsJsonArray("goodsItems").deepCopy();
                for (JsonElement e : goods) e.getAsJsonObject().addProperty("orderId", order.get("orderId").getAsInt());
                order.add("goodsVOS", goods);
                String addressId = req.param("userAddressId");
                JsonObject address = defaultAddress(store, businessId);
                if (addressId != null && !"null".equals(addressId)) {
                    address = null;
                    for (JsonObject a : addresses(store, businessId)) if (addressId.equals(text(a, "userAddressId")) || addressId.equals(text(a, "addressId"))) address = a;
                    if (address == null) throw new ShopServer.ApiError("404", "收货地址不存在");
                }
                if (address == null) throw new ShopServer.ApiError("400", "请先添加收货地址");
                order.add("userAddress", address.deepCopy());
                orders.add(order);
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("orderId", order.get("orderId").getAsInt());
            pay.addProperty("orderNumber", text(order, "orderNumber"));
            pay.addProperty("totalFee", order.get("cashPayFee").getAsDouble());
            pay.addProperty("orderPayStage", 1);
            pay.addProperty("isNeedCashPay", order.get("status").getAsInt() == 0 ? 1 : 0);
            JsonObject data = new JsonObject();
            data.add("cpsPayVO", pay);
            return Reply.one(data);
        });

        // IntegralMallOrderActivityFragment (getCpsorderlist): filterType 1 all, 20 waiting for shipping (50),
        // 30 waiting for receipt (60); newest first.
        server.on("POST", "/mapi/cps/order/list.json", req -> {
            JsonObject user = user(store, seed, users, req);
            String filter = req.param("filterType");
            JsonArray items = new JsonArray();
            JsonArray orders = user.getAsJsonArray("cpsOrders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                int status = o.get("status").getAsInt();
                if ("20".equals(filter) && status != 50) continue;
                if ("30".equals(filter) && status != 60) continue;
                JsonObject item = o.deepCopy();
                item.remove("userAddress");
                items.add(item);
            }
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // IntegralMallOrderDesActivity (getCpsorderDetail): one of the user's orders with its address.
        server.on("POST", "/mapi/cps/order/detail.json", req -> {
            JsonObject o = cpsOrderOf(user(store, seed, users, req), req.require("orderId"));
            JsonObject data = new JsonObject();
            JsonObject detail = o.deepCopy();
            detail.remove("userAddress");
            data.add("orderDetail", detail);
            data.add("userAddress", o.get("userAddress").deepCopy());
            data.add("logistics", null);
            return Reply.one(data);
        });

        // LogisticsActivity (getCpsorderShopPointsFindByOrder, 查询物流): the parcel of a shipped exchange order (its
        // seed "parcel") as RsLogisticsDataBean.data; none before it is shipped.
        server.on("POST", "/mapi/cps/order/shopPointsFindByOrder.json", req -> {
            JsonObject o = cpsOrderOf(user(store, seed, users, req), req.require("orderId"));
            JsonArray list = new JsonArray();
            JsonObject p = o.has("parcel") ? o.getAsJsonObject("parcel") : null;
            if (p == null || o.get("status").getAsInt() < 60) return Reply.one(list);
            JsonObject company = new JsonObject();
            company.addProperty("expressName", text(p, "expressName"));
            JsonArray splits = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goodsVOS")) {
                JsonObject g = e.getAsJsonObject(), split = new JsonObject();
                split.addProperty("orderGoodId", text(g, "goodsId"));
                split.addProperty("orderGoodName", text(g, "goodsName"));
                split.addProperty("orderGoodThumb", text(g, "goodsThumb"));
                split.addProperty("goodsNum", g.get("goodsQuantity").getAsInt());
                splits.add(split);
            }
            JsonArray details = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("traces")) {
                JsonObject t = e.getAsJsonObject(), d = new JsonObject();
                d.addProperty("expressNo", text(p, "expressNo"));
                d.addProperty("context", text(t, "context"));
                d.addProperty("signStatus", text(t, "signStatus"));
                d.addProperty("time", System.currentTimeMillis() - t.get("minutesAgo").getAsLong() * 60000);
                details.add(d);
            }
            JsonObject parcel = new JsonObject();
            parcel.addProperty("expressNo", text(p, "expressNo"));
            parcel.add("expressCompany", company);
            parcel.addProperty("receiverAddress", "[收货地址]" + (o.get("userAddress").isJsonObject() ? text(o.getAsJsonObject("userAddress"), "fullPath") : ""));
            parcel.addProperty("resultStateStr", text(p, "state"));
            parcel.add("orderDeliverSplits", splits);
            parcel.add("logisticsDetails", details);
            list.add(parcel);
            return Reply.one(list);
        });

        // IntegralMallOrderActivityFragment (getCpsorderCancel): an unpaid order is cancelled and its points and
        // stock come back.
        server.on("POST", "/mapi/cps/order/cancel.json", req -> {
            JsonObject o = cpsOrderOf(user(store, seed, users, req), req.require("orderId"));
            if (o.get("status").getAsInt() != 0) throw new ShopServer.ApiError("400", "只有待支付的订单可以取消");
            JsonObject points = AreaServices.user(store, services, serviceUsers(store), req);
            synchronized (cpsGoods) {
                o.addProperty("status", 40);
                o.addProperty("cancelTime", System.currentTimeMillis());
                int cost = o.get("totalIntergralPrice").getAsInt();
                points.addProperty("points", points.get("points").getAsInt() + cost);
                points.addProperty("usedPoints", points.get("usedPoints").getAsInt() - cost);
                for (JsonElement e : o.getAsJsonArray("goodsVOS")) {
                    JsonObject g = cpsGoodsOf(cpsGoods, text(e.getAsJsonObject(), "goodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() + e.getAsJsonObject().get("goodsQuantity").getAsInt());
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return Reply.one(data);
        });

        // IntegralMallOrderActivityFragment / IntegralMallOrderDesActivity (getCpsorderconfirmconfirmReceipt): an
        // order waiting for receipt (60) is received and done (100).
        server.on("POST", "/mapi/cps/order/confirm/confirmReceipt.json", req -> {
            JsonObject o = cpsOrderOf(user(store, seed, users, req), req.require("orderId"));
            if (o.get("status").getAsInt() != 60) throw new ShopServer.ApiError("400", "只有待收货的订单可以确认收货");
            o.addProperty("status", 100);
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return Reply.one(data);
        });

        // IntegralMallOrderActivityFragment (getCpsorderdelete): a done order (100) leaves the list.
        server.on("POST", "/mapi/cps/order/delete.json", req -> {
            JsonObject user = user(store, seed, users, req);
            JsonObject o = cpsOrderOf(user, req.require("orderId"));
            if (o.get("status").getAsInt() != 100) throw new ShopServer.ApiError("400", "只有已完成的订单可以删除");
            user.getAsJsonArray("cpsOrders").remove(o);
            JsonObject data = new JsonObject();
            data.addProperty("result", true);
            return Reply.one(data);
        });

        // IntegralMallDetListActivityFragment (getWStintegralRecord): the points records, newest first; settChecked 1
        // the settled ones (the seed's, each exchange's points and a cancelled exchange's refund), 0 those to come.
        server.on("POST", "/mapi/wst/integral/record.json", req -> {
            JsonObject user = user(store, seed, users, req);
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            boolean settled = !"0".equals(req.param("settChecked"));
            long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
            java.util.List<JsonObject> records = new java.util.ArrayList<>();
            int id = 1;
            for (JsonElement e : array(seed, "pointRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (!me.equals(text(r, "userId")) || r.get("settled").getAsBoolean() != settled) continue;
                records.add(pointRecord(id++, text(r, "title"), r.get("amount").getAsInt(), now - r.get("daysAgo").getAsLong() * day, 0));
            }
            if (settled) {
                for (JsonElement e : user.getAsJsonArray("cpsOrders")) {
                    JsonObject o = e.getAsJsonObject();
                    int cost = o.get("totalIntergralPrice").getAsInt(), orderId = o.get("orderId").getAsInt();
                    records.add(pointRecord(id++, "积分兑换 " + text(o, "orderNumber"), -cost, o.get("createTime").getAsLong(), orderId));
                    if (o.get("status").getAsInt() == 40)
                        records.add(pointRecord(id++, "取消兑换退回 " + text(o, "orderNumber"), cost, o.get("cancelTime").getAsLong(), orderId));
                }
            }
            records.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            JsonArray items = new JsonArray();
            for (JsonObject r : records) items.add(r);
            return Reply.one(ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        });

        // InvitationRankingListActivity (getWstintegralLeaderboard): the points ranking (the seed's other users and
        // the user, by points), the user's rank and points.
        server.on("POST", "/mapi/wst/integral/leaderboard.json", req -> Reply.one(ranking(store, seed, services, req)));

        // InvitationRecordActivity and its tabs (getWstintegralLeaderboardhistory): this year's periods (years,
        // quarters 0-3 and months 1-12 so far) and the ranking of the one asked (historyType 1 year, 2 quarter, 3 month):
        // no ranking is kept by period here, so each is the points ranking as it stands; none for a period to come.
        server.on("POST", "/mapi/wst/integral/leaderboard/history.json", req -> {
            Calendar now = Calendar.getInstance();
            JsonArray years = new JsonArray(), quarters = new JsonArray(), months = new JsonArray();
            years.add(String.valueOf(now.get(Calendar.YEAR)));
            for (int q = 0; q <= now.get(Calendar.MONTH) / 3; q++) quarters.add(String.valueOf(q));
            for (int m = 1; m <= now.get(Calendar.MONTH) + 1; m++) months.add(String.valueOf(m));
            int type = req.intParam("historyType", 1);
            int asked = req.intParam(type == 2 ? "quarter" : type == 3 ? "month" : "year", 0);
            int last = type == 2 ? now.get(Calendar.MONTH) / 3 : type == 3 ? now.get(Calendar.MONTH) + 1 : now.get(Calendar.YEAR);
            JsonObject data = ranking(store, seed, services, req);
            if (asked > last) data.add("userInfos", ShopServer.page(new JsonArray(), 1, 20));
            data.add("years", years);
            data.add("quarters", quarters);
            data.add("months", months);
            return Reply.one(data);
        });

        // ---- buy requests (求购) ----
        // ToBuyActivity / ToBuyMeActivity (bbsArticleArticleType): the requests of artCatId, newest first; isMy 1 =
        // only the user's own (any state), else the open ones of everybody. Reply ArticleTypeDataBean.
        server.on("POST", "/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            String cat = req.require("artCatId");
            boolean mine = "1".equals(req.param("isMy"));
            JsonArray list = new JsonArray();
            synchronized (purchases) {
                for (int i = purchases.size() - 1; i >= 0; i--) {
                    JsonObject a = purchases.get(i).getAsJsonObject();
                    if (!cat.equals(text(a, "artCatId"))) continue;
                    if (mine && !me.equals(text(a, "userId"))) continue;
                    list.add(purchaseItem(store, a, me, false));
                }
            }
            JsonObject data = ShopServer.page(list, req.intParam("currentPage", 1), req.intParam("pageSize", 20));
            data.add("articlesList", data.remove("items"));
            data.addProperty("count", list.size());
            data.add("adList", new JsonArray());
            data.add("bbsArticleTypesList", array(seed, "purchaseTypes"));
            return Reply.one(data);
        });

        // ToBuyDetailActivity (bbsArticlequery): one request with its suppliers' quotations -> ArticleTypeQuDataBean.
        server.on("POST", "/mapi/bbsArticle/query/query_article_detail.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            JsonObject a;
            synchronized (purchases) {
                a = purchaseOf(purchases, req.require("articleId"));
                a.addProperty("viewNum", a.get("viewNum").getAsInt() + 1);
            }
            JsonArray replies = new JsonArray();
            for (JsonElement r : array(a, "replies")) replies.add(replyItem(store, a, r.getAsJsonObject()));
            JsonObject data = ShopServer.page(replies, req.intParam("currentPage", 1), req.intParam("pageSize", 20));
            data.add("replyList", data.remove("items"));
            data.add("bbsArticle", purchaseItem(store, a, me, true));
            return Reply.one(data);
        });

        // ToBuyDetailDetailActivity (bbsArticlearticleReply): one quotation (replyId) -> ArticlePriceDataBean.
        server.on("POST", "/mapi/bbsArticle/reply/quotation_price_detail.json", req -> {
            AreaAccount.buyer(store, req);
            synchronized (purchases) {
                JsonObject[] found = quotation(purchases, req.require("replyId"));
                JsonObject data = new JsonObject();
                data.add("reply", replyItem(store, found[0], found[1]));
                return Reply.one(data);
            }
        });

        // ToBuyDetailActivity's 采纳 (bbsArticlereplyquotation_price_adopt): the buyer adopts one quotation (replyId) of
        // their open or closed (0 / 20) request: the quotation is adopted (isAdopt 1), the request done (100, 成交完成).
        server.on("POST", "/mapi/bbsArticle/reply/quotation_price_adopt.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            synchronized (purchases) {
                JsonObject[] found = quotation(purchases, req.require("replyId"));
                JsonObject a = found[0];
                if (!me.equals(text(a, "userId"))) throw new ShopServer.ApiError("401", "只能采纳自己求购的报价");
                if (a.get("bizStatus").getAsInt() == 100) throw new ShopServer.ApiError("400", "求购已成交");
                found[1].getAsJsonObject("bbsQuotationPrice").addProperty("isAdopt", 1);
                a.addProperty("bizStatus", 100);
                return Reply.one("采纳成功");
            }
        });

        // ToBuySendActivity (bbsArticleCreatTo_article_post_purchase): what a request can be posted with.
        server.on("POST", "/mapi/bbsArticle/creat/to_article_post_purchase.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject data = purchaseForm(seed);
            data.add("userBoInfo", userBo(account));
            return Reply.one(data);
        });

        // ToBuySendActivity in edit mode (bbsArticleedit): one of the user's open requests with what it can be posted
        // with (ArticleTypeSendEdDataBean: the request, the receipt and supply areas by name).
        server.on("POST", "/mapi/bbsArticle/edit/edit_article_post_purchase.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            String me = AreaAccount.text(account, "businessId");
            JsonObject article;
            synchronized (purchases) {
                article = purchaseItem(store, ownPurchase(purchases, req.require("articleId"), me), me, true);
            }
            JsonObject data = purchaseForm(seed), ext = article.getAsJsonObject("bbsArticeExtPurchase");
            data.add("bbsArticle", article);
            data.addProperty("receiptAreaAddress", AreaMine.fullPath(store, text(ext, "receiptAreaId")));
            data.addProperty("supplierAreaAddress", text(ext, "supplierAddress"));
            data.add("userBo", userBo(account));
            return Reply.one(data);
        });

        // ToBuySendActivity (bbsArticleCreatSave): a new request, or in edit mode the changes of one of the user's open
        // requests (articleId) (SBParameter): title, content, at least one image, the quote deadline after now and the
        // delivery after it, the receipt area, an invoice and a trade kind, the phone. Reply ResultMessageBean.
        for (String path : new String[]{"/mapi/bbsArticle/creat/save_article_post_purchase.json", "/mapi/bbsArticle/edit/update_article_post_purchase.json"}) {
            server.on("POST", path, req -> {
                JsonObject account = AreaAccount.buyer(store, req);
                String title = req.require("title").trim(), content = req.require("content").trim();
                if (title.length() > 30) throw new ShopServer.ApiError("400", "求购名称最多30字");
                JsonObject body = req.data.getAsJsonObject();
                JsonArray images = body.has("imageList") && body.get("imageList").isJsonArray() ? body.getAsJsonArray("imageList") : new JsonArray();
                if (images.size() == 0) throw new ShopServer.ApiError("400", "请选择图片");
                JsonObject ext = body.has("bbsArticeExtPurchase") && body.get("bbsArticeExtPurchase").isJsonObject()
                        ? body.getAsJsonObject("bbsArticeExtPurchase") : null;
                if (ext == null) throw new ShopServer.ApiError("400", "缺少参数: bbsArticeExtPurchase");
                long terminate = time(text(ext, "terminateTimeString"), "报价截止时间");
                long delivery = time(text(ext, "expectDeliveryTimeString"), "期望交货时间");
                if (terminate <= System.currentTimeMillis()) throw new ShopServer.ApiError("400", "报价截止时间必须大于当前时间");
                if (delivery <= terminate) throw new ShopServer.ApiError("400", "期望交货时间必须大于报价截止时间");
                if (text(ext, "receiptAreaId") == null) throw new ShopServer.ApiError("400", "请选择收货地址");
                String invoice = named(seed, "invoiceTypes", text(ext, "invoiceId"), "请选择发票要求");
                String deal = named(seed, "dealTypes", text(ext, "dealId"), "请选择交易方式");
                String phone = text(ext, "phoneNumber");
                if (phone == null || !phone.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "输入手机号码有误");
                boolean edit = path.contains("/edit/");
                synchronized (purchases) {
                    JsonObject a = edit ? ownPurchase(purchases, req.require("articleId"), AreaAccount.text(account, "businessId")) : new JsonObject();
                    if (!edit) {
                        a.addProperty("articleId", 95001 + purchases.size());
                        a.addProperty("artCatId", req.require("artCatId"));
                        a.addProperty("articleType", req.intParam("articleType", 4));
                        a.addProperty("userId", AreaAccount.text(account, "businessId"));
                        a.addProperty("bizStatus", 0);
                        a.addProperty("viewNum", 0);
                        a.addProperty("createTime", System.currentTimeMillis());
                        purchases.add(a);
                    }
                    a.addProperty("title", title);
                    a.addProperty("content", content);
                    a.add("images", images.deepCopy());
                    JsonObject e = new JsonObject();
                    e.addProperty("terminateTime", terminate);
                    e.addProperty("expectDeliveryTime", delivery);
                    e.addProperty("receiptAreaId", ext.get("receiptAreaId").getAsInt());
                    e.addProperty("receiptAddress", text(ext, "receiptAddress"));
                    e.addProperty("isLimitSupplierAddr", ext.has("isLimitSupplierAddr") && !ext.get("isLimitSupplierAddr").isJsonNull() ? ext.get("isLimitSupplierAddr").getAsInt() : 0);
                    e.addProperty("supplierAreaId", ext.has("supplierAreaId") && !ext.get("supplierAreaId").isJsonNull() ? ext.get("supplierAreaId").getAsInt() : 0);
                    e.addProperty("invoiceId", Integer.parseInt(text(ext, "invoiceId")));
                    e.addProperty("invoiceName", invoice);
                    e.addProperty("dealId", Integer.parseInt(text(ext, "dealId")));
                    e.addProperty("dealName", deal);
                    e.addProperty("quotationId", ext.has("quotationId") && !ext.get("quotationId").isJsonNull() ? ext.get("quotationId").getAsInt() : 0);
                    e.addProperty("remark", text(ext, "remark"));
                    e.addProperty("phoneNumber", phone);
                    e.addProperty("phoneShowStatus", ext.has("phoneShowStatus") && !ext.get("phoneShowStatus").isJsonNull() ? ext.get("phoneShowStatus").getAsInt() : 0);
                    a.add("ext", e);
                }
                JsonObject data = new JsonObject();
                data.addProperty("code", "0");
                data.addProperty("msg", edit ? "修改成功" : "发布成功");
                return Reply.one(data);
            });
        }

        // ToBuyUitls (bbsArticledelete): the user deletes one of their requests.
        server.on("POST", "/mapi/bbsArticle/delete/delete_article.json", req -> {
            String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
            synchronized (purchases) {
                JsonObject a = purchaseOf(purchases, req.require("articleId"));
                if (!me.equals(text(a, "userId"))) throw new ShopServer.ApiError("401", "只能删除自己的求购");
                for (int i = 0; i < purchases.size(); i++) if (purchases.get(i) == a) purchases.remove(i);
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", "0");
            data.addProperty("msg", "删除成功");
            return Reply.one(data);
        });

        // ---- the supplier's pay password (guards SupplierCashOutActivity) ----
        // FindPasswordFragment (SupplierLoginPresenter.passwordUpdate): loginName, payPassword (or password, the
        // log-in password, not kept here) and validateCode sent to loginName.
        server.on("PUT", "/supplier/my/security/passwords", req -> {
            JsonObject account = AreaSupplier.supplierAccount(store, req);
            String phone = req.require("loginName");
            if (!phone.equals(text(account, "loginName")) && !phone.equals(text(account, "mobile")))
                throw new ShopServer.ApiError("400", "手机号与账号不符");
            useCode(store, phone, req.require("validateCode"));
            String pay = req.param("payPassword");
            if (pay == null) throw new ShopServer.ApiError("400", "缺少参数: payPassword");
            if (!pay.matches("\\d{6}")) throw new ShopServer.ApiError("400", "支付密码须为6位数字");
            JsonObject state = (JsonObject) store.areas.get("supplier");
            synchronized (state) {
                state.addProperty("payPass", pay);
                state.getAsJsonObject("profile").addProperty("existPayPass", true);
            }
            return "设置成功";
        });

        // SupplierPasswordUtil (payPassValidate): payPass.
        server.on("POST", "/supplier/my/user-tokens/pay-token", req -> {
            JsonObject account = AreaSupplier.supplierAccount(store, req);
            JsonObject state = (JsonObject) store.areas.get("supplier");
            String saved;
            synchronized (state) {
                saved = text(state, "payPass");
            }
            if (saved == null) throw new ShopServer.ApiError("30005", "请先设置支付密码");
            if (!saved.equals(req.require("payPass"))) throw new ShopServer.ApiError("30004", "支付密码错误");
            return "pay-" + System.nanoTime();
        });
    }

    /** The supplier's withdraw of its account balance to one of its bank cards; a record under review (isCheck 10). */
    private static JsonObject supplierWithdraw(Store store, JsonObject account, String mobile, String code, String bankId,
                                               BigDecimal value) {
        JsonObject state = (JsonObject) store.areas.get("supplier");
        String supplierId = text(account, "supplierId");
        synchronized (state) {
            JsonObject card = null;
            for (JsonElement e : array(state, "userBanks")) {
                JsonObject c = e.getAsJsonObject();
                if (bankId.equals(text(c, "userBankId")) && supplierId.equals(text(c, "supplierId"))) card = c;
            }
            if (card == null) throw new ShopServer.ApiError("404", "银行卡不存在");
            JsonObject finance = state.getAsJsonObject("finance");
            BigDecimal balance = new BigDecimal(text(finance, "accountBalance"));
            if (value.compareTo(balance) > 0) throw new ShopServer.ApiError("30001", "可提现金额不足");
            if (value.compareTo(MIN_WITHDRAW) < 0 || value.compareTo(new BigDecimal("50000")) >= 0)
                throw new ShopServer.ApiError("30002", "单笔提现金额须在1~50000之间");
            if (!mobile.equals(text(account, "loginName")) && !mobile.equals(text(account, "mobile")))
                throw new ShopServer.ApiError("400", "手机号与账号不符");
            useCode(store, mobile, code);
            finance.addProperty("accountBalance", money(balance.subtract(value)));
            JsonObject amounts = state.getAsJsonObject("amounts");
            amounts.addProperty("withdrawProgressAmount", money(new BigDecimal(text(amounts, "withdrawProgressAmount")).add(value)));
            JsonArray withdraws = state.getAsJsonArray("withdraws");
            JsonObject w = new JsonObject();
            w.addProperty("withdrawId", String.valueOf(72001 + withdraws.size()));
            w.addProperty("withdrawNum", String.format("WD%04d", withdraws.size() + 1));
            w.addProperty("withdrawAmount", money(value));
            w.addProperty("poundageAmount", "0.00");
            w.addProperty("isCheck", "10");
            w.addProperty("userBankId", bankId);
            w.addProperty("supplierId", supplierId);
            w.addProperty("createTime", System.currentTimeMillis());
            withdraws.add(w);
        }
        JsonObject data = new JsonObject();
        data.addProperty("resultIs", true);
        data.addProperty("result", "提现申请已提交");
        return data;
    }

    /** The money state of the request's buyer (made from the seed at first use): bills, userBanks. */
    static JsonObject user(Store store, JsonObject seed, Map<String, JsonObject> users, ShopServer.Req req) {
        String me = AreaAccount.text(AreaAccount.buyer(store, req), "businessId");
        synchronized (users) {
            JsonObject u = users.get(me);
            if (u == null) {
                u = new JsonObject();
                JsonArray bills = new JsonArray();
                for (JsonElement e : array(seed, "bills")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    if (!me.equals(text(b, "userId"))) continue;
                    try {
                        b.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(b, "createTime")).getTime());
                    } catch (java.text.ParseException ex) {
                        throw new IllegalStateException(ex);
                    }
                    bills.add(b);
                }
                JsonArray banks = new JsonArray();
                for (JsonElement e : array(seed, "userBanks"))
                    if (me.equals(text(e.getAsJsonObject(), "userId"))) banks.add(e.deepCopy());
                u.add("bills", bills);
                u.add("userBanks", banks);
                JsonArray orders = new JsonArray();
                for (JsonElement e : array(seed, "cpsOrders"))
                    if (me.equals(text(e.getAsJsonObject(), "userId"))) orders.add(seedCpsOrder(store, seed, e.getAsJsonObject(), me));
                u.add("cpsOrders", orders);
                u.addProperty("nextBank", banks.size());
                users.put(me, u);
            }
            return u;
        }
    }

    /** A seed exchange order ("cpsOrders": its goods and quantities) as the create handler keeps one. */
    private static JsonObject seedCpsOrder(Store store, JsonObject seed, JsonObject o, String me) {
        JsonObject order = o.deepCopy();
        JsonArray lines = new JsonArray();
        int cost = 0;
        BigDecimal cash = BigDecimal.ZERO;
        for (JsonElement e : o.getAsJsonArray("goodsVOS")) {
            JsonObject g = cpsGoodsOf(array(seed, "cpsGoods"), text(e.getAsJsonObject(), "goodsId"));
            int n = e.getAsJsonObject().get("goodsQuantity").getAsInt();
            JsonObject line = cpsLine(g, n);
            line.addProperty("orderId", o.get("orderId").getAsInt());
            lines.add(line);
            cost += g.get("integralPrice").getAsInt() * n;
            cash = cash.add(new BigDecimal(text(g, "differencePrice")).multiply(BigDecimal.valueOf(n)));
        }
        order.add("goodsVOS", lines);
        order.addProperty("totalIntergralPrice", cost);
        order.addProperty("intergralPayFee", cost);
        order.addProperty("cashPayFee", cash.doubleValue());
        order.addProperty("totalGoodsDifferenceFee", cash.doubleValue());
        order.addProperty("totalFreightPrice", 0.0);
        order.addProperty("createTime", System.currentTimeMillis() - o.get("daysAgo").getAsLong() * 24L * 3600 * 1000);
        order.remove("daysAgo");
        JsonObject address = defaultAddress(store, me);
        order.add("userAddress", address == null ? null : address);
        return order;
    }

    /** WstintegralLeaderboardResponseBean of the points ranking: the seed's other users and the user, by points. */
    private static JsonObject ranking(Store store, JsonObject seed, JsonObject services, ShopServer.Req req) {
        JsonObject account = AreaAccount.buyer(store, req);
        int mine = AreaServices.user(store, services, serviceUsers(store), req).get("points").getAsInt();
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : array(seed, "leaders")) all.add(e.getAsJsonObject().deepCopy());
        JsonObject me = new JsonObject();
        me.addProperty("userId", Integer.parseInt(text(account, "businessId")));
        me.addProperty("nikeName", text(account, "nickName"));
        me.addProperty("avator", "");
        me.addProperty("point", mine);
        me.addProperty("areName", "北京市");
        me.addProperty("userType", 2);
        all.add(me);
        all.sort((a, b) -> b.get("point").getAsInt() - a.get("point").getAsInt());
        JsonArray items = new JsonArray();
        all.forEach(items::add);
        JsonObject data = new JsonObject();
        data.add("userInfos", ShopServer.page(items, req.intParam("page", 1), req.intParam("limit", 20)));
        data.addProperty("myPoint", mine);
        data.addProperty("myRank", String.valueOf(all.indexOf(me) + 1));
        data.addProperty("myNikeName", text(account, "nickName"));
        data.addProperty("myAavator", "");
        return data;
    }

    /** WStintegralRecordItemBean of a points change. */
    private static JsonObject pointRecord(int id, String title, int amount, long time, int orderId) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("title", title);
        r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()));
        r.addProperty("month", new SimpleDateFormat("yyyy年MM月").format(c.getTime()));
        r.addProperty("week", weeks[c.get(Calendar.DAY_OF_WEEK) - 1]);
        r.addProperty("amount", (amount > 0 ? "+" : "") + amount);
        r.addProperty("orderType", orderId == 0 ? 1 : 2);
        r.addProperty("orderId", orderId);
        r.addProperty("time", time);
        return r;
    }

    /** A request as the list (ArticlesListBean, times as text) or the detail (BbsArticleBean, times as millis) reads it. */
    private static JsonObject purchaseItem(Store store, JsonObject a, String me, boolean detail) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"articleId", "artCatId", "articleType", "title", "content", "bizStatus", "viewNum", "createTime"})
            item.add(key, a.get(key));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long created = a.get("createTime").getAsLong();
        item.addProperty("createTimeString", new SimpleDateFormat("yyyy-MM-dd").format(new Date(created)));
        item.addProperty("userId", Integer.parseInt(text(a, "userId")));
        item.addProperty("userType", 2);
        item.addProperty("isMy", me.equals(text(a, "userId")) ? 1 : 0);
        item.addProperty("replyNum", array(a, "replies").size());
        item.addProperty("status", 1);
        JsonObject owner = null;
        for (JsonElement e : store.accounts())
            if (text(a, "userId").equals(text(e.getAsJsonObject(), "businessId"))) owner = e.getAsJsonObject();
        item.add("userBo", owner == null ? null : userBo(owner));
        JsonArray images = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("images")) {
            JsonObject image = e.getAsJsonObject().deepCopy();
            image.addProperty("sourcepathTotle", text(image, "sourcepath"));
            image.addProperty("middlepathTotle", text(image, "middlepath"));
            images.add(image);
        }
        item.add("imageList", images);
        JsonObject ext = a.getAsJsonObject("ext").deepCopy();
        long terminate = ext.get("terminateTime").getAsLong(), delivery = ext.get("expectDeliveryTime").getAsLong();
        long left = (terminate - System.currentTimeMillis()) / (24L * 3600 * 1000);
        ext.addProperty("remainDays", left > 0 ? left + "天" : "0");
        ext.addProperty("terminateTimeString", day.format(new Date(terminate)));
        ext.addProperty("expectDeliveryTimeString", day.format(new Date(delivery)));
        if (!detail) {
            ext.addProperty("terminateTime", day.format(new Date(terminate)));
            ext.addProperty("expectDeliveryTime", day.format(new Date(delivery)));
        }
        ext.addProperty("articleId", a.get("articleId").getAsInt());
        ext.addProperty("supplierAddress", ext.get("isLimitSupplierAddr").getAsInt() == 1 || ext.get("supplierAreaId").getAsInt() == 0
                ? "" : AreaMine.fullPath(store, text(ext, "supplierAreaId")));
        item.add("bbsArticeExtPurchase", ext);
        return item;
    }

    private static JsonObject userBo(JsonObject account) {
        boolean supplier = text(account, "supplierId") != null;
        JsonObject bo = new JsonObject();
        bo.addProperty("userId", Integer.parseInt(text(account, supplier ? "supplierId" : "businessId")));
        bo.addProperty("userType", supplier ? 3 : 2);
        bo.addProperty("userName", text(account, "nickName"));
        bo.addProperty("loginName", text(account, "loginName"));
        bo.addProperty("avatar", "");
        bo.addProperty("userTypeName", supplier ? "供应商" : "汽修厂");
        return bo;
    }

    /** The request and its quotation of this replyId; 404 if there is none. */
    private static JsonObject[] quotation(JsonArray purchases, String replyId) {
        for (JsonElement e : purchases)
            for (JsonElement r : array(e.getAsJsonObject(), "replies"))
                if (replyId.equals(text(r.getAsJsonObject(), "replyId"))) return new JsonObject[]{e.getAsJsonObject(), r.getAsJsonObject()};
        throw new ShopServer.ApiError("404", "报价不存在");
    }

    /** A supplier's quotation on a request as the detail's reply rows (ReplyListBean) and ArticlePriceDataBean read it. */
    private static JsonObject replyItem(Store store, JsonObject a, JsonObject r) {
        JsonObject item = new JsonObject();
        item.addProperty("replyId", r.get("replyId").getAsInt());
        item.addProperty("articleId", a.get("articleId").getAsInt());
        item.addProperty("userId", Integer.parseInt(text(r, "supplierId")));
        item.addProperty("userType", 3);
        item.addProperty("content", text(r, "content"));
        item.addProperty("createTime", r.get("createTime").getAsLong());
        item.addProperty("status", 1);
        item.add("bbsQuotationPrice", r.get("bbsQuotationPrice").deepCopy());
        for (JsonElement e : store.accounts())
            if (text(r, "supplierId").equals(text(e.getAsJsonObject(), "supplierId"))) item.add("userBo", userBo(e.getAsJsonObject()));
        item.add("imagesList", new JsonArray());
        return item;
    }

    /** What a request can be posted with (ArticleTypeSendDataBean and ArticleTypeSendEdDataBean). */
    private static JsonObject purchaseForm(JsonObject seed) {
        JsonObject data = new JsonObject();
        data.add("bbsArticleTypes", array(seed, "purchaseTypes").size() > 0 ? array(seed, "purchaseTypes").get(0) : null);
        data.add("bbsInvoiceTypes", array(seed, "invoiceTypes"));
        data.add("bbsDealTypes", array(seed, "dealTypes"));
        data.add("bbsQuotations", array(seed, "quotations"));
        data.add("bbsArticleCats", array(seed, "purchaseCats"));
        return data;
    }

    /** The user's own request of that id, still open (bizStatus 0), to edit. */
    private static JsonObject ownPurchase(JsonArray purchases, String articleId, String me) {
        JsonObject a = purchaseOf(purchases, articleId);
        if (!me.equals(text(a, "userId"))) throw new ShopServer.ApiError("401", "只能编辑自己的求购");
        if (a.get("bizStatus").getAsInt() != 0) throw new ShopServer.ApiError("400", "只能编辑进行中的求购");
        return a;
    }

    private static JsonObject purchaseOf(JsonArray purchases, String articleId) {
        for (JsonElement e : purchases) if (articleId.equals(text(e.getAsJsonObject(), "articleId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "求购不存在");
    }

    /** Millis of a "yyyy-MM-dd HH:mm" time; 400 naming the field when missing or wrong. */
    private static long time(String value, String field) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(value).getTime();
        } catch (Exception e) {
            throw new ShopServer.ApiError("400", "请选择" + field);
        }
    }

    /** The name of the entry id of a seed list; 400 with the message when it is not one of them. */
    private static String named(JsonObject seed, String list, String id, String missing) {
        for (JsonElement e : array(seed, list))
            if (id != null && id.equals(text(e.getAsJsonObject(), "id"))) return text(e.getAsJsonObject(), "name");
        throw new ShopServer.ApiError("400", missing);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> serviceUsers(Store store) {
        return (Map<String, JsonObject>) store.areas.get("services.users");
    }

    private static JsonObject cpsGoodsOf(JsonArray goods, String goodsId) {
        for (JsonElement e : goods) if (goodsId.equals(text(e.getAsJsonObject(), "goodsId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "商品不存在");
    }

    private static JsonObject cpsOrderOf(JsonObject user, String orderId) {
        for (JsonElement e : user.getAsJsonArray("cpsOrders"))
            if (orderId.equals(text(e.getAsJsonObject(), "orderId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "订单不存在");
    }

    /** The confirOrderVo of the request's goodsItems: lines, totals; refuses missing stock or points. */
    private static JsonObject cpsOrder(JsonArray goods, ShopServer.Req req, JsonObject points) {
        JsonElement sent = req.data != null && req.data.isJsonObject() ? req.data.getAsJsonObject().get("goodsItems") : null;
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) throw new ShopServer.ApiError("400", "缺少参数: goodsItems");
        JsonArray lines = new JsonArray();
        int quantity = 0, cost = 0;
        BigDecimal difference = BigDecimal.ZERO, freight = BigDecimal.ZERO;
        synchronized (goods) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject g = cpsGoodsOf(goods, text(item, "goodsId"));
                int n = item.has("goodsQuantity") ? item.get("goodsQuantity").getAsInt() : 0;
                if (n < 1) throw new ShopServer.ApiError("400", "购买数量不正确");
                if (n > g.get("stock").getAsInt()) throw new ShopServer.ApiError("400", text(g, "goodsName") + " 库存不足");
                BigDecimal diff = new BigDecimal(text(g, "differencePrice")).multiply(BigDecimal.valueOf(n));
                BigDecimal fr = new BigDecimal(text(g, "freightPrice"));
                JsonObject line = cpsLine(g, n);
                lines.add(line);
                quantity += n;
                cost += g.get("integralPrice").getAsInt() * n;
                difference = difference.add(diff);
                freight = freight.add(fr);
            }
        }
        if (cost > points.get("points").getAsInt()) throw new ShopServer.ApiError("400", "积分不足");
        JsonObject vo = new JsonObject();
        vo.add("goodsItems", lines);
        vo.addProperty("totalGoodsQuantity", String.valueOf(quantity));
        vo.addProperty("totalIntergralPrice", cost);
        vo.addProperty("totalGoodsDifferenceFee", money(difference));
        vo.addProperty("totalFreightPrice", money(freight));
        vo.addProperty("totalPayFee", money(difference.add(freight)));
        vo.addProperty("isNeedCashPay", difference.add(freight).signum() > 0 ? "1" : "0");
        vo.addProperty("orderSourceType", "1");
        vo.addProperty("deliverType", "1");
        return vo;
    }

    /** The user's addresses as AreaBuy keeps them (its state "buy.addresses"), else the seed's. */
    @SuppressWarnings("unchecked")
    private static java.util.List<JsonObject> addresses(Store store, String businessId) {
        synchronized (store.areas) {
            Object state = store.areas.get("buy.addresses");
            if (state instanceof Map && ((Map<String, java.util.List<JsonObject>>) state).get(businessId) != null)
                return new java.util.ArrayList<>(((Map<String, java.util.List<JsonObject>>) state).get(businessId));
        }
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : store.list("addresses")) if (businessId.equals(text(e.getAsJsonObject(), "userId"))) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject defaultAddress(Store store, String businessId) {
        java.util.List<JsonObject> list = addresses(store, businessId);
        for (JsonObject a : list) if ("1".equals(text(a, "isDefault"))) return a.deepCopy();
        return list.isEmpty() ? null : list.get(0).deepCopy();
    }

    /** The wealth overview of AreaServices' user state, which this area's withdraws change. */
    @SuppressWarnings("unchecked")
    private static JsonObject wealth(Store store, JsonObject services, ShopServer.Req req) {
        Map<String, JsonObject> serviceUsers = (Map<String, JsonObject>) store.areas.get("services.users");
        return AreaServices.user(store, services, serviceUsers, req).getAsJsonObject("wealth");
    }

    private static BigDecimal balance(Store store, JsonObject services, ShopServer.Req req) {
        String v = text(wealth(store, services, req), "settedRebateAmount");
        return v == null ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.scale() > 2) throw new ShopServer.ApiError("400", "提现金额最多两位小数");
            return v;
        } catch (NumberFormatException e) {
            throw new ShopServer.ApiError("400", "提现金额不正确");
        }
    }

    private static void checkAmount(BigDecimal value, BigDecimal balance) {
        if (value.compareTo(MIN_WITHDRAW) < 0) throw new ShopServer.ApiError("30002", "单笔最低提现1元");
        if (value.compareTo(balance) > 0) throw new ShopServer.ApiError("30001", "现余额不足");
    }

    private static BigDecimal fee(BigDecimal value) {
        BigDecimal fee = value.multiply(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        return fee.compareTo(BigDecimal.ONE) < 0 ? BigDecimal.ONE.setScale(2) : fee;
    }

    private static JsonObject ownBank(JsonObject user, String userBankId) {
        for (JsonElement e : user.getAsJsonArray("userBanks"))
            if (userBankId.equals(text(e.getAsJsonObject(), "userBankId"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "提现账号不存在");
    }

    private static JsonObject bankOf(JsonObject seed, String bankId) {
        for (String list : new String[]{"banks", "aliBanks"})
            for (JsonElement e : array(seed, list))
                if (bankId.equals(text(e.getAsJsonObject(), "bankId"))) return e.getAsJsonObject().deepCopy();
        throw new ShopServer.ApiError("404", "银行不存在");
    }

    /** A bound account as BankItem, with its bank (BankBean). */
    private static JsonObject bankItem(JsonObject seed, JsonObject card) {
        JsonObject item = card.deepCopy();
        item.add("bank", bankOf(seed, text(card, "bankId")));
        return item;
    }

    private static void useCode(Store store, String phone, String code) {
        if (phone == null || !code.equals(store.smsCodes.get(phone))) throw new ShopServer.ApiError("10004", "验证码错误");
        store.smsCodes.remove(phone);
    }

    private static JsonArray newestFirst(JsonArray bills) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        bills.forEach(list::add);
        list.sort((a, b) -> Long.compare(b.getAsJsonObject().get("time").getAsLong(), a.getAsJsonObject().get("time").getAsLong()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** The day of a "yyyy年MM月d日" date as the app sends it, else def. */
    private static int dayOf(String date, int def) {
        try {
            return Integer.parseInt(date.substring(date.lastIndexOf('月') + 1).replace("日", ""));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String month(JsonObject bill) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(bill.get("time").getAsLong()));
    }

    /** BillListItemBean of a bill. */
    private static JsonObject billItem(JsonObject b) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(b.get("time").getAsLong());
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        JsonObject item = new JsonObject();
        item.addProperty("id", b.get("id").getAsInt());
        item.addProperty("type", b.get("type").getAsInt());
        item.addProperty("month", month(b));
        item.addProperty("week", weeks[c.get(Calendar.DAY_OF_WEEK) - 1]);
        item.addProperty("date", new SimpleDateFormat("MM-dd").format(c.getTime()));
        item.addProperty("amount", text(b, "amount"));
        item.addProperty("desc", text(b, "desc"));
        item.addProperty("status", b.get("status").getAsInt());
        item.addProperty("statuStr", text(b, "statuStr"));
        item.addProperty("icon", "");
        item.addProperty("success", b.get("status").getAsInt() == 1);
        return item;
    }

    /** The user's bill of that id; 404 when there is none. */
    private static JsonObject bill(JsonObject user, String id) {
        for (JsonElement e : user.getAsJsonArray("bills"))
            if (id.equals(text(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        throw new ShopServer.ApiError("404", "账单不存在");
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject step(String desc, long time, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.addProperty("name", desc);
        o.addProperty("time", String.valueOf(time));
        o.addProperty("status", status);
        return o;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
                out.append(String.format("%02x", b));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** One line of a points order: the points goods g, n of it, with its points, cash difference and freight. */
    private static JsonObject cpsLine(JsonObject g, int n) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", g.get("goodsId").getAsInt());
        for (String key : new String[]{"goodsName", "goodsThumb", "goodsSpec", "goodsDesc"}) line.addProperty(key, text(g, key));
        line.addProperty("integralPrice", g.get("integralPrice").getAsInt());
        line.addProperty("goodsQuantity", n);
        line.addProperty("differenceFee", g.get("differencePrice").getAsDouble());
        line.addProperty("freightPrice", g.get("freightPrice").getAsDouble());
        line.addProperty("totalIntegralPrice", g.get("integralPrice").getAsInt() * n);
        line.addProperty("totalCashPrice", new BigDecimal(text(g, "differencePrice")).multiply(BigDecimal.valueOf(n)).doubleValue());
        line.addProperty("totalFreightPrice", g.get("freightPrice").getAsDouble());
        return line;
    }
}
