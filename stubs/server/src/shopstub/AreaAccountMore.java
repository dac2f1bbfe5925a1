package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the shop API stand-in server (stubs/server), the rest of the account area (log-in is in AreaAccount):
 * quick register, password reset and change, phone and nickname change, the six-digit security password, WeChat
 * binding and the store profile (JoinData, ResponseInfo). Changes go into the seed account itself (so a later log-in
 * sees them) and into the sessions of that account.
 * <p>
 * SMS codes (validate_code, smsCode) are checked against the code the SMS service stand-in (POST /sms/send) made for
 * that phone, and each is accepted once. WeChat: the WeChat host is not here; its stand-in hands the app a code that
 * stands for the WeChat user (its openid), so binding stores that code and WeChat log-in (loginType 5) looks it up.
 * <p>
 * Error bcodes: 400 missing or malformed field, 401 not logged in, 10001 no such account, 10002 wrong password,
 * 10003 phone already registered, 10004 wrong SMS code, 10006 unknown referral code, 10007 wrong security password,
 * 10008 security password not set, 10009 WeChat bound to another account.
 */
public class AreaAccountMore {

    public static void register(ShopServer server, Map<String, JsonObject> tokens) {
        Store store = server.store;

        // LoginPresenter.register (RegisterFragment): path part = phone; validate_code, referralCode, staffNumber,
        // registerChannel, loginPass. Reply: UserInfo with its userToken (a new session).
        server.on("POST", "/mapi/user/business/register/v2/quickRegist/{phone}.json", req -> {
            String phone = req.group(1);
            if (!phone.matches("1\\d{10}")) throw new ShopServer.ApiError("400", "手机号不正确");
            String code = req.require("validate_code");
            if (AreaAccount.account(store, "business", phone) != null)
                throw new ShopServer.ApiError("10003", "手机号码已注册，请登录");
            String referral = req.param("referralCode");
            if (referral != null && !referral.trim().isEmpty() && findBy(store, "referralCode", referral.trim()) == null)
                throw new ShopServer.ApiError("10006", "推荐码不存在");
            useCode(store, phone, code);
            JsonObject account = newAccount(store, phone, req.param("loginPass"));
            account.addProperty("registerChannel", req.param("registerChannel"));
            account.addProperty("staffNumber", req.param("staffNumber"));
            account.addProperty("referrerCode", referral);
            store.accounts().add(account);
            account = account.deepCopy();
            String token = store.newToken(account);
            tokens.put(token, AreaAccount.tokenBean(account, token));
            System.out.println("[shop-stub] registered " + phone);
            return AreaAccount.userData(account, tokens.get(token)).get("userInfo");
        });

        // LoginPresenter.findPassword (FindPasswordFragment): validate_code, loginPass (6-20).
        server.on("POST", "/mapi/user/business/update/retrieve_loginpass/mobile_{phone}.json", req -> {
            String phone = req.group(1);
            String code = req.require("validate_code");
            String password = req.require("loginPass");
            JsonObject account = live(store, "mobile", phone);
            if (account == null) throw new ShopServer.ApiError("10001", "手机号码未注册，请先注册");
            checkPassword(password);
            useCode(store, phone, code);
            set(store, account, "password", password);
            return null;
        });

        // YSetPwdActivity position 0: oldLoginPass, newLoginPass.
        server.on("POST", "/mapi/user/business/update/password/{businessId}.json", req -> {
            JsonObject account = own(store, req, req.group(1));
            String old = req.require("oldLoginPass");
            String password = req.require("newLoginPass");
            if (!old.equals(AreaAccount.text(account, "password"))) throw new ShopServer.ApiError("10002", "旧密码错误");
            checkPassword(password);
            set(store, account, "password", password);
            return result(true);
        });

        // YSetPwdActivity position 1 (new phone): mobilePhone, validate_code.
        server.on("POST", "/mapi/user/business/update/mobile/userId_{businessId}.json", req -> {
            JsonObject account = own(store, req, req.group(1));
            String phone = req.require("mobilePhone");
            String code = req.require("validate_code");
            if (AreaAccount.account(store, "business", phone) != null)
                throw new ShopServer.ApiError("10003", "手机号码已注册");
            useCode(store, phone, code);
            set(store, account, "mobile", phone);
            set(store, account, "loginName", phone);
            return result(true);
        });

        // MdfNameActivity: nickName. Reply SearchData {result}.
        server.on("POST", "/mapi/user/business/update/nickname/{businessId}.json", req -> {
            JsonObject account = own(store, req, req.group(1));
            set(store, account, "nickName", req.require("nickName").trim());
            return result(true);
        });

        // YSetPwdActivity position 3: sixCodePass (6 digits), validate_code sent to the user's own mobile.
        server.on("POST", "/mapi/business/security/saveSixCodePass.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            String code = req.require("validate_code");
            String pass = req.require("sixCodePass");
            if (!pass.matches("\\d{6}")) throw new ShopServer.ApiError("400", "请输入6位数字密码");
            useCode(store, AreaAccount.text(account, "mobile"), code);
            set(store, account, "sixCodePass", pass);
            set(store, account, "hasSixCodePass", "1");
            return result(true);
        });

