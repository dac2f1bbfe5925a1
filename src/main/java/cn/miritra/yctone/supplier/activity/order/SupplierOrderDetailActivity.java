/*
 * Shows one order's details as a column of section views in mLLContainer, filled from a single
 * SupplierOrderPresenter.orderDetail request. initData injects orderId through ARouter, initView
 * builds the sections and fee rows, and initNet sends the request with that id and writes each
 * field into its section. For a pre-sale order the total-discount row is hidden and the pre-pay
 * section filled; otherwise the pre-pay section and the deposit and final-payment rows are hidden.
 * An EventBean with code 120 opens a dialog and repeats the request, and onAfter closes the
 * dialog.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierGoodsDetailBean;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.supplier.view.OrderDetailAddressItem;
import cn.miritra.yctone.supplier.view.OrderDetailGoodsItem;
import cn.miritra.yctone.supplier.view.OrderDetailPrePayItem;
import cn.miritra.yctone.supplier.view.OrderDetailTextOneItem;
import cn.miritra.yctone.supplier.view.OrderDetailTextThreeItem;
import cn.miritra.yctone.supplier.view.OrderDetailTextTwoItem;
import cn.miritra.yctone.supplier.view.OrderDetailTopItem;
import cn.miritra.yctone.supplier.view.OrderSupplierItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.utils.BaseStringUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */
@Route(path = "/order/s/order/detail")
public class SupplierOrderDetailActivity extends AppActivity {


    private LinearLayout mLLContainer;
    private OrderDetailTopItem topItem;
    private OrderDetailGoodsItem goodsItem;
    private OrderSupplierItem supplierItem;
    private OrderDetailAddressItem addressItem;
    private OrderDetailPrePayItem prePayItem;
    private OrderDetailTextOneItem orderNoItem;
    private OrderDetailTextOneItem orderTimeItem;
    private OrderDetailTextThreeItem threeItem;


    // 支付方式
    private OrderDetailTextOneItem payTypeItem;
    // 支付时间
    private OrderDetailTextOneItem payTimeItem;

    private OrderDetailTextTwoItem mAmountItem;
    private OrderDetailTextTwoItem mExpressFeeItem;
    // 税费
    private OrderDetailTextTwoItem mTaxFeeItem;
    // 总优惠
    private OrderDetailTextTwoItem mCouponFeeItem;
    // 定金
    private OrderDetailTextTwoItem mDepositPayFeeItem;
    // 尾款
    private OrderDetailTextTwoItem mEndPayFeeItem;
    // 付款改价
    private OrderDetailTextTwoItem mPaidFeeChangeItem;
    // 实际付款
    private OrderDetailTextTwoItem mPaidFeeItem;

    /**
     * Set by the injection in initData from the "orderId" extra, then sent with the detail request
     * and handed to topItem and threeItem.
     */
    @Autowired
    public String orderId;

