/*
 * Shows a screen titled 店铺优选 made of a vertical list whose rows each hold a horizontal strip of
 * goods cards, inside a refresh layout. initView looks up recycler_view and refresh_layout, which
 * must exist in the layout returned by getContentLayout. It then sets up the outer adapter and the
 * refresh and load-more callbacks. The outer adapter and each inner strip adapter are built with a
 * null data list. Every bind of an outer row creates a fresh layout manager and inner adapter for
 * that row's strip.
 */
package cn.miritra.yctone.activity.index;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetClickListener;

import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

/**
 * @desc: 店铺优选
 */
public class StoreSpecialActivity extends AppActivity {
    @Override
    public Object getContentLayout() {
        return R.layout.layout_refresh_recycler_view;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("店铺优选");
    }

    /**
     * Set only in initView, so they stay null until initView has run.
     */
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mRefreshLayout;
    private RcyQuickAdapter<BaseBean> mAdapter;

    @Override
    public void initView(View view) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each outer row ignores its own BaseBean and only sets up the nested horizontal list.
        mAdapter = new RcyQuickAdapter<BaseBean>(null, R.layout.item_supply_special, this) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean item, int pos) {
                RecyclerView recycler_view = (RecyclerView) holder.getView(R.id.recycler_view);
                recycler_view.setLayoutManager(new LinearLayoutManager(mAdapterContext, RecyclerView.HORIZONTAL, false));
                // The inner strip has no link to the outer row's item, so every row's strip starts
                // from the same null list.
                recycler_view.setAdapter(new RcyQuickAdapter<IndexItemBean>(null, R.layout.item_area_special_02, mAdapterContext) {
                    @Override
                    public void convert(RcyBaseHolder holder, IndexItemBean item, int pos) {
                        holder.setImageUrl(R.id.iv_head_icon, item.imgUrl, R.drawable.transparent);
                        holder.setText(R.id.tv_name, item.goodsName);
                        holder.setTextColor(R.id.tv_name, StoreSpecialActivity.this.getResources().getColor(R.color.c_33));
                        // The price is always shown as ¥ plus the formatted goodsPrice here, with
                        // no check of whether prices may be displayed.
                        holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(Double.valueOf(item.goodsPrice)));
                        // A tap on a card is handed to TargetClickListener along with that card's
                        // bean.
                        holder.getView().setOnClickListener(new TargetClickListener(item));
                        // Cards are 100dp wide with 5dp on each side, so 10dp between cards and
                        // 15dp at the strip's outer edges. A lone card gets 15dp on both sides
                        // because it is both first and last.
                        FrameLayout.LayoutParams fmparams = new FrameLayout.LayoutParams(BaseUIUtils.dip2px(100), FrameLayout.LayoutParams.WRAP_CONTENT);
                        fmparams.leftMargin = BaseUIUtils.dip2px(5);
                        fmparams.rightMargin = BaseUIUtils.dip2px(5);
                        fmparams.topMargin = BaseUIUtils.dip2px(15);
                        fmparams.bottomMargin = BaseUIUtils.dip2px(0);
                        if (pos == 0)
                            fmparams.leftMargin = BaseUIUtils.dip2px(15);
                        if (pos == getItemCount() - 1)
                            fmparams.rightMargin = BaseUIUtils.dip2px(15);
                        holder.getView(R.id.ll_item).setLayoutParams(fmparams);
                        holder.getView(R.id.tv_name).setPadding(0, BaseUIUtils.dip2px(8), 0, BaseUIUtils.dip2px(2));
                        holder.getView(R.id.tv_price).setPadding(0, BaseUIUtils.dip2px(2), 0, BaseUIUtils.dip2px(15));
                    }
                });
            }
        };
        // Attached before the refresh callbacks are set, so the list shows right away even though
        // it starts with no rows.
        mRecyclerView.setAdapter(mAdapter);

        //下拉刷新上拉加载  false（不支持) true（支持）
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Both callbacks are empty, so a pull-down or pull-up gesture starts the layout's
        // animation but does not load anything in the shown code.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }
}
