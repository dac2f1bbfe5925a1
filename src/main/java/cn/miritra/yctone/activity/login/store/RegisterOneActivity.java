/*
 * Shows and submits a store's basic profile: banner images, name, type, phone, region, located
 * address, detail address and a short intro. initNet loads the current data, and setStoreData
 * fills the form and the shared mParameter, then binds the save and pass buttons through
 * setStatus. The region and type pickers, the location screen (which replies with a
 * LocationParamsBean event) and the inputs all feed mParameter. commit validates mParameter and
 * sends it. On success, commit updates the cached user info, posts event 4, may open the
 * validation screen, and finishes.
 */
package cn.miritra.yctone.activity.login.store;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.permission.Permission;
import cn.miritra.permission.XPermission;
import cn.miritra.permission.callback.PermissionListenerAdapter;
import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.CityPopup;
import cn.miritra.yctone.activity.login.join.popup.JoinTypePopup;
import cn.miritra.yctone.activity.login.view.store.StoreBanner;
import cn.miritra.yctone.activity.login.view.store.StoreEditView;
import cn.miritra.yctone.activity.login.view.store.StoreEditViewTwo;
import cn.miritra.yctone.activity.login.view.store.StoreTextView;
import cn.miritra.yctone.activity.me.cy.StoreLocationActivity;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.Cityinfo;
import cn.miritra.yctone.bean.ServerInfoDataParameter;
import cn.miritra.yctone.bean.join.JoinData;
import cn.miritra.yctone.bean.join.LocationParamsBean;
import cn.miritra.yctone.presenter.LoginPresenter;
import cn.miritra.yctone.utils.ActivityUtils;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.BusinessImage;
import com.miritra.base.app.bean.BusinessTypeBean;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * B端类型：基本信息
 */

public class RegisterOneActivity extends AppActivity {

    private LinearLayout mLLContent;
    private TextView mTvPass;

    // 保存参数
    private ServerInfoDataParameter mParameter = new ServerInfoDataParameter();

    private StoreTextView mLocationView;

    private StoreEditView mMobileView;

    // 城市选择对话框
    private CityPopup mCityPopup;

    private StoreBanner mBanner;
    private StoreEditView mBusinessNameView;
    private StoreTextView mBusinessTypeView;
    /**
     * Stays null until initNet succeeds. Until then showBusinessPop ignores taps.
     */
    private ArrayList<BusinessTypeBean> mBusinessTypeList;

    private EditText mAddressDetail;

    private StoreEditViewTwo mSampleInfoView;
    private StoreTextView mAreaView;

    private TextView mTvSave;

