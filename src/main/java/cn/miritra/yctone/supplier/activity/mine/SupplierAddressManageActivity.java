/*
 * Lists the supplier's addresses and works in either a management mode or a selection mode,
 * depending on whether the intent's address-id extra is null. In management mode, tapping a row
 * opens SupplierAddressDetailActivity to edit it; in selection mode, the rows show checkboxes and
 * a tap changes the selected id. The title bar's confirm button then posts event 106 with the
 * selected item and closes the screen. The list is fetched in initNet, which also runs on
 * pull-to-refresh and when event 101 arrives from the detail screen after a change.
 */
package cn.miritra.yctone.supplier.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.comm.HFRecyclerView;
import cn.miritra.yctone.supplier.presenter.SupplierAddressPresenter;
import cn.miritra.yctone.supplier.view.SupplierButtonItem;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.route.bean.SupplierAddressBean;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SupplierAddressManageActivity extends AppActivity {

    /**
     * Unlike the detail screen, this key is always put into the intent, even when the id is null.
     * A null id means management mode; "" means selection mode with no address matching yet.
     */
    public static final String ADDRESS_ID = "addressId";
    private HFRecyclerView mRecyclerView;
    private XQuickAdapter<SupplierAddressBean> mAdapter;
    private AppRefreshLayout mRefreshLayout;
    // 选中的地址Id：不为空时为选择地址模式
    private String addressId;
    // 当前选中的地址
    private SupplierAddressBean mSelectedItem;

    public static void startActivity(Activity activity, String addressId) {
        Intent intent = new Intent(activity, SupplierAddressManageActivity.class);
        intent.putExtra(ADDRESS_ID, addressId);
        activity.startActivity(intent);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("地址管理");
        // Only selection mode gets the confirm button. It finishes the screen whether or not an
        // item was selected.
        if (addressId != null) {
            titleBar.setRightText("确定");
            titleBar.setRightTextClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSelectedItem != null)
                            EventBean.width(106, mSelectedItem).post();
                        finish();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_address;
    }

    @Override
    public void initData(Bundle bundle) {
        addressId = getIntent().getStringExtra(ADDRESS_ID);
    }

    @Override
    public void initView(View contentView) {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Load-more is turned off because initNet always fetches the whole list and replaces the
        // adapter's contents.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mRecyclerView.setAdapter(mAdapter = new XQuickAdapter<SupplierAddressBean>(
                getAppActivity(), R.layout.supplier_address_list) {
            @Override
            public void convert(QuickViewHolder holder, SupplierAddressBean item, int position) {
                CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_check);

                // In management mode the checkbox is GONE. In selection mode each bound row's
                // checked state is set again from addressId, so recycled holders do not keep a
                // stale check mark.
                if (addressId != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    if (addressId.equals(item.getAddressId())) {
                        mSelectedItem = item;
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_name, item.getUserName());
                holder.setText(R.id.tv_phone, item.getUserPhone());
                holder.setText(R.id.tv_address, item.getFullPath());

                // 默认地址（有它代表是默认地址、没它代表不是默认地址）
                boolean showDefault = item.isShowDefault();
                // The default label is hidden when isShowDefault() is false; its text is set only
                // when the label is shown.
                holder.setVisible(R.id.tv_send, showDefault);
                if (showDefault)
                    holder.setText(R.id.tv_send, item.getDefaultText());

                // 选中地址或前往详情
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // 选择地址模式：切换选中项
                            if (addressId != null) {
                                // Selection mode only changes addressId and calls notifyItemsData.
                                // The checkboxes and mSelectedItem follow the new id only when
                                // convert runs again for the rows.
                                addressId = item.getAddressId();
                                notifyItemsData();
                            } else {
                                SupplierAddressDetailActivity.startActivity(getAppActivity(), item.getAddressId());
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                // 编辑地址
                holder.setOnClickListener(R.id.iv_editor, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SupplierAddressDetailActivity.startActivity(getAppActivity(), item.getAddressId());
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        });

        SupplierButtonItem supplierButtonItem = new SupplierButtonItem(getAppActivity(), mRecyclerView);
        supplierButtonItem.setText("新建地址");
        // The "新建地址" button is added as a footer of the list, so it scrolls with the rows. It
        // opens the detail screen in add mode.
        mRecyclerView.addFooterView(supplierButtonItem.getContentView());
        supplierButtonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SupplierAddressDetailActivity.startActivity(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing runs the same full reload as the first load. onAfter ends the refresh
                // animation whether the request succeeds or fails.
                initNet();
            }
        });
    }

    @Subscribe
    public void onEvent(EventBean bean) {
        switch (bean.mEvent) {
            // 地址改变了
            case 101:
                // 需要重新请求网络
                initNet();
                break;
        }
    }

    // 获取 网络数据
    @Override
    public void initNet() {
        SupplierAddressPresenter.addressList(getAppActivity(), new DialogCallback<List<SupplierAddressBean>>(getAppActivity(), false) {
            @Override
            public void onSucceed(BaseResponseHead head, List<SupplierAddressBean> data) {
                if (isFinishing()) return;
                // replaceAll swaps out the whole list. In selection mode the next binding then
                // updates mSelectedItem from the new row objects.
                mAdapter.replaceAll(data);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The refresh layout is not touched once the activity is finishing, which can
                // happen if the request ends after the user has left the screen.
                if (isFinishing()) return;
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

}
