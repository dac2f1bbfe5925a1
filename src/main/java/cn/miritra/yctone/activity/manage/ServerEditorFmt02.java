/*
 * Shows service items grouped under their root-service headings, lets the user tick items and
 * enter prices, and submits the ticked ones to the server. The factory puts the data and the
 * isEnable flag into the arguments, initData reads them back, and initView then builds the list
 * through setViewData. setViewData flattens mData into mBeanData rows of three kinds, and the
 * QuickAdapter renders them. Rows write checkbox and price edits straight into their ServicesList
 * beans, and commit reads them from there. After a successful save the sent items are dropped from
 * mData, the list is rebuilt, and the fragment posts itself on EventBus.
 */
package cn.miritra.yctone.activity.manage;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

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
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServerEditorFmt02 extends AppFragment {
    public static final String IS_ENABLE = "isEnable";
    public static final String SERVER_EDITOR_DATA = "ServerEditorData";

    /**
     * Stores the data and flag in the arguments Bundle so initData can read them back;
     * putSerializable requires ServerEditorData to be Serializable.
     */
    public static ServerEditorFmt02 getServerEditorFmt(ServerEditorData mData,
                                                       boolean isEnable) {
        ServerEditorFmt02 fmt = new ServerEditorFmt02();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SERVER_EDITOR_DATA, mData);
        bundle.putBoolean(IS_ENABLE, isEnable);
        fmt.setArguments(bundle);
        return fmt;
    }

    private ServerEditorData mData;
    private boolean isEnable;
    private ListView mListView;

    private View mRlEmpty;
    private TextView mTvEmpty;
    private Button mBtnCommit;

    @Override
    public Object getContentLayout() {
        return R.layout.fmt_server_editor;
    }


    @Override
    public void initData(Bundle bundle) {
        // Relies on the fragment having been made by getServerEditorFmt; otherwise getArguments()
        // returns null and this line throws.
        mData = (ServerEditorData) getArguments().getSerializable(SERVER_EDITOR_DATA);
        isEnable = getArguments().getBoolean(IS_ENABLE);
    }

    @Override
    public void initView(View v) {
        mListView = (ListView) findViewById(R.id.x_list_view);
        mBtnCommit = (Button) findViewById(R.id.m_btn_commit);
        mBtnCommit.setText("开通");

        mRlEmpty = findViewById(R.id.m_rl_empty);
        mTvEmpty = (TextView) findViewById(R.id.m_tv_empty);
        mTvEmpty.setText("暂无未开通服务");
        // Runs only after the views above are found, because setViewData writes to mRlEmpty and
        // mListView.
        setViewData();

        //手动开通提交
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }


    private List<BaseBean> mBeanData = new ArrayList<>();
    private QuickAdapter<BaseBean> mAdapter;

    /**
     * Rebuilds the flat row list: for each root service with at least one item, a divider (type
     * 1), a heading (type 2), then its items (type 3). For two root services, the first with 2
     * items and the second with none, this gives 4 rows: divider, heading, item, item.
     */
    private void setViewData() {
        // The empty view starts visible and is hidden only once at least one row has been
        // produced.
        mRlEmpty.setVisibility(View.VISIBLE);
        mBeanData.clear();

        // After the first build the same adapter is kept and refilled with addAll instead of being
        // recreated.
        if (mAdapter != null)
            mAdapter.clear();



        if (mData != null && mData.rootServices != null && mData.servicesList != null) {
            // If either list is empty nothing is added, so the cleared adapter stays empty and the
            // empty view remains shown.
            if (mData.rootServices.size() > 0 && mData.servicesList.size() > 0) {
                for (RootService servicesBean : mData.rootServices) {

                    List<ServicesList> list = mData.getServicesList(servicesBean.serviceId, isEnable);
                    if (list.size() <= 0) {
                        continue;
                    }
                    // 每个服务分类之前添加一条分隔线
                    mBeanData.add(new BaseBean(1));

                    //添加中间标题
                    ServicesVo servicesServicesVo = new ServicesVo();
                    servicesServicesVo.title = servicesBean.serviceName;
                    servicesServicesVo.type = 2;
                    mBeanData.add(servicesServicesVo);

                    for (ServicesList serviceItem : list) {
                        //未开通
                        serviceItem.type = 3;
                        mBeanData.add(serviceItem);
                    }

                }

                // 数据列表
                if (mBeanData != null && mBeanData.size() > 0) {
                    mRlEmpty.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.addAll(mBeanData);
                    } else {

                        // Maps type 1 to the divider, 2 to the heading and 3 to the service row;
                        // any other type falls back to item_empty.
                        BaseBeanSupport support = new BaseBeanSupport() {
                            @Override
                            public int getViewTypeCount() {
                                return 3;
                            }

                            @Override
                            public int getLayoutId(int position, BaseBean bean) {
                                switch (bean.type) {
                                    case 1:
                                        return R.layout.item_line_big;
                                    case 2:
                                        return R.layout.item_server_editor_02;
                                    case 3:// 未开通服务
                                        return R.layout.item_server_editor_03;
                                }
                                return R.layout.item_empty;
                            }
                        };

                        mAdapter = new QuickAdapter<BaseBean>(getActivity(), mBeanData, support) {
                            @Override
                            public void convert(BaseAdapterHelper helper, BaseBean bean) {
                                // Type 1 divider rows need no binding, so they have no case.
                                switch (bean.type) {
                                    case 2:
                                        if (bean instanceof ServicesVo) {
                                            ServicesVo servicesServicesVo = (ServicesVo) bean;
                                            helper.setText(R.id.m_tv_server_name, servicesServicesVo.title);
                                        }
                                        break;
                                    case 3:// 未开通服务
                                        setThreeData(helper, bean);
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

    private void commit() {
        // Each guard shows the same toast and returns before anything is sent.
        if (mData == null) {
            TSUtil.show("暂无未开通服务，无法开通");
            return;
        }

        if (mData == null || mData.rootServices == null || mData.servicesList == null) {
            TSUtil.show("暂无未开通服务，无法开通");
            return;
        }


        if (mData.rootServices.size() <= 0 || mData.servicesList.size() <= 0) {
            TSUtil.show("暂无未开通服务，无法开通");
            return;
        }

        if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
            TSUtil.show("暂无未开通服务，无法开通");
            return;
        }

        // Reads the rows currently in the adapter; only ServicesList rows are considered, so
        // dividers and headings are skipped.
        @SuppressWarnings("unchecked")
        List<BaseBean> mListData = mAdapter.getData();
        // 提交的数据
        final List<ServiceList> servicesList = new ArrayList<ServiceList>();
        // 被删除的数据
        final List<ServicesList> removeList = new ArrayList<ServicesList>();

        for (BaseBean baseBean : mListData) {
            if (baseBean instanceof ServicesList) {

                try {
                    ServicesList servicesBean = (ServicesList) baseBean;
                    if (servicesBean.isChecked) {
                        // A null or non-numeric price throws here, and the catch below skips that
                        // item without a message.
                        double price = Double.valueOf(servicesBean._price_);
                        // The first ticked item with a bad price stops the whole commit, so
                        // nothing is sent even if other items are valid.
                        if (price <= 0) {
                            TSUtil.show("需开通的服务项，输入金额必须大于0");
                            return;
                        }
                        LG.e("ifLimitByReferencePrice==" + servicesBean.ifLimitByReferencePrice);
                        // 如果有限制金额
                        if (servicesBean.ifLimitByReferencePrice == 1
                                && (price < servicesBean.minPrice || price > servicesBean.maxPrice)) {
                            TSUtil.show("服务项目：" + servicesBean.serviceName + ",输入金额必须在" + servicesBean.minPrice + "到"
                                    + servicesBean.maxPrice + "之间");
                            return;
                        }
                        // 提交服务
                        servicesList.add(new ServiceList("" + servicesBean._price_, "" + servicesBean.serviceId));
                        // 1.删除移动
                        removeList.add(servicesBean);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Reached when nothing was ticked, or when every ticked item was skipped by the catch.
        if (servicesList.size() <= 0) {
            TSUtil.show("请勾选要开通的服务项，并输入价格");
            return;
        }

        ServerSaveDataParameter parameter = new ServerSaveDataParameter();
        parameter.serviceList = servicesList;
        String url = Keys.getBaseUrl() + "/mapi/business/services/saveOrUpdate.json";

        // Only success is handled here; removeList is captured so the sent items can be removed
        // once the server accepts them.
        OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getBaseMapData(parameter),
                new DialogCallback<Object>(getAppActivity()) {
                    @Override
                    public void onSucceed(BaseResponseHead head, Object result) {
                        TSUtil.show("开通成功");
                        removeData(removeList);
                    }
                });
    }

    // 1.去除移动
    private void removeData(List<ServicesList> removeList) {
        // Removal depends on ServicesList equality in List.remove. The list is rebuilt once for
        // each removed item.
        for (ServicesList servicesItem : removeList) {
            mData.servicesList.remove(servicesItem);
            setViewData();
        }
        // Posts the fragment itself as the event, so subscribers for this type can react to the
        // change.
        EventBus.getDefault().post(this);
    }


    /**
     * 设置开通服务
     */
    private void setThreeData(BaseAdapterHelper helper, BaseBean baseBean) {
        // Binds one service row. Recycled views keep the listeners of earlier rows, so every
        // listener is replaced on each bind.
        if (baseBean instanceof ServicesList) {
            final ServicesList servicesBean = (ServicesList) baseBean;

            CheckBox view = (CheckBox) helper.getView(R.id.m_cb_server);
            view.setText(servicesBean.serviceName);

            // The new listener is set before setChecked, so setChecked fires it for this bean and
            // not the previous row's bean on a recycled view.
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    servicesBean.isChecked = isChecked;
                }
            });

            view.setChecked(servicesBean.isChecked);

            final ExtendedEditText mEtPrice = (ExtendedEditText) helper.getView(R.id.m_et_price);

            // Applies the project's input filter and caps the field at 7 characters.
            mEtPrice.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter(), new InputFilter.LengthFilter(7)});
            // Drops watchers left by a recycled row, so the setText below cannot write into
            // another bean's price.
            mEtPrice.clearTextChangedListeners();


            try {
                // Only a positive price is shown; a price of "0" gives an empty field.
                if (Double.valueOf(servicesBean._price_) > 0) {
                    setText(mEtPrice, servicesBean._price_);
                } else {
                    mEtPrice.setText("");
                }
            } catch (Exception e) {
            }

            // The watcher exists only while the field has focus, so text set during binding never
            // reaches the bean; focus loss removes it again.
            mEtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mEtPrice.clearTextChangedListeners();
                    servicesBean.isFoucus = hasFocus;
                    if (!hasFocus) {
                        return;
                    }
                    mEtPrice.addTextChangedListener(new TextWatcherAdapter() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            super.onTextChanged(s, start, before, count);
                            String str = s.toString();
                            if (!BaseStringUtils.isEmpty(str)) {
                                try {
                                    servicesBean._price_ = s.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An emptied field stores "0", which commit then rejects if the
                                // item is ticked.
                                servicesBean._price_ = "0";
                            }

                        }
                    });
                }
            });

            // isFoucus restores focus to the field the user was editing after the list rebinds,
            // with the cursor placed at the end.
            if (servicesBean.isFoucus) {
                mEtPrice.requestFocus();
                //让光标到最后
                mEtPrice.setSelection(mEtPrice.getText().toString().length());
            } else {
                mEtPrice.clearFocus();
            }
        }
    }

    // 2.数据更新
    public void setData(ServerEditorData mData) {
        this.mData = mData;
        setViewData();
    }
}
