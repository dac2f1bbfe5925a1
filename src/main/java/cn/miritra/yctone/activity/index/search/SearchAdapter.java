/*
 * Adapter for the search suggestion list, which mixes three row kinds chosen by SearchBean's view
 * type: 1 for goods phrases, 2 for suppliers and 3 for brands. The support installed by the
 * one-argument constructor picks the layout for each type, and convert sends each row to the
 * matching binder. Goods rows highlight the keyword given to setKeyword and pass the phrase to the
 * registered listener. Supplier and brand rows open the store page or the goods list directly.
 * Every click handler calls ClickAspect in a finally block, so tracking runs even if navigation
 * throws.
 */
package cn.miritra.yctone.activity.index.search;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.utils.KeyWordUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.utils.TextViewChangeColorUtils;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class SearchAdapter extends XQuickAdapter<SearchBean> {

    /**
     * Only goods rows report through this callback.
     */
    public interface onItemClickListener {
        void onItemClick(String name);
    }

    private onItemClickListener mListener;
    /**
     * Rows bound after setKeyword use the new value; rows already shown keep their old highlight
     * until they are rebound.
     */
    private String mKeyword;

    /**
     * Uses the caller's support as given; only the one-argument constructor installs the
     * three-type support below.
     */
    public SearchAdapter(Activity act, List<SearchBean> data,
                         XQuickMultiSupport<SearchBean> support) {
        super(act, data, support);
    }

    public SearchAdapter(Activity act) {
        super(act);
        setSupport(new XQuickMultiSupport<SearchBean>() {
            @Override
            public boolean isSpan(SearchBean data) {
                return false;
            }

            @Override
            public int getItemViewType(SearchBean data, int position) {
                return data.getViewType();
            }

            @Override
            public int getSpanSize(SearchBean data, int position) {
                return 1;
            }

            @Override
            public int getLayoutId(SearchBean data, int position) {
                // Type 2 gets the supplier layout and type 3 the brand layout; anything else, type
                // 1 included, falls back to the goods layout.
                if (data.getViewType() == 2) {
                    return R.layout.popup_item_search_supplier;
                } else if (data.getViewType() == 3) {
                    return R.layout.popup_item_search_brand;
                }
                return R.layout.popup_item_search;
            }

            @Override
            public int getViewTypeCount() {
                // Must stay equal to the number of distinct types, 1 to 3, that getItemViewType
                // can return.
                return 3;
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, SearchBean item, int position) {
        int viewType = item.getViewType();
        // A type outside 1 to 3 still gets the goods layout from getLayoutId, but nothing is bound
        // to it here.
        switch (viewType) {
            case 2:
                //供应商
                setSupplierData(holder, item, position);
                break;
            case 3:
                //品牌
                setBrandData(holder, item, position);
                break;
            case 1:
                //商品
                setGoodsData(holder, item, position);
                break;
        }
    }

    private void setBrandData(QuickViewHolder holder, final SearchBean item, int position) {
        holder.displayImage(R.id.iv_head_icon, item.iconUrl);
        holder.setText(R.id.tv_name, item.name);
        // Builds the right-hand count text from the three parts, coloured dd2828. getGoodsNum
        // substitutes "0" when goodsNum is null or empty.
        Spannable tvRight = TextViewChangeColorUtils.changeColor("共", item.getGoodsNum(), "件商品", "dd2828");
        TextView tvRightTv = holder.getView(R.id.tv_right);
        tvRightTv.setText(tvRight);

        holder.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 第二次搜索
                    if (item.id != null) {
                        GoodsListParams params = new GoodsListParams();
                        params.targetType = "3";
                        params.targetId = "" + item.id;
                        GoodsListActivity.startActivity(getAppActivity(), params);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setSupplierData(QuickViewHolder holder, final SearchBean item, int position) {
        TextView tvName = holder.getView(R.id.tv_name);
        // StringUtils writes the name together with the supplier's protocol type into the
        // TextView.
        StringUtils.setProtocolTypeText(tvName, item.protocolType, item.name);
        RatingBar rbScore = holder.getView(R.id.rb_score);
        rbScore.setRating(item.rating);
        holder.displayImage(R.id.iv_head_icon, item.logoUrl);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (item.id != null) {
                        GoodsStoreActivity.startActivity(getAppActivity(), 0, item.id + "", item.name);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setGoodsData(QuickViewHolder holder, final SearchBean item, int position) {
        int color = Color.parseColor("#E03636");
        // Marks occurrences of the current keyword in the phrase with the colour above.
        SpannableString phrase = KeyWordUtil.matcherSearchTitle(color, item.phrase, mKeyword);
        TextView textView = holder.getView(R.id.tv_popup_name);
        textView.setText(phrase);
        holder.setText(R.id.tv_popup_num, item.goodsNumText);

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a registered listener, a click on a goods row does nothing except
                    // the tracking call.
                    if (mListener != null) {
                        mListener.onItemClick(item.phrase);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public void setonItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
