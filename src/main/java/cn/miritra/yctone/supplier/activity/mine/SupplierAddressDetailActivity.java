/*
 * Adds a new supplier address or edits an existing one, chosen by whether an address id was passed
 * in the intent. initData reads the id and builds the CityPopup region picker, whose callback
 * stores the chosen areaId. In edit mode, initNet loads the address and setUIData fills the form
 * and areaId. save validates the fields in a fixed order and then calls either addAddress or
 * changeAddress. A successful save or delete sets isChange and finishes the screen, and onStop
 * then posts event 101, which SupplierAddressManageActivity handles by reloading its list.
 */
package cn.miritra.yctone.supplier.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.supplier.presenter.SupplierAddressPresenter;
import cn.miritra.yctone.supplier.view.SupplierAddressEditorItem;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class SupplierAddressDetailActivity extends AppActivity {
    /**
     * This intent key is only written when the id is non-empty. A missing extra makes
     * getStringExtra return null, which TextUtils.isEmpty treats the same as "", so both mean add
     * mode.
     */
    public static final String ADDRESS_ID = "addressId";
    private LinearLayout mLLContent;
    private SupplierAddressEditorItem mUserNameItem;
    private SupplierAddressEditorItem mPhoneItem;
    private SupplierAddressEditorItem mAreaItem;
    private SupplierAddressEditorItem mAddressItem;
    private SupplierAddressEditorItem mSendItem;
    private SupplierAddressEditorItem mServiceItem;
    /**
     * Null or empty means add mode; anything else means edit mode. Both save and doDelete send
     * this id to the presenter.
     */
    private String addressId;
    private CityPopup cityPopup;
    /**
     * The region id sent with the address. It is set only by a picker selection that carries a
     * non-empty areaId, or by setUIData. save refuses to continue while it is empty, so in add
     * mode the user must pick a region.
     */
    private String areaId;

    public static void startActivity(Activity activity, String addressId) {
        if (activity == null) return;
        Intent intent = new Intent(activity, SupplierAddressDetailActivity.class);
        if (!TextUtils.isEmpty(addressId))
            intent.putExtra(ADDRESS_ID, addressId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity) {
        // Passing "" opens add mode, because the other overload skips putting the extra when the
        // id is empty.
        startActivity(activity, "");
    }

    @Override
    public void initData(Bundle bundle) {
        addressId = getIntent().getStringExtra(ADDRESS_ID);
        // 地址选择器
        cityPopup = new CityPopup(getAppActivity(), "All", "2");
        // The listener reads mAreaItem, which is only assigned in initView. This works because a
        // selection can only happen after showArea opens the popup from a click on the area row.
        cityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
            @Override
            public void OnCitySelected(Cityinfo province, Cityinfo city, Cityinfo town) {
                Cityinfo data = cityPopup.handCityInfo(province, city, town);
                // handCityInfo turns the three picked levels into one Cityinfo. If that result has
                // an empty areaId, the previous areaId and area text are kept unchanged.
                if (!TextUtils.isEmpty(data.areaId)) {
                    areaId = data.areaId;
                    mAreaItem.setText(data.areaName);
                }
            }
        });
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        // This depends on addressId having already been read in initData. Only edit mode gets the
        // delete action in the title bar.
        if (TextUtils.isEmpty(addressId)) {
            titleBar.setTitle("新增地址");
        } else {
            titleBar.setTitle("编辑地址");
            titleBar.setRightText("删除");
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        deleteAddress();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    private void deleteAddress() {
        // The delete request is sent only from the confirm listener of this two-button dialog.
        // Opening the dialog by itself sends nothing.
        Dialog dialog = DialogUtil.two(getAppActivity(), "您确定删除地址吗？", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            doDelete();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                }, true);
        dialog.show();
    }

    private void doDelete() {
        SupplierAddressPresenter.deleteAddress(getAppActivity(), addressId, new DialogCallback<Object>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, Object data) {
                TSUtil.show("删除成功");
                // Setting isChange before finish() is what makes onStop post the change event.
                // Without it, the address list would not reload after a delete.
                isChange = true;
                finish();
            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initView(View contentView) {
        mLLContent = findViewById(R.id.ll_container);

        mUserNameItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "收  货  人", "请输入收货人姓名", 0);

        mPhoneItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "电        话", "请输入电话", 0);
        // 输入类型为电话
        mPhoneItem.setInputType(InputType.TYPE_CLASS_PHONE);

        mAreaItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "所在地区", "请选择省/市/区", R.drawable.ic_supplier_arrow_right);
        // The area field cannot be typed into; its value comes only from the CityPopup. So clicks
        // on both the item and its inner EditText are wired to showArea below.
        mAreaItem.setEditTextEnable(false);
        mAreaItem.setClick(false);
        mAreaItem.setCenterTextStyle();
        // 数据从地址选择器中选中数据

        mAddressItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "详细街道", "请输入详细街道", 0);

        mSendItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "设为默认发货地址", "", R.drawable.ic_supplier_off);
        // The two "set as default" rows hide their text input and only show a label and an icon.
        // save reads their state with getDefault().
        mSendItem.setEditTextVisible(View.GONE);
        mSendItem.setTextStyle();

        mServiceItem = SupplierAddressEditorItem.addJoinView(getAppActivity(),
                mLLContent, "设为默认售后地址", "", R.drawable.ic_supplier_off);
        mServiceItem.setEditTextVisible(View.GONE);
        mServiceItem.setTextStyle();

        // 添加保存按钮
        SupplierButtonItem supplierButtonItem = new SupplierButtonItem(getAppActivity(), mLLContent);
        supplierButtonItem.setText("保存");
        mLLContent.addView(supplierButtonItem.getContentView());
        // save may return early at any validation step. The finally block still calls the
        // ClickAspect hook.
        supplierButtonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    save();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mAreaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showArea();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mAreaItem.getEtContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showArea();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * The checks run in form order: name, phone present, phone format, region, street. The first
     * one that fails stops the save, so only one problem is reported per tap. For example, with a
     * valid name and phone but no region picked, the user sees "请选择所在地区" and no request is sent.
     */
    private void save() {
        // 判断姓名
        if (mUserNameItem.isEmpty()) return;
        // 判断电话
        if (mPhoneItem.isEmpty()) return;
        // 判断电话格式
        String phone = mPhoneItem.getEtText();
        // This only runs after the emptiness check, so checkMobile always gets a non-empty string.
        // On failure, focus moves back to the phone field.
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("电话格式不正确");
            mPhoneItem.getEtContent().requestFocus();
            return;
        }
        // 省 市 区
        if (TextUtils.isEmpty(areaId)) {
            TSUtil.show("请选择所在地区");
            return;
        }
        //  详细街道
        if (mAddressItem.isEmpty()) return;
        //  设置默认地址
        String userName = mUserNameItem.getEtText();
        String userPhone = mPhoneItem.getEtText();
        String address = mAddressItem.getEtText();
        String isDefaultSendGoods = mSendItem.getDefault();
        String isDefaultReturnGoods = mServiceItem.getDefault();
        SupplierAddressBean addressBean = new SupplierAddressBean();
        // In add mode addressId is null or empty and is copied into the bean as it is. The
        // add/edit branch below uses the same value to decide which request to send.
        addressBean.setAddressId(addressId);
        addressBean.setAddress(address);
        addressBean.setAreaId(areaId);
        addressBean.setUserName(userName);
        addressBean.setUserPhone(userPhone);
        // 是否设置默认的发货地址
        addressBean.setIsDefaultSendGoods(isDefaultSendGoods);
        // 是否设置默认的售后地址
        addressBean.setIsDefaultReturnGoods(isDefaultReturnGoods);
        // 新增
        if (TextUtils.isEmpty(addressId)) {
            // Both branches set isChange and finish only in onSucceed. If the request fails, the
            // user stays on the form with what they entered.
            SupplierAddressPresenter.addAddress(getAppActivity(), addressBean, new DialogCallback<Object>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, Object data) {
                    TSUtil.show("添加成功");
                    isChange = true;
                    finish();
                }
            });
        } else {// 编辑
            SupplierAddressPresenter.changeAddress(getAppActivity(), addressId, addressBean, new DialogCallback<Object>(getAppActivity()) {
                @Override
                public void onSucceed(BaseResponseHead head, Object data) {
                    TSUtil.show("修改成功");
                    isChange = true;
                    finish();
                }
            });
        }
    }

    /**
     * This becomes true only right before finish() after a successful add, edit or delete. It is
     * read in onStop to decide whether to post the change event.
     */
    private boolean isChange;

    @Override
    public void onStop() {
        super.onStop();
        // The event is posted from onStop rather than from each success callback, so the single
        // flag covers all three operations.
        if (isChange) {
            // 通知地址已改变
            EventBean.width(101).post();
        }
    }

    private void showArea() {
        // Passes the current areaId, which is null until a region has been picked or loaded.
        cityPopup.show(areaId);
    }

    @Override
    public void initNet() {
        // In add mode nothing is loaded and the form starts empty.
        if (TextUtils.isEmpty(addressId)) return;
        SupplierAddressPresenter.getAddress(getAppActivity(), addressId, new PagerCallback<SupplierAddressBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, SupplierAddressBean data) {
                // The result can arrive after the user has left the screen. Both this check and
                // the one in setUIData skip UI updates while the activity is finishing.
                if (isFinishing()) return;
                setUIData(data);
            }
        });
    }

    private void setUIData(SupplierAddressBean data) {
        if (isFinishing()) return;
        // 地区ID
        areaId = data.getAreaId();
        // 收货人
        mUserNameItem.setText(data.getUserName());
        // 电话
        mPhoneItem.setText(data.getUserPhone());
        //地区名称
        mAreaItem.setText(data.getAreaFullPath());
        //收货地址
        mAddressItem.setText(data.getAddress());
        // 设置默认发货地址
        mSendItem.isDefault(data.isSendDefault());
        // 设置默认售后地址
        mServiceItem.isDefault(data.isServiceDefault());
    }

}
