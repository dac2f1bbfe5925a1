/*
 * Chat row that shows an order or track card (description, price and image) inside a message, with
 * an optional send button. The base row drives it: inflation picks the received or sent layout,
 * the view lookup caches the widgets, and set-up reads the message's msgtype JSON attribute to
 * fill them. The send button appears only while the message is still in CREATE status. Clicking it
 * hides the button and forwards the click to the listener registered through setOnSendLinstener.
 * Avatar and nickname are hidden in every case.
 */
package easeui.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;

import com.hyphenate.chat.EMMessage;

import easeui.domain.OrderMessageEntity;

import org.json.JSONObject;

/**
 * 图发送Text
 */
public class ChatRowPictureText extends EaseChatRow {

    TextView mTextViewDes;// des
    TextView mTextViewprice;// price
    TextView mTV;// 是单子名称title
    ImageView mImageView;// 图片img
    TextView mChatTextView;
    private Button mBtnSend;
    /**
     * Optional. The click handler reads it at click time, but the received-side check in set-up
     * reads it during set-up.
     */
    private OnBtnSendLinstener mBtnLinstener;

    public ChatRowPictureText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                        R.layout.em_row_received_picture_new_me : R.layout.em_row_sent_picture_new_me
                , this);
    }

    @Override
    protected void onFindViewById() {
        mTextViewDes = (TextView) findViewById(R.id.tv_send_desc);
        mTextViewprice = (TextView) findViewById(R.id.tv_send_price_new);
        mTV = (TextView) findViewById(R.id.tv_order);
        mImageView = (ImageView) findViewById(R.id.iv_sendPicture_add);
        mChatTextView = (TextView) findViewById(R.id.tv_chatcontent);
        // The button may be absent from a layout, so set-up null-checks it before wiring it.
        mBtnSend = (Button) findViewById(R.id.m_btn_send);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        // A missing or unreadable msgtype attribute leaves this null, so the card stays unfilled
        // and only the hiding steps at the end run.
        JSONObject jsonMsgType = null;
        try {
            jsonMsgType = message.getJSONObjectAttribute("msgtype");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonMsgType != null) {
            if (jsonMsgType.has(Keys.order) || jsonMsgType.has(Keys.track)) {
                OrderMessageEntity orderMessage = OrderMessageEntity.getEntityFromJSONObject(jsonMsgType);
                if (orderMessage == null)
                    return;

                mTextViewDes.setText(orderMessage.getDesc());
                mTextViewprice.setText(orderMessage.getPrice());
                // The title is filled but kept hidden; an empty order title falls back to the
                // general title.
                mTV.setVisibility(View.GONE);
                mTV.setText(orderMessage.getOrderTitle());
                if (StringUtils.isEmpty(orderMessage.getOrderTitle()))
                    mTV.setText(orderMessage.getTitle());
                BitmapManager.displayImageView(mImageView, orderMessage.getImgUrl());
                if (mBtnSend != null) {
                    mBtnSend.setVisibility(View.GONE);
                    // The button is hidden first and shown again only for CREATE messages, so
                    // every other status leaves it hidden.
                    if (message.status() == EMMessage.Status.CREATE)
                        mBtnSend.setVisibility(View.VISIBLE);
                    mBtnSend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button hides itself before notifying, so the row shows no button
                            // after a send tap.
                            mBtnSend.setVisibility(View.GONE);
                            if (mBtnLinstener != null)
                                mBtnLinstener.onSend(v);
                        }
                    });
                }
            }
        }

        // Received rows drop the button whenever a listener is registered.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (mBtnLinstener != null)
                mBtnSend.setVisibility(View.GONE);
        }

        userAvatarView.setVisibility(View.GONE);
        usernickView.setVisibility(View.GONE);
    }

    @Override
    protected void onBubbleClick() {

    }

    public void setOnSendLinstener(OnBtnSendLinstener l) {
        mBtnLinstener = l;
    }

    public interface OnBtnSendLinstener {
        void onSend(View v);
    }
}
