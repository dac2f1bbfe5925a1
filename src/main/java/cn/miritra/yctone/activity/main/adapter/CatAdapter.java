/*
 * Draws a list of category names in which the row at the current position is highlighted in bold
 * with a rounded background and every other row is plain. Tapping a row stores its position and
 * reports the category id to the registered listener. setCurrentPosition changes the highlight
 * from outside and is the method here that also redraws the list.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.category.BrandCateItemBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

/**
 * 选择分类对应的adapter
 */
public class CatAdapter extends XQuickAdapter<BrandCateItemBean> {

    private OnMoreLikeListener mOnMoreLikeListener;
    /**
     * Index of the highlighted row; starting at 0 means the first category is highlighted before
     * any selection is made.
     */
    private int mCurrentPosition = 0;

    public CatAdapter(Activity activity, List<BrandCateItemBean> datas) {
        super(activity, datas, R.layout.item_cate_buy);
    }

    @Override
    public void convert(QuickViewHolder holder, final BrandCateItemBean item, final int position) {
        holder.setText(R.id.tv_name, item.catName);
        if (mCurrentPosition == position) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#dd2828"));
            holder.setTextBold(R.id.tv_name, true);
            holder.setBackgroundRes(R.id.tv_name, R.drawable.circle_f3_15bg);
        } else {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
            holder.setTextBold(R.id.tv_name, false);
            holder.setBackgroundRes(R.id.tv_name, R.drawable.transparent);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally makes the ClickAspect after-click call run even when the
                // listener throws.
                try {
                    mCurrentPosition = position;
                    if (mOnMoreLikeListener != null) {
                        // This adapter always passes 1 as the second argument, and the position
                        // passed is the one just stored.
                        mOnMoreLikeListener.onCatItemClick(item.catId, 1, mCurrentPosition);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }


            }
        });
    }

    public void setOnItemClickListener(OnMoreLikeListener onItemClickListener) {
        mOnMoreLikeListener = onItemClickListener;

    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        notifyItemsData();

    }
}
