/*
 * ARouter path-replace service that rewrites URIs with the custom scheme into a routable form and
 * returns plain path strings unchanged.
 */
package cn.miritra.yctone.aroute;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.utils.LG;

@Route(path = "/path/login")
public class PathReplaceServiceImpl implements PathReplaceService {


    @Override
    public void init(Context context) {
    }

    /**
     * 将Uri转成原始Path
     * <p>
     * miritra 协议的 host 转成路由路径："." 换成 "/"，"-" 换成 "_"
     */
    @Override
    public Uri forUri(Uri uri) {
        String url = uri.toString();
        LG.e("url--->" + url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // Example: host "a.b-c" becomes path "a/b_c", and every occurrence of the host text in the
        // full URL is replaced by the fixed prefix plus that path. Other schemes, or an empty
        // host, return the original Uri.
        if (!TextUtils.isEmpty(host) && "miritra".equals(scheme)) {
            String path = host.replace(".", "/").replace("-", "_");
            String url2 = url.replace(host, "cn.car.house.b/" + path);
            Uri parse = Uri.parse(url2);
            return parse;
        }

        LG.e("Uri--->" + uri.toString());
        return uri;
    }

    /**
     * 原样返回Path
     */
    @Override
    public String forString(String path) {
        return path;
    }
}
