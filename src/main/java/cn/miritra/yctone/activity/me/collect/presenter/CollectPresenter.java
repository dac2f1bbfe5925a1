/*
 * Builds request URLs from Keys.getBaseUrl() plus path segments and posts form maps through one
 * ObjectPresenter bound to the activity. Team, favorites and browsing-history queries send their
 * parsed result to the IObjectCallback given to the constructor, wrapped in ObjectCallback.
 * Favorite add/delete requests pass a null callback, and clearing history takes its own callback.
 * Calls that need the user's identity read UserInfo from BaseSPUtils and send nothing when it is
 * null.
 */
package cn.miritra.yctone.activity.me.collect.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListStoreBean;
import cn.miritra.yctone.bean.RsTeamDeBean;
import cn.miritra.yctone.bean.RsTeamMyBean;
import cn.miritra.yctone.http.ObjectCallback;

import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.ObjectPresenter;
import com.miritra.base.http.core.IObjectCallback;
import com.utils.BaseSPUtils;
import com.utils.Keys;

public class CollectPresenter {
    /**
     * Shared by every request method; it is created once from the activity in the constructor.
     */
    private ObjectPresenter mOkHttpPresenter;
    /**
     * Receives the results of the team, favorites and history queries; the favorite add/delete and
     * history-clear calls do not use it.
     */
    private IObjectCallback mIObjectCallback;

    public CollectPresenter(Activity activity, IObjectCallback callback) {
        this.mIObjectCallback = callback;
        mOkHttpPresenter = ObjectPresenter.with(activity);
    }

    /**
     * 查询团队
     */
    public void teammember(int calType, String parentCode) {
        // parentCode goes straight into the path, so a null value becomes the segment "null"
        // through string concatenation.
        String url = Keys.getBaseUrl() + "/mapi/team/member/" + parentCode + ".json";// 路径
        BaseDataParameter data = new BaseDataParameter();
        // The int is sent as a string, e.g. calType 2 is sent as "2".
        data.type = calType + "";
        mOkHttpPresenter.post(url, JsonMapUtils.getBaseMapData(data), RsTeamDeBean.class,
                new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 团队--获取我的推荐/团队
     */
    public void teammy(String page, int calType) {
        String url = Keys.getBaseUrl() + "/mapi/team/my.json";
        BaseDataParameter baseDataParameter = new BaseDataParameter();
        // The page size is fixed at 20 rows per request.
        baseDataParameter.limit = "20";
        // page is already a String, so the concatenation only turns null into "null".
        baseDataParameter.page = page + "";
        baseDataParameter.type = calType + "";
        mOkHttpPresenter.post(url, JsonMapUtils.getBaseMapData(baseDataParameter), RsTeamMyBean.class, new ObjectCallback(mIObjectCallback), false);
    }

    /**
     * 获取我的收藏列表
     */
    public void favoriteList(String page, int collectType, int sortType) {
        // collectType is both a path segment and the switch for the response type below.
        String netPath = Keys.getBaseUrl() + "/mapi/favorite/list/" + collectType + ".json";
        BaseDataParameter data = new BaseDataParameter();
        data.page = page + "";
        data.limit = "20";
        data.sortType = sortType + "";
        // Only 1 is parsed as goods; any other value, e.g. 2, is parsed as CollectListStoreBean.
        if (collectType == 1) {
            mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(data), CollectListGoodsBean.class, new ObjectCallback(mIObjectCallback));
        } else {
            mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(data), CollectListStoreBean.class, new ObjectCallback(mIObjectCallback));
        }
    }

    /**
     * 收藏是否添加或者取消
     *
     * @param id
     * @param isAdd true 添加
     */
    public void favoriteIsAddOrDel(String id, boolean isAdd) {
        String netPath = "";
        if (isAdd) {
            netPath = Keys.getBaseUrl() + "/mapi/favorite/add/" + id + ".json";
        } else {
            netPath = Keys.getBaseUrl() + "/mapi/favorite/del/" + id + ".json";
        }
        // With a null callback the server's reply reaches no listener, so the caller cannot learn
        // whether the add or delete succeeded.
        mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(new BaseDataParameter()), String.class, null);
    }

    // 根据userType取消收藏商品
    public void favoriteGoodsIsAddOrDel(String id) {
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        // With no stored user, no request is sent and no callback fires.
        if (userInfo != null) {
            // For example, userType 1, businessId 42 and id 7 give
            // ".../userType_1_userId_42_goodsId_7.json".
            String netPath = Keys.getBaseUrl() + "/mapi/favoriteGoods/disFavorite/userType_"
                    + userInfo.userType + "_userId_" + userInfo.businessId + "_goodsId_" + id + ".json";
            mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(new BaseDataParameter()), String.class, null);
        }
    }

    /**
     * 查询浏览记录，传页数，每页显示记录数，userId，userType
     */
    public void goodsBrowsingHistoryList(ShopStreetParameterData data) {
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo != null) {
            String netPath = Keys.getBaseUrl() + "/mapi/goodsBrowsingHistory/list/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + ".json";
            // The page and filter fields of data are sent as given; user identity travels only in
            // the path.
            mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(data), CollectListGoodsBean.class, new ObjectCallback(mIObjectCallback), false);
        }
    }

    /**
     * Takes its own callback instead of mIObjectCallback, so the caller handles this result on its
     * own.
     */
    public void goodsBrowsingHistoryEmpty(IObjectCallback callback) {
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        if (userInfo != null) {
            String netPath = Keys.getBaseUrl() + "/mapi/goodsBrowsingHistory/empty/userType_" + userInfo.userType + "_userId_" + userInfo.businessId + ".json";
            mOkHttpPresenter.post(netPath, JsonMapUtils.getBaseMapData(new BaseDataParameter()), String.class, callback);
        }
    }
}
