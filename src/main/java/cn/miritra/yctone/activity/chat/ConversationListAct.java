/*
 * Hosts the conversation list fragment inside the titled activity layout. On destroy it posts an
 * empty adapter-package BaseBean on the default EventBus, so subscribers know this screen has
 * closed.
 */
package cn.miritra.yctone.activity.chat;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.ConversationListFragment;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.base.TitleActivity;

import de.greenrobot.event.EventBus;

/**
 * 会话界面
 */
public class ConversationListAct extends TitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected String getSimpleTitle() {
        return "会话";
    }

    @Override
    protected void initViews() {
        ConversationListFragment conversationListFragment = new ConversationListFragment();
        // The fragment is added on every initViews call, with no check for an existing instance in
        // the container.
        getSupportFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy. The event has no content; its type alone marks that this
        // screen has closed.
        EventBus.getDefault().post(new BaseBean());
    }
}
