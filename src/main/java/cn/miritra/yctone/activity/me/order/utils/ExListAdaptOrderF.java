/*
 * An adapter that fills an expandable list of orders. Each group is one GoodsOrderBean1.Item, and
 * its header shows the supplier nickname and status. Its children are the item's dealOrderGoods
 * rows. A child row shows one good and its activity, deposit and review state. The last child of
 * each group also carries the order footer: payment-stage block, total, tip and left/right
 * buttons. Taps go to the listener given at construction as a button code plus group and child
 * positions. notifyDataSetChanged(List) swaps the list and then tries to expand every group.
 */
package cn.miritra.yctone.activity.me.order.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.main.uitls.ExListAdaptCar;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XExpandableListViewNew;
import com.utils.LG;

import java.util.List;

public class ExListAdaptOrderF extends BaseExpandableListAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * May be null: the count methods then report nothing. getGroupView and getChildView index it
     * without a check, so they rely on the list view asking only for positions within those
     * counts.
     */
    private List<GoodsOrderBean1.Item> data;
    /**
     * Used only by notifyDataSetChanged(List) to expand groups after a refresh.
     */
    private XExpandableListViewNew e_listview;

    private LayoutInflater inflater;

    /**
     * Returns the adapter's own list reference, so changes made through it show only after a
     * notify call.
     */
    public List<GoodsOrderBean1.Item> getData() {
        return data;
    }

    /**
     * 自定义创建对象时就参数初始化
     */
    public ExListAdaptOrderF(Context context, XExpandableListViewNew e_listview,
                             List<GoodsOrderBean1.Item> data, ExListAdaptOrderFCallBackListener onExListAdaptCallBackListener) throws Exception {
        this.context = context;
        this.e_listview = e_listview;
        // Built once from the context and reused by both view methods for every inflate.
        inflater = LayoutInflater.from(context);
        this.data = data;
        // Stored without a null check, and every click handler calls it directly, so it must be
        // non-null for any tap to work.
        this.onExListAdaptCallBackListener = onExListAdaptCallBackListener;
    }

    /**
     * Replaces the list, notifies the view, then walks indexes up to the list view's getCount(),
     * not getGroupCount(). The first exception from expandGroup ends the loop instead of
     * propagating.
     */
    public void notifyDataSetChanged(List<GoodsOrderBean1.Item> data) {
        this.data = data;
        // Must run before expanding so the list view already knows the new group count.
        super.notifyDataSetChanged();
        int groupCount = e_listview.getCount();
        for (int i = 0; i < groupCount; i++) {
            try {
                e_listview.expandGroup(i);
            } catch (Exception e) {
                break;
            }
        }
    }

    // 返回组的数量
    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    // 返回每个组下面有多少个子元素
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each item's dealOrderGoods must be non-null once the list is set.
        return data == null ? 0 : data.get(groupPosition).dealOrderGoods.size();
    }

    // 返回每个数据项这里是属于列表项的数据实体
    @Override
    public Object getGroup(int groupPosition) {
        return data == null ? null : data.get(groupPosition);
    }

    // 返回每个数据项的子项目的数据实体
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data == null ? null : data.get(groupPosition).dealOrderGoods.get(childPosition);
    }

    // 每个数据项的id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, e.g. group 3 has id 3, and child ids repeat across
        // groups.
        return groupPosition;
    }

    // 每个子项目的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 孩子布局 是否可选择
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { // 子元素是否可选
        return true;
    }

    // 获得groupView所对应的视图
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  // isExpanded是否是展开状态
        // View-holder reuse: inflate and look up views only when there is no recycled view,
        // otherwise take the holder back from the tag.
        ParentVH parentVH;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_ct_parent, parent, false);
            parentVH = new ParentVH(convertView);
            convertView.setTag(parentVH);
        } else {
            parentVH = (ParentVH) convertView.getTag();
        }

        GoodsOrderBean1.Item item = data.get(groupPosition);

        parentVH.tv_name_parent.setText(item.supplier.nickName);
        parentVH.tv_staus_parent.setText(item.getStatus());

        // The empty listener makes the header clickable, so the header takes the tap itself. The
        // list view then gets no group click to collapse or expand that group.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }


    // 获得获得childView所对应的视图
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Any exception below is logged and the view is returned as bound so far. A failing row
        // keeps whatever values its recycled view held for the fields not yet set.
        try {
            ChildVH childVH;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_ct, parent, false);
                childVH = new ChildVH(convertView);
                convertView.setTag(childVH);
            } else {
                childVH = (ChildVH) convertView.getTag();
            }

            final GoodsOrderBean1.Item itemGroup = data.get(groupPosition);
            final GoodsOrderBean1.OrderGood orderGood = itemGroup.dealOrderGoods.get(childPosition);

            // The activity header shows only on the first of consecutive goods sharing an
            // activityId. For activity ids A, A, B, it is shown at children 0 and 2 and hidden at
            // 1.
            if (orderGood.activity == null) {
                childVH.child_ll_top.setVisibility(View.GONE);
            } else {
                childVH.child_ll_top.setVisibility(View.VISIBLE);
                if (childPosition != 0) {
                    GoodsOrderBean1.OrderGood orderGood1 = itemGroup.dealOrderGoods.get(childPosition - 1);
                    if (orderGood1 != null && orderGood1.activity != null && orderGood.activity.activityId == orderGood1.activity.activityId) {
                        childVH.child_ll_top.setVisibility(View.GONE);
                    }
                }
                childVH.child_tv_updata_title.setText("" + orderGood.activity.defaultPreferCondition);
                // Gift rows for the activity are drawn into child_ll_top_ll by
                // ExListAdaptCar.setChildViewTopLL.
                ExListAdaptCar.setChildViewTopLL(context, childVH.child_ll_top_ll, orderGood.activity.giftGoods);
            }

            // The divider appears only on rows with no activity that are not the first child.
            // Child 0 never shows it, and child 2 without an activity does.
            childVH.child_lien_goods3.setVisibility((orderGood.activity == null && childPosition != 0) ? View.VISIBLE : View.GONE);

            BitmapManager.displayImageView(childVH.child_img_icon, orderGood.goodsThumb, R.drawable.df01);
            // Appending "" turns a null name into the text "null" rather than passing null.
            StringUtils.setHtmlBText(childVH.child_tv_title_name, 2, orderGood.preGoodsName + "", orderGood.goodsName + "");

            // One try covers all three fields. If goodsAttribute is null, the price and count
            // lines are skipped too, but binding of the rest of the row goes on.
            try {
                childVH.child_tv_title_attr.setText(orderGood.goodsAttribute.getAttrs());
                childVH.child_tv_title_a_price.setText("¥" + StringUtils.format(orderGood.supplyPrice));
                childVH.child_tv_title_a_p_num.setText("X" + orderGood.goodsNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The review button exists only for status 90 or 100. A commentStatus of "0" gives the
            // active style and sends code 2, and any other value gives the gray style.
            if (itemGroup.status == 90 || itemGroup.status == 100) {
                childVH.child_btn_ping.setVisibility(View.VISIBLE);
                if ("0".equals(orderGood.commentStatus)) {
                    childVH.child_btn_ping.setText("立即评价");
                    childVH.child_btn_ping.setTextColor(Color.parseColor("#dd2828"));
                    childVH.child_btn_ping.setBackgroundResource(R.drawable.circle_white_red_bg);
                    childVH.child_btn_ping.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onExListAdaptCallBackListener.onCallBackLeftOrRigthOrPingLun(2, groupPosition, childPosition);
                        }
                    });
                } else {
                    childVH.child_btn_ping.setText("已评价");
                    childVH.child_btn_ping.setTextColor(Color.parseColor("#ffffff"));
                    childVH.child_btn_ping.setBackgroundResource(R.drawable.bg_gray_gray_5r);
                }
            } else {
                childVH.child_btn_ping.setVisibility(View.GONE);
            }

            // 预售定金
            if (orderGood.presaleActivity != null && (itemGroup.orderPayStage.paymentStage == 2 || itemGroup.orderPayStage.paymentStage == 3)) {
                childVH.child_tv_title_a_price_dingj.setVisibility(View.VISIBLE);
                childVH.child_tv_title_a_price_dingj.setText("定金:¥" + orderGood.presaleActivity.depositPrice);
            } else {
                childVH.child_tv_title_a_price_dingj.setVisibility(View.GONE);
            }

            // Only the last child of a group gets the footer. With 3 goods, child 2 shows it, and
            // children 0 and 1 hide both footer blocks at the else branch.
            if (childPosition == itemGroup.dealOrderGoods.size() - 1) {
                GoodsOrderBean1.OrderPayStageBean orderPayStageBean = itemGroup.orderPayStage;
                // 定金和尾款
                childVH.child_ll_g_b.setVisibility(View.GONE);

                // Stage 1 with a presale good and status 70 shows only the delivery deadline line.
                // Stage 2 shows the deposit total and pay window. Stage 3 shows the balance,
                // unless the status is 70, 80, 90 or 100.
                if (orderPayStageBean.paymentStage == 1 && orderGood.presaleActivity != null && itemGroup.status == 70) {
                    // 显示发货截止时间
                    childVH.child_ll_g_b.setVisibility(View.VISIBLE);
                    childVH.child_tv_g_b_zj.setVisibility(View.GONE);
                    childVH.child_tv_g_b_time.setVisibility(View.GONE);
                    childVH.child_ll_g_b_time1.setVisibility(View.VISIBLE);
                    childVH.child_tv_g_b_time1.setText(orderGood.presaleActivity.deliverLastTime + " 前");
                } else if (orderPayStageBean.paymentStage == 2) {
                    // 显示定金金额 需要的时间
                    childVH.child_ll_g_b.setVisibility(View.VISIBLE);

                    childVH.child_tv_g_b_zj.setVisibility(View.VISIBLE);
                    childVH.child_tv_g_b_time.setVisibility(View.VISIBLE);
                    childVH.child_tv_g_b_zj.setText("定金总计:¥" + orderPayStageBean.payFee);
                    childVH.child_tv_g_b_time.setText("定金支付时间：" + orderPayStageBean.startPayTimeDesc + " - " + orderPayStageBean.endPayTimeDesc);
                    childVH.child_ll_g_b_time1.setVisibility(View.GONE);

                } else if (orderPayStageBean.paymentStage == 3 && itemGroup.status != 70
                        && itemGroup.status != 80 && itemGroup.status != 90
                        && itemGroup.status != 100
                        ) {

                    //显示尾款的时间
                    childVH.child_ll_g_b.setVisibility(View.VISIBLE);

                    childVH.child_tv_g_b_zj.setVisibility(View.VISIBLE);
                    childVH.child_tv_g_b_time.setVisibility(View.VISIBLE);
                    // Status 60 takes the amount from the pay stage's payFee. Any other status
                    // takes the order's own payFee.
                    childVH.child_tv_g_b_zj.setText("尾款总计:¥" + (itemGroup.status == 60 ? orderPayStageBean.payFee : itemGroup.payFee));
                    childVH.child_tv_g_b_time.setText("尾款支付时间：" + orderPayStageBean.startPayTimeDesc + " - " + orderPayStageBean.endPayTimeDesc);
                    childVH.child_ll_g_b_time1.setVisibility(View.GONE);

                }

                // 合计 运费
                if (itemGroup.supplier != null) {
                    childVH.child_tv_num0.setText(getorderTotalString(itemGroup.orderTotalString));

                    SpannableString format = StringUtils.priceFormat("¥" + StringUtils.format(itemGroup.payFee), 10, 14);
                    childVH.child_tv_price.setText(format);
                }
                childVH.child_ll_bt.setVisibility(View.VISIBLE);

                // Both null and empty tips hide the text.
                if (TextUtils.isEmpty(itemGroup.orderTip)) {
                    childVH.child_tv_left.setVisibility(View.GONE);
                } else {
                    childVH.child_tv_left.setText("" + itemGroup.orderTip);
                    childVH.child_tv_left.setVisibility(View.VISIBLE);
                }

                childVH.child_btn_left.setText(itemGroup.getLeftText());
                childVH.child_btn_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExListAdaptCallBackListener.onCallBackLeftOrRigthOrPingLun(0, groupPosition, childPosition);
                    }
                });

                // Resets the right button to its enabled red style on every bind, because a
                // recycled row may have been grayed by setNoStatus.
                childVH.child_btn_right.setBackgroundResource(R.drawable.circle_white_red_bg);
                childVH.child_btn_right.setEnabled(true);
                childVH.child_btn_right.setTextColor(UIUtils.getColor(R.color.c_red_dark));

                // 尾款开始支付时间与当前时间
                long startPayTime = StringUtils.setLong(itemGroup.orderPayStage.startPayTime);
                long durTime = StringUtils.getDateTime().getTime();
                // 不可操作时置灰右侧按钮
                if ((itemGroup.status == 70 && !"1".equals(itemGroup.ennableRemind))
                        || (StringUtils.equals(itemGroup.orderPayStage.paymentStage, 3)
                        && StringUtils.equals(itemGroup.status, 60) && durTime < startPayTime)
                        ) {
                    setNoStatus(childVH.child_btn_right);
                }

                // The text is set after any graying, and the button is hidden only for status 90.
                childVH.child_btn_right.setText(itemGroup.getRightText());
                childVH.child_btn_right.setVisibility(View.VISIBLE);
                if (StringUtils.equals(itemGroup.status, 90)) {
                    childVH.child_btn_right.setVisibility(View.GONE);
                }
                // The listener is attached even when the button is disabled. A disabled Android
                // view does not fire onClick, so code 1 is sent only from enabled buttons.
                childVH.child_btn_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExListAdaptCallBackListener.onCallBackLeftOrRigthOrPingLun(1, groupPosition, childPosition);
                    }
                });
            } else {
                childVH.child_ll_bt.setVisibility(View.GONE);
                childVH.child_ll_g_b.setVisibility(View.GONE);
            }
            // The row click parses orderId with Integer.parseInt when tapped, outside this
            // method's try block. orderId must therefore be a decimal integer string.
            childVH.child_ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExListAdaptCallBackListener.onStartOrderDes(Integer.parseInt(orderGood.orderId));
                }
            });
        } catch (Exception e) {
            LG.e("ExListAdaptOrderF=====setStart");
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Keeps the text before the first ": " and appends ": " again. "Total: 3: 5" splits to
     * ["Total", "3", "5"] and gives "Total: ", and ": 5" gives ": ". Text without the separator
     * comes back unchanged, "" stays "", and null becomes the string "null".
     */
    public static String getorderTotalString(String orderTotalString) {

        try {

            String containsStr = ": ";
            if (!TextUtils.isEmpty(orderTotalString)) {
                if (orderTotalString.contains(containsStr)) {
                    // split takes a regex, but ": " has no special characters, so it splits on the
                    // literal separator.
                    String[] strings = orderTotalString.split(containsStr);
                    if (strings.length > 0) {
                        return strings[0] + containsStr;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + orderTotalString;
    }

    /**
     * Gray background, disabled state and white text together mark a button as not usable. Errors
     * such as a null button are only printed.
     */
    public static void setNoStatus(Button button) {
        try {
            button.setBackgroundResource(R.drawable.bg_gray_gray_5r);
            button.setEnabled(false);
            button.setTextColor(UIUtils.getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the two header text views so recycled headers skip findViewById.
     */
    private static class ParentVH {
        private TextView tv_name_parent;
        private TextView tv_staus_parent;

        private ParentVH(View convertView) {
            tv_name_parent = (TextView) convertView.findViewById(R.id.tv_name_parent);
            tv_staus_parent = (TextView) convertView.findViewById(R.id.tv_staus_parent);
        }
    }

    /**
     * Caches every child-row view, grouped as activity header, goods info, deposit/balance block
     * and order footer. These match the sections getChildView toggles.
     */
    private static class ChildVH {
        private LinearLayout child_ll_top;
        private TextView child_tv_updata_title;
        private LinearLayout child_ll_top_ll;
        private View child_lien_goods3;
        private LinearLayout child_ll_root_view;
        private ImageView child_img_icon;
        private TextView child_tv_title_name;
        private TextView child_tv_title_attr, child_tv_title_a_price;
        private TextView child_tv_title_a_price_dingj, child_tv_title_a_p_num;
        private Button child_btn_ping;
        // 定金，尾款
        private LinearLayout child_ll_g_b;
        private TextView child_tv_g_b_zj, child_tv_g_b_time;
        private LinearLayout child_ll_g_b_time1;
        private TextView child_tv_g_b_time1;

        //  其他结算
        private LinearLayout child_ll_bt;
        private TextView child_tv_num0, child_tv_price, child_tv_left;
        private Button child_btn_left;
        private Button child_btn_right;

        private ChildVH(View convertView) {
            /**
             * 优惠信息
             */
            child_ll_top = (LinearLayout) convertView.findViewById(R.id.child_ll_top);
            child_tv_updata_title = (TextView) convertView.findViewById(R.id.child_tv_updata_title);
            child_ll_top_ll = (LinearLayout) convertView.findViewById(R.id.child_ll_top_ll);
            child_lien_goods3 = convertView.findViewById(R.id.child_lien_goods3);
            /**
             * 商品信息
             */
            child_ll_root_view = (LinearLayout) convertView.findViewById(R.id.child_ll_root_view);
            child_img_icon = (ImageView) convertView.findViewById(R.id.child_img_icon);
            child_tv_title_name = (TextView) convertView.findViewById(R.id.child_tv_title_name);
            child_tv_title_attr = (TextView) convertView.findViewById(R.id.child_tv_title_attr);
            child_tv_title_a_price = (TextView) convertView.findViewById(R.id.child_tv_title_a_price);
            // 定金
            child_tv_title_a_price_dingj = (TextView) convertView.findViewById(R.id.child_tv_title_a_price_dingj);
            child_tv_title_a_p_num = (TextView) convertView.findViewById(R.id.child_tv_title_a_p_num);
            child_btn_ping = (Button) convertView.findViewById(R.id.child_btn_ping);
            // 定金，尾款
            child_ll_g_b = (LinearLayout) convertView.findViewById(R.id.child_ll_g_b);
            child_tv_g_b_zj = (TextView) convertView.findViewById(R.id.child_tv_g_b_zj);
            child_tv_g_b_time = (TextView) convertView.findViewById(R.id.child_tv_g_b_time);
            child_ll_g_b_time1 = (LinearLayout) convertView.findViewById(R.id.child_ll_g_b_time1);
            child_tv_g_b_time1 = (TextView) convertView.findViewById(R.id.child_tv_g_b_time1);
            // 其他结算
            child_ll_bt = (LinearLayout) convertView.findViewById(R.id.child_ll_bt);
            child_tv_num0 = (TextView) convertView.findViewById(R.id.child_tv_num0);
            child_tv_price = (TextView) convertView.findViewById(R.id.child_tv_price);
            child_tv_left = (TextView) convertView.findViewById(R.id.child_tv_left);
            child_btn_left = (Button) convertView.findViewById(R.id.child_btn_left);
            child_btn_right = (Button) convertView.findViewById(R.id.child_btn_right);
        }
    }

    /**
     * Declared here but set only in the constructor, and shared by all click handlers of every
     * row.
     */
    private ExListAdaptOrderFCallBackListener onExListAdaptCallBackListener;
}
