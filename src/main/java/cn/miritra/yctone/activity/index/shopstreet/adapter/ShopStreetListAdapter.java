/*
 * Binds shop entries to list rows: avatar, name, rating, sales, distance, house number and
 * favourite state. Each row also has a flow of service tags and a grid of activity names, each
 * with its own expand/collapse arrow. The expand state is kept on the bean (isExpense,
 * isActivityExpense), so it survives rebinding. Tapping a row remembers the shop, opens the store
 * screen and saves a history record through StreetPresenter. The constructor registers the adapter
 * on the default EventBus, and unregister() removes it. While registered, a type 18 event for the
 * remembered shop updates its favourite flag.
 */
package cn.miritra.yctone.activity.index.shopstreet.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.utils.LinearLayoutImg;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.index.shopstreet.bean.ActivityMapBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreHistoryPrams;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetBean;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.bean.BaseResult;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.views.adapter.XFlowLayout;
import com.miritra.base.views.adapter.XGridLayout;
import com.miritra.base.views.adapter.adapter.CommAdapter;
import com.miritra.base.views.adapter.adapter.XQuickViewHolder;
import com.miritra.track.aspect.ClickAspect;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopStreetListAdapter extends XQuickAdapter<ShopStreetBean> {
    /**
     * Text colour for the first service tag; sColor is used for every later tag.
     */
    private int oColor = Color.parseColor("#5A89C3");
    private int sColor = Color.parseColor("#DD2828");
    /**
     * Shop from the most recently tapped row. onEvnet ignores events while it is null and
     * otherwise compares each result's supplier against it.
     */
    private ShopStreetBean mShopStreetBean;
    private StreetPresenter mPresenter = new StreetPresenter();

    public ShopStreetListAdapter(Activity activity) {
        this(activity, R.layout.shop_street_list_item);
    }

    public ShopStreetListAdapter(Activity activity, int layout) {
        super(activity, layout);
        // 注册事件
        EventBus.getDefault().register(this);
    }

    // 取消注册
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only type 18 is handled. supplierIdCT arrives as a string and is parsed before it is
     * compared with the int supplierId. For example, "42" with resultIs true and supplierId 42
     * sets isFavorite to 1 and refreshes the rows. A non-numeric id or missing data throws, and
     * the exception is swallowed.
     */
    @Subscribe
    public void onEvnet(EventBean event) {
        if (mShopStreetBean == null || event == null)
            return;
        try {
            int type = event.mEvent;
            if (18 == type) {
                BaseResult baseResult = (BaseResult) event.mData;
                // 关注
                int supplierIdCT = Integer.parseInt(baseResult.data.supplierIdCT);
                if (mShopStreetBean.supplierId == supplierIdCT) {
                    mShopStreetBean.isFavorite = baseResult.data.resultIs ? 1 : 0;
                    notifyItemsData();
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void convert(QuickViewHolder holder, final ShopStreetBean item, int position) {
        // A failure while filling these fields is swallowed, so the tag and activity sections
        // below still get bound.
        try {
            holder.setImageUrl(R.id.siv_avatar, item.avatar);
            holder.setText(R.id.tv_shop_name, item.nickName);
            RatingBar ratingBar = holder.getView(R.id.shop_ev_item_rtb);
            ratingBar.setRating(item.rate);
            holder.setText(R.id.tv_sale, item.getSalesVolume());
            holder.setText(R.id.tv_distance, item.distance);
            // 显示距离
            if (TextUtils.isEmpty(item.distance))
                holder.setVisible(R.id.tv_distance, false);
            else
                holder.setVisible(R.id.tv_distance, true);
            holder.setText(R.id.tv_struct_name, item.houseNumber);
            LinearLayoutImg imageView = holder.getView(R.id.lli_collect);
            // Only the value 1 shows as favourited; any other value shows unselected.
            imageView.setIsSelect(item.isFavorite == 1 ? true : false);
        } catch (Throwable e) {
        }

        // ==========================活动====================================
        if (item.activityMap == null) {
            // A null activity list is replaced with an empty one so the size checks and grid
            // adapter below can use it.
            item.activityMap = new ArrayList<>();
        }

        // ==========================标签====================================
        final XFlowLayout flowLayout = holder.getView(R.id.flow_layout);
        // The full tag list is kept so the arrow handler can restore every tag, or cut the list
        // back to the first line.
        final List<String> fData = item.services;
        final CommAdapter commAdapter = new CommAdapter<String>(mContext, fData, R.layout.shop_street_flow_item) {
            @Override
            public void convert(XQuickViewHolder holder, String itemData, int position) {
                holder.setText(R.id.tv_flow, itemData);
                TextView tv_flow = holder.getView(R.id.tv_flow);
                // Only the tag at index 0 gets the blue style; every later tag uses the red one.
                if (position == 0) {
                    tv_flow.setBackgroundResource(R.drawable.bg_edf5ff_1r);
                    tv_flow.setTextColor(oColor);
                } else {
                    tv_flow.setBackgroundResource(R.drawable.bg_fff3e8_1r);
                    tv_flow.setTextColor(sColor);
                }
            }
        };

        // 收起状态只显示一行
        flowLayout.setShowOneLine(!item.isExpense);
        if (item.isExpense)
            holder.setImageResource(R.id.iv_flow, R.drawable.ic_select_text_arrow_expense_up);
        else
            holder.setImageResource(R.id.iv_flow, R.drawable.ic_select_text_arrow_expense);
        flowLayout.setAdapter(commAdapter);
        // How many tags fit on the first line is only known after layout, so the check is posted
        // to run later. The arrow appears only when there are more tags than fit on one line. For
        // example, 7 tags with 4 on the first line shows it.
        flowLayout.post(new Runnable() {
            @Override
            public void run() {
                // 如果多于一行，显示展开按钮
                if (commAdapter.getData().size() > flowLayout.getFirstLineSize()) {
                    holder.setVisible(R.id.iv_flow, View.VISIBLE);
                    holder.setOnClickListener(R.id.iv_flow, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // 切换
                                item.isExpense = !item.isExpense;
                                // 设置收起和展开
                                if (item.isExpense)
                                    holder.setImageResource(R.id.iv_flow, R.drawable.ic_select_text_arrow_expense_up);
                                else
                                    holder.setImageResource(R.id.iv_flow, R.drawable.ic_select_text_arrow_expense);
                                flowLayout.change();
                                if (item.isExpense) {
                                    commAdapter.changeAll(fData);
                                } else {
                                    // Collapsing rebuilds the list from the first
                                    // getFirstLineSize() entries of fData, while expanding
                                    // restores fData whole. With 7 tags and a first line of 4,
                                    // indices 0 to 3 are kept.
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < flowLayout.getFirstLineSize(); i++) {
                                        list.add(fData.get(i));
                                    }
                                    commAdapter.changeAll(list);
                                }
                                // Setting the adapter again makes the layout redraw with the
                                // replaced data.
                                flowLayout.setAdapter(commAdapter);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(view);
                            }
                        }
                    });
                } else {
                    holder.setVisible(R.id.iv_flow, View.GONE);
                }
            }
        });


        // ==========================活动====================================
        final XGridLayout gridLayout = holder.getView(R.id.grid_layout);
        final List<ActivityMapBean> activityMap = item.activityMap;
        gridLayout.setAdapter(new CommAdapter<ActivityMapBean>(mContext, activityMap, R.layout.shop_street_activies_item) {
            @Override
            public void convert(XQuickViewHolder holder, ActivityMapBean itemDdata, int position) {
                holder.setText(R.id.tv_activity_name, itemDdata.activityName);
            }
        });

        // 收起状态最多显示2个
        gridLayout.setMaxItem(item.isActivityExpense ? activityMap.size() : 2);
        // 设置收起和展开
        if (item.isActivityExpense)
            holder.setImageResource(R.id.iv_activities, R.drawable.ic_select_text_arrow_expense_up);
        else
            holder.setImageResource(R.id.iv_activities, R.drawable.ic_select_text_arrow_expense);
        // 如果多余2个，显示展开按钮
        if (activityMap.size() > 2) {
            holder.setVisible(R.id.iv_activities, View.VISIBLE);
        } else {
            holder.setVisible(R.id.iv_activities, View.GONE);
        }
        // The listener is attached even when the arrow is hidden. It flips isActivityExpense on
        // the bean and reapplies the item limit without rebinding the row.
        holder.setOnClickListener(R.id.iv_activities, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 切换
                    item.isActivityExpense = !item.isActivityExpense;
                    // 设置收起和展开
                    if (item.isActivityExpense)
                        holder.setImageResource(R.id.iv_activities, R.drawable.ic_select_text_arrow_expense_up);
                    else
                        holder.setImageResource(R.id.iv_activities, R.drawable.ic_select_text_arrow_expense);
                    gridLayout.setMaxItem(item.isActivityExpense ? activityMap.size() : 2);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // The shop is remembered for favourite events before the store screen opens. A history
        // record with the supplier, floor and centre ids is then saved. Any exception, such as a
        // null partsCentreFloor, is swallowed. The click is still reported because that call sits
        // after the try.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mShopStreetBean = item;
                    // The int supplierId is passed as its decimal string.
                    GoodsStoreActivity.startActivity(mContext, 0, item.supplierId + "", item.nickName);

                    PartsCentreHistoryPrams param = new PartsCentreHistoryPrams();
                    param.supplierId = item.supplierId;
                    param.floorId = item.partsCentreFloor.id;
                    param.centreId = item.centreId;
                    mPresenter.savePartsCentreLookHistory(param);
                } catch (Throwable e) {
                }
                ClickAspect.aspectOf().afterOnClick(view);
            }
        });

    }
}
