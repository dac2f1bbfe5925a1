/*
 * Result handler for joining a chat room: success only logs, while failure shows a toast with the
 * error message on a second line and logs it.
 */
package com.player.uitls;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.utils.LG;
import com.utils.TSUtil;

public class IMEMValueCallBack implements EMValueCallBack<EMChatRoom> {
    @Override
    public void onSuccess(EMChatRoom value) {
        LG.e("ChatUtils->onSuccess加入聊天室成功", "onSuccess加入聊天室成功");
    }

    @Override
    public void onError(int error, String errorMsg) {
        TSUtil.show("加入聊天室失败\n"+errorMsg);
        LG.e("ChatUtils->onError加入聊天室失败", errorMsg+"onError加入聊天室失败");
    }
}
