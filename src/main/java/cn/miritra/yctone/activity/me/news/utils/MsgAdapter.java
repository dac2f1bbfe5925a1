/*
 * Binds message rows for one category and handles taps and long presses on them. The category bean
 * given at construction is shared by every row. For activity messages it grays out images and
 * labels them by period type, and it blocks taps on activity messages that are not long-term. A
 * tap opens a screen chosen by category key or target type. A long press shows a popup that
 * removes the row and asks the server to delete the message.
 */
package cn.miritra.yctone.activity.me.news.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.CouponActivity;
import cn.miritra.yctone.activity.me.news.bean.MsgItem;
import cn.miritra.yctone.activity.me.profit.ProfitActivity;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.bean.MineNtcBean;
import cn.miritra.yctone.bean.ReceiverBean;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.presenter.target.TargetUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.route.AStart;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class MsgAdapter extends XQuickAdapter<MsgItem> {
    /**
     * Holds the popup from the latest long press, and the delete click dismisses whatever this
     * holds when it runs.
     */
    private PopupWindow pop;
    private PwdManager pwdManager;
    private String userId;
    private String userType;
    private MineNtcBean bean;

    public MsgAdapter(Activity mContext, MineNtcBean bean) {
        super(mContext, R.layout.item_msg_type);
        pwdManager = PwdManager.getInstance(mContext);
        // getUserInfo() is dereferenced directly, so the adapter must be built while a user is
        // stored; the id and type are later used in delete URLs.
        userId = BaseSPUtils.getUserInfo().businessId;
        userType = BaseSPUtils.getUserInfo().userType;
        this.bean = bean;
    }

    @Override
    public void convert(QuickViewHolder holder, MsgItem item, int position) {
        // Any exception while binding is only printed, which can leave the row partly bound.
        try {
            ImageView imageView = (ImageView) holder.getView(R.id.iv_head_icon);
            BitmapManager.displayImageView(imageView, item.msgImage, R.drawable.transparent);
            imageView.setVisibility(item.isMsgImageExist == 1 ? View.VISIBLE : View.GONE);
            holder.setText(R.id.id_tv_title, item.msgTitle);
            holder.setText(R.id.id_tv_desc, item.msgContent);
            holder.setText(R.id.id_tv_time, StringUtils.getTime(item.createTime, "yyyy年MM月dd日 HH:mm"));

            holder.getView().setOnClickListener(new OnMsgClickListener(item));

            holder.getView().setOnLongClickListener(new OnMsgLongClickListener(item));

            // The filter is cleared first, so only a dated period can gray the image. For example,
            // type "1" gives a gray image labelled "即将开始", "3" gives a gray image labelled "已结束",
            // "2" hides the label, and an empty value leaves the label untouched.
            if ("活动消息".equals(bean.msgCatName)) {
                //0表示取消灰色
                imageView.setColorFilter(Color.parseColor("#00FFFFFF"));
                if (item.isMsgImageExist == 1) {
                    //长期活动
                    if ("2".equals(item.msgPeriodType)) {
                        holder.setVisible(R.id.m_tv_type, false);
                    } else {
                        if (!BaseStringUtils.isEmpty(item.msgPeriodType)) {
                            //有灰色背景
                            imageView.setColorFilter(Color.parseColor("#77000000"));
                            holder.setVisible(R.id.m_tv_type, true);
                            if ("1".equals(item.msgPeriodType)) {
                                holder.setText(R.id.m_tv_type, "— 即将开始 —");
                            } else if ("3".equals(item.msgPeriodType)) {
                                holder.setText(R.id.m_tv_type, "— 已结束 —");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class OnMsgLongClickListener implements View.OnLongClickListener {
        public MsgItem item;

        public OnMsgLongClickListener(MsgItem item) {
            this.item = item;
        }

        @Override
        public boolean onLongClick(View v) {
            // The popup is placed at the pressed row's screen position, shifted 10dp to the right.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            View inflate = View.inflate(getAppActivity(), R.layout.pop_del, null);
            pop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new ColorDrawable());
            pop.setOutsideTouchable(true);
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + BaseUIUtils.dip2px(10), location[1]);
            // A tap anywhere in the popup content removes the row from the list before the request
            // is sent, and the empty onSucceed means the response changes nothing.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        pop.dismiss();
                        remove(item);
                        String url = Keys.getBaseUrl() + "/mapi/message/deleteByUserAndMsgId/userType_"
                                + userType + "_userId_" + userId + "_msgId_" + item.msgId + ".json";
                        OkHttpPresenter.with(getAppActivity()).post(url, JsonMapUtils.getRequestMap(), new BeanCallback<String>() {
                            @Override
                            public void onSucceed(BaseResponseHead head, String str) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The tracking hook runs in finally, so it fires even when the delete
                        // throws.
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }
    }

    public class OnMsgClickListener implements View.OnClickListener {
        public MsgItem item;

        public OnMsgClickListener(MsgItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            try {
                // Activity messages that have an image and are not long-term ("2") return here
                // without navigating, and the finally block still reports the click.
                if ("活动消息".equals(bean.msgCatName)) {
                    if (item.isMsgImageExist == 1) {
                        if (!"2".equals(item.msgPeriodType)) {
                            // 不能进入
                            return;
                        }
                    }
                }
                // The branch order sets priority. For example, in the coupon category, targetType
                // "10" opens order detail, because this check runs before the coupon one.
                if ("message.startGoodsOrder".equals(bean.mstCatKey) || "10".equals(item.targetType)) {//订单消息
                    AStart.orderDetailActivity(getAppActivity(), item.targetId + "");
                } else if ("message.businessRebate".equals(bean.mstCatKey)) {//返佣消息，需先验证密码
                    // The listener is set before show(), so the dialog's result comes back here:
                    // success opens ProfitActivity with 1, and failure shows the returned text.
                    pwdManager.setOnValListener(new PwdManager.OnValListener() {
                        @Override
                        public void onValidate(boolean success, String value) {
                            if (success) {
                                ProfitActivity.startActivity(getAppActivity(), 1);
                            } else {
                                TSUtil.show(value);
                            }
                        }
                    });
                    pwdManager.show();
                } else if ("message.express".equals(bean.mstCatKey) || "12".equals(item.targetType)) {//物流信息
                    getAppActivity().startActivity(new Intent(getAppActivity(), LogisticsActivity.class).putExtra("orderId", item.targetId));
                } else if ("message.coupon".equals(bean.mstCatKey) || "40".equals(item.targetType)) { //优惠券
                    getAppActivity().startActivity(new Intent(getAppActivity(), CouponActivity.class));
                } else {
                    // In the fallback, an empty routePath sends the target fields and the raw
                    // messageData to TargetUtil, and any failure is only printed.
                    try {
                        if (BaseStringUtils.isEmpty(item.routePath)) {
                            ReceiverBean bean = new ReceiverBean();
                            bean.targetId = item.targetId;
                            bean.targetType = item.targetType;
                            TargetUtil.targetClick(getAppActivity(), bean, item.messageData);
                        } else {
                            AStart.routePath(getAppActivity(), item.routePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // Every exit path, including the early return, reaches this tracking call.
                ClickAspect.aspectOf().afterOnClick(v);
            }
        }
    }
}
