/*
 * Shows the detail of one bill as a pull-to-refresh list of two row kinds: key/value description
 * rows (type 1) and goods rows (type 2), with an optional total header. initDatas reads the
 * request filters from the Intent. setViewDatas builds the list, adapter and loading/empty/retry
 * wrapper. A refresh resets the page token and calls fromNet. netRequestSuccessed then turns the
 * response into rows, appending or replacing them depending on the page token, and switches
 * load-more on or off from the server's hasNextPage flag.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BillGoodsDetail;
import cn.miritra.yctone.bean.BillGoodsDetail.BillGoodsDetailDescribes;
import cn.miritra.yctone.bean.BillGoodsDetail.BillGoodsDetailItems;
import cn.miritra.yctone.bean.BillGoodsDetail.BillGoodsDetailSpecss;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 获取账单的详情
 */

public class BeneDetailListActivity2 extends TitleActivity {

    /**
     * Intent extra keys for the callers' bill id, type, header flag, month and two date bounds.
     * initDatas reads them, and fromNet forwards most of them to the request.
     */
    public static final String BeneDetailListActivity2ID = "BeneDetailListActivity2ID";
    public static final String BeneDetailListActivity2Type = "BeneDetailListActivity2Type";
    public static final String BeneDetailListActivity2Marke = "BeneDetailListActivity2Marke";
    public static final String BeneDetailListActivity2month = "BeneDetailListActivity2month";
    public static final String BeneDetailListActivity2mCorDatax = "BeneDetailListActivity2mCorDatax";
    public static final String BeneDetailListActivity2mCorMaxDatex = "BeneDetailListActivity2mCorMaxDatex";
    private QuickAdapter<BaseBean> mAdapter;
    private XListViewNew mListView;
    /**
     * Page token sent with each request. "1" marks the first page, and a successful response to it
     * clears the adapter before adding rows. After each response it is replaced by the server's
     * nextPage.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;
    private LoadingAndRetryManager mManager;
    /**
     * Only the value 1 enables the total/status header above the list.
     */
    private int marke = 0;
    private int type = 0;
    private int id = 0;
    private View headView;
    private TextView mTvTotal;
    private TextView mBalance_total_stu;
    /**
     * Guards addHeaderView so the header is added once, even though every refresh goes through
     * netRequestSuccessed again.
     */
    private boolean isFirstHeaderView = true;
    private String month;
    private String mCorDatax;
    private String mCorMaxDatex;

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override
    protected void initDatas() {
        // Missing extras fall back to 0 for the ints and null for the strings; these values go
        // into the request unchanged.
        id = getIntent().getIntExtra(BeneDetailListActivity2ID, 0);
        type = getIntent().getIntExtra(BeneDetailListActivity2Type, 0);
        marke = getIntent().getIntExtra(BeneDetailListActivity2Marke, 0);
        month = getIntent().getStringExtra(BeneDetailListActivity2month);
        mCorDatax = getIntent().getStringExtra(BeneDetailListActivity2mCorDatax);
        mCorMaxDatex = getIntent().getStringExtra(BeneDetailListActivity2mCorMaxDatex);
    }