        // PasswordUtil (PwdManager): checks the six-digit security password.
        server.on("POST", "/mapi/business/security/login/sixCodePass.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            String pass = req.require("sixCodePass");
            String saved = AreaAccount.text(account, "sixCodePass");
            if (saved == null) throw new ShopServer.ApiError("10008", "请先设置安全密码");
            if (!saved.equals(pass)) throw new ShopServer.ApiError("10007", "安全密码错误，请重新输入");
            return null;
        });

        // AccountActivity: WxInfoBean of the binding, null when none.
        server.on("POST", "/mapi/account/wx/info.json", req -> {
            JsonObject wx = AreaAccount.buyer(store, req).getAsJsonObject("wx");
            if (wx == null) return null;
            JsonObject data = wx.deepCopy();
            data.remove("openid");
            return data;
        });

        // AccountActivity.onOauth: code (from the WeChat host), appid.
        server.on("POST", "/mapi/account/wx/bind.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            bindWx(store, account, req.require("code"), req.param("appid"));
            return null;
        });

        server.on("POST", "/mapi/account/wx/unbind.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            set(store, account, "wx", null);
            return null;
        });

        // PhoneLoginFragment (bind mode, after WeChat log-in answered 10151): loginName, smsCode, code, appid,
        // registerChannel. Registers the phone when it is new, then binds the WeChat user to it.
        server.on("POST", "/mapi/account/wx/regist_bind.json", req -> {
            String phone = req.require("loginName");
            String sms = req.require("smsCode");
            String code = req.require("code");
            useCode(store, phone, sms);
            JsonObject account = live(store, "mobile", phone);
            if (account == null) {
                account = newAccount(store, phone, null);
                account.addProperty("registerChannel", req.param("registerChannel"));
                store.accounts().add(account);
            }
            bindWx(store, account, code, req.param("appid"));
            return null;
        });

        // RegisterOneActivity / RegisterTwoActivity: the store profile (JoinData) of the logged-in buyer.
        server.on("POST", "/mapi/user/business/store/info.json", req -> joinData(store, AreaAccount.buyer(store, req)));

        // RegisterOneActivity: base info (ServerInfoDataParameter). Reply ResponseInfo; the profile is then complete.
        server.on("POST", "/mapi/user/business/info/base/update.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject info = businessInfo(account);
            info.addProperty("businessName", req.require("businessName").trim());
            info.addProperty("mobile", req.require("mobile"));
            info.addProperty("addressDetail", req.require("addressDetail"));
            for (String key : new String[]{"realName", "sampleInfo", "businessHours", "areaId", "businessType"}) {
                if (req.param(key) != null) info.addProperty(key, req.param(key));
            }
            if (req.param("areaId") != null) info.addProperty("_area_full_path_", AreaMine.fullPath(store, req.param("areaId")));
            if (req.data != null && req.data.getAsJsonObject().has("location"))
                info.add("location", req.data.getAsJsonObject().get("location"));
            set(store, account, "businessInfo", info);
            set(store, account, "infoStatus", "100");
            JsonObject data = new JsonObject();
            data.addProperty("infoStatus", "100");
            data.addProperty("isCheck", AreaAccount.text(account, "isCheck"));
            data.addProperty("priceVisible", account.has("priceVisible") && account.get("priceVisible").getAsBoolean());
            data.addProperty("ableToOrder", account.has("ableToOrder") && account.get("ableToOrder").getAsBoolean());
            return data;
        });

        // RegisterTwoActivity: certification (idCard, businessLicenseBean, carryFlagImage, innerImages); to review.
        server.on("POST", "/mapi/user/business/info/certify/update.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject info = businessInfo(account);
            info.addProperty("idCard", req.require("idCard"));
            for (String key : new String[]{"businessLicenseBean", "carryFlagImage", "innerImages", "realName"}) {
                if (req.data != null && req.data.getAsJsonObject().has(key)) info.add(key, req.data.getAsJsonObject().get(key));
            }
            set(store, account, "businessInfo", info);
            if (!"100".equals(AreaAccount.text(account, "isCheck"))) set(store, account, "isCheck", "98");
            return null;
        });

        // StoreImageEditorActivity: delete a store image / make it the cover.
        server.on("POST", "/mapi/businessImage/delete/businessImageId_{id}.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject info = businessInfo(account);
            JsonArray images = info.has("businessImages") ? info.getAsJsonArray("businessImages") : new JsonArray();
            if (image(images, req.group(1)) == null) throw new ShopServer.ApiError("404", "图片不存在");
            images.remove(image(images, req.group(1)));
            info.add("businessImages", images);
            set(store, account, "businessInfo", info);
            return null;
        });

        server.on("POST", "/mapi/businessImage/setCoverDefault.json", req -> {
            JsonObject account = AreaAccount.buyer(store, req);
            JsonObject info = businessInfo(account);
            JsonArray images = info.has("businessImages") ? info.getAsJsonArray("businessImages") : new JsonArray();
            String id = req.require("businessImageId");
            if (image(images, id) == null) throw new ShopServer.ApiError("404", "图片不存在");
            for (JsonElement e : images) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("isCoverDefault", id.equals(AreaAccount.text(o, "businessImageId")) ? "1" : "0");
            }
            info.add("businessImages", images);
            set(store, account, "businessInfo", info);
            return null;
        });
    }

    /** JoinData from the account's businessInfo. */
    private static JsonObject joinData(Store store, JsonObject account) {
        JsonObject info = businessInfo(account);
        JsonObject d = new JsonObject();
        d.addProperty("businessId", AreaAccount.text(account, "businessId"));
        for (String key : new String[]{"businessName", "businessHours", "idCard", "addressDetail", "carryFlagImage",
                "mobile", "sampleInfo", "realName"}) {
            d.addProperty(key, AreaAccount.text(info, key));
        }
        for (String key : new String[]{"innerImages", "businessImages", "businessLicenseBean"}) {
            if (info.has(key)) d.add(key, info.get(key));
        }
        String areaId = AreaAccount.text(info, "areaId");
        if (areaId != null) {
            JsonObject area = new JsonObject();
            area.addProperty("areaId", areaId);
            area.addProperty("fullPath", AreaAccount.text(info, "_area_full_path_"));
            d.add("area", area);
        }
        JsonArray types = account.has("businessTypeList") ? account.getAsJsonArray("businessTypeList") : new JsonArray();
        d.add("businessTypeList", types);
        for (JsonElement t : types) {
            if (t.getAsJsonObject().get("type").getAsString().equals(AreaAccount.text(info, "businessType")))
                d.add("businessTypeVO", t);
        }
        if (info.has("location")) {
            d.add("location", info.get("location"));
        } else if (info.has("mapLat")) {
            JsonObject location = new JsonObject();
            location.addProperty("mapLat", AreaAccount.text(info, "mapLat"));
            location.addProperty("mapLng", AreaAccount.text(info, "mapLng"));
            location.addProperty("locationAddress", AreaAccount.text(info, "locationAddress"));
            d.add("location", location);
        }
        d.addProperty("isSelfRegist", "1");
        d.addProperty("isCheck", AreaAccount.text(account, "isCheck"));
        return d;
    }

    private static JsonObject businessInfo(JsonObject account) {
        return account.has("businessInfo") && account.get("businessInfo").isJsonObject()
                ? account.getAsJsonObject("businessInfo").deepCopy() : new JsonObject();
    }

    private static JsonObject image(JsonArray images, String id) {
        for (JsonElement e : images) if (id.equals(AreaAccount.text(e.getAsJsonObject(), "businessImageId"))) return e.getAsJsonObject();
        return null;
    }

    /** The logged-in buyer, who may only change his own account (businessId of the path). */
    static JsonObject own(Store store, ShopServer.Req req, String businessId) {
        JsonObject account = AreaAccount.buyer(store, req);
        if (!businessId.equals(AreaAccount.text(account, "businessId"))) throw new ShopServer.ApiError("401", "请先登录");
        return account;
    }

    private static void bindWx(Store store, JsonObject account, String code, String appid) {
        JsonObject other = findWx(store, code);
        if (other != null && !AreaAccount.text(other, "businessId").equals(AreaAccount.text(account, "businessId")))
            throw new ShopServer.ApiError("10009", "该微信已绑定其他账号");
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", appid);
        wx.addProperty("openid", code);
        wx.addProperty("nickname", "微信用户");
        wx.addProperty("avatar", "");
        set(store, account, "wx", wx);
    }

    private static JsonObject findWx(Store store, String code) {
        for (JsonElement e : store.accounts()) {
            JsonObject wx = e.getAsJsonObject().getAsJsonObject("wx");
            if (wx != null && code.equals(AreaAccount.text(wx, "openid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Accepts the SMS code sent to the phone once; 10004 otherwise. */
    private static void useCode(Store store, String phone, String code) {
        if (phone == null || !code.equals(store.smsCodes.get(phone))) throw new ShopServer.ApiError("10004", "验证码错误");
        store.smsCodes.remove(phone);
    }

    private static void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) throw new ShopServer.ApiError("400", "请输入6-20位密码");
    }

    /** A new buyer account (not yet in the list): its store profile is still to be filled in (infoStatus 0). */
    private static JsonObject newAccount(Store store, String phone, String password) {
        int max = 10000;
        for (JsonElement e : store.accounts()) {
            String id = AreaAccount.text(e.getAsJsonObject(), "businessId");
            if (id != null) max = Math.max(max, Integer.parseInt(id));
        }
        String id = String.valueOf(max + 1);
        JsonObject a = new JsonObject();
        a.addProperty("platform", "business");
        if (password != null && !password.isEmpty()) a.addProperty("password", password);
        a.addProperty("businessId", id);
        a.addProperty("belongBusinessId", id);
        a.addProperty("userType", "2");
        a.addProperty("loginName", phone);
        a.addProperty("mobile", phone);
        a.addProperty("nickName", "");
        a.addProperty("avatar", "");
        a.addProperty("status", "1");
        a.addProperty("score", "0");
        a.addProperty("money", "0.00");
        a.addProperty("hasSixCodePass", "0");
        a.addProperty("isCheck", "0");
        a.addProperty("checkPass", false);
        a.addProperty("infoStatus", "0");
        a.addProperty("priceVisible", false);
        a.addProperty("ableToOrder", false);
        a.addProperty("referralCode", "A" + id);
        a.addProperty("paidGoodsOrderNumber", "0");
        a.add("businessTypeList", store.accounts().get(0).getAsJsonObject().get("businessTypeList").deepCopy());
        JsonObject info = new JsonObject();
        info.addProperty("businessId", Integer.parseInt(id));
        info.addProperty("mobile", phone);
        a.add("businessInfo", info);
        return a;
    }

    /** The seed account (not a copy) whose field key equals value, or null. */
    private static JsonObject findBy(Store store, String key, String value) {
        for (JsonElement e : store.accounts()) {
            JsonObject a = e.getAsJsonObject();
            if ("business".equals(AreaAccount.text(a, "platform")) && value.equals(AreaAccount.text(a, key))) return a;
        }
        return null;
    }

    private static JsonObject live(Store store, String key, String value) {
        return findBy(store, key, value);
    }

    /** Sets a field of the account in the seed list and in every session of that account (null removes it). */
    private static void set(Store store, JsonObject account, String key, Object value) {
        String id = AreaAccount.text(account, "businessId");
        java.util.List<JsonObject> targets = new java.util.ArrayList<>(store.sessions.values());
        targets.add(findBy(store, "businessId", id));
        targets.add(account);
        for (JsonObject a : targets) {
            if (a == null || !id.equals(AreaAccount.text(a, "businessId"))) continue;
            if (value == null) a.remove(key);
            else if (value instanceof JsonElement) a.add(key, ((JsonElement) value).deepCopy());
            else a.addProperty(key, value.toString());
        }
    }

    private static JsonObject result(boolean ok) {
        JsonObject data = new JsonObject();
        data.addProperty("result", ok);
        return data;
    }
}
