/*
 * Sort bar above the further goods list with three choices: sales, returns, and price, which
 * toggles between two directions. The chosen sort is kept as a code string in a static field, so
 * every instance shares it and it survives rebinding. convert stores the row's views in fields,
 * repaints them through changeState, and installs click listeners that update the code, repaint,
 * and report the new code to the registered OnSortTypeListener. setMainColor must be called before
 * binding, because it builds the selected drawable and highlight color that changeState applies.
 */
package cn.miritra.yctone.activity.index.supplyarea.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.base.VBaseAdapter;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.utils.SelectorFactory;
import cn.miritra.yctone.view.vlayout.layout.LinearLayoutHelper;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

public class LoadMoreTitle extends VBaseAdapter {
    /**
     * Sort code: "1" for sales, "7" for returns, "3" or "4" for price; static, so every instance
     * shares it.
     */
    private static String sortType = "1";
    private TextView tvSale;
    private TextView tvReturn;
    private FrameLayout mFlPrice;
    private TextView tvPrice;
    private ImageView ivArrowUp;
    private ImageView ivArrowDown;
    private int mDefaultBgColor;
    private int mTextDefColor;
    private int mImageDefColor;
    private StateListDrawable mNormalDrawable;
    private int mMainColor;
    private StateListDrawable mSelectedDrawable;

    public LoadMoreTitle(Activity context, IndexItemBean item) {
        super(context, item);
    }

    @Override
    public void initView() {
        // Default colors and the unselected pill background are fixed here; the selected look
        // depends on setMainColor.
        mDefaultBgColor = Color.parseColor("#fff5f5f5");
        mTextDefColor = Color.parseColor("#ff333333");
        mImageDefColor = Color.parseColor("#ffcccccc");

        mNormalDrawable = SelectorFactory.newShapeSelector().setCornerRadius(100).setDefaultBgColor(mDefaultBgColor).create();

        setAdapter(new LinearLayoutHelper(), R.layout.item_supply_area_more_title);
    }

    @Override
    public void convert(QuickViewHolder holder, IndexItemBean item, int position) {
        // Views go into fields because changeState and the click listeners act on whichever row
        // was bound last; they must be fetched before changeState runs.
        tvSale = holder.getView(R.id.tv_sale);
        tvReturn = holder.getView(R.id.tv_return);
        tvPrice = holder.getView(R.id.tv_price);

        ivArrowUp = holder.getView(R.id.iv_arrow_up);
        ivArrowDown = holder.getView(R.id.iv_arrow_down);
        mFlPrice = holder.getView(R.id.fl_price);

        changeState();

        tvSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { // 功能代码写到try中
                    // Clicking the sales sort while it is already selected does nothing and sends
                    // no callback.
                    if ("1".equals(sortType))
                        return;
                    sortType = "1";
                    changeState();

                    if (mOnSortTypeListener != null) {
                        mOnSortTypeListener.onSortType(sortType);
                    }
                } finally { // 不影响原函数功能
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try { // 功能代码写到try中
                    // Same rule for returns: a repeat click is ignored.
                    if ("7".equals(sortType))
                        return;
                    sortType = "7";
                    changeState();

                    if (mOnSortTypeListener != null) {
                        mOnSortTypeListener.onSortType(sortType);
                    }
                } finally { // 不影响原函数功能
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        mFlPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try { // 功能代码写到try中
                    // Price always fires: from any other sort it starts at "3", then each click
                    // flips 3 to 4 to 3, e.g. sales, price, price gives 1, 3, 4.
                    if ("3".equals(sortType))
                        sortType = "4";
                    else
                        sortType = "3";

                    changeState();

                    if (mOnSortTypeListener != null) {
                        mOnSortTypeListener.onSortType(sortType);
                    }
                } finally { // 不影响原函数功能
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * Resets all three choices to the default pill and grey colors, then highlights only the one
     * matching sortType; an unknown code leaves everything in the default look.
     */
    private void changeState() {
        /**
         * 恢复到默认
         */
        tvReturn.setBackgroundDrawable(mNormalDrawable);
        // 价格
        mFlPrice.setBackgroundDrawable(mNormalDrawable);
        // 销量
        tvSale.setBackgroundDrawable(mNormalDrawable);
        ivArrowDown.setColorFilter(mImageDefColor);
        ivArrowUp.setColorFilter(mImageDefColor);
        tvSale.setTextColor(mTextDefColor);
        tvReturn.setTextColor(mTextDefColor);
        tvPrice.setTextColor(mTextDefColor);
        /**
         * 判断那个被选中了
         */
        if ("1".equals(sortType)) {
            tvSale.setBackgroundDrawable(mSelectedDrawable);
            tvSale.setTextColor(mMainColor);
        } else if ("7".equals(sortType)) {
            tvReturn.setBackgroundDrawable(mSelectedDrawable);
            tvReturn.setTextColor(mMainColor);
        } else if ("3".equals(sortType) || "4".equals(sortType)) {
            mFlPrice.setBackgroundDrawable(mSelectedDrawable);
            tvPrice.setTextColor(mMainColor);
            // "4" tints the up arrow and "3" tints the down arrow with the main color.
            if ("4".equals(sortType))
                ivArrowUp.setColorFilter(mMainColor);
            else
                ivArrowDown.setColorFilter(mMainColor);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparseable string; the selected
     * choice gets a white pill with stroke width 1 in the parsed color.
     */
    public void setMainColor(String colorInt) {
        mMainColor = Color.parseColor(colorInt);

        // 设置选中
        mSelectedDrawable = SelectorFactory
                .newShapeSelector()//
                .setCornerRadius(100)//
                .setDefaultBgColor(Color.parseColor("#ffffffff"))//
                .setStrokeWidth(1)//
                .setDefaultStrokeColor(mMainColor).create();

        // Applying a color also resets the shared sort back to sales.
        sortType = "1";
    }

    public interface OnSortTypeListener {
        void onSortType(String sortType);
    }

    private OnSortTypeListener mOnSortTypeListener;

    /**
     * Only one listener is held; a later call replaces it, and null silences callbacks.
     */
    public void setOnSortTypeListener(OnSortTypeListener onSortTypeListener) {
        mOnSortTypeListener = onSortTypeListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 9;
    }
}
