/*
 * Shows the orders behind one earnings entry, chosen by the businessId, userType and createTime
 * extras that BeneDetailActivity sends. A header row, inflated from the same layout as that
 * screen's list rows, shows the person's avatar, nickname and total rebate. The list below it
 * shows each order's goods, payment type, rebate and a refund mark. The views are built in
 * setViewDatas rather than initViews, so they must exist before initNet starts the automatic
 * refresh. fromNet requests orders page by page, and netRequestSuccessed fills the header on page
 * one and appends rows after.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BeneDetailListBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class BeneDetailListActivity extends TitleActivity {

    /**
     * Filled from the intent in initDatas and sent unchanged with every page request.
     */
    private String businessId, userType, createTime;

    private XListViewNew mListView;
    private QuickAdapter<BeneDetailListBean.Item> mAdapter;
    private LoadingAndRetryManager mManager;
    private ImageView mIvIcon;
    /**
     * References into the header view, kept so netRequestSuccessed can fill them after the first
     * page arrives.
     */
    private TextView mTvNickName, mTvFenli;

    /**
     * Same paging convention as the other earnings lists: "1" marks a fresh load, and later values
     * come from the server.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        businessId = getIntent().getStringExtra("businessId");
        userType = getIntent().getStringExtra("userType");
        createTime = getIntent().getStringExtra("createTime");
    }

    @Override
    protected String getSimpleTitle() {
        return "明细列表";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setViewDatas() {
        // List setup lives here rather than in initViews; initViews is empty.
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);

        mAdapter = new QuickAdapter<BeneDetailListBean.Item>(this, R.layout.item_bene_c, null) {

            @Override
            protected void convert(BaseAdapterHelper helper, BeneDetailListBean.Item item) {
                // Any payTypeId other than "2" or "3", including null, is shown as 支付宝.
                String type = "支付宝";
                // 2 微信，3 线下支付，其余为支付宝
                if ("2".equals(item.payTypeId)) {
                    type = "微信";
                } else if ("3".equals(item.payTypeId)) {
                    type = "线下支付";
                }
                helper.setImageUrl(R.id.id_iv_icon, item.goodsThumb, R.color.bg);
                helper.setText(R.id.id_tv_title, "" + item.goodsName);
                helper.setText(R.id.id_tv_arrt, "" + item.goodsAttrVal);
                helper.setText(R.id.id_tv_num, "X" + item.goodsNum);
                helper.setText(R.id.id_tv_type, "" + type);
                // rebateFee must be a numeric string, because Double.valueOf parses it.
                helper.setText(R.id.id_tv_qian, "+" + StringUtils.format(Double.valueOf(item.rebateFee)));
                // The refund mark shows for every returnStatus except "0", "20" and "30"; a null
                // status also shows it.
                helper.setVisible(R.id.id_iv_tui, !"0".equals(item.returnStatus) && !"20".equals(item.returnStatus) && !"30".equals(item.returnStatus));
            }
        };

        // 设置头布局
        View mHeaderView = View.inflate(this, R.layout.item_bene_p, null);
        mIvIcon = (ImageView) mHeaderView.findViewById(R.id.id_iv_icon);
        mTvNickName = (TextView) mHeaderView.findViewById(R.id.id_iv_desc);
        mTvFenli = (TextView) mHeaderView.findViewById(R.id.id_iv_fenli);
        // The arrow is hidden because the header is not clickable, unlike the rows in
        // BeneDetailActivity.
        mHeaderView.findViewById(R.id.id_iv_arrow).setVisibility(View.INVISIBLE);
        // The header is added before setAdapter, so it sits above all order rows.
        mListView.addHeaderView(mHeaderView);

        //2 关闭上拉
        mListView.setPullLoadEnable(false);
        // Pull-up loading stays off until a response reports hasNextPage.
        mListView.setAdapter(mAdapter);
        //3 监听
        // 3 设置下拉和加载
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to "1" causes both the row clearing and the header refresh in the
                // success handler.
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
                        mManager.showLoading();
                        // initNet triggers onRefresh, so retrying restarts from page one.
                        initNet();
                    }
                });

            }
        });
        mManager.showContent();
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
        // nextPage is sent as the page to fetch, so load-more asks for whatever page the last
        // response named.
        ajson.listOrdersuserType(nextPage, userType, businessId, createTime);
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
        BeneDetailListBean bean = (BeneDetailListBean) obj;

        //清空
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }

        BeneDetailListBean.Data d = bean.data;

        BeneDetailListBean.Orders data = d.orders;
        if (data != null) {
            if ("1".equals(nextPage)) {
                // The header comes from the outer data, not from orders, and is updated only on
                // the first page.
                BitmapManager.displayImageView(mIvIcon, d.avatar, R.drawable.brand_def);
                mTvNickName.setText("" + d.nickName);
                // For example, a rebateFee of "12.5" is parsed and formatted after the "总分利:"
                // prefix.
                mTvFenli.setText("总分利:" + StringUtils.format(Double.valueOf(d.rebateFee)));
            }

            //分页
            nextPage = data.nextPage;
            hasNextPage = data.hasNextPage;

            List<BeneDetailListBean.Item> items = data.items;
            if (items != null && items.size() > 0) {
                mAdapter.addAll(items);
            } else {
                mManager.showEmpty();
            }
        } else {
            // When orders is null, nextPage and hasNextPage keep their previous values.
            mManager.showEmpty();
        }

        mListView.stopRefresh();
        mListView.stopLoadMore();
        //显示是否下一页
        mListView.setPullLoadEnable(hasNextPage);
    }
}
