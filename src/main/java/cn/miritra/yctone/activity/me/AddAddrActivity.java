/*
 * Collects a contact address (name, phone, area, street address, optional email, default flag) and
 * posts it either as a new address or as an update of the UserAddress passed in the "item" extra.
 * The area comes from a three-level picker built from a flat area list. updateAddr fetches that
 * list on start and caches the JSON in SharedPreferences, using area_url itself as the key, so a
 * later tap on the area row can build the picker from the cache at once. Picking an area stores
 * its areaId, which save requires before calling add. A successful reply sets the IS_ADD_ADDR flag
 * and closes the screen.
 */
package cn.miritra.yctone.activity.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.AreaListBean;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.BaseHead;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.bean.base.BaseRspBean;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class AddAddrActivity extends TitleActivity {


    private TextView mTvChoseAddr;
    /**
     * Serves both as the request URL for the area list and as the SharedPreferences key under
     * which its JSON reply is cached.
     */
    private String area_url;
    private String add_url;
    private ClearEditText mEtName;
    private ClearEditText mEtPhone;
    private ClearEditText mEtAddrDetail;
    private ClearEditText mEtEmail;
    private MyLinstener mLinstener;
    private OptionsPickerView<Cityinfo> pvOptions;
    /**
     * options1Items holds the top-level areas. options2Items.get(i) holds the children of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the children of
     * options2Items.get(i).get(j). parseAreaJson refills all three in place.
     */
    private ArrayList<Cityinfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<Cityinfo>> options2Items = new ArrayList<ArrayList<Cityinfo>>();
    private ArrayList<ArrayList<ArrayList<Cityinfo>>> options3Items = new ArrayList<ArrayList<ArrayList<Cityinfo>>>();
    private CheckBox mCbAddr;
    /**
     * Set from the edited item or from the picker. save refuses to submit while it is empty.
     */
    private String areaId;
    /**
     * Deepest area reached in the last picker selection; the value is kept between selections.
     */
    private Cityinfo mCityinfo;
    /**
     * Address being edited, or null when adding.
     */
    private UserAddress mItem;


    @Override
    protected int getLayoutId() {
        return R.layout.act_add_addr;
    }

    @Override
    protected void initDatas() {
        area_url = Keys.BASE_URL + "/mapi/area/list/userType_" + userType + "_userId_" + userId + ".json";
        add_url = Keys.BASE_URL + "/mapi/userAddress/" + userType + "/add/" + userId + ".json";
        mLinstener = new MyLinstener();
    }

    @Override
    protected String getSimpleTitle() {
        // mItem is loaded here rather than in initDatas, so setViewDatas and save only see the
        // edited item if this method has already run.
        mItem = (UserAddress) getIntent().getSerializableExtra("item");
        mIvRight.setVisibility(View.GONE);
        return mItem != null ? "修改地址" : "添加新地址";
    }

    @Override
    protected void initViews() {
        mTvChoseAddr = (TextView) findViewById(R.id.id_tv_chose_addr);

        mEtName = (ClearEditText) findViewById(R.id.id_et_name);
        mEtPhone = (ClearEditText) findViewById(R.id.id_et_phone);
        mEtAddrDetail = (ClearEditText) findViewById(R.id.id_et_addr_detail);
        mEtEmail = (ClearEditText) findViewById(R.id.id_et_email);
        mCbAddr = (CheckBox) findViewById(R.id.id_cb_addr);
    }


    @Override
    protected void setViewDatas() {
        // Pre-fills the form only in edit mode. areaId is copied too, so the user can save without
        // reopening the picker.
        if (mItem != null) {
            setText(mTvChoseAddr, mItem._area_full_path_);
            setText(mEtName, mItem.userName);
            setText(mEtPhone, mItem.userPhone);
            setText(mEtAddrDetail, mItem.address);
            setText(mEtEmail, mItem.email);
            if ("1".equals(mItem.isDefault)) {
                mCbAddr.setChecked(true);
            }
            areaId = mItem.areaId;


        }
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_rl_chose_addr).setOnClickListener(mLinstener);
        findViewById(R.id.id_btn_save).setOnClickListener(mLinstener);
    }

    private class MyLinstener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_rl_chose_addr:
                    area();
                    break;
                case R.id.id_btn_save:
                    save();
                    break;
            }
        }
    }

    public void save() {
        KeyBoardUtils.closeKeybord(this);
        String name = mEtName.getText().toString();
        String phone = mEtPhone.getText().toString();
        String addrDetil = mEtAddrDetail.getText().toString();
        String email = mEtEmail.getText().toString();
        // Only the first failing check is reported. Email is the one optional field and is
        // format-checked only when non-empty.
        if (StringUtils.isEmpty(name)) {
            TSUtil.show("姓名不能为空");
            mEtName.requestFocus();
        } else if (StringUtils.isEmpty(phone)) {
            TSUtil.show("联系电话不能为空");
            mEtPhone.requestFocus();
        } else if (!StringUtils.checkMobile(phone)) {
            TSUtil.show("联系电话格式不正确");
            mEtPhone.requestFocus();
        } else if (StringUtils.isEmpty(areaId)) {
            TSUtil.show("请选择地址");
        } else if (StringUtils.isEmpty(addrDetil)) {
            TSUtil.show("详细地址不能为空");
            mEtAddrDetail.requestFocus();
        } else if (!StringUtils.isEmpty(email) && !StringUtils.checkEmail(email)) {
            TSUtil.show("邮箱地址不正确");
            mEtEmail.requestFocus();
        } else {
            // The default flag is sent as the string "1" or "0", the same encoding that
            // setViewDatas reads from isDefault.
            String isDefault = "0";
            if (mCbAddr.isChecked()) {
                isDefault = "1";
            }
            // Edit mode posts to an update URL built from the item's own userType and addressId.
            // Add mode uses add_url, built from the current userType and userId.
            if (mItem != null) {// 修改地址
                String urlString = Keys.BASE_URL + "/mapi/userAddress/" + mItem.userType + "/update/addressId_" + mItem.addressId + ".json";
                add(urlString, name, phone, addrDetil, email, isDefault);
            } else {// 添加地址
                add(add_url, name, phone, addrDetil, email, isDefault);
            }
        }
    }

    private void add(String url, String name, String phone, String addrDetil, String email, String isDefault) {
        // 添加或修改地址
        OkUtils.post(url, JsonUtils.getAddAddr(addrDetil, areaId, email, "", name, phone, isDefault), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onBefore() {
                super.onBefore();
                // The progress dialog is null-checked before it is shown and dismissed.
                if (dialog != null) {
                    dialog.setText("正在处理...");
                    dialog.show();
                }
            }

            @Override
            public void onAfter() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // On failure a toast from TSUtil.show() appears and the form stays open, so the
                // user can retry.
                TSUtil.show();
            }

            @Override
            public void onResponse(String response) {
                // 解析结果
                parseInfo(response);
            }
        });
    }

    /**
     * 解析
     */
    protected void parseInfo(String json) {
        BaseRspBean bean = GsonUtils.json2Bean(json, BaseRspBean.class);
        // A reply that fails to parse or has no head shows nothing and leaves the screen open.
        if (bean != null && bean.head != null) {
            RHead head = bean.head;
            // Success is judged by bcode alone. Any other value shows bmessage; the + "" turns a
            // null message into the text "null".
            if ("1".equals(head.bcode)) {
                TSUtil.show("操作成功");
                SPUtils.putBoolean(AddAddrActivity.this, Keys.IS_ADD_ADDR, true);
                finish();
            } else {
                TSUtil.show(head.bmessage + "");
            }
        }
    }

    /**
     * 地址
     */
    private void area() {
        KeyBoardUtils.closeKeybord(this);
        // An empty string here means no list is cached yet.
        String json = SPUtils.getString(this, area_url, "");
        // With a cache, the picker is built immediately and updateAddr then refreshes the cache
        // for the next time. Without one, the list is fetched and the picker is built when the
        // reply arrives.
        if (!StringUtils.isEmpty(json)) {
            dialog.setText("请稍等...");
            dialog.show();
            parseAreaJson(json);
            dialog.dismiss();
            updateAddr();
        } else {
            dialog.setText("请稍等...");
            dialog.show();
            OkUtils.post(area_url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onAfter() {
                    dialog.dismiss();
                }

                @Override
                public void onResponse(String response) {
                    parseAreaJson(response);
                }

                @Override
                public void onError(Request request, Exception e) {
                    // On a fetch failure onAfter still dismisses the dialog, but no picker and no
                    // message appear.
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 三级地址
     *
     * @param json
     */
    protected void parseAreaJson(String json) {
        try {
            LG.e(json);
            AreaListBean bean = GsonUtils.json2Bean(json, AreaListBean.class);
            // Only replies with head.code "1" are cached and used. Other replies leave the current
            // lists and picker untouched.
            if (bean != null && bean.head != null && "1".equals(bean.head.code)) {
                SPUtils.putString(UIUtils.getContext(), area_url, json);
                // Clearing first keeps repeated calls from appending the same areas again.
                options1Items.clear();
                options2Items.clear();
                options3Items.clear();

                List<Cityinfo> cityList = bean.data;
                //0	省
                for (Cityinfo ci : cityList) {
                    if ("0".equals(ci.parentId)) {
                        options1Items.add(ci);
                    }
                }
                // 二级
                for (Cityinfo ci : options1Items) {
                    ArrayList<Cityinfo> list = new ArrayList<Cityinfo>();
                    for (Cityinfo cif : cityList) {
                        if (ci.areaId.equals(cif.parentId)) {
                            list.add(cif);
                        }
                    }
                    options2Items.add(list);
                }
                // 三级
                for (int i = 0; i < options2Items.size(); i++) {
                    ArrayList<Cityinfo> cList = options2Items.get(i);
                    ArrayList<ArrayList<Cityinfo>> object = new ArrayList<ArrayList<Cityinfo>>();
                    for (int j = 0; j < cList.size(); j++) {
                        Cityinfo ci = cList.get(j);
                        ArrayList<Cityinfo> aList = new ArrayList<Cityinfo>();
                        // The child list is added before it is filled, so a second-level area with
                        // no children still gets an empty list. This keeps the indexes aligned
                        // with options2Items.
                        object.add(aList);
                        for (Cityinfo a : cityList) {
                            if (ci.areaId.equals(a.parentId)) {
                                aList.add(a);
                            }
                        }
                    }
                    options3Items.add(object);
                }
                // The picker and its listener are created once. Later calls only reload the data
                // and show it again.
                if (pvOptions == null) {
                    pvOptions = new OptionsPickerView<>(this);
                    pvOptions.setTitle("选择城市");
                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            String tx = "";
                            // If a level has no entry at the chosen position, get throws and the
                            // remaining levels are skipped. mCityinfo keeps the deepest level
                            // found and tx holds the names up to that level. For example, with a
                            // province and city but no district, areaId becomes the city's id and
                            // the text shows both names.
                            try {
                                mCityinfo = options1Items.get(options1);
                                tx += mCityinfo.getPickerViewText();
                                mCityinfo = options2Items.get(options1).get(option2);
                                tx += mCityinfo.getPickerViewText();
                                mCityinfo = options3Items.get(options1).get(option2).get(options3);
                                tx += mCityinfo.getPickerViewText();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mCityinfo != null) {
                                areaId = mCityinfo.areaId;
                            }
                            mTvChoseAddr.setText(tx);
                        }
                    });
                }
                pvOptions.setPicker(options1Items, options2Items, options3Items, true);
                pvOptions.setCyclic(false, false, false);
                // Every opening starts at the first entry of each level rather than at the
                // previous choice.
                pvOptions.setSelectOptions(0, 0, 0);
                pvOptions.show();
            }
        } catch (Exception e) {
            // Any exception while parsing or building clears the cached JSON, so the next tap
            // fetches the list again.
            SPUtils.putString(UIUtils.getContext(), area_url, "");
            e.printStackTrace();
        }
    }


    @Override
    protected void initNet() {
        // Fetches the area list ahead of time so that a later tap can use the cache.
        fromNet();
    }

    public void fromNet() {
        updateAddr();
    }

    private void updateAddr() {
        // Only refreshes the cache on a code "1" reply. It never builds or shows the picker.
        OkUtils.post(area_url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                // 解析json
                final String json = response;
                AreaListBean bean = GsonUtils.json2Bean(json, AreaListBean.class);
                if (bean != null && bean.head != null) {
                    BaseHead head = bean.head;
                    if ("1".equals(head.code)) {
                        SPUtils.putString(UIUtils.getContext(), area_url, json);
                    }

                }

            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 返回时先关闭地址选择器
     */
    @Override
    public void onBackPressed() {
        // With the picker open, back only closes it; a second press leaves the screen.
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
