/*
 * Lists service orders for one filter type in a pull-to-refresh list with paging. The filter comes
 * from the arguments set by getInstance. The first load uses a PagerCallback tied to the loading
 * layout, and refresh and load-more use a DialogCallback. The page field carries the server's next
 * page between requests. netRequestSuccess clears the rows when page was "1", appends new items,
 * enables load-more from hasNextPage, and shows the empty view when no rows remain. Tapping a row
 * opens ServerOrderDetailActivity with the order's sorderId.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ServerOrderDetailActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.bean.BespeakData;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.More;
import cn.miritra.yctone.bean.SorderService;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.xlistview.XListViewNew;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MineOrdersFragment extends AppFragment {

    private List<BespeakItem> mData = new ArrayList<>();

    private XListViewNew mListView;
    private QuickAdapter<BespeakItem> mAdapter;
    /**
     * The page to request next, kept as a string. "1" means start over, and after each response it
     * holds the server's nextPage.
     */
    private String page = "1";
    private String filterType;
    private boolean hasNextPage = true;

    public static final String FILTER_TYPE = "filterType";

    public static MineOrdersFragment getInstance(String filterType) {
        MineOrdersFragment fragment = new MineOrdersFragment();
        Bundle extras = new Bundle();
        extras.putString(FILTER_TYPE, filterType);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.main_top_1_listview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs the arguments set by getInstance; a fragment built any other way has null
        // arguments, and this line throws.
        filterType = getArguments().getString(FILTER_TYPE);
    }

    @Override
    public void initView(View fragment) {
        findViewById(R.id.top_sliding_weight).setVisibility(View.GONE);

        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BespeakItem>(getContext(), R.layout.item_fmt_mine_orders1_mdf, mData) {

            @Override
            public void convert(BaseAdapterHelper helper, final BespeakItem item) {
                helper.setText(R.id.m_tv_orderno, item.orderNumber);
                helper.setText(R.id.m_tv_status, item.status);
                helper.setText(R.id.m_tv_orderno, item.orderNumber);
                // createTime is formatted to the minute with the pattern shown.
                helper.setText(R.id.m_tv_time, BaseStringUtils.getTime(item.createTime, "yyyy-MM-dd HH:mm"));

                List<SorderService> sorderServices = item.sorderServices;
                // Only the first service's name is shown in the row.
                if (sorderServices != null && sorderServices.size() > 0) {
                    SorderService sorderService = sorderServices.get(0);
                    helper.setText(R.id.m_tv_server_name, sorderService.serviceName);
                }

                // serveFee is converted to a Double, formatted, and shown after a ¥ sign.
                helper.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(item.serveFee)));

                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(getActivity(), ServerOrderDetailActivity.class);
                            intent.putExtra("sorderId", item.sorderId);
                            startActivity(intent);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };

        // Load-more stays off until a response reports that another page exists.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to "1" makes netRequestSuccess clear the old rows before adding the
                // first page again.
                page = "1";
                fromNet(false);
            }

            @Override
            public void onLoadMore() {
                // Requests the page value left by the previous response, which is its nextPage.
                fromNet(false);
            }
        });
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        ImageView iv = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
        iv.setImageResource(R.drawable.null_order_pic2x);
        TextView tv_content = (TextView) emptyView.findViewById(R.id.tv_content);
        tv_content.setText("您还没有订单哦");
    }

    @Override
    public void initNet() {
        fromNet(true);
    }

    private void fromNet(boolean dialog) {
        // dialog is true only when called from initNet, so only the first load uses the loading
        // layout.
        sOrderListByTime(page, filterType, dialog);
    }

    public void sOrderListByTime(String page, String filterType, boolean dialog) {
        String url = Keys.getBaseUrl() + "/mapi/sorder/listByTime.json";
        More more = More.crate();
        more.page = page;
        // Each request asks for 20 orders.
        more.limit = "20";
        more.filterType = filterType;
        // The first load reports progress through mLoadingLayout, while later loads use a dialog.
        // Both callbacks stop the list's refresh and load-more indicators in onAfter.
        if (dialog) {
            PagerCallback<BespeakData> back = new PagerCallback<BespeakData>(mLoadingLayout) {
                @Override
                public void onSucceed(BaseResponseHead head, BespeakData datas) {
                    netRequestSuccess(datas);
                }

                @Override
                public void onAfter() {
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                }
            };
            OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getBaseMapData(more), back);
            return;
        }
        DialogCallback<BespeakData> back = new DialogCallback<BespeakData>(getAppActivity()) {
            @Override
            public void onSucceed(BaseResponseHead head, BespeakData datas) {
                netRequestSuccess(datas);
            }

            @Override
            public void onAfter() {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        };
        OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getBaseMapData(more), back);
    }

    public void netRequestSuccess(BespeakData mBespeakData) {
        // Checked before page is overwritten. For example, after a refresh page is "1", so the
        // rows are cleared, and then page becomes the server's nextPage, such as "2".
        if ("1".equals(page)) {
            mAdapter.clear();
        }
        page = mBespeakData.nextPage;
        hasNextPage = mBespeakData.hasNextPage;
        List<BespeakItem> items = mBespeakData.items;
        if (items != null && items.size() > 0) {
            mAdapter.addAll(items);
        }
        mListView.setPullLoadEnable(hasNextPage);
        // The content is shown first, then swapped for the empty view if the adapter has no rows,
        // which covers an empty first page.
        showContent();
        if (mAdapter.getData().size() <= 0) {
            showEmpty();
        }
    }

    /**
     * Any non-null event of this type calls fromNet(false) with the current page value, without
     * resetting it to "1".
     */
    @Subscribe
    public void onEventMainThread(ServerOrderDetailActivity type) {
        if (type != null) fromNet(false);
    }
}
