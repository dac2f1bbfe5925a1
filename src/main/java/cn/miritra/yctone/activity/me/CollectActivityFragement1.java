/*
 * Shows the user's favorites as a swipe-to-delete, pull-to-refresh list: goods when the tab
 * position is 0, stores otherwise (position picks the row layout and is sent to the server as
 * position + 1). A refresh resets nextPage to "1" and calls initNetAjson, which asks
 * ajson.favoritelist for a page. netRequestSuccessed then fills the one shared adapter according
 * to the bean type returned, clearing it only for page "1", and enables load-more from
 * hasNextPage. Rows with an open swipe menu are tracked in mOpenedSil so they can be closed when
 * another opens or the list scrolls. Removing a favorite deletes the row locally at once and shows
 * the empty state when none remain.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.good.goodsstord.GoodsStordActivity;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListItem;
import cn.miritra.yctone.bean.CollectListStordBean;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkUtils;
import com.ct.xlistview.DelSwipeItemLayout;
import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class CollectActivityFragement1 extends BaseFragment {
    /**
     * Bundle key under which getInstance stores the tab position and initDatas reads it back.
     */
    private static String CollectActivityFragement1Position = "CollectActivityFragement1position";
    private XListViewNew mListView;
    private QuickAdapter<BaseBean> mAdapter;
    /**
     * Tab index: 0 uses the item_collect layout, any other value uses item_collect1, and position
     * + 1 is the list type sent with each request.
     */
    private int position = 0;
    /**
     * Sort order forwarded to favoritelist; changed only through initNet(int).
     */
    private int sortTypeGoods = 0;
    /**
     * Page cursor kept as text; a response that arrives while it is "1" replaces the list instead
     * of appending to it.
     */
    private String nextPage = "1";
    private boolean hasNextPage = true;

    /**
     * The position goes into the fragment arguments rather than a field so initDatas can read it
     * back; a fragment built without this factory has no arguments and initDatas would fail.
     */
    public static CollectActivityFragement1 getInstance(int position) {
        CollectActivityFragement1 fmt = new CollectActivityFragement1();
        Bundle bd = new Bundle();
        bd.putInt(CollectActivityFragement1Position, position);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return View.inflate(getActivity(), R.layout.main_xlistview, null);
    }

    @Override
    protected void initDatas() {
        position = getArguments().getInt(CollectActivityFragement1Position);
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        // The adapter starts with no data, and convert picks the binding by runtime type, so goods
        // and store beans can share it; any other BaseBean renders unbound.
        mAdapter = new QuickAdapter<BaseBean>(getContext(), position == 0 ? R.layout.item_collect : R.layout.item_collect1, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
                if (item instanceof CollectListItem) {
                    setItemDatas(helper, (CollectListItem) item);
                } else if (item instanceof CollectListStordBean.StordBean) {
                    setItemDatas1(helper, (CollectListStordBean.StordBean) item);
                }


            }

            protected void setItemDatas(BaseAdapterHelper helper, CollectListItem item) {
                try {
                    // 图标
                    helper.setImageUrl(R.id.id_iv_icon, item.goodsThumb, R.drawable.white);
                    helper.setText(R.id.id_tv_title, item.goodsName);
                    // 设置价格
                    SpannableString format = StringUtils.priceFormat("¥" + StringUtils.format(Double.valueOf(item.supplyPrice)), 10, 14);
                    TextView mTv = helper.getView(R.id.id_tv_price);
                    mTv.setText(format);
                    setIsShowPrice(mTv);
                    // 已下架 或者已删除
                    helper.setVisible(R.id.id_iv_del_icon, false);
                    if ("1".equals(item.isDelete) || "0".equals(item.isSale)) {
                        helper.setVisible(R.id.id_iv_del_icon, true);
                    }
                    // The row root of the goods layout must be a DelSwipeItemLayout, or this cast
                    // throws and the row is left without listeners.
                    DelSwipeItemLayout swipeItemLayout = (DelSwipeItemLayout) helper.getView();
                    swipeItemLayout.setDelegate(new DelSwipeItemLayout.BGASwipeItemLayoutDelegate() {
                        @Override
                        public void onBGASwipeItemLayoutOpened(DelSwipeItemLayout swipeItemLayout) {
                            // Any other open row is closed before this one is recorded, so opening
                            // a new menu folds the previous one away.
                            closeOpenedSwipeItemLayoutWithAnim();
                            mOpenedSil.add(swipeItemLayout);
                        }

                        @Override
                        public void onBGASwipeItemLayoutClosed(DelSwipeItemLayout swipeItemLayout) {
                            mOpenedSil.remove(swipeItemLayout);
                        }

                        @Override
                        public void onBGASwipeItemLayoutStartOpen(DelSwipeItemLayout swipeItemLayout) {
                            closeOpenedSwipeItemLayoutWithAnim();
                        }
                    });

                    // 商品详情
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request code 201 makes onActivityResult reload the list when the
                            // detail screen returns.
                            startActivityForResult(new Intent(getActivity(), GoodDetailActivity.class).putExtra(GoodDetailActivity.GoodDetailAStrgoodsId, item.goodsId), 201);
                        }
                    });

                    // 取消收藏
                    helper.getView(R.id.m_iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendDel(item);
                        }

                        private void sendDel(CollectListItem item) {
                            try {
                                // userType and userId come from BaseFragment; the goods id is
                                // embedded in the path, not the body.
                                String url = Keys.BASE_URL + "/mapi/favoriteGoods/disFavorite/userType_" + userType + "_userId_" + CollectActivityFragement1.this.userId + "_goodsId_" + item.goodsId + ".json";
                                // The callback is null, so the row is removed and the counter
                                // lowered below without waiting for the server's answer.
                                OkUtils.post(url, JsonUtils.getRequest(), null);
                                mAdapter.remove(item);
                                closeOpenedSwipeItemLayoutWithAnim();

                                // The stored favorite-goods count is lowered but never below zero:
                                // 3 becomes 2, 0 stays 0.
                                int favoriteGoodsCount = SPUtils.getInt(getActivity(),
                                        Keys.favoriteGoodsCount, 0);
                                if (favoriteGoodsCount > 0) {
                                    favoriteGoodsCount--;
                                }
                                SPUtils.putInt(getActivity(),
                                        Keys.favoriteGoodsCount, favoriteGoodsCount);
                                // Removing the last row switches to the empty view, since no new
                                // response will arrive to do it.
                                if (mAdapter.getData().size() == 0){
                                    if (mLoadingAndRetryManager != null) {
                                        mLoadingAndRetryManager.showEmpty();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected void setItemDatas1(BaseAdapterHelper helper, CollectListStordBean.StordBean item) {
                try {
                    // 图标
                    helper.setImageUrl(R.id.id_iv_icon, item.supplierAvatar, R.drawable.white);
                    helper.setText(R.id.id_tv_title, item.supplierName);

                    // 设置新货上新
                    try {
                        // equals is called on the literals, so a null nowGoodsNum reaches its own
                        // check without throwing; "0", "" and null hide the badge, while "5" shows
                        // "5上新".
                        if (("0").equals(item.nowGoodsNum) || ("").equals(item.nowGoodsNum) || item.nowGoodsNum == null) {
                            helper.setVisible(R.id.id_tv_price, false);
                        } else {
                            helper.setText(R.id.id_tv_price, item.nowGoodsNum + "上新");
                            helper.setVisible(R.id.id_tv_price, true);
                        }
                    } catch (Exception e) {
                        // If setting the badge fails, it is hidden rather than left with a
                        // recycled row's text.
                        helper.setVisible(R.id.id_tv_price, false);
                        e.printStackTrace();
                    }

                    // 设置侧滑菜单
                    DelSwipeItemLayout swipeItemLayout = (DelSwipeItemLayout) helper.getView();
                    swipeItemLayout.setDelegate(new DelSwipeItemLayout.BGASwipeItemLayoutDelegate() {
                        @Override
                        public void onBGASwipeItemLayoutOpened(DelSwipeItemLayout swipeItemLayout) {
                            closeOpenedSwipeItemLayoutWithAnim();
                            mOpenedSil.add(swipeItemLayout);
                        }

                        @Override
                        public void onBGASwipeItemLayoutClosed(DelSwipeItemLayout swipeItemLayout) {
                            mOpenedSil.remove(swipeItemLayout);
                        }

                        @Override
                        public void onBGASwipeItemLayoutStartOpen(DelSwipeItemLayout swipeItemLayout) {
                            closeOpenedSwipeItemLayoutWithAnim();
                        }
                    });

                    // 店铺详情
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivityForResult(new Intent(getActivity(), GoodsStordActivity.class).putExtra(GoodsStordActivity.GoodsStordActivitysupplierId, item.supplierId), 200);
                        }
                    });

                    // 取消收藏
                    helper.getView(R.id.m_iv_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sendDel(item);
                        }

                        private void sendDel(CollectListStordBean.StordBean item) {
                            try {
                                // Store favorites are removed through ajson with false, and unlike
                                // goods no stored counter is changed.
                                ajson.favoriteIsAddOrDel(item.supplierId, false);
                                mAdapter.remove(item);
                                closeOpenedSwipeItemLayoutWithAnim();
                                if (mLoadingAndRetryManager != null 
                                        && mAdapter.getData().size() == 0){
                                    mLoadingAndRetryManager.showEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Load-more stays off until a response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);
        // Wraps the list in loading, empty and retry states; the empty view gets the "暂无收藏" text
        // and image below.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            // 空
            @Override
            public void setEmptyEvent(View emptyView) {
                try {
                    ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_data_pic2x);
                    ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无收藏");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 错误重试
            @Override
            public void setRetryEvent(View retryView) {
                try {
                    retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry shows the loading view first, then goes through
                            // initNetIsVisibleToUser, so it fetches only once the visibility flag
                            // is set.
                            mLoadingAndRetryManager.showLoading();
                            initNetIsVisibleToUser();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //数据错误
            @Override
            public void setDataErrorEvent(View retryView) {
                // Data errors reuse the retry button wiring.
                setRetryEvent(retryView);
            }
        });
        // Starts on the content view; the first response or failure decides what replaces it.
        mLoadingAndRetryManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    public void initNetIsVisibleToUser() {
        // Fetches only if mIsFirstVisibleToUser is already true; the flag is then set either way,
        // so every later call fetches.
        if (mIsFirstVisibleToUser) {
            initNetAjson();
        }
        mIsFirstVisibleToUser = true;
    }

    @Override
    public void initNet() {
        // The refresh goes through the list view with a 50dp offset converted to pixels rather
        // than calling initNetAjson directly.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }


    /**
     * Stores the new sort order before refreshing so the next request carries it.
     */
    public void initNet(int type) {
        this.sortTypeGoods = type;
        initNet();
    }

    private void initNetAjson() {
        // Tab 0 requests type 1 and tab 1 requests type 2.
        ajson.favoritelist(nextPage, position + 1, sortTypeGoods);
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting to "1" makes the matching response clear the adapter before adding
                // items.
                nextPage = "1";
                initNetAjson();
            }

            @Override
            public void onLoadMore() {
                // Uses the nextPage value stored from the previous response.
                initNetAjson();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL; open menus close as soon as
                // the user starts dragging.
                if (1 == scrollState) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void netRequestFialed() {
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        mLoadingAndRetryManager.setNetOrDataFiald(getContext());
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown first; an empty page below switches to the empty view instead.
        mLoadingAndRetryManager.showContent();
        if (obj instanceof CollectListGoodsBean) {
            CollectListGoodsBean bean = (CollectListGoodsBean) obj;
            // nextPage is checked before it is overwritten, so the clear depends on the page that
            // was requested, not the one that comes next.
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            List<CollectListItem> items = bean.data.items;
            if (items != null && items.size() > 0) {
                for (CollectListItem item : items) {
                    mAdapter.add(item);
                }
            } else {
                mLoadingAndRetryManager.showEmpty();
            }

        } else if (obj instanceof CollectListStordBean) {
            CollectListStordBean bean = (CollectListStordBean) obj;
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            nextPage = bean.data.nextPage;
            hasNextPage = bean.data.hasNextPage;
            List<CollectListStordBean.StordBean> items = bean.data.items;
            if (items != null && items.size() > 0) {
                for (CollectListStordBean.StordBean item : items) {
                    mAdapter.add(item);
                }
            } else {
                mLoadingAndRetryManager.showEmpty();
            }
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Load-more follows the latest hasNextPage, so it turns off after the last page.
        mListView.setPullLoadEnable(hasNextPage);
    }

    /**
     * Swipe rows whose menu is open; the delegates add a row on open and remove it on close.
     */
    private List<DelSwipeItemLayout> mOpenedSil = new ArrayList<DelSwipeItemLayout>();

    /****
     * 关闭侧滑菜单
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (DelSwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 returns from a store page and 201 from a goods page; either reloads using the
        // current nextPage.
        if (requestCode == 200 || requestCode == 201) {
            initNetAjson();
        }
    }
}
