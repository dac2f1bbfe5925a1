/*
 * Binds chat-style message rows in a list of LayoutKeyBean items, each of which carries a layout
 * key and a payload. The anonymous XQuickMultiSupport maps the key to a layout resource and uses
 * that resource id as the view type. convert casts the payload to SendMessageBean and fills the
 * avatar, name and message views. Only the send_message_item key has a layout here; any other key
 * maps to 0, and convert leaves it unbound.
 */
package com.player.uitls;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.huawei.weplayer.R;
import com.player.bean.SendMessageBean;

public class MessageAdapter extends XQuickAdapter<LayoutKeyBean> {
    /**
     * Layout key that an item must carry to be drawn with send_message_item. getLayoutId and
     * convert both switch on this exact string.
     */
    public final static String SEND_MESSAGE_ITEM = "send_message_item";//消息

    public MessageAdapter(Activity appActivity) {
        super(appActivity, null, new XQuickMultiSupport<LayoutKeyBean>() {

            @Override
            public boolean isSpan(LayoutKeyBean bean) {
                // Every item spans except those keyed lk_is_span, which getSpanSize below also
                // gives one span instead of two.
                return !"lk_is_span".equals(bean.getLayoutKey());
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getSpanSize(LayoutKeyBean bean, int position) {
                if ("lk_is_span".equals(bean.getLayoutKey())) {
                    return 1;
                }
                return 2;
            }

            @Override
            public int getLayoutId(LayoutKeyBean bean, int position) {
                String layoutKey = bean.getLayoutKey();
                switch (layoutKey) {
                    case SEND_MESSAGE_ITEM:
                        return R.layout.send_message_item;
                }
                return 0;
            }

            @Override
            public int getItemViewType(LayoutKeyBean layoutKeyBean, int position) {
                // The layout resource id doubles as the view type, so rows with the same key share
                // recycled views.
                return getLayoutId(layoutKeyBean, position);
            }
        });
    }

    @Override
    public void convert(QuickViewHolder holder, LayoutKeyBean layoutKeyBean, int position) {
        // Catches a failed cast of the payload, or a null layout key (a String switch on null
        // throws). Either one prints the trace and leaves the row unbound.
        try {
            switch (layoutKeyBean.getLayoutKey()) {
                case SEND_MESSAGE_ITEM:
                    SendMessageBean bean = (SendMessageBean) layoutKeyBean.getLayoutObj();
                    // The avatar is picked by ids modulo 5: ids 7 gives remainder 2 and the third
                    // drawable. A negative ids gives a negative remainder in Java, matches no
                    // branch, and keeps the image the recycled view already had.
                    if (bean.ids % 5 == 0) {
                        BitmapManager.displayImageView(holder.getView(R.id.iv_head), R.drawable.iv_player_t_1);
                    } else if (bean.ids % 5 == 1) {
                        BitmapManager.displayImageView(holder.getView(R.id.iv_head), R.drawable.iv_player_t_2);
                    } else if (bean.ids % 5 == 2) {
                        BitmapManager.displayImageView(holder.getView(R.id.iv_head), R.drawable.iv_player_t_3);
                    } else if (bean.ids % 5 == 3) {
                        BitmapManager.displayImageView(holder.getView(R.id.iv_head), R.drawable.iv_player_t_4);
                    } else if (bean.ids % 5 == 4) {
                        BitmapManager.displayImageView(holder.getView(R.id.iv_head), R.drawable.iv_player_t_5);
                    }

                    TextView tvN = holder.getView(R.id.tv_name);
                    TextView tvM = holder.getView(R.id.tv_message);
                    if (!TextUtils.isEmpty(bean.message)) {
                        // Messages containing the joined or left live-room phrases get their own
                        // colour; every other message is drawn white.
                        if (bean.message.toString().contains("进入了直播间") || bean.message.toString().contains("离开了直播间")) {
                            tvM.setTextColor(Color.parseColor("#A4E7ED"));
                            // Appending an empty string turns a null name into the text "null"
                            // rather than throwing.
                            tvN.setText(bean.name + "");
                        } else {
                            tvM.setTextColor(Color.parseColor("#FFFFFF"));
                            tvN.setText(bean.name + "");
                        }
                        tvM.setText(bean.message);
                    } else {
                        // With an empty message only the name is set, so tv_message keeps whatever
                        // the recycled view last showed.
                        tvN.setText(bean.name + "");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
