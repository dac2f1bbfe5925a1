/*
 * Supplier goods requests: paged listings, stock lookup and update, preview and shelving. goods
 * and goodsChat send the same PageData GET to /goods/pages and differ only in the type the
 * callback parses the response into. Stock reads and stock updates share /goods-stock, told apart
 * by GET versus PUT. Every URL starts from the supplier base URL.
 */
package cn.miritra.yctone.supplier.presenter;

import android.app.Activity;

import cn.miritra.yctone.activity.chat.bean.RsDialogFBean;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.bean.SupplierGoodsListData;
import cn.miritra.yctone.supplier.bean.SupplierShelvesData;
import cn.miritra.yctone.supplier.bean.SupplierStockData;
import cn.miritra.yctone.supplier.bean.SupplierStockUpdateData;

import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.http.impl.StringCallback;
import com.utils.Keys;

public class SupplierGoodsPresenter {
    public static void goods(Activity activity, PageData bean, StringCallback<SupplierGoodsListData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/goods/pages";
        OkHttpPresenter.with(activity).get(url, bean,callback);
    }

    /**
     * Identical request to goods; only the callback's target type RsDialogFBean.DataBeanRs
     * differs.
     */
    public static void goodsChat(Activity activity, PageData bean, StringCallback<RsDialogFBean.DataBeanRs> callback) {
        String url = Keys.getSupplierBaseUrl() + "/goods/pages";
        OkHttpPresenter.with(activity).get(url, bean,callback);
    }
    public static void stock(Activity activity,String goodsId, StringCallback<SupplierStockData> callback) {
        String url = Keys.getSupplierBaseUrl() + "/goods-stock";
        // Sends goodsId as a named value, whereas goodsPreview puts it into the path.
        OkHttpPresenter.with(activity).get(url, "goodsId",goodsId,callback);
    }

    public static void goodsPreview(Activity activity, String goodsId, StringCallback<GoodsPreviewData> callback) {
        // The id fills the path, so id 5 gives /goods/5/preview.
        String url = Keys.getSupplierBaseUrl() + "/goods/"+goodsId+"/preview";
        OkHttpPresenter.with(activity).get(url,callback);
    }

    public static void update(Activity activity, SupplierStockUpdateData data, StringCallback<String> callback) {
        String url = Keys.getSupplierBaseUrl() + "/goods-stock";
        // PUT to the same path that stock reads with GET.
        OkHttpPresenter.with(activity).put(url, data,callback);
    }

    public static void shelves(Activity activity, SupplierShelvesData data, StringCallback<String> callback) {
        // Changes shelf state through a PUT with a SupplierShelvesData; the reply is read as a
        // String.
        String url = Keys.getSupplierBaseUrl() + "/goods/shelves";
        OkHttpPresenter.with(activity).put(url, data,callback);
    }
}