    /**
     * Read from the REGISTER extra, and false when that extra is absent. It switches the pass
     * button between registration behaviour and edit behaviour.
     */
    private boolean isRegister = false;


    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("基本资料");
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_base_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The region picker is scoped with AreaKey.ADD_ADDRESS_KEY.
        mCityPopup = new CityPopup(this, AreaKey.ADD_ADDRESS_KEY);
        isRegister = getIntent().getBooleanExtra(REGISTER, false);
    }

    @Override
    public void initView(View view) {

        mLLContent = (LinearLayout) findViewById(R.id.ll_container);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvPass = (TextView) findViewById(R.id.tv_pass);

        mBanner = new StoreBanner(this, mLLContent);

        mBusinessNameView = StoreEditView.addJoinView(this, mLLContent, "门店名称", "请输入门店名称", R.drawable.ic_store_info02);
        mBusinessTypeView = StoreTextView.addJoinView(this, mLLContent, "门店类型", "请选择门店类型", R.drawable.ic_store_info03);
        mMobileView = StoreEditView.addJoinView(this, mLLContent, "联系方式", "请输入联系方式", R.drawable.ic_store_info04);
        // Phone input type, so the soft keyboard opens on a dialpad.
        mMobileView.getEtContent().setInputType(InputType.TYPE_CLASS_PHONE);

        View item_line_big = LayoutInflater.from(this).inflate(R.layout.item_line_big, mLLContent, false);
        mLLContent.addView(item_line_big);

        // Shows its placeholder until a loaded region or a picked region replaces it.
        mAreaView = StoreTextView.addJoinView(this, mLLContent, "所在地区", "未知", R.drawable.ic_store_info06);
        mLocationView = StoreTextView.addJoinView(this, mLLContent, "门店地址", "请定位门店地址", R.drawable.ic_store_info07);
        mLocationView.setRightIconRes(R.drawable.ic_location_comm);

        // Inflated without attaching to the container, then added explicitly on the next step so
        // that it sits after the location row.
        mAddressDetail = (EditText) LayoutInflater.from(this).inflate(R.layout.item_store_item_address, mLLContent, false);

        mLLContent.addView(mAddressDetail);

        View item_line_big2 = LayoutInflater.from(this).inflate(R.layout.item_line_big, mLLContent, false);
        mLLContent.addView(item_line_big2);

        // 多行
        mSampleInfoView = StoreEditViewTwo.addJoinView(this, mLLContent, "门店简介(选填)", "请输入门店详细简介内容", R.drawable.ic_store_info08);


        // 业务分类
        mBusinessTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showBusinessPop();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showCityPopup();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mLocationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openLocation();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    /**
     * The listener is re-registered on every open. It joins the names of whichever levels are
     * present: province "A", city "B" and no area give "AB". The stored areaId falls back to the
     * most specific non-null level, so in that case it is the city's id. If all three levels are
     * null, the text becomes empty and areaId keeps its old value.
     */
    private void showCityPopup() {
        mCityPopup.setOnCitySelectedListener(new CityPopup.OnCitySelectedListener() {
            @Override
            public void OnCitySelected(Cityinfo province, Cityinfo city, Cityinfo area) {
                String s = "";
                if (province != null) {
                    s += province.areaName;
                } else {
                    province = null;
                }

                if (city != null) {
                    s += city.areaName;
                } else {
                    city = province;
                }

                if (area != null) {
                    s += area.areaName;
                } else {
                    area = city;
                }
                //获取选择之后的areaId
                if (area != null) {
                    mParameter.areaId = area.areaId;
                }
                mAreaView.getTvContent().setText(s);
            }
        });

        // Passes the areaId stored so far, which is null if nothing was loaded or picked.
        mCityPopup.show(mParameter.areaId);
    }


    /**
     * Runs the checks in order and stops at the first failure, so only one prompt shows per tap.
     * status is the isCheck value captured by setStatus.
     */
    private void commit(final String status) {

        QuickPagerAdapter<BusinessImage> adapter = mBanner.getAdapter();

        // The banner must hold at least one image.
        if (adapter == null || adapter.getDataSize() <= 0) {
            TSUtil.show("请上传门店图片");
            return;
        }

        // Any of these four rows being empty stops the submit. This check shows no toast of its
        // own.
        if (mBusinessNameView.isEmpty() ||
                mBusinessTypeView.isEmpty() ||
                mMobileView.isEmpty() ||
                mLocationView.isEmpty()) {

            return;
        }

        // 请定位门店地址
        if (TextUtils.isEmpty(mParameter.areaId)) {
            TSUtil.show("定位门店地址");
            return;
        }

        String address = mAddressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            TSUtil.show("请输入详细地址");
            mAddressDetail.requestFocus();
            return;
        }
        String mobile = getText(mMobileView.getEtContent());
        if (!BaseStringUtils.checkMobile(mobile)) {
            TSUtil.show("联系电话格式不正确");
            mMobileView.getEtContent().requestFocus();
            return;
        }
        // location is set only by a location event or by loaded data.
        if (mParameter.location == null) {
            TSUtil.show("请定位门店地址");
            return;
        }

        // These are cleared on the shared object itself. They are not sent, and they stay null
        // afterwards until a new location arrives.
        mParameter.location.name = null;
        mParameter.location.address = null;

        mParameter.businessName = getText(mBusinessNameView.getEtContent());

        mParameter.addressDetail = address;
        mParameter.mobile = mobile;

        // The intro is optional, so an empty string is sent as-is.
        String sampleInfo = getText(mSampleInfoView.getEtContent());

        mParameter.sampleInfo = sampleInfo;

        StoreInfoPresenter.updateUserBaseBusinessInfo(getAppActivity(), mParameter, new DialogCallback<ResponseInfo>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead responseHead, ResponseInfo result) {

                // 修改用户相关的信息
                UserInfo userInfo = BaseSPUtils.getUserInfo();

                // Copies the server's status flags into the cached user, then saves it. This runs
                // even if the screen is already finishing.
                userInfo.infoStatus = result.infoStatus;
                userInfo.isCheck = result.isCheck;
                userInfo.ableToOrder = result.ableToOrder;
                userInfo.priceVisible = result.priceVisible;


                LoginPresenter.saveUserInfo(userInfo);

                EventBean.post(new EventBean(4));

                // Everything after this point touches the UI, so it is skipped once the activity
                // is closing.
                if (isFinishing()) {
                    return;
                }

                TSUtil.show("基本资料提交成功");

                // 完善资料
                AnalyticsManager.getInstance().sendClick("完善资料");
                // 注册或未认证时进入认证页
                if ("0".equals(status) || isRegister) {
                    toValidateActivity();
                }

                finish();
            }
        });

    }

    private void showBusinessPop() {
        if (mBusinessTypeList == null) {
            return;
        }
        JoinTypePopup joinTypePopup = new JoinTypePopup(this);

        joinTypePopup.setData(mBusinessTypeList);
        joinTypePopup.setOnTypeSelectListener(new JoinTypePopup.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(BusinessTypeBean item) {
                // The type code goes into the request, and the readable value goes into the row.
                mParameter.businessType = item.type;
                setText(mBusinessTypeView.getTvContent(), item.value);
            }
        });
        joinTypePopup.show();
    }

    //申请定位权限，
    private void openLocation() {

        // StoreLocationActivity opens only after location permission is granted. Its result comes
        // back through onEventMainThread.
        XPermission.with(this)
                .permissions(Permission.LOCATION)
                .request(new PermissionListenerAdapter() {
                    @Override
                    public void onSucceed() {

                        startActivity(StoreLocationActivity.class);
                    }
                });
    }

    /**
     * Both the label and mParameter.location take the address that the location screen posts
     * through EventBus.
     */
    @Subscribe
    public void onEventMainThread(LocationParamsBean result) {
        if (result == null) return;
        setText(mLocationView.getTvContent(), result.locationAddress);
        if (result != null) {
            mParameter.location = result;
        }
    }

    @Override
    public void initNet() {
        StoreInfoPresenter.storeInfo(getAppActivity(), new PagerCallback<JoinData>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead responseHead, JoinData result) {
                setStoreData(result);
            }
        });
    }

    /**
     * Fills the form on the first load. It always refreshes the type list and the banner.
     */
    private void setStoreData(JoinData result) {
        if (isFinishing() || result == null) {
            return;
        }

        mBusinessTypeList = result.businessTypeList;

        // 门店图片
        ArrayList<BusinessImage> businessImages = result.businessImages;
        mBanner.setData(businessImages);
        // isUpdateImage stays true once an event 15 or 16 sets it. Every later load stops here, so
        // the text the user typed is not overwritten.
        if (isUpdateImage) return;

        // 非注册流程时显示审核状态
        if (!isRegister) {
            // The review state is shown next to the name only outside registration.
            mBusinessNameView.setRightData(result.isCheck);
        }


        // Runs only on a load that gets past the early return. The save and pass buttons have no
        // click handler until such a load succeeds.
        setStatus(result.isCheck);
        // 门店名称
        setText(mBusinessNameView.getEtContent(), result.businessName);
        //  门店类型
        BusinessTypeBean businessTypeVO = result.businessTypeVO;
        if (businessTypeVO != null) {
            setText(mBusinessTypeView.getTvContent(), businessTypeVO.value);
            mParameter.businessType = businessTypeVO.type;
        }

        // 手机号
        setText(mMobileView.getEtContent(), result.mobile);

        Cityinfo area = result.area;
        // Also stores areaId, so a commit without picking a region still passes the region check.
        if (checkObject(area)) {
            setText(mAreaView.getTvContent(), area.fullPath);
            mParameter.areaId = area.areaId;
        }
        LocationParamsBean location = result.location;
        if (checkObject(location)) {
            setText(mLocationView.getTvContent(), location.locationAddress);

            // 定位回来的对象
            mParameter.location = result.location;
        }


        // 设置详细地址
        setText(mAddressDetail, result.addressDetail);

        // 简介
        setText(mSampleInfoView.getEtContent(), result.sampleInfo);

    }

    /**
     * Picks the pass label by status. "0" and "95" keep the default label, or show the skip label
     * during registration. "98" and "10" get their own labels. "100" hides the button. Any other
     * value keeps the default label and stays visible.
     */
    private void setStatus(final String status) {

        mTvPass.setText("前去认证");
        if ("0".equals(status) || "95".equals(status)) {
            if (isRegister) {
                mTvPass.setText("跳过");
            }

        } else if ("98".equals(status)) {
            mTvPass.setText("修改认证");
        } else if ("10".equals(status)) {
            mTvPass.setText("重新认证");

        }
        // With "100" the button is hidden and no listener is attached to it.
        if ("100".equals(status)) {
            mTvPass.setVisibility(View.GONE);
        } else {
            mTvPass.setVisibility(View.VISIBLE);

            mTvPass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // During registration the button skips ahead to the main screen whatever
                        // the status. Status "0" first saves, and commit then opens validation.
                        // Every other status goes straight to validation.
                        if (isRegister) {
                            finish();
                            ActivityUtils.getInstance().toMain(getAppActivity(), false);
                        } else if ("0".equals(status)) {
                            commit(status);
                        } else {
                            toValidateActivity();
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }

        // 都显示保存
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    commit(status);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Intent extra key. initData reads it, and toValidateActivity passes it on.
     */
    public static final String REGISTER = "REGISTER";

    private void toValidateActivity() {
        Bundle bundle = new Bundle();
        // Forwards the registration flag, so RegisterTwoActivity can tell which flow it is in.
        bundle.putBoolean(REGISTER, isRegister);
        startActivity(RegisterTwoActivity.class, bundle);
    }

    @Subscribe
    public void onEvent(EventBean event) {
        int mEvent = event.mEvent;
        // 门店信息变化后重新加载
        if (mEvent == 15) {
            isUpdateImage = true;
            initNet();
        } else if (mEvent == 16) {
            isUpdateImage = true;
            initNet();
        }
    }

    private boolean isUpdateImage = false;

    @Override
    public boolean IsTitleRedStyle() {
        return true;
    }

    @Override
    public boolean isStateBarFontColorDark() {
        return false;
    }

}
