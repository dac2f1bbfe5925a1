/*
 * Collects shipping details for an order, a logistics company and a tracking number, then hands
 * them back through an event. The company can be picked from a popup or looked up from a scanned
 * tracking number, and the number can be typed or scanned. onActivityResult stores a scan result,
 * and the following onResume runs the company lookup, so these two callbacks share mExpressNo and
 * expressCompany. commit reads the typed field, checks both values, and posts the company object
 * carrying the number before closing.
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
import cn.miritra.yctone.supplier.activity.alert.ExpressCompanyPopup;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;
import cn.miritra.yctone.supplier.view.SupplierExpressItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.TSUtil;

public class SupplierExpressActivity extends AppActivity {

    /**
     * Created lazily on the first icon tap and reused on every tap after that.
     */
    private ExpressCompanyPopup popup;
    private SupplierExpressItem expressCompanyItem;
    private SupplierExpressItem expressNoItem;

    private LinearLayout mLLContainer;
    /**
     * The last scanned tracking number. It is set only in onActivityResult and is read on every
     * resume.
     */
    private String mExpressNo;
    /**
     * The selected or looked-up company. It stays null until one is chosen, and commit refuses to
     * post while it is null.
     */
    private SupplierExpressCompany expressCompany;

    /**
     * Starts this screen for a result with request code 200; a null activity is ignored.
     */
    public static void startActivityForResult(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, SupplierExpressActivity.class), 200);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("填写物流信息");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initView(View contentView) {
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);

        //物流公司
        expressCompanyItem = SupplierExpressItem.addItem(getAppActivity(), mLLContainer, "物流公司", "请选择", R.drawable.ic_supplier_arrow_down);
        // The company field cannot be edited; it is filled only from the popup or the lookup.
        expressCompanyItem.setEditEnable(false);

        expressCompanyItem.setIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExpressCompanyPopup(v);
            }
        });
        //物流单号

        expressNoItem = SupplierExpressItem.addItem(getAppActivity(), mLLContainer, "物流单号", "扫描快递码可识别", R.drawable.ic_supplier_scan);

        expressNoItem.setIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanUtil.scanCode(getAppActivity());

            }
        });

        //提交
        SupplierButtonItem buttonItem = SupplierButtonItem.addItem(getAppActivity(), mLLContainer);
        buttonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        buttonItem.setText("确定");

    }

    private void commit() {
        // The number is read from the field, not from mExpressNo, so a scanned number that was
        // edited by hand is posted as edited. The number is checked before the company, so when
        // both are missing only the number prompt shows.
        String expressNo = expressNoItem.getEtText();
        if (TextUtils.isEmpty(expressNo)) {
            TSUtil.show("请填写物流单号");
            return;
        }
        if (expressCompany == null) {
            TSUtil.show("请选择物流公司");
            return;
        }

        // 物流单号
        expressCompany.setExpressNo(expressNo);
        EventBean.width(107, expressCompany).post();
        finish();
    }

    @Override
    public boolean isNeedLoadingLayout() {
        // Nothing is fetched when the screen opens, so no loading layout is requested.
        return false;
    }

    private void showExpressCompanyPopup(View v) {
        // The listener is attached once, when the popup is created. Picking an item stores the
        // company and shows its name in the field.
        if (popup == null) {
            popup = new ExpressCompanyPopup(this);
            popup.setOnItemClickListener(new ExpressCompanyPopup.OnItemClickListener() {
                @Override
                public void onItemClick(SupplierExpressCompany company) {
                    expressCompany = company;
                    expressCompanyItem.setText(company.getExpressCompanyName());
                }
            });
        }
        popup.showExpressCompanyPopup(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. Its "result" extra is taken as the
        // scanned number and shown in the field when it is not empty.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            mExpressNo = bundle.getString("result");
            if (!TextUtils.isEmpty(mExpressNo)) {
                expressNoItem.setText(mExpressNo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a fresh scan triggers the lookup
        // here. Because mExpressNo is never cleared, every later resume repeats the lookup.
        if (!TextUtils.isEmpty(mExpressNo)) {
            loadExpress(mExpressNo);
        }
    }

    private void loadExpress(String mExpressNo) {
        SupplierOrderPresenter.expressCompany(getAppActivity(), mExpressNo, new DialogCallback<SupplierExpressCompany>(getAppActivity()) {

            @Override
            public void onSucceed(BaseResponseHead head, SupplierExpressCompany company) {
                if (isFinishing()) {
                    return;
                }
                // The result is stored even when it is null. A failed lookup therefore clears an
                // earlier pick, and the user is told to choose a company by hand.
                SupplierExpressActivity.this.expressCompany = company;
                if (company == null) {
                    TSUtil.show("查询不到物流公司，请选择");
                } else {
                    expressCompanyItem.setText(expressCompany.getExpressCompanyName());
                }
            }
        });
    }
}
