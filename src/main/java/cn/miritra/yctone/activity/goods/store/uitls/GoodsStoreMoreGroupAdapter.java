/*
 * Shows a supplier's goods categories as groups: each top-level category is a header row and its
 * children are child rows, with no footers. Tapping a header or a child opens the goods list for
 * that category id under the supplier id given to the constructor. Data only grows through
 * addClearData, which creates the list on its first call and refreshes the view after each append.
 */
package cn.miritra.yctone.activity.goods.store.uitls;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierGoodsCatsItemBean;

import com.miritra.base.views.groupedadapter.BaseViewHolder;
import com.miritra.base.views.groupedadapter.GroupedRecyclerViewAdapter;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品分类分组适配器
 */
public class GoodsStoreMoreGroupAdapter extends GroupedRecyclerViewAdapter {

    private List<RsSupplierGoodsCatsItemBean> mData;
    private String mSupplierId;

    /**
     * Appends to the existing list and never clears it; two calls with three categories each give
     * six groups.
     */
    public void addClearData(List<RsSupplierGoodsCatsItemBean> datas) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(datas);
        notifyDataChanged();
    }

    public GoodsStoreMoreGroupAdapter(Context context, String supplierId) {
        super(context);
        mSupplierId = supplierId;
    }

    @Override
    public int getGroupCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only reached once groups exist, so mData is non-null here; a category with null children
        // shows as a header alone.
        List<RsSupplierGoodsCatsItemBean> children = mData.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.goods_store_more_ex_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never inflated, because hasFooter always returns false.
        return R.layout.line_cc_10_w;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.goods_store_more_ex_item1;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The bean is captured as final so the click opens the category bound at this position.
        final RsSupplierGoodsCatsItemBean item = mData.get(groupPosition);
        holder.setText(R.id.more_ex_item_tv_name, item.getCatName());
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    targetClick(item.getCatId(), mContext);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final RsSupplierGoodsCatsItemBean children = (RsSupplierGoodsCatsItemBean) mData.get(groupPosition).getChildren().get(childPosition);
        holder.setText(R.id.item_tv_name_left, children.getCatName());
        // The divider shows for childPosition 0, 2, 4 and is hidden for 1, 3, 5.
        holder.setVisible(R.id.item_view_lien_midderer, (childPosition + 1) % 2 != 0);
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    targetClick(children.getCatId(), mContext);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * 跳转到商品列表
     */
    private void targetClick(int catId, Context mContext) {
        // The category id is passed as a string, the last argument is empty, and the adapter's
        // context must be an Activity.
        GoodsListActivity.startActivity((Activity) mContext, mSupplierId, catId + "", "");
    }
}
