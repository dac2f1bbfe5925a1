package com.miritra.base.app.bean;

import com.miritra.base.app.utils.BaseAppPlatform;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.util.GsonUtil;

import java.util.Map;

/**
 * Description：请求header
 */

public class HeadUtils {
    /**
     * Writes BaseRequestHead as JSON under the "Miritra-Api-User" header. The token and platform
     * id 3 are filled only on the supplier platform.
     */
    public static void addHead(Map<String, String> headers, RequestParams params) {
        BaseRequestHead head = new BaseRequestHead();
        if (BaseAppPlatform.getInstance().isSupplier()) {
            head._user_token_ = SupplierLoginInfo.get().getToken();
            head._platform_id_ = 3;
        }
        // Must run after the supplier branch, so a request that needs no token never carries one.
        if (!params.isNeedUserToken()) {
            head._user_token_ = null;
        }
        String head2 = GsonUtil.getGson().toJson(head);
        headers.put("Miritra-Api-User", head2);
    }
}
