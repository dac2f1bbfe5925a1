/*
 * Builds the shipping screen for one order id. Supplier, destination address, goods, sender
 * address, shipping type, logistics and a confirm button are stacked in a single LinearLayout. The
 * rows are filled from the order deliver detail request, and confirming submits a
 * SupplierSendBean. The sender address comes from the detail response or from EventBus event 106,
 * and the express company from event 107; onEvent applies these after the row clicks open the
 * address and express screens. A successful submit opens the success screen and finishes this one.
 */
package cn.miritra.yctone.supplier.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressManageActivity;
import cn.miritra.yctone.supplier.bean.OrderAddressBean;
import cn.miritra.yctone.supplier.bean.OrderDeliverData;
import cn.miritra.yctone.supplier.bean.SupplierBean;
import cn.miritra.yctone.supplier.bean.SupplierExpressCompany;
import cn.miritra.yctone.supplier.bean.SupplierSendBean;
import cn.miritra.yctone.supplier.bean.SupplierSendGoodsItemsBean;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;
import cn.miritra.yctone.supplier.view.OrderDetailAddressItem;
import cn.miritra.yctone.supplier.view.OrderDetailGoodsItem;
import cn.miritra.yctone.supplier.view.OrderSupplierItem;
import cn.miritra.yctone.supplier.view.SendGoodsItem;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SupplierSendGoodsActivity extends AppActivity {

    /**
     * Intent extra key shared by startActivity and initData.
     */
    private static final String ORDER_ID = "orderId";
    private String mOrderId;//订单的ID

    /**
     * Does nothing when activity is null. The order id is put into the Intent as given, null
     * included.
     */
    public static void startActivity(Activity activity, String orderId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SupplierSendGoodsActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("订单发货");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_send_goods;
    }

    @Override
    public void initData(Bundle bundle) {
        // This id is sent with both the detail request in initNet and the submit in commit.
        mOrderId = getIntent().getStringExtra(ORDER_ID);
    }

    private LinearLayout mLLContainer;
    private OrderSupplierItem supplierItem;
    private OrderDetailAddressItem addressItem;
    private OrderDetailGoodsItem goodsItem;
    private SendGoodsItem expressItem;
    private SendGoodsItem sendAddressItem;

    @Override
    public void initView(View view) {
        mLLContainer = (LinearLayout) findViewById(R.id.ll_container);

        supplierItem = new OrderSupplierItem(getAppActivity(), mLLContainer);

        addressItem = new OrderDetailAddressItem(getAppActivity(), mLLContainer);

        goodsItem = new OrderDetailGoodsItem(getAppActivity(), mLLContainer);

        // commit treats the goods item's editor state as the switch between partial and complete
        // shipping.
        goodsItem.setEditor();
        // 显示发货人地址信息
        sendAddressItem = SendGoodsItem.addItem(getAppActivity(),
                mLLContainer,
                "发货人信息");
        sendAddressItem.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Passes the currently held address id. onEvent applies an address delivered
                    // under event code 106.
                    SupplierAddressManageActivity.startActivity(getAppActivity(),addressId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 发货类型（手动输入物流单号）
        SendGoodsItem rightHintText = SendGoodsItem.addItem(getAppActivity(),
                mLLContainer,
                "发货类型");
        // This row is static: only manual tracking-number entry is offered, so it has its arrow
        // hidden and no click handler.
        rightHintText.setText("手动输入物流单号");
        rightHintText.hiddenArrow();

        // 显示快递公司信息
        expressItem = SendGoodsItem.addItem(getAppActivity(),
                mLLContainer,
                "物流信息");
        expressItem.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // onEvent applies the company and tracking number when event 107 carries a
                    // SupplierExpressCompany.
                    startActivity(SupplierExpressActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        SupplierButtonItem supplierButtonItem = new SupplierButtonItem(getAppActivity(),
                mLLContainer);

        // Unlike the SendGoodsItem rows, which are created through addItem, the button's view is
        // added to the container explicitly here.
        mLLContainer.addView(supplierButtonItem.getContentView());

        supplierButtonItem.setText("确认发货");
        supplierButtonItem.setOnClickListener(new View.OnClickListener() {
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
     * Stays null until event 107 delivers a value, and commit refuses to submit while it is null.
     */
    private SupplierExpressCompany expressCompany;

    /**
     * Validates in a fixed order and stops with a toast at the first failure: goods for a partial
     * shipment, then the sender address, then logistics. For example, editor mode with an empty
     * goods list shows the zero-quantity toast and never reaches the address check.
     */
    private void commit() {
        SupplierSendBean bean = new SupplierSendBean();
        bean.setOrderId(mOrderId);
        // 状态：1全部发货，0部分发货
        if (!goodsItem.isIsEditor()) {
            bean.setIsComplete("1");
        } else {
            bean.setIsComplete("0");

            List<SupplierSendGoodsItemsBean> goodsItems = goodsItem.getSendGoodsItems();
            // An empty list is reported as every quantity being zero, and nothing is sent.
            if (goodsItems.size() <= 0) {
                TSUtil.show("发货数量都为0");
                return;
            }
            bean.setGoodsItems(goodsItems);
        }

        // addressId starts empty, so this also catches a detail response with no sender address
        // when nothing was picked later.
        if (TextUtils.isEmpty(addressId)) {
            TSUtil.show("请选择发货人信息");
            return;
        } else bean.setUserAddressId(addressId);


        if (expressCompany == null) {
            TSUtil.show("请填写物流信息");
            return;
        } else {
            bean.setExpressId(expressCompany.getExpressId());
            bean.setExpressNo(expressCompany.getExpressNo());
            bean.setExpressCompany(expressCompany.getExpressCompanyName());
        }


        // On success it opens the result screen and finishes this one, so Back does not return to
        // the submitted form.
        SupplierOrderPresenter.sendGoods(getAppActivity(),
                bean,
                new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object data) {
                        startActivity(SupplierSendSucceedActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public void initNet() {
        SupplierOrderPresenter.orderDeliverDetail(getAppActivity(),
                mOrderId,
                new PagerCallback<OrderDeliverData>(mLoadingLayout) {

                    @Override
                    public void onSucceed(BaseResponseHead head, OrderDeliverData data) {
                        // Drops a response that arrives after the screen has started closing.
                        if (isFinishing()) return;
                        if (data == null) return;

                        if (data.supplier != null) {
                            // 供应商信息
                            supplierItem.setData(data.supplier.getSupplierName());
                        }

                        // 顶部地址信息
                        addressItem.setData(data.orderAddress);

                        // 商品信息
                        goodsItem.setData(data.orderDeliverGoodsItems, data.imAccount);

                        // 发货人信息
                        if (data.sendAddress != null && !TextUtils.isEmpty(data.sendAddress.getAddressId())) {
                            // A server-supplied sender address is used only when it has a
                            // non-empty id. Otherwise addressId stays empty and commit asks for
                            // one.
                            addressId = data.sendAddress.getAddressId();
                            sendAddressItem.setText(data.sendAddress.getAddress());
                        }
                    }
                });
    }

    /**
     * Sender address id sent with the submit, where empty means none chosen. Whichever of the
     * detail response or event 106 sets it last wins.
     */
    private String addressId = "";

    /**
     * Event 106 carries a SupplierAddressBean for the sender row, and event 107 a
     * SupplierExpressCompany for logistics; other codes are ignored. A null company in event 107
     * clears the selection that commit checks but leaves the row text unchanged.
     */
    @Subscribe
    public void onEvent(EventBean eventBean) {
        if (eventBean.mEvent == 106) {
            SupplierAddressBean address = (SupplierAddressBean) eventBean.mData;
            addressId = address.getAddressId();
            sendAddressItem.setText(address.getFullPath());
        } else if (eventBean.mEvent == 107) {
            SupplierExpressCompany expressCompany = (SupplierExpressCompany) eventBean.mData;
            this.expressCompany = expressCompany;
            if (expressCompany != null) {
                expressItem.setText(expressCompany.getExpressInfo());
            }
        }
    }
}
