/*
 * Lists every package of a shipment as cards, from a list of RsLogisticsItemBean passed in the
 * arguments under the key "list". Each card shows the package count (on the first card only), the
 * express company and number, the state text, the newest tracking line, how many kinds of goods it
 * holds, and a horizontal strip of goods thumbnails. Tapping a card or any of its thumbnails
 * passes that package to addFmt on the hosting activity. That call casts the host to
 * LogisticsActivity, so the fragment must live inside that activity. Refresh and load more are
 * turned off, so the list does not change after it is built.
 */
package cn.miritra.yctone.activity.me.sale;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.bean.OrderDeliverSplitsBean;
import cn.miritra.yctone.activity.goods.detail.bean.ExpressCompanyBean;
import cn.miritra.yctone.activity.me.order.bean.RsLogisticsItemBean;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;

import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivityListFragment extends AppFragment {

    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    /**
     * The deserialized argument list; the card adapter is built directly on it.
     */
    private ArrayList<RsLogisticsItemBean> datas;

    public static LogisticsActivityListFragment newInstance(ArrayList<RsLogisticsItemBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", list);
        LogisticsActivityListFragment fragment = new LogisticsActivityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    private RcyQuickAdapter<RsLogisticsItemBean> mAdapter;

    @Override
    public void initView(View view) {
        // Unchecked cast of the serialized argument; the value is null unless the fragment was
        // made with newInstance.
        datas = (ArrayList<RsLogisticsItemBean>) getArguments().getSerializable("list");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        mAdapter = new RcyQuickAdapter<RsLogisticsItemBean>(datas, R.layout.item_logis_list_v1, getAppActivity()) {
            @Override
            public void convert(RcyBaseHolder holder, final RsLogisticsItemBean item, int position) {
                // Holders are recycled, so visibility is set on every bind. Without this, a reused
                // first-row holder would keep the total showing on a later card.
                holder.setVisible(R.id.tv_total, position == 0);
                if (position == 0) {
                    // The total is taken from the first item's totalNum, not from the list size.
                    // For totalNum 3 the text reads 共计3个包裹, with the 3 in bold and the primary
                    // colour.
                    SpannableStringBuilder ssb = new SpannableStringBuilder("共计");
                    SpannableString totalNum = new SpannableString(
                            "" + item.totalNum);
                    // Both spans cover only the number, from 0 to its length, so the surrounding
                    // text keeps the plain style.
                    totalNum.setSpan(new StyleSpan(Typeface.BOLD), 0, totalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalNum.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, totalNum.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(totalNum);
                    ssb.append("个包裹");
                    TextView tv_total = (TextView) holder.getView(R.id.tv_total);
                    tv_total.setText(ssb);
                }

                // Shown as company name, a colon, then the number when a company is set. Without a
                // company only the number is shown.
                StringBuffer sbExpressCompany = new StringBuffer();
                ExpressCompanyBean expressCompany = item.expressCompany;
                if (expressCompany != null) {
                    sbExpressCompany.append(expressCompany.expressName);
                    sbExpressCompany.append(":");
                }
                sbExpressCompany.append(item.expressNo);
                TextView tv_expressNum = (TextView) holder.getView(R.id.tv_expressNum);
                tv_expressNum.setText(sbExpressCompany);

                holder.setText(R.id.tv_logistics_state, item.resultStateStr);
                // The placeholder is written first, so a recycled holder never keeps the previous
                // card's tracking line. It is then replaced by the context of entry 0 when there
                // is one.
                holder.setText(R.id.tv_logis_detail, "暂无物流详情");
                if (item.logisticsDetails != null && item.logisticsDetails.size() > 0) {
                    holder.setText(R.id.tv_logis_detail, item.logisticsDetails.get(0).context);
                }
                StringBuilder builder = new StringBuilder();
                List<OrderDeliverSplitsBean> list = item.orderDeliverSplits;
                // The count is the number of split entries, or 0 when the list is null or empty.
                // For example, two splits give 2种商品.
                String holderStr = list == null || list.size() == 0 ? "0" : item.orderDeliverSplits.size() + "";
                holder.setText(R.id.tv_goods_num, builder.append(holderStr).append("种商品").toString());

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
                // A fresh layout manager and inner adapter are made on every bind, so the strip
                // always shows the current card's splits.
                recyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity(), LinearLayoutManager.HORIZONTAL, false));

                RcyQuickAdapter<OrderDeliverSplitsBean> adapter = new RcyQuickAdapter<OrderDeliverSplitsBean>(item.orderDeliverSplits, R.layout.item_logis_list_item, getAppActivity()) {
                    @Override
                    public void convert(RcyBaseHolder holder, final OrderDeliverSplitsBean bean, int position) {
                        // Each thumbnail is 70 dp square with a 10 dp left gap. The first one gets
                        // 15 dp instead; the margin is reset on every bind, so recycled views do
                        // not keep it.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(70), BaseUIUtils.dip2px(70));
                        params.leftMargin = BaseUIUtils.dip2px(10);

                        if (position == 0) {
                            params.leftMargin = BaseUIUtils.dip2px(15);
                        }
                        holder.getView().setLayoutParams(params);
                        holder.setImageUrl(R.id.iv_goods_img, bean.orderGoodThumb);
                        holder.setVisible(R.id.tv_goods_num, true);
                        // The quantity shipped in this split, followed by 件.
                        holder.setText(R.id.tv_goods_num, bean.deliverNum + "件");
                        // A thumbnail tap opens the same package as a tap on its card: item is the
                        // outer card's bean, not this split.
                        holder.getView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转
                                ((LogisticsActivity) getAppActivity()).addFmt(item);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapter);

                // Card tap hands this package to the activity; the cast fails if the host is any
                // other activity.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转
                        ((LogisticsActivity) getAppActivity()).addFmt(item);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }
}
