/*
 * Shows a store's profile and lets the owner edit and save it. initNet calls businessInfo, which
 * posts to bi_url and hands the response to parseBusiInfo; that method caches the raw JSON, fills
 * the form and keeps the payload in data. isEditor is shared state: setIsEditor rebuilds enabled
 * states, icons and the save button's action from it each time it runs. In edit mode the button
 * calls saveServerInfo, which validates, posts the update and, on success, returns to read-only
 * and posts the new nickname on EventBus. The activity registers with EventBus when its layout id
 * is requested and unregisters in onDestroy; the onEventMainThread overloads receive picked
 * locations and image changes.
 */
package cn.miritra.yctone.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.store.RegisterTwoActivity;
import cn.miritra.yctone.activity.me.cy.ShopLocationAct;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BusinessTypeBean;
import cn.miritra.yctone.bean.CommImgItem;
import cn.miritra.yctone.bean.LocationData;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.ServerData;
import cn.miritra.yctone.bean.ServerDataBean;
import cn.miritra.yctone.bean.ServerInfoDataParameter;
import com.miritra.base.app.bean.UserInfo;
import cn.miritra.yctone.presenter.JoinPresenter;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonObjUtil;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.BannerView;
import cn.miritra.yctone.view.ClearEditText;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.pickerview.OptionsPopupWindow;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 门店信息
 */
public class StoreDetailAct extends TitleActivity {
    private ScrollView mScrollView;
    private BannerView mBannerView;
    private RelativeLayout mRlCircle;
    private TextView mTvPos;
    private TextView mTvSize;
    private TextView mTvIdentification;
    private TextView mTvStoreType;
    private View mIvFace;
    private ClearEditText mEtNickname;
    private ClearEditText mEtStroeName;
    private ClearEditText mEtStroePhone;
    private TextView mTvStroeTime;
    private TextView mTvStroeLocation;
    private EditText mEtStroeAddr;
    private EditText mEtStroeInfo;
    private Button mBtnSave;
    /**
     * False means read-only. It is flipped by the read-mode button and after a successful save,
     * and every setIsEditor call re-reads it.
     */
    private boolean isEditor = false;
    /**
     * Set in initDatas. It serves as the detail endpoint and, joined with userId, as the key under
     * which parseBusiInfo stores the raw response.
     */
    private String bi_url;
    private TimePickerView pvTime;
    /**
     * Begin and end of the two-step hours picker. Both are reset on every opening, and mEnd is
     * only set when it is later than mBegin.
     */
    private Date mBegin;
    private Date mEnd;
    private OptionsPopupWindow pwOptions1;
    /**
     * Last location received over EventBus. It is read only by saveServerInfo to add coordinates.
     */
    private LocationData mLocationData;
    /**
     * Payload from the last response with head code "1". The image event handlers change its image
     * list in place and reach it inside try blocks, since it stays null until a load succeeds.
     */
    private ServerDataBean data;
    /**
     * Type code sent on save. It is never the display text. It is set from the loaded business
     * info or from the picker, and stays null if neither has happened.
     */
    private String businessType;
    private String nickName;
    /**
     * Filled by parseBusiInfo, or fetched on demand by showBusinessType when still empty.
     */
    private List<BusinessTypeBean> businessTypeList;
    private JoinPresenter mPresenter = new JoinPresenter();
    /**
     * Display values for the type picker, kept in the same order as businessTypeList so a picked
     * index maps back to a bean.
     */
    private ArrayList<String> relationItems = new ArrayList<>();
    private LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    protected int getLayoutId() {
        // The registration here is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.act_store_detail;
    }

    @Override
    protected void initDatas() {
        // One URL serves both as the request target and as the prefix of the cache key.
        bi_url = Keys.BASE_URL + "/mapi/user/business/businessDetail.json";

        // Wraps the content area so loading, retry and content views can be swapped. The retry
        // view's button re-runs initNet, so initNet needs this manager to exist first.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryRefreashView(retryView);
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "门店信息";
    }

