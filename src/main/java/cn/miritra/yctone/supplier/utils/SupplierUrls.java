/*
 * Builds the supplier web page addresses opened in the app; each one is a host picked by build
 * type followed by a fixed path.
 */
package cn.miritra.yctone.supplier.utils;

import com.miritra.base.app.bean.SupplierLoginInfo;
import com.utils.Keys;

public class SupplierUrls {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static SupplierUrls urls = new SupplierUrls();

    public static SupplierUrls getInstance() {
        return urls;
    }

    /**
     * Both host getters check Keys.isDebug() on every call, so debug builds get the development
     * host and other builds get the production host.
     */
    private String getH5Url() {
        if (!Keys.isDebug()) {
            return "https://h5.shop-portal.example";
        }
        return "https://dev-h5.shop-portal.example";
    }

    private String getOtherUrl() {
        if (!Keys.isDebug()) {
            return "https://m.shop-portal.example";
        }
        return "https://dev-m.shop-portal.example";
    }

    /**
     * 商家入驻
     */
    public String getJoinUrl() {
        return getOtherUrl() + "/supplier/#/pages/account/register";
    }

    /**
     * 商家日报
     */
    public String getDailyUrl() {
        // Appends the logged-in supplier's user id as the id query value, read at the moment of
        // the call.
        return getH5Url() + "/supplier/business-daily?id=" + SupplierLoginInfo.get().getUserId();
    }

    /**
     * 商家文章列表
     */
    public String getSupplierArticles() {
        return getH5Url() + "/supplier/articles";
    }


    public String getSupplierArticleDetail(String id) {
        // id is appended exactly as given, with no encoding; for id "42" the address ends in
        // /supplier/articles/42.
        return getH5Url() + "/supplier/articles/" + id;
    }
}
