/*
 * Sends the supplier store requests: collect and uncollect, header info, home page, coupons, goods
 * list, bottom menu, qualification details and categories. Every request posts a base parameter
 * map built by JsonMapUtils to a URL under Keys.getBaseUrl(). The reply is parsed into the given
 * bean class and reaches the one callback passed to the constructor. Because all requests share
 * that callback, the caller must tell the replies apart by the object or class it receives. The
 * goods list is the one request that goes through GoodsPresenter instead of the shared HTTP
 * presenter.
 */
package cn.miritra.yctone.activity.goods.store.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.GoodsListData;
import cn.miritra.yctone.activity.goods.store.bean.RsResultDataBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierGoodsCatsBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreDesInfoBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreIndexDataBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreInfoBean;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreMenuBean;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.Map;

/**
 * 供应商店铺
 */
public class GoodsStorePresenters {
    /**
     * Receives the results of every request made through this instance.
     */
    private IObjectCallback mIObjectCallback;
    private ObjectPresenter mOkHttpPresenter;

    public GoodsStorePresenters(Activity context, IObjectCallback iObjectCallback) {
        mIObjectCallback = iObjectCallback;
        // The HTTP presenter is bound to the activity given here and reused for all requests.
        mOkHttpPresenter = ObjectPresenter.with(context);
    }

    /**
     * 店铺收藏/取消收藏
     */
    public void supplierStoreCollect(String supplierId, boolean isAddOrDel) {
        String url;
        // The flag picks the endpoint: true adds the store to favorites and false removes it. The
        // supplier id is part of the path, not the body.
        if (isAddOrDel) {
            // mapi/favorite/add/{supplierId}.json
            url = Keys.getBaseUrl() + "/mapi/favorite/add/" + supplierId + ".json";
        } else {
            // mapi/favorite/del/{supplierId}.json
            url = Keys.getBaseUrl() + "/mapi/favorite/del/" + supplierId + ".json";
        }
        // The body carries only the base parameters, since the supplier id already travels in the
        // URL.
        BaseDataParameter parameter = new BaseDataParameter();
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        mOkHttpPresenter.post(url, rq, RsResultDataBean.class, new ObjectCallback(new IObjectCallback() {
            @Override
            public void onSuccess(String data, Object obj, Class clazz) {
                // Stamps the parsed result with the supplier id, the action flag and a message, so
                // the shared callback knows which action finished. Any exception here, such as a
                // failed cast, is printed and the callback is not told.
                try {
                    RsResultDataBean resultDataBean = (RsResultDataBean) obj;
                    resultDataBean.setSupplierIdCT(supplierId);
                    resultDataBean.setResultIs(isAddOrDel);
                    resultDataBean.setResult(isAddOrDel ? "收藏成功" : "取消收藏成功");
                    mIObjectCallback.onSuccess(data, resultDataBean, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure this only shows a toast; the shared callback gets no onError for this
                // request.
                TSUtil.show(isAddOrDel ? "收藏失败" : "取消收藏失败");
            }
        }), false);
    }

    /**
     * 供应商店铺信息
     */
    public void supplierStoreHeadInfo(String supplierId) {
        String url = Keys.getBaseUrl() + "/mapi/supplierStore/storeInfo.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // Appending an empty string sends a null supplier id as the text "null".
        parameter.supplierId = supplierId + "";
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        mOkHttpPresenter.post(url, rq, RsSupplierStoreInfoBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 供应商店铺首页
     */
    public void supplierIndex(String supplierId, String pageId) {
        String url = Keys.getBaseUrl() + "/mapi/page/supplier/index.json";
        BaseDataParameter parameter = new BaseDataParameter();
        // Unlike the other requests, the id is assigned as is, so a null id stays null in the
        // parameters.
        parameter.supplierId = supplierId;
        parameter.pageId = pageId;
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        mOkHttpPresenter.post(url, rq, RsSupplierStoreIndexDataBean.class, new ObjectCallback(mIObjectCallback), false);

    }

    /**
     * 供应商可用优惠券
     */
    public void supplierAvilaCoupons(String supplierId) {
        String url = Keys.getBaseUrl() + "/mapi/supplierStore/coupons.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.supplierId = supplierId + "";
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        mOkHttpPresenter.post(url, rq, RsSupplierStoreInfoBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 供应商店铺商品列表
     */
    public void supplierGoodsList(Activity activity, GoodsListParams params) {
        // The filtering and paging come from params as GoodsPresenter builds them. The results are
        // relayed to the shared callback.
        GoodsPresenter.goodsListByFilter(activity, params, new BeanCallback<GoodsListData>() {

            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, GoodsListData goodsListData) {
                try {
                    // Relays the list with empty data text and a null class, so the caller must
                    // recognize it by the GoodsListData object.
                    mIObjectCallback.onSuccess("", goodsListData, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(BaseResponseHead head, Throwable throwable) {
                try {
                    // The original error is not passed on; the callback receives null as its
                    // exception.
                    mIObjectCallback.onError(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 供应商店铺导航(底部菜单)
     */
    public void supplierMenu(String supplierId) {
        String url = Keys.getBaseUrl() + "/mapi/page/supplier/index-menu.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.supplierId = supplierId + "";
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        // The reply is parsed as RsSupplierStoreMenuBean, giving the background and bottom icons.
        mOkHttpPresenter.post(url, rq, RsSupplierStoreMenuBean.class, new ObjectCallback(mIObjectCallback), false);
    }


    /**
     * 供应商店铺资质信息
     */
    public void supplierStoreDesInfo(String supplierId) {
        String url = Keys.getBaseUrl() + "/mapi/supplierStore/supplierStoreInfo.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.supplierId = supplierId + "";
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        // The reply is parsed into the license and store info pair.
        mOkHttpPresenter.post(url, rq, RsSupplierStoreDesInfoBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 供应商店铺分类
     */
    public void supplierGoodsCats(String supplierId) {
        String url = Keys.getBaseUrl() + "/mapi/supplierStore/goodsCats.json";
        BaseDataParameter parameter = new BaseDataParameter();
        parameter.supplierId = supplierId + "";
        Map<String, Object> rq = JsonMapUtils.getBaseMapData(parameter);
        // The reply is parsed into the category list bean and delivered to the shared callback.
        mOkHttpPresenter.post(url, rq, RsSupplierGoodsCatsBean.class, new ObjectCallback(mIObjectCallback), false);
    }


}
