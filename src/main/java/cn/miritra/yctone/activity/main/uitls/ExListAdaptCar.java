/*
 * Turns cart data into an expandable list: each group is a supplier entry from
 * carCT.data.enabledCT, each child is one goods entry, and the disabled entries in
 * carCT.data.disabled become rows in a footer layout below the list. The constructor and
 * notifyDataSetChanged(RSCarBean) both take the latest RSCarBean, replace the group list and
 * carCT, and rebuild the footer; the refresh also tries to expand every group. Group and child
 * views reuse cached view holders, but the activity header, the gift rows, the attribute rows and
 * the footer rows are inflated again on each bind or refresh. Every tap is handed to the
 * OnExListAdaptCallBackListener with the group, child and attribute indexes it came from; no click
 * handler here writes to a bean, so checkbox states on screen come only from the next data
 * refresh.
 */
package cn.miritra.yctone.activity.main.uitls;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.car.ActivityBean;
import cn.miritra.yctone.bean.car.CarGoodsBean;
import cn.miritra.yctone.bean.car.CarSupplierBean;
import cn.miritra.yctone.bean.car.DealCarGoodsActivityBean;
import cn.miritra.yctone.bean.car.DealCarGoodsBean;
import cn.miritra.yctone.bean.car.RSCarBean;
import cn.miritra.yctone.bean.good.GiftGoodsBean;
import cn.miritra.yctone.bean.good.GoodsListItemBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.MyCuXiaoDialog;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.countdown.CountdownView;

import com.ct.xlistview.XExpandableListViewNew;

import java.util.ArrayList;
import java.util.List;

public class ExListAdaptCar extends BaseExpandableListAdapter {

    /**
     * The group list, taken from carCT.data.enabledCT. Group and child positions index straight
     * into it, and a null list gives zero groups and zero children.
     */
    private List<DealCarGoodsBean> data;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The list this adapter feeds. It is used both to expand groups after a refresh and to hold
     * the footer of disabled goods.
     */
    private XExpandableListViewNew e_listview;
    /**
     * The latest cart response. Only the footer reads it, through carCT.data.disabled.
     */
    private RSCarBean carCT;
    /**
     * Receives every click. The handlers call it without a null check.
     */
    private OnExListAdaptCallBackListener onExListAdaptCallBackListener;

    /**
     * Returns the same list object the adapter reads from, not a copy, so changes to it show up on
     * the next notify.
     */
    public List<DealCarGoodsBean> getData() {
        return data;
    }

    /**
     * carCT and carCT.data are dereferenced right away, so both must be non-null.
     */
    public ExListAdaptCar(Context context, XExpandableListViewNew e_listview, RSCarBean carCT,
                          OnExListAdaptCallBackListener onExListAdaptCallBackListener) throws Exception {
        this.context = context;
        this.e_listview = e_listview;
        this.inflater = LayoutInflater.from(context);
        this.data = carCT.data.enabledCT;
        this.carCT = carCT;
        this.onExListAdaptCallBackListener = onExListAdaptCallBackListener;
        // This comes last because setFooterView reads context, e_listview, carCT and the listener,
        // and all of them must be assigned first.
        setFooterView();
    }

