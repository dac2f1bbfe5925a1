/*
 * Form for sending return-shipping details for the after-sale service named by serviceId.
 * handleData shows the loading view and fetches the courier list through Ajson.companylist.
 * Success stores mCompanys and reveals the form; failure shows a retry view that fetches the list
 * again. Tapping the company field opens LogisCompanyPop over mCompanys, and a pick fills the
 * field and expressId. commit checks the fields and calls servicesaveExpress. On success it closes
 * the fragment and posts the event that makes ASProgressFmt reload page 1.
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.Companylist;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.pop.LogisCompanyPop;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 填写物流信息
 */
public class CommitLogisFmt extends BaseCyFmt implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvCompany;
    private LoadingAndRetryManager loadingManger;
    private View mLLContent;
    private EditText mLoNum;
    private EditText mName;
    private EditText mPhone;
    private EditText mDes;
    private Button commitBtn;
    /**
     * Courier choices from companylist. The field is null until that request succeeds, and the
     * popup gets whatever value it holds when opened.
     */
    List<Companylist.Item> mCompanys;
    private String serviceId;
    /**
     * Set only when an item is picked in the popup, and sent with the submission.
     */
    private String expressId;

    /**
     * @return 当前Fragment的实例
     */
    public static CommitLogisFmt newInstance(String serviceId) {
        Bundle args = new Bundle();
        args.putString("serviceId", serviceId);
        CommitLogisFmt fragment = new CommitLogisFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceId = getArguments().getString("serviceId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_commit_logis;
    }

    @Override
    protected void findViews(View view) {
        tvBack = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        mLLContent = view.findViewById(R.id.ll_content);
        tvCompany = (TextView) view.findViewById(R.id.tv_company);
        tvCompany.setOnClickListener(this);
        mLoNum = (EditText) view.findViewById(R.id.et_LoNum);
        mName = (EditText) view.findViewById(R.id.et_name);
        mPhone = (EditText) view.findViewById(R.id.et_phone);
        mDes = (EditText) view.findViewById(R.id.et_des);


        commitBtn = (Button) view.findViewById(R.id.m_btn_done);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void handleEvents() {

    }

    @Override
    protected void initTitle() {
        tvTitle.setText("填写物流信息");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });
        // Wraps the form so that the loading, retry and content states replace it. The retry
        // button fetches the company list again.
        loadingManger = LoadingAndRetryManager.generate(mLLContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCompany();
                    }
                });
            }
        });
    }

    @Override
    protected void handleData() {
        loadingManger.showLoading();
        getCompany();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_btn_done:
                commit();
                break;
            case R.id.tv_company:
                // 选择物流公司
                LogisCompanyPop pop = new LogisCompanyPop(mActivity, mCompanys) {
                    @Override
                    public void onDismessToDo() {
                        // On dismiss the plain background comes back, undoing the top-rounded one
                        // set right after show.
                        tvCompany.setBackground(CommitLogisFmt.this.getResources().getDrawable(R.drawable.btn_bg_gray_5r));
                    }
                };
                pop.setOnItemClickLisenter(new LogisCompanyPop.OnItemClickLisenter() {
                    @Override
                    public void onItemClick(Companylist.Item bean) {
                        tvCompany.setText(bean.expressName);
                        // The id is kept apart from the shown name. commit checks the name text
                        // but sends this id.
                        expressId = bean.expressId;
                    }
                });
                pop.show(tvCompany);
                tvCompany.setBackground(getResources().getDrawable(R.drawable.btn_bg_gray_5r_top));
                break;
        }
    }

    private void commit() {
        String company = tvCompany.getText().toString();
        String logisNum = mLoNum.getText().toString();
        String name = mName.getText().toString();
        String phone = mPhone.getText().toString();
        String des = mDes.getText().toString();
        // Checks run in this order and stop at the first one that fails, which shows a toast and,
        // for text fields, takes focus. The phone must also pass StringUtils.checkMobile.
        if (StringUtils.isEmpty(company)) {
            TSUtil.show("请选择物流公司");
        } else if (StringUtils.isEmpty(logisNum)) {
            TSUtil.show("请填写物流单号");
            mLoNum.requestFocus();
        } else if (StringUtils.isEmpty(name)) {
            TSUtil.show("请填写联系人");
            mName.requestFocus();
        } else if (StringUtils.isEmpty(phone)) {
            TSUtil.show("请填写联系电话");
            mPhone.requestFocus();
        } else if (!StringUtils.checkMobile(phone)) {
            TSUtil.show("请填写正确的联系电话");
            mPhone.requestFocus();
        } else {
            // The button stays disabled and the dialog shown while the request runs; both
            // callbacks re-enable the button and dismiss the dialog.
            commitBtn.setEnabled(false);
            dialog.show();
            Ajson ajson = new Ajson(new AjsonResult() {
                @Override
                public void netRequestFialed() {
                    commitBtn.setEnabled(true);
                    dialog.dismiss();
                    TSUtil.show();
                }

                @Override
                public void netRequestSuccessed(String json, Object obj) {
                    commitBtn.setEnabled(true);
                    dialog.dismiss();
                    // A BaseResult counts as success: the fragment closes and the event makes
                    // ASProgressFmt reload page 1. A String result is shown as a toast, and the
                    // form stays open.
                    if (obj instanceof BaseResult) {
                        TSUtil.show("提交成功");
                        removeFragment();
                        // 刷新进度查询
                        EventBus.getDefault().post("canleOrderCompletedandrefresh");

                    } else if (obj instanceof String) {
                        TSUtil.show((String) obj);
                    }
                }
            });
            ajson.servicesaveExpress(serviceId, expressId, logisNum, name, phone, des);
        }

    }

    private void getCompany() {
        Ajson ajson = new Ajson(new AjsonResult() {
            @Override
            public void netRequestFialed() {
                loadingManger.showRetry();
            }

            @Override
            public void netRequestSuccessed(String json, Object obj) {
                loadingManger.showContent();
                // The result is cast straight to Companylist, and its data becomes the popup's
                // choices.
                Companylist bean = (Companylist) obj;
                mCompanys = bean.data;
            }
        });
        ajson.companylist();
    }
}
