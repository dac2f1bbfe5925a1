/*
 * Builds and sends the profit and bill requests. Each method joins Keys.getBaseUrl() with a fixed
 * path, fills a fresh BaseDataParameter, and posts it through the inherited mOPresenter along with
 * the class the reply is parsed into. Each post wraps the inherited mCallback in a new
 * ObjectCallback, so all replies land in the same callback. Calls share no state and need no
 * order; the list requests set limit to 20.
 */
package cn.miritra.yctone.activity.me.profit.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.activity.me.profit.bean.BillRedpktListResBean;
import cn.miritra.yctone.activity.me.profit.bean.RqBillDetail;
import cn.miritra.yctone.activity.me.profit.bean.RqBillGoodsDetailData;
import cn.miritra.yctone.activity.me.profit.bean.RsBillGoodsBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BillListDataGroupedBean;
import cn.miritra.yctone.bean.BillMonth;
import cn.miritra.yctone.bean.MyWealth;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;

public class ProfitPresenter extends PresentersNew {
    /**
     * 初始化
     *
     * @param activity 相应的Activity
     * @param callback 请求回调接口
     */
    public ProfitPresenter(Activity activity, IObjectCallback callback) {
        // mOPresenter and mCallback used below are not declared here, so they come from
        // PresentersNew.
        super(activity, callback);
    }

    /**
     * 我的财富
     */
    public void myWealth() {
        String url = Keys.getBaseUrl() + "/mapi/my/wealth.json";
        // Sends only the base request data; the reply is parsed into MyWealth.
        mOPresenter.post(url, JsonMapUtils.getBaseRequestData(), MyWealth.class, new ObjectCallback(mCallback), false);
    }

    /**
     * @param page
     * @param month 201710
     * @param type
     */
    public void billList(String page, int type, String month, String beginDate, String endDate, int userId, int userType) {
        String url = Keys.getBaseUrl() + "/mapi/bill/list.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // 100 和 10 走 settChecked，其余走 type
        if (type == 100 || type == 10) {
            // Only one of settChecked and type is filled: type 10 sends settChecked "10" and
            // leaves type unset, while type 5 sends type "5".
            parameter.settChecked = type + "";
        } else {
            parameter.type = type + "";
        }
        parameter.limit = "20";
        // page is already a String, so appending "" only turns null into "null".
        parameter.page = page + "";
        // month, e.g. "201710", is sent only when non-empty; otherwise the field stays unset.
        if (!TextUtils.isEmpty(month)) {
            parameter.month = month + "";
        }
        // 用户和时间段都给出时才带上这些字段
        if (userId != -1 && userType != -1 && !TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
            parameter.userId = userId + "";
            parameter.userType = userType + "";
            parameter.beginDate = beginDate + "";
            parameter.endDate = endDate + "";
        }
        // The reply is parsed into BillListDataGroupedBean.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), BillListDataGroupedBean.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 商品分润，或者是商品结算详情
     * @param page
     * @param id   5
     * @param type 分利结算详情，1;厂家，服务站，商家分润详情，2;商品分润
     * @param month 201710
     * @param beginDay "04"
     * @param endDay "10"
     */
    public void billGoodsDetail(String page, int id, int type, String month, String beginDay, String endDay) {
        String url = Keys.getBaseUrl() + "/mapi/bill/order/detail.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.id = id + "";
        parameter.type = type + "";
        parameter.page = page + "";
        parameter.limit = "20";

        // month is not checked here, so a null month is sent as "null" and also leads both dates.
        parameter.month = month + "";
        // Dates are plain concatenation: month "201710" with beginDay "04" gives "20171004日", and
        // endDay "10" gives "20171010日".
        parameter.beginDate = month + beginDay + "日";
        parameter.endDate = month + endDay + "日";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), RqBillGoodsDetailData.class, new ObjectCallback(mCallback), false);
    }

    /**
     * 红包
     * @param page
     * @param payFundDirection 0 全部 1 发放红包 2 领取红包
     */
    public void billRedpktList(String page, int payFundDirection) {
        String url = Keys.getBaseUrl() + "/mapi/bill/redpkt/list.json";
        BaseDataParameter parameter = new BaseDataParameter();
        //0 全部 1 发放红包 2 领取红包
        parameter.payFundDirection = payFundDirection;
        parameter.limit = "20";
        parameter.page = page + "";
        // The reply is parsed into BillRedpktListResBean.
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), BillRedpktListResBean.class, new ObjectCallback(mCallback), false);
    }

    public void billMonth(String page) {
        String url = Keys.getBaseUrl() + "/mapi/bill/month.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // The page argument is sent as the month field; no page or limit is set on this request.
        parameter.month = page + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), BillMonth.class, new ObjectCallback(mCallback), false);
    }

    /**
     * @param id
     * @param type 1.商家(含签到)，2.平台管控，3.资格赠送(含认证)，4.流水抽成，5.主动赠送，6.自动赠送，7.业绩奖励;8.佣金分利;9.激活码分利;10.交易分利,
     *             11.分润提现，12.其他类型，13.同店，14异店
     */
    public void billDetail(int id, int type) {
        String url = Keys.getBaseUrl() + "/mapi/bill/detail.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // No paging; id and type pick one bill, and the reply is parsed into RqBillDetail.
        parameter.id = id + "";
        parameter.type = type + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), RqBillDetail.class, new ObjectCallback(mCallback), false);
    }

    /**
     * @param page
     * @param month 201710
     * @param beginDay "01"
     * @param endDay "10"
     * @param orderBy 1厂家，2服务站，3商家，4分利结算
     * @param userType 1厂家，2服务站，3商家，4分利结算
     */
    public void billGoods(String page, String month, int beginDay, int endDay, int orderBy, int userType) {
        String url = Keys.getBaseUrl() + "/mapi/bill/goods.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.month = month + "";
        // beginDay and endDay are ints, so they are joined without padding: month "201710" with
        // beginDay 1 gives "2017101日", and endDay 10 gives "20171010日".
        parameter.beginDate = month + beginDay + "日";
        parameter.endDate = month + endDay + "日";
        // orderBy and userType are sent as two fields, though both take the same codes 1 to 4.
        parameter.orderBy = orderBy + "";
        parameter.userType = userType + "";
        parameter.limit = "20";
        parameter.page = page + "";
        mOPresenter.post(url, JsonMapUtils.getBaseMapData(parameter), RsBillGoodsBean.class, new ObjectCallback(mCallback), false);
    }

}
