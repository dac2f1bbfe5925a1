/*
 * Shows one filtered, paged list of goods orders in an expandable pull-to-refresh list and handles
 * the order actions that its adapter reports back. The factory turns a tab position into a filter
 * type stored in the arguments, and onAttach reads it back. Every page request then sends nextPage
 * together with filterType. Each reply arrives in netRequestSuccessed, which either fills the
 * adapter or, chosen by the reply key's prefix, reports an order action and reloads from page one.
 * The loading manager wraps the list and switches it among the loading, content, empty and error
 * views.
 */
package cn.miritra.yctone.activity.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.order.utils.ExListAdaptOrderF;
import cn.miritra.yctone.activity.me.order.utils.ExListAdaptOrderFCallBackListener;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.GoodsOrderBean1;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.xlistview.XExpandableListViewNew;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 我的--->商品订单的fragment
 */
public class GoodsOrderActivityFragement extends BaseFragment implements ExListAdaptOrderFCallBackListener {
    public static final String FilterType = "filterType";
    /**
     * Created in initViews and used by every network callback, so requests must not finish before
     * the views exist.
     */
    private XExpandableListViewNew e_listview;
    private GoodsOrderActivity mActivity;
    /**
     * Holds the page the next load-more request will fetch. The value "1" also tells
     * netRequestSuccessed to replace the list rather than append to it.
     */
    private String nextPage = "1";
    private ExListAdaptOrderF exListAdaptOrderF;
    /**
     * Stays 1 if onAttach fails before reading the arguments. It becomes 0 if the bundle lacks the
     * key.
     */
    private int filterType = 1;
    private boolean hasNextPage = true;
    private LoadingAndRetryManager loadingAndRetryManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the cast fails, the catch also skips reading filterType, so it keeps its default
            // of 1. A null bundle fails the same way on getInt.
            mActivity = (GoodsOrderActivity) context;
            Bundle arguments = getArguments();
            filterType = arguments.getInt(FilterType, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前分类
    public static GoodsOrderActivityFragement getGoodsOrderFmtMdf(int position) {
        // Example: position 0 gives 1, 1 gives 10, 2 gives 21, 3 gives 22, and any other position,
        // such as 4 or -1, gives 30.
        GoodsOrderActivityFragement fmt = new GoodsOrderActivityFragement();
        Bundle bundle = new Bundle();
        int type = 1;
        switch (position) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 10;
                break;
            case 2:
                type = 21;
                break;
            case 3:
                type = 22;
                break;
            default:
                type = 30;
                break;
        }
        bundle.putInt(FilterType, type);
        fmt.setArguments(bundle);
        return fmt;
    }

