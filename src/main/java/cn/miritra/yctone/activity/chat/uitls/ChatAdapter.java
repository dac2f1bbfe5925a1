/*
 * Binds Hyphenate EMMessage objects to RecyclerView rows for a chat screen, picking a layout from
 * each message's type, direction and ext keys and then filling that row. The XQuickMultiSupport
 * passed to the constructor chooses the layout, and convert checks the ext keys in the same order
 * to choose the matching binder. Unless binding throws, convert then attaches the long-press menu,
 * the send progress bar and the avatar. mType decides whether clicks on goods and order cards open
 * supplier screens or buyer screens. Video and voice rows start attachment downloads and play
 * through the ChatVoicePlayer from getInstance, which is stopped whenever a row detaches.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatAfterSalesBean;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.ChatGoodsBean;
import cn.miritra.yctone.activity.chat.bean.ChatOrderBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.me.order.GoodsOrderDetailActivity;
import cn.miritra.yctone.supplier.activity.goods.GoodsPreviewActivity;
import cn.miritra.yctone.supplier.activity.order.SupplierOrderDetailActivity;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.route.AStart;
import com.miritra.base.utils.FileProvider7;
import com.miritra.base.utils.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TextFormater;
import com.im.utils.ChatSmileUtils;
import com.bramerel.photopicker.PhotoPreview;
import com.player.activity.play.SimplePlayerActivity;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.LG;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 聊天界面适配器
 */
public class ChatAdapter extends XQuickAdapter<EMMessage> {
    private int mType;//0买家端,1供应商端

    /**
     * Only changes where later clicks navigate; rows already on screen are not rebound, and any
     * value other than 1 is treated as the buyer side.
     */
    public void setType(int type) {
        this.mType = type;
    }

