/*
 * Shows a dialog from the right side, 85% of the screen wide, listing brands grouped under sticky
 * letter headers; the user ticks any number of brands and confirms. The first show fetches the
 * list through GoodsPresenter.brandList, flattens each group's items into the items field and
 * stamps each brand with its group's name in nameFast. Later shows reuse that cached list, so
 * earlier ticks stay in place. Touching a letter on the right index scrolls to the first brand
 * whose nameFast equals that letter. Confirming passes every ticked brand to OnBrandSelectListener
 * and closes the dialog.
 */
package cn.miritra.yctone.activity.goods.list.popup;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsPresenter;
import cn.miritra.yctone.activity.goods.list.bean.TopGoodsBrandsBean;
import cn.miritra.yctone.activity.goods.list.bean.item.ItemBrands;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.view.LetterView;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersAdapter;
import cn.miritra.yctone.view.stickyheaders.StickyRecyclerHeadersDecoration;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌筛选
 */
public class BrandFilterPopup implements View.OnClickListener {
    private Activity mActivity;
    private QuickDialog mDialog;
    private LetterView mLetterView;
    private TextView mTvLetter;
    private RecyclerView mRecyclerView;
    private View mBack;
    private TextView mTvAll;
    private BrandFilterAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    /**
     * Passed unchanged to GoodsPresenter.brandList on each fetch.
     */
    private String brandIds;
    /**
     * Flattened brand list from the last successful fetch. While it is non-empty, requestData
     * reuses it instead of fetching, and its beans keep their isSelected ticks across openings.
     */
    public List<TopGoodsBrandsBean> items = new ArrayList<>();

