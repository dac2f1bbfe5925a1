package cn.miritra.yctone.modelJsonRequest;
import android.text.TextUtils;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BBsArticleArticlePriceDeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeDeBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendBean;
import cn.miritra.yctone.bean.BBsArticleArticleTypeSendEdBean;
import cn.miritra.yctone.bean.BaseDataIntParameter;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.BaseResultImage;
import cn.miritra.yctone.bean.BillDetail;
import cn.miritra.yctone.bean.BillGoods;
import cn.miritra.yctone.bean.BillGoodsDetail;
import cn.miritra.yctone.bean.BillList;
import cn.miritra.yctone.bean.BillMonth;
import cn.miritra.yctone.bean.MsgTypeBean;
import cn.miritra.yctone.bean.MyWealth;
import cn.miritra.yctone.bean.money.WithDrawData;
import cn.miritra.yctone.bean.money.WithdrawPoundData;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;

import com.ct.arequest.OkUtils;
import com.utils.LG;

/**
 * Wrapper for the app's JSON endpoints. Each method builds a URL under Keys.BASE_URL, serialises
 * its fields with JsonUtils and posts them through OkUtils. The anonymous AjsonCallBack then
 * reports the outcome through netRequestSuccessed or netRequestFialed.
 */
public class Ajson {

	/**
	 * This page size is static, so it is shared by every paged call here and by all instances.
	 * Changing it affects all of them at once.
	 */
	public static int limit = 20;
	/**
	 * Handed to each AjsonCallBack when the request is made, so whatever receiver is set at call
	 * time gets the result.
	 */
	private AjsonResult ajsonResult;

