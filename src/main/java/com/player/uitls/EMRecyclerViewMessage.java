/*
 * Chat message list that owns its adapter and a vertical linear layout, appending sent-message
 * items and scrolling to the newest. Both send methods wrap a SendMessageBean under the
 * "send_message_item" key, using the next counter value as its id; only
 * setSendMessageNeedRequestNet also notifies a presenter with the chat id. Each returns this for
 * chaining.
 */
package com.player.uitls;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.player.bean.SendMessageBean;
import com.player.presenter.PlayerPresenter;
import com.player.presenter.PushPresenter;

public class EMRecyclerViewMessage extends RecyclerView {
    private Context mContext;
    private MessageAdapter mAdapter;
    /**
     * Shared by both send methods and incremented once per appended item, so ids run 0, 1, 2 for
     * this view's lifetime.
     */
    private int add = 0;

    public EMRecyclerViewMessage(Context context) {
        this(context, null);
    }

    public EMRecyclerViewMessage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EMRecyclerViewMessage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The context is cast to Activity here and in the presenter calls, so a non-Activity
        // context throws ClassCastException.
        mAdapter = new MessageAdapter((Activity) mContext);
        setLayoutManager(new LinearLayoutManager(mContext));
        setAdapter(mAdapter);
    }

    ///发送消息
    public EMRecyclerViewMessage setSendMessageNeedRequestNet(boolean isNeedRequestNet, int chatId, String srcId, CharSequence content) {
        if (mAdapter == null) return this;
        mAdapter.add(new LayoutKeyBean("send_message_item", new SendMessageBean(add++, srcId, content)));
        scrollToPosition(mAdapter.getData().size() - 1);
        //发送消息给服务器
        if (isNeedRequestNet) {///直播流使用push接口  直播用用player
            PushPresenter.pushLiveChat((Activity) mContext, chatId, null);
        } else {
            PlayerPresenter.LiveChat((Activity) mContext, chatId, null);
        }
        return this;
    }

    //发送消息不请求接口
    public EMRecyclerViewMessage setSendMessage(String srcId, CharSequence content) {
        // Unlike the request variant, null or empty content adds nothing here.
        if (mAdapter != null && !TextUtils.isEmpty(content)) {
            mAdapter.add(new LayoutKeyBean("send_message_item", new SendMessageBean(add++, srcId, content)));
            scrollToPosition(mAdapter.getData().size() - 1);
        }
        return this;
    }
}
