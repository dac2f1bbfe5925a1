/*
 * Lists one user's cumulative order entries in a pull-to-refresh XListViewNew, using the userId
 * and type from the starting intent. initNet only starts the list's auto-refresh. The request
 * itself is sent by fromNet, which the list listener calls with nextPage reset to "1" on refresh,
 * or with the server's token on load-more. netRequestSuccessed clears the adapter for page "1",
 * appends the items and turns load-more on while more pages exist. fromNet and the failure
 * callback both use the LoadingAndRetryManager created in setViewDatas.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.Teamdetail;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class CumulativeDetailsAct extends TitleActivity {

    private XListViewNew mListView;
    private QuickAdapter<Teamdetail.Items> mAdapter;
    private List<Teamdetail.Items> mDatas;


    private String nextPage = "1";
    /**
     * Starts true, so load-more is on when setViewDatas runs, before any reply; each reply then
     * overwrites it.
     */
    private boolean hasNextPage = true;
    private String userId;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.item_xlistview;
    }

    @Override
    protected void initDatas() {
        userId = getIntent().getStringExtra("userId");
        type = getIntent().getStringExtra("type");
        mDatas = new ArrayList<>();
    }

    @Override
    protected String getSimpleTitle() {
        return "累计详情";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<Teamdetail.Items>(this, R.layout.item_cumulative_detail, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, Teamdetail.Items item) {
                helper.setImageUrl(R.id.m_iv_icon, item.image, R.drawable.df01);
                helper.setText(R.id.m_tv_title, item.name);
                // The price goes through Double.valueOf before formatting, so a null or
                // non-numeric price throws while the row binds.
                helper.setText(R.id.m_tv_price, "¥" + StringUtils.format(Double.valueOf(item.price)));
                helper.setText(R.id.m_tv_time, StringUtils.getMiniTime(item.time));
                helper.setText(R.id.m_tv_status, item.status);
                // Only the first spec is shown, and with no specs the text keeps the unknown-spec
                // default. For example, a first spec with key "size", value "L" and number 2 gives
                // "size:L    数量:2".
                String text = "规格:未知    数量:" + item.number;
                List<Teamdetail.Specs> specs = item.specs;
                if (specs != null && specs.size() > 0) {
                    Teamdetail.Specs tp = specs.get(0);
                    text = tp.key + ":" + tp.value + "    数量:" + item.number;
                }
                helper.setText(R.id.m_tv_attr, text);

            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewDatas() {
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(hasNextPage);
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("您还没有累积详情哦");
            }

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry takes initNet, the same auto-refresh path as the first load,
                        // rather than calling fromNet directly.
                        initNet();
                    }
                });
            }
        });

    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging so that the page-"1" reply clears the old rows.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });
    }

    @Override
    public void initNet() {
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    private LoadingAndRetryManager mManager;

    private void fromNet() {
        // Hides any empty or retry view left from an earlier reply before sending.
        mManager.showContent();
        ajson.teamdetail(nextPage, userId, type);
    }

    @Override
    public void netRequestFialed() {
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        Teamdetail bean = (Teamdetail) obj;
        // The clear test must run before nextPage takes the server's token, because it reads the
        // page that was just requested.
        if ("1".equals(nextPage)) mAdapter.clear();
        nextPage = bean.data.nextPage;
        hasNextPage = bean.data.hasNextPage;
        List<Teamdetail.Items> items = bean.data.items;
        // An empty or missing list shows the empty view, and the adapter is already cleared if
        // this was page "1".
        if (items == null || items.size() <= 0) {
            mManager.showEmpty();
        } else {
            mAdapter.addAll(items);
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(hasNextPage);
    }

}