    /**
     * A null activity is ignored; otherwise launching is left to AStart with the order id, which
     * this screen reads back through the injection in initData.
     */
    public static void startActivity(Activity activity, String orderId) {
        if (activity == null) {
            return;
        }
        AStart.supplierOrderDetailActivity(activity, orderId);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("订单详情");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before initNet, because the request uses orderId and the field stays null until
        // this injection fills it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View view) {
        mLLContainer = findViewById(R.id.ll_container);
        topItem = new OrderDetailTopItem(getAppActivity(), mLLContainer);
        supplierItem = new OrderSupplierItem(getAppActivity(), mLLContainer);

        goodsItem = new OrderDetailGoodsItem(getAppActivity(), mLLContainer);
        prePayItem = new OrderDetailPrePayItem(getAppActivity(), mLLContainer);
        // The pre-pay section's view is added to the container explicitly here, after the goods
        // section is built and before the address section.
        mLLContainer.addView(prePayItem.getContentView());
        addressItem = new OrderDetailAddressItem(getAppActivity(), mLLContainer);
        orderNoItem = OrderDetailTextOneItem.addItem(getAppActivity(), mLLContainer, "订单号");
        orderTimeItem = OrderDetailTextOneItem.addItem(getAppActivity(), mLLContainer, "下单时间");
        payTypeItem = OrderDetailTextOneItem.addItem(getAppActivity(), mLLContainer, "支付方式");
        payTimeItem = OrderDetailTextOneItem.addItem(getAppActivity(), mLLContainer, "支付时间");

        // 交易
        // 商品总额
        mAmountItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "商品总额");
        mAmountItem.setMargin(6);
        // 运费
        mExpressFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "运费");
        // 税费
        mTaxFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "税费");
        // 总优惠
        mCouponFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "总优惠");
        // This row gets its click listener only after data arrives, in onSucceed, where it opens
        // the discount breakdown popup.
        mCouponFeeItem.setDrawableRight(R.drawable.ic_supplier_notice);
        // 定金
        mDepositPayFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "定金");
        // 尾款
        mEndPayFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "尾款");

        // 付款改价
        mPaidFeeChangeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "改价金额");
        // 实际付款
        mPaidFeeItem = OrderDetailTextTwoItem.addItem(getAppActivity(), mLLContainer, "实付金额");
        threeItem = new OrderDetailTextThreeItem(getAppActivity(), mLLContainer);
    }

    @Override
    public void afterBindView() {
        // Puts the screen in its loading state before any data has been requested.
        showLoading();
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        // Only event code 120 reacts: it opens a dialog and repeats the detail request; any other
        // code is ignored.
        if (bean.mEvent == 120) {
            showDialog();
            initNet();
        }
    }

    @Override
    public void initNet() {

        SupplierOrderPresenter.orderDetail(getAppActivity(), orderId, new PagerCallback<SupplierGoodsDetailBean>(mLoadingLayout, false) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, final SupplierGoodsDetailBean data) {
                // A finishing activity or a null body skips all binding, so the sections keep
                // whatever they showed before.
                if (isFinishing() || data == null) {
                    return;
                }
                // topItem, and threeItem at the end, receive the whole bean together with orderId
                // rather than single fields.
                topItem.setData(data, orderId);
                supplierItem.setData(data.getSupplierName());
                // 商品
                goodsItem.setData(data.getOrderGoodsItems(), data.getImAccount());
                addressItem.setData(data.getOrderAddress());
                orderNoItem.setValue(data.getOrderNumber());
                orderTimeItem.setValue(data.getCreateTime());
                payTypeItem.setValue(data.getPayType());
                payTimeItem.setValue(data.getPayTime());
                // 商品总额
                mAmountItem.setValue("＋¥" + BaseStringUtils.format(data.getGoodsFee()));
                // 运费
                mExpressFeeItem.setValue("＋¥" + BaseStringUtils.format(data.getExpressFee()));
                // 税费
                mTaxFeeItem.setValue("＋¥" + BaseStringUtils.format(data.getTaxFee()));
                // 总优惠
                mCouponFeeItem.setValue("-¥" + BaseStringUtils.format(data.getCouponFee()));
                // The listener closes over this response's data; a reload sets a new listener, so
                // the popup shows the latest amounts.
                mCouponFeeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCouponPopup(data);
                    }
                });
                // 定金
                mDepositPayFeeItem.setValue("＋¥" + BaseStringUtils.format(data.getDepositPayFee()));
                // 尾款
                mEndPayFeeItem.setValue("＋¥" + BaseStringUtils.format(data.getEndPayFee()));
                // 是否有预售
             if (data.isPreSale()) {
                    // 总优惠
                    mCouponFeeItem.hidden();
                    // 预售商品
                    prePayItem.setData(data);
                } else {
                    // 预售商品
                 prePayItem.hidden();
                    // 定金
                    mDepositPayFeeItem.hidden();
                    // 尾款
                    mEndPayFeeItem.hidden();
                }

                // 付款改价
                if (TextUtils.isEmpty(data.getOrderUpdateAmount())) {
                    // A null or empty update amount hides the row; otherwise the string is shown
                    // as given, without the "＋¥" prefix and number formatting used by the other
                    // fee rows.
                    mPaidFeeChangeItem.hidden();
                } else {
                    mPaidFeeChangeItem.setValue(data.getOrderUpdateAmount());
                }
                // 实际付款
                mPaidFeeItem.setValue("＋¥" + BaseStringUtils.format(data.getPaidFee()));
                threeItem.setData(data, orderId);
            }

            @Override
            public void onAfter() {
                // Closes the dialog that onEvent opens before a reload.
                dismissDialog();
            }
        });
    }

    /**
     * Builds a new dialog on each tap: the title repeats the total discount, and two rows split it
     * into the supplier's and the platform's share, each shown as "-¥" plus the formatted amount.
     */
    private void showCouponPopup(SupplierGoodsDetailBean data) {
        QuickDialog quickDialog = new QuickDialog.Builder(getAppActivity()).setContentView(R.layout.supplier_dialog_coupon).create();
        quickDialog.setText(R.id.tv_title, "总优惠-¥" + BaseStringUtils.format(data.getCouponFee()));
        quickDialog.setText(R.id.tv_supplier_coupon_fee, "-¥" + BaseStringUtils.format(data.getSupplierCouponFee()));
        quickDialog.setText(R.id.tv_platform_fee, "-¥" + BaseStringUtils.format(data.getPlatformCouponFee()));
        quickDialog.show();
    }

}
