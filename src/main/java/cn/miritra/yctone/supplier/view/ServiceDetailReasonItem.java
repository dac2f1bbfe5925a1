/*
 * Shows why after-sales service was requested: setData writes the service type label and the
 * reason into two text views, and when photos exist it hands them to a photo grid.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;

import com.miritra.base.titlebar.view.ViewCreator;

import java.util.ArrayList;

public class ServiceDetailReasonItem extends ViewCreator {

    private TextView mTvReason;
    private TextView mTvType;

    public ServiceDetailReasonItem(Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_detail_reason;
    }

    @Override
    public void initView(View contentView) {
        mTvReason = findViewById(R.id.tv_reason);
        mTvType = findViewById(R.id.tv_type);
    }

    public void setData(SupplierServiceDetailData detailData) {
        // 申请类型
        setText(mTvType, detailData.getServiceTypeStr());
        // 原因
        setText(mTvReason, detailData.getReason());

        // 图片
        ArrayList<String> images = detailData.getImages();
        // With a null or empty image list the grid is not touched, so it keeps whatever state the
        // layout gives it.
        if (images != null && images.size() > 0) {
            // The grid is looked up at bind time rather than in initView; setOtherThree gets the
            // activity, the image list and the value 3.
            GirdPhotoRecyclerView recyclerView = findViewById(R.id.gird_recycler_view);
            recyclerView.setOtherThree(getAppActivity(), images, 3);
        }
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }
}
