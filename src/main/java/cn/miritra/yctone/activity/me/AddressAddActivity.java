/*
 * Lets the user add an address, or edit one passed in as the "item" extra; whether that extra is
 * present alone decides between the two modes. initData builds the add URL and reads the extra,
 * then initTitle and initView use it to set the title, prefill the form and seed areaId. The area
 * is picked through a CityPopup whose callback sets areaId and the area text. save validates the
 * form and posts to either the add URL or an update URL built from the item. A reply with bcode
 * "1" sets the IS_ADD_ADDR flag and closes the screen.
 */
package cn.miritra.yctone.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.bean.AddAddr;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BaseRspBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.Map;

public class AddressAddActivity extends AppActivity {

    private MyListener mListener;
    private ClearEditText mEtName;
    private ClearEditText mEtPhone;
    private ClearEditText mEtAddressDetail;
    private TextView mTvChoseAddress;
    private CheckBox mCbAddress;
    /**
     * Built once from the stored user type and business id; used only when no item is being
     * edited.
     */
    private String add_url;
    private UserAddress mItem;
    /**
     * The chosen area: seeded from the edited item, replaced by each popup selection, and required
     * by save before anything is posted.
     */
    private String areaId;
    private CityPopup cityPopup;
    private ClearEditText mEtEmail;

    @Override
    public Object getContentLayout() {
        return R.layout.act_add_addr;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cityPopup = new CityPopup(getAppActivity(), "B-Correctly");
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        add_url = Keys.getBaseUrl() + "/mapi/userAddress/" + userInfo.userType + "/add/" + userInfo.businessId + ".json";

        mListener = new MyListener();

        // A null extra means add mode; later code checks mItem to choose between adding and
        // editing.
        mItem = (UserAddress) getIntent().getSerializableExtra("item");
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        setTitle(mItem != null ? "修改地址" : "添加新地址");
        titleBar.setTitle(mItem == null ? "添加新地址" : "修改地址");
    }

    @Override
    public void initView(View view) {

        mTvChoseAddress = findViewById(R.id.id_tv_chose_addr);
        mEtName = findViewById(R.id.id_et_name);
        mEtPhone = findViewById(R.id.id_et_phone);
        mEtAddressDetail = findViewById(R.id.id_et_addr_detail);
        mEtEmail = findViewById(R.id.id_et_email);
        mCbAddress = findViewById(R.id.id_cb_addr);

        if (mItem != null) {
            setText(mTvChoseAddress, mItem._area_full_path_);
            setText(mEtName, mItem.userName);
            setText(mEtPhone, mItem.userPhone);
            setText(mEtAddressDetail, mItem.address);
            setText(mEtEmail, mItem.email);

            // Only the string "1" marks a default address; any other value leaves the box
            // unchecked.
            if ("1".equals(mItem.isDefault)) {
                mCbAddress.setChecked(true);
            }
            areaId = mItem.areaId;
        }

        // 选择地址
        findViewById(R.id.id_rl_chose_addr).setOnClickListener(mListener);
        findViewById(R.id.id_btn_save).setOnClickListener(mListener);
    }

    /**
     * Handles the two clickable views by id; the tracking call is in finally, so it runs after
     * either action, even on an exception.
     */
    public class MyListener implements View.OnClickListener {

        private MyListener() {
        }

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.id_rl_chose_addr:
                        //选择地址
                        area();
                        break;
                    case R.id.id_btn_save:
                        //保存
                        save();
                        break;
                }
            } finally {
                ClickAspect.aspectOf().afterOnClick(view);
            }
        }
    }

    // 保存地址
    public void save() {
        KeyBoardUtils.closeKeyBord(this);

        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String addressDetail = mEtAddressDetail.getText().toString();
        String email = mEtEmail.getText().toString();

        // Checks run in order and stop at the first failure with a toast, focusing the offending
        // field where there is one. Email is optional, but it must be valid when entered.
        if (BaseStringUtils.isEmpty(name)) {
            TSUtil.show("姓名不能为空");
            mEtName.requestFocus();
            return;
        }
        if (BaseStringUtils.isEmpty(phone)) {
            TSUtil.show("联系电话不能为空");
            mEtPhone.requestFocus();
            return;
        }
        if (!BaseStringUtils.checkMobile(phone)) {
            TSUtil.show("联系电话格式不正确");
            mEtPhone.requestFocus();
            return;
        }
        if (BaseStringUtils.isEmpty(areaId)) {
            TSUtil.show("请选择地址");
            return;
        }
        if (BaseStringUtils.isEmpty(addressDetail)) {
            TSUtil.show("详细地址不能为空");
            mEtAddressDetail.requestFocus();
            return;
        }

        if (!BaseStringUtils.isEmpty(email) && !BaseStringUtils.checkEmail(email)) {
            TSUtil.show("邮箱地址不正确");
            mEtEmail.requestFocus();
            return;
        }
        // The checkbox becomes "1" or "0", the same values isDefault is compared against when
        // editing.
        String isDefault = mCbAddress.isChecked() ? "1" : "0";

        // Edits post to an update URL built from the item's own user type and address id; new
        // addresses use add_url.
        if (mItem != null) {
            String url = Keys.getBaseUrl() + "/mapi/userAddress/" + mItem.userType + "/update/addressId_" + mItem.addressId + ".json";
            add(url, name, phone, addressDetail, email, isDefault);
        } else {
            add(add_url, name, phone, addressDetail, email, isDefault);
        }

    }

    private void add(String url, String name, String phone, String addressDetail, String email, String isDefault) {

        AddAddr addAddr = new AddAddr(addressDetail, areaId, email, "", name, phone, "", isDefault);
        Map<String, Object> dataMap = JsonMapUtils.getBaseMapData(addAddr);
        OkHttpPresenter.with(getAppActivity())
                .post(url, dataMap, new DialogCallback<BaseRspBean>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, BaseRspBean baseRspBean) {
                        // A missing head ends silently; success is recognised only by bcode "1",
                        // and any other value shows the server's message.
                        if (head == null) return;
                        String bcode = head.bcode;
                        if ("1".equals(bcode)) {
                            TSUtil.show("操作成功");
                            // Keys.IS_ADD_ADDR is set to true before closing, for updates as well
                            // as additions.
                            BaseSPUtils.putBoolean(Keys.IS_ADD_ADDR, true);

                            finish();
                        } else {
                            TSUtil.show("" + head.bmessage);
                        }
                    }
                });
    }


    public void parseInfo(BaseRspBean bean) {
        if (bean == null) return;
        BaseResponseHead head = bean.head;
    }

    /**
     * 选择城市
     */
    private void area() {
        //设置
        cityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
            @Override
            public void OnCitySelected(Cityinfo vip, Cityinfo sheng, Cityinfo shi) {
                // Names of the non-null levels are joined in order. A null level falls back to the
                // previous one, so shi ends up as the deepest non-null level. With vip and sheng
                // set and shi null, the text is the two names joined and areaId becomes
                // sheng.areaId.
                String area = "";

                if (vip != null) {
                    area += vip.areaName;
                } else {
                    vip = null;
                }

                if (sheng != null) {
                    area += sheng.areaName;
                } else {
                    sheng = vip;
                }

                if (shi != null) {
                    area += shi.areaName;
                } else {
                    shi = sheng;
                }

                // When all three levels are null, areaId keeps its earlier value while the text is
                // cleared.
                if (shi != null) {
                    areaId = shi.areaId;
                }

                mTvChoseAddress.setText(area);
            }
        });

        // 显示
        cityPopup.show(areaId);
    }

}
