/*
 * Shows a paged list of messages for one message category, which arrives as a MineNtcBean in the
 * intent extra "item". Pages are fetched through ajson.msgDetailList using a page token.
 * netRequestSuccessed either replaces the list or appends to it, then stores the next token the
 * server returns. Tapping a row routes on the category key or the item's target type. A long press
 * opens a popup that deletes the message locally and posts a delete request.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.fenli.CFenliActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDesActivity;
import cn.miritra.yctone.activity.me.order.LogisticsListActivity;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.MineNtcBean;
import cn.miritra.yctone.activity.me.news.bean.MsgItem;
import cn.miritra.yctone.bean.MsgTypeBean;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

public class MsgTypeActivity extends TitleActivity {

    private XListViewNew mListView;
    private QuickAdapter<MsgItem> mAdapter;
    private MineNtcBean bean;
    /**
     * Page token sent with every request. "1" means the first page and makes the next success
     * clear the adapter. After each success it is overwritten with the server's nextPage.
     */
    private String page = "1";
    /**
     * Mirrors the server's hasNextPage flag and decides whether pull-to-load-more is enabled.
     */
    private boolean hasNextPage = true;
    private LoadingAndRetryManager manager;
    /**
     * Holds only the most recent long-press popup; each long press replaces it.
     */
    private PopupWindow pop;
    private PwdManager pwdManager;

    @Override
    protected int getLayoutId() {
        return R.layout.act_msg_type;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected String getSimpleTitle() {
        // The retry handler, initNet and the click handlers read bean's fields with no null check,
        // so callers must supply the "item" extra. The category name is written straight into the
        // title view.
        bean = (MineNtcBean) getIntent().getSerializableExtra("item");
        if (bean != null) {
            mTvTitle.setText(bean.msgCatName);
        }
        return "消息";
    }

    @Override
    protected void initViews() {
        pwdManager = PwdManager.getInstance(this);
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
        // The adapter starts with no data; rows appear only once netRequestSuccessed calls addAll.
        mAdapter = new QuickAdapter<MsgItem>(this, R.layout.item_msg_type, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, MsgItem item) {
                // 图片地址和
                try {
                    ImageView iv = helper.getView(R.id.iv_icon);
                    BitmapManager.displayImageView(iv, item.msgImage, R.drawable.transparent);
                    // The image is always requested, with a transparent placeholder, but the icon
                    // is only visible when isMsgImageExist is 1.
                    iv.setVisibility(item.isMsgImageExist == 1 ? View.VISIBLE : View.GONE);

                    // 标题
                    helper.setText(R.id.id_tv_title, item.msgTitle);
                    helper.setText(R.id.id_tv_desc, item.msgContent);

                    helper.setText(R.id.id_tv_time, StringUtils.getTime(item.createTime, "yyyy年MM月dd日 HH:mm"));

                    LG.e("item.targetType===========================" + item.targetType);
                    LG.e("item.mstCatKey=========" + bean.mstCatKey);
                    LG.e("item.targetId=========" + item.targetId);

                    LG.e("helper.getPosition=========" + helper.getPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // Wraps the list so it can switch between loading, retry and content views.
        manager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.showLoading();
                        // Retry requests the current page token, so a failed load-more retries
                        // that same page instead of starting over.
                        ajson.msgDetailList(userType, userId, bean.msgCatId, null, page);
                    }
                });
            }
        });
    }

    @Override
    protected void setViewDatas() {
        mListView.setAdapter(mAdapter);
        // The loading view stays until the first successful response. Load-more stays off until
        // the server reports a next page.
        manager.showLoading();
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Resetting the token to "1" makes the following success clear the old rows before
                // adding the new ones.
                page = "1";
                initNet();
            }

            @Override
            public void onLoadMore() {
                // Load-more sends the token stored by the last success, for example "2" after the
                // first page.
                initNet();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of adapter indices because the list puts a row
                // before the data, so position 1 maps to item 0.
                MsgItem item = mAdapter.getData().get(position - 1);

                LG.e("targetType===========================" + item.targetType);
                LG.e("mstCatKey=========" + bean.mstCatKey);
                LG.e("targetId=========" + item.targetId);

                Intent intent = new Intent();
                // Branch order matters because each test also accepts a targetType match. For
                // example, an item in the express category with targetType "10" opens the goods
                // order, since this branch is checked first.
                if ("message.goodsOrder".equals(bean.mstCatKey)
                        || "10".equals(item.targetType)) {
                    startActivity(new Intent(MsgTypeActivity.this, GoodsOrderDesActivity.class).putExtra("orderId", "" + item.targetId));
                }
                // 返佣
                else if ("message.businessRebate".equals(bean.mstCatKey)) {
                    // The rebate screen opens only after password validation succeeds; otherwise
                    // the validator's message is shown. The listener is replaced on every tap.
                    pwdManager.setOnValListener(new PwdManager.OnValListener() {
                        @Override
                        public void onValidate(boolean isValidate, String msg) {
                            if (isValidate) {
                                startActivity(new Intent(mContext, CFenliActivity.class).putExtra("C_FenliActivitytype", 1));
                            } else {
                                TSUtil.show(msg);
                            }
                        }
                    });
                    pwdManager.show();
                }
                // 物流
                else if ("message.express".equals(bean.mstCatKey)
                        || "12".equals(item.targetType)) {
                    startActivity(new Intent(MsgTypeActivity.this, LogisticsListActivity.class).putExtra("orderId", item.targetId));
                }
                // 促销
                else if ("message.coupon".equals(bean.mstCatKey)
                        || "40".equals(item.targetType)) {
                    startActivity(new Intent(MsgTypeActivity.this, CouponActivity.class));
                } else {
                    // Any other category falls back to generic target routing. This local
                    // ReceiverBean shadows the category field inside this block.
                    try {
                        ReceiverBean bean = new ReceiverBean();
                        bean.targetId = item.targetId;
                        bean.targetType = item.targetType;
                        TargetUtil.targetClick(MsgTypeActivity.this, bean, item.messageData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final MsgItem item = mAdapter.getItem(position - 1);
                int[] location = new int[2];
                view.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标

                View mView = View.inflate(MsgTypeActivity.this, R.layout.pop_del, null);
                // A fresh popup is built on each long press.
                pop = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // A background drawable together with outside-touchable lets a tap outside the
                // popup dismiss it.
                pop.setBackgroundDrawable(new ColorDrawable());
                pop.setOutsideTouchable(true);

                // Places the popup at the row's on-screen position, shifted 10dp to the right.
                pop.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + UIUtils.dip2px(10), location[1]);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        // The row leaves the adapter immediately. The delete request is posted
                        // with a null callback, so the list neither waits for nor reacts to its
                        // result.
                        mAdapter.remove(item);
                        String url = Keys.BASE_URL + "/mapi/message/deleteByUserAndMsgId/userType_" + userType + "_userId_" + userId + "_msgId_" + item.msgId + ".json";
                        OkUtils.post(url, JsonUtils.getRequest(), null);
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    protected void initNet() {
        ajson.msgDetailList(userType, userId, bean.msgCatId, null, page);
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        if (obj instanceof MsgTypeBean) {
            manager.showContent();

            MsgTypeBean bean = (MsgTypeBean) obj;
            MsgTypeBean data = bean.data;
            MsgTypeBean.Messages messages = data.messages;
            List<MsgItem> items = messages.items;
            // Clears only for the first page. For example, on refresh page is "1", so the list is
            // cleared, refilled, and page becomes the server's nextPage.
            if ("1".equals(page)) {
                mAdapter.clear();
            }
            mAdapter.addAll(items);
            page = messages.nextPage;
            hasNextPage = messages.hasNextPage;
            mListView.setPullLoadEnable(hasNextPage);
            // Both indicators are stopped because either a refresh or a load-more may have started
            // this request.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    @Override
    public void netRequestFialed() {
        // Any failure, first page or later, replaces the list with the retry view.
        manager.showRetry();
    }
}
