/*
 * Shows a flat, editable list of the sub-services the merchant has opened, grouped under their
 * root services, and sends either new prices or a list of services to close. The arguments bundle
 * built by getServerEditorFmt is read in initData, and setViewData turns mData into divider,
 * header and item rows for one QuickAdapter. The item rows are the ServicesList beans themselves,
 * so checkbox and price edits write straight into mData, and commit later reads those same beans.
 * isEditor picks the action: false saves prices through saveData, and true closes the checked
 * services through closeServer.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.BaseBeanSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.RootService;
import cn.miritra.yctone.bean.ServerEditorData;
import cn.miritra.yctone.bean.ServerSaveDataParameter;
import cn.miritra.yctone.bean.ServiceList;
import cn.miritra.yctone.bean.ServicesList;
import cn.miritra.yctone.bean.ServicesVo;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.view.ExtendedEditText;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.view.AppFragment;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务增改
 */
public class ServerEditorFmt
        extends AppFragment {
    /**
     * Bundle keys shared by getServerEditorFmt, which writes them, and initData, which reads them
     * back.
     */
    public static final String SERVER_EDITOR_DATA = "ServerEditorData";
    public static final String IS_ENABLE = "isEnable";

    public static ServerEditorFmt getServerEditorFmt(ServerEditorData mData, boolean isEnable) {
        ServerEditorFmt fmt = new ServerEditorFmt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVER_EDITOR_DATA, mData);
        bundle.putBoolean(IS_ENABLE, isEnable);
        fmt.setArguments(bundle);
        return fmt;
    }

    private ServerEditorData mData;
    private ListView mListView;
    private Button mBtnCommit;
    private QuickAdapter<BaseBean> mAdapter;
    /**
     * Flattened row list handed to the adapter, rebuilt from mData on every setViewData call.
     */
    private List<BaseBean> mBeanData = new ArrayList<>();
    /**
     * Starts false, so the screen opens in price mode; only setEditor flips it to checkbox (close)
     * mode.
     */
    private boolean isEditor;
    /**
     * When false, price fields are disabled and the button reads "确认关闭" from the start.
     */
    private boolean isEnable;
    private View mRlEmpty;

    @Override
    public Object getContentLayout() {
        return R.layout.fmt_server_editor;
    }

    @Override
    public void initData(Bundle bundle) {
        // getArguments() is expected to be non-null, which holds when the fragment is built
        // through getServerEditorFmt.
        isEnable = getArguments().getBoolean(IS_ENABLE);
        mData = (ServerEditorData) getArguments().getSerializable(SERVER_EDITOR_DATA);
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findViewById(R.id.x_list_view);
        mBtnCommit = (Button) findViewById(R.id.m_btn_commit);
        mRlEmpty = findViewById(R.id.m_rl_empty);

        if (!isEnable) {
            mBtnCommit.setText("确认关闭");
        }

        // Runs after the three views are found, because setViewData writes to mRlEmpty and
        // mListView.
        setViewData();

        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    public void setViewData() {
        // The empty view stays visible unless at least one row is built below.
        mRlEmpty.setVisibility(View.VISIBLE);

        mBeanData.clear();
        if (mAdapter != null) {
            mAdapter.clear();
        }

        if (mData != null && mData.rootServices != null
                && mData.servicesList != null) {
            if (mData.rootServices.size() > 0 && mData.servicesList.size() > 0) {
                for (RootService rootService : mData.rootServices) {
                    // Row layout for one root service: a type 1 divider, a type 2 header holding
                    // its name, then each child tagged type 3. For example, a root with two
                    // children adds four rows, and a root with none adds nothing.
                    List<ServicesList> servicesList = mData.getServicesList(rootService.serviceId, true);
                    // 说明2级没有第3级
                    if (servicesList.size() <= 0) {
                        continue;
                    }
                    BaseBean top = new BaseBean(1);
                    mBeanData.add(top);

                    ServicesVo servicesVo = new ServicesVo();
                    servicesVo.title = rootService.serviceName;
                    servicesVo.type = 2;

                    mBeanData.add(servicesVo);


                    for (ServicesList data : servicesList) {
                        data.type = 3;
                        mBeanData.add(data);
                    }
                }
                if (mBeanData != null && mBeanData.size() > 0) {
                    mRlEmpty.setVisibility(View.GONE);

                    // The adapter is created only once. Later rebuilds refill it with addAll, so
                    // the ListView keeps the same adapter.
                    if (mAdapter != null) {
                        mAdapter.addAll(mBeanData);
                    } else {
                        BaseBeanSupport baseBeanSupport = new BaseBeanSupport() {
                            @Override
                            public int getViewTypeCount() {
                                return 3;
                            }

                            @Override
                            public int getLayoutId(int position, BaseBean bean) {
                                // Row types map to layouts as 1 divider, 2 header, 3 service item.
                                // Any other type falls back to the empty item layout.
                                switch (bean.type) {
                                    case 1:
                                        return R.layout.item_line_big;
                                    case 2:
                                        return R.layout.item_server_editor_02;
                                    case 3:
                                        return R.layout.item_server_editor_03;
                                }
                                return R.layout.item_empty;
                            }
                        };
                        mAdapter = new QuickAdapter<BaseBean>(getActivity(), mBeanData, baseBeanSupport) {
                            @Override
                            public void convert(final BaseAdapterHelper helper, BaseBean baseBean) {
                                switch (baseBean.type) {
                                    case 2:
                                        if (baseBean instanceof ServicesVo) {
                                            ServicesVo beans = (ServicesVo) baseBean;
                                            helper.setText(R.id.m_tv_server_name, beans.title);
                                        }
                                        break;
                                    case 3:
                                        // Type 1 divider rows need no binding, so only headers and
                                        // items are filled.
                                        setThreeDatas(helper, baseBean);
                                        break;
                                }
                            }
                        };
                        mListView.setAdapter(mAdapter);
                    }

                }
            }
        }
    }


    /**
     * Binds one service row. Because rows are recycled, every listener and state is reset here
     * from the bean, never taken from the reused view.
     */
    private void setThreeDatas(BaseAdapterHelper helper, BaseBean baseBean) {
        if (!(baseBean instanceof ServicesList)) {
            return;
        }
        final ServicesList bean = (ServicesList) baseBean;
        CheckBox view = (CheckBox) helper.getView(R.id.m_cb_server);
        view.setText(bean.serviceName);
        // The listener is replaced before setChecked. On a recycled view the following setChecked
        // then writes into this bean and not into the row that used the view before.
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bean.isChecked = b;
            }
        });
        view.setChecked(bean.isChecked);
        // Checkboxes are only usable, and only show their drawable, while isEditor is true, so
        // toggling modes needs a rebind (see setEditor).
        view.setEnabled(isEditor);
        // 编辑时才显示复选框
        if (isEditor) {
            BaseUIUtils.setDrawableLeft(view, R.drawable.ck_server_selector);
        } else {
            BaseUIUtils.setDrawableNull(view);
        }

        final ExtendedEditText mEtPrice = (ExtendedEditText) helper.getView(R.id.m_et_price);

        // Allows at most 7 characters and also applies the extra filter from InputFilterUtils.
        mEtPrice.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter(), new InputFilter.LengthFilter(7)});
        // Removes the watcher from the previous binding first, so filling in this row's price
        // can't write into another bean.
        mEtPrice.clearTextChangedListeners();
        try {
            // Prices of zero or less show as an empty field rather than "0". For example, "0"
            // shows blank and "12.5" is shown as is. If _price_ can't be parsed, the field is left
            // unchanged.
            if (Double.valueOf(bean._price_) > 0) {
                setText(mEtPrice, bean._price_);
            } else {
                mEtPrice.setText("");
            }
        } catch (Exception e) {
        }


        // A text watcher is attached only while this field has focus, so only the row the user is
        // typing in updates its bean.
        mEtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                mEtPrice.clearTextChangedListeners();

                // Focus is recorded on the bean so that a rebind after scrolling can restore it.
                bean.isFoucus = b;
                if (!b)
                    return;
                mEtPrice.addTextChangedListener(new TextWatcherAdapter() {
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        super.onTextChanged(charSequence, start, before, count);
                        if (BaseStringUtils.isEmpty(charSequence.toString())) {
                            // Clearing the field stores "0", which saveData later rejects as not
                            // greater than 0.
                            bean._price_ = "0";
                        } else {
                            try {
                                bean._price_ = charSequence.toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        if (bean.isFoucus) {
            mEtPrice.requestFocus();
            // Puts the cursor at the end of the text when focus is restored on a rebind.
            mEtPrice.setSelection(mEtPrice.getText().toString().length());
        } else {
            mEtPrice.clearFocus();
        }

        // 不能编辑
        if (!isEnable) {
            // Only ever disables the field. An enabled state is never set here, so this relies on
            // isEnable not changing during the fragment's life.
            mEtPrice.setEnabled(isEnable);
        }
    }

    private void commit() {
        // Does nothing when there is no data or either list is empty, so neither request is sent.
        if (mData == null || mData.rootServices == null
                || mData.servicesList == null) {
            return;
        }
        if (mData.rootServices.size() <= 0 || mData.servicesList.size() <= 0) {
            return;
        }

        if (isEditor) {
            //关闭服务
            closeServer();
        } else {
            //保存服务
            saveData();
        }
    }

    /**
     * Collects every checked service row, posts their ids to the delete endpoint, and on success
     * removes them locally and notifies listeners.
     */
    private void closeServer() {
        if (mAdapter == null) {
            return;
        }
        List<BaseBean> data = mAdapter.getData();
        if (data == null || data.size() <= 0) {
            return;
        }
        final List<ServiceList> list = new ArrayList<>();
        final List<ServicesList> delList = new ArrayList<>();

        for (BaseBean bean : data) {
            if (!(bean instanceof ServicesList)) {
                continue;
            }
            ServicesList bean1 = (ServicesList) bean;
            if (bean1.isChecked) {
                // Only the service id is sent. The bean itself is kept in delList so the same
                // objects can be removed from mData.
                ServiceList serviceList = new ServiceList(bean1.serviceId);
                list.add(serviceList);
                delList.add(bean1);
            }
        }

        // With nothing checked, the user is asked to check a service and no request is made.
        if (list.size() <= 0) {
            TSUtil.show("请勾选要关闭的服务");
            return;
        }
        ServerSaveDataParameter parameter = new ServerSaveDataParameter();
        parameter.serviceList = list;
        String baseUrl = Keys.getBaseUrl();
        String url = baseUrl + "/mapi/business/services/deleteServiceList.json";
        OkHttpPresenter.with(getAppActivity())
                .post(url, JsonMapUtils.getBaseMapData(parameter), new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object result) {
                        //刷新界面统计逻辑
                        removeData(delList);
                        // The removed beans are posted on the EventBus so that other subscribers
                        // can update their own counts.
                        EventBus.getDefault().post(delList);
                    }
                });
    }

    /**
     * Removes each bean from mData.servicesList, then rebuilds the whole list so that emptied root
     * services lose their header rows. The fragment itself is then posted on the EventBus.
     */
    private void removeData(List<ServicesList> list) {
        for (ServicesList bean : list) {
            mData.servicesList.remove(bean);
            setViewData();
        }
        EventBus.getDefault().post(this);
    }

    /**
     * Checks every service price, then sends them all in one save request. One bad price cancels
     * the whole save, so nothing is sent in part.
     */
    private void saveData() {
        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            TSUtil.show("暂无已开通服务，无法保存");
            return;
        }

        List<BaseBean> data = mAdapter.getData();
        final List<ServiceList> list = new ArrayList<>();

        for (BaseBean bean : data) {
            if (!(bean instanceof ServicesList)) {
                continue;
            }
            try {
                ServicesList bean1 = (ServicesList) bean;
                double ffPrice = Double.valueOf(bean1._price_);
                // A price of 0 or less, including a cleared field stored as "0", shows a toast and
                // stops the save.
                if (ffPrice <= 0) {
                    TSUtil.show("所有服务项，输入金额必须大于0");
                    return;
                }

                LG.e("ifLimitByReferencePrice==" + bean1.ifLimitByReferencePrice);

                // 判断价格范围
                if (bean1.ifLimitByReferencePrice == 1) {
                    // When the reference limit is on, the bounds are inclusive. With minPrice 50
                    // and maxPrice 200, 50 and 200 pass, while 30 shows the range message and
                    // stops the save.
                    if (ffPrice < bean1.minPrice || ffPrice > bean1.maxPrice) {
                        TSUtil.show("服务项目：" + bean1.serviceName + ",输入金额必须在" + bean1.minPrice + "到"
                                + bean1.maxPrice + "之间");
                        return;
                    }
                }


                // Price and id are both sent as strings.
                ServiceList serviceList = new ServiceList(bean1._price_ + "", bean1.serviceId + "");
                list.add(serviceList);
            } catch (Exception e) {
            }
        }

        ServerSaveDataParameter parameter = new ServerSaveDataParameter();
        parameter.serviceList = list;
        String baseUrl = Keys.getBaseUrl();
        String url = baseUrl + "/mapi/business/services/saveOrUpdate.json";
        OkHttpPresenter.with(getAppActivity())
                .post(url, JsonMapUtils.getBaseMapData(parameter), new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object result) {
                        TSUtil.show("保存成功");

                    }
                });


    }

    /**
     * Switches between price mode and close mode. notifyDataSetChanged rebinds every row so the
     * checkboxes pick up the new enabled state and drawable. The null checks allow a call before
     * initView.
     */
    public void setEditor() {
        isEditor = !isEditor;

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mBtnCommit != null) {
            if (isEditor) {
                mBtnCommit.setText("确认关闭");
            } else {
                mBtnCommit.setText("保存价格");
            }
        }
    }


    /**
     * Replaces the source data and rebuilds the rows. It must be called after initView, because
     * setViewData needs mRlEmpty.
     */
    public void setData(ServerEditorData mData) {
        this.mData = mData;
        setViewData();
    }

    // 二级删除3级
    public void deleteList(List<ServicesList> list) {
        if (mAdapter == null || list == null) {
            return;
        }
        for (ServicesList bean : list) {
            mAdapter.remove(bean);
        }
    }

    @Override
    public void initNet() {
    }
}
