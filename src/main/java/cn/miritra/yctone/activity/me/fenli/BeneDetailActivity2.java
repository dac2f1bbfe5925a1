/*
 * Lists bill earnings for one month, either of one type selected by an id mark or, without one,
 * split into rebate or service earnings by an int type. Callers pass the month, type, title and id
 * mark as extras under the public static keys. getSimpleTitle reads those extras into fields and
 * also builds the title, so they are only available after that call. Refresh and retry both lead
 * to fromNet, and the response arrives in netRequestSuccessed as a Billdate. Paging state and the
 * list view behave the same way as in the other earnings screens.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.Billdate;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class BeneDetailActivity2 extends TitleActivity {

    /**
     * Public extra keys; a caller must use these exact strings for the values to be found.
     */
    public static String BeneDetailActivity2_month = "BeneDetailActivity2_month";
    public static String BeneDetailActivity2_type = "BeneDetailActivity2_type";
    public static String BeneDetailActivity2_title = "BeneDetailActivity2_title";
    public static String BeneDetailActivity2_idMark = "BeneDetailActivity2_idMark";
    private XListViewNew mListView;
    private QuickAdapter<Billdate.Itmes> mAdapter;
    private LoadingAndRetryManager mManager;
    /**
     * 0 selects rebate earnings, and any other value selects service earnings; this is only used
     * when idMark is empty.
     */
    private int position = 0;
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private String month;
    private String title;
    private String idMark;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected String getSimpleTitle() {
        // 0 分利(rebate)，其他 服务(service)
        position = getIntent().getIntExtra(BeneDetailActivity2_type, 0);
        // 账单日期
        month = getIntent().getStringExtra(BeneDetailActivity2_month);

        title = getIntent().getStringExtra(BeneDetailActivity2_title);
        idMark = getIntent().getStringExtra(BeneDetailActivity2_idMark);
        // For example, a title of "A" gives "A分利", and a null or empty title falls back to "收益明细".
        return StringUtils.isEmpty(title) ? "收益明细" : title + "分利";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        // 1 设置适配器
        mAdapter = new QuickAdapter<Billdate.Itmes>(this, R.layout.item_bene_p2, null) {

            @Override
            protected void convert(BaseAdapterHelper helper, Billdate.Itmes item) {
                helper.setText(R.id.tv_name, "" + item.name);
                // item.amount goes to StringUtils.format without parsing, unlike the rebate
                // screens, which parse a string first.
                helper.setText(R.id.tv_name1, "¥" + StringUtils.format(item.amount));
                helper.setText(R.id.tv_name3, "" + item.date);
                helper.setText(R.id.tv_name4, "" + item.status);
            }
        };

        //2 关闭上拉
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        //3 监听
        // 3 设置下拉和加载
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to "1" makes the success handler clear the list before adding the new
                // rows.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });
        // 4 设置多状态  --------------------------------------
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无账单收益");
            }

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManager.showLoading();
                        // Retry goes through initNet and the automatic refresh, so it reloads from
                        // page one.
                        initNet();
                    }
                });

            }
        });
        mManager.showContent();

    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        // 5  请求服务器-------------------------
        mListView.autoRefresh(UIUtils.dip2px(50));

    }

    private void fromNet() {
        // A non-empty idMark takes priority, and the request is then always of type "rebate"
        // whatever position holds. Neither request sends nextPage; only the clear check in
        // netRequestSuccessed reads it.
        if (!StringUtils.isEmpty(idMark)) {
            LG.e("billdate======================" + month);
            ajson.billtype(month, "rebate", idMark + "");
        } else {
            LG.e("billdate======================" + month);
            // For example, position 0 sends "rebate" and position 2 sends "service".
            ajson.billdate(month, position == 0 ? "rebate" : "service");
        }
    }

    @Override
    public void netRequestFialed() {
        // The retry view's button was wired in setRetryEvent above, so the user can reload from
        // here.
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        //显示内容
        mManager.showContent();
        Billdate bean = (Billdate) obj;

        Billdate.Data data = bean.data;

        //清空
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }

        //分页
        nextPage = data.nextPage;
        hasNextPage = data.hasNextPage;

        List<Billdate.Itmes> items = data.items;
        if (items != null && items.size() > 0) {
            mAdapter.addAll(items);
        } else {
            // An empty or null items list shows the empty view, whose text is set in
            // setEmptyEvent.
            mManager.showEmpty();
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
        //显示是否下一页
        mListView.setPullLoadEnable(hasNextPage);
    }
}
