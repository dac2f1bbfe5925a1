/*
 * Lists the user's bank cards and lets them add one or, in select mode, pick one. initNet loads
 * the list from SupplierBankPresenter and runs again whenever an event with code 105 arrives. When
 * the screen is opened with isSelect true, tapping a card posts it as an event with code 104 and
 * closes the screen; otherwise rows take no taps. The add button opens SupplierAddBankCarActivity.
 */
package cn.miritra.yctone.supplier.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.SupplierBankBean;
import cn.miritra.yctone.supplier.presenter.SupplierBankPresenter;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 银行卡
 */
public class SupplierBankCardListActivity extends AppActivity {
    private XQuickAdapter<SupplierBankBean> mAdapter;

    /**
     * Entry point that records the select mode in the intent. A null caller is ignored without any
     * error.
     */
    public static void startActivity(Activity from, boolean isSelect) {
        if (from == null) return;
        Intent intent = new Intent(from, SupplierBankCardListActivity.class);
        intent.putExtra(IS_SELECT, isSelect);
        from.startActivity(intent);
    }

    private View mLLEmpty;
    private TextView mTvState;
    private RecyclerView mRecyclerView;
    /**
     * Intent key shared by startActivity and initData.
     */
    public final static String IS_SELECT = "isSelect";
    private boolean isSelect;

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("提现方式管理");
    }

    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_bank_car_list;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        // Defaults to false, so a launch without the extra gives a view-only list.
        isSelect = intent.getBooleanExtra(IS_SELECT, false);
    }

    @Override
    public void initView(View view) {
        mLLEmpty = findViewById(R.id.ll_empty);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // The state label stays hidden; only the empty view is toggled by the load result.
        mTvState.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new XQuickAdapter<SupplierBankBean>(getAppActivity(), R.layout.supplier_item_bank_car_list) {
            @Override
            public void convert(QuickViewHolder holder, final SupplierBankBean item, int position) {
                holder.setText(R.id.tv_no, item.getOriginalCardNumber());
                holder.setImageUrl(R.id.iv_bg, item.getBankBgUrl());
                // The listener is attached only in select mode, so row click behaviour is fixed
                // for the life of the screen.
                if (isSelect) {
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The chosen card is posted before finish, so subscribers receive
                                // it while this screen closes.
                                EventBean.width(104, item).post();
                                finish();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }

                        }
                    });
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.cl_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(SupplierAddBankCarActivity.class);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
    }

    /**
     * Runs on the first load and again for each code 105 event. The isFinishing check skips view
     * updates when the reply arrives after the screen has started closing. A non-empty list hides
     * the empty view and replaces all rows; a null or empty list shows the empty view.
     */
    @Override
    public void initNet() {
        SupplierBankPresenter.userBanks(getAppActivity(), new DialogCallback<List<SupplierBankBean>>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, List<SupplierBankBean> datas) {
                if (isFinishing()) return;
                if (datas != null && datas.size() > 0) {
                    mLLEmpty.setVisibility(View.GONE);
                    mAdapter.replaceAll(datas);
                } else {
                    mLLEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Subscribe
    public void onEvent(EventBean event) {
        int action = event.mEvent;
        if (action == 105) {
            initNet();
        }
    }
}
