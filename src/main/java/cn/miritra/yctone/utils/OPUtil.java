/*
 * Static helpers that open screens: the goods detail page, the chat page, a web page, or any
 * activity class. Helpers that take no Activity start the screen from the shared context field
 * with FLAG_ACTIVITY_NEW_TASK, while the Activity-based helpers start it from the given activity
 * with no extra flags. The chat helper first sends users who are not logged in to FirstUiActivity,
 * and can also build a Hyphenate text message from an order entity, import it into the local chat
 * store, and pass it to ChatActivity.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.chat.ChatActivity;
import cn.miritra.yctone.activity.good.GoodDetailActivity;
import cn.miritra.yctone.activity.login.FirstUiActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import easeui.domain.OrderMessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 工具类
 */
public class OPUtil {
    /**
     * Read once from UIUtils when the class loads and shared by every helper that is given no
     * Activity.
     */
    static Context context = UIUtils.getContext();

    // 打开activity
    public static void startActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startIntent(intent);
    }

    /**
     * 打开商品详情界面
     */
    public static void openGoods(final String goodsId) {
        // An empty goods id opens nothing, and the caller gets no signal of that.
        if (!StringUtils.isEmpty(goodsId)) {
            Intent intent = new Intent(context, GoodDetailActivity.class);
            intent.putExtra(GoodDetailActivity.GoodDetailAStrgoodsId, goodsId);
            startIntent(intent);
        }
    }

    public static void startIntent(Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity; setFlags replaces any flags the caller set before.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * 打开聊天界面
     *
     * @param userId       当前的用户id
     * @param nickName     当前的用户昵称
     * @param targetId     目标id
     * @param msgtype      发送消息的类型
     */
    public static void openChatActivity(String userId, String nickName, String targetId, String msgtype) {
        openChatActivity(userId, nickName, targetId, msgtype, null, null);
    }


    /**
     * 打开聊天界面
     *
     * @param userId           当前的用户id
     * @param nickName         当前的用户昵称
     * @param targetId         目标id
     * @param msgtype          发送消息的类型
     * @param orderMessaEntity 要发送的消息对象
     */
    public static void openChatActivity(String userId, String nickName, String targetId,
                                        String msgtype, OrderMessageEntity orderMessaEntity, String type) {
        // 跳转
        if (!StringUtils.isLogin()) {
            // A caller who is not logged in goes to the login entry screen, and the chat arguments
            // are dropped.
            OPUtil.startActivity(FirstUiActivity.class);
        } else if (!StringUtils.isEmpty(userId)) {
            Context context = UIUtils.getContext();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //当前的用户id
            intent.putExtra("userId", userId);
            //目标id
            intent.putExtra("targetId", targetId);
            //消息类型
            intent.putExtra("msgtype", msgtype);
            //用户名称
            intent.putExtra("showUserNick", nickName);
            //单个聊天
            intent.putExtra("chatType", 1);
            // The message is built only for an order entity, and type then picks which JSON block
            // of the entity becomes the msgtype attribute.
            if (orderMessaEntity != null) {
                intent.putExtra("mMessage", sendPictureTxtMessage(orderMessaEntity, userId, type));
            }
            context.startActivity(intent);
        }
    }

    private static EMMessage sendPictureTxtMessage(OrderMessageEntity orderMessaEntity, String toChatUsername, String type) {
        EMMessage mMessage = null;
        if (orderMessaEntity == null) {
            return mMessage;
        }

        // 组装文字
        mMessage = EMMessage.createTxtSendMessage(orderMessaEntity.getTitle(), toChatUsername);
        JSONObject jsonMsgType = orderMessaEntity.getJSONObject(type);
        // The message is tagged and imported into the local chat history only when the entity has
        // JSON for the given type; otherwise an untagged message is still returned and passed on.
        if (jsonMsgType != null) {
            mMessage.setAttribute("msgtype", jsonMsgType);
            List<EMMessage> msgs = new ArrayList<>();
            msgs.add(mMessage);
            // 导入数据
            EMClient.getInstance().chatManager().importMessages(msgs);
        }
        return mMessage;
    }

    /**
     * 打开web
     */
    public static void openWeb(Activity activity, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * 打开界面
     */
    public static void openActivity(Activity activity, Class<?> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(activity, targetActivityClass);
        // A null bundle adds no extras, and a null activity means nothing is started, although the
        // intent is still built.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * 打开界面
     */
    public static void openActivity(Activity activity, Class<?> targetActivityClass) {
        openActivity(activity, targetActivityClass, null);
    }
}
