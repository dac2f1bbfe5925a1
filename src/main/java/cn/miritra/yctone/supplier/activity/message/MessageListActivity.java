/*
 * Shows a paged list of messages for one category (msgCatId). initData injects the extras and
 * stores the category in mPageData. initNet loads the first page through the loading layout.
 * Pull-to-refresh resets to the first page, and load-more requests the page mPageData already
 * points at. Every response goes through handleData, which replaces or appends items, advances the
 * page and enables load-more only while more pages remain. Tapping a message marks it read locally
 * and on the server, then opens its route or the detail screen.
 */
package cn.miritra.yctone.supplier.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.MessageListData;
import cn.miritra.yctone.supplier.bean.PageData;
import cn.miritra.yctone.supplier.presenter.SupplierMessagePresenter;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickSupport;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.MessageData;
import com.miritra.base.route.bean.MessageItem;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/message/s/list")
public class MessageListActivity extends AppActivity {
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    /**
     * Holds the category id and the current page. It is shared by initNet, refresh, load-more and
     * handleData, which advances it after each non-last page.
     */
    private PageData mPageData = new PageData();
    private XQuickAdapter<MessageItem> mAdapter;
    @Autowired
    public String msgCatId;
    @Autowired
    public String title;

    @Override
    public void initData(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);

        // Must follow inject so the request carries the category id from the intent.
        mPageData.setMsgCatId(msgCatId);
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        if (TextUtils.isEmpty(title)) {
            titleBar.setTitle("消息列表");
        } else {
            titleBar.setTitle(title);
        }

        titleBar.addRightIcons(R.drawable.ic_s_msg_set, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings icon opens push settings for this same category.
                AStart.messageSetActivity(getAppActivity(), msgCatId);
            }
        });
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void setEmptyEventClick(View EmptyView) {
        setEmptyInit(EmptyView, R.drawable.null_messages_pic2x, "暂无消息");
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Load-more stays off until handleData sees a page that is not the last.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));

        XQuickSupport support = new XQuickSupport<MessageItem>() {
            @Override
            public int getLayoutId(MessageItem item, int viewType) {
                // layoutKey "1", in any letter case, selects the order layout; every other value,
                // including null, selects the normal layout.
                if ("1".equalsIgnoreCase(item.getLayoutKey())) {
                    return R.layout.supplier_item_message_order;
                } else {
                    return R.layout.supplier_item_message_normal;
                }
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getItemViewType(MessageItem itemData, int position) {
                return 1;
            }
        };

        mAdapter = new XQuickAdapter<MessageItem>(getAppActivity(), support) {
            @Override
            public void convert(QuickViewHolder holder, final MessageItem item, int position) {
                // The bottom line is shown only on the last row; with 5 items, only position 4
                // shows it.
                holder.setVisible(R.id.v_bottom_line, position == getItemCount() - 1);
                
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_content, item.getContent());
                //设置未读消息
                holder.setVisible(R.id.v_point, !item.isRead());
                holder.setText(R.id.tv_time, StringUtils.getTime(item.getCreateTime(), "MM-dd HH:mm"));

                // For order messages, tv_content is overwritten with the goods name. If
                // messageData is null, the plain content set above stays.
                if ("1".equalsIgnoreCase(item.getLayoutKey())) {
                    MessageData messageData = item.getMessageData();
                    if (messageData != null) {
                        holder.setText(R.id.tv_content, messageData.getGoodsName());
                        holder.setText(R.id.tv_goods_num, messageData.getGoodsNum());
                        holder.setText(R.id.tv_price, PriceUtils.getPrice(messageData.getOrderFee()));
                        holder.setText(R.id.tv_account, messageData.getUserName());
                    }
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets appTitle so the detail screen can title itself from this list. Read
                        // status is set to "100" and the list is redrawn, so the v_point dot
                        // reflects the new state.
                        item.setAppTitle(title);
                        item.setReadStatus("100");
                        notifyItemsData();
                        String routePath = item.getRoutePath();
                        // An empty or null route opens the built-in detail screen with this item;
                        // otherwise the item's own route is followed.
                        if (TextUtils.isEmpty(routePath)) {
                            AStart.messageDetailActivity(getAppActivity(), item);
                        } else {
                            AStart.routePath(getContext(), routePath);
                        }
                        // The server is told the message was read after navigation starts, and no
                        // result is awaited.
                        SupplierMessagePresenter.inRead(item.getMsgRelaId());
                    }
                });
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onRefreshLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh must reset the page before fetching so handleData treats the reply as
                // the first page and replaces the list.
                mPageData.resetPage();
                onRefreshLoadMore();
            }
        });
    }

    private void onRefreshLoadMore() {
        SupplierMessagePresenter.messages(getAppActivity(), mPageData, new BeanCallback<MessageListData>() {

            @Override
            public void onSucceed(BaseResponseHead head, MessageListData data) {
                handleData(data);
            }

            @Override
            public void onAfter() {
                // Both indicators are stopped whichever action started the request, including when
                // it fails.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initNet() {
        // The first load reports its state through mLoadingLayout instead of the refresh
        // indicators.
        SupplierMessagePresenter.messages(getAppActivity(), mPageData, new PagerCallback<MessageListData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, MessageListData data) {
                handleData(data);
            }
        });
    }

    /**
     * Example: the first page returns 20 items and is not the last, so the list is replaced, the
     * page advances and load-more turns on. If the next page is the last, its items are appended,
     * the page stays, and load-more turns off. A null or empty reply shows the empty view only on
     * the first page; on later pages the list is left unchanged.
     */
    private void handleData(MessageListData data) {
        if (data == null) {
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
            return;
        }
        List<MessageItem> items = data.getItems();
        if (items != null && items.size() > 0) {
            showContent();
            if (mPageData.isFirstPage()) {
                mAdapter.replaceAll(items);
            } else {
                mAdapter.addAll(items);
            }
            if (!data.isLastPage()) {
                mPageData.pageAutoAdd();
            }

            // Turning load-more off on the last page keeps the user from requesting a page past
            // the end.
            mRefreshLayout.setEnableLoadMore(!data.isLastPage());
        } else {
            if (mPageData.isFirstPage()) {
                showEmpty();
            }
        }
    }
}
