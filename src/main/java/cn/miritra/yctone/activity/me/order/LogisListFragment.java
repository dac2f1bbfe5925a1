/*
 * Shows several delivery packages as a scrolling list, one row per package with its state,
 * courier, tracking number and a nested list of the goods shipped in it. The packages arrive as a
 * serialized ArrayList under the "list" argument set by newInstance and are read back in
 * initViews. Tapping a row or any of its goods calls addFmt on the host LogisticsListActivity with
 * that package, so the fragment must be hosted by that activity.
 */
package cn.miritra.yctone.activity.me.order;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.BaseFmt;
import cn.miritra.yctone.bean.good.LogisItem;
import cn.miritra.yctone.bean.good.OrderDeliverSplitsBean;

import java.util.ArrayList;

public class LogisListFragment extends BaseFmt {
    private XRecyclerView mListView;
    private RcyQuickAdapter<LogisItem> mAdapter;
    ArrayList<LogisItem> datas;

    /**
     * The "list" key must match the one read in initViews; the list must be Serializable to go
     * into the Bundle.
     */
    public static LogisListFragment newInstance(ArrayList<LogisItem> datas) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", datas);
        LogisListFragment fragment = new LogisListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_recycleview;
    }

    @Override
    public void initViews() {
        // getArguments only holds "list" when the fragment was built through newInstance.
        datas = (ArrayList<LogisItem>) getArguments().getSerializable("list");
        mListView = (XRecyclerView) mView.findViewById(R.id.xrecyce_view);
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RcyQuickAdapter<LogisItem>(datas, R.layout.item_logis_list, getContext()) {
            @Override
            public void convert(RcyBaseHolder helper, final LogisItem item, int position) {
                // Hide first, then show, because holders are reused: a recycled row from a package
                // with a total would otherwise keep its text. Only the first package gets totalNum
                // set by LogisticsListActivity, so with 3 packages only row 0 shows "共3个包裹".
                helper.setVisible(R.id.tv_total, false);
                if (item.totalNum > 0) {
                    helper.setVisible(R.id.tv_total, true);
                    helper.setText(R.id.tv_total, "共" + item.totalNum + "个包裹");
                }
                helper.setText(R.id.tv_logistics_state, item.resultStateStr);
                if (item.expressCompany != null) {
                    helper.setText(R.id.tv_logistics_company, item.expressCompany.expressName);
                    helper.setText(R.id.tv_logistics_phone, item.expressCompany.telphone);
                }
                helper.setText(R.id.tv_logistics_id, item.expressNo);
                // Marks the last goods entry so the inner adapter hides its divider (see the check
                // on v_line). Requires at least one entry in orderDeliverSplits.
                item.orderDeliverSplits.get(item.orderDeliverSplits.size() - 1).line = "line";

                // A new layout manager and adapter are attached on every bind, so a recycled row
                // always shows the current package's goods.
                RecyclerView lvGoods = helper.getView(R.id.ll_goods);
                lvGoods.setLayoutManager(new LinearLayoutManager(mAdapterContext));
                lvGoods.setAdapter(new RcyQuickAdapter<OrderDeliverSplitsBean>(item.orderDeliverSplits,
                        R.layout.item_logis_goods, mAdapterContext) {

                    @Override
                    public void convert(RcyBaseHolder helper, OrderDeliverSplitsBean child, int position) {
                        // The divider shows under every goods entry except the one marked "line".
                        helper.setVisible(R.id.v_line, !"line".equals(child.line));
                        helper.setText(R.id.tv_name, child.orderGoodName);
                        helper.setText(R.id.tv_desc, child.orderGoodAttrVal);
                        helper.setText(R.id.tv_num, "共" + child.deliverNum + "件商品");
                        // The gift badge appears only when isComplimentary is exactly "1".
                        helper.setVisible(R.id.iv_gift_logo, "1".equals(child.isComplimentary));
                        helper.setImageUrl(R.id.iv_icon, child.orderGoodThumb, R.drawable.transparent);
                        // The nested list takes the touch itself, so each goods row needs its own
                        // listener to open the same package detail as the outer row.
                        helper.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((LogisticsListActivity) getActivity()).addFmt(item);
                            }
                        });
                    }
                });

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LogisticsListActivity) getActivity()).addFmt(item);
                    }
                });
            }
        };
        mListView.setBackgroundColor(getResources().getColor(R.color.f3));
        mListView.setAdapter(mAdapter);
        // Refresh and load-more are off because the whole list is supplied at creation.
        mListView.setPullRefreshEnabled(false);
        mListView.setPullLoadEnable(false);
    }
}
