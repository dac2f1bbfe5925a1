/*
 * Shows a pull-to-refresh list of earnings entries for the bill date passed in as "createTime",
 * one row per entry with avatar, nickname and total rebate. Tapping a row opens
 * BeneDetailListActivity with that date plus the row's userType and businessId. initNet starts an
 * automatic refresh, whose listener resets nextPage to "1" and calls fromNet. The response is cast
 * to BeneDetailBean in netRequestSuccessed, and netRequestFialed switches to the retry view.
 * nextPage and hasNextPage are the paging state shared by the listener and these handlers, with
 * "1" meaning the list is being rebuilt from scratch.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BeneDetailBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class BeneDetailActivity extends TitleActivity {

    private XListViewNew mListView;
    private QuickAdapter<BeneDetailBean.Item> mAdapter;
    private LoadingAndRetryManager mManager;
    /**
     * Kept as the string the server returns; the literal "1" is the only value the code treats
     * specially, to mean first page.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;

    private String createTime;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        // Sent with every request and passed on to the detail screen, so the whole flow works on
        // one bill date.
        createTime = getIntent().getStringExtra("createTime");
    }

    @Override
    protected String getSimpleTitle() {
        return "收益明细";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        // 1 设置适配器
        mAdapter = new QuickAdapter<BeneDetailBean.Item>(this, R.layout.item_bene_p, null) {

            @Override
            protected void convert(BaseAdapterHelper helper, final BeneDetailBean.Item item) {
                helper.setImageUrl(R.id.id_iv_icon, item.avatar, R.drawable.brand_def);
                helper.setText(R.id.id_iv_desc, item.nickName);
                // rebateFee must hold a numeric string, because Double.valueOf parses it before
                // formatting.
                helper.setText(R.id.id_iv_fenli, "总分利:" + StringUtils.format(Double.valueOf(item.rebateFee)));
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BeneDetailActivity.this, BeneDetailListActivity.class);
                        // The detail screen reads these three extras by the same keys in its
                        // initDatas.
                        intent.putExtra("createTime", createTime);
                        intent.putExtra("userType", item.userType);
                        intent.putExtra("businessId", item.businessId);
                        startActivity(intent);
                    }
                });
            }
        };
        //2 关闭上拉
        mListView.setPullLoadEnable(false);
        // Pull-up loading stays off until the first response turns it on from hasNextPage.
        mListView.setAdapter(mAdapter);
        //3 监听
        // 3 设置下拉和加载
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting before the request makes the success handler clear the old rows
                // instead of appending to them.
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
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_data_pic2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("没有收益明细的数据哦");
            }

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying goes through initNet, so it triggers a refresh and restarts
                        // from page one.
                        mManager.showLoading();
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
        // The server answer goes to netRequestSuccessed as a BeneDetailBean, or to
        // netRequestFialed on failure.
        ajson.businessRebatedetail(userId, nextPage, createTime);
    }

    @Override
    public void netRequestFialed() {
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        //显示内容
        mManager.showContent();
        BeneDetailBean bean = (BeneDetailBean) obj;

        //清空
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }
        BeneDetailBean.Data data = bean.data;

        //分页
        nextPage = data.nextPage;
        hasNextPage = data.hasNextPage;

        List<BeneDetailBean.Item> items = data.items;
        if (items != null && items.size() > 0) {
            mAdapter.addAll(items);
        } else {
            // This runs whenever the returned page has no items, including a null list.
            mManager.showEmpty();
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
        //显示是否下一页
        mListView.setPullLoadEnable(hasNextPage);
    }
}
