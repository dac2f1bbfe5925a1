/*
 * Runs the first join form, which collects store name, store type, contact name, phone and
 * business hours, and enables the commit button only when all of them are filled. initNet loads
 * the saved store info and shows it in the form. It also loads the store-type list in parallel; if
 * the list is not back yet, tapping the type field fetches it. Field values go into the JoinData
 * held by JoinDataManager: the store type when it is picked, the rest when next() passes the phone
 * check and opens Join2.
 */
package cn.miritra.yctone.activity.login.join;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.titlebar.DefTitleBar;
import cn.miritra.yctone.base.titlebar.view.AppActivity;
import cn.miritra.yctone.bean.BusinessTypeBean;
import cn.miritra.yctone.bean.RHead;
import cn.miritra.yctone.bean.ServerDataBean;
import cn.miritra.yctone.bean.join.JoinData;
import cn.miritra.yctone.presenter.JoinPresenter;
import cn.miritra.yctone.presenter.base.CommNetListener;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.ClearEditText;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.ct.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Join1 extends AppActivity implements View.OnClickListener {
    private ClearEditText mEtBusinessName;//门店名称
    private ClearEditText mEtRealName;//联系人姓名
    private ClearEditText mEtMobile;//联系方式
    private TextView mTvBusinessHours;//营业时间
    private Button mBtnCommit;//提交按钮
    private JoinPresenter mPresenter;
    private TextView mTvBusinessType;//门店类型
    /**
     * Store types for the picker; null until a businessDetail response arrives, either from
     * initNet or from the first tap on the type field.
     */
    private List<BusinessTypeBean> businessTypeList;
    private OptionsPopupWindow mBusinessTypePopup;
    private TimePickerView mHoursPicker;
    /**
     * Filled by the two-step hours picker; both are non-null only after a start and a later end
     * were both accepted.
     */
    private Date mBeginDate;//开始时间
    private Date mEndDate;//结束时间

    @Override
    protected Object getLayout() {
        return R.layout.act_join01;
    }

    @Override
    protected void setTitle(DefTitleBar titleBar) {
        titleBar.setTitle("闪电加盟");
    }

    @Override
    protected void initData() {
        mPresenter = new JoinPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mEtBusinessName = (ClearEditText) findViewById(R.id.id_et_shopname);
        mTvBusinessType = (TextView) findViewById(R.id.m_tv_store_type);
        mEtRealName = (ClearEditText) findViewById(R.id.id_et_name);
        mEtMobile = (ClearEditText) findViewById(R.id.id_et_phone);
        mTvBusinessHours = (TextView) findViewById(R.id.id_tv_time);
        mBtnCommit = (Button) findViewById(R.id.m_btn_commit);

        mTvBusinessType.setOnClickListener(this);
        mTvBusinessHours.setOnClickListener(this);

        // One watcher serves all three edit fields. The type and hours TextViews are set from
        // picker callbacks, and those callbacks call updateNextBtn themselves.
        TextWatcherAdapter mAdapter = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextBtn();
            }
        };
        mEtBusinessName.addTextChangedListener(mAdapter);
        mEtRealName.addTextChangedListener(mAdapter);
        mEtMobile.addTextChangedListener(mAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v == mTvBusinessType) {
            chooseBusinessType();
        } else if (v == mTvBusinessHours) {
            chooseBusinessHours();
        }
    }

    //选择门店类型
    private void chooseBusinessType() {
        closeKeyBord();
        // The initNet request may not have returned yet, so the list is fetched here on demand and
        // the picker opens from the response.
        if (businessTypeList == null) {
            mPresenter.businessDetail(new CommNetListener<ServerDataBean>() {
                @Override
                public void onResponse(RHead head, ServerDataBean serverDataBean) {
                    businessTypeList = serverDataBean.businessTypeList;
                    setBusinessType();
                }
            });
        } else {
            setBusinessType();
        }
    }

    private void setBusinessType() {
        // Names are added in list order, so the picker index maps directly to an index in
        // typeNames.
        final ArrayList<String> typeNames = new ArrayList<>();
        for (BusinessTypeBean typeBean : businessTypeList) {
            typeNames.add(typeBean.value);
        }
        mBusinessTypePopup = new OptionsPopupWindow(getAppActivity());
        mBusinessTypePopup = new OptionsPopupWindow(this);
        mBusinessTypePopup.setPicker(typeNames);
        mBusinessTypePopup.setLabels("");
        mBusinessTypePopup.setSelectOptions(0);
        mBusinessTypePopup.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3) {
                try {
                    // The chosen name is mapped back to its bean by matching value. With duplicate
                    // values the first match wins. The bean is written straight into the shared
                    // JoinData.
                    String text = typeNames.get(option1);
                    mTvBusinessType.setText(text);
                    for (BusinessTypeBean typeBean : businessTypeList) {
                        if (text.equals(typeBean.value)) {
                            JoinDataManager.getInstance().getJoinData().businessTypeVO = typeBean;
                            break;
                        }
                    }
                    updateNextBtn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mBusinessTypePopup.showAtLocation(mTvBusinessType, Gravity.BOTTOM, 0, 0);
    }

    //选择营业时间
    private void chooseBusinessHours() {
        closeKeyBord();
        // Both dates are cleared on every opening, so the first pick is always taken as the start
        // time.
        mEndDate = null;
        mBeginDate = null;
        // The picker and its dismiss listener are built once and reused on later openings.
        if (mHoursPicker == null) {
            mHoursPicker = new TimePickerView(getAppActivity(), TimePickerView.Type.HOURS_MINS);
            mHoursPicker.setCyclic(true);
            mHoursPicker.setCancelable(true);
            mHoursPicker.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    // A dismissal before both times were accepted (cancel or back) drops the
                    // partial choice and leaves the shown hours unchanged.
                    if (mBeginDate == null || mEndDate == null) {
                        mBeginDate = null;
                        mEndDate = null;
                    } else {
                        // For example, a start of 09:00 and an end of 18:30 show as "09:00 ~
                        // 18:30".
                        String mDateText = StringUtils.getTime(mBeginDate.getTime(), "HH:mm") + " ~ " + StringUtils.getTime(mEndDate.getTime(), "HH:mm");
                        mTvBusinessHours.setText(mDateText);
                        updateNextBtn();
                    }
                }
            });
        }
        mHoursPicker.setTitle("开始时间");
        mHoursPicker.setCommitText("下一步");
        mHoursPicker.setTime(new Date());
        // The select listener is set again on each opening; it switches the picker from start mode
        // to end mode after the first pick.
        mHoursPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (mBeginDate == null) {
                    mBeginDate = date;
                    mHoursPicker.setTitle("结束时间");
                    mHoursPicker.setCommitText("确认");
                } else if (mEndDate == null) {
                    // The full Date values are compared. For example, an end of 08:30 after a
                    // start of 09:00 gives a negative difference, so a message is shown and the
                    // picker stays open for another end time.
                    long time = date.getTime() - mBeginDate.getTime();
                    if (time > 0) {
                        mEndDate = date;
                        mHoursPicker.dismiss();
                    } else {
                        TSUtil.show("结束时间不能小于开始时间");
                    }
                }
            }
        });
        mHoursPicker.show();
    }


    //更新下一步按钮
    private void updateNextBtn() {
        // Returns early while isStop is set, so the button is left untouched then.
        if (isStop) return;
        String businessName = getText(mEtBusinessName);
        String businessType = getText(mTvBusinessType);
        String realName = getText(mEtRealName);
        String mobile = getText(mEtMobile);
        String businessHours = getText(mTvBusinessHours);

        // The two prompt strings count as empty, so an unpicked type or hours value keeps the
        // button disabled.
        if (TextUtils.isEmpty(businessName) || TextUtils.isEmpty(businessType)
                || TextUtils.isEmpty(realName) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(businessHours)
                || "请选择营业时间".equals(businessHours) || "请选择门店类型".equals(businessType)) {
            // Colour and background are only reset when the enabled state actually changes, not on
            // every keystroke.
            if (mBtnCommit.isEnabled()) {
                mBtnCommit.setEnabled(false);
                mBtnCommit.setTextColor(UIUtils.getColor(R.color.c_red_fc7c));
                mBtnCommit.setBackgroundResource(R.drawable.circle_red_ee58_bg);
            }
        } else {
            if (!mBtnCommit.isEnabled()) {
                mBtnCommit.setEnabled(true);
                mBtnCommit.setTextColor(UIUtils.getColor(R.color.white));
                mBtnCommit.setBackgroundResource(R.drawable.circle_red_dd28_bg);
            }
        }
    }

    //下一步
    public void next(View v) {
        closeKeyBord();
        final String businessName = getText(mEtBusinessName);
        final String realName = getText(mEtRealName);
        final String mobile = getText(mEtMobile);
        final String businessHours = getText(mTvBusinessHours);

        // Only the phone format is checked here; empty fields are already blocked by the disabled
        // button.
        if (!StringUtils.checkMobile(mobile)) {
            TSUtil.show("联系电话格式不正确");
            mEtMobile.requestFocus();
            return;
        }
        // Fills the JoinData that setJoinData stored in JoinDataManager. The store type is not set
        // here because it was written when it was picked.
        JoinData joinData = JoinDataManager.getInstance().getJoinData();
        joinData.businessName = businessName;
        joinData.realName = realName;
        joinData.mobile = mobile;
        joinData.businessHours = businessHours;
        startActivity(Join2.class);
        mPresenter.updateBusinessInfo(null);
    }

    @Override
    protected void initNet() {
        // Only storeInfo drives the loading layout: content on success, retry on error.
        mLoadingLayout.showLoading();
        mPresenter.storeInfo(new CommNetListener<JoinData>() {
            @Override
            public void onResponse(RHead head, JoinData data) {
                mLoadingLayout.showContent();
                setJoinData(data);
            }

            @Override
            public void onError(RHead head, String msg) {
                super.onError(head, msg);
                mLoadingLayout.showRetry();
            }
        });

        // This parallel request only fills the type cache; it does not touch the loading layout.
        mPresenter.businessDetail(new CommNetListener<ServerDataBean>() {
            @Override
            public void onResponse(RHead head, ServerDataBean serverDataBean) {
                businessTypeList = serverDataBean.businessTypeList;
            }
        });
    }

    private void setJoinData(JoinData data) {
        // The server's JoinData becomes the shared instance that later selections and next() write
        // into.
        JoinDataManager.getInstance().setJoinData(data);
        setText(mEtBusinessName, data.businessName);
        // Expects businessTypeVO to be present in the response.
        setText(mTvBusinessType, data.businessTypeVO.value);
        setText(mEtRealName, data.realName);
        setText(mEtMobile, data.mobile);
        setText(mTvBusinessHours, data.businessHours);
        // Re-evaluates the button once all prefilled values are shown.
        updateNextBtn();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open hours picker first; only a second press leaves the screen.
        if (mHoursPicker != null && mHoursPicker.isShowing()) {
            mHoursPicker.dismiss();
        } else {
            super.onBackPressed();
        }

    }
}
