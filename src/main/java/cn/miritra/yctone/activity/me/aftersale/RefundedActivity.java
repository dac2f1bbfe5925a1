/*
 * Lists orders fetched through ajson.orderv2listfilterType_ with filter value 40, with
 * pull-to-refresh, paging, keyword search and a header link to the progress screen. Requests
 * return nothing directly; replies arrive in netRequestSuccessed or netRequestFialed. The page
 * field is shared state: refresh, search and the EventBus "refresh" event reset it to "1",
 * load-more reuses the token left by the last reply, and each reply overwrites it with a non-empty
 * nextPage. The activity registers on EventBus in initDatas and unregisters in onDestroy.
 */
package cn.miritra.yctone.activity.me.aftersale;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.normal.AfterSaleListAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.xlistview.XListViewNew;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已退款
 */
public class RefundedActivity extends TitleActivity {
    private XListViewNew mListView;
    private AfterSaleListAdapter mAdapter;
    private EditText et_search;
    /**
     * Paging token sent with every request. It is a String because it is copied straight from the
     * server's nextPage.
     */
    private String page = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.act_after_sale_service;
    }

    @Override
    protected void initDatas() {
        // Paired with the unregister in onDestroy; without that, the destroyed activity would keep
        // receiving posted strings.
        EventBus.getDefault().register(this);
        mTvRight.setText("进度查询");
        mTvRight.setTextColor(Color.parseColor("#777777"));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RefundedActivity.this, ASProgressAct.class));
            }
        });
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getSimpleTitle() {
        return "申请售后";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        // Load-more stays off until a reply sets it from hasNextPage.
        mListView.setPullLoadEnable(false);
        et_search = (EditText) findViewById(R.id.id_tv_main_header_search);
        setLoadingAndRetryManager(mListView, 0, "暂无订单信息,请稍候重试", 0);
    }

    @Override
    protected void setViewDatas() {
        mAdapter = new AfterSaleListAdapter(this, R.layout.item_refund, new ArrayList<GoodsOrderBean1.Item>());
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset so the reload starts from the first page.
                page = "1";
                fromNet();
            }

            @Override
            public void onLoadMore() {
                fromNet();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers search; returning false for any other
                // action leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        KeyBoardUtils.closeKeybord(et_search, this);
        String keyword = et_search.getText().toString();
        // An empty keyword shows a toast, returns focus to the field and sends no request.
        if (StringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            et_search.requestFocus();
        } else {
            page = "1";
            mLoadingAndRetryManager.showLoading();
            // The keyword is not stored, so a later refresh or load-more goes through fromNet with
            // an empty keyword.
            ajson.orderv2listfilterType_(page, 40, keyword);
        }
    }

    @Override
    protected void initNet() {
        fromNet();
    }

    /**
     * Called on the main thread for every String posted to EventBus; only "refresh", as posted by
     * ASProgressAct, triggers a reload.
     */
    public void onEventMainThread(String des) {
        if ("refresh".equals(des)) {
            page = "1";
            fromNet();
        }
    }

    private void fromNet() {
        // Uses the same filter 40 as search, with an empty keyword, meaning no keyword filtering.
        ajson.orderv2listfilterType_(page, 40, "");
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // 显示内容
        mLoadingAndRetryManager.showContent();
        // 停止刷新
        if (mListView != null) {
            mListView.stopLoadMore();
            mListView.stopRefresh();
        }
        // 解析数据
        try {
            // Replies of any other type leave the list and the page token unchanged.
            if (obj instanceof GoodsOrderBean1) {
                GoodsOrderBean1 bean = (GoodsOrderBean1) obj;
                GoodsOrderBean1.Data data = bean.data;
                // A null data throws inside the try, and the catch treats it as a failed load.
                List<GoodsOrderBean1.Item> items = data.items;

                mListView.setPullLoadEnable(bean.data.hasNextPage);
                // An empty nextPage keeps the current token.
                if (!StringUtils.isEmpty(bean.data.nextPage))
                    page = bean.data.nextPage;

                if (items != null && items.size() > 0) {
                    // page has already been replaced by nextPage here, so this check tests the
                    // token for the next request. For example, a first-page reply with nextPage
                    // "2" leaves page as "2" and skips the clear.
                    if ("1".equals(page))
                        mAdapter.clear();
                    addItem(items);
                } else if ("1".equals(page))
                    mLoadingAndRetryManager.showEmpty();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parsing exception shows the same failure view as a network error.
            mLoadingAndRetryManager.setNetOrDataFiald(this);
        }
    }

    @Override
    public void netRequestFialed() {
        mLoadingAndRetryManager.setNetOrDataFiald(this);
    }

    private void addItem(List<GoodsOrderBean1.Item> items) {
        LG.e("items============================" + items.size());
        for (GoodsOrderBean1.Item item : items) {
            // Type 4 is the default for any status not listed below. For example, status "75"
            // stays 4, while "60" becomes 1, "70" or "80" becomes 2, and "90" becomes 3.
            item.type = 4;
            // 订单状态
            if ("60".equals(item.status)) {
                item.type = 1;
            } else if ("70".equals(item.status) || "80".equals(item.status)) {
                item.type = 2;
            } else if ("90".equals(item.status)) {
                item.type = 3;
            }
            mAdapter.add(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown, so no posted event reaches a half-destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
