/*
 * Shows the user's browsing history as a paged list and lets the user clear it from the title
 * bar's right button after a confirmation dialog. Pages are fetched with
 * ajson.goodsBrowsingHistorylist, and results come back through netRequestSuccessed or
 * netRequestFialed. The shared nextPage string drives paging: a refresh resets it to "1", and each
 * page response replaces it with the server's value. A response that arrives while nextPage is "1"
 * first empties the adapter, so a refresh replaces the rows instead of adding to them.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CollectListGoodsBean;
import cn.miritra.yctone.bean.CollectListItem;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import com.ct.xlistview.XListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:浏览历史
 */
public class BrowsingHistoryAcitivity extends TitleActivity {

    private XListViewNew mListView;
    private QuickAdapter<CollectListItem> mAdapter;
    private List<CollectListItem> mDatas;

    /**
     * Page number for the next request, kept as the server's string; "1" also tells the response
     * handler to drop the old rows.
     */
    private String nextPage = "1";
    /**
     * Copied from each page response and used to switch pull-up loading on or off.
     */
    private boolean hasNextPage = true;

    @Override protected int getLayoutId() {
        return R.layout.main_toptab1_listview;
    }

    @Override protected void initDatas() {
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("清空");
        mTvRight.setTextColor(getResources().getColor(R.color.c_red_dark));

        // The adapter built in initViews wraps this list, so rows are changed through mAdapter
        // rather than through this field.
        mDatas = new ArrayList<CollectListItem>();
    }

    @Override protected String getSimpleTitle() {
        return "浏览记录";
    }

    @Override protected void initViews() {
        findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);

        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        //自定义适配器
        mAdapter = new QuickAdapter<CollectListItem>(BrowsingHistoryAcitivity.this, R.layout.item_history, mDatas) {
            @Override protected void convert(BaseAdapterHelper helper, final CollectListItem item) {
                helper.setImageUrl(R.id.id_iv_icon, item.goodsThumb, R.drawable.white);
                helper.setText(R.id.id_tv_title, item.goodsName);
                // Double.valueOf expects supplyPrice to be a numeric string.
                helper.setText(R.id.id_tv_price, "¥" + StringUtils.format(Double.valueOf(item.supplyPrice)));
                TextView mTv = (TextView) helper.getView(R.id.id_tv_price);
                setIsShowPrice(mTv);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(new Intent(BrowsingHistoryAcitivity.this, GoodDetailActivity.class).putExtra("goodsId",
                                item.goodsId));
                    }
                });
                // 商品已删除或下架 显示
                helper.setVisible(R.id.id_iv_del_icon, false);
                // The icon is hidden just above and shown only when isDelete is "1" or isSale is
                // "0", so a recycled row view never keeps the icon from an earlier item.
                if ("1".equals(item.isDelete) || "0".equals(item.isSale)) {
                    helper.setVisible(R.id.id_iv_del_icon, true);
                }
            }
        };

        // Pull-up loading stays off until the first page response reports hasNextPage.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);

        // Sets the empty-state picture and text used when showEmpty is called.
        setLoadingAndRetryManager(mListView, R.drawable.null_order_pic2x, "您还没有浏览记录哦", 0);
    }

    @Override protected void setViewDatas() {

    }

    @Override public void initNet() {
        // Requests whatever page nextPage holds; on a first load or a refresh that is "1".
        ajson.goodsBrowsingHistorylist(nextPage, userType, userId);

    }

    @Override protected void initEvents() {
        //清空
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearHistory();
            }

            protected void clearHistory() {
                final QuickDialog dialog =
                        DialogUtil.build(BrowsingHistoryAcitivity.this).setContentView(R.layout.dialog_two).setText(R.id.dialog_title,
                                "温馨提示").setText(R.id.dialog_desc, "确定清除浏览记录").show();

                dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Sends the clear request and closes the dialog at once; the list is
                        // emptied only when a Boolean result reaches netRequestSuccessed.
                        ajson.goodsBrowsingHistoryempty(userType, userId);
                        dialog.dismiss();
                    }
                });
            }
        });

        //下拉上拉加载
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override public void onRefresh() {
                // Resetting to "1" makes the next page response clear the existing rows before
                // adding new ones.
                nextPage = "1";
                initNet();
            }

            @Override public void onLoadMore() {
                initNet();
            }
        });
    }

    /**
     * 网络请求失败
     */
    @Override public void netRequestFialed() {
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        mLoadingAndRetryManager.setNetOrDataFiald(getApplicationContext());
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override public void netRequestSuccessed(String json, Object obj) {
        mLoadingAndRetryManager.showContent();
        if (obj instanceof CollectListGoodsBean) {
            CollectListGoodsBean bean = (CollectListGoodsBean) obj;
            // 第一页时清空
            if ("1".equals(nextPage)) {
                mAdapter.clear();
            }
            // Must run after the "1" check above; for example, a refresh sends "1", and the server
            // answers with nextPage "2", so the list is cleared, filled, and the next load-more
            // asks for "2".
            nextPage = bean.data.nextPage;

            hasNextPage = bean.data.hasNextPage;
            List<CollectListItem> items = bean.data.items;
            if (items != null && items.size() > 0) {
                // 填充数据
                mAdapter.addAll(items);
            } else {
                // A page with no items, on any page, switches the screen to the empty view.
                mLoadingAndRetryManager.showEmpty();
            }
            //刷新数据
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // A false hasNextPage turns off pull-up, so onLoadMore can't ask beyond the last page.
            mListView.setPullLoadEnable(hasNextPage);

        } else if (obj instanceof Boolean) {
            // A Boolean result empties the list and shows the empty view.
            mAdapter.clear();
            mLoadingAndRetryManager.showEmpty();
        }
    }
}
