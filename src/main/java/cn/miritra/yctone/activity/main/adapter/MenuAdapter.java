/*
 * Pages a list of IndexItemBean groups, each page showing a title from desc and a four-column grid
 * of up to eight goods from its items. Each page's grid adapter comes from getAdapter, which keeps
 * the adapters in a SparseArray. Goods taps record an analytics event and then hand the item to
 * TargetClickListener.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.presenter.target.TargetClickListener;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.obvivia.OssImageResize;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页展示商品项目，每页一个商品网格
 */
public class MenuAdapter extends QuickPagerAdapter<IndexItemBean> {
    private Activity mContext;
    /**
     * Grid adapters keyed by page position, created with initial capacity 3.
     */
    private SparseArray<XQuickAdapter> mAdapters;

    public MenuAdapter(Activity context, List<IndexItemBean> datas, int itemResId, boolean infinite32) {
        super(datas, itemResId, infinite32);
        mAdapters = new SparseArray<>(3);
        this.mContext = context;
    }

    @Override
    public void convert(QuickPagerHolder<IndexItemBean> holder, final IndexItemBean item, final int realPosition) {
        ArrayList<IndexItemBean> items = item.items;
        // A page with null or empty items returns before any binding, so its title, grid and click
        // handler are left unset.
        if (items == null || items.size() <= 0) {
            return;
        }

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter is attached first and then given this page's items through replaceAll.
        XQuickAdapter<IndexItemBean> adapter = getAdapter(realPosition, item.desc);
        recyclerView.setAdapter(adapter);
        adapter.replaceAll(items);
        holder.setText(R.id.tv_title, item.desc);
        holder.setOnClickListener(R.id.ll_item, new TargetClickListener(item));
    }

    /**
     * 复用XQuickAdapter
     */
    private XQuickAdapter<IndexItemBean> getAdapter(int realPosition, final String desc) {
        // Looks up slot realPosition % 3, so page 4 reads slot 1; when that slot is empty, a new
        // adapter is built and stored under realPosition itself.
        XQuickAdapter<IndexItemBean> adapter = mAdapters.get(realPosition % 3);
        if (adapter == null) {
            adapter = new XQuickAdapter<IndexItemBean>(mContext, R.layout.item_main28) {
                @Override
                public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
                    // 使用oss统一处理图片大小
                    String imageSmallUrl = OssImageResize.H(item.imgUrl, 400);
                    holder.setImageUrl(R.id.iv_head_icon, imageSmallUrl);
                    holder.setText(R.id.tv_name, item.goodsName);

                    holder.setText(R.id.tv_price, "¥" + BaseStringUtils.format(item.goodsPrice));
                    TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
                    // The size is reset to 12 on every bind because a recycled view may still
                    // carry the 10 set for a hidden price.
                    tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    // When prices are hidden, the PriceUtils text replaces the formatted price at
                    // the smaller size.
                    if (!PriceUtils.isShowPrice()) {
                        tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        holder.setText(R.id.tv_price, PriceUtils.getShowText());
                    }

                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // desc is the value captured when this adapter was built in
                                // getAdapter.
                                AJDataAnalysis.getInstance().setAJClickHomeScrollGoodsDetail(desc, item.targetId, item.goodsName);
                                // catNameCT is set on the item before TargetClickListener receives
                                // it.
                                item.catNameCT = "项目套餐的Adapter";
                                new TargetClickListener(item).onClick(view);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                            }
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // Caps the grid at eight cells, two rows of four: 12 items show 8, 5 items
                    // show 5, and none show 0.
                    if (getData().size() <= 0) {
                        return 0;
                    } else if (getData().size() <= 8) {
                        return getData().size();
                    }
                    return 8;
                }
            };
            mAdapters.put(realPosition, adapter);
        }
        return adapter;
    }
}
