/*
 * Binds chat dialog rows of RsDialogFItemBean by each item's own type field: type 1 is a header
 * with supplier name and formatted time, type 2 is a goods or order card, and any other type gets
 * the line_cc layout. The constructor's type, kept in mType, decides whether a type-2 card shows
 * and posts goods data or order data. Tapping a card dismisses the fragment given through
 * setChatDialogFragment, if one is set, and posts the matching bean on the default EventBus.
 */
package cn.miritra.yctone.activity.chat.uitls;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatGoodsBean;
import cn.miritra.yctone.activity.chat.bean.ChatOrderBean;
import cn.miritra.yctone.activity.chat.bean.RsDialogFItemBean;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;

import org.greenrobot.eventbus.EventBus;

public class ChatDialogFragmentAdapter extends XQuickAdapter<RsDialogFItemBean> {
    /**
     * Set once in the constructor and read by both convert and the click listener; it is separate
     * from each item's type, which only picks the layout.
     */
    private int mType;

    /**
     * Optional: when it is never set, a tap still posts its event but dismisses nothing.
     */
    public void setChatDialogFragment(ChatDialogFragment fragment) {
        mChatDialogFragment = fragment;
    }

    private ChatDialogFragment mChatDialogFragment;

    public ChatDialogFragmentAdapter(Activity activity, final int type) {
        // The base adapter is given null as its initial data.
        super(activity, null, new XQuickMultiSupport<RsDialogFItemBean>() {

            @Override
            public int getLayoutId(RsDialogFItemBean item, int position) {
                int type = item.type;
                if (type == 1) {
                    return R.layout.im_chat_dialog_item_head;
                } else if (type == 2) {
                    return R.layout.im_chat_dialog_item_goods;
                }
                // Any type besides 1 and 2, such as 100, falls through to line_cc.
                return R.layout.line_cc;
            }

            @Override
            public int getItemViewType(RsDialogFItemBean item, int position) {
                return item.type;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public boolean isSpan(RsDialogFItemBean item) {
                // Every row except type 100 reports isSpan as true.
                return item.type != 100;
            }

            @Override
            public int getSpanSize(RsDialogFItemBean item, int type) {
                return 0;
            }
        });
        mType = type;
    }

    @Override
    public void convert(QuickViewHolder holder, final RsDialogFItemBean item, int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // bound.
        try {
            int type = item.type;
            if (type == 1) {
                holder.setText(R.id.tv_name, item.supplierName);
                holder.setText(R.id.id_goods_time, StringUtils.getTime(item.createTime));
            } else if (type == 2) {
                holder.setImageUrl(R.id.id_goods_img, item.goodsThumb, R.drawable.f3f3f3);
                holder.setText(R.id.id_goods_name, item.goodsName);
                // types 1 and 3 show goods, the rest show orders
                holder.setText(R.id.id_goods_pri, "¥" + ((mType == 1 || mType == 3) ? item.supplyPrice : item.payFee));

                // The listener is set again on each bind, so it captures the item currently bound
                // to this holder.
                holder.getView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mChatDialogFragment != null) {
                            mChatDialogFragment.dismiss();
                            // The reference is cleared so that a later tap posts its event without
                            // dismissing the fragment a second time.
                            mChatDialogFragment = null;
                        }

                        if (mType == 1 || mType == 3) {
                            EventBus.getDefault().post(new ChatGoodsBean(item.goodsId, item.goodsName, item.goodsThumb, item.supplyPrice, item.moq));
                        } else {
                            EventBus.getDefault().post(new ChatOrderBean(item.orderId, item.orderNumber, item.goodsName, item.goodsThumb, item.status, item.createTime, item.payFee));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
