/*
 * Routes incoming Hyphenate messages either to the open screens through EventBean events or to a
 * system notification. Only the first message of each batch is examined. Messages addressed to the
 * chat room the user is in go out as event 32, and command messages for that room as event 33.
 * Other messages become a notification when none of the chat, chat list or supplier main screens
 * is in front, and event 32 otherwise.
 */
package cn.miritra.yctone.activity.chat.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.chat.ChatFriendListActivity;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.uitls.ChatNotifyManager;
import cn.miritra.yctone.supplier.activity.SupplierMainActivity;
import cn.miritra.yctone.utils.ActivityUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.utils.GsonUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;
import com.player.ChatUtils;
import com.utils.LG;

import java.util.List;

public class ImpMessageListener implements EMMessageListener {
    /**
     * Used for the foreground checks and for building the notification manager and intents.
     */
    private Context mContext;
    //通知消息管理者
    private ChatNotifyManager chatNotifyManager;

    public ImpMessageListener(Context context) {
        this.mContext = context;
    }

    /**
     * 收到消息
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        try {
            if ((messages != null && messages.size() > 0)) {
                // Later messages in the same batch are neither posted nor notified here.
                EMMessage message = messages.get(0);
                String to = message.getTo();
                String currentRoomId = ChatUtils.getInstance().getCurrentRoomId();
                // A room message goes straight to the event only when the current room id is set
                // and equals the message target; room messages for other rooms fall through to the
                // foreground check below.
                if (message.getChatType() == EMMessage.ChatType.ChatRoom && !TextUtils.isEmpty(currentRoomId) && TextUtils.equals(to, currentRoomId))//是群聊消息
                {
                    //显示群聊消息
                    EventBean.width(32, message).post();
                    return;
                }
                // Each screen is checked by its simple class name, so a notification is shown only
                // when all three are in the background.
                if (!ActivityUtils.getInstance().isForeground(mContext, ChatActivity.class.getSimpleName()) &&
                        !ActivityUtils.getInstance().isForeground(mContext, ChatFriendListActivity.class.getSimpleName()) &&
                        !ActivityUtils.getInstance().isForeground(mContext, SupplierMainActivity.class.getSimpleName())
                        ) {
                    // The notification manager is created on the first notification and reused
                    // afterwards.
                    if (chatNotifyManager == null) {
                        chatNotifyManager = new ChatNotifyManager(mContext);
                    }
                    // The sender's nickname comes from the EXTEND_USER attribute that
                    // ChatHelper.sendMessage attaches; without a parsed bean the name is empty.
                    RsChatUserBean chatUserBean = GsonUtils.json2Bean((String) message.ext().get(ChatBean.EXTEND_USER), RsChatUserBean.class);
                    ChatBean chatBean = new ChatBean(2, true, message.getFrom(), chatUserBean != null ? chatUserBean.nickName : "", "");
                    //显示接收到的消息,发出通知栏
                    chatNotifyManager.buildNotify(ChatActivity.getIntent(mContext, chatBean), RsChatUserBean.getLastMessage(message), chatUserBean != null ? chatUserBean.nickName : "");
                } else {
                    //显示接收到的消息,更新UI适配器
                    EventBean.width(32, message).post();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        LG.e("onCmdMessageReceived-收到透传消息->");
        if ((messages != null && messages.size() > 0)) {
            EMMessage message = messages.get(0);
            String to = message.getTo();
            String currentRoomId = ChatUtils.getInstance().getCurrentRoomId();
            // Command messages outside the current room are only logged.
            if (message.getChatType() == EMMessage.ChatType.ChatRoom && !TextUtils.isEmpty(currentRoomId) && TextUtils.equals(to, currentRoomId)) {
                EventBean.width(33, message).post();
            }
        }
    }

    /**
     * 已读回执
     */
    @Override
    public void onMessageRead(List<EMMessage> emMessages) {
        LG.e("onMessageRead------");
    }

    /**
     * 送达回执
     */
    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    /**
     * 当前消息被撤回
     */
    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    /**
     * 当前消息改变
     */
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }
}
