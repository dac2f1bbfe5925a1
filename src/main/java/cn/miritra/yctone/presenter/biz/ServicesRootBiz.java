/*
 * Loads either the root list of services or, for a single service, the businesses that offer it,
 * through one shared post routine. fromNet posts to the current url, and the type field decides
 * which parser handles the reply. Both parsers pass the resulting list to the INetView's
 * onSucceed, or report a generic load error.
 */
package cn.miritra.yctone.presenter.biz;

import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.BusinesListBean;
import cn.miritra.yctone.bean.Datum;
import cn.miritra.yctone.bean.RangeData;
import cn.miritra.yctone.presenter.INetView;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;

public class ServicesRootBiz {

    private INetView iNet;
    private String url = Keys.BASE_URL + "/mapi/services/root.json";
    /**
     * 0 selects parseJson for the services root and 1 selects parseListJson. type starts at 0, and
     * loadBusinesList sets it to 1 and replaces url. Nothing sets either field back, so later
     * loadServices calls on the same instance use the business-list endpoint and parser.
     */
    private int type;

    public ServicesRootBiz(INetView iNet) {
        this.iNet = iNet;
    }

    public void loadServices() {
        fromNet(JsonUtils.getRequest());
    }

    private void fromNet(String json) {
        OkUtils.post(url, json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onBefore() {
                iNet.onBefore();
            }

            @Override
            public void onAfter() {
                iNet.onAfter();
            }

            @Override
            public void onResponse(String json) {
                // type is read when the reply arrives, not when the request is sent, so any value
                // other than 0 or 1 at that moment gets no result callback.
                if (type == 0) {
                    parseJson(json);
                }
                // 获取商户
                else if (type == 1) {
                    parseListJson(json);
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                iNet.onError("网络访问失败，请检查网络");
            }
        });
    }

    private void parseJson(String json) {
        try {
            RangeData bean = GsonUtils.json2Bean(json, RangeData.class);
            // This parser checks only head.code, not bcode, so a reply with code "1" is passed on
            // as it is, with data possibly null.
            if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
                ArrayList<Datum> data = bean.data;
                iNet.onSucceed(data);
            } else {
                iNet.onError("加载数据失败");
            }
        } catch (Exception e) {
            iNet.onError("加载数据失败");
            e.printStackTrace();
        }
    }

    public void loadBusinesList(String serviceId) {
        // Both fields must be set before fromNet runs: fromNet reads url at once, and the callback
        // later reads type to pick the parser.
        type = 1;
        url = Keys.BASE_URL + "/mapi/business/services/find/byService.json";
        BaseDataParameter data = new BaseDataParameter();
        data.serviceId = serviceId;
        String json = JsonUtils.getBaseData(data);
        fromNet(json);
    }

    protected void parseListJson(String json) {
        try {
            LG.e(json);
            // 获取商户
            BusinesListBean bean = GsonUtils.json2Bean(json, BusinesListBean.class);
            if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
                // If bean.data is null, reading result throws, and the catch block turns that into
                // the generic load error.
                iNet.onSucceed(bean.data.result);
            } else {
                iNet.onError("加载数据失败");
            }

        } catch (Exception e) {
            iNet.onError("加载数据失败");
            e.printStackTrace();
        }
    }
}
