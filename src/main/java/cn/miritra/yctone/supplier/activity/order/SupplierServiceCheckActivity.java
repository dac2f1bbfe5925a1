/*
 * Lets a supplier approve or reject an after-sales request. initData injects the check data and an
 * optional preset address through ARouter. The check result then sets the title and decides
 * whether the amount row is shown, while the form collects a return address and a reason. commit
 * validates both and sends a CheckRequestData. After a successful check the screen finishes and
 * onDestroy posts event 109, which SupplierOrdersActivity uses to reload its current tab on
 * resume.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.supplier.activity.SupplierScrollActivity;
import cn.miritra.yctone.supplier.bean.CheckRequestData;
import cn.miritra.yctone.supplier.presenter.SupplierServicePresenter;
import cn.miritra.yctone.supplier.view.ServiceCheckEditorItem;
import cn.miritra.yctone.supplier.view.ServiceDetailTextItem;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;
import cn.miritra.yctone.supplier.view.SupplierServiceAddressItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.CheckData;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

@Route(path = "/order/s/service/check", extras = 2001)
public class SupplierServiceCheckActivity extends SupplierScrollActivity {
    @Autowired
    public CheckData checkData;// 审核需要传递的数据

    @Autowired
    public SupplierAddressBean supplierAddressInfo;// 可选的地址信息

    @Override
    public void initData(Bundle bundle) {
        // initTitle and initChildView read checkData, so they rely on this injection having filled
        // it.
        ARouter.getInstance().inject(this);
    }

    /**
     * Thin wrapper that forwards the same arguments to AStart.supplierServiceCheckActivity.
     */
    public static void startActivity(Activity activity, CheckData checkData, SupplierAddressBean supplierAddressBean) {
        AStart.supplierServiceCheckActivity(activity, checkData, supplierAddressBean);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // A result of "0" gives the approval title and "1" the rejection title. Any other value
        // leaves the title unset.
        if ("0".equals(checkData.getCheckResult())) {
            titleBar.setTitle("确认同意售后");
        } else if ("1".equals(checkData.getCheckResult())) {
            titleBar.setTitle("拒绝售后申请");

        }
    }

    private SupplierServiceAddressItem supplierAddress;
    private ServiceDetailTextItem serviceTypeItem;
    private ServiceDetailTextItem priceItem;
    private ServiceCheckEditorItem editorItem;
    private SupplierButtonItem buttonItem;

    @Override
    public void initChildView(LinearLayout container) {
        // 售后地址
        supplierAddress = SupplierServiceAddressItem.addItem(this, container);

        supplierAddress.setTitle("售后地址");

        supplierAddress.setEnableClick(true);

        // Without a preset address the item is not filled here, and commit reads whatever id the
        // item holds when submitting.
        if (supplierAddressInfo != null) {
            supplierAddress.setAddressData(supplierAddressInfo);
        }
        // 售后类型
        serviceTypeItem = ServiceDetailTextItem.addItem(this, container, "售后类型", checkData.getServiceTypeStr(), false);


        // The amount row appears only when the result is "1"; otherwise priceItem stays null. The
        // amount is formatted by BaseStringUtils.format and prefixed with ¥.
        if ("1".equals(checkData.getCheckResult())) {
            // 售后金额
            priceItem = ServiceDetailTextItem.addItem(this, container, "售后金额", "¥" + BaseStringUtils.format(checkData.getAmount()), false);
        }
        // 原因 输入
        editorItem = ServiceCheckEditorItem.addItem(this, container);


        buttonItem = SupplierButtonItem.addItem(this, container);

        buttonItem.setText("确定");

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

    /**
     * Checks the address before the reason and stops at the first one missing, with a toast. For
     * example, if both are blank, only the address toast appears and no request is sent.
     */
    private void commit() {
        String checkResult = checkData.getCheckResult();
        String serviceId = checkData.getServiceId();
        String supplierAddressId = supplierAddress.getSupplierAddressId();
        String checkReason = editorItem.getText();

        if (TextUtils.isEmpty(supplierAddressId)) {
            TSUtil.show("请选择售后地址");
            return;
        }

        if (TextUtils.isEmpty(checkReason)) {
            TSUtil.show("请输入审核理由");
            return;
        }

        CheckRequestData checkRequestData = new CheckRequestData(checkResult,
                serviceId,
                supplierAddressId,
                checkReason);

        SupplierServicePresenter.orderAfsCheck(getAppActivity(),
                checkRequestData,
                new DialogCallback<Object>(this) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object data) {
                        TSUtil.show("审核成功");
                        // Marks success so that onDestroy posts the refresh event. A failed or
                        // abandoned check posts nothing.
                        isCheck = true;
                        finish();
                    }
                });
    }

    private boolean isCheck;

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The event is posted only after a successful check. SupplierOrdersActivity just sets a
        // flag on receiving it and reloads its current tab when it next resumes.
        if (isCheck) {
            EventBean.width(109).post();
        }
    }
}
