package cn.miritra.yctone.http;

import cn.miritra.yctone.bean.Head;
import cn.miritra.yctone.supplier.bean.SupplierLoginInfo;

import com.http.util.GsonUtil;

import java.util.Map;

public class HeadUtils {
    /**
     * Sends a Head as JSON in Miritra-Api-User. Only the supplier platform adds the token and
     * platform id 3.
     */
    public static void addHead(Map<String, String> heads) {
        //head 头
        Head head = new Head();
        //添加自己需要的head的参数
        if (AppPlatform.getInstance().isSupplier()) {
            head._user_token_ = SupplierLoginInfo.get().getToken();
            head._platform_id_ = 3;
        }

        heads.put("Miritra-Api-User", GsonUtil.getGson().toJson(head));
    }
}