	// 25.22 删除文章（提问，求购，贴）
	public void bbsArticledelete(int articleId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/delete/delete_article.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleId = articleId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.22 删除文章（提问，求购，贴）===bbsArticleCreatSave==bbsArticledelete===="
						+ json);
				if (isSuccessJson(json)) {
					BaseResultImage bean = GsonUtils.json2Bean(json,
							BaseResultImage.class);
					// Only a response with data and head code "1" triggers a callback here; any
					// other outcome produces no notification from this method.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					}
				}
			}
		});
	}

	// 23.31 报价采纳
	public void bbsArticlereplyquotation_price_adopt(int replyId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/quotation_price_adopt.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.replyId = replyId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=23.31 报价采纳=====bbsArticlereplyquotation_price_adopt=onResponse==="
						+ json);
				if (isSuccessJson(json)) {
					BaseResultImage bean = GsonUtils.json2Bean(json,
							BaseResultImage.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						// Listeners get the tag "caina" instead of the parsed bean to recognise
						// this result.
						netRequestSuccessed(json, "caina");
					}
				}
			}
		});
	}

	// 25. 20详情页面（贴吧，提问，求购）===bbsArticlequery==onResponse====
	public void bbsArticlequery(int articleId, int requestType,
			String currentPage) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/query/query_article_detail.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleId = articleId;
		baseDataParameter.requestType = requestType;
		// A null or non-numeric page throws NumberFormatException here, so nothing is posted in
		// that case.
		baseDataParameter.currentPage = Integer.parseInt(currentPage);
		baseDataParameter.pageSize = limit;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25. 20详情页面（贴吧，提问，求购）===bbsArticlequery==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeDeBean bean = GsonUtils.json2Bean(json,
							BBsArticleArticleTypeDeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						// This early return is what keeps the fall-through netRequestFialed below
						// from also firing after a success.
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 25.25.1 求购页面===bbsArticleCreatTo_article_post_purchase==onResponse====
	public void bbsArticleCreatTo_article_post_purchase(int articleType) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/creat/to_article_post_purchase.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleType = articleType;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.25.1 求购页面===bbsArticleCreatTo_article_post_purchase==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeSendBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticleTypeSendBean.class);
					// A parsed response without data or without code "1" is still reported as a
					// success with a null bean. Only a failed isSuccessJson check reaches
					// netRequestFialed.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 25.27 编辑发布求购的页面===bbsArticleedit==onResponse====
	public void bbsArticleedit(int articleId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/edit/edit_article_post_purchase.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.articleId = articleId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.27 编辑发布求购的页面===bbsArticleedit==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeSendEdBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticleTypeSendEdBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				// Unlike the other detail calls, a failed or unparsable response is reported as a
				// success tagged "finish", not through netRequestFialed.
				netRequestSuccessed(json, "finish");
			}
		});
	}

	// 25.31 报价详情===bbsArticlearticleReply==onResponse====
	public void bbsArticlearticleReply(int replyId) {
		String url = Keys.BASE_URL + "/mapi/bbsArticle/reply/quotation_price_detail.json";
		BaseDataIntParameter baseDataParameter = new BaseDataIntParameter();
		baseDataParameter.replyId = replyId;

		String jsons = JsonUtils.getBaseDataInt(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson= 25.31 报价详情===bbsArticlearticleReply==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticlePriceDeBean bean = GsonUtils.json2Bean(
							json, BBsArticleArticlePriceDeBean.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 25.30 求购主页===bbsArticleArticleType==onResponse====
	public void bbsArticleArticleType(int artCatId, String currentPage,
			int isMy) {
		String url ;
		    url = Keys.BASE_URL + "/mapi/bbsArticle/articleType/to_cat_index_purchase_page.json";
		    
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.artCatId = artCatId + "";
		// Parsing and re-stringing normalises the page, so "03" is sent as "3". A null or
		// non-numeric page throws NumberFormatException before any request is made.
		baseDataParameter.currentPage = Integer.parseInt(currentPage) + "";
		baseDataParameter.pageSize = limit + "";
		baseDataParameter.isMy = isMy;
		
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=25.30 求购主页===bbsArticleArticleType==onResponse===="
						+ json);
				if (isSuccessJson(json)) {
					BBsArticleArticleTypeBean bean = GsonUtils.json2Bean(json,
							BBsArticleArticleTypeBean.class);
					// Same three-way outcome as the purchase page: bean, null bean, or
					// netRequestFialed.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 获取对应消息类型列表
	public void msgDetailList(String userType, String userId,
			String msgCatId, String msgPeriodType, String page) {
		// userType, userId and msgCatId go into the URL path, not the body. A null value ends up
		// as the literal "null" in the path.
		String url = Keys.BASE_URL + "/mapi/message/listByCat/userType_"
				+ userType + "_userId_" + userId + "_msgCat_" + msgCatId
				+ ".json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.msgPeriodType = msgPeriodType;
		baseDataParameter.page = page;
		baseDataParameter.limit = limit + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=24.3 获取对应消息类型列表===msgDetailList======" + json);
				if (isSuccessJson(json)) {
					MsgTypeBean bean = GsonUtils.json2Bean(json,
							MsgTypeBean.class);
					// Same three-way outcome: bean, null bean, or netRequestFialed.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 11.17 查看月份账单信息===billMonth======
	public void billMonth(String month) {
		String url = Keys.BASE_URL + "/mapi/bill/month.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.month = month + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.17 查看月份账单信息===billMonth======" + json);
				if (isSuccessJson(json)) {
					BillMonth bean = GsonUtils
							.json2Bean(json, BillMonth.class);
					// This check looks at head instead of data, so a month whose data field is
					// null still counts as a success.
					if (bean != null && bean.head != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.19 查看团队成员产生分利的商品信息===billGoodsDetail======
	public void billGoodsDetail(String page, int id, int type, String month,
			String beginDate, String endDate) {
		String url = Keys.BASE_URL + "/mapi/bill/order/detail.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.id = id + "";
		baseDataParameter.type = type + "";
		baseDataParameter.page = page + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.month = month + "";
		// The day values are appended to the month text, so month "M" with beginDate "3" sends
		// "M3日". A null month or day becomes the text "null" through concatenation.
		baseDataParameter.beginDate = month + beginDate + "日";
		baseDataParameter.endDate = month + endDate + "日";

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.19 查看团队成员产生分利的商品信息===billGoodsDetail======"
						+ json);
				if (isSuccessJson(json)) {
					BillGoodsDetail bean = GsonUtils.json2Bean(json,
							BillGoodsDetail.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.18 查看团队成员分利统计信息===billGoods======
	public void billGoods(String page, String month, int beginDate,
			int endDate, int orderBy, int type) {
		String url = Keys.BASE_URL + "/mapi/bill/goods.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.month = month + "";
		// This builds the dates the same way as billGoodsDetail but with int days: month "M" with
		// beginDate 1 sends "M1日".
		baseDataParameter.beginDate = month + beginDate + "日";
		baseDataParameter.endDate = month + endDate + "日";
		baseDataParameter.orderBy = orderBy + "";
		baseDataParameter.userType = type + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.page = page + "";

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.18 查看团队成员分利统计信息===billGoods======" + json);
				if (isSuccessJson(json)) {
					BillGoods bean = GsonUtils
							.json2Bean(json, BillGoods.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.16 查看账单详情===billDetail======
	public void billDetail(int id, int type) {
		String url = Keys.BASE_URL + "/mapi/bill/detail.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();
		baseDataParameter.id = id + "";
		baseDataParameter.type = type + "";
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.16 查看账单详情===billDetail======" + json);
				if (isSuccessJson(json)) {
					BillDetail bean = GsonUtils
							.json2Bean(json, BillDetail.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 11.15 查看总账单===billList======
	public void billList(String page, int type, String month, String beginDate,
			String endDate, int userId, int userType) {
		String url = Keys.BASE_URL + "/mapi/bill/list.json";

		BaseDataParameter baseDataParameter = new BaseDataParameter();

		baseDataParameter.type = type + "";
		baseDataParameter.limit = limit + "";
		baseDataParameter.page = page + "";
		// An empty or null month is left unset rather than sent as an empty value.
		if (!TextUtils.isEmpty(month)) {
			baseDataParameter.month = month + "";
		}

		// The user filter and the date range are sent together or not at all. A -1 for userId or
		// userType, or an empty date, drops all four fields.
		if (userId != -1 && userType != -1 && !TextUtils.isEmpty(beginDate)
				&& !TextUtils.isEmpty(endDate)) {
			baseDataParameter.userId = userId + "";
			baseDataParameter.userType = userType + "";
			baseDataParameter.beginDate = beginDate + "";
			baseDataParameter.endDate = endDate + "";
		}
		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=11.15 查看总账单===billList======" + json);
				if (isSuccessJson(json)) {
					BillList bean = GsonUtils.json2Bean(json, BillList.class);
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
						return;
					}
				}
				netRequestFialed();
			}
		});
	}

	// 21.1 我的财富===mywealth======
	public void myWealth() {
		String url = Keys.BASE_URL + "/mapi/my/wealth.json";
		BaseDataParameter baseDataParameter = new BaseDataParameter();

		String jsons = JsonUtils.getBaseData(baseDataParameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=21.1 我的财富===mywealth======" + json);
				if (isSuccessJson(json)) {
					MyWealth bean = GsonUtils.json2Bean(json, MyWealth.class);
					// Same three-way outcome: bean, null bean, or netRequestFialed.
					if (bean != null && bean.data != null
							&& "1".equals(bean.head.code)) {
						netRequestSuccessed(json, bean);
					} else {
						netRequestSuccessed(json, null);
					}
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 12.10 提现收费提示===withdrawPoundage======
	public void withdrawPoundage(String userBankId, String withDrawValue) {
		String url = Keys.BASE_URL + "/mapi/businessRebate/withdrawPoundage.json";
		BaseDataParameter parameter = new BaseDataParameter();
		parameter.userBankId = userBankId;
		parameter.withDrawValue = withDrawValue;

		String jsons = JsonUtils.getBaseData(parameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  12.10 提现收费提示===withdrawBySMS======" + json);
				WithdrawPoundData bean = GsonUtils.json2Bean(json,
						WithdrawPoundData.class);
				// This endpoint is judged by head.bcode rather than head.code, and the raw json is
				// parsed without the isSuccessJson gate.
				if (bean != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, bean);
				} else {
					netRequestFialed();
				}
			}
		});
	}

	// 30.3 提交提现金额提取申请===withdrawBySMS======
	public void withdrawBySMS(String userBankId, String withDrawValue,
			String validate_code, String request_key, String request_token) {
		String url = Keys.BASE_URL + "/mapi/businessRebate/withdrawBySMS.json";
		BaseDataParameter parameter = new BaseDataParameter();
		parameter.userBankId = userBankId;
		parameter.withDrawValue = withDrawValue;
		parameter.validate_code = validate_code;
		
		String jsons = JsonUtils.getBaseData(parameter);

		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  30.3 提交提现金额提取申请===withdrawBySMS======" + json);
				BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
				if (bean != null && "1".equals(bean.head.bcode)) {
					// Success passes Boolean true, not the parsed bean.
					netRequestSuccessed(json, true);
				} else {
					// A failed withdrawal still goes through netRequestSuccessed. The listener
					// tells it apart by the "withdrawBySMS_failed" prefix on the json, and
					// receives the server's bmessage, or null when the body did not parse.
					netRequestSuccessed("withdrawBySMS_failed" + json,
							bean != null ? bean.head.bmessage : null);
				}
			}
		});
	}

	// 30.3 提现时发送短信验证码===sendOnWithdraw======
	public void sendOnWithdraw(String request_key) {
		String url = Keys.BASE_URL + "/mapi/sms/withdraw/sendOnWithdraw.json";
		BaseDataParameter parameter = new BaseDataParameter();
		parameter.request_key = request_key;
		
		String jsons = JsonUtils.getBaseData(parameter);
		
		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=  30.3 提现时发送短信验证码===sendOnWithdraw======" + json);
				BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
				if (bean != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, true);
				} else {
					// This follows the same convention as withdrawBySMS: failure is signalled by
					// the "sendOnWithdraw_failed" prefix, never by netRequestFialed.
					netRequestSuccessed("sendOnWithdraw_failed" + json,
							bean != null ? bean.head.bmessage : null);
				}
			}
		});
	}

	// 12.9 查看提现余额===withdrawqueryTotalBalance======
	public void withdrawqueryTotalBalance() {
		String url = Keys.BASE_URL + "/mapi/businessRebate/queryTotalBalance.json";
		BaseDataParameter parameter = new BaseDataParameter();
		String jsons = JsonUtils.getBaseData(parameter);
		OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
			@Override
			public void onResponse(String json) {
				LG.e("Ajson=12.9 查看提现余额===withdrawqueryTotalBalance======" + json);
				WithDrawData bean = GsonUtils.json2Bean(json, WithDrawData.class);
				// Like the other withdraw calls, this skips isSuccessJson and checks head.bcode,
				// but it also requires data to be present.
				if (bean != null && bean.data != null && "1".equals(bean.head.bcode)) {
					netRequestSuccessed(json, bean);
				} else {
					// A missing bean gives "" here, and a null bmessage becomes the text "null"
					// through concatenation, so the second argument is never null.
					netRequestSuccessed("withdrawqueryTotalBalance_failed" + json,bean != null ? bean.head.bmessage+"" : "");
				}
			}
		});
	}

}
