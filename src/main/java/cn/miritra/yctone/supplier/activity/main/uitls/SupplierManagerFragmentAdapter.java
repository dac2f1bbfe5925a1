/*
 * Renders a mixed list of chat rows whose `type` field picks both the layout and the binding. Type
 * 1 rows carry a SupplierOverViewDataBean and show a horizontal strip of message categories, each
 * with an unread badge, that opens that category's message list. Type 2 rows carry a Hyphenate
 * EMConversation and show avatar, name, last message, time and unread badge. Tapping a type 2 row
 * marks it read and starts chat with a ChatBean built from `mType`, and a long press offers
 * deletion. Both row kinds share setUnRead for the badge.
 */
package cn.miritra.yctone.supplier.activity.main.uitls;

import android.app.Activity;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.chat.uitls.ChatDialogList;
import cn.miritra.yctone.supplier.bean.SupplierOverViewDataBean;
import cn.miritra.yctone.supplier.bean.SupplierOverViewDataCatsBean;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.adapter.XQuickMultiSupport;
import com.miritra.base.route.AStart;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.im.utils.ChatSmileUtils;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

public class SupplierManagerFragmentAdapter extends XQuickAdapter<RsChatUserBean> {
    /**
     * Screen type given to the constructor; setTwo passes it as the ChatBean's first argument, and
     * its flag is true only when it equals 2.
     */
    private int mType;

    public SupplierManagerFragmentAdapter(Activity activity, int type) {
        super(activity, null, new XQuickMultiSupport<RsChatUserBean>() {

            @Override
            public int getLayoutId(RsChatUserBean data, int item) {
                // Type 1 and type 2 get their own layouts; any other type falls through to
                // R.layout.line_cc, which convert leaves unbound.
                if (data.type == 1) {
                    return R.layout.main_recycleview_v2;
                }
                if (data.type == 2) {
                    return R.layout.im_chat_item_conversation;
                }
                return R.layout.line_cc;
            }

            @Override
            public int getViewTypeCount() {
                return 10;
            }

            @Override
            public int getItemViewType(RsChatUserBean data, int item) {
                // The row's own `type` value is used as the view type, so rows with the same type
                // share recycled views.
                return data.type;
            }

            @Override
            public boolean isSpan(RsChatUserBean data) {
                // Every type except 100 reports isSpan true.
                return data.type != 100;
            }

            @Override
            public int getSpanSize(RsChatUserBean data, int colum) {
                return 0;
            }
        });
        mType = type;
    }

    @Override
    public void convert(QuickViewHolder holder, RsChatUserBean data, int item) {
        // Only types 1 and 2 are bound; rows of any other type are shown as inflated.
        if (data.type == 1) {
            setOne(holder, data);
        } else if (data.type == 2) {
            setTwo(holder, data);
        }
    }

    /**
     * Builds a fresh horizontal layout manager and nested adapter on every bind. A wrong or null
     * `object`, or null `cats`, is caught below and leaves the row unbound.
     */
    private void setOne(QuickViewHolder holder, RsChatUserBean data) {
        try {
            RecyclerView rv = holder.getView(R.id.id_recycler_view);
            SupplierOverViewDataBean dataBean = (SupplierOverViewDataBean) data.object;
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rv.setAdapter(new XQuickAdapter<SupplierOverViewDataCatsBean>(getAppActivity(), dataBean.cats, R.layout.im_chat_item_conversation_item) {
                @Override
                public void convert(QuickViewHolder holder, SupplierOverViewDataCatsBean data, int item) {
                    try {
                        holder.setImageUrl(R.id.m_iv_icon, data.getMessageCatIcon());
                        holder.setText(R.id.m_tv_name, data.getMessageCatName());
                        TextView unRead = holder.getView(R.id.tv_unread);
                        // getUnReadNum must be a decimal integer string. Otherwise parseInt
                        // throws, and the catch below skips the rest of this item's binding,
                        // including its click handler.
                        setUnRead(unRead, Integer.parseInt(data.getUnReadNum()));
                        holder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the message list with the category name and category id.
                                AStart.messageListActivity(getAppActivity(), data.getMessageCatName(), data.getMsgCatId());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTwo(QuickViewHolder holder, final RsChatUserBean item) {
        try {
            holder.displayCircleImage(R.id.iv_avatar, item.avatar, R.drawable.me_avatar);
            holder.setText(R.id.tv_username, item.nickName);

            TextView mTvUnread = holder.getView(R.id.tv_unread);

            // A type 2 row must hold an EMConversation in `object`; any other value throws and is
            // caught at the end.
            final EMConversation conversation = (EMConversation) item.object;
            // The count is read once at bind time; the click handler below uses this snapshot, not
            // a fresh count.
            final int unreadMsgCount = conversation.getUnreadMsgCount();
            setUnRead(mTvUnread, unreadMsgCount);

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a row that had unread messages when bound is marked read, and its badge
                    // is hidden directly without rebinding the row.
                    if (unreadMsgCount > 0) {
                        conversation.markAllMessagesAsRead();
                        mTvUnread.setVisibility(View.GONE);
                    }

                    ChatBean bean = new ChatBean(mType, mType == 2, conversation.conversationId(), item.nickName, null);
                    ChatCoreUtil.loginHX(getAppActivity(), bean);
                }
            });

            holder.getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The dialog is offered a single entry, ChatDialogList.str2. The callback
                    // deletes only when it reports index 2, and every other index does nothing.
                    List<String> list = new ArrayList<>();
                    list.add(ChatDialogList.str2);
                    new ChatDialogList(getAppActivity(), list, new ChatDialogList.ChatDialogListCallBack() {
                        @Override
                        public void onClick(int index) {
                            switch (index) {
                                case 2:
                                    // The conversation is looked up by the last message's user
                                    // name, and `true` also deletes its stored messages.
                                    // remove(item) then drops the row from this adapter.
                                    EMClient.getInstance().chatManager().deleteConversation(conversation.getLastMessage().getUserName(), true);
                                    remove(item);
                                    break;
                            }
                        }
                    });
                    return true;
                }
            });


            // The last message is turned into display text by RsChatUserBean.getLastMessage, then
            // into a Spannable with smiley images.
            Spannable spannable = ChatSmileUtils.getSmiledText(getAppActivity(), RsChatUserBean.getLastMessage(conversation.getLastMessage()));
            TextView tvLastMsg = holder.getView(R.id.tv_msg);
            tvLastMsg.setText(spannable);
            holder.setText(R.id.tv_time, BaseStringUtils.getTime2(conversation.getLastMessage().getMsgTime()));

            // The tv_username_re marker shows only when the last message was sent by the logged-in
            // user.
            holder.setVisible(R.id.tv_username_re, conversation.getLastMessage().getFrom().equals(EMClient.getInstance().getCurrentUser()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Examples: 150 shows "99+", 5 shows "5", and 0 or any negative count hides the badge.
     */
    private void setUnRead(TextView tvUnread, int unreadMsgCount) {
        if (unreadMsgCount > 99) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText("99+");
        } else if (unreadMsgCount > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(unreadMsgCount + "");
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }
}
