/*
 * Sends requests for a points mall's orders and goods, for a points record, a leaderboard and
 * daily check-in, and for order logistics, and passes the parsed results to one shared callback.
 * Each request method builds an endpoint URL from Keys.getBaseUrl(), fills a request bean,
 * flattens it with JsonMapUtils.getBaseMapData and posts it through the inherited mOPresenter.
 * Results reach mCallback either directly or through a wrapper. Some wrappers turn the
 * "json_exception" and "json_error" marker strings into an empty string, and others reshape the
 * result before forwarding it. No method depends on another having run first.
 */
package cn.miritra.yctone.activity.index.integral.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsInfoResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsListResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderCreateResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrdeRequstBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderCommitResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderDesResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.SussResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WStintegralRecordReponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstintegralLeaderboardResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstsigningetReqBean;
import cn.miritra.yctone.activity.index.integral.bean.WstsigningetResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.WstsigninsignResponseBean;
import cn.miritra.yctone.activity.me.coupon.presenter.PresentersNew;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsDataBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.utils.GsonUtils;
import com.utils.Keys;

public class IntegralMallPresenter extends PresentersNew {

	/**
	 * The activity and callback go straight to the base class; the methods below then use the
	 * inherited mOPresenter and mCallback fields.
	 */
	public IntegralMallPresenter(Activity context, IObjectCallback callback) {
		super(context, callback);
	}

