/*
 * Binds a profit and bill screen built from LayoutKeyBean rows, each carrying a layout key string
 * and a payload object. The anonymous XQuickMultiSupport turns the key into a layout resource and
 * view type, and convert uses the same key to pick one private binder, running it only when the
 * payload has the expected class. Binders fill text, images and charts, and wire taps that open
 * other activities or a year-picker dialog. The year-picker reports a choice through the CallBack
 * set by setDialogCallBack. The month income/expense rows read their mode from BillMonth.isSelect,
 * which the switch button flips before calling notifyItemsData.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.profit.ProfitActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillDetActivity;
import cn.miritra.yctone.activity.me.profit.ProfitBillListDetActivity;
import cn.miritra.yctone.activity.me.profit.bean.BillGoodsDetailDescribes;
import cn.miritra.yctone.activity.me.profit.bean.BillGoodsDetailItems;
import cn.miritra.yctone.activity.me.profit.bean.ComBean;
import cn.miritra.yctone.activity.me.profit.bean.RsBillGoodsBean;
import cn.miritra.yctone.bean.BillMonth;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.bean.RsTeamDeBean;
import cn.miritra.yctone.utils.BitmapUtils;
import cn.miritra.yctone.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.utils.CTShapePieView;
import com.miritra.base.utils.CTShapeSimpleLineChart;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;

import java.util.ArrayList;
import java.util.List;

public class PAdapter extends XQuickAdapter<LayoutKeyBean> {

    /**
     * Layout keys. Every key handled here appears once in getLayoutId, which picks its layout, and
     * once in convert, which picks its binder, so a new key needs a branch in both.
     */
    public static final String LK_LINE_10 = "lk_line_10";
    public static final String LK_LINE = "lk_line";

    public static final String LK_PROFIT_BILL_1 = "lk_pb_1";
    public static final String LK_PROFIT_BILL_2 = "lk_pb_2";
    public static final String LK_PROFIT_BILL_3 = "lk_pb_3";
    public static final String LK_PROFIT_BILL_4 = "lk_pb_4";
    public static final String LK_PROFIT_BILL_DET = "lk_pb_det";

    public static final String LK_0 = "lk_0";
    public static final String LK_1 = "lk_1";
    public static final String LK_2 = "lk_2";
    public static final String LK_3 = "lk_3";

    public static final String LK_OTHER_HEAD_1 = "lk_other_head_1";
    public static final String LK_OTHER_HEAD_2 = "lk_other_head_2";

    public PAdapter(Activity activity) {
        // The anonymous support object maps keys to layouts and spans. It is created inside the
        // constructor call, so it can only use the static key constants, not instance state.
        super(activity, null, new XQuickMultiSupport<LayoutKeyBean>() {
            @Override
            public int getLayoutId(LayoutKeyBean bean, int position) {
                String key = bean.getLayoutKey();

                if (LK_0.equals(key)) {
                    return R.layout.profit_bill_list_0;
                }
                if (LK_1.equals(key)) {
                    return R.layout.profit_bill_list_1;
                }
                if (LK_2.equals(key)) {
                    return R.layout.profit_bill_list_2;
                }
                if (LK_3.equals(key)) {
                    return R.layout.profit_bill_list_3;
                }
                if (LK_PROFIT_BILL_1.equals(key)) {
                    return R.layout.profit_bill_item_1;
                }
                if (LK_PROFIT_BILL_2.equals(key)) {
                    return R.layout.profit_bill_item_2;
                }
                if (LK_PROFIT_BILL_3.equals(key)) {
                    return R.layout.profit_bill_item_3;
                }
                if (LK_PROFIT_BILL_4.equals(key)) {
                    return R.layout.profit_bill_item_4;
                }

                if (LK_LINE_10.equals(key)) {
                    return R.layout.line_cc_10;
                }
                if (LK_LINE.equals(key)) {
                    return R.layout.line_cc;
                }
                if (LK_PROFIT_BILL_DET.equals(key)) {
                    return R.layout.item_c_fendede;
                }
                if (LK_OTHER_HEAD_1.equals(key)) {
                    return R.layout.item_left_img;
                }
                if (LK_OTHER_HEAD_2.equals(key)) {
                    return R.layout.item_left_text;
                }
                // Any key not listed above falls through to 0, and getItemViewType then reports 0
                // as well.
                return 0;//不存在的布局ID
            }

            @Override
            public int getItemViewType(LayoutKeyBean bean, int position) {
                // The view type is the layout id itself, so rows sharing a key share recycled
                // views, and two keys mapped to the same layout would share them too.
                return getLayoutId(bean, position);
            }

            @Override
            public int getViewTypeCount() {
                // A fixed count that does not depend on how many keys are handled above.
                return 50;
            }

            @Override
            public boolean isSpan(LayoutKeyBean bean) {
                String layoutKey = bean.getLayoutKey();
                // True for every key except the literal "lk_is_span". None of the LK_ constants
                // equals that string, so every row built from them reports true here.
                return !"lk_is_span".equals(layoutKey);
            }

            @Override
            public int getSpanSize(LayoutKeyBean bean, int positionStart) {
                String key = bean.getLayoutKey();
                // "lk_is_span" rows take 1 span and every other key takes 2, so all rows using
                // this class's constants get 2.
                if ("lk_is_span".equals(key)) {
                    return 1;
                }
                return 2;
            }


        });
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean layoutKeyBean, final int position) {
        // Any exception thrown by a binder is printed and swallowed here, so one malformed row
        // does not escape convert.
        try {
            String key = layoutKeyBean.getLayoutKey();
            if (LK_0.equals(key)) {
                // Each branch checks the payload class first. When the payload does not match, the
                // binder is skipped and the view keeps whatever a previous bind left in it.
                if (layoutKeyBean.getLayoutObj() instanceof BillGoodsDetailItems) {
                    setL0(holder, (BillGoodsDetailItems) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_1.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof ComBean) {
                    setL1(holder, (ComBean) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_2.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillGoodsDetailDescribes) {
                    setL2(holder, (BillGoodsDetailDescribes) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_3.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillGoodsDetailItems) {
                    setL3(holder, (BillGoodsDetailItems) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_PROFIT_BILL_1.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillMonth) {
                    setLPB1(holder, (BillMonth) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_PROFIT_BILL_2.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillMonth) {
                    setLPB2(holder, (BillMonth) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_PROFIT_BILL_3.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillMonth) {
                    setLPB3(holder, (BillMonth) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_PROFIT_BILL_4.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof BillMonth.Type) {
                    setLPB4(holder, (BillMonth.Type) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_PROFIT_BILL_DET.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof RsBillGoodsBean.BillGoodsItems) {
                    setLPBd(holder, (RsBillGoodsBean.BillGoodsItems) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_OTHER_HEAD_1.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof RsTeamDeBean) {
                    setLHead1(holder, (RsTeamDeBean) layoutKeyBean.getLayoutObj());
                }
            } else if (LK_OTHER_HEAD_2.equals(key)) {
                if (layoutKeyBean.getLayoutObj() instanceof MineBalanceBean) {
                    setLHead2(holder, (MineBalanceBean) layoutKeyBean.getLayoutObj());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the avatar as a circle, falling back to the default account image, and the name.
     * Concatenating with "" turns a null name into the text null.
     */
    private void setLHead1(QuickViewHolder holder, RsTeamDeBean bean) {
        holder.setImageUrlCircle(R.id.imgType, bean.image, R.drawable.account_avatar);
        holder.setText(R.id.tv_title2, "" + bean.name);
    }

    private void setLHead2(QuickViewHolder holder, MineBalanceBean bean) {
        // The top divider is shown only for type 1 and hidden for every other type.
        holder.setVisible(R.id.v_line_1, bean.type == 1);
        holder.setText(R.id.tv_title1, "" + bean.name1);
        holder.setText(R.id.tv_title2, "" + bean.name3);
    }

    /**
     * Binds one goods line. Tapping anywhere on the row opens the list detail screen for this
     * item's id with the fixed flag 1.
     */
    private void setL3(QuickViewHolder holder, final BillGoodsDetailItems bean) {
        holder.setImageUrl(R.id.id_iv_icon, bean.image, R.color.bg);
        holder.setText(R.id.id_tv_title, "" + bean.name);
        holder.setText(R.id.id_tv_arrt, "" + bean.goodsAttrVal);
        holder.setText(R.id.id_tv_num, "X" + bean.number);
        double goodsPrice = bean.goodsPrice;
        int number = bean.number;
        // The line total is unit price times quantity, computed before formatting. For example,
        // goodsPrice 12.5 and number 3 give 37.5, which is passed to format as the string "37.5".
        holder.setText(R.id.id_tv_qian_to, "¥" + BaseStringUtils.format(goodsPrice * number + ""));

        // This field shows bean.price as given, not the total computed above.
        holder.setText(R.id.id_tv_qian, BaseStringUtils.format(bean.price + ""));
        // Statuses "0", "20" and "30" hide the after-sale marker. Any other status, including
        // null, shows it.
        boolean isS = "0".equals(bean.status) || "20".equals(bean.status) || "30".equals(bean.status);
        holder.setVisible(R.id.id_iv_tui, !isS);//售后中货退款

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 明细
                    ProfitBillListDetActivity.startActivity(getContext(), bean.id, 1);
                } finally {
                    // Runs in finally, so the click-tracking hook fires even when starting the
                    // activity throws.
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }

        });

    }

    /**
     * 描述
     *
     * @param holder
     * @param bean
     */
    private void setL2(QuickViewHolder holder, BillGoodsDetailDescribes bean) {
        // Checked in order: a row flagged both first and last takes the first branch only. The
        // first row touches only v_line_1. The last row shows both dividers, and middle rows hide
        // both.
        if (bean.isFirst) {
            holder.setINVisible(R.id.v_line_1, false);
        } else if (bean.isLast) {
            holder.setVisible(R.id.v_line_1, true);
            holder.setVisible(R.id.item_view_lien_10, true);
        } else {
            holder.setVisible(R.id.v_line_1, false);
            holder.setVisible(R.id.item_view_lien_10, false);
        }
        holder.setText(R.id.tv_title_g, "" + bean.key);
        holder.setText(R.id.item_tv_content, "" + bean.value);
    }

    /**
     * 头部 操作成功
     */
    private void setL1(QuickViewHolder holder, ComBean bean) {

        // The status line's left icon is chosen by getContains(): true selects ic_chenggong, false
        // selects ic_chenggong1.
        holder.setText(R.id.id_tv_balance_total, bean.getAmount());

        TextView tv = (TextView) holder.getView(R.id.id_tv_balance_total_stu);
        tv.setText(bean.getBillRecordDes());
        BaseUIUtils.setDrawableLeft(tv, bean.getContains() ? R.drawable.ic_chenggong : R.drawable.ic_chenggong1);
    }

    /**
     * 头部
     */
    private void setL0(QuickViewHolder holder, BillGoodsDetailItems item) {
        // The top line and the header label are shown only on the first progress step.
        holder.setVisible(R.id.v_line_1, item.isFirst);
        holder.setINVisible(R.id.tv_head, item.isFirst);
        holder.setText(R.id.tv_head, "提现进度:");
        holder.setText(R.id.tv_state, item.name + "");

        // The step time is formatted with the pattern month/day hour:minute.
        holder.setText(R.id.tv_time, "" + StringUtils.getTime(item.time, "MM/dd HH:mm"));
        holder.setText(R.id.tv_state, "" + item.name);
        // A status of 1 shows the passed icon. Anything else shows the not-passed icon.
        holder.setImageResource(R.id.iv_state, BaseStringUtils.equals(1, item.status) ? R.drawable.tongguo : R.drawable.meitongguo);

        // Exactly one of these is visible: the connecting red line for every step but the last,
        // and the bottom line only on the last step.
        holder.setVisible(R.id.v_line_red, !item.isLast);
        holder.setVisible(R.id.v_line_10, item.isLast);
    }

    private void setLPB1(QuickViewHolder holder, final BillMonth bean) {
        // Shows the month text, a slash, then the year text.
        holder.setText(R.id.tv_year, bean.monthStr + "/" + bean.yearStr);
        holder.getView(R.id.tv_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new dialog and inner adapter are built on every tap of the filter, listing
                    // the strings in bean.list.
                    final QuickDialog popup = new QuickDialog//
                            .Builder(getAppActivity())//
                            .setContentView(R.layout.dialog_profit_bill_year)//
                            .fullWidth()// 不带默认背景
                            .isSetBg(false)
                            .setIsDimEnabled(false)
                            .create();
                    // Tapping the bottom area only closes the dialog.
                    popup.setOnClickListener(R.id.v_bottom, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                popup.dismiss();
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    RecyclerView rc = (RecyclerView) popup.getView(R.id.rc);
                    rc.setLayoutManager(new LinearLayoutManager(PAdapter.this.getContext()));
                    // The inner adapter's convert parameter named holder hides the outer row
                    // holder only inside that method. The outer holder is still used below for the
                    // anchor view.
                    XQuickAdapter<String> adapter2 = new XQuickAdapter<String>(getAppActivity(), bean.list, R.layout.dialog_profit_bill_item) {

                        @Override
                        public void convert(QuickViewHolder holder, final String item, final int ps) {
                            holder.setText(R.id.tv_content_title, item);
                            holder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The dialog is dismissed before the callback runs. If no
                                        // CallBack was set, the call throws, and the catch prints
                                        // it after the dialog has already closed.
                                        popup.dismiss();
                                        mCallBack.quickDialogOnclick(item, ps);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                        }

                    };
                    rc.setAdapter(adapter2);
                    View v1 = holder.getView(R.id.tv_filter);
                    // The dialog is shown against the filter view of the row that was tapped.
                    popup.show(v1, true);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setLPB2(QuickViewHolder holder, final BillMonth bean) {
        // isSelect true means expenses and false means income. This one flag drives the title, the
        // button text and which values the chart plots.
        holder.setText(R.id.tvLineTitle, bean.monthStr + (bean.isSelect ? "月总支出情况" : "月总收入情况"));
        holder.setText(R.id.tvChangeType, bean.isSelect ? "切换到收入情况" : "切换到支出情况");
        // The listener is attached before the empty-data return below, so the mode can still be
        // switched when there are no recent months.
        holder.getView(R.id.tvChangeType).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    bean.isSelect = !bean.isSelect;
                    notifyItemsData();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });


        // With no recent entries, the chart is left as it was.
        if (bean.recent == null || bean.recent.size() <= 0) {
            return;
        }
        CTShapeSimpleLineChart line = (CTShapeSimpleLineChart) holder.getView(R.id.simpleLineChart);
        try {
            // At most the first five recent entries are plotted. For example, eight entries give
            // five labels and five values, and three entries give three of each.
            String[] names = new String[bean.recent.size() > 5 ? 5 : bean.recent.size()];
            List<Double> data = new ArrayList<Double>();
            for (int i = 0; i < (bean.recent.size() > 5 ? 5 : bean.recent.size()); i++) {
                BillMonth.Recent re = bean.recent.get(i);
                // A month label without "月" becomes "1". Otherwise the characters at index 5 and 6
                // are used. A string containing "月" but shorter than seven characters throws, and
                // the outer catch then skips setItem and setData for the whole chart.
                if (BaseStringUtils.isEmpty(re.month) || !re.month.contains("月")) {
                    names[i] = "1";
                } else {
                    names[i] = re.month.substring(5, 7);
                }

                // An income or expense value that is null or not numeric is plotted as 0 instead
                // of failing the chart.
                try {
                    if (!bean.isSelect) {
                        data.add(Double.parseDouble(re.income));
                    } else {
                        data.add(Double.parseDouble(re.expenses));
                    }
                } catch (Exception e) {
                    data.add(0d);
                }
            }
            line.setItem(names);
            line.setData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setLPB3(QuickViewHolder holder, BillMonth bean) {
        // The title follows isSelect the same way as the line chart row.
        holder.setText(R.id.tvShapePieTitle, bean.isSelect ? "支出概况图" : "收入概况图");
        CTShapePieView shapepieview = (CTShapePieView) holder.getView(R.id.shapepieview);
        int size = bean.types == null ? 0 : bean.types.size();
        if (bean.types != null && size > 0) {
            // In income mode, the first entry with type 3 is removed from bean.types itself, not
            // from a copy. Only that one entry is removed.
            if (!bean.isSelect) {
                for (int i = 0; i < bean.types.size(); i++) {
                    if (bean.types.get(i).type == 3) {
                        bean.types.remove(i);
                        break;
                    }
                }
            }
            // the list may have shrunk above
            size = bean.types.size();

            // The six arrays below are parallel, indexed by slice, and sized after the removal.
            shapepieview.setTextColor(Color.parseColor("#000000"));
            float data[] = new float[size];
            String name[] = new String[size];
            int color[] = new int[size];
            String image[] = new String[size];
            String mid[] = new String[size];
            String id[] = new String[size];
            for (int i = 0; i < size; i++) {
                try {
                    float f;
                    if (!bean.isSelect) {
                        f = Float.parseFloat(bean.types.get(i).amount);
                    } else {
                        f = Float.parseFloat(bean.types.get(i).expenses);
                    }
                    // Each slice's value is at least 0.0001. For example, "0" and "-5" become
                    // 0.0001, "12.3" stays 12.3, and an unparsable amount also becomes 0.0001.
                    if (f < 0.0001f)
                        data[i] = 0.0001f;
                    else
                        data[i] = f;
                } catch (Exception e) {
                    data[i] = 0.0001f;
                }
                // Concatenation with "" makes null names, images and descriptions into the text
                // null rather than leaving them null.
                name[i] = bean.types.get(i).name + "";
                image[i] = bean.types.get(i).image + "";
                try {
                    // A missing or invalid color string falls back to the grey #cccccc.
                    color[i] = Color.parseColor(bean.types.get(i).color);
                } catch (Exception e) {
                    color[i] = Color.parseColor("#cccccc");
                }
                mid[i] = bean.types.get(i).desc + "";
                id[i] = bean.types.get(i).type + "";
            }

            List<CTShapePieView.BaseMessage> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                final CTShapePieView.BaseMessage mes = new CTShapePieView.BaseMessage();
                mes.percent = data[i];
                mes.content = name[i];
                mes.image = image[i];
                mes.color = color[i];
                mes.midtitle = mid[i];
                mes.id = id[i];

                // Loads each slice icon through Glide at 15 by 15. The bitmap is written into mes
                // when the load completes, which may be after setCakeData has already received the
                // list.
                RequestBuilder<Drawable> load = Glide.with(mContext).load(image[i]);// 图片
                load.submit(15, 15);//设置imageloader 后面可以直接get 拿到drawable
                load.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When the load is cleared, the placeholder drawable passed in is
                        // converted and stored in place of the icon.
                        mes.imageBtm = BitmapUtils.drawableToBitmap(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mes.imageBtm = BitmapUtils.drawableToBitmap(resource);
                    }
                });

                list.add(mes);
            }
            // The start angle is set before the slices are handed over.
            shapepieview.setStartAngle(180);
            shapepieview.setCakeData(list);
        }
    }

    private void setLPB4(QuickViewHolder holder, BillMonth.Type bean) {
        // Type 3 rows show the extra divider, relabel the expense figure as a transfer-out total,
        // and hide both income views. Other types do not change these views here.
        boolean isShow = bean.type == 3;
        holder.setVisible(R.id.view_lien1, isShow);
        if (isShow) {
            holder.setText(R.id.tvExpensesLabel, "共转出");
            holder.setVisible(R.id.tvIncome, false);
            holder.setVisible(R.id.tvIncomeLabel, false);
        }

        holder.setImageUrl(R.id.imgType, bean.image);
        holder.setText(R.id.tvName, bean.name);
        holder.setText(R.id.tvIncome, bean.amount);
        holder.setText(R.id.tvExpenses, bean.expenses);
        holder.getView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Type 1 opens the bill detail screen with only the month-year text. Types 2
                    // through 6 open the profit screen with the type and month-year text. Any
                    // other type does nothing on tap.
                    switch (bean.type) {
                        case 1:
                            ProfitBillDetActivity.startActivity(getContext(), bean.monthYearStr + "");
                            break;
                        case 2:
                            ProfitActivity.startActivity(getContext(), bean.type, "" + bean.monthYearStr);
                            break;
                        case 3:
                            ProfitActivity.startActivity(getContext(), bean.type, "" + bean.monthYearStr);
                            break;
                        case 4:
                            ProfitActivity.startActivity(getContext(), bean.type, "" + bean.monthYearStr);
                            break;
                        case 5:
                            ProfitActivity.startActivity(getContext(), bean.type, "" + bean.monthYearStr);
                            break;
                        case 6:
                            ProfitActivity.startActivity(getContext(), bean.type, "" + bean.monthYearStr);
                            break;
                    }

                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    private void setLPBd(QuickViewHolder holder, final RsBillGoodsBean.BillGoodsItems bean) {
        // A missing avatar falls back to the team icon. The "" concatenation passes a null avatar
        // as the text null.
        holder.setImageUrlCircle(R.id.imgType, bean.avatar + "", R.drawable.icon_team);
        holder.setText(R.id.tv_title1, bean.name + "");
        TextView view = (TextView) holder.getView(R.id.tv_img_bj);
        GradientDrawable gd = new GradientDrawable();
        // The badge fill, stroke and label all follow type: 2 and 1 each have their own set, and
        // any other value gets the third set.
        gd.setColor(Color.parseColor(bean.type == 2 ? "#FDA700" : bean.type == 1 ? "#00A1F9" : "#FF3E3E"));
        // GradientDrawable takes the corner radius and stroke width in pixels, not dp.
        gd.setCornerRadius(26);
        gd.setStroke(1, Color.parseColor(bean.type == 2 ? "#FFE89E" : bean.type == 1 ? "#9EDEFF" : "#FFB0B0"));
        view.setBackgroundDrawable(gd);
        view.setText(bean.type == 2 ? "个人" : bean.type == 1 ? "门店" : "车主");
        TextView tvMonth = (TextView) holder.getView(R.id.tv_title2);
        // The three summary lines share the same formatting arguments and differ only in label and
        // value.
        CharSequence ss = BaseStringUtils.textFormat("分利总金额: " + bean.rebateAmount + " ",//
                12, "#999999", 12, "#656565");
        tvMonth.setText(ss);

        TextView tv_title3 = (TextView) holder.getView(R.id.tv_title3);
        CharSequence ss2 = BaseStringUtils.textFormat("订单总金额: " + bean.orderAmount + " ",//
                12, "#999999", 12, "#656565");
        tv_title3.setText(ss2);

        TextView tv_title4 = (TextView) holder.getView(R.id.tv_title4);
        CharSequence ss3 = BaseStringUtils.textFormat("订单总数量: " + bean.orderNumber + " ",//
                12, "#999999", 12, "#656565");
        tv_title4.setText(ss3);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Passes the row's id and type, the fixed value 1, and the month, begin date
                    // and end date as strings. A null field arrives as the text null.
                    ProfitActivity.startActivity(mContext, bean.id, bean.type, 1, bean.month + "", bean.beginDate + "", bean.endDate + "");
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    /**
     * 对话框的点击
     */
    public interface CallBack {
        /**
         * Receives the year string chosen in the filter dialog and its index in bean.list.
         */
        void quickDialogOnclick(String content, int position);
    }

    /**
     * Null until setDialogCallBack is called. It is read only when a dialog entry is tapped, so it
     * can be set any time before that.
     */
    private CallBack mCallBack;

    public void setDialogCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }
}