    @Override
    protected String getSimpleTitle() {
        return "账单详情";
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setViewDatas() {
        // The shared layout includes a tab strip that this screen does not use, so it is hidden.
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        mListView.setDividerHeight(0);

        // When marke is not 1, headView, mTvTotal and mBalance_total_stu stay null.
        if (marke == 1) {
            headView = LayoutInflater.from(this).inflate(R.layout.c_fenlidetailac, null);
            mTvTotal = (TextView) headView.findViewById(R.id.id_tv_balance_total);
            mBalance_total_stu = (TextView) headView.findViewById(R.id.id_tv_balance_total_stu);
            headView.findViewById(R.id.view_lien).setVisibility(View.VISIBLE);

        }

        // getItemViewType returns the row's type field directly. Description rows are created with
        // type 1 and goods rows are forced to type 2 in netRequestSuccessed.
        MultiItemTypeSupport<BaseBean> mSupport = new MultiItemTypeSupport<BaseBean>() {
            @Override
            public int getViewTypeCount() {
                return 2;
            }

            @Override
            public int getLayoutId(int position, BaseBean t) {
                // Every type other than 1 falls through to the goods-row layout.
                int layoutid = R.layout.item_bene_c1;
                switch (t.type) {
                    case 1:
                        layoutid = R.layout.item_cfenlidatail;
                        break;
                }
                return layoutid;
            }

            @Override
            public int getItemViewType(int postion, BaseBean t) {
                return t.type;
            }
        };


        // The adapter starts with no data, and all rows are added in netRequestSuccessed. The cast
        // in convert holds because both row kinds are built as BillGoodsDetailItems.
        mAdapter = new QuickAdapter<BaseBean>(this, null, mSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean bb) {
                final BillGoodsDetailItems item = (BillGoodsDetailItems) bb;
                switch (item.type) {
                    case 1:
                        // The des markers come from netRequestSuccessed. The first description row
                        // hides its divider. The last one shows both the divider and the 10
                        // spacer, and the rows in between hide both.
                        if (item.des == "First") {
                            //第一条数据
                            helper.setInVisible(R.id.item_view_lien, false);
                        } else if (item.des == "DESLast") {//最后一条数据
                            helper.setVisible(R.id.item_view_lien, true);
                            helper.setVisible(R.id.item_view_lien_10, true);
                        } else {
                            helper.setVisible(R.id.item_view_lien, false);
                            helper.setVisible(R.id.item_view_lien_10, false);
                        }

                        helper.setText(R.id.item_tv_title, "" + item.name);
                        helper.setText(R.id.item_tv_content, "" + item.status);
                        break;
                    case 2:
                        setTwoType(helper, item);
                        break;
                }
            }

            // Binds a goods row: image, name, spec text, quantity, payment-type pill, price and
            // the status marker. Tapping the row opens its detail screen.
            private void setTwoType(BaseAdapterHelper helper, final BillGoodsDetailItems item) {
                String img = item.image;
                helper.setImageUrl(R.id.id_iv_icon, img, R.color.bg);

                helper.setText(R.id.id_tv_title, "" + item.name);

                List<BillGoodsDetailSpecss> pecsse = item.specs;
                if (pecsse != null && pecsse.size() > 0) {
                    // The spec text is built by prepending "value:key;" for each spec. For
                    // example, specs (color, red) then (size, L) give "red:color;" after the first
                    // pass and "L:size;red:color;" after the second.
                    String atr = "";
                    for (int i = 0; i < pecsse.size(); i++) {
                        String value = pecsse.get(i).value;
                        String key = pecsse.get(i).key;
                        atr = value + ":" + key + ";" + atr;
                    }
                    helper.setText(R.id.id_tv_arrt, "" + atr);
                }

                helper.setText(R.id.id_tv_num, "X" + item.number);

                TextView tv_img_bj = (TextView) helper.getView(R.id.id_tv_type);
                GradientDrawable gd = new GradientDrawable();
                // Fill and stroke use the same colour, picked by payType: 1 blue, 2 green, 3
                // purple, anything else orange. The label below follows the same mapping: Alipay,
                // WeChat, bank transfer, IOU payment.
                gd.setColor(Color.parseColor((item.payType == 1) ? "#3FB3F5" : (item.payType == 2) ? "#26CB9E" : (item.payType == 3) ? "#AF84F9" : "#FAB884"));
                gd.setCornerRadius(26f);
                gd.setStroke(1, Color.parseColor((item.payType == 1) ? "#3FB3F5" : (item.payType == 2) ? "#26CB9E" : (item.payType == 3) ? "#AF84F9" : "#FAB884"));
                tv_img_bj.setBackgroundDrawable(gd);
                tv_img_bj.setText((item.payType == 1) ? "支付宝支付" : (item.payType == 2) ? "微信支付" : (item.payType == 3) ? "银行转账" : "白条支付");

                // An empty or null price is shown as ¥0.00.
                helper.setText(R.id.id_tv_qian, "¥" + (TextUtils.isEmpty(item.price) ? "0.00" : item.price));
                // The marker is visible for every status except "0", "20" and "30".
                helper.setVisible(R.id.id_iv_tui, !"0".equals(item.status) && !"20".equals(item.status) && !"30".equals(item.status));
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen is opened with type 1 and this goods row's id.
                        Intent intent = new Intent(BeneDetailListActivity2.this, CFenliDetailActivity.class);
                        intent.putExtra("C_FenliDetailActivitytype", 1);
                        intent.putExtra("C_FenliDetailActivityID", item.id);
                        startActivity(intent);
                    }
                });
            }

        };

        // Load-more stays off until a response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to "1" makes the next successful response clear the old rows instead
                // of appending to them.
                nextPage = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });
        // Wraps the list with loading, empty and retry views. The retry button shows loading again
        // and goes back through initNet.
        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {

            @Override
            public void setEmptyEvent(View view) {
                ImageView toptab_slidingab_empty = (ImageView) view.findViewById(R.id.id_iv_loading);
                toptab_slidingab_empty.setImageResource(R.drawable.null_data_pic2x);
                TextView tv = (TextView) view.findViewById(R.id.id_tv_content);
                tv.setText("暂无详情列表");
            }

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManager.showLoading();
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
        // The first load and retries start from the list's own autoRefresh, given a 50dp pull
        // distance converted to pixels, rather than calling fromNet here.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    /**
     * 从服务器获取数据
     */

    private void fromNet() {
        // Sends the current page token with the Intent filters. The outcome arrives in
        // netRequestSuccessed or netRequestFialed below.
        ajson.billGoodsDetail(nextPage, id, type, month, mCorDatax, mCorMaxDatex);
    }

    @Override
    public void netRequestFialed() {
        // On failure, the retry view is shown and both refresh and load-more spinners are stopped;
        // rows already in the adapter are left as they are.
        mManager.showRetry();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        mManager.showContent();
        BillGoodsDetail bean = (BillGoodsDetail) obj;
        // Any exception while filling the header is logged and swallowed, including when the
        // header views were never created because marke is not 1. Rows are still built after it.
        try {

            if (marke == 1 && isFirstHeaderView) {
                isFirstHeaderView = false;
                mListView.addHeaderView(headView);
            }
            mTvTotal.setText("" + bean.data.amount);
            mBalance_total_stu.setText("" + bean.data.title);
            //对号
            UIUtils.setDrawableLeft(mBalance_total_stu, bean.data.title.contains("成功") ? R.drawable.ct_flxq_chenggong : R.drawable.ct_flxq_chenggong1);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a first-page response replaces the list; later pages are appended.
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }
        nextPage = bean.data.nextPage;
        hasNextPage = bean.data.hasNextPage;
        //账单item的介绍规则
        List<BillGoodsDetailDescribes> describe = bean.data.describe;
        if (describe != null && describe.size() > 0) {
            // Example with three descriptions: index 0 gets "First", index 1 gets no marker, index
            // 2 gets "DESLast". With one description, only "First" is set.
            for (int i = 0; i < describe.size(); i++) {
                BillGoodsDetailItems demo = new BillGoodsDetailItems();
                if (i == 0) {
                    demo.des = "First";
                } else if (i == describe.size() - 1) {

                    demo.des = "DESLast";
                }
                demo.name = "" + describe.get(i).key;
                demo.status = "" + describe.get(i).value;
                demo.type = 1;
                mAdapter.add(demo);
            }
        }
        //账单item
        List<BillGoodsDetailItems> items = bean.data.items;
        if (items != null && items.size() > 0) {
            for (BillGoodsDetailItems item : items) {
                // Server items are reused as rows directly, with their type forced to 2 so they
                // get the goods layout.
                item.type = 2;
                mAdapter.add(item);
            }
        }
        // The empty view appears only when no rows are left after this page has been added.
        if (mAdapter.getData().size() <= 0) {
            mManager.showEmpty();
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Load-more is enabled exactly when the server reports another page.
        mListView.setPullLoadEnable(hasNextPage);
    }
}
