/*
 * Default Hyphenate callback: login success loads stored conversations, and errors show a retry
 * toast and log. ChatHelper.sendMessage subclasses it for send status.
 */
package cn.miritra.yctone.activity.chat.presenter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.OnMsgCallBack;
import com.utils.LG;
import com.utils.TSUtil;

public class ImpCallBack extends OnMsgCallBack {

    @Override
    public void onSuccess() {
        LG.i("EMClient->OnMsgCallBack->onSuccess->环信登录成功");
        //从数据库获取会话
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    @Override
    public void onProgress(int i, String s) {
    }

    @Override
    public void onError(int i, String s) {
        // The toast appends the error text below a fixed notice.
        TSUtil.show("请稍后重试...\n聊天功能暂不可用！！！\n "+s);
        LG.i("EMClient->OnMsgCallBack->onError->环信聊天功能登录失败"+s);
    }

    @Override
    public void onSuccess(EMMessage emMessage) {
        //消息发送成功
    }
}
