/*
 * Builds JSON request bodies with one shared Gson. Most methods put the given data under "data",
 * next to a new BaseRequestHead under "head", through getHeadData, getRequest or getCommData. The
 * getBase*Data and getBaseObjectData methods serialize their object directly. The paging helpers
 * put page, limit and filter fields into a new HashMap before wrapping it. getRequest, getCommData
 * and getHeadData all clear and refill one static map, so each result holds only the head and data
 * of that call.
 */
package cn.miritra.yctone.utils;

import cn.miritra.yctone.bean.CommData;
import cn.miritra.yctone.bean.base.BaseRequestBean;

import com.miritra.base.app.bean.BaseRequestHead;
import com.miritra.base.app.bean.Data;
import com.miritra.base.app.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.utils.BaseSPUtils;

import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    /**
     * Page size sent by getMore(page) and by the sort, comment, filter and benefit list requests.
     */
    private static final String limit = "20";

    private static Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static Map<String, Object> maps = new HashMap<String, Object>();

    /**
     * Data HEAD
     *
     * @return
     */
    public static String getRequest() {
        // Cleared first so keys from the previous call on the shared map never leak into this one.
        maps.clear();
        // head
        BaseRequestHead head = new BaseRequestHead();
        // data
        Data data = Data.getData();
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        // The object returned by Data.getData() gets its userId set from the stored businessId,
        // and its userType from the stored userType, before it is serialized.
        data.userId = userInfo.businessId;
        data.userType = userInfo.userType;
        maps.put("head", head);
        maps.put("data", data);
        return gson.toJson(maps);
    }

    public static String getCommData(CommData commData) {
        maps.clear();
        // head
        BaseRequestHead head = new BaseRequestHead();
        maps.put("head", head);
        maps.put("data", commData);
        return gson.toJson(maps);
    }

    public static String getBaseRequestData(BaseRequestBean bean) {
        // Serialized without the head/data wrapper the other methods add.
        return gson.toJson(bean);
    }

    /**
     * Data HEAD
     *
     * @return
     */
    public static String getBaseRequestData() {
        BaseRequestBean bean = new BaseRequestBean();
        return gson.toJson(bean);
    }


    /**
     * 获取javaBean转换成的json
     */
    public static String getBaseObjectData(Object object) {
        return gson.toJson(object);
    }


    /* ---------- Older request forms: {"head": ..., "data": ...} with the given data ---------- */

    private static String getHeadData(Object data) {
        maps.clear();
        maps.put("head", new BaseRequestHead());
        maps.put("data", data);
        return gson.toJson(maps);
    }

    public static String getBaseData(Object parameter) {
        return getHeadData(parameter);
    }

    public static String getShopPraiseList(Object request) {
        return getHeadData(request);
    }

    public static String getBaseDataInt(Object parameter) {
        return getHeadData(parameter);
    }

    public static String getBaseDataSBParameter(Object parameter) {
        return getHeadData(parameter);
    }

    public static String getBaseDataImage(Object parameter) {
        return getHeadData(parameter);
    }

    public static String getRequestObjectCT(Object object) {
        return getHeadData(object);
    }

    public static String askReque(Object request) {
        return getHeadData(request);
    }

    public static String getArticleData(Object data) {
        return getHeadData(data);
    }

    public static String getAttrRequest(Object request) {
        return getHeadData(request);
    }

    public static String getAfterSaleData(Object data) {
        return getHeadData(data);
    }

    public static String confirmOrder(Object data) {
        return getHeadData(data);
    }

    public static String getUpdateNum1(Object data) {
        return getHeadData(data);
    }

    public static String getShopCar(Object data) {
        return getHeadData(data);
    }

    public static String addToShopCar(Object items) {
        return getHeadData(items);
    }

    public static String getLogin(Object data) {
        return getHeadData(data);
    }

    public static String getErrorData(Object data) {
        return getHeadData(data);
    }

    public static String getChangeCode(Object data) {
        return getHeadData(data);
    }

    public static String getAppliyOrder(Object data) {
        return getHeadData(data);
    }

    public static String getBankCard(Object data) {
        return getHeadData(data);
    }

    public static String getEditorShopData(Object data) {
        return getHeadData(data);
    }

    public static String getLocation(Object data) {
        return getHeadData(data);
    }

    public static String getRegister(Object data) {
        return getHeadData(data);
    }

    public static String getFindPwd(Object data) {
        return getHeadData(data);
    }

    public static String getAfterSaleRequest(Object data) {
        return getHeadData(data);
    }

    /**
     * Head with an empty data body: no user id is sent.
     */
    public static String getBaseNoUserIdRequest() {
        // Gson writes a field-less Object as {}, so data is an empty object.
        return getHeadData(new Object());
    }

    /**
     * One page of a list, limit items per page.
     */
    public static String getMore(String page, String limit) {
        // HashMap does not keep insertion order, so the key order in the JSON is not fixed.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        // The parameter hides the class constant, so the caller's limit is sent. getMore(page)
        // passes the constant, which gives "20".
        data.put("limit", limit);
        return getHeadData(data);
    }

    /**
     * One page of a list, 20 items per page.
     */
    public static String getMore(String page) {
        return getMore(page, limit);
    }

    public static String getMoreSort(String page, String sortType) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        data.put("limit", limit);
        data.put("sortType", sortType);
        return getHeadData(data);
    }

    /**
     * One page of a list, sorted, filtered by keyword and card sort type.
     */
    public static String getMoreSort(String page, String sortType, String keyword, String cardSortType) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        data.put("limit", limit);
        data.put("sortType", sortType);
        // Gson by default drops map entries whose value is null, so a null keyword or cardSortType
        // is simply absent from the JSON.
        data.put("keyword", keyword);
        data.put("cardSortType", cardSortType);
        return getHeadData(data);
    }

    /**
     * One page of comments of the given comment type.
     */
    public static String getMoreComment(String page, String commentType) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        data.put("limit", limit);
        data.put("commentType", commentType);
        return getHeadData(data);
    }

    /**
     * A null serviceId is left out, so the list is not filtered by service.
     */
    public static String getMoreFilter(String page, String filterType, String serviceId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        data.put("limit", limit);
        data.put("filterType", filterType);
        if (serviceId != null)
            data.put("serviceId", serviceId);
        return getHeadData(data);
    }

    public static String getMoreBene(String page, String createTime) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("page", page);
        data.put("limit", limit);
        data.put("createTime", createTime);
        return getHeadData(data);
    }

    public static String getFilter(String filterType) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("filterType", filterType);
        return getHeadData(data);
    }

    public static String getShopCar(String selectedGoodsAttrIds) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("selectedGoodsAttrIds", selectedGoodsAttrIds);
        return getHeadData(data);
    }

    public static String getPushID(String pushId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("pushId", pushId);
        return getHeadData(data);
    }

    /**
     * Add or change an address: no second phone number is sent.
     */
    public static String getAddAddr(String address, String areaId, String email, String postCode, String userName,
                                    String userPhone, String isDefault) {
        return getHeadData(new cn.miritra.yctone.bean.AddAddr(address, areaId, email, postCode, userName, userPhone, "", isDefault));
    }

    /**
     * Head with an empty data body, for the list of logistics companies.
     */
    public static String getLogisticsRequest() {
        return getHeadData(new Object());
    }

    public static String getCashDetail(String withdrawId) {
        cn.miritra.yctone.bean.CashDetailRequest data = new cn.miritra.yctone.bean.CashDetailRequest();
        data.withdrawId = withdrawId;
        return getHeadData(data);
    }

    /**
     * One page of withdrawals between startTime and endTime, 20 per page.
     */
    public static String getCashList(String page, String startTime, String endTime) {
        cn.miritra.yctone.bean.CashListBean data = new cn.miritra.yctone.bean.CashListBean();
        data.page = page;
        data.startTime = startTime;
        data.endTime = endTime;
        return getHeadData(data);
    }

    public static String getarticleDetail(String page, String limit, String sortType) {
        // Unlike the list helpers, this one sends the limit the caller gives.
        return getHeadData(new cn.miritra.yctone.bean.ZYArticleDetailData(page, limit, sortType));
    }

    /**
     * A reply with the given content to the reply parentId, addressed to toUserId.
     */
    public static String getReplyData(String parentId, String content, String toUserId) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("parentId", parentId);
        data.put("content", content);
        data.put("toUserId", toUserId);
        return getHeadData(data);
    }
}
