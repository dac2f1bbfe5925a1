/*
 * Binds the grouped sections of a personal page: a wealth block in a three-column grid, an order
 * block in a five-column grid, and goods cards drawn by GoodStoreAdapter. Each section is chosen
 * by the item's layoutKey, and the layout, view-type, span and bind methods all switch on that
 * key, so a new section must be added to each of them. Taps first check login through StringUtils.
 * Wealth taps then pass a PwdManager validation before the wealth screen opens. Order taps go
 * through startGoodsOrderActivity, which opens the order list at a tab index and sends a click
 * event.
 */
package cn.miritra.yctone.activity.main.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.GoodStoreAdapter;
import cn.miritra.yctone.activity.manage.ShopManagerH5;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderActivity;
import cn.miritra.yctone.activity.me.profit.MyWealthActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleListActivity;
import cn.miritra.yctone.adapter.GroupAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.IntentUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class MeAdapter extends GroupAdapter {

    /**
     * Value of IndexItemBean.layoutKey that marks a goods card; it is the only key laid out one
     * span wide and reported as not spanning.
     */
    public static final String you_may_also_like = "you_may_also_like";
    public static final String MINE_ORDER = "mine_order";
    public static final String MINE_WEALTH = "mine_wealth";

    public MeAdapter(Activity context) {
        super(context);
    }

    /**
     * Icons for the order grid, indexed by adapter position in setFourData, so the order group
     * must hold at most five items or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private int[] orderIcons = new int[]{
            R.drawable.ic_me_order0,
            R.drawable.ic_me_order1,
            R.drawable.ic_me_order2,
            R.drawable.ic_me_order3,
            R.drawable.ic_me_order4,
    };

    @Override
    public int getChildLayoutId(IndexItemBean item, int childClassify) {
        // A switch on a String throws NullPointerException when layoutKey is null; unknown keys
        // fall through to 0.
        switch (item.layoutKey) {
            case MINE_WEALTH:
                return R.layout.me_item_three;
            case MINE_ORDER:
                return R.layout.me_item_four;
            case you_may_also_like:
                return R.layout.item_goods_grid;
        }
        return 0;
    }

    @Override
    public int getChildItemViewType(IndexItemBean item, int childClassify) {
        switch (item.layoutKey) {
            case MINE_WEALTH:
                return 200;
            case MINE_ORDER:
                return 201;

            case you_may_also_like:
                return 202;
        }
        return 0;
    }

    @Override
    public boolean isSpan(IndexItemBean item) {
        // Goods cards are the only items reported as not spanning; every other section, including
        // unknown keys, returns true.
        return !you_may_also_like.equals(item.layoutKey);
    }

    @Override
    public int getSpanSize(IndexItemBean item, int childClassify) {
        // A goods card takes 1 span unit and every other section takes 2, so two goods cards
        // together fill the span of one wealth or order row.
        if (you_may_also_like.equals(item.layoutKey)) {
            return 1;
        }
        return 2;
    }

    @Override
    public void childConvert(final QuickViewHolder holder, IndexItemBean item, int childClassify) {
        // Keys without a case, such as an unknown layoutKey, leave the holder unbound.
        switch (item.layoutKey) {
            case MINE_WEALTH:
                setThreeData(holder, item);
                break;
            case you_may_also_like:
                GoodStoreAdapter.setGoodsData(holder, mContext, item, 0);
                break;
            case MINE_ORDER:
                setFourData(holder, item);
                break;
        }
    }

    /**
     * 初始化第三组数据
     */
    private void setThreeData(QuickViewHolder holder, IndexItemBean item) {
        // The expiring-coupon marker shows only when logged in and the shared count data has
        // toExpireCoupon equal to 1; any other value hides it.
        if (!StringUtils.isLogin()) {// 未登录
            holder.setVisible(R.id.iv_coupon, false);
        } else if (CountResultData.getCommData().toExpireCoupon == 1) {
            holder.setVisible(R.id.iv_coupon, true);
        } else {
            holder.setVisible(R.id.iv_coupon, false);
        }
        RecyclerView recyclerViewTwo = (RecyclerView) holder.getView(R.id.recycler_view_three);
        // A new GridLayoutManager and adapter are set on each bind, so the inner grid is rebuilt
        // from the current item.items every time.
        recyclerViewTwo.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A tap on the block holder itself starts the same password-checked route to the wealth
        // screen as a wealth cell.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    openPwdManager("我的财富");
                } finally {
                    // The after-click hook sits in finally so it runs even when openPwdManager
                    // returns early for a logged-out user or throws.
                    ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                }
            }
        });
        recyclerViewTwo.setAdapter(new XQuickAdapter<IndexItemBean>(mContext, item.items, R.layout.me_item_three_item) {
            @Override
            public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
                holder.setText(R.id.tv_name, item.name);
                // Position 1 shows the integer meCount; other positions show meDoubleCount through
                // BaseStringUtils.format.
                if (position == 1) {
                    holder.setText(R.id.tv_count, item.meCount + "");
                } else {
                    holder.setText(R.id.tv_count, BaseStringUtils.format(item.meDoubleCount));
                }
                // Hides the divider only on the last cell; with three cells, position 2 has no
                // bottom line.
                holder.setVisible(R.id.v_item_bottom_line, !(position == getCount() - 1));
                // Runs after the count is set, so a logged-out user sees the dash placeholder
                // instead of any number.
                if (!StringUtils.isLogin()) {// 未登录
                    holder.setText(R.id.tv_count, "- -");
                }
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (StringUtils.checkLogin(mContext)) {
                                // Routing uses the item's own itemPosition, not the adapter
                                // position: itemPosition 1 opens the coupon list directly, and any
                                // other value needs the password check first.
                                if (item.itemPosition != 1) {
                                    openPwdManager("我的财富");
                                } else {
                                    startActivity(CouponActivity.class);
                                    AnalyticsManager.getInstance().sendClick("我的_优惠券");
                                }
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns at once when checkLogin reports no login; otherwise the PwdManager validation result
     * decides the route.
     */
    private void openPwdManager(final String name) {
        if (!StringUtils.checkLogin(mContext)) {// 未登录
            return;
        }
        PwdManager pwdManager = PwdManager.getInstance(mContext);
        // The listener is set before show() so the validation result has a receiver; it matches
        // name exactly, and a name outside the three handled ones does nothing on success.
        pwdManager.setOnValListener(new PwdManager.OnValListener() {
            @Override
            public void onValidate(boolean isCallBack, String msg) {
                if (isCallBack) {
                    if ("我的财富".equals(name)) {
                        startActivity(MyWealthActivity.class);
                        AnalyticsManager.getInstance().sendClick("我的_我的财富");
                    } else if ("店铺管理".equals(name)) {
                        startActivity(ShopManagerH5.class);
                        AnalyticsManager.getInstance().sendClick("我的_店铺管理");
                    } else if ("我的团队".equals(name)) {
                        IntentUtil.openMineTeam(mContext);
                        AnalyticsManager.getInstance().sendClick("我的_我的团队");
                    }
                } else {
                    // On failed validation the message from PwdManager is passed to TSUtil.show.
                    TSUtil.show(msg);
                }
            }
        });
        pwdManager.show();
    }

    /**
     * 初始化四组数据
     */
    private void setFourData(QuickViewHolder holder, IndexItemBean item) {
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Logged-out taps stop here, yet the finally block still runs the after-click
                    // hook.
                    if (!StringUtils.checkLogin(mContext)) {// 未登录
                        return;
                    }
                    AJDataAnalysis.getInstance().setAJClickMyAllOrder();
                    // Tab index 0 is the all-orders view; the grid cells below use tabs 1 to 4.
                    startGoodsOrderActivity(0, "我的_全部订单");
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                }
            }
        });

        RecyclerView recyclerViewFour = (RecyclerView) holder.getView(R.id.recycler_view_four);
        // Five columns match the five entries in orderIcons.
        recyclerViewFour.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerViewFour.setAdapter(new XQuickAdapter<IndexItemBean>(mContext, item.items, R.layout.me_item_four_item) {
            @Override
            public void convert(QuickViewHolder holder, final IndexItemBean item, int position) {
                holder.setImageResource(R.id.iv_head_icon, orderIcons[position]);
                holder.setText(R.id.tv_name, item.name);
                // Counts above 99 are capped as text: 150 shows as "99+", 7 shows as "7".
                holder.setText(R.id.tv_count, item.meCount > 99 ? "99+" : item.meCount + "");
                // The badge appears only for a positive count while logged in; zero or a negative
                // count hides it regardless of login.
                if (item.meCount > 0) {
                    holder.setVisible(R.id.tv_count, StringUtils.isLogin());
                } else {
                    holder.setVisible(R.id.tv_count, false);
                }

                holder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (StringUtils.checkLogin(mContext)) {
                                // itemPosition 0 to 3 open the order list at tabs 1 to 4
                                // (itemPosition 2 opens tab 3). Value 4 opens the after-sale list
                                // and sends its own click event, since it does not go through
                                // startGoodsOrderActivity. Other values do nothing.
                                switch (item.itemPosition) {
                                    case 0: // 待付款
                                        AJDataAnalysis.getInstance().setAJClickMyWaitPay();
                                        startGoodsOrderActivity(1, "我的_侍付款");
                                        break;
                                    case 1: // 待发货
                                        AJDataAnalysis.getInstance().setAJClickMyWaitDelivery();
                                        startGoodsOrderActivity(2, "我的_待发货");
                                        break;
                                    case 2:// 待收货
                                        AJDataAnalysis.getInstance().setAJClickMyWaitReceive();
                                        startGoodsOrderActivity(3, "我的_待收货");
                                        break;
                                    case 3:// 待评价
                                        AJDataAnalysis.getInstance().setAJClickMyWaitValuate();
                                        startGoodsOrderActivity(4, "我的_待评价");
                                        break;
                                    case 4:// 换修/退款
                                        AJDataAnalysis.getInstance().setAJClickMyChangeRefund();
                                        AfterSaleListActivity.startActivity(getAppActivity());
                                        AnalyticsManager.getInstance().sendClick("我的_换修/退款");
                                        break;
                                }
                            }
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(view); // AOP静态织入切面类
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by the header tap and the grid taps: opens GoodsOrderActivity at the given tab and
     * sends eventName as the click event.
     */
    private void startGoodsOrderActivity(int position, String eventName) {
        GoodsOrderActivity.startActivity(mContext, position);
        AnalyticsManager.getInstance().sendClick(eventName);
    }
}
