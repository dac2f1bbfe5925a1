/*
 * Shows profit bills as a grouped list. Each group is one month with a header row and one child
 * row per item, and no group has a footer. The list of groups lives in one field. addClearData
 * replaces it and addLL appends to it, and each then calls notifyDataChanged so the base adapter
 * counts groups and children again. Tapping a header opens that month's bill screen. Tapping a
 * child opens either a detail screen or a list screen, chosen from the item type and the group
 * type.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.ProfitBillActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillListActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillListDetActivity;
import cn.miritra.yctone.bean.BillListDataGroupedBean;
import cn.miritra.yctone.bean.BillListItemBean;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.views.groupedadapter.BaseViewHolder;
import com.miritra.base.views.groupedadapter.GroupedRecyclerViewAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

public class ProfitGroupedAdapter extends GroupedRecyclerViewAdapter {

    private Context mContext;
    /**
     * This list object is also handed out by getListDataGroupedBeans. getGroupCount treats null as
     * zero groups, but addLL, getChildrenCount and the bind methods read it without a null check.
     */
    private ArrayList<BillListDataGroupedBean> mBillListDataGroupedBeans;

    public ProfitGroupedAdapter(Context context, ArrayList<BillListDataGroupedBean> billListDataGroupedBeans) {
        super(context);
        this.mContext = context;
        mBillListDataGroupedBeans = billListDataGroupedBeans;
    }

    public ArrayList<BillListDataGroupedBean> getListDataGroupedBeans() {
        return mBillListDataGroupedBeans;
    }

    /**
     * The old list is emptied in place before the new one is taken. A caller still holding the old
     * object sees it empty. Passing in the list already held also leaves it empty, because clear
     * runs on that same object.
     */
    public void addClearData(ArrayList<BillListDataGroupedBean> listDataGroupedBeans) {
        if (mBillListDataGroupedBeans != null) {
            mBillListDataGroupedBeans.clear();
            mBillListDataGroupedBeans = null;
            notifyDataChanged();
        }
        mBillListDataGroupedBeans = listDataGroupedBeans;
        notifyDataChanged();
    }

    /**
     * Adds a new page to the end of the current list, so the list must already be non-null.
     */
    public void addLL(ArrayList<BillListDataGroupedBean> listDataGroupedBeans) {
        this.mBillListDataGroupedBeans.addAll(listDataGroupedBeans);
        notifyDataChanged();
    }


    @Override
    public int getGroupCount() {
        return mBillListDataGroupedBeans == null ? 0 : mBillListDataGroupedBeans.size();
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
    public int getChildrenCount(int groupPosition) {
        // A group whose items are null counts as having no children instead of throwing.
        List<BillListItemBean> beans = mBillListDataGroupedBeans.get(groupPosition).items;
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.profit_item_1;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.profit_item_2;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.profit_item_2;
    }


    /**
     * Indexed by status - 1. Status 3 maps to index 2 ("#00A72E") and status 4 to "#dd2828".
     * Status 0 or above 4 is out of range; the catch then keeps whatever colour the recycled view
     * last had.
     */
    private String[] mStaColor = {"#333333", "#333333", "#00A72E", "#dd2828"};

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The listener below captures this bean, so a click opens the month of the row that was
        // bound. The "查看月账单" link is shown only when mType is 0.
        final BillListDataGroupedBean bean = mBillListDataGroupedBeans.get(groupPosition);
        //年月
        holder.setText(R.id.tv_top_le, bean.month + "");
        //查看月账单
        holder.setVisible(R.id.tv_top_re, bean.mType == 0);
        holder.setText(R.id.tv_top_re, "查看月账单");
        holder.get(R.id.tv_top_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The try/finally makes the ClickAspect tracking call run even if starting the
                    // activity throws.
                    setOnClick();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
            private void setOnClick(){
                ProfitBillActivity.startActivity(mContext, bean.month);
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final BillListDataGroupedBean bean = mBillListDataGroupedBeans.get(groupPosition);
        // Assumes items is non-null here; getChildrenCount gives zero children when it is null.
        final BillListItemBean childBean = bean.items.get(childPosition);
        //周几
        holder.setText(R.id.tv_time, childBean.week + "\n" + childBean.date);

        //收益类型
        BitmapManager.displayCircleImageView((ImageView) holder.get(R.id.imgType),childBean.icon, R.drawable.account_avatar_no);

        //金额
        holder.setText(R.id.tv_price, childBean.amount + "");
        holder.setText(R.id.tv_stuats, childBean.statuStr + "");

        try {
            // Example: status 1 gives index 0 and "#333333". An exception is logged and only the
            // colour change is skipped; the description is still set below.
            holder.setTextColor(R.id.tv_stuats, Color.parseColor(mStaColor[childBean.status - 1]));
        } catch (Exception e) {
            LG.e("CT-----onBindChildViewHolder---Exception");
        }


        holder.setText(R.id.tv_content, childBean.desc + "");
        //点击事件
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setOnClick();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
            private void setOnClick(){
                // Goes to the detail screen only when both the item type and the group mType
                // differ from 1. Item type 2 in a group with mType 0 opens the detail screen. Item
                // type 1, or a group with mType 1, opens the list screen with a trailing argument
                // of 1.
                if (childBean.type != 1 && bean.mType != 1) {
                    ProfitBillListDetActivity.startActivity(mContext, childBean.id, childBean.type);
                } else {
                    ProfitBillListActivity.startActivity(mContext, childBean.id, childBean.type, 1);
                }
            }
        });
    }
}
