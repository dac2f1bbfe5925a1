/*
 * Builds an address card, appends it to a LinearLayout, and shows either an "add address" prompt
 * or a filled name, phone and address block. Data comes in three ways. setAddressData takes a
 * supplier address, and the handler for event code 106 feeds it too. setAfterSaleServiceDetData
 * shows a read-only return address with a notice. setAfterSaleInInData shows a customer after-sale
 * address, and the UserAddress event handler feeds it too. The typeStr it stores decides which
 * picker a tap opens, and changeState switches the detail views and the add prompt to opposite
 * visibilities.
 */
package cn.miritra.yctone.supplier.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.sale.bean.RqAfterSaleInInBean;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.supplier.activity.mine.SupplierAddressManageActivity;
import cn.miritra.yctone.supplier.bean.SupplierServiceDetailData;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.view.ViewCreator;

import org.greenrobot.eventbus.Subscribe;

/**
 * 供应商售后
 */
public class SupplierServiceAddressItem extends ViewCreator {
    /**
     * Marker passed as the type to setAfterSaleInInData. When typeStr equals it, a tap opens the
     * customer address picker instead of the supplier address manager.
     */
    public static String AFTER_SALE_IN_IN_TYPE = "AFTER_SALE_IN_IN_TYPE";
    private TextView mTvTitle;
    private TextView mTvState; //默认
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvAddAdress;
    private View IvArrow;
    private boolean isEnableClick;
    private SupplierAddressBean mAddressBean;
    /**
     * Passed to the supplier address manager on click, and replaced with the chosen bean's id by
     * setAddressData. getSupplierAddressId reads mAddressBean, not this field.
     */
    private String supplierAddressId="supplierAddressId";

    private SupplierServiceAddressItem(Activity activity, ViewGroup parent) {
        super(activity, parent);
    }

    /**
     * The private constructor is reached only here, so every item comes back already attached to
     * the given layout.
     */
    public static SupplierServiceAddressItem addItem(Activity activity, LinearLayout linearLayout) {
        SupplierServiceAddressItem item = new SupplierServiceAddressItem(activity, linearLayout);
        linearLayout.addView(item.getContentView());
        return item;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_order_service_address;
    }

