package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the shop API stand-in server (stubs/server): the endpoints of the account area — log-in of the buyer
 * (password or SMS code) and of the supplier, the SMS codes, the user's details after log-in and the push binding.
 * Accounts come from seed.json "accounts" (platform "business" or "supplier"); replies follow the app's beans
 * UserDataBean (token: Token, userInfo: UserInfo), BeanHead.Data, CountResultData and SupplierLoginInfo.
 * <p>
 * SMS codes: the app asks the SMS service (cn.smssdk.SMSSDK, a third-party SDK) for a code, not the shop API. Its
 * stand-in asks this server: POST /sms/send with phone (and country, voice); the server makes a 6-digit code,
 * keeps it in Store.smsCodes and prints it. Log-in with loginType 1 (SMS) or 2 (voice) checks validateCode against it.
 * <p>
 * Error bcodes: 400 missing field, 401 not logged in, 10001 no such account, 10002 wrong password,
 * 10004 wrong or missing SMS code, 10005 log-in type not available here, 10151 WeChat not bound to a phone yet.
 * Register, passwords, WeChat binding and the store profile: AreaAccountMore.
 */
public class AreaAccount {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(ShopServer server) {
        Store store = server.store;
        // token -> the Token bean handed out with it
        Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
        // token -> push id bound to the user of that token
        Map<String, String> pushIds = new ConcurrentHashMap<>();
        store.areas.put("account.tokens", tokens);
        store.areas.put("account.pushIds", pushIds);

        // The SMS service's stand-in: sends (prints) a code for the phone.
        server.on("POST", "/sms/send", req -> {
            String phone = req.require("phone").trim();
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.smsCodes.put(phone, code);
            System.out.println("[shop-stub] sms code for " + phone + ": " + code);
            return null;
        });

        // ItemCodeView: is the phone registered? data.result "true"/"false".
        server.on("POST", "/mapi/user/business/checkMobileRegisted/{phone}.json", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("result", String.valueOf(account(store, "business", req.group(1)) != null));
            return data;
        });

        // LoginPresenter.login: loginType 0 = password (loginName, loginPass), 1/2 = SMS/voice code
        // (loginName, validateCode), 4 = one-click (operator token), 5 = WeChat. Reply: UserDataBean.
        server.on("POST", "/mapi/user/business/login.json", req -> {
            String type = req.param("loginType");
            JsonObject account;
            if ("1".equals(type) || "2".equals(type)) {
                String name = req.require("loginName");
                String code = req.require("validateCode");
                if (!code.equals(store.smsCodes.get(name))) throw new ShopServer.ApiError("10004", "验证码错误");
                account = account(store, "business", name);
                if (account == null) throw new ShopServer.ApiError("10001", "手机号码未注册，请先注册");
                store.smsCodes.remove(name);
            } else if (type == null || "0".equals(type)) {
                String name = req.require("loginName");
                String password = req.require("loginPass");
                account = account(store, "business", name);
                if (account == null) throw new ShopServer.ApiError("10001", "账号不存在");
                if (!password.equals(account.get("password").getAsString()))
                    throw new ShopServer.ApiError("10002", "密码错误");
            } else if ("5".equals(type)) {
                // WeChat: the stand-in of the WeChat host hands out the user's WeChat identity as the code.
                String code = req.require("code");
                account = null;
                for (JsonElement e : store.accounts()) {
                    JsonObject wx = e.getAsJsonObject().getAsJsonObject("wx");
                    if (wx != null && code.equals(text(wx, "openid"))) account = e.getAsJsonObject().deepCopy();
                }
                if (account == null) throw new ShopServer.ApiError("10151", "请绑定手机号");
            } else {
                throw new ShopServer.ApiError("10005", "此登录方式不可用，请用密码或验证码登录");
            }
            String token = store.newToken(account);
            tokens.put(token, tokenBean(account, token));
            System.out.println("[shop-stub] logged in " + account.get("loginName").getAsString());
            return userData(account, tokens.get(token));
        });