	public void getCpsorderlist(String filterType, String pageNum) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/list.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		// The page size is fixed at 20, and concatenation turns a null pageNum or filterType into
		// the text "null".
		requestBeanBase.page = "" + pageNum;
		requestBeanBase.limit = "20";
		requestBeanBase.filterType = "" + filterType;

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),IntegralMallOrderResponseBean.class,
				new ObjectCallback(mCallback), false);
	}

	public void getCpsorderDetail(String orderId) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/detail.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.orderId = "" + orderId;

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),IntegralMallOrderDesResponseBean.class,
				new ObjectCallback(mCallback), false);
	}

	/**
	 * Only the first bean is posted; the second is never sent and is carried through to the
	 * response.
	 */
	public void getCpsorderconfirm(	IntegralMallOrdeRequstBean integralMallOrdeRequstBean,	IntegralMallOrdeRequstBean integralMallOrdeRequstBeanCT) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/confirm.json";
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(integralMallOrdeRequstBean),IntegralMallOrderCommitResponseBean.class,
				new ObjectCallback(new IObjectCallback() {

					@Override
					public void onSuccess(String sucessMsg, Object o,
										  Class classOfT) throws Exception {


						// The second request bean is attached to the parsed response so the
						// receiver of mCallback has it when the confirmation succeeds.
						if(o instanceof IntegralMallOrderCommitResponseBean){
							((IntegralMallOrderCommitResponseBean)o).integralMallOrdeRequstBeanCT=integralMallOrdeRequstBeanCT;
							mCallback.onSuccess(sucessMsg, o, classOfT);
						}else  if(o instanceof String){//确认提交

							// There is no break or return here, but both cases end the switch, so
							// falling through is harmless. Any other string result is not
							// forwarded at all.
							switch ((String)o){
								case "json_exception":
								case "json_error":
									mCallback.onSuccess(sucessMsg, "", classOfT);
							}
						}



					}

					// An error is not passed on to mCallback.
					@Override
					public void onError(Exception ex) throws Exception {

					}
				}));
	}


	public void getCpsordercreate(IntegralMallOrdeRequstBean ordeRequstBeanCT) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/create.json";
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(ordeRequstBeanCT),CpsorderCreateResponseBean.class,
				new ObjectCallback(mCallback));
	}

	public void getCpsorderdelete(String orderId,int status) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/delete.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.orderId = "" + orderId;
		requestBeanBase.status="" + status;
		// The response is read as a plain String, so the receiver never sees the server body.
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),String.class,
				new ObjectCallback(new IObjectCallback() {

					@Override
					public void onSuccess(String SuccessMsg, Object o,
										  Class classOfT) throws Exception {
						// Only the two marker strings are turned into an empty result.
						if(o instanceof String) {
							switch ((String)o) {
								case "json_exception":
								case "json_error":
									mCallback.onSuccess(SuccessMsg, "", classOfT);
									return;


							}
						}

						// Every other result, whatever its content, is replaced by a
						// SussResponseBean with the fixed text "order_delete_su". Receivers can
						// therefore tell a delete apart from other successes by the result's type.
						mCallback.onSuccess(SuccessMsg, new SussResponseBean("order_delete_su"),
								classOfT);

					}

					@Override
					public void onError(Exception ex) throws Exception {

					}
				})) ;
	}

	public void getCpsorderconfirmconfirmReceipt(String orderId) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/confirm/confirmReceipt.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.orderId = "" + orderId;
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),SussResponseBean.class,
				new ObjectCallback(new IObjectCallback() {
					@Override
					public void onSuccess(String sucessMsg, Object o, Class classOfT) throws Exception {
						// The same filter is used in cancel and sign-in: a marker string becomes
						// "", and anything else, including the parsed SussResponseBean, is
						// forwarded unchanged.
						if(o instanceof String) {
							switch ((String)o) {
								case "json_exception":
								case "json_error":
									mCallback.onSuccess(sucessMsg, "", classOfT);
									return;
							}
						}

						mCallback.onSuccess(sucessMsg, o,
								classOfT);
					}

					@Override
					public void onError(Exception ex) throws Exception {
					}
				}));
	}

	public void getCpsgoodsList() {
		String url = Keys.getBaseUrl() + "/mapi/cps/goods/list.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),CpsgoodsListResponseBean.class,
				new ObjectCallback(mCallback));
	}

	public void getCpsgoodsInfo(String goodsId) {
		// The goodsId travels in the query string, and the posted body comes from a bean with no
		// fields set.
		String url = Keys.getBaseUrl() + "/mapi/cps/goods/info.json?goodsId="+goodsId;
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),CpsgoodsInfoResponseBean.class,
				new ObjectCallback(mCallback), false);
	}


	/**
	 * 	积分 所有则是 已经结算泽 剩下的 汇总总积分  马上结算则是 马上结算的积分
	 */
	public void getWStintegralRecord(String pageNum, int type) {
		String url = Keys.getBaseUrl() + "/mapi/wst/integral/record.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.page = "" + pageNum;
		requestBeanBase.limit = "20";
		// The type argument is sent as settChecked, with the page size again fixed at 20.
		requestBeanBase.settChecked=""+type;

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),WStintegralRecordReponseBean.class,
				new ObjectCallback(mCallback));
	}

	public void getCpsorderCancel(String orderId,int status) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/cancel.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.orderId = "" + orderId;
		requestBeanBase.status="" + status;
		// The cancel flow matches confirmReceipt: the orderId and status are sent as strings, and
		// the result is filtered only for the two marker strings.
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),SussResponseBean.class,
				new ObjectCallback(new IObjectCallback() {
					@Override
					public void onSuccess(String sucessMsg, Object o, Class classOfT) throws Exception {
						if(o instanceof String) {
							switch ((String)o) {
								case "json_exception":
								case "json_error":
									mCallback.onSuccess(sucessMsg, "", classOfT);
									return;
							}
						}

						mCallback.onSuccess(sucessMsg, o,
								classOfT);
					}

					@Override
					public void onError(Exception ex) throws Exception {
					}
				}));
	}

	public void getCpsorderShopPointsFindByOrder(String orderId) {
		String url = Keys.getBaseUrl() + "/mapi/cps/order/shopPointsFindByOrder.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.orderId = "" + orderId;
		// The callback is built with null and overrides onSuccessCopy, so it handles the raw
		// response text s itself instead of relying on automatic parsing into the requested class.
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),String.class, new
				ObjectCallback(null) {

					@Override
					public void onSuccessCopy(String s, Object o, Class classOfT) {
						try {
							// The text is parsed with Gson into RsLogisticsDataBean only when
							// onAutoSuccess accepts it. Both the raw text and the bean are
							// forwarded.
							if (onAutoSuccess(s)) {
								RsLogisticsDataBean bean=GsonUtils.json2Bean(s, RsLogisticsDataBean.class);
								mCallback.onSuccess(s, bean, classOfT);
								return;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						try {
							// A rejected response and a parse exception both end here, and the
							// error is reported as onError(null), so receivers must accept a null
							// exception.
							mCallback.onError(null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}




	public void getOrderLogisListInfo(String orderId, int orderupAfsType) {
		// By default the orderId is placed in the URL path, so "123" gives
		// ".../findByOrder/orderId_123.json" with an empty body.
		String url = Keys.getBaseUrl() + "/mapi/logistics/deliverySplit/findByOrder/orderId_"+orderId+".json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		// An orderupAfsType of 1 switches to the after-sale endpoint, and the same id is then sent
		// in the body as serviceId rather than in the path. Any other value keeps the default URL.
		if (orderupAfsType == 1) {//售后的物流信息
			url = Keys.getBaseUrl() + "/mapi/order/afs/service/listExpressNew.json";
			requestBeanBase.serviceId =orderId;
		}

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),String.class, new
				ObjectCallback(null) {

					@Override
					public void onSuccessCopy(String s, Object o, Class classOfT) {
						try {
							// The parsing and the error path match
							// getCpsorderShopPointsFindByOrder: a logistics bean on acceptance,
							// otherwise onError(null).
							if (onAutoSuccess(s)) {
								RsLogisticsDataBean bean=GsonUtils.json2Bean(s, RsLogisticsDataBean.class);
								mCallback.onSuccess(s, bean, classOfT);
								return;
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}

						try {
							mCallback.onError(null);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}


	public void getWstintegralLeaderboard(String pageNum, int type,int periodsMonth) {
		String url = Keys.getBaseUrl() + "/mapi/wst/integral/leaderboard.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		// The type argument becomes areaId and periodsMonth becomes timeId. For example, type 2
		// and periodsMonth 1 are sent as "2" and "1".
		requestBeanBase.areaId = "" + type;
		requestBeanBase.timeId="" + periodsMonth;
		requestBeanBase.page = "" + pageNum;
		requestBeanBase.limit = "20";

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),WstintegralLeaderboardResponseBean.class,
				new ObjectCallback(mCallback));
	}

	/**
	 * Every int is sent as its decimal string. The server gets month, quarter and year even when
	 * only one of them applies to the chosen historyType.
	 */
	public void getWstintegralLeaderboardhistory(String pageNum,int month,int quarter,int year,int areaId,int historyType) {
		String url = Keys.getBaseUrl() + "/mapi/wst/integral/leaderboard/history.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		requestBeanBase.month = ""+month;
		requestBeanBase.quarter = ""+quarter;
		requestBeanBase.year = ""+year;
		requestBeanBase.areaId = ""+areaId;
		requestBeanBase.historyType = ""+historyType;
		requestBeanBase.page = "" + pageNum;
		requestBeanBase.limit = "20";
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),WstintegralLeaderboardResponseBean.class,
				new ObjectCallback(mCallback));
	}

	public void getWstsigninget() {
		String url = Keys.getBaseUrl() + "/mapi/wst/signin/get.json";
		BaseDataParameter requestBeanBase = new BaseDataParameter();
		// No parameters are set, so only whatever getBaseMapData adds by itself is posted.
		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),WstsigningetResponseBean.class,
				new ObjectCallback(mCallback));
	}

	public void getWstsigninsign(Long signDate) {
		String url = Keys.getBaseUrl() + "/mapi/wst/signin/sign.json";
		// Unlike the other requests, this one uses its own request bean, which carries the boxed
		// signDate.
		WstsigningetReqBean requestBeanBase = new WstsigningetReqBean();
		// A null signDate is stored as given.
		requestBeanBase.signDate = signDate;

		mOPresenter.post(url, JsonMapUtils.getBaseMapData(requestBeanBase),WstsigninsignResponseBean.class,
				new ObjectCallback(new  IObjectCallback(){

					@Override
					public void onSuccess(String sucessMsg, Object o, Class classOfT) throws Exception {
						// A marker string becomes "", and any other result, normally the parsed
						// WstsigninsignResponseBean, reaches mCallback unchanged.
						if(o instanceof String) {
							switch ((String)o) {
								case "json_exception":
								case "json_error":
									mCallback.onSuccess(sucessMsg, "", classOfT);
									return;
							}
						}

						mCallback.onSuccess(sucessMsg, o,
								classOfT);

					}

					// An error is not passed on to mCallback.
					@Override
					public void onError(Exception ex) throws Exception {

					}
				}));
	}
}
