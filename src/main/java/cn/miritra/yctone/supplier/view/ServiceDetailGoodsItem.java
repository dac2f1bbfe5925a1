/*
 * Shows the goods block of an after-sales detail: the supplier name, a customer-service button and
 * a grid of goods whose rows each hold their own grid of attributes. initView creates the outer
 * adapter once. setData replaces its items, sets the name and installs a new chat listener built
 * from that detail. The listener's behaviour depends on the type given to the constructor:
 * appSupper opens a chat from the detail's IM account, while appB starts a supplier chat carrying
 * an after-sales card.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatAfterSalesBean;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.supplier.bean.SupplierGoodsAttrsBean;
import cn.miritra.yctone.supplier.bean.SupplierGoodsBean;
import cn.miritra.yctone.supplier.bean.SupplierImAccount;
import cn.miritra.yctone.supplier.bean.SupplierInfoBean;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;
import cn.miritra.yctone.view.DrawableCenterTextView;

import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

public class ServiceDetailGoodsItem extends ViewCreator {
    /**
     * Values for mType, chosen by the caller at construction and compared in the chat listener.
     */
    public static final int appSupper = 1;
    public static final int appB = 2;

    private XGridLayout mGridLayout;

    private CommAdapter<SupplierGoodsBean> mAdapter;
    private TextView mTvName;
    private DrawableCenterTextView mTvCustomer;
    private int mType;

    public ServiceDetailGoodsItem(int type, Activity appActivity, ViewGroup parent) {
        super(appActivity, parent);
        mType = type;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_detail_goods;
    }

    @Override
    public void initView(View contentView) {
        mTvName = findViewById(R.id.tv_supplier_name);
        mTvCustomer = findViewById(R.id.tv_custom_service);

        mGridLayout = findViewById(R.id.grid_layout);
        // Created with no list; rows arrive only through replaceAll in setData.
        mGridLayout.setAdapter(mAdapter = new CommAdapter<SupplierGoodsBean>(getAppActivity(), R.layout.supplier_item_order_detail_list) {
            @Override
            public void convert(XQuickViewHolder helper, final SupplierGoodsBean item, int position) {
                helper.displayImage(R.id.iv_head_icon, item.getGoodsImage());
                helper.setText(R.id.tv_name, item.getGoodsName());

                final List<SupplierGoodsAttrsBean> goodsAttrList = item.getGoodsAttrs();

                XGridLayout gridLayout = helper.getView(R.id.grid_layout);
                // A new attribute adapter is set on each bind, so a recycled row always shows the
                // attributes of its current goods item.
                gridLayout.setAdapter(new CommAdapter<SupplierGoodsAttrsBean>(ServiceDetailGoodsItem.this.getAppActivity(), goodsAttrList, R.layout.supplier_item_service_detail_list_attr) {
                    @Override
                    public void convert(XQuickViewHolder helper, final SupplierGoodsAttrsBean item, int position) {
                        helper.setText(R.id.tv_attr_name, item.getAttr());
                        helper.setText(R.id.tv_attr_price, item.getGoodsFee());
                        helper.setText(R.id.tv_attr_num, item.getGoodsNum());
                    }
                });
            }
        });
    }

    public void setData(final SupplierServiceDetailData data) {

        // 填充数据
        mAdapter.replaceAll(data.getOrderGoodsVOS());

        // A present supplierInfo wins even if its name is empty. The detail's own name is used
        // only when supplierInfo is null and that name is non-empty; otherwise the previous text
        // stays.
        final SupplierInfoBean supplierInfo = data.getSupplierInfo();
        if (supplierInfo != null) {
            setText(mTvName, supplierInfo.getSupplierName());
        } else if (!BaseStringUtils.isEmpty(data.getSupplierName())) {
            setText(mTvName, data.getSupplierName());
        }

        // The account, the supplier info and the detail are captured when setData runs, so a click
        // uses the values of the latest bind.
        final SupplierImAccount imAccount = data.getImAccount();
        mTvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The supplier path needs a non-null, non-empty IM account, and it returns so
                    // the appB check is skipped.
                    if (mType == appSupper && imAccount != null && !imAccount.isEmpty()) {
                        ChatCoreUtil.toSupplierChat(getAppActivity(), imAccount);
                        return;
                    }
                    // The appB path needs a supplier id. The card takes its goods name and image
                    // from the first entry of the goods list, plus the status label, service
                    // number, apply time, amount and service id.
                    if (mType == appB && supplierInfo != null && !BaseStringUtils.isEmpty(supplierInfo.getSupplierId())) {
                        ChatCoreUtil.accountSupplierLoginHX(getAppActivity(), supplierInfo.getSupplierId(), new ChatBean(2, true)
                                .setToChatTel(null)
                                .setFromSendObject(ChatBean.EXTEND_AFTER_SALES, new ChatAfterSalesBean(data.getOrderGoodsVOS().get(0).getGoodsName(),
                                        data.getOrderGoodsVOS().get(0).getGoodsImage(), data.getStatusStr(), data.getServiceNumber(), data.getApplyTime(),
                                        data.getAmount(), data.getServiceId())));
                    }
                } catch (Exception e) {
                    // Any exception in the chat calls is printed and dropped, so a failed click
                    // leaves the screen running.
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    /**
     * A zero id is ignored, as is any call made before initView has found the button.
     */
    public void setDrawableLeftId(int resId) {
        if (resId != 0 && mTvCustomer != null) {
            BaseStringUtils.setTextDrawable(getAppActivity(), resId, mTvCustomer, 0);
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