        // LoginPresenter.loginCache (StoreInfoPresenter.businessDetail): the logged-in user again, as UserDataBean.
        server.on("POST", "/mapi/user/business/businessDetail.json", req -> {
            return userData(buyer(store, req), tokens.get(req.token));
        });

        // MePresenter.refreshBasicData: the user's counters (CountResultData), as the Me page's data has them.
        server.on("POST", "/mapi/page/my/refresh.json", req -> AreaMine.counters(store, req));

        AreaAccountMore.register(server, tokens);

        // SupplierLoginPresenter.login: body {loginName, password}; reply SupplierLoginInfo {token, userId}.
        server.on("POST", "/supplier/tokens", req -> {
            String name = req.require("loginName");
            String password = req.require("password");
            JsonObject account = account(store, "supplier", name);
            if (account == null) throw new ShopServer.ApiError("10001", "账号不存在");
            if (!password.equals(account.get("password").getAsString()))
                throw new ShopServer.ApiError("10002", "密码错误");
            String token = store.newToken(account);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("userId", text(account, "userId"));
            System.out.println("[shop-stub] supplier logged in " + name);
            return data;
        });

        // PushPresenter: binds / unbinds the push id of the logged-in user (buyer or supplier).
        for (String base : new String[]{"/business", "/supplier"}) {
            server.on("POST", base + "/push-user-relas", req -> {
                store.user(req);
                pushIds.put(req.token, req.require("pushId"));
                return null;
            });
            server.on("DELETE", base + "/push-user-relas", req -> {
                store.user(req);
                pushIds.remove(req.token);
                return null;
            });
        }
    }

    /** A copy of the seed account of that platform with that login name or mobile, or null. */
    static JsonObject account(Store store, String platform, String loginName) {
        for (JsonElement e : store.accounts()) {
            JsonObject a = e.getAsJsonObject();
            if (platform.equals(text(a, "platform"))
                    && (loginName.equals(text(a, "loginName")) || loginName.equals(text(a, "mobile")))) {
                return a.deepCopy();
            }
        }
        return null;
    }

    /** The buyer account of the request's session; 401 when there is none. */
    static JsonObject buyer(Store store, ShopServer.Req req) {
        JsonObject account = store.user(req);
        if (!"business".equals(text(account, "platform"))) throw new ShopServer.ApiError("401", "请先登录");
        return account;
    }

    /** The Token bean of a new session (all fields are strings in the app). */
    static JsonObject tokenBean(JsonObject account, String token) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        JsonObject t = new JsonObject();
        t.addProperty("userTokenId", token.substring(0, 8));
        t.addProperty("userType", text(account, "userType"));
        t.addProperty("userToken", token);
        t.addProperty("userId", text(account, "businessId"));
        t.addProperty("appId", "1");
        t.addProperty("createTime", format.format(new Date(now)));
        t.addProperty("startTime", format.format(new Date(now)));
        t.addProperty("endTime", format.format(new Date(now + 30L * 24 * 3600 * 1000)));
        t.addProperty("tokenStatus", "1");
        return t;
    }

    /** UserDataBean: result, token, userInfo (the account without its password, with its review state's word), platformXnAccount. */
    static JsonObject userData(JsonObject account, JsonObject token) {
        JsonObject userInfo = account.deepCopy();
        userInfo.remove("password");
        userInfo.remove("platform");
        userInfo.addProperty("checkPass", "100".equals(text(account, "isCheck")));
        userInfo.addProperty("checkName", checkName(text(account, "isCheck")));
        userInfo.add("userToken", token);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.add("token", token);
        data.add("userInfo", userInfo);
        data.add("platformXnAccount", null);
        return data;
    }

    /** The review state's word, as the app's store form names it (StoreEditView.setRightData). */
    private static String checkName(String isCheck) {
        if ("0".equals(isCheck) || "95".equals(isCheck)) return "未认证";
        if ("10".equals(isCheck)) return "认证失败";
        if ("98".equals(isCheck)) return "认证中";
        if ("100".equals(isCheck)) return "已认证";
        return "未知";
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
