/*
 * Collects the courier and tracking number for an after-sales return. startActivity passes an
 * optional address bean and the serviceId as intent extras, and initData reads them back. The
 * address item is added only when a bean arrived; a company picker, a tracking-number field with a
 * scan icon and a confirm button always follow. The company comes either from a popup or from a
 * lookup on a scanned code: onActivityResult stores the code and onResume then queries its
 * company. commit checks both values, sends orderAfsDeliver and, on success, finishes with isCheck
 * set so that onDestroy posts the 109 refresh event.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.scan.ScanUtil;
import cn.miritra.yctone.supplier.activity.SupplierScrollActivity;
import cn.miritra.yctone.supplier.activity.alert.ExpressCompanyPopup;
import cn.miritra.yctone.supplier.bean.ServiceExpressData;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;
import cn.miritra.yctone.supplier.view.SupplierEditorItem;
import cn.miritra.yctone.supplier.view.SupplierServiceAddressItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.io.Serializable;

public class SupplierServiceExpressActivity extends SupplierScrollActivity {
    /**
     * Null when the caller passed no bean; in that case no address item is shown.
     */
    private SupplierAddressBean addressBean;
    private SupplierServiceAddressItem userAddressItem;
    private SupplierEditorItem expressCompanyItem;
    private SupplierEditorItem expressNoItem;
    private SupplierButtonItem buttonItem;

    private ExpressCompanyPopup popup;
    /**
     * Set by a popup choice or by loadExpress. commit refuses to send while it is null.
     */
    private SupplierExpressCompany expressCompany;// 快递公司对象
    /**
     * Last scanned code. It is never cleared here, so every onResume while it is non-empty repeats
     * the company lookup.
     */
    private String mExpressNo; // 输入快递单号

    private String serviceId;
    /**
     * Read in onDestroy; it is set only after the delivery info is accepted.
     */
    public boolean isCheck;//修改过状态，刷新详情页

    public static void startActivity(Activity activity, SupplierAddressBean bean, String serviceId) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, SupplierServiceExpressActivity.class);
        // The address extra is omitted for a null bean, and initData's instanceof check then
        // leaves addressBean null.
        if (bean != null) {
            intent.putExtra("SupplierAddressBean", bean);
        }
        intent.putExtra("serviceId", serviceId);
        activity.startActivity(intent);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Serializable serializable = getIntent().getSerializableExtra("SupplierAddressBean");
        // instanceof is also false for a missing extra, so no separate null check is needed.
        if (serializable instanceof SupplierAddressBean) {
            addressBean = (SupplierAddressBean) serializable;
        }
        // May be null when the caller passed none; it is forwarded unchanged in
        // ServiceExpressData.
        serviceId = getIntent().getStringExtra("serviceId");
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("输入物流信息");
    }

    @Override
    public void initChildView(LinearLayout mLLContainer) {
        //用户退货地址
        if (addressBean != null) {
            userAddressItem = SupplierServiceAddressItem.addItem(this, mLLContainer);
            userAddressItem.setTitle("门店收货地址");
            userAddressItem.setAddressData(addressBean);
        }
        //快递公司
        expressCompanyItem = SupplierEditorItem.addItem(this, mLLContainer, "快递公司", "请选择快递公司", R.drawable.ic_supplier_arrow_down);
        // Not editable by typing; its text is set only by a popup choice or a successful lookup.
        expressCompanyItem.setEditTextEnable(false);
        //快递单号
        expressNoItem = SupplierEditorItem.addItem(this, mLLContainer, "快递单号", "扫描快递码可识别", R.drawable.ic_supplier_scan);
        //按钮
        buttonItem = SupplierButtonItem.addItem(this, mLLContainer);

        buttonItem.setText("确定");

        expressCompanyItem.setOnIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showExpressCompanyPopup(v);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });


        //扫描
        expressNoItem.setOnIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ScanUtil.scanCode(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }


            }

        });


        //（售后专用）售后服务订单--填写物流信息
        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commit();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });


    }

    private void commit() {
        if (expressCompany == null) {
            TSUtil.show("请选择快递公司");
            return;
        }
        // Read from the field rather than from mExpressNo, so a hand-typed number works as well as
        // a scanned one.
        String expressNo = expressNoItem.getText();
        if (TextUtils.isEmpty(expressNo)) {
            TSUtil.show("请填写快递单号");
            return;
        }

        ServiceExpressData serviceExpressData = new ServiceExpressData(expressCompany.getExpressId(),
                expressNo, serviceId);

        // The success callback runs only for an accepted request, so a failed submit keeps the
        // screen open with its inputs.
        SupplierServicePresenter.orderAfsDeliver(getAppActivity(), serviceExpressData, new DialogCallback<Object>(this) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, Object data) {
                TSUtil.show("提交物流信息成功");
                isCheck = true;
                finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isCheck) {
            // Only after a successful submit; SupplierServiceDetailActivity reloads on this code.
            EventBean.width(109).post();
        }
    }

    /**
     * 处理二维码扫描结果 回调方法 扫描得到编码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理扫描结果（在界面上显示）
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mExpressNo = data.getExtras().getString("result");
            // An empty scan leaves the field as it was, and onResume skips the lookup.
            if (!TextUtils.isEmpty(mExpressNo)) {
                expressNoItem.setText(mExpressNo);
            }
        }

    }

    private void showExpressCompanyPopup(View view) {
        // The popup and its listener are created once and reused on later taps.
        if (popup == null) {
            popup = new ExpressCompanyPopup(this);
            popup.setOnItemClickListener(new ExpressCompanyPopup.OnItemClickListener() {
                @Override
                public void onItemClick(SupplierExpressCompany data) {
                    // A null pick is ignored, keeping any previous company.
                    if (data != null) {
                        expressCompany = data;
                        expressCompanyItem.setText(data.getExpressCompanyName());
                    }
                }
            });
        }
        popup.showExpressCompanyPopup(view);
    }


    /***********************************处理快递单号扫描识别**********************************************/
    @Override
    public void onResume() {
        super.onResume();
        // Android calls onActivityResult before onResume when the scanner returns, so this lookup
        // sees the freshly scanned code.
        if (!TextUtils.isEmpty(mExpressNo)) {
            loadExpress(mExpressNo);
        }
    }


    private void loadExpress(final String expressNo) {
        SupplierOrderPresenter.expressCompany(getAppActivity(), expressNo,
                new DialogCallback<SupplierExpressCompany>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead baseResponseHead, SupplierExpressCompany data) {
                        if (isFinishing()) {
                            return;
                        }
                        // Assigned before the null check, so a failed lookup clears any earlier
                        // choice, and commit will ask the user to pick a company.
                        expressCompany = data;
                        if (expressCompany == null) {
                            TSUtil.show("查询不到快递公司，请选择");
                            return;
                        }
                        expressCompanyItem.setText(expressCompany.getExpressCompanyName());
                    }
                });

    }


    @Override
    public boolean isNeedLoadingLayout() {
        // No loading layout; every request here starts from a user action.
        return false;
    }


}