    // 设置重试按钮点击
    private void retryRefreashView(View retryView) {
        View view = retryView.findViewById(R.id.id_btn_retry);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });
    }

    @Override
    protected void initViews() {
        mScrollView = (ScrollView) findViewById(R.id.m_scroll_view);

        mBannerView = (BannerView) findViewById(R.id.m_banner_view);
        mRlCircle = (RelativeLayout) findViewById(R.id.id_rl_circle);
        mTvPos = (TextView) findViewById(R.id.id_tv_pos);
        mTvSize = (TextView) findViewById(R.id.id_tv_size);

        mTvIdentification = (TextView) findViewById(R.id.m_tv_identification);
        mTvStoreType = (TextView) findViewById(R.id.m_tv_store_type);
        mIvFace = findViewById(R.id.m_iv_face);
        mEtNickname = (ClearEditText) findViewById(R.id.m_et_nickname);
        mEtStroeName = (ClearEditText) findViewById(R.id.m_et_stroe_name);
        mEtStroePhone = (ClearEditText) findViewById(R.id.m_et_stroe_phone);
        mTvStroeTime = (TextView) findViewById(R.id.m_tv_stroe_time);
        mTvStroeLocation = (TextView) findViewById(R.id.m_tv_stroe_location);
        mEtStroeAddr = (EditText) findViewById(R.id.m_et_stroe_addr);
        mEtStroeInfo = (EditText) findViewById(R.id.m_et_stroe_info);
        mBtnSave = (Button) findViewById(R.id.m_btn_save);
    }

    @Override
    protected void setViewDatas() {
        setIsEditor();
        // Scrolls back to the top after the mode is applied.
        mScrollView.smoothScrollTo(0,0);
    }

    /**
     * Skips all work until initViews has bound the views, using the nickname field as the marker.
     * It is called from setViewDatas, from onResume, after each parse and after each mode change,
     * so it must stay idempotent.
     */
    private void setIsEditor() {
        if (mEtNickname != null) {
            mEtStroeInfo.requestFocus();
            mEtNickname.setEnabled(isEditor);
            mEtStroeName.setEnabled(isEditor);
            mEtStroePhone.setEnabled(isEditor);
            mTvStroeTime.setEnabled(isEditor);
            mTvStoreType.setEnabled(isEditor);
            mTvStroeLocation.setEnabled(isEditor);
            mEtStroeAddr.setEnabled(isEditor);
            mEtStroeInfo.setEnabled(isEditor);
            // The face view opens the image editor, so it is only visible in edit mode.
            mIvFace.setVisibility(isEditor ? View.VISIBLE : View.GONE);
            if (isEditor) {
                mBtnSave.setText(R.string.save);
                UIUtils.setDrawableRight(mTvStroeTime, R.drawable.arrow_right);
                UIUtils.setDrawableRight(mTvStoreType, R.drawable.arrow_right);
                UIUtils.setDrawableRight(mTvStroeLocation, R.drawable.ic_store_location);
                // A new listener replaces the old one on each call, so the button's action always
                // matches the current mode: save in edit mode, switch to edit in read mode.
                mBtnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveServerInfo();
                    }
                });
                mEtNickname.requestFocus();
                // Places the cursor after the existing nickname text.
                mEtNickname.setSelection(mEtNickname.getText().length());
            } else {
                mBtnSave.setText(R.string.editor_store_info);
                UIUtils.setDrawableNull(mTvStroeTime);
                UIUtils.setDrawableNull(mTvStoreType);
                UIUtils.setDrawableNull(mTvStroeLocation);
                mBtnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From read mode this sets isEditor to true and rebuilds the views for
                        // editing.
                        isEditor = !isEditor;
                        setIsEditor();
                    }
                });
            }

            mEtNickname.clearFocus();
            mEtStroeName.clearFocus();
            mEtStroePhone.clearFocus();
            // Clear icons appear only while the fields are editable.
            mEtNickname.setClearIconVisible(isEditor);
            mEtStroeName.setClearIconVisible(isEditor);
            mEtStroePhone.setClearIconVisible(isEditor);
        }
    }

    /**
     * Validates the fields in order and stops at the first failure with a toast, moving focus to
     * that field. The phone format check is the only one that does not move focus. nickName is
     * kept in a field so that onResponse can read it after the request returns.
     */
    private void saveServerInfo() {
        String address = mEtStroeAddr.getText().toString();
        String businessHours = mTvStroeTime.getText().toString();
        String businessName = mEtStroeName.getText().toString();
        nickName = mEtNickname.getText().toString();
        String phone = mEtStroePhone.getText().toString();
        String sampleInfo = mEtStroeInfo.getText().toString();

        if (StringUtils.isEmpty(nickName)) {
            TSUtil.show("请输入店主称呼");
            mEtNickname.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(businessName)) {
            TSUtil.show("请输入门店名称");
            mEtStroeName.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            TSUtil.show("请输入联系方式");
            mEtStroePhone.requestFocus();
            return;
        }
        // The phone is first checked for emptiness and then for format, so an empty value gets the
        // "enter contact" message rather than the format one.
        if (!StringUtils.checkMobile(phone)) {
            TSUtil.show("联系方式输入格式不正确");
            return;
        }
        if (StringUtils.isEmpty(businessHours)) {
            TSUtil.show("请选择营业时间");
            mTvStroeTime.requestFocus();
            return;
        }
        // Requires at least 5 characters. For example, a 4-character address is rejected and focus
        // moves to the address field.
        if (StringUtils.isEmpty(address) || address.length() < 5) {
            TSUtil.show("请输入详细地址(至少5位)");
            mEtStroeAddr.requestFocus();
            return;
        }


        // This local variable shadows the data field, so the loaded payload is not touched.
        ServerInfoDataParameter data = new ServerInfoDataParameter();
        data.address = address;
        data.businessHours = businessHours;
        data.businessName = businessName;
        data.nickName = nickName;
        data.phone = phone;
        data.sampleInfo = sampleInfo;
        // Null if no type was loaded or picked.
        data.businessType = businessType;

        // Coordinates are added only after a location event has arrived and both values formatted
        // by format6Po are non-empty; otherwise mapLat and mapLng stay unset.
        if (mLocationData != null) {
            String mapLat = StringUtils.format6Po(mLocationData.mapLat);
            String mapLng = StringUtils.format6Po(mLocationData.mapLng);
            if (!StringUtils.isEmpty(mapLat) && !StringUtils.isEmpty(mapLng)) {
                data.mapLat = mapLat;
                data.mapLng = mapLng;
            }
        }
        String json = JsonUtils.getBaseData(data);
        LG.e(json);

        // onBefore shows the progress dialog and onAfter dismisses it.
        OkUtils.post(Keys.BASE_URL + "/mapi/business/info/updateBaseBusinessInfo.json", json, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // Shows the default toast for a failed request.
                TSUtil.show();
            }

            @Override
            public void onResponse(String response) {
                LG.e(response);
                JsonObjUtil jsonObjUtil = new JsonObjUtil();
                boolean result = jsonObjUtil.checkResult(response);
                // saveServerInfo is only reached from the edit-mode button, so flipping isEditor
                // here returns the screen to read-only.
                if (result) {
                    isEditor = !isEditor;
                    setIsEditor();
                    TSUtil.show("保存成功");
                    if (!StringUtils.isEmpty(nickName)) {
                        // Writes the new nickname into the stored user info and posts the plain
                        // string so other subscribers can update.
                        UserInfo userInfo = SPUtils.getUserInfo();
                        userInfo.nickName = nickName;
                        SPUtils.putObject(Keys.userinfo, userInfo);
                        EventBus.getDefault().post(nickName);
                    }
                } else {
                    TSUtil.show(jsonObjUtil.getMessage());
                }
            }

            @Override
            public void onAfter() {
                dialog.dismiss();
            }

            @Override
            public void onBefore() {
                dialog.setText("正在保存...");
                dialog.show();
            }
        });
    }

    @Override
    protected void initEvents() {
        // These listeners are attached once for both modes. In read mode setIsEditor disables the
        // three views, so taps do not reach them.
        mTvStroeLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationAct();
            }
        });

        mTvStroeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePop();
            }
        });
        mTvStoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出Pop
                showBusinessType();
            }
        });
    }

    /**
     * Clears relationItems first so repeated openings do not stack duplicates. It uses the cached
     * type list if present; otherwise it fetches the detail through the presenter behind a
     * progress dialog and shows the picker only if the fetched list is non-empty.
     */
    private void showBusinessType() {
        relationItems.clear();
        if (businessTypeList != null && businessTypeList.size() > 0) {
            for (BusinessTypeBean businessTypeBean : businessTypeList) {
                relationItems.add(businessTypeBean.value);
            }
            showPop();
        } else {
            mPresenter.businessDetail(new DialogNetListener<ServerDataBean>(this, "请稍等...") {
                @Override
                public void onResponse(RHead head, ServerDataBean serverDataBean) {
                    // Caches the list so later taps skip the network.
                    businessTypeList = serverDataBean.businessTypeList;
                    if (businessTypeList != null && businessTypeList.size() > 0) {
                        for (BusinessTypeBean businessTypeBean : businessTypeList) {
                            relationItems.add(businessTypeBean.value);
                        }
                        showPop();
                    }
                }
            });
        }
    }

    private void showPop() {
        // A new popup is built on each call, with the first option preselected.
        pwOptions1 = new OptionsPopupWindow(this);
        pwOptions1.setPicker(relationItems);
        pwOptions1.setLabels("");
        pwOptions1.setSelectOptions(0);
        pwOptions1.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // The catch below covers an out-of-range index or a null type list.
                    String text = relationItems.get(options1);
                    mTvStoreType.setText(text);
                    for (BusinessTypeBean typeBean : businessTypeList) {
                        if (text.equals(typeBean.value)) {
                            businessType = typeBean.type;
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pwOptions1.showAtLocation(mTvStoreType, Gravity.BOTTOM, 0, 0);
    }

    private void openLocationAct() {
        // The chosen location comes back through the LocationData event handler.
        startActivity(new Intent(this, ShopLocationAct.class));
    }

    // 时间选择器2
    protected void openTimePop() {
        KeyBoardUtils.closeKeybord(this);
        // Resets both times so every opening starts at the begin step.
        mBegin = null;
        mEnd = null;
        if (pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
            // 循环滚动
            pvTime.setCyclic(true);
            // 点击外部消失
            pvTime.setCancelable(true);
            // 关闭时显示营业时间
            pvTime.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // Closing before both times are chosen leaves the shown hours unchanged and
                    // resets the state.
                    if (mBegin != null && mEnd != null) {
                        String mDateText = StringUtils.getTime(mBegin.getTime(), "HH:mm") +
                                " ~ " + StringUtils.getTime(mEnd.getTime(), "HH:mm");
                        mTvStroeTime.setText(mDateText);
                    } else {
                        mBegin = null;
                        mEnd = null;
                    }
                }
            });
        }
        pvTime.setTitle("开始时间");
        pvTime.setCommitText("下一步");
        // The picker starts at the current time.
        pvTime.setTime(new Date());
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (mBegin == null) {
                    mBegin = date;
                    pvTime.setTitle("结束时间");
                    pvTime.setCommitText("确认");
                } else if (mEnd == null) {
                    // Difference in milliseconds. Equal times give 0 and are rejected, as is any
                    // end before the start.
                    long time = date.getTime() - mBegin.getTime();
                    if (time > 0) {
                        mEnd = date;
                        pvTime.dismiss();
                    } else {
                        TSUtil.show("结束时间不能小于开始时间");
                    }
                }
            }
        });
        pvTime.show();
    }

    @Override
    protected void initNet() {
        // Relies on mLoadingAndRetryManager from initDatas.
        businessInfo();
    }

    // 获取门店信息
    private void businessInfo() {
        LG.e(bi_url);
        // post请求
        OkUtils.post(bi_url, JsonUtils.getBaseNoUserIdRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                mLoadingAndRetryManager.showRetry();
            }

            @Override
            public void onResponse(String response) {
                try {
                    parseBusiInfo(response);
                    mLoadingAndRetryManager.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoadingAndRetryManager.showRetry();
                }
            }

            @Override
            public void onBefore() {
                mLoadingAndRetryManager.showLoading();
            }
        });
    }

    /**
     * Acts only when the head code is "1". It then caches the raw JSON, keeps the payload and
     * fills the form. A status of "0" makes the label a link to RegisterTwoActivity with an EDITOR
     * flag, "50" shows in progress without an arrow, and "100" shows verified with an icon; any
     * other value leaves the label unchanged.
     */
    protected void parseBusiInfo(String json) {
        LG.e("json==" + json);
        ServerData bean = GsonUtils.json2Bean(json, ServerData.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                SPUtils.putString(this, bi_url + userId, json);
                data = bean.data;
                if (data != null) {
                    businessTypeList = data.businessTypeList;

                    ServerDataBean.UserInfoBean info = data.userInfo;
                    if (info != null) {
                        // 实名认证状态 已认证 = 100,认证中　= 50 ,未认证　= 0
                        String authenticationStatus = info.authenticationStatus;


                        if ("0".equals(authenticationStatus)) {
                            setText(mTvIdentification, "认证门店");
                            UIUtils.setDrawableRight(mTvIdentification, R.drawable.arrow_right);
                            mTvIdentification.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("EDITOR", "EDITOR");
                                    TargetUtil.openActivity(mContext, RegisterTwoActivity.class, bundle);
                                }
                            });
                        } else if ("50".equals(authenticationStatus)) {
                            setText(mTvIdentification, "认证中...");
                            UIUtils.setDrawableNull(mTvIdentification);
                        } else if ("100".equals(authenticationStatus)) {
                            setText(mTvIdentification, "已认证");
                            UIUtils.setDrawableLeft(mTvIdentification, R.drawable.ic_ident);
                        }

                        setText(mEtNickname, info.nickName);

                        ServerDataBean.UserInfoBean.BusinessInfoBean bInfo = info.businessInfo;
                        if (bInfo != null) {
                            setText(mTvStoreType, "" + bInfo.businessTypeName);
                            businessType = bInfo.businessType;
                            setText(mEtStroeName, bInfo.businessName);
                            setText(mTvStroeTime, "" + bInfo.businessHours);
                            String addr = bInfo.address;
                            // A null or empty address becomes "" before the concatenation.
                            if (StringUtils.isEmpty(addr)) addr = "";
                            setText(mEtStroeAddr, "" + addr);
                            setText(mEtStroePhone, "" + bInfo.phone);
                            setText(mEtStroeInfo, "" + bInfo.sampleInfo);
                            setText(mTvStroeLocation, bInfo._area_full_path_);
                            // The list is captured as loaded now, so the face click opens the
                            // editor with this list even after event handlers change data.
                            final ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> images = info.businessInfo.businessImages;
                            setBannerImgs(images);
                            mIvFace.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openEditorActivity(images);
                                }
                            });
                        }
                        setIsEditor();
                    }
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }
        // Runs on every path, including a missing head or a failure code, so the mode is always
        // re-applied after a response.
        setIsEditor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the mode when returning from the location, image or registration screens.
        setIsEditor();
    }

    //EventBus响应方法
    public void onEventMainThread(ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean bean) {
        try {
            if (bean != null) {
                ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> list =
                        data.userInfo.businessInfo.businessImages;
                for (ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean bean1 : list) {
                    bean1.isCoverDefault = "0";
                }
                ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean bean1 = list.get(bean.index);
                bean1.isCoverDefault = "1";
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the URL list from each sourcePath. The position counter is split over two views; for
     * example, with 3 images and the second one selected they show "2/" and "3". A null or empty
     * list shows "0/" and "0" and clears the banner.
     */
    private void setBannerImgs(final ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> images) {
        if (images != null && images.size() > 0) {
            final ArrayList<String> imgList = new ArrayList<String>();
            for (ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean img : images) {
                imgList.add(img.sourcePath);
            }
            setText(mTvPos, "1/");
            setText(mTvSize, images.size() + "");
            mBannerView.setIsShowPoint(false);
            mBannerView.refreshUI(imgList);
            mBannerView.setOnPicItemSelected(new BannerView.OnPicItemSelected() {
                @Override
                public void itemSelected(int pos) {
                    setText(mTvPos, (pos + 1) + "/");
                    setText(mTvSize, images.size() + "");
                }
            });
            mBannerView.setOnBannerClickLinstener(new BannerView.OnBannerClickLinstener() {
                @Override
                public void onItemClick(int position) {
                    // Opens the full-screen viewer at the tapped index with a fade transition.
                    startActivity(new Intent(StoreDetailAct.this, ShowImagesActivity.class)
                            .putExtra("imgsUrl", imgList)
                            .putExtra("selPostion", position));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            setText(mTvPos, "0/");
            setText(mTvSize, "0");
            mBannerView.removeAllViews();
        }
    }

    private void openEditorActivity(ArrayList<ServerDataBean.UserInfoBean.BusinessInfoBean.BusinessImagesBean> images) {
        int size = 0;
        // The count is 0 for a null or empty list. The list itself is passed as is, even when
        // null.
        if (images != null && images.size() > 0) size = images.size();

        startActivity(new Intent(this, EditorStroeImgAct.class).
                putExtra("images", images).
                putExtra("size", size));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open hours picker first instead of leaving the screen.
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A picked location fills the address with its description, places the cursor at the end and
     * keeps the location for its coordinates on save.
     */
    public void onEventMainThread(LocationData locationData) {
        if (locationData != null) {
            mEtStroeAddr.setText(locationData.des);
            mEtStroeAddr.setSelection(mEtStroeAddr.getText().length());
            mLocationData = locationData;
        }
    }

    /**
     * Removes the image at the given index from the local data and redraws the banner, then
     * reloads from the server. The reload still happens if the local removal throws.
     */
    public void onEventMainThread(CommImgItem imgItem) {
        if (imgItem != null) {
            try {
                data.userInfo.businessInfo.businessImages.remove(imgItem.index);
                setBannerImgs(data.userInfo.businessInfo.businessImages);
            } catch (Exception e) {
            }
            initNet();
        }
    }

    /**
     * Any non-null Intent posted on EventBus triggers a full reload.
     */
    public void onEventMainThread(Intent imgItem) {
        if (imgItem != null) {
            initNet();
        }
    }
}