    @Override
    protected View initRootView() {
        View view = View.inflate(mContext, R.layout.main_exlistview, null);
        return view;
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        e_listview = (XExpandableListViewNew) mView.findViewById(R.id.e_listview);
        // Load-more stays off until the first reply reports hasNextPage.
        e_listview.setPullLoadEnable(false);

        e_listview.setXListViewListener(new XExpandableListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                initNetIsVisibleToUser();
            }

            @Override
            public void onLoadMore() {
                // Fetches the page named by the previous reply without resetting nextPage, so the
                // reply is appended to the current list.
                ajson.orderv2listfilterType_(nextPage, filterType, "");
            }
        });

        loadingAndRetryManager = LoadingAndRetryManager.generate(e_listview, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                // Shared by the retry and data-error views. The loading view is shown again before
                // the list reloads from page one.
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingAndRetryManager.showLoading();
                        initNetIsVisibleToUser();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
                ((TextView) emptyView.findViewById(R.id.id_tv_content)).setText("暂无相关订单");
            }

            @Override
            public void setDataErrorEvent(View retryView) {
                setRetryEvent(retryView);
            }
        });
        loadingAndRetryManager.showLoading();
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void initNet() {
    }

    @Override
    public void initNetIsVisibleToUser() {
        // Resets paging so that the reply clears the adapter's data before adding the new items,
        // which makes a pull-down refresh replace the list.
        mIsFirstVisibleToUser = true;
        nextPage = "1";
        ajson.orderv2listfilterType_(nextPage, filterType, "");
    }

    @Override
    public void netRequestFialed() {
        super.netRequestFialed();
        // Both list animations are stopped so that a failed refresh or load-more does not leave
        // the list spinning.
        loadingAndRetryManager.setNetOrDataFiald(getContext());
        e_listview.stopRefresh();
        e_listview.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Runs for every successful reply, including the order-action replies, so the progress
        // started by isDismissOrIsShow(true) before those requests is ended here.
        loadingAndRetryManager.showContent();
        isDismissOrIsShow(false);
        if (obj instanceof GoodsOrderBean1) {
            try {
                GoodsOrderBean1 bean = (GoodsOrderBean1) obj;
                GoodsOrderBean1.Data data = bean.data;
                List<GoodsOrderBean1.Item> items = data.items;
                // A null or empty page shows the empty view. The paging fields below are still
                // updated from the reply.
                if (items == null || items.size() <= 0) {
                    loadingAndRetryManager.showEmpty();
                } else {
                    if (exListAdaptOrderF == null) {
                        // The first non-empty reply creates the adapter around that list. Later
                        // replies edit the adapter's own list in place and then notify it.
                        exListAdaptOrderF = new ExListAdaptOrderF(getContext(), e_listview, items, this);
                        e_listview.setAdapter(true, exListAdaptOrderF);
                    } else {
                        List<GoodsOrderBean1.Item> exListAdaptOrderFData = exListAdaptOrderF.getData();
                        // Page one clears old rows first. For example, a refresh after scrolling
                        // to page three replaces three pages with one.
                        if ("1".equals(nextPage)) {
                            exListAdaptOrderFData.clear();
                        }
                        exListAdaptOrderFData.addAll(items);
                        exListAdaptOrderF.notifyDataSetChanged(exListAdaptOrderFData);
                    }
                }
                //判断下一页
                nextPage = data.nextPage;
                // Paging state comes from the server. load-more is switched on or off to match
                // hasNextPage, and an exception anywhere above skips these steps.
                hasNextPage = data.hasNextPage;
                //加载更多停止
                e_listview.stopRefresh();
                e_listview.stopLoadMore();
                //是否可加载更多
                e_listview.setPullLoadEnable(hasNextPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (json.startsWith("orderDeliversRemind") && obj instanceof Boolean) {
            //催单
            if ((Boolean) obj) {
                // Only a true result gives feedback here. The posted "refreshOrder" event lets
                // other EventBus subscribers reload, and a false result stays silent.
                TSUtil.show("催单成功，供应商将收\n到您的提醒尽快安排发货");
                EventBus.getDefault().post("refreshOrder");
            }
        } else if (json.startsWith("cancelOrderId") && obj instanceof Boolean) {
            //订单取消
            setStuta((Boolean) obj, "取消订单成功!", "取消订单失败,请联系客服!");

        } else if (json.startsWith("orderDelete") && obj instanceof Boolean) {
            //订单删除
            setStuta((Boolean) obj, "删除订单成功!", "删除订单失败,请联系客服!");
        } else if (json.startsWith("orderComfirm") && obj instanceof Boolean) {
            //确认收货
            setStuta((Boolean) obj, "确认收货成功!", "确认收货失败,请联系客服!");
        }
    }

    //商品详情
    @Override
    public void onStartGoodsDes(int GoodsId) {
    }

    //订单详情
    @Override
    public void onStartOrderDes(int orderId) {
        PhoneUtils.startActivityDingdanDes(this, orderId + "");
    }

    //订单状态扭转和评论
    @Override
    public void onCallBackLeftOrRigthOrPingLun(int type, int groupPosition, int childPosition) {
        try {
            // groupPosition indexes the adapter's orders, and childPosition indexes that order's
            // dealOrderGoods. The child lookup runs before the switch, so a bad childPosition also
            // stops types 0 and 1, and the catch only prints the error.
            GoodsOrderBean1.Item itemGroupPosition = (GoodsOrderBean1.Item) exListAdaptOrderF.getData().get(groupPosition);
            GoodsOrderBean1.OrderGood orderGoodChildPosition = itemGroupPosition.dealOrderGoods.get(childPosition);
            // 0物流或联系平台，1按订单状态处理，2评论
            switch (type) {
                // For type 0, statuses 80 and 90 open the logistics page. Any other status offers
                // a call to the platform phone number.
                case 0:
                    //物流 
                    if (itemGroupPosition.status == 80 || itemGroupPosition.status == 90) {
                        PhoneUtils.startActivitylookWuLiu(this, itemGroupPosition.orderId);
                    } else {
                        GeneralUtils.setDialogCall(getActivity(), Keys.PLATFORM_PHONE);
                    }
                    break;
                case 1:
                    // The action depends on the order status. 40 opens the refund page, 50 and 10
                    // open the cancel dialog, 60 pays, 70 sends a reminder, 80 opens the confirm
                    // dialog, 100 shows logistics, and 90 or any unlisted status does nothing.
                    if (itemGroupPosition.status == 40) {
                        //退款中
                        PhoneUtils.startActivityTuiKuan(this, itemGroupPosition.orderId + "");
                    } else if (itemGroupPosition.status == 50 || itemGroupPosition.status == 10) {
                        //取消订单
                        GeneralUtils.setDialogOrder(getActivity(), 2,
                                itemGroupPosition.orderId, itemGroupPosition.status + "", userType, userId, ajson);

                    } else if (itemGroupPosition.status == 60) {
                        //付尾款
                        int paymentStage = 1;
                        // When orderPayStage is null, paymentStage defaults to 1. Otherwise the
                        // server's stage is sent to the pay screen.
                        if (itemGroupPosition.orderPayStage != null) {
                            paymentStage = itemGroupPosition.orderPayStage.paymentStage;
                        }
                        PhoneUtils.startActivityPay(this, itemGroupPosition.orderId, itemGroupPosition.payFee + "", paymentStage + "",1);
                    } else if (itemGroupPosition.status == 70) {
                        //催单
                        isDismissOrIsShow(true);
                        // The reply comes back to netRequestSuccessed under the
                        // orderDeliversRemind key.
                        ajson.orderDeliversRemind(itemGroupPosition.orderId);
                    } else if (itemGroupPosition.status == 80) {
                        //待收货确认收货 == 收到货
                        GeneralUtils.setDialogOrder(getActivity(), 1,
                                itemGroupPosition.orderId, itemGroupPosition.status + "", userType, userId, ajson);

                    } else if (itemGroupPosition.status == 90) {
                        //交易结束，不处理
                    } else if (itemGroupPosition.status == 100) {
                        //售后中的物流详情
                        PhoneUtils.startActivitylookWuLiu(this, itemGroupPosition.orderId);
                    }
                    break;
                case 2:
                    //评论
                    if ("0".equals(orderGoodChildPosition.commentStatus)) {
                        // Review is opened only when commentStatus equals "0". Any other value, or
                        // null, ignores the tap.
                        PhoneUtils.startActivityEvaluate(this, orderGoodChildPosition.orderGoodsId, orderGoodChildPosition.goodsThumb);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStuta(Boolean obj, String string, String s) {
        // On success, progress is shown and the list reloads from page one before the success
        // message appears. On failure, only the failure message is shown and the list is left
        // unchanged.
        if ((Boolean) obj) {
            isDismissOrIsShow(true);
            initNetIsVisibleToUser();
            TSUtil.show(string);
        } else {
            TSUtil.show(s);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 reloads from page one no matter what the result code is. Other request
        // codes are ignored, and super is not called.
        if (requestCode == 200) {
            // 刷新
            isDismissOrIsShow(true);
            initNetIsVisibleToUser();
        }
    }
}
