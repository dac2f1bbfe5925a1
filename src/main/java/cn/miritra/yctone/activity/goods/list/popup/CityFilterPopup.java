/*
 * Shows a dialog from the right side listing areas from a tree fetched through
 * GoodsPresenter.areaTree. Each top-level row expands in place into a grid of its children, and
 * tapping a child reports that area and closes the dialog. The tree is fetched on the first show
 * and kept in root. Each top-level area with a child list is also inserted as its own first child
 * and labelled through setExName. mChooseCity holds the last reported area and drives the check
 * mark in the grid. The all button reports the root area itself. Expanded state lives in each
 * row's isSelected flag, so it persists across openings.
 */
package cn.miritra.yctone.activity.goods.list.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.AreaData;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

/**
 * 城市筛选
 */
public class CityFilterPopup implements View.OnClickListener {
    private Activity mActivity;
    private QuickDialog mDialog;
    private RecyclerView mRecyclerView;
    private XQuickAdapter<AreaData> mAdapter;
    private TextView mTvAll;
    /**
     * The whole tree from the first successful fetch. When non-null, requestData reuses
     * root.children without a request.
     */
    private AreaData root;
    /**
     * The last reported area, compared by id to mark the matching grid cell. It is null until a
     * choice is made.
     */
    private AreaData mChooseCity;
    private View mBack;

    public CityFilterPopup(Activity activity) {
        mActivity = activity;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        mDialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.popup_city_filter)
                .setIsDimEnabled(true)
                .setContentViewBgRadius(0)
                .setContentViewBgColor(Color.WHITE)
                .fullWidth()
                .fullHeight()
                .fromRight(true)
                .setWidth((int) (PhoneUtils.getMobileWidth(activity) * 0.85))
                .create();

        mRecyclerView = mDialog.findViewById(R.id.recycler_view);
        mBack = mDialog.findViewById(R.id.iv_bar_left);
        mTvAll = mDialog.findViewById(R.id.tv_all);
        mTvAll.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new XQuickAdapter<AreaData>(activity, R.layout.popup_city_filter_item) {
            @Override
            public void convert(QuickViewHolder holder, AreaData item, int position) {
                holder.setText(R.id.tv_name, item.self.name);

                // Here isSelected means expanded: the bottom line and the up arrow show only while
                // the row is open.
                if (item.isSelected) {
                    holder.setVisible(R.id.v_item_bottom_line, View.VISIBLE);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_up);
                } else {
                    holder.setVisible(R.id.v_item_bottom_line, View.GONE);
                    holder.setImageResource(R.id.iv_arrow, R.drawable.ic_arrow_down);
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Flips expansion on the bean, then calls notifyItemsData. convert
                            // reads the flag to show or hide the grid.
                            item.isSelected = !item.isSelected;
                            notifyItemsData();
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });

                XGridLayout gridLayout = (XGridLayout) holder.getView(R.id.grid_layout);
                // Collapsed rows hide the grid and return before any child adapter is built.
                if (!item.isSelected) {
                    gridLayout.setVisibility(View.GONE);
                    return;
                }

                gridLayout.setVisibility(View.VISIBLE);
                List<AreaData> datas = item.children;
                // Each bind of an expanded row builds a new grid adapter over that row's own
                // children list.
                CommAdapter<AreaData> adapter = new CommAdapter<AreaData>(mActivity, datas, R.layout.popup_city_filter_item_list) {
                    @Override
                    public void convert(XQuickViewHolder holder, AreaData item, int position) {
                        AreaData data = item.self;

                        // exName is used when set, otherwise name. setExName is called only on
                        // parent areas inserted as their own first child.
                        String name = data.exName;
                        holder.setText(R.id.tv_name, name != null ? name : data.name);
                        // Matched by id with null guards, so no cell is marked before a choice is
                        // made or when the chosen area has no id.
                        if (mChooseCity != null && mChooseCity.id != null && mChooseCity.id.equals(data.id)) {
                            holder.setVisible(R.id.iv_default, View.VISIBLE);
                        } else {
                            holder.setVisible(R.id.iv_default, View.GONE);
                        }

                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // The listener gets the child's data before mChooseCity is
                                    // updated and the dialog closes.
                                    if (onChooseCityListener != null) {
                                        onChooseCityListener.onChooseCity(data);
                                    }
                                    mChooseCity = data;
                                    CityFilterPopup.this.dismiss();
                                } finally {
                                    ClickAspect.aspectOf().afterOnClick(view);
                                }
                            }
                        });
                    }
                };
                gridLayout.setAdapter(adapter);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

    }


    private void requestData() {
        if (root != null) {
            // Reuses the cached tree, which already holds the inserted parents, so each parent is
            // inserted only once.
            mAdapter.replaceAll(root.children);
            return;
        }

        GoodsPresenter.areaTree(mActivity, "2", new DialogCallback<AreaData>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, AreaData baseData) {
                root = baseData;
                for (AreaData bean : root.children) {
                    List<AreaData> dataList = bean.children;
                    // Areas whose children list is null get no inserted entry.
                    if (dataList != null) {
                        // 把上级自身作为第一个子项插入
                        bean.self.setExName();
                        // Index 0 makes the parent the first grid cell, so the parent area itself
                        // can be chosen. The list is changed in place inside the cached tree.
                        dataList.add(0, bean);
                    }
                }
                mAdapter.replaceAll(root.children);
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mTvAll) {
                if (onChooseCityListener != null && root != null) {
                    // Because the assignment sits inside the call, mChooseCity becomes root.self
                    // only when a listener is set and the tree has loaded. The dialog closes in
                    // every case.
                    onChooseCityListener.onChooseCity(mChooseCity = root.self);
                }
                dismiss();
            } else if (v == mBack) {
                dismiss();
            }
        } finally {
            // Runs in finally, so the click reaches ClickAspect even if the listener throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            // Data is requested before the dialog opens, so a cached tree is in place when it
            // appears.
            requestData();
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private OnChooseCityListener onChooseCityListener;

    public void setOnChooseCityListener(OnChooseCityListener onChooseCityListener) {
        this.onChooseCityListener = onChooseCityListener;
    }

    public interface OnChooseCityListener {
        void onChooseCity(AreaData data);
    }
}
