/*
 * Shows the supplier of a previewed goods: a brand image, the supplier name, and a service line
 * naming who ships the goods and handles after-sales. addItem creates the item and appends its
 * content view to the given LinearLayout, after which setData fills the views.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;
import cn.miritra.yctone.supplier.bean.GoodsPreviewSupplierBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.titlebar.view.ViewCreator;

// 供应商信息
public class GoodsSupplierInfoItem extends ViewCreator {

    private ImageView mIvBrand;
    private TextView mTvSupplierName;
    private TextView mTvService;

    public GoodsSupplierInfoItem(Activity activity, ViewGroup viewGroup) {
        super(activity, viewGroup);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_goods_preview_supplier_info;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public void initView(View contentView) {
        mIvBrand = findViewById(R.id.iv_brand);
        mTvSupplierName = findViewById(R.id.tv_supplier_name);
        mTvService = findViewById(R.id.tv_service);
    }

    public static GoodsSupplierInfoItem addItem(Activity mActivity, LinearLayout ll_content) {
        GoodsSupplierInfoItem item = new GoodsSupplierInfoItem(mActivity, ll_content);
        ll_content.addView(item.getContentView());
        return item;
    }

    public void setData(GoodsPreviewData data) {
        GoodsPreviewSupplierBean supplierInfo = data.getSupplierInfo();
        // Without supplier info nothing is cleared, so the views keep whatever they showed before.
        if (supplierInfo != null) {
            BitmapManager.displayImageView(mIvBrand, supplierInfo.getSupplierImg());
            mTvSupplierName.setText(supplierInfo.getSupplierName());

            // The sentence is built from two fixed phrases around the supplier name. Because the
            // name is concatenated with an empty string, a null name becomes the text "null"
            // instead of failing.
            StringBuilder builder = new StringBuilder();
            builder.append("该商品由");
            builder.append(supplierInfo.getSupplierName() + "");
            builder.append("发货并提供售后服务");
            mTvService.setText(builder.toString());
        }
    }

}