    /**
     * An overload, not an override: it swaps in new data, tells the list to redraw, expands the
     * groups and then rebuilds the footer.
     */
    public void notifyDataSetChanged(RSCarBean carCT) {
        this.data = carCT.data.enabledCT;
        this.carCT = carCT;
        // The list is notified before the expand loop so the loop works on the new group count,
        // not the old one.
        super.notifyDataSetChanged();
        // getCount() is the list's row count, which includes header and footer rows and can exceed
        // the group count. The catch ends the loop at the first index where expandGroup throws.
        int count = e_listview.getCount();
        for (int i = 0; i < count; i++) {
            try {
                e_listview.expandGroup(i);
            } catch (Exception e) {
                break;
            }
        }
        // The footer is rebuilt on every refresh because the disabled list comes from the new
        // carCT.
        setFooterView();
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's items list must be non-null once data is set.
        return data == null ? 0 : data.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data == null ? null : data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data == null ? null : data.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Child ids are only unique within one group, so child 0 of every
        // group has id 0, even though hasStableIds reports true.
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

    /**
     * Holds the group row's views so a recycled row skips findViewById. It is stored as the row's
     * tag.
     */
    private static class ParentVH {
        private CheckBox ckb_parent;
        private TextView tv_name_parent;
        private TextView tv_youhui_parent;

        private ParentVH(View view) {
            ckb_parent = (CheckBox) view.findViewById(R.id.ckb_parent);
            tv_name_parent = (TextView) view.findViewById(R.id.tv_name_parent);
            tv_youhui_parent = (TextView) view.findViewById(R.id.tv_youhui_parent);
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentVH parentVH = null;
        // A new row is inflated and tagged only when the list has none to recycle; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_car_ct, parent, false);
            parentVH = new ParentVH(convertView);
            convertView.setTag(parentVH);
        } else {
            parentVH = (ParentVH) convertView.getTag();
        }
        final CarSupplierBean collocationPackageBean = data.get(groupPosition).supplier;
        // The "" + concatenation keeps a null supplierName from throwing, but it shows the text
        // "null" instead.
        parentVH.tv_name_parent.setText("" + collocationPackageBean.supplierName);

        // Listeners are set again on every bind so that a recycled row captures the current
        // supplier and position, not the ones it showed before.
        parentVH.tv_name_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExListAdaptCallBackListener.onGoToTheList(-7, collocationPackageBean.supplierId);
            }
        });
        // Giving the row a click listener, even an empty one, makes it clickable, so taps on it
        // are handled by the row and not by the list's own group click handling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        parentVH.tv_youhui_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExListAdaptCallBackListener.onPreferentialDesc("" + collocationPackageBean.preferentialDesc);
            }
        });
        final CheckBox ckb_parent = parentVH.ckb_parent;
        // The checkbox is set from the supplier's int flag through isRutrun; any non-zero value
        // shows it checked.
        ckb_parent.setChecked(isRutrun(collocationPackageBean.selected));
        // An OnClickListener, not a checked-change listener, is used, so the setChecked call above
        // fires nothing. isChecked() read in the handler already holds the toggled state. Level 0
        // marks a group tap, and the child and attribute indexes are 0.
        ckb_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExListAdaptCallBackListener.onCheckBoxClick(v, ckb_parent.isChecked(), 0, "getGroupView",
                        groupPosition, 0, 0);
            }
        });
        return convertView;
    }

    /**
     * Caches every view of a goods row. It is stored as the row's tag, as ParentVH is.
     */
    private static class ChildVH {
        private LinearLayout child_ll_top;
        private TextView child_tv_updata_title;
        private TextView child_tv_updata;
        private TextView child_tv_select_title;
        private TextView child_tv_select;
        private LinearLayout child_ll_top_ll;
        private LinearLayout child_ll_root_view;
        private CheckBox child_ckb;
        private ImageView child_ckb_img;
        private ImageView child_img_icon;
        private ImageView child_img_icon_1;
        private TextView child_tv_icon_num;
        private TextView child_tv_title_name;
        private TextView child_tv_title_qipinum;
        private LinearLayout child_ll_root_view_time;
        private CountdownView child_cv_root_view_time;
        private TextView child_tv_title_time;
        private LinearLayout child_ll_goods_list;
        private View child_ll_view_line;
        private LinearLayout child_ll_bt;
        private FrameLayout child_fl_baoyou;
        private TextView child_tv_baoyou, child_tv_baoyou1;
        private TextView child_tv_num0;
        private TextView child_tv_price;

        private ChildVH(View view) {
            child_ll_top = (LinearLayout) view.findViewById(R.id.child_ll_top);
            child_tv_updata_title = (TextView) view.findViewById(R.id.child_tv_updata_title);
            child_tv_updata = (TextView) view.findViewById(R.id.child_tv_updata);
            child_tv_select_title = (TextView) view.findViewById(R.id.child_tv_select_title);
            child_tv_select = (TextView) view.findViewById(R.id.child_tv_select);
            child_ll_top_ll = (LinearLayout) view.findViewById(R.id.child_ll_top_ll);
            child_ll_root_view = (LinearLayout) view.findViewById(R.id.child_ll_root_view);
            child_ckb = (CheckBox) view.findViewById(R.id.child_ckb);
            child_ckb_img = (ImageView) view.findViewById(R.id.child_ckb_img);
            child_img_icon = (ImageView) view.findViewById(R.id.child_img_icon);
            child_img_icon_1 = (ImageView) view.findViewById(R.id.child_img_icon_1);
            child_tv_icon_num = (TextView) view.findViewById(R.id.child_tv_icon_num);
            child_tv_title_name = (TextView) view.findViewById(R.id.child_tv_title_name);
            child_tv_title_qipinum = (TextView) view.findViewById(R.id.child_tv_title_qipinum);
            child_ll_root_view_time = (LinearLayout) view.findViewById(R.id.child_ll_root_view_time);
            child_cv_root_view_time = (CountdownView) view.findViewById(R.id.child_cv_root_view_time);
            child_tv_title_time = (TextView) view.findViewById(R.id.child_tv_title_time);
            child_ll_goods_list = (LinearLayout) view.findViewById(R.id.child_ll_goods_list);
            child_ll_view_line = view.findViewById(R.id.child_ll_view_line);
            child_ll_bt = (LinearLayout) view.findViewById(R.id.child_ll_bt);
            child_fl_baoyou = (FrameLayout) view.findViewById(R.id.child_fl_baoyou);
            child_tv_baoyou = (TextView) view.findViewById(R.id.child_tv_baoyou);
            child_tv_baoyou1 = (TextView) view.findViewById(R.id.child_tv_baoyou1);
            child_tv_num0 = (TextView) view.findViewById(R.id.child_tv_num0);
            child_tv_price = (TextView) view.findViewById(R.id.child_tv_price);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildVH childVH = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_car_ct_child, parent, false);
            childVH = new ChildVH(convertView);
            convertView.setTag(childVH);
        } else {
            childVH = (ChildVH) convertView.getTag();
        }
        // This child view binds the entry at this position in its group's items list.
        final DealCarGoodsActivityBean dealGoods = data.get(groupPosition).items.get(childPosition);
        // -----------判断是否显示活动头部--活动时显示-- ----------------start
        if (childPosition == 0) {
            // The activity header shows where an activity run starts, and the divider line
            // separates runs. Example: with child activities [A, A, none, B], child 0 gets a
            // header and no line; child 1 gets neither because it shares A's id; child 2 gets a
            // line only; child 3 gets both because the entry before it has no activity.
            childVH.child_ll_view_line.setVisibility(View.GONE);
            if (dealGoods.activity == null) {
                childVH.child_ll_top.setVisibility(View.GONE);
            } else {
                childVH.child_ll_top.setVisibility(View.VISIBLE);
            }
        } else {
            if (dealGoods.activity == null) {
                childVH.child_ll_view_line.setVisibility(View.VISIBLE);
                childVH.child_ll_top.setVisibility(View.GONE);
            } else {
                DealCarGoodsActivityBean DealCarGoodsActivityBeanTOther = data.get(groupPosition).items.get(childPosition - 1);
                // A header starts a new run when the previous child has no activity or has a
                // different activityId.
                if (DealCarGoodsActivityBeanTOther.activity == null || dealGoods.activity.activityId != DealCarGoodsActivityBeanTOther.activity.activityId) {
                    childVH.child_ll_top.setVisibility(View.VISIBLE);
                    childVH.child_ll_view_line.setVisibility(View.VISIBLE);
                } else {
                    childVH.child_ll_top.setVisibility(View.GONE);
                    childVH.child_ll_view_line.setVisibility(View.GONE);
                }
            }
        }
        // -----------判断是否显示活动头部--活动时显示-- ----------------end

        // ------------------------------设置商品头部活动start ---------活动是才显示
        if (dealGoods.activity != null && childVH.child_ll_top.getVisibility() == View.VISIBLE) {
            // This block runs only when the header was made visible above, so the visibility step
            // must stay before it.
            childVH.child_tv_updata_title.setText("" + dealGoods.activity.defaultPreferCondition);
            final List<ActivityBean.PreferentialsBean> preferentials = dealGoods.activity.preferentials;

            // The button code decides which links the header shows. Codes 1 through 4 are handled
            // below.
            final int shopCartactivityButton = dealGoods.activity.shopCartactivityButton;
            // The edit link appears when the activity has preferentials or the code is 4. Code 4
            // changes its label to the gift text.
            if ((preferentials != null
                    && preferentials.size() > 0) || shopCartactivityButton == 4) {

                childVH.child_tv_updata.setVisibility(View.VISIBLE);
                childVH.child_tv_updata.setText(shopCartactivityButton == 4 ? "查看赠品" : "修改");
                childVH.child_tv_updata.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For code 4 the tap goes to the listener as onUpdataDate(1, group, child,
                        // null). Any other code opens MyCuXiaoDialog with this activity and the
                        // listener.
                        if (shopCartactivityButton == 4) {
                            onExListAdaptCallBackListener.onUpdataDate(1, groupPosition, childPosition, null);
                        } else {
                            MyCuXiaoDialog myDialog = new MyCuXiaoDialog(context);
                            myDialog.setUpdataCuxiaoDialog(true, groupPosition, childPosition,
                                    dealGoods.activity, onExListAdaptCallBackListener);
                        }
                    }
                });
            } else {
                childVH.child_tv_updata.setVisibility(View.GONE);
            }
            // 查看,去凑单 , 1)不显示 2)显示去凑单 3)显示选赠品，看赠品不显示，活动已满的不显示
            if (shopCartactivityButton == 1 || shopCartactivityButton == 4) {
                childVH.child_tv_select.setVisibility(View.GONE);
                childVH.child_tv_select_title.setVisibility(View.GONE);
            } else {
                // Codes other than 1 and 4 show the select link. Code 2 and code 3 each get their
                // own label, and a tap goes to onUpdataDate the same way code 4's edit link does.
                childVH.child_tv_select.setVisibility(View.VISIBLE);
                if (shopCartactivityButton == 2) { // 未达到，去凑单
                    childVH.child_tv_select.setText("去凑单");
                } else if (shopCartactivityButton == 3) {// 活动未领取赠品，去领取
                    childVH.child_tv_select.setText("选择赠品");
                }

                childVH.child_tv_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExListAdaptCallBackListener.onUpdataDate(1, groupPosition, childPosition, null);
                    }
                });
                childVH.child_tv_select_title.setVisibility(View.VISIBLE);
                // The gift-count text is filled in only when the activity carries giftGoods.
                if (dealGoods.activity.giftGoods != null) {
                    String giftNumString = dealGoods.activity.giftGoods.giftNumString;
                    childVH.child_tv_select_title.setText("" + giftNumString);

                }
            }
            // This hides the gift rows when giftGoods is null and rebuilds them otherwise.
            setChildViewTopLL(context, childVH.child_ll_top_ll, dealGoods.activity.giftGoods);
        }
        // ------------------------------设置商品头部活动end ---------活动是才显示

        // ---------------------商品信息显示 --------------------start
        BitmapManager.displayImageView(childVH.child_img_icon,
                dealGoods.goods.goodsImage);
        // The prefix and the goods name are each made into a String first, so a null value becomes
        // the text "null" rather than an exception.
        StringUtils.setHtmlBText(childVH.child_tv_title_name, 2, "" + dealGoods.goods.preGoodsName, "" + dealGoods.goods.goodsName);
        // A quotaNum of 0 shows only the minimum order. Example: moq 10 and quotaNum 5 show both
        // numbers, separated by two spaces.
        if (dealGoods.goods.quotaNum == 0) {
            childVH.child_tv_title_qipinum.setText("起批量: " + (dealGoods.goods.moq));
        } else {
            childVH.child_tv_title_qipinum.setText("起批量: " + (dealGoods.goods.moq) + "  限购量: " + dealGoods.goods.quotaNum);
        }

        childVH.child_tv_title_time.setVisibility(View.VISIBLE);
        // The time line shows only for activityType 2 with a non-empty description. Every other
        // case hides it.
        if (dealGoods.goods.activityType == 2 && !TextUtils.isEmpty(dealGoods.goods.activityTimeDesc)) {
            childVH.child_tv_title_time.setVisibility(View.VISIBLE);
            StringUtils.setHtmlBText(childVH.child_tv_title_time, 1, "" + dealGoods.goods.activityTimeDesc,
                    "" + dealGoods.goods.preActivityTimeDesc);
        } else {
            childVH.child_tv_title_time.setVisibility(View.GONE);
        }
        // For activityType 5 the end time goes through StringUtils.getTime and then getTimeLong.
        // If parsing throws a NumberFormatException, it is caught and the countdown row's
        // visibility is not changed.
        if (dealGoods.goods.activityType == 5 && !TextUtils.isEmpty(dealGoods.goods.endActivityTime)) {// 倒计时
            try {
                String endActivityTime = StringUtils.getTime(dealGoods.goods.endActivityTime);
                childVH.child_ll_root_view_time.setVisibility(View.VISIBLE);
                // The countdown gets the milliseconds left until the end time. The value is
                // negative once the end time has passed.
                childVH.child_cv_root_view_time.updateShow(StringUtils.getTimeLong(endActivityTime)
                        - System.currentTimeMillis());
            } catch (NumberFormatException e) {
            }
        } else {// 没有倒计时
            childVH.child_ll_root_view_time.setVisibility(View.GONE);
        }

        // ---------------------商品信息显示 --------------------end
        if (childPosition == data.get(groupPosition).items.size() - 1) {// 显示bottom
            // The supplier summary shows only under the last child of each group, so a group with
            // one child shows it on that child.
            childVH.child_ll_bt.setVisibility(View.VISIBLE);

            final CarSupplierBean carSupplierBean = data.get(groupPosition).supplier;
            // Without whetherMailed the shipping frame is hidden. When mailed is true the action
            // link is hidden, and so is the whole frame if the message is empty. When mailed is
            // false the link is shown and opens the supplier's list through the listener with code
            // 7.
            if (carSupplierBean.whetherMailed != null) {
                childVH.child_fl_baoyou.setVisibility(View.VISIBLE);
                childVH.child_tv_baoyou.setText("" + carSupplierBean.whetherMailed.mailedMsg);
                if (carSupplierBean.whetherMailed.mailed) {
                    childVH.child_tv_baoyou1.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(carSupplierBean.whetherMailed.mailedMsg)) {
                        childVH.child_fl_baoyou.setVisibility(View.GONE);
                    }
                } else {
                    childVH.child_tv_baoyou1.setVisibility(View.VISIBLE);
                    childVH.child_tv_baoyou1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExListAdaptCallBackListener.onGoToTheList(7,
                                    carSupplierBean.supplierId);
                        }
                    });
                }
            } else {
                childVH.child_fl_baoyou.setVisibility(View.GONE);
            }
            childVH.child_tv_num0.setText("" + carSupplierBean.totalString);
            // The total is shown as the yuan sign followed by StringUtils.format of totalPrice,
            // styled through priceFormat.
            SpannableString xiaof = StringUtils.priceFormat("¥"
                    + StringUtils.format("" + carSupplierBean.totalPrice), 12, 18);
            childVH.child_tv_price.setText(xiaof);

        } else {
            childVH.child_ll_bt.setVisibility(View.GONE);
        }
        final CheckBox ckb_child = childVH.child_ckb;
        // Goods that can be selected show a live checkbox. Others show the image instead and make
        // the checkbox INVISIBLE, so it still keeps its space in the layout.
        if (dealGoods.goods.whetherCanSelect) {
            childVH.child_ckb_img.setVisibility(View.GONE);
            ckb_child.setVisibility(View.VISIBLE);
            ckb_child.setChecked(isRutrun(dealGoods.goods.selected));
            ckb_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level 1 marks a goods tap. The attribute index is 0.
                    onExListAdaptCallBackListener.onCheckBoxClick(v, ckb_child.isChecked(), 1, "getChildView",
                            groupPosition, childPosition, 0);
                }
            });
        } else {
            childVH.child_ckb_img.setVisibility(View.VISIBLE);
            ckb_child.setVisibility(View.INVISIBLE);
        }
        // A tap anywhere on the row opens the goods detail through the listener, using goodsId.
        childVH.child_ll_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExListAdaptCallBackListener.onStartGoodsDes(dealGoods.goods.goodsId);
            }
        });
        // The attribute rows are rebuilt on every bind from the goods entry's isExpanded flag.
        getChildChildViewIsShow(groupPosition, childPosition, dealGoods, childVH.child_ll_goods_list);

        return convertView;
    }

    /**
     * 设置多属性显示
     */
    private void getChildChildViewIsShow(final int groupPosition, final int childPosition,
                                         final DealCarGoodsActivityBean dealGoods, LinearLayout rootview) {

        // When isExpanded is set, the container is emptied and one row is inflated for each entry
        // in goodsAttributes, which must be non-null. Otherwise the container is only hidden and
        // keeps its old children.
        if (dealGoods.isExpanded) {// 显示
            rootview.setVisibility(View.VISIBLE);
            rootview.removeAllViews();
            int len = dealGoods.goods.goodsAttributes.size();

            for (int i = 0; i < len; i++) {
                // The row is inflated with no parent, so addView below attaches it with default
                // layout params.
                View collocationView = inflater.inflate(R.layout.item_shop_car_ct_child_child, null);
                final ImageView childchild_ckb_img = (ImageView) collocationView.findViewById(R.id.childchild_ckb_img);
                final CheckBox childchild_ckb = (CheckBox) collocationView.findViewById(R.id.childchild_ckb);

                CustomView id_ct_customview = (CustomView) collocationView.findViewById(R.id.id_ct_customview);
                // The loop index is copied to a final local so the click and quantity callbacks
                // capture this row's index.
                final int finalI = i;
                if (dealGoods.goods.whetherCanSelect) {

                    childchild_ckb_img.setVisibility(View.GONE);
                    childchild_ckb.setVisibility(View.VISIBLE);
                    childchild_ckb.setChecked(isRutrun(dealGoods.goods.goodsAttributes.get(i).selected));

                    childchild_ckb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Level 2 marks an attribute tap, sent with the group, child and
                            // attribute indexes.
                            onExListAdaptCallBackListener.onCheckBoxClick(v, childchild_ckb.isChecked(),
                                    2, "getIsShowChildChild",
                                    groupPosition, childPosition, finalI);
                        }
                    });
                    id_ct_customview.setVisibility(View.VISIBLE);
                    long numb = dealGoods.goods.goodsAttributes.get(i).quantity;
                    // The quantity control gets the attribute's stock, the goods quotaNum and the
                    // current quantity. Its callback forwards the position and number along with
                    // the three indexes.
                    id_ct_customview.setStock(dealGoods.goods.goodsAttributes.get(i).stock)
                            .setGoodsMaxNum(dealGoods.goods.quotaNum)
                            .setNumberAndIsListenerCallBack(numb, true)
                            .setListener(new CustomView.ClickListener() {

                                @Override
                                public void click(int postion, long number) {
                                    onExListAdaptCallBackListener.onCustomViewClick(postion, number, groupPosition, childPosition, finalI);
                                }
                            });
                } else {
                    // Goods that cannot be selected hide both the checkbox and the quantity
                    // control but keep their space.
                    childchild_ckb_img.setVisibility(View.VISIBLE);
                    childchild_ckb.setVisibility(View.INVISIBLE);
                    id_ct_customview.setVisibility(View.INVISIBLE);
                }

                TextView childchild_tv_shop_attr = (TextView) collocationView
                        .findViewById(R.id.childchild_tv_shop_attr);
                StringBuffer attr = new StringBuffer();
                List<CarGoodsBean.GoodsAttributesBeanX.AttributeItemBeanX> attributeItem = dealGoods.goods.goodsAttributes.get(i).attributeItem;
                if (attributeItem != null && attributeItem.size() > 0) {
                    for (int k = 0; k < attributeItem.size(); k++) {
                        String attributeName = attributeItem.get(k).attributeName;
                        String attributeItemName = attributeItem.get(k).attributeItemName;
                        // Attributes appear two per line: a newline follows every second item
                        // unless it is the last, and two spaces follow the others. Example: a:x,
                        // b:y, c:z gives "a:x  b:y", then a new line, then "c:z  ".
                        attr.append(attributeName + ":" + attributeItemName
                                + (((k + 1) % 2 == 0 && k != attributeItem.size() - 1) ? "\n" : "  "));
                    }
                    // When attributeItem is null or empty, this text view is left unset.
                    childchild_tv_shop_attr.setText("" + attr);
                }

                TextView childchild_tv_shop_price = (TextView) collocationView
                        .findViewById(R.id.childchild_tv_shop_price);
                childchild_tv_shop_price.setText("¥ " + dealGoods.goods.goodsAttributes.get(i).price);
                TextView childchild_tv_shop_stock = (TextView) collocationView
                        .findViewById(R.id.childchild_tv_shop_stock);
                childchild_tv_shop_stock.setText(" (库存:" + dealGoods.goods.goodsAttributes.get(i).stock + ")");

                //定金
                TextView childchild_tv_dingj = (TextView) collocationView
                        .findViewById(R.id.childchild_tv_dingj);
                String depositPrice = dealGoods.goods.goodsAttributes.get(i).depositPrice;
                // The deposit line shows only when depositPrice is non-empty.
                childchild_tv_dingj.setVisibility(TextUtils.isEmpty(depositPrice) ? View.GONE : View.VISIBLE);
                childchild_tv_dingj.setText(TextUtils.isEmpty(depositPrice) ? "" : "定金: ¥ " + depositPrice);

                rootview.addView(collocationView);
            }
        } else {
            rootview.setVisibility(View.GONE);
        }
    }

    /**
     * Treats an int flag as a boolean: 0 gives false, and any other value, such as 1 or -1, gives
     * true.
     */
    public static boolean isRutrun(int i) {
        return (i != 0);
    }

    /**
     * 设置头部动态赠品的显示
     */
    public static void setChildViewTopLL(Context context, LinearLayout child_ll_top_ll, GiftGoodsBean giftGoods) {
        // Any exception is printed and swallowed. Gift rows added before the failure stay on
        // screen.
        try {
            if (giftGoods == null) {
                child_ll_top_ll.setVisibility(View.GONE);
            } else {// 有赠品显示赠品内容
                child_ll_top_ll.setVisibility(View.VISIBLE);
                List<GoodsListItemBean> goodsList = giftGoods.goodsList;
                // The container is emptied before rows are added, so binding the same view again
                // does not duplicate gift rows.
                child_ll_top_ll.removeAllViews();
                if (goodsList != null) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        View topll = View.inflate(context, R.layout.item_shop_car_ct_childtop, null);
                        ImageView child_top_img = (ImageView) topll.findViewById(R.id.child_top_img);
                        BitmapManager.displayImageView(child_top_img, "" + goodsList.get(i).goodsImage);
                        // 名称
                        TextView child_top_tv_name0 = (TextView) topll.findViewById(R.id.child_top_tv_name0);
                        // Names of 16 characters or more are cut to their first 16, followed by
                        // "... " and the gift count. Example: a 20-character name shows 16
                        // characters, the ellipsis and the count. A null name falls to the else
                        // branch and shows "null".
                        if (!TextUtils.isEmpty(goodsList.get(i).goodsName)
                                && goodsList.get(i).goodsName.length() >= 16) {
                            child_top_tv_name0.setText(goodsList.get(i).goodsName.substring(0, 16) + "... "
                                    + goodsList.get(i).giftGoodsNum + "件");
                        } else {
                            child_top_tv_name0.setText(goodsList.get(i).goodsName + " "
                                    + goodsList.get(i).giftGoodsNum + "件");
                        }
                        TextView child_top_tv_name1_1 = (TextView) topll.findViewById(R.id.child_top_tv_name1_1);
                        // The per-gift count and the price are shown as separate labels.
                        child_top_tv_name1_1.setText("x" + goodsList.get(i).goodsNum);
                        TextView child_top_tv_name1 = ((TextView) topll.findViewById(R.id.child_top_tv_name1));
                        child_top_tv_name1.setText(" ¥" + goodsList.get(i).price);
                        child_ll_top_ll.addView(topll);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as selectable, so the list's child click handling is not blocked.
        return true;
    }

    /**
     * 失效的商品 设置footer
     */
    private LinearLayout linearLayout;

    /**
     * Builds one footer row for each disabled entry inside a single LinearLayout. The layout is
     * created and added to the list only on the first call, and later calls reuse it.
     */
    private void setFooterView() {
        try {
            if (linearLayout == null) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // AbsListView.LayoutParams is used because the layout sits inside the list as a
                // footer row.
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                // 把linearLayout 添加到listview的最后
                e_listview.addFooterView(linearLayout);
            }
            // Old rows are cleared so that each refresh shows only the current disabled entries.
            linearLayout.removeAllViews();
            // The array holds the first shoppingCartId of each disabled entry. The first row's
            // delete handler is created before later entries are written, but it reads the array
            // only on click, after the loop has filled it.
            final Integer[] shoppingCartIds = new Integer[carCT.data.disabled.size()];
            for (int i = 0; i < carCT.data.disabled.size(); i++) {
                View footerView = android.view.View.inflate(context, R.layout.item_shop_car_ct_footer, null);
                LinearLayout footer_ll = (LinearLayout) footerView.findViewById(R.id.footer_ll);
                final RSCarBean.DataBean.DisabledBean disabledBean = carCT.data.disabled.get(i);
                footer_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExListAdaptCallBackListener.onStartGoodsDes(disabledBean.goodsId);
                    }
                });
                // Each disabled entry must have at least one shopping cart id. An empty array
                // throws, and the catch below then stops the build, leaving the rows added so far.
                shoppingCartIds[i] = disabledBean.shoppingCartIds[0];
                // Only the first row shows the section header, with the disabled count and the
                // action that passes every collected id to onDisDel(1, ids).
                if (i == 0) {
                    footerView.findViewById(R.id.footer_ll_top_view).setVisibility(View.VISIBLE);
                    TextView footer_tv_sx = (TextView) footerView.findViewById(R.id.footer_tv_sx);
                    footer_tv_sx.setText("失效货品(" + carCT.data.disabled.size() + ")");
                    TextView footer_tv_updata = (TextView) footerView.findViewById(R.id.footer_tv_updata);
                    footer_tv_updata.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExListAdaptCallBackListener.onDisDel(1, shoppingCartIds);
                        }
                    });

                } else {
                    footerView.findViewById(R.id.footer_ll_top_view).setVisibility(View.GONE);
                }
                ImageView footer_img_icon = (ImageView) footerView.findViewById(R.id.footer_img_icon);
                BitmapManager.displayImageView(footer_img_icon, disabledBean.goodsImage);
                TextView footer_tv_title_name = (TextView) footerView.findViewById(R.id.footer_tv_title_name);
                footer_tv_title_name.setText("" + disabledBean.goodsName);
                // The attribute or message lines are filled in before the row is added to the
                // footer.
                setFooterViewLLF(disabledBean, footerView);

                linearLayout.addView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one disabled row's detail lines, one line for each attribute entry. If goodsAttributes
     * is null, a single type-1 entry carrying disableMsg is made so the row still shows its
     * message.
     */
    private void setFooterViewLLF(RSCarBean.DataBean.DisabledBean disabledBean, View footerView) {
        try {
            List<RSCarBean.DataBean.DisabledBean.GoodsAttributesBean> goodsAttributes = disabledBean.goodsAttributes;
            if (goodsAttributes == null) {
                goodsAttributes = new ArrayList<>();
                goodsAttributes.add(new RSCarBean.DataBean.DisabledBean.GoodsAttributesBean(1, "" + disabledBean.disableMsg));
            }
            LinearLayout footer_ll_top_view_ll = (LinearLayout) footerView.findViewById(R.id.footer_ll_top_view_ll);
            // The detail container is cleared first so rebuilding a row does not stack old lines.
            footer_ll_top_view_ll.removeAllViews();
            for (int j = 0; j < goodsAttributes.size(); j++) {
                View footerViewx = android.view.View.inflate(context, R.layout.item_shop_car_ct_footer_ll, null);
                TextView footer_tv_attr_goods = (TextView) footerViewx.findViewById(R.id.footer_tv_attr_goods);
                TextView footer_tv_attr = (TextView) footerViewx.findViewById(R.id.footer_tv_attr);
                TextView footer_tv_kc = (TextView) footerViewx.findViewById(R.id.footer_tv_kc);
                // Type 1 shows only the message. Any other type shows the attribute text and puts
                // disableMsg in the stock label.
                if (1 == goodsAttributes.get(j).type) {
                    footer_tv_attr_goods.setVisibility(View.VISIBLE);
                    footer_tv_attr.setVisibility(View.GONE);
                    footer_tv_kc.setVisibility(View.GONE);
                    footer_tv_attr_goods.setText("" + goodsAttributes.get(j).disableMsg);
                } else {
                    footer_tv_attr_goods.setVisibility(View.GONE);
                    footer_tv_attr.setVisibility(View.VISIBLE);
                    footer_tv_kc.setVisibility(View.VISIBLE);
                    List<RSCarBean.DataBean.DisabledBean.GoodsAttributesBean.AttributeItemBean> attributeItem = goodsAttributes.get(j).attributeItem;
                    StringBuffer attr = new StringBuffer();
                    for (int k = 0; k < attributeItem.size(); k++) {
                        String attributeName = attributeItem.get(k).attributeName;
                        String attributeItemName = attributeItem.get(k).attributeItemName;
                        // This uses three attributes per line, unlike two in the enabled rows.
                        // Example: with four items, a newline follows the third, giving "a:1  b:2
                        // c:3", then a new line, then "d:4  ". A null attributeItem throws, and
                        // the catch below handles it.
                        attr.append(attributeName + ":" + attributeItemName
                                + (((k + 1) % 3 == 0 && k != attributeItem.size() - 1) ? "\n" : "  "));
                    }
                    footer_tv_attr.setText("" + attr);
                    footer_tv_kc.setText("" + goodsAttributes.get(j).disableMsg);
                }
                footer_ll_top_view_ll.addView(footerViewx);
            }
        } catch (Exception e) {
            // An exception here is printed, and the row keeps the lines it has so far.
            e.printStackTrace();
        }
    }
}