    public BrandFilterPopup(String brandIds, Activity activity) {
        this.brandIds = brandIds;
        mActivity = activity;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        mDialog = new QuickDialog.Builder(activity)
                .setContentView(R.layout.popup_filter_brand)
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
        mTvAll = mDialog.findViewById(R.id.tv_commit);
        mLetterView = mDialog.findViewById(R.id.letter_view);
        mTvLetter = mDialog.findViewById(R.id.tv_letter);
        // Both buttons go to onClick, which tells them apart by view identity.
        mTvAll.setOnClickListener(this);
        mBack.setOnClickListener(this);

        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new BrandFilterAdapter(activity, R.layout.popup_filter_brand_item) {
            @Override
            public void convert(QuickViewHolder holder, TopGoodsBrandsBean item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // The tick is drawn from the bean's stored flag, so recycled rows show the right
                // state.
                if (item.isSelected) {
                    holder.setVisible(R.id.iv_right, View.VISIBLE);
                } else {
                    holder.setVisible(R.id.iv_right, View.GONE);
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Flips the flag on the bean itself and updates only this row's tick
                            // icon, without rebinding the list.
                            item.isSelected = !item.isSelected;

                            if (item.isSelected) {
                                holder.setVisible(R.id.iv_right, View.VISIBLE);
                            } else {
                                holder.setVisible(R.id.iv_right, View.GONE);
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view);
                        }
                    }
                });
            }

            @Override
            public long getHeaderId(int position) {
                List<TopGoodsBrandsBean> data = getData();
                if (data == null || data.size() <= 0) return -1;
                // The header id is the char code of the first character of nameFast; for example,
                // 'B' gives 66. Rows with the same id share one sticky header. With no data the id
                // is -1.
                return data.get(position).nameFast.charAt(0);
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_header, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                List<TopGoodsBrandsBean> data = getData();
                if (data == null || data.size() <= 0) return;
                TopGoodsBrandsBean bean = data.get(position);
                TextView tvLetter = holder.itemView.findViewById(R.id.tv_letter);
                // The header shows the whole nameFast string, while grouping uses only its first
                // character.
                String letter = bean.nameFast;
                tvLetter.setText(letter);
            }
        };

        // 添加头布局
        mHeadersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(mHeadersDecor);
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // On a full data change, cached header views are dropped so headers are rebuilt
                // from the new list.
                mHeadersDecor.invalidateHeaders();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // 设置右侧字母触摸监听
        mLetterView.setOnWordChangeListener(new LetterView.OnWordChangeListener() {

            @Override
            public void onWordChanged(String word) {
                // The big letter hint appears on every change, even when the list is empty and
                // nothing scrolls.
                mTvLetter.setVisibility(View.VISIBLE);
                mTvLetter.setText(word);

                List<TopGoodsBrandsBean> data = mAdapter.getData();
                if (data == null || data.size() <= 0) return;
                // 找到第一次出现的位置
                int index = 0;
                // The empty case has already returned. Each mismatch sets -1 and the first match
                // breaks, so the result is the first matching row or -1. The compare uses the
                // whole nameFast, ignoring case; for example, word "b" matches nameFast "B" but
                // not "Ba".
                for (int i = 0; i < data.size(); i++) {
                    TopGoodsBrandsBean bean = data.get(i);
                    if (word.equalsIgnoreCase(String.valueOf(bean.nameFast))) {
                        index = i;
                        break;
                    } else {
                        index = -1;
                    }
                }
                // 滚动到指定位置
                if (index != -1) {
                    // Offset 0 puts the matched row at the top of the visible list.
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }

            // 手指抬起时隐藏字母提示
            @Override
            public void onChangeUp() {
                mTvLetter.setVisibility(View.GONE);
            }

        });
    }


    private void requestData() {
        // A non-empty cache skips the request. A fetch that yields no brands leaves the cache
        // empty, so the next show fetches again.
        if (items.size() > 0) {
            mAdapter.replaceAll(items);
            return;
        }

        GoodsPresenter.brandList(mActivity, brandIds, new DialogCallback<List<ItemBrands>>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, List<ItemBrands> datas) {
                // Cleared first so that a repeated fetch does not append duplicate brands.
                BrandFilterPopup.this.items.clear();
                for (ItemBrands bean : datas) {
                    for (TopGoodsBrandsBean goodsBrandsBean : bean.items) {
                        // Each brand takes its group's name, which the header id, header text and
                        // letter lookup all read.
                        goodsBrandsBean.nameFast = bean.name;
                        BrandFilterPopup.this.items.add(goodsBrandsBean);
                    }
                }

                mAdapter.replaceAll(BrandFilterPopup.this.items);
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mTvAll) {
                // Collects ticked brands from the adapter data in list order. With none ticked,
                // the listener gets an empty list, not null.
                List<TopGoodsBrandsBean> data = mAdapter.getData();
                List<TopGoodsBrandsBean> listData = new ArrayList<>();
                for (TopGoodsBrandsBean bean : data) {
                    if (bean.isSelected) {
                        listData.add(bean);
                    }
                }
                if (onBrandSelectListener != null) {
                    onBrandSelectListener.onBrandSelected(listData);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            } else if (v == mBack) {
                dismiss();
            }
        } finally {
            // Runs in finally, so the click reaches ClickAspect even if the handler throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            // Data is requested before the dialog opens, so a cached list is already in the
            // adapter when it appears.
            requestData();
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private OnBrandSelectListener onBrandSelectListener;

    public void setOnBrandSelectListener(OnBrandSelectListener onBrandSelectListener) {
        this.onBrandSelectListener = onBrandSelectListener;
    }

    public interface OnBrandSelectListener {
        void onBrandSelected(List<TopGoodsBrandsBean> listData);
    }

    /**
     * Combines the quick list adapter with the sticky-header contract. initDialog subclasses it
     * anonymously to supply row binding and header ids and views.
     */
    public static abstract class BrandFilterAdapter extends XQuickAdapter<TopGoodsBrandsBean> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        public BrandFilterAdapter(Activity context, List<TopGoodsBrandsBean> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        public BrandFilterAdapter(Activity context, int layoutResId) {
            super(context, layoutResId);
        }

        public BrandFilterAdapter(Activity context) {
            super(context);
        }

        public BrandFilterAdapter(Activity context, List<TopGoodsBrandsBean> items) {
            super(context, items);
        }
    }
}
