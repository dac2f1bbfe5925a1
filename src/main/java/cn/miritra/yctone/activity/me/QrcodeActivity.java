package cn.miritra.yctone.activity.me;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.miritra.yctone.activity.good.goodsstord.uitls.StordInstuBean;

import com.miritra.base.route.bean.SupplierRouteBean;

/**
 * Older name of QRCodeActivity. The older store screens open it with the type under
 * QrcodeActivityType and the store (StordInstuBean) under QrcodeActivitysupplier; the store is
 * handed on as the SupplierRouteBean QRCodeActivity reads.
 */
public class QrcodeActivity extends QRCodeActivity {
    public static final String QrcodeActivityType = "type";
    public static final String QrcodeActivitysupplier = "QrcodeActivitysupplier";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StordInstuBean stordInstuBean = (StordInstuBean) getIntent().getSerializableExtra(QrcodeActivitysupplier);
        if (stordInstuBean != null) {
            SupplierRouteBean supplierRouteBean = new SupplierRouteBean();
            supplierRouteBean.setSupplierId(stordInstuBean.supplierId + "");
            supplierRouteBean.setSupplierName(stordInstuBean.supplierName);
            getIntent().putExtra("supplierRouteBean", supplierRouteBean);
        }
        super.onCreate(savedInstanceState);
    }
}