    /**
     * The adapter starts with null data; messages are added later through the base adapter. The
     * type is applied after super so the click listeners created in convert read the right mode.
     */
    public ChatAdapter(Activity activity, int type) {
        super(activity, null, new XQuickMultiSupport<EMMessage>() {
            // TXT messages are split by ext key in a fixed priority: goods first, then order or
            // after-sales, goods tips, time, auto message, and plain text last. A message that
            // carries both a goods key and an order key gets the goods layout. Time and
            // auto-message rows share one layout and have no sent/received variant. Types without
            // a case, such as CMD, FILE or LOCATION, fall back to the separator layout.
            @Override
            public int getLayoutId(EMMessage emMessage, int position) {
                EMMessage.Direct direct = emMessage.direct();
                switch (emMessage.getType()) {
                    case TXT:
                        try {
                            if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS)) {
                                return direct == EMMessage.Direct.RECEIVE ? R.layout.im_chat_item_receiver_goods : R.layout.im_chat_item_sent_goods;
                            } else if (emMessage.ext().containsKey(ChatBean.EXTEND_ORDER)
                                    || emMessage.ext().containsKey(ChatBean.EXTEND_AFTER_SALES)) {
                                return R.layout.im_chat_item_order;
                            } else if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS_TIPS)) {
                                return R.layout.im_chat_item_goods_tips;
                            } else if (emMessage.ext().containsKey(ChatBean.EXTEND_TIME)) {
                                return R.layout.im_chat_item_time;
                            } else if (emMessage.ext().containsKey(ChatBean.EXTEND_FROM_AUTO_MSG)) {
                                return R.layout.im_chat_item_time;
                            } else {
                                return direct == EMMessage.Direct.RECEIVE ? R.layout.im_chat_item_receiver_text : R.layout.im_chat_item_sent_text;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    case IMAGE:
                        return direct == EMMessage.Direct.RECEIVE ? R.layout.im_chat_item_receiver_img : R.layout.im_chat_item_sent_img;
                    case VOICE:
                        return direct == EMMessage.Direct.RECEIVE ? R.layout.im_chat_item_receiver_voice : R.layout.im_chat_item_sent_voice;
                    case VIDEO:
                        return direct == EMMessage.Direct.RECEIVE ? R.layout.im_chat_item_receiver_video : R.layout.im_chat_item_sent_video;
                    default:
                        return R.layout.line_cc_10;
                }

            }

            @Override
            public int getViewTypeCount() {
                return 20;
            }

            // The view type is the layout resource id itself, so rows are recycled only with rows
            // of the same layout.
            @Override
            public int getItemViewType(EMMessage emMessage, int position) {
                return getLayoutId(emMessage, position);
            }

            @Override
            public boolean isSpan(EMMessage emMessage) {
                return false;
            }

            @Override
            public int getSpanSize(EMMessage emMessage, int position) {
                return 0;
            }
        });
        setType(type);
    }

    /**
     * Must test the ext keys in the same order as getLayoutId, or a binder would look for view ids
     * that the chosen layout does not contain.
     */
    @Override
    public void convert(QuickViewHolder helper, final EMMessage emMessage, final int position) {

        // The shared setup calls that follow the switch sit inside this try. If a type-specific
        // binder throws, the long-click, progress bar and avatar steps are skipped for that row
        // and the exception is only printed.
        try {
            switch (emMessage.getType()) {
                case IMAGE:
                    setImageMsgItem(helper, emMessage, position);
                    break;
                case VOICE:
                    setVoiceEMsgItem(helper, emMessage, position);
                    break;
                case VIDEO:
                    setVideoMsgItem(helper, emMessage, position);
                    break;
                case TXT:

                    if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS)) {
                        setGoods(helper, emMessage);
                    } else if (emMessage.ext().containsKey(ChatBean.EXTEND_ORDER)
                            || emMessage.ext().containsKey(ChatBean.EXTEND_AFTER_SALES)) {
                        setOrderOrAfterSales(helper, emMessage);
                    } else if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS_TIPS)) {
                        setTipGoods(helper, emMessage);
                    } else if (emMessage.ext().containsKey(ChatBean.EXTEND_TIME)) {
                        setTime(helper, emMessage);
                    } else if (emMessage.ext().containsKey(ChatBean.EXTEND_FROM_AUTO_MSG)) {
                        setAutoMsg(helper, emMessage);
                    } else {
                        setTextMsgItem(helper, emMessage, position);
                    }

                    break;
                case CMD:
                    break;
                case FILE:
                    break;
                case LOCATION:
                    break;
            }

            //长按点击事件
            setOnLongClickListener(helper, emMessage, position);
            //设置进度条
            setProgressBar(helper, emMessage, position);
            //设置头像
            setAvatar(helper, emMessage, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Time rows show the message's own timestamp, formatted by Hyphenate's
     * DateUtils.getTimestampString, so no separate time value is stored in ext.
     */
    private void setTime(QuickViewHolder helper, EMMessage emMessage) {
        long msgTime = emMessage.getMsgTime();
        ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getTimestampString(new Date(msgTime)));
    }

    /**
     * The ext value is a JSON string parsed into RsChatUserBean, and only its autoMsg field is
     * shown, in the time layout's tv_time view.
     */
    private void setAutoMsg(QuickViewHolder helper, EMMessage emMessage) {
        String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_FROM_AUTO_MSG);
        LG.e("ct-EXTEND_FROM_AUTO_MSG-" + userStr);
        // An empty or missing ext string leaves the recycled row's text as it was.
        if (BaseStringUtils.isEmpty(userStr)) {
            return;
        }
        RsChatUserBean bean = GsonUtils.json2Bean(userStr, RsChatUserBean.class);
        helper.setText(R.id.tv_time, bean.autoMsg + "");
    }

    /**
     * The goods ext value is a JSON string parsed into ChatGoodsBean. Each field falls back to an
     * empty value when parsing yields null, so the card still renders, and the price goes through
     * BaseStringUtils.format with a yuan sign prefixed.
     */
    private void setGoods(QuickViewHolder helper, EMMessage emMessage) {
        String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_GOODS);
        LG.e("ct-goods-" + userStr);
        if (BaseStringUtils.isEmpty(userStr)) {
            return;
        }
        final ChatGoodsBean bean = GsonUtils.json2Bean(userStr, ChatGoodsBean.class);
        helper.displayImage(R.id.id_goods_img, bean != null ? bean.goodImg : "", R.drawable.f3f3f3);
        helper.setText(R.id.id_goods_name, bean != null ? bean.goodName : "");
        helper.setText(R.id.id_goods_pri, "¥" + (bean != null ? BaseStringUtils.format(bean.goodPrice) : ""));
        helper.setText(R.id.id_goods_moq, "起批量: " + (bean != null ? bean.moq : ""));
        // The tap target is the same view that setOnLongClickListener uses, so one view carries
        // both the navigation tap and the long-press menu.
        helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // 跳转到商品详情页
                    if (mType == 1) {
                        GoodsPreviewActivity.startActivity(getAppActivity(), bean.goodId, bean.goodName);
                    } else {
                        AStart.goodDetailActivity(getAppActivity(), bean.goodId);
                    }
                }
            }
        });
    }

    /**
     * Tip cards show a goods item with a send button instead of the MOQ line, and they share the
     * goods-card view ids.
     */
    private void setTipGoods(QuickViewHolder helper, EMMessage emMessage) {
        String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_GOODS_TIPS);
        LG.e("ct-EXTEND_GOODS_TIPS-" + userStr);
        if (BaseStringUtils.isEmpty(userStr)) {
            return;
        }
        final ChatGoodsBean bean = GsonUtils.json2Bean(userStr, ChatGoodsBean.class);

        helper.displayImage(R.id.id_goods_img, bean != null ? bean.goodImg : "", R.drawable.f3f3f3);
        helper.setText(R.id.id_goods_name, bean != null ? bean.goodName : "");
        helper.setText(R.id.id_goods_pri, "¥" + (bean != null ? BaseStringUtils.format(bean.goodPrice) : ""));

        helper.setVisible(R.id.id_tv_send_goods, true);
        // Tapping send publishes the parsed ChatGoodsBean on the default EventBus; nothing is
        // posted when parsing failed.
        helper.setOnClickListener(R.id.id_tv_send_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    EventBus.getDefault().post(bean);
                }
            }
        });
        helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    // Same split as setGoods, except that buyer mode calls GoodDetailActivity
                    // directly instead of going through AStart.
                    if (mType == 1) {
                        GoodsPreviewActivity.startActivity(getAppActivity(), bean.goodId, bean.goodName);
                    } else {
                        GoodDetailActivity.startActivity(getAppActivity(), bean.goodId);
                    }
                }
            }
        });
    }


    /**
     * One order layout serves both card kinds. An order key wins when both keys are present, and
     * an empty JSON string returns without touching the row.
     */
    private void setOrderOrAfterSales(QuickViewHolder helper, EMMessage emMessage) {
        boolean isEmpty;
        if (emMessage.ext().containsKey(ChatBean.EXTEND_ORDER)) {
            String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_ORDER);
            LG.e("ct-EXTEND_ORDER-" + userStr);
            isEmpty = BaseStringUtils.isEmpty(userStr);
            if (isEmpty) {
                return;
            }
            // Status text comes from ChatOrderBean.getStatus(), and the time field is converted by
            // StringUtils.getTime before display.
            final ChatOrderBean bean = GsonUtils.json2Bean(userStr, ChatOrderBean.class);
            helper.displayImage(R.id.id_order_img, bean != null ? bean.goodImg : "", R.drawable.f3f3f3);
            helper.setText(R.id.id_order_name, bean != null ? bean.goodName : "");
            helper.setText(R.id.id_order_num, "订单编号: " + (bean != null ? bean.orderNumber : ""));
            helper.setText(R.id.id_order_statu, "订单状态: " + (bean != null ? bean.getStatus() : ""));
            helper.setText(R.id.id_order_time, "下单时间: " + (bean != null ? StringUtils.getTime(bean.time) : ""));
            helper.setText(R.id.id_order_pri, "订单金额: " + (bean != null ? BaseStringUtils.format(bean.pay) : ""));
            helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null) {
                        // 跳转到订单详情页
                        if (mType == 1) {
                            SupplierOrderDetailActivity.startActivity(getAppActivity(), bean.orderId);
                        } else {
                            GoodsOrderDetailActivity.startActivityOrForResult(getAppActivity(), bean.orderId);
                        }
                    }
                }
            });
        } else if (emMessage.ext().containsKey(ChatBean.EXTEND_AFTER_SALES)) {
            String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_AFTER_SALES);
            LG.e("ct-EXTEND_AFTER_SALES-" + userStr);
            isEmpty = BaseStringUtils.isEmpty(userStr);
            if (isEmpty) {
                return;
            }
            // After-sales JSON maps onto the same view ids as an order, with goodImage,
            // serviceNumber, the raw status field, serviceApplyTime and totalGoodsFee in place of
            // the order fields.
            final ChatAfterSalesBean bean = GsonUtils.json2Bean(userStr, ChatAfterSalesBean.class);
            helper.displayImage(R.id.id_order_img, bean != null ? bean.goodImage : "", R.drawable.f3f3f3);
            helper.setText(R.id.id_order_num, "售后服务单号: " + (bean != null ? bean.serviceNumber : ""));
            helper.setText(R.id.id_order_name, bean != null ? bean.goodName : "");
            helper.setText(R.id.id_order_statu, "售后单状态: " + (bean != null ? bean.status : ""));
            helper.setText(R.id.id_order_time, "申请时间: " + (bean != null ? StringUtils.getTime(bean.serviceApplyTime) : ""));
            helper.setText(R.id.id_order_pri, "售后金额: " + (bean != null ? BaseStringUtils.format(bean.totalGoodsFee) : ""));
        }
    }

    //设置文本消息
    private void setTextMsgItem(QuickViewHolder helper, EMMessage emMessage, int position) {
        // The body text is passed through ChatSmileUtils.getSmiledText, and the returned Spannable
        // is set on tv_msg.
        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
        Spannable span = ChatSmileUtils.getSmiledText(getAppActivity(), body.getMessage());
        TextView tvMsg = helper.getView(R.id.tv_msg);
        tvMsg.setText(span);
    }

    //图片消息
    private void setImageMsgItem(QuickViewHolder helper, final EMMessage emMessage, final int position) {
        // The body is cast to EMImageMessageBody, so only IMAGE messages may reach this method.
        EMFileMessageBody body = (EMImageMessageBody) emMessage.getBody();

        String imgStr;
        // Sent images prefer the local path so they show before or without upload, then the remote
        // URL, then an empty string, which leaves the placeholder drawable in place.
        if (emMessage.direct() == EMMessage.Direct.SEND) {
            if (!TextUtils.isEmpty(body.getLocalUrl())) {// 发送本地
                imgStr = body.getLocalUrl();
            } else if (!TextUtils.isEmpty(body.getRemoteUrl())) {
                imgStr = body.getRemoteUrl();
            } else {
                imgStr = "";
            }
        } else {
            // Received images always use the remote URL, even if a local copy exists.
            imgStr = body.getRemoteUrl();// 接受的消息
        }

        LG.e("ct-setImageMsgItem-imgStr" + imgStr);
        helper.setImageUrl(R.id.iv_image, imgStr, R.drawable.ic_traffic_qrcode);
        // The preview gets a one-item list holding only this message's image source.
        final ArrayList<String> imgResults = new ArrayList<>();
        imgResults.add(imgStr);
        helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setShowExtarShowOPT(true)
                        .setShowLoadButton(true)
                        .setPhotos(imgResults)
                        .setCurrentItem(position)
                        .start(getAppActivity(), v, "show_photo");
            }
        });
    }

    //视频消息
    private void setVideoMsgItem(final QuickViewHolder helper, EMMessage emMessage, int position) {
        // The thumbnail is chosen like setImageMsgItem chooses images: local thumb, then thumbnail
        // URL, then empty for sent videos, and the thumbnail URL only for received ones.
        final EMVideoMessageBody videoBody = (EMVideoMessageBody) emMessage.getBody();
        String thumbStr;
        if (emMessage.direct() == EMMessage.Direct.SEND) {
            if (!TextUtils.isEmpty(videoBody.getLocalThumb())) {
                thumbStr = videoBody.getLocalThumb();
            } else {
                if (!TextUtils.isEmpty(videoBody.getThumbnailUrl())) {
                    thumbStr = videoBody.getThumbnailUrl();
                } else {
                    thumbStr = "";
                }
            }
        } else {
            thumbStr = videoBody.getThumbnailUrl();
        }
        helper.setImageUrl(R.id.iv_image, thumbStr, R.drawable.ic_traffic_qrcode);
        final ImageView id_tv_chat_img_start = helper.getView(R.id.id_tv_chat_img_start);
        final TextView id_tv_chat_progress = helper.getView(R.id.id_tv_chat_progress);
        // The duration and size label is shown only when the file length is positive; for example
        // a length of 2,097,152 bytes is rendered by TextFormater.getDataSize after the duration
        // and a slash.
        if (videoBody.getVideoFileLength() > 0) {
            String time = DateUtils.toTime(videoBody.getDuration()) + "/" + TextFormater
                    .getDataSize(videoBody.getVideoFileLength());
            helper.setText(R.id.id_tv_chat_time, time);
            helper.setVisible(R.id.id_tv_chat_time, true);
        } else {
            helper.setVisible(R.id.id_tv_chat_time, false);
        }

        // The local path is read once at bind time, and the click handler below checks this same
        // captured path.
        final String localFilePath = videoBody.getLocalUrl();
        boolean isLocalFilePathExist = FileProvider7.isLocalFilePathExist(localFilePath);
        // If the file is already on disk the play icon shows at once and no download or status
        // callback is set up.
        if (isLocalFilePathExist) {
            id_tv_chat_img_start.setVisibility(View.VISIBLE);
            id_tv_chat_img_start.setImageResource(R.drawable.im_chat_video_play);
            id_tv_chat_progress.setVisibility(View.GONE);
        } else {
            // The callback is set on the message before downloadAttachment is called, so progress
            // and result reach this row's views. Each update is posted to the progress view so the
            // UI changes run on its thread.
            emMessage.setMessageStatusCallback(new ImpCallBack() {
                @Override
                public void onSuccess() {
                    LG.e("ct-im_chat_fragment--onSuccess");
                    if (id_tv_chat_progress != null && id_tv_chat_img_start != null) {
                        id_tv_chat_progress.post(new Runnable() {
                            @Override
                            public void run() {
                                id_tv_chat_progress.setVisibility(View.GONE);
                                id_tv_chat_img_start.setVisibility(View.VISIBLE);
                                id_tv_chat_img_start.setImageResource(R.drawable.im_chat_video_play);
                            }
                        });
                    }
                }

                @Override
                public void onProgress(final int progress, String status) {
                    LG.e("ct-im_chat_fragment--onSuccess正在下载" + progress + "%---" + status);
                    if (id_tv_chat_progress != null && id_tv_chat_img_start != null) {
                        id_tv_chat_progress.post(new Runnable() {
                            @Override
                            public void run() {
                                // A progress of 100 or more is treated as finished and shows the
                                // play icon; below that the percentage replaces the icon.
                                if (progress >= 100) {
                                    id_tv_chat_progress.setVisibility(View.GONE);
                                    id_tv_chat_img_start.setVisibility(View.VISIBLE);
                                    id_tv_chat_img_start.setImageResource(R.drawable.im_chat_video_play);
                                } else {
                                    id_tv_chat_progress.setVisibility(View.VISIBLE);
                                    id_tv_chat_img_start.setVisibility(View.GONE);
                                    id_tv_chat_progress.setText("正在下载" + progress + "%");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(int error, final String msg) {
                    LG.e("ct-im_chat_fragment--error=" + error + "-msg--" + msg);
                    if (id_tv_chat_progress != null && id_tv_chat_img_start != null) {
                        id_tv_chat_progress.post(new Runnable() {
                            @Override
                            public void run() {
                                // On error the failure icon replaces the play icon, and the file
                                // at the message's local URL is deleted through FileProvider7 so
                                // that a later bind starts the download again.
                                id_tv_chat_progress.setVisibility(View.GONE);
                                id_tv_chat_img_start.setVisibility(View.VISIBLE);
                                id_tv_chat_img_start.setImageResource(R.drawable.im_chat_video_fail);
                            }
                        });
                        FileProvider7.isLocalFilePathExistDelete(videoBody.getLocalUrl()); // 异常时尝试删除本地文件
                    }
                }
            });
            // Each bind of a video row without a local file calls downloadAttachment again.
            EMClient.getInstance().chatManager().downloadAttachment(emMessage);
        }


        helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LG.e("ct-im_chat_fragment--onClick--localFilePath" + localFilePath);
                LG.e("ct-im_chat_fragment--onClick--getLocalUrl==" + videoBody.getLocalUrl());
                // Playback needs the file on disk at the bind-time path; otherwise only a "still
                // initialising" toast is shown.
                if (FileProvider7.isLocalFilePathExist(localFilePath)) {
                    SimplePlayerActivity.startActivity(mContext, "", localFilePath);
                } else {
                    TSUtil.show("视频正在初始化中...");
                }
            }
        });

    }

    //语音消息
    private void setVoiceEMsgItem(QuickViewHolder helper, final EMMessage emMessage, int position) {
        // Voice bubble padding grows with the clip length, at 2 dp per unit of getLength plus a
        // fixed 10 dp on the other side. For example a length of 5 gives 10 dp on the far side,
        // mirrored for received and sent bubbles.
        final EMVoiceMessageBody body = (EMVoiceMessageBody) emMessage.getBody();
        int length = body.getLength();
        TextView tvLength = helper.getView(R.id.tv_length);
        EMMessage.Direct direct = emMessage.direct();
        if (direct == EMMessage.Direct.RECEIVE) {
            tvLength.setPadding(BaseUIUtils.dip2px(10), 0, BaseUIUtils.dip2px(body.getLength() * 2), 0);
        } else {
            tvLength.setPadding(BaseUIUtils.dip2px(body.getLength() * 2), 0, BaseUIUtils.dip2px(10), 0);
        }
        tvLength.setText(body.getLength() + "\"");
        // A length of zero or less hides the length label.
        tvLength.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);

        final ImageView imageView = helper.getView(R.id.iv_image);

        // The static icon is set first so a recycled row that was animating falls back to the idle
        // frame.
        imageView.setImageResource(emMessage.direct() == EMMessage.Direct.RECEIVE
                ? R.drawable.im_chat_voice_left_3 : R.drawable.im_chat_voice_rigth_3);

        final ChatVoicePlayer voicePlayer = ChatVoicePlayer.getInstance(mContext);
        // When the player reports that this message's id is the one playing, the row is rebound
        // with the running animation, so scrolling during playback keeps the animation on the
        // right bubble.
        if (voicePlayer.isPlaying() && emMessage.getMsgId().equals(voicePlayer.getCurrentPlayingId())) {
            if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                imageView.setImageResource(R.drawable.vioce_loading_animation_left);
            } else {
                imageView.setImageResource(R.drawable.vioce_loading_animation_right);
            }
            AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
            voiceAnimation.start();
        }
        helper.getView(R.id.id_chat_item_onlongchlick).setOnClickListener(new View.OnClickListener() {
            // Holds the animation started by this listener so stopVoicePlayAnimation can halt it;
            // it stays null until a play has started from this listener.
            public AnimationDrawable voiceAnimation;

            // The animated drawable must be set on the ImageView before getDrawable is cast to
            // AnimationDrawable and started.
            public void startVoicePlayAnimation() {
                if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                    imageView.setImageResource(R.drawable.vioce_loading_animation_left);
                } else {
                    imageView.setImageResource(R.drawable.vioce_loading_animation_right);
                }
                voiceAnimation = (AnimationDrawable) imageView.getDrawable();
                voiceAnimation.start();
            }

            // Stops the stored animation if any and restores the idle icon for the message's
            // direction.
            public void stopVoicePlayAnimation() {
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
                imageView.setImageResource(emMessage.direct() == EMMessage.Direct.RECEIVE ? R.drawable.im_chat_voice_left_3 : R.drawable.im_chat_voice_rigth_3);
            }

            // Runs downloadAttachment off the main thread. Nothing happens once it finishes, so
            // the user has to tap again to play.
            private void asyncDownloadVoice(final EMMessage message) {
                AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        EMClient.getInstance().chatManager().downloadAttachment(message);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void v) {
                        super.onPostExecute(v);
                    }
                };
                asyncTask.execute();
            }


            // Used only for received messages. A missing or non-file local path shows a toast
            // instead of playing. When the file exists, the read ack and listened flag are sent
            // first, then playback and the animation start.
            private void play(EMMessage emMessage) {
                final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) emMessage.getBody();
                final String localFilePath = voiceBody.getLocalUrl();
                boolean isLocalFile = FileProvider7.isLocalFilePathExist(localFilePath) && FileProvider7.isLocalPathIsFile(localFilePath);
                if (isLocalFile) {
                    ackMessage(emMessage);
                    playVoice(emMessage);
                    startVoicePlayAnimation();
                } else {
                    TSUtil.show("语音文件不存在!!!");
                }
            }

            // 发送已读回执
            private void ackMessage(EMMessage message) {
                // A read ack is sent only for one-to-one chats that are not yet acked. A
                // HyphenateException is only printed, and the listened flag is still set
                // afterwards.
                EMMessage.ChatType chatType = message.getChatType();
                if (!message.isAcked() && chatType == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                if (!message.isListened()) {
                    // 听了该音频消息, 设为已读
                    EMClient.getInstance().chatManager().setVoiceMessageListened(message);
                }
            }

            // When playback completes, the listener resets this row's animation and icon.
            private void playVoice(EMMessage message) {
                voicePlayer.play(message, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stopVoicePlayAnimation();
                    }
                });
            }

            // A tap while anything is playing first stops the player and resets this row's icon.
            // If the stopped clip was this message, the tap ends there and acts as a stop toggle;
            // otherwise it goes on to play this message.
            @Override
            public void onClick(View v) {
                if (voicePlayer.isPlaying()) {
                    voicePlayer.stop();
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                    }
                    imageView.setImageResource(emMessage.direct() == EMMessage.Direct.RECEIVE ? R.drawable.im_chat_voice_left_3 : R.drawable.im_chat_voice_rigth_3);
                    String playingId = voicePlayer.getCurrentPlayingId();
                    if (emMessage.getMsgId().equals(playingId)) {
                        return;
                    }
                }
                // Sent voice plays straight from the local file without a read ack; if the file is
                // missing it is downloaded instead.
                if (emMessage.direct() == EMMessage.Direct.SEND) {
                    final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) emMessage.getBody();
                    String localFilePath = voiceBody.getLocalUrl();
                    boolean isLocalFile = FileProvider7.isLocalFilePathExist(localFilePath) && FileProvider7.isLocalPathIsFile(localFilePath);
                    if (isLocalFile) {
                        playVoice(emMessage);
                        startVoicePlayAnimation();
                    } else {
                        asyncDownloadVoice(emMessage);
                    }
                } else {
                    // Received voice is handled by message status: SUCCESS plays or downloads,
                    // INPROGRESS only shows a toast, and FAIL shows the toast and retries the
                    // download.
                    if (emMessage.status() == EMMessage.Status.SUCCESS) {
                        // When the SDK option getAutodownloadThumbnail is on, the attachment is
                        // taken to be present and play is tried directly. Otherwise the body's
                        // download status decides.
                        if (EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                            play(emMessage);
                        } else {
                            final EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) emMessage.getBody();
                            switch (voiceBody.downloadStatus()) {
                                case DOWNLOADING: // 正在下载
                                    Toast.makeText(getContext(), "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                                    break;
                                // PENDING and FAILED both start a fresh background download.
                                case PENDING: // 没有下载
                                case FAILED: // 下载失败
                                    asyncDownloadVoice(emMessage);
                                    break;
                                case SUCCESSED: // 下载成功
                                    play(emMessage);
                                    break;
                            }
                        }
                    } else if (emMessage.status() == EMMessage.Status.INPROGRESS) {
                        Toast.makeText(getContext(), "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                    } else if (emMessage.status() == EMMessage.Status.FAIL) {
                        Toast.makeText(getContext(), "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
                        asyncDownloadVoice(emMessage);
                    }
                }
            }
        });
    }


    //设置进度条
    private void setProgressBar(final QuickViewHolder helper, final EMMessage emMessage, int position) {
        // Layouts without id_pb_state, such as time rows, return early.
        try {
            ProgressBar pbState = helper.getView(R.id.id_pb_state);
            if (pbState == null) {
                return;
            }
            // 只有自己发送的消息才显示发送进度，接收到的消息不显示
            if (emMessage.direct() == EMMessage.Direct.SEND) {
                // Only INPROGRESS shows the bar. Statuses not listed, for example CREATE, leave
                // the recycled bar's visibility unchanged.
                switch (emMessage.status()) {
                    case INPROGRESS:
                        pbState.setVisibility(View.VISIBLE);
                        break;
                    case SUCCESS:
                        pbState.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        pbState.setVisibility(View.GONE);
                        break;
                }
            } else {
                pbState.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            LG.e("setProgressBar------------java.lang.NullPointerException");
            e.printStackTrace();
        }

    }

    //设置头像
    private void setAvatar(QuickViewHolder helper, final EMMessage emMessage, int position) {
        // The sender's profile travels as JSON in the EXTEND_USER ext key, and its avatar field is
        // loaded as a circular image with me_avatar as the placeholder. Any exception, including
        // layouts without iv_avatar, is only logged.
        try {
            String userStr = (String) emMessage.ext().get(ChatBean.EXTEND_USER);
            LG.e("ct-EXTEND_USER-" + userStr);
            if (BaseStringUtils.isEmpty(userStr)) {
                return;
            }
            final RsChatUserBean bean = GsonUtils.json2Bean(userStr, RsChatUserBean.class);
            helper.displayCircleImage(R.id.iv_avatar, bean != null ? bean.avatar : "", R.drawable.me_avatar);
        } catch (Exception e) {
            LG.e("Exception---");
        }
    }

    /**
     * The menu is built per message when the long press happens, from its type and ext keys. The
     * listener returns true in every case, which consumes the long press.
     */
    private void setOnLongClickListener(QuickViewHolder helper, final EMMessage emMessage, final int position) {
        try {
            helper.getView(R.id.id_chat_item_onlongchlick).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    List<String> list = new ArrayList<>();
                    switch (emMessage.getType()) {
                        case TXT:
                            // Goods, order and after-sales cards only get the str2 entry.
                            if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS) || emMessage.ext().containsKey(ChatBean.EXTEND_ORDER)
                                    || emMessage.ext().containsKey(ChatBean.EXTEND_AFTER_SALES)) {
                                list.add(ChatDialogList.str2);
                                break;
                            } else if (emMessage.ext().containsKey(ChatBean.EXTEND_GOODS_TIPS)
                                    || emMessage.ext().containsKey(ChatBean.EXTEND_TIME)) {
                                return true;
                            } else {
                                // Plain text adds str1 and then falls through to the shared case,
                                // so it also gets str2.
                                list.add(ChatDialogList.str1);
                            }
                        case IMAGE:
                        case VIDEO:
                        case VOICE:
                        default:
                            list.add(ChatDialogList.str2);
                            break;
                    }

                    // The dialog reports a numeric type: 2 deletes the message and 1 copies its
                    // text, as the case comments mark.
                    new ChatDialogList(getAppActivity(), list, new ChatDialogList.ChatDialogListCallBack() {
                        @Override
                        public void onClick(int dialogType) {
                            switch (dialogType) {
                                case 2://删除
                                    try {
                                        //获取当前会话
                                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(emMessage.getUserName());
                                        // When deleting, a time row right before the message is
                                        // removed as well so it does not remain alone. For
                                        // example, with ten items and position 5, item 4 is
                                        // checked. Position 0 has no earlier row to check.
                                        if (position != 0 && getData().size() > position) {
                                            EMMessage pre = getData().get(position - 1);
                                            if (pre.ext().containsKey(ChatBean.EXTEND_TIME)) {
                                                remove(pre);
                                            }
                                        }
                                        // The message is removed from the local Hyphenate
                                        // conversation first and then from the adapter list.
                                        conversation.removeMessage(emMessage.getMsgId());
                                        remove(emMessage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1://复制
                                    // Copying casts the body to EMTextMessageBody and copies the
                                    // getSmiledText result as a string. A body of another type
                                    // throws here, and the catch shows the "cannot copy" toast.
                                    try {
                                        EMTextMessageBody body = (EMTextMessageBody) emMessage.getBody();
                                        Spannable span = ChatSmileUtils.getSmiledText(getAppActivity(), body.getMessage());
                                        StringUtils.copyTextToBoard(span.toString());
                                    } catch (Exception e) {
                                        TSUtil.show("不可以复制");
                                    }

                                    break;
                            }
                        }
                    });

                    return true;
                }
            });
        } catch (Exception e) {
            LG.e("Exception---");
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // RecyclerView calls this for each holder that leaves the window, so scrolling any row off
        // screen stops the ChatVoicePlayer's playback as well.
        super.onViewDetachedFromWindow(holder);
        LG.e("---ChatAdapter----onViewDetachedFromWindow---");
        //Adapter消失时停止语音播放
        ChatVoicePlayer voicePlayer = ChatVoicePlayer.getInstance(mContext);
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
        }
    }

}
