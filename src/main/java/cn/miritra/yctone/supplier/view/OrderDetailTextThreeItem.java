/*
 * Status block on the order detail page with a message, a status description and one action button
 * whose job depends on the order's flags. setData fills the texts and picks the button label. The
 * same flags are checked again when the button is tapped, to open shipping, open logistics or
 * start a price change. The price-change path first fetches amounts through
 * SupplierOrderPresenter, then shows a ChangePriceDialog.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.activity.alert.ChangePriceDialog;
import cn.miritra.yctone.supplier.activity.order.SupplierExpressListActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierSendGoodsActivity;
import cn.miritra.yctone.supplier.bean.SupplierGoodsDetailBean;
import cn.miritra.yctone.supplier.bean.UpdateAmountBean;
import cn.miritra.yctone.supplier.bean.UpdateAmountData;
import cn.miritra.yctone.supplier.presenter.SupplierOrderPresenter;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

public class OrderDetailTextThreeItem extends ViewCreator {

    private TextView mTvMessage;
    private TextView mTvOrderStatusDesc;
    private TextView mTvBtn;
    private View mFlBtn;

    public OrderDetailTextThreeItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    @Override
    public boolean isNeedEvent() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_detail_text_three;
    }

    @Override
    public void initView(View contentView) {
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvOrderStatusDesc = (TextView) findViewById(R.id.tv_order_status_desc);
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
        mFlBtn = findViewById(R.id.fl_btn);
    }

    /**
     * Null or empty text is ignored, so the message shown before stays on screen instead of being
     * cleared.
     */
    public void setValue(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mTvMessage.setText(text);
    }

    public void setData(final SupplierGoodsDetailBean data, final String orderId) {
        setValue(data.getMessage());

        mTvOrderStatusDesc.setText(data.getOrderDesc());

        // The flags are checked in a fixed order, so a bean that is both ready to ship and has
        // express info gets the shipping label. If no flag is set, the button container keeps
        // whatever visibility the layout or an earlier call gave it.
        if (data.isShowSend()) {
            mFlBtn.setVisibility(View.VISIBLE);
            mTvBtn.setText("立刻发货");
        } else if (data.isShowExpress()) {
            mFlBtn.setVisibility(View.VISIBLE);
            mTvBtn.setText("查看物流");
        } else if (data.isWaitPaid()) {
            mFlBtn.setVisibility(View.VISIBLE);
            mTvBtn.setText("订单改价");
        }

        // The listener reads the flags from the same bean at tap time, in the same order as above,
        // so the action matches the label as long as the bean is not changed in between.
        mTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block reports the click to ClickAspect even when starting an
                // activity or sending the request throws, and also when no branch matches.
                try {
                    if (data.isShowSend()) {
                        SupplierSendGoodsActivity.startActivity(getAppActivity(), orderId);
                    } else if (data.isShowExpress()) {
                        SupplierExpressListActivity.startActivity(getAppActivity(), orderId);
                    } else if (data.isWaitPaid()) {
                        SupplierOrderPresenter.updateAmountDialog(getAppActivity(), orderId, new DialogCallback<UpdateAmountBean>(getAppActivity()) {
                            @Override
                            public void onSucceed(BaseResponseHead head, UpdateAmountBean result) {
                                // The dialog is built only after the presenter's request succeeds,
                                // and it is filled with the returned amounts.
                                ChangePriceDialog dialog = new ChangePriceDialog(getAppActivity(), orderId);
                                dialog.setData(result);
                                dialog.setOnChangeListener(new ChangePriceDialog.OnChangeListener() {
                                    @Override
                                    public void onChanged(UpdateAmountData amountData) {
                                        // After a successful change, posts EventBean.width(120)
                                        // and then shows a toast.
                                        EventBean.width(120).post();
                                        TSUtil.show("修改成功");
                                    }
                                });
                                dialog.show();
                            }
                        });
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public boolean attachToRoot() {
        return true;
    }
}
