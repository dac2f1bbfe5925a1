/*
 * Builds and posts the requests behind business sign-up and business details. These edit the shop
 * info and the business license, read the business detail and store info, list root services and
 * areas, and upload the collected sign-up data. Each method forms a URL from Keys.BASE_URL, except
 * areaList, which takes a full URL from the caller. The JSON body is either a BaseRequestBean
 * around the argument or the empty envelope from getBaseJson, and both go to the inherited post.
 * The listener's type decides what the reply is parsed into. The last upload reads its data from
 * the JoinDataManager singleton at call time, so that data has to be filled in before calling it.
 */
package cn.miritra.yctone.presenter;

import cn.miritra.yctone.activity.login.join.JoinDataManager;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BusinessLicenseBean;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.CommBean;
import cn.miritra.yctone.bean.Datum;
import cn.miritra.yctone.bean.ServerDataBean;
import cn.miritra.yctone.bean.ShopInfoData;
import cn.miritra.yctone.bean.ShopInfoDataBean;
import cn.miritra.yctone.bean.base.BaseRequestBean;
import cn.miritra.yctone.bean.join.JoinData;
import cn.miritra.yctone.bean.join.JoinUploadData;
import cn.miritra.yctone.presenter.base.BasePresenter;
import cn.miritra.yctone.presenter.base.OnNetListener;
import cn.miritra.yctone.utils.JsonUtils;

import java.util.List;

public class JoinPresenter extends BasePresenter {


    /**
     * 修改商家信息
     * /mapi/user/business/update/businessInfo/:businessId.json
     *
     * @param data
     * @param listener
     */
    public void updateBusinessInfo(ShopInfoData data, OnNetListener<ShopInfoDataBean> listener) {
        // The business id is taken from the data itself and appended to the path, and the same
        // object is also sent as the body.
        String url = Keys.BASE_URL + "/mapi/user/business/update/businessInfo/" + data.businessId + ".json";
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(data));
        post(url, json, listener);
    }

    /**
     * This overload is picked by argument type: a BusinessLicenseBean goes to the license
     * endpoint, and the reply is read as CommBean.
     */
    public void updateBusinessInfo(final BusinessLicenseBean data, OnNetListener<CommBean> listener) {
        String url = Keys.BASE_URL + "/mapi/user/business/updateBusinessLicense.json";
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(data));
        post(url, json, listener);
    }

    /**
     * /mapi/user/business/businessDetail.json
     *
     * @param listener
     */
    public void businessDetail(OnNetListener<ServerDataBean> listener) {
        String url = Keys.BASE_URL + "/mapi/user/business/businessDetail.json";
        // This builds the same body getBaseJson returns: an envelope around an empty Object.
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(new Object()));
        post(url, json, listener);
    }

    /**
     * 服务一级列表
     * /mapi/services/root.json
     *
     * @param listener
     */
    public void servicesRoot(OnNetListener<List<Datum>> listener) {
        String url = Keys.BASE_URL + "/mapi/services/root.json";
        String json = getBaseJson();
        post(url, json, listener);
    }

    /**
     * The caller supplies the complete URL, and only the empty base envelope is sent as the body.
     */
    public void areaList(String url, OnNetListener<List<Cityinfo>> listener) {
        String json = getBaseJson();
        post(url, json, listener);
    }

    /**
     * /mapi/user/business/store/info.json
     * 查询用户商家基本信息
     *
     * @param listener
     */
    public void storeInfo(OnNetListener<JoinData> listener) {
        String url = Keys.BASE_URL + "/mapi/user/business/store/info.json";
        String json = getBaseJson();
        post(url, json, listener);
    }


    /**
     * The listener-only overload posts to the v2 business info endpoint, using a JoinUploadData
     * built from the shared sign-up data.
     */
    public void updateBusinessInfo(OnNetListener<Object> listener) {
        // 门店入驻上传接口：/mapi/user/business/v2/update/businessInfo.json
        String url = Keys.BASE_URL + "/mapi/user/business/v2/update/businessInfo.json";
        JoinUploadData data = new JoinUploadData();
        // The join data held by the JoinDataManager singleton is read at this moment, so whatever
        // has been stored there by now is what gets uploaded.
        data.setUploadData(JoinDataManager.getInstance().getJoinData());
        String json = JsonUtils.getBaseRequestData(new BaseRequestBean(data));
        post(url, json, listener);
    }
}
