package cn.miritra.yctone.modelJsonRequest;

import cn.miritra.yctone.activity.me.CouponActivityFragement;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.BeneBean;
import cn.miritra.yctone.bean.BeneCountRespBean;
import cn.miritra.yctone.bean.BeneDetailBean;
import cn.miritra.yctone.bean.BeneDetailListBean;
import cn.miritra.yctone.bean.BespeakBean;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListStordBean;
import cn.miritra.yctone.bean.CommImage;
import cn.miritra.yctone.bean.Companylist;
import cn.miritra.yctone.bean.HelpType;
import cn.miritra.yctone.bean.HelpTypeBack;
import cn.miritra.yctone.bean.HelpTypeRes;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.ServiceCommentTags;
import cn.miritra.yctone.bean.ServicescheduleDetail;
import cn.miritra.yctone.bean.ServicescheduleRefundDetail;
import cn.miritra.yctone.presenter.ImagePresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.ct.arequest.OkUtils;
import com.utils.LG;

import java.util.List;

import org.json.JSONObject;

// Request methods that post to the server and hand each response to the matching
// success or failure handler.
public class Ajson {

    /**
     * Every callback is built with this result object, and each request reports its outcome
     * through it.
     */
    private AjsonResult ajsonResult;

    public void servicescheduleDetail(String serviceId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/scheduleDetail.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // Appending "" turns a null argument into the text "null", so the field is never null. The
        // other setters below follow the same pattern.
        baseDataParameter.serviceId = serviceId + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.9 售后申请-进度详情===servicescheduleDetail======" + json);
                ServicescheduleDetail bean;
                // Success requires a response accepted by isSuccessJson that parses, has non-null
                // data and has head code "1". Anything else goes to netRequestFialed. The same
                // rule repeats in the list requests below.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServicescheduleDetail.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void servicescheduleRefundDetail(String serviceId, String orderId) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/scheduleRefundDetail.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // These two fields are set as given, so a null stays null here, unlike the ""
        // concatenation used elsewhere.
        baseDataParameter.serviceId = serviceId;
        baseDataParameter.orderId = orderId;

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.10 售后申请-退款详情===servicescheduleRefundDetail======" + json);
                ServicescheduleRefundDetail bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServicescheduleRefundDetail.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void servicesaveExpress(String serviceId, String expressId, String expressNo, String userName, String userPhone, String remarks) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/saveExpress.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.serviceId = serviceId + "";
        baseDataParameter.expressId = expressId + "";
        baseDataParameter.expressNo = expressNo + "";
        baseDataParameter.userName = userName + "";
        baseDataParameter.userPhone = userPhone + "";
        baseDataParameter.remarks = remarks + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.11 售后申请-填写物流===servicesaveExpress======" + json);
                BaseResult bean = GsonUtils.json2Bean(json, BaseResult.class);
                // This endpoint is judged by head.bcode rather than head.code, and without the
                // isSuccessJson check the other requests use.
                if (bean != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, bean);
                } else {
                    // Failure is still reported through the success handler, tagged by prefixing
                    // the raw response with "apply_failed" and carrying the server's bmessage (or
                    // null if parsing failed). A receiver must check that prefix to tell the two
                    // outcomes apart.
                    netRequestSuccessed(("apply_failed" + json), bean != null ? bean.head.bmessage : null);
                }
            }
        });
    }

    public void companylist() {
        String url = Keys.BASE_URL + "/mapi/express/company/list.json";
        // No fields are set, so only the base data built by JsonUtils is posted.
        String jsons = JsonUtils.getBaseData(new BaseDataParameter());

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.12 售后申请-快递公司列表===companylist======" + json);
                Companylist bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, Companylist.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }

            }
        });
    }

    public void servicecomment(String serviceId, int commentScore, int serviceScore, String commentTagIds, String content) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/comment.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.serviceId = serviceId + "";
        baseDataParameter.commentScore = commentScore + "";
        baseDataParameter.serviceScore = serviceScore + "";
        baseDataParameter.commentTagIds = commentTagIds + "";
        baseDataParameter.content = content + "";

        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.13 售后申请-售后评价===servicecomment======" + json);
                BaseResult bean;
                // Success here means head.bcode is "1". The result handed on is data.result parsed
                // as a Boolean, so any text other than "true" (ignoring case) becomes false.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BaseResult.class)) != null && bean.head != null && "1".equals(bean.head.bcode)) {
                    netRequestSuccessed(json, Boolean.valueOf(bean.data.result));
                } else {
                    netRequestFialed();
                }
            }
        });

    }

    public void servicecommentTags(int commentScore) {
        String url = Keys.BASE_URL + "/mapi/order/afs/service/commentTags.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        baseDataParameter.commentScore = commentScore + "";
        String jsons = JsonUtils.getBaseData(baseDataParameter);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {
                LG.e("Ajson=7.14 售后申请-评价标签列表===servicecommentTags======" + json);

                ServiceCommentTags bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, ServiceCommentTags.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });
    }

    public void businessRebatTeotal(String businessId) {
        // The business id goes into the URL path. The body carries only the common request data.
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/total/" + businessId + ".json";
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 获取累计数据===businessRebatTeotal======" + json);
                // When isSuccessJson rejects the response, neither handler is called from this
                // method.
                if (isSuccessJson(json)) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject hobj = obj.getJSONObject("head");
                        // getJSONObject and getString throw when the key is missing, and the catch
                        // below sends that case to the failure path. The null checks only guard
                        // against an explicit null.
                        if (hobj != null && "1".equals(hobj.getString("code"))) {
                            JSONObject data = obj.getJSONObject("data");
                            if (data != null) {
                                double totalIncCount = data.getDouble("totalIncCount");
                                // The total is read as a double and passed on as the formatted
                                // string, not as a number.
                                netRequestSuccessed(json, StringUtils.format(Double.valueOf(totalIncCount)));
                                // Returning here keeps the success path from reaching
                                // netRequestFialed. Every parse error or non-"1" code falls
                                // through to it.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    netRequestFialed();
                }

            }
        });

    }


    public void businessRebateInc(String businessId, String page, String sortType) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/" + businessId + ".json";
        String jsons = JsonUtils.getMoreSort(page, sortType);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 获取集合===businessRebateInc======" + json);
                BeneCountRespBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneCountRespBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void businessRebatedetail(String userId, String page, String createTime) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/stat/inc/detail/" + userId + ".json";
        String jsons = JsonUtils.getMoreBene(page, createTime);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 --->获取集合 ---> 详情===businessRebateInc======" + json);
                BeneDetailBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneDetailBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }

    public void listOrdersuserType(String page, String userType, String businessId, String createTime) {
        // userType and businessId are inlined into the path, so both must be non-null to form the
        // expected URL.
        String url = Keys.BASE_URL + "/mapi/order/listOrders/userType_" + userType + "_businessId_" + businessId + ".json";
        String jsons = JsonUtils.getMoreBene(page, createTime);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收益统计 --->获取集合 ---> 详情---> 详情===listOrdersuserType======" + json);
                BeneDetailListBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneDetailListBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }

    public void sorderlistByTime(String page, String filterType) {
        String url = Keys.BASE_URL + "/mapi/sorder/listByTime.json";
        // A null third argument leaves the list unfiltered by service. sorderlistByService passes
        // its serviceId in that position.
        String jsons = JsonUtils.getMoreFilter(page, filterType, null);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=洗车打蜡 --->获取集合 ---> 详情===businessRebateInc======" + json);
                BespeakBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BespeakBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void sorderlistByService(String page, String filterType, String serviceId) {
        String url = Keys.BASE_URL + "/mapi/sorder/listByService.json";
        String jsons = JsonUtils.getMoreFilter(page, filterType, serviceId);

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=门店服务===sorderlistByService======" + json);
                BespeakBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BespeakBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void favoriteGoodslist(String page,int sortType, String userType, String userId) {
        String url = Keys.BASE_URL + "/mapi/favoriteGoods/list/userType_" + userType + "_userId_" + userId + ".json";
        // The int sort type goes over as a string, while userType and userId are placed in the URL
        // path.
        String jsons = JsonUtils.getMoreSort(page, sortType+"");

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=我的收藏===favoriteGoodslist======" + json);
                CollectListGoodsBean bean;
                // This list also requires data.items to be non-null, so an empty but present list
                // still succeeds.
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, CollectListGoodsBean.class)) != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });


    }


    public void favoritelist(String page, int sortType, int sortTypeGoods) {
        // sortType selects the collection in the path, and sortTypeGoods is the sort order sent in
        // the body.
        String url = Keys.BASE_URL + "/mapi/favorite/list/" + sortType + ".json";
        String jsons = JsonUtils.getMoreSort(page, sortTypeGoods + "");

        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=收藏店铺收藏列表类型:sortType 1-商品收藏，2-店铺收藏===favoritelist======" + json);

                if (isSuccessJson(json)) {
                    // The path segment sortType also picks the bean type. 1 parses goods
                    // favourites, and any other value parses store favourites.
                    if (sortType == 1) {
                        CollectListGoodsBean bean = GsonUtils.json2Bean(json, CollectListGoodsBean.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                            netRequestSuccessed(json, bean);
                            return;
                        }
                    } else {
                        CollectListStordBean bean = GsonUtils.json2Bean(json, CollectListStordBean.class);
                        if (bean != null && bean.data != null && "1".equals(bean.head.code) && bean.data.items != null) {
                            netRequestSuccessed(json, bean);
                            return;
                        }
                    }
                }
                // Reached only when no branch above returned: an invalid response, a parse
                // failure, a non-"1" code or a null items list.
                netRequestFialed();
            }
        });
    }


    public void businessRebateget(String businessId) {
        String url = Keys.BASE_URL + "/mapi/businessRebate/get/" + businessId + ".json";
        // The body carries only the common request data. The business id is taken from the path.
        String jsons = JsonUtils.getRequest();
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {

            @Override
            public void onResponse(String json) {

                LG.e("Ajson=优惠券===listByUserUserType======" + json);
                BeneBean bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, BeneBean.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }


            }
        });

    }

    public void feedbacktypes() {
        String url = Keys.BASE_URL + "/mapi/feedback/types.json";
        BaseDataParameter parameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=获取所有意见反馈类型===feedbacktypes======" + json);

                HelpType bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, HelpType.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }
            }
        });

    }

    public void feedbackimageupload(String imagepath) {

        // The upload path fixes userType to 0 and takes the id from the stored user's businessId,
        // so user info must already be saved.
        String url = Keys.BASE_URL + "/mapi/feedback/image/upload/userType_0_userId_"
                + SPUtils.getUserInfo().businessId + ".json";
        // The path returned from StringUtils.setCompressBiamp is what gets uploaded, not the
        // caller's imagepath.
        String realPath = StringUtils.setCompressBiamp(imagepath);

        ImagePresenter imagePresenter = new ImagePresenter<>();
        // "feedBackImg" is the form field name the image is sent under.
        imagePresenter.uploadNormalImage(url, realPath, "feedBackImg", new CommNetListener<CommImage>() {
            @Override
            public void onResponse(RHead head, CommImage commImage) {

                // Only a response is forwarded, tagged "feedbackimageupload" so the receiver can
                // tell it from other results. This listener defines no failure callback.
                netRequestSuccessedNoFialed("feedbackimageupload", commImage);

            }
        });
    }

    public void feedbackadd(String contact, String content, List<Integer> types, List<CommImage> images) {
        String url = Keys.BASE_URL + "/mapi/feedback/add.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.contact = contact + "";
        parameter.content = content + "";
        // types must be non-null. An empty list gives an empty array. The values are copied into
        // an array because that is the field type on the parameter.
        Integer[] typess = new Integer[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typess[i] = types.get(i);
        }
        parameter.types = typess;
        parameter.images = images;
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {


                LG.e("Ajson=添加意见反馈===feedbackadd======" + json);
                if (isSuccessJson(json)) {
                    HelpTypeRes bean = GsonUtils.json2Bean(json, HelpTypeRes.class);
                    if (bean != null && "1".equals(bean.head.code)) {
                        // The outcome is reported as a Boolean through the success handler, true
                        // only for head code "1". An invalid response calls neither handler.
                        netRequestSuccessed(json, true);
                        return;
                    } else {
                        netRequestSuccessed(json, false);
                    }
                }

            }
        });


    }

    public void feedbacklist(String page) {
        String url = Keys.BASE_URL + "/mapi/feedback/list.json";
        BaseDataParameter parameter = new BaseDataParameter();
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {

                LG.e("Ajson=历史反馈记录===feedbacklist======" + json);

                HelpTypeBack bean;
                if (isSuccessJson(json) && (bean = GsonUtils.json2Bean(json, HelpTypeBack.class)) != null && bean.data != null && "1".equals(bean.head.code)) {
                    netRequestSuccessed(json, bean);
                } else {
                    netRequestFialed();
                }

            }
        });
    }


    public void redeemexchangeCuponRedeemCode(String redeemCode, CouponActivityFragement couponActivityFragement) {
        String url = Keys.BASE_URL + "/mapi/redeem/exchangeCuponRedeemCode.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.redeemCode = redeemCode + "";
        String jsons = JsonUtils.getBaseData(parameter);
        OkUtils.post(url, jsons, new AjsonCallBack<String>(ajsonResult) {
            @Override
            public void onResponse(String json) {


                LG.e("Ajson=兑换码兑换优惠券===redeemexchangeCuponRedeemCode======" + json);
                // Only the invalid-response branch touches the fragment. A valid response whose
                // code is not "1" calls neither the handler nor the fragment.
                if (isSuccessJson(json)) {
                    BaseResult baseResult = GsonUtils.json2Bean(json, BaseResult.class);
                    if (baseResult != null && "1".equals(baseResult.head.code)) {
                        netRequestSuccessed(json, baseResult);
                    }
                } else {


                    // The fragment may be null, so the callback checks it before use.
                    if (couponActivityFragement != null) {
                        couponActivityFragement.isDismissOrIsShow(false);
                    }
                }

            }
        });

    }


}
