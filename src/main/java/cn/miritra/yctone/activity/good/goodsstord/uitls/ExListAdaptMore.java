/*
 * Adapter for an expandable category list in which each group is a top-level category with an
 * “all” link and its subcategories sit two per child row. Tapping a category name goes through
 * targetClick, which writes that category's id into the shared BeanSup and opens
 * GoodsStordMoreActivity, so the Context given to the constructor must be an Activity. New data
 * goes in through notifyDataSetChanged(List), which also expands the groups so their children
 * show.
 */
package cn.miritra.yctone.activity.good.goodsstord.uitls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.GoodsStordMoreActivity;
import cn.miritra.yctone.bean.good.GoodStoreBean;

import com.ct.xlistview.XExpandableListViewNew;

import java.math.BigDecimal;
import java.util.List;

public class ExListAdaptMore extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private XExpandableListViewNew e_listview;
    private List<GoodStoreBean.DataBean.GoodsCatListBean> data;
    private BeanSup beanSup;

    public List<GoodStoreBean.DataBean.GoodsCatListBean> getData() {
        return data;
    }

    public ExListAdaptMore(Context context, XExpandableListViewNew e_listview, List<GoodStoreBean.DataBean.GoodsCatListBean> data, BeanSup beanSup) throws Exception {
        this.context = context;
        this.e_listview = e_listview;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.beanSup = beanSup;
    }

    /**
     * Swaps in the new list and redraws, then tries to expand each index up to the list view's
     * item count. The first index that expandGroup rejects ends the loop instead of failing the
     * update.
     */
    public void notifyDataSetChanged(List<GoodStoreBean.DataBean.GoodsCatListBean> datas) {
        this.data = datas;
        super.notifyDataSetChanged();
        int gc = e_listview.getCount();
        for (int i = 0; i < gc; i++) {
            try {
                e_listview.expandGroup(i);
            } catch (Exception e) {
                break;
            }
        }

    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    // two children per row, rounded up
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each row holds two subcategories, so the count is half the children rounded up: 5
        // children give 2.5, which rounds to 3 rows, and 4 children give exactly 2.
        return data == null ? 0 : Integer.parseInt(new BigDecimal(new BigDecimal(data.get(groupPosition).children.size() * 0.5).toString()).setScale(0, BigDecimal.ROUND_UP) + "");
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data == null ? null : data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data == null ? null : data.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, and hasStableIds reports them as stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ParentVH vh;
        if (view == null) {
            view = inflater.inflate(R.layout.goods_stord_more_ex_item, viewGroup, false);
            vh = new ParentVH(view);
            view.setTag(vh);
        } else {
            vh = (ParentVH) view.getTag();
        }
        final GoodStoreBean.DataBean.GoodsCatListBean item = data.get(groupPosition);
        vh.more_ex_item_tv_name.setText("" + item.catName);
        // The divider under a header shows only while the group is collapsed.
        vh.item_view_lien_btn_p.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        vh.more_ex_item_tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                targetClick(item.catId, context);
            }
        });

        // The empty listener makes the header consume taps, so tapping it does not collapse the
        // group; only the “all” label reacts.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return view;
    }

    /**
     * Holds the header's views so a recycled view skips findViewById.
     */
    private static class ParentVH {
        private TextView more_ex_item_tv_name;
        private TextView more_ex_item_tv_all;
        private View item_view_lien_btn_p;

        private ParentVH(View view) {
            more_ex_item_tv_name = (TextView) view.findViewById(R.id.more_ex_item_tv_name);
            more_ex_item_tv_all = (TextView) view.findViewById(R.id.more_ex_item_tv_all);
            item_view_lien_btn_p = view.findViewById(R.id.item_view_lien_btn_p);
        }
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildVH vh;
        if (view == null) {
            view = inflater.inflate(R.layout.goods_stord_more_ex_item1, viewGroup, false);
            vh = new ChildVH(view);
            view.setTag(vh);
        } else {
            vh = (ChildVH) view.getTag();
        }
        final List<GoodStoreBean.DataBean.GoodsCatListBean.ChildrenBean> goodsMoreChildren = data.get(groupPosition).children;
        try {
            if (goodsMoreChildren != null && goodsMoreChildren.size() > 0) {
                try {
                    // Row n shows children 2n and 2n+1. With 5 children, row 2 reads index 4 on
                    // the left, then index 5 on the right, which throws; the left text is already
                    // set by then.
                    vh.item_tv_name_left.setText("" + goodsMoreChildren.get(childPosition * 2).catName);
                    vh.item_tv_name_right.setText("" + goodsMoreChildren.get(childPosition * 2 + 1).catName);
                    vh.item_tv_name_right.setBackgroundColor(Color.parseColor("#efefef"));
                    vh.item_tv_name_right.setTextColor(Color.parseColor("#4D4D4D"));
                } catch (Exception e) {
                    e.printStackTrace();
                    vh.item_tv_name_right.setBackgroundColor(Color.parseColor("#ffffff"));
                    vh.item_tv_name_right.setTextColor(Color.parseColor("#ffffff"));
                }
                // Listeners are set on every bind and replace those from the row this view showed
                // before.
                vh.item_tv_name_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            targetClick(goodsMoreChildren.get(childPosition * 2).catId, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                vh.item_tv_name_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On a half row the right index is past the end, and the exception is
                        // caught, so tapping the blank cell does nothing.
                        try {
                            targetClick(goodsMoreChildren.get(childPosition * 2 + 1).catId, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Writes into the one BeanSup shared by all rows, so each tap overwrites the previous category
     * before starting the next screen; the cast needs an Activity context.
     */
    private void targetClick(int catId, Context context) {
        beanSup.goodsCatId = catId + "";
        GoodsStordMoreActivity.startSupplierList((Activity) context, beanSup);
    }

    /**
     * Holds a child row's two name cells and its divider views, kept in the view's tag.
     */
    private static class ChildVH {
        private View item_view_lien_btn;
        private TextView item_tv_name_left;
        private View item_view_lien_midderer;
        private TextView item_tv_name_right;

        private ChildVH(View view) {
            item_view_lien_btn = view.findViewById(R.id.item_view_lien_btn);
            item_tv_name_left = (TextView) view.findViewById(R.id.item_tv_name_left);
            item_view_lien_midderer = view.findViewById(R.id.item_view_lien_midderer);
            item_tv_name_right = (TextView) view.findViewById(R.id.item_tv_name_right);
        }
    }
}
