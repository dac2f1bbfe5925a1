/*
 * Shows the tracking detail of one package in a fixed list. newInstance puts a RsLogisticsItemBean
 * into the fragment arguments. initView reads it back and wires the RecyclerView to a
 * GoodsOrderLogisticsAdapter. initNet then fills that adapter with the package and its tracking
 * entries, each tagged with a type number. initNet uses both mItem and mAdapter, so it relies on
 * initView having run first.
 */
package cn.miritra.yctone.activity.me.sale;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsDetailsItemBean;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsItemBean;
import cn.miritra.yctone.activity.me.sale.utils.GoodsOrderLogisticsAdapter;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;

import java.util.ArrayList;

public class LogisticsActivityDetFragment extends AppFragment {
    /**
     * Bundle key that newInstance writes and initView reads; both sides must use the same value.
     */
    public static String LogisticsActivityDetFragment = "item";
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;

    public static LogisticsActivityDetFragment newInstance(RsLogisticsItemBean item) {
        LogisticsActivityDetFragment fmt = new LogisticsActivityDetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LogisticsActivityDetFragment, item);
        fmt.setArguments(bundle);
        return fmt;
    }

    private RsLogisticsItemBean mItem;

    @Override
    public Object getContentLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void initView(View view) {
        // Only a fragment built through newInstance has arguments here; otherwise getArguments
        // returns null and this line throws.
        mItem = (RsLogisticsItemBean) getArguments().getSerializable(LogisticsActivityDetFragment);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        // The shared layout has a refresh container, but this list is built once from the
        // argument, so both pull gestures are turned off.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new GoodsOrderLogisticsAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);

    }

    private GoodsOrderLogisticsAdapter mAdapter;

    // the type values select the adapter's view types
    @Override
    public void initNet() {
        // The package itself always comes first as the type 1 row.
        mItem.type = 1;
        mAdapter.add(mItem);

        ArrayList<RsLogisticsDetailsItemBean> logisticsDetails = mItem.logisticsDetails;
        if (logisticsDetails == null || logisticsDetails.size() == 0) {
            // With no tracking entries the list is just the package row plus one type 2 row, and
            // no address row is added.
            mAdapter.add(new BaseBean(2));
            return;
        }

        mAdapter.add(new BaseBean(3, mItem.receiverAddress));

        for (int i = 0; i < mItem.logisticsDetails.size(); i++) {
            RsLogisticsDetailsItemBean bean = mItem.logisticsDetails.get(i);
            // First entry gets 4, last gets 6, others 5. Three entries give 4, 5, 6 and two give
            // 4, 6. A single entry stays 4 because the i == 0 test is checked first.
            bean.type = 5;
            if (i == 0) {
                bean.type = 4;
            } else if (i == mItem.logisticsDetails.size() - 1) {
                bean.type = 6;
            }
            mAdapter.add(bean);
        }

    }
}