    @Override
    public void initView(View contentView) {

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvAddAdress = (TextView) findViewById(R.id.tv_add_address);
        IvArrow = findViewById(R.id.iv_arrow);

        // Start empty so the add prompt shows until one of the setters supplies data.
        stateEmpty();

        findViewById(R.id.cl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setEnableClick(true). typeStr stays null until
                // setAfterSaleInInData runs, so by default a tap opens the supplier address
                // manager.
                if (isEnableClick) {
                    if (AFTER_SALE_IN_IN_TYPE.equals(typeStr)) {//客户售后
                        MyAddress.startActivityForResult(mActivity, "");
                    } else {
                        SupplierAddressManageActivity.startActivity(mActivity, supplierAddressId);

                    }
                }
            }
        });
    }

    /**
     * 空状态
     */
    public void stateEmpty() {
        changeState(View.INVISIBLE, View.VISIBLE);
    }

    /**
     * 更改状态
     */
    private void changeState(int state, int addstate) {
        // The first argument applies to the arrow, the default tag and the detail texts; the
        // second applies only to the add prompt. Callers pass opposites, e.g. (INVISIBLE, VISIBLE)
        // for the empty state.
        IvArrow.setVisibility(state);
        mTvState.setVisibility(state);
        mTvName.setVisibility(state);
        mTvPhone.setVisibility(state);
        mTvAddress.setVisibility(state);
        mTvAddAdress.setVisibility(addstate);
    }

    @Subscribe
    public void onEvent(EventBean eventBean) {
        // Only code 106 is handled, and mData is cast to SupplierAddressBean, so a sender using
        // this code must put that type there.
        if (eventBean.mEvent==106) {//选择地址回调
            setAddressData((SupplierAddressBean) eventBean.mData);
        }
    }

    @Subscribe
    public void onEventMainThread(Object object){
        // A posted UserAddress is shown in customer after-sale mode with a null request bean, so
        // the bean stored by an earlier call is kept.
        if (object instanceof UserAddress) {
            UserAddress userAddress= (UserAddress) object;
            setAfterSaleInInData(null, userAddress, AFTER_SALE_IN_IN_TYPE);
        }
    }

    /**
     * 设置地址数据
     *
     * @param addressBean
     */
    public void setAddressData(SupplierAddressBean addressBean) {
        this.mAddressBean = addressBean;
        // A null bean clears the card back to the empty state.
        if (mAddressBean != null) {
            changeState(View.VISIBLE, View.INVISIBLE);
            supplierAddressId = mAddressBean.getAddressId();

            mTvName.setText(mAddressBean.getUserName());
            mTvPhone.setText(mAddressBean.getUserPhone());
            mTvAddress.setText("收货地址：" + mAddressBean.getFullPath());
            boolean defult = mAddressBean.isShowDefault();
            // The tag is reset to the default label before its visibility is chosen. When the bean
            // asks to show it, the bean's own default text replaces that label.
            mTvState.setText("默认");
            mTvState.setVisibility(defult ? View.VISIBLE : View.INVISIBLE);
            if (defult) {
                mTvState.setText(mAddressBean.getDefaultText());
            }
        } else {
            stateEmpty();
        }
    }


    /**
     * 标题
     *
     * @param title
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 是否可点击选择地址
     *
     * @param enableClick
     */
    public void setEnableClick(boolean enableClick) {
        isEnableClick = enableClick;
    }


    public String getSupplierAddressId() {
        // Returns "" when no address has been set.
        return mAddressBean != null ? mAddressBean.getAddressId() : "";
    }

    public void setAfterSaleServiceDetData(SupplierServiceDetailData serviceDetailData) {
        SupplierAddressBean addressVO = serviceDetailData.getOrderAfsSupplierReturnAddrVO();
        // If the detail has no return address, the whole card is hidden.
        if (addressVO == null) {
            getContentView().setVisibility(View.GONE);
        } else {
            mTvName.setText(addressVO.getUserName());
            mTvPhone.setText(addressVO.getUserPhone());
            mTvAddress.setText(addressVO.getAddress());
            // Read-only layout: the arrow and add prompt are GONE, the tag is hidden, and the
            // return notice and both divider lines are shown.
            IvArrow.setVisibility(View.GONE);
            mTvState.setVisibility(View.INVISIBLE);
            mTvAddAdress.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            mTvPhone.setVisibility(View.VISIBLE);
            mTvAddress.setVisibility(View.VISIBLE);
            TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDesc.setText(serviceDetailData.getGoodsReturnNotice());
            tvDesc.setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_1).setVisibility(View.VISIBLE);
            findViewById(R.id.v_line_2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 客户售后
     */
    private RqAfterSaleInInBean mRequestBean;
    private String typeStr;

    public void setAfterSaleInInData(RqAfterSaleInInBean requestBean, UserAddress address, String type) {
        // A null requestBean keeps the earlier one. The UserAddress event path depends on this and
        // needs a bean set by an earlier call.
        if (requestBean != null) {
            mRequestBean = requestBean;
        }
        typeStr = type;
        if (address != null) {
            mTvName.setText(address.userName);
            mTvPhone.setText(address.userPhone);
            mTvAddress.setText(address.address);
            // A nonzero userAddressId wins; otherwise the string addressId is parsed, e.g. "42"
            // gives 42. A non-numeric string throws NumberFormatException.
            if (address.userAddressId != 0) {
                mRequestBean.setUserAddressId(address.userAddressId);
            } else {
                mRequestBean.setUserAddressId(Integer.parseInt(address.addressId));
            }
            changeState(View.VISIBLE, View.INVISIBLE);
        } else {
            stateEmpty();
        }
        // Hides the notice and dividers that setAfterSaleServiceDetData may have shown earlier on
        // this card.
        findViewById(R.id.tv_desc).setVisibility(View.GONE);
        findViewById(R.id.v_line_1).setVisibility(View.GONE);
        findViewById(R.id.v_line_2).setVisibility(View.GONE);
    }
}
