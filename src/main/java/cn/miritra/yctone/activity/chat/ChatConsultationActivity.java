/*
 * Shows a four-column grid of customer-service groups, and tapping a group opens a chat with that
 * group's agent. The title bar's right text gets a phone icon, and tapping it calls
 * PhoneUtils.call. initView builds the grid and an adapter that starts with no data. initNet then
 * fetches the groups through ChatPresenter and adds them to that adapter, so initView must run
 * before the success callback or mXQuickAdapter is still null. A tap on a group with an empty
 * imUsername only shows a toast; any other tap logs in to the chat service with a ChatBean
 * addressed to that agent.
 */
package cn.miritra.yctone.activity.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatCsGroup;
import cn.miritra.yctone.activity.chat.presenter.ChatPresenter;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.utils.PhoneUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.List;

/**
 * 小屋咨询
 */
@Route(extras = 1000, path = "/help/b/online-customer-service")
public class ChatConsultationActivity extends AppRefreshRecyclerActivity {
    private XQuickAdapter mXQuickAdapter;

    @Override
    public Object getContentLayout() {
        return R.layout.im_chat_con_activity;
    }

    @Override
    public void initTitle(DefTitleBar tb) {
        tb.setTitle("小屋官方客服");
        TextView rightTextView = tb.getRightTextView();
        BaseStringUtils.setTextDrawable(getAppActivity(), R.drawable.im_chat_tel, rightTextView, 0);
        rightTextView.setOnClickListener(v -> PhoneUtils.call(getAppActivity()));
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Four spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL, so groups fill
        // rows of four and the list scrolls vertically.
        getRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        // The adapter starts with null data and is filled only in initNet; a missing group image
        // falls back to the placeholder drawable.
        mXQuickAdapter = new XQuickAdapter<RsChatCsGroup>(getAppActivity(), null, R.layout.im_chat_con_item) {
            @Override
            public void convert(QuickViewHolder helper, RsChatCsGroup item, int position) {
                // 图标
                helper.setImageUrl(R.id.m_iv_icon, item.backgroundImage, R.drawable.f3f3f3);
                // 名称
                helper.setText(R.id.m_tv_name, item.groupName);
                // 点击
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty imUsername means the group has no agent, so the tap
                        // stops here and no chat login is attempted.
                        if (BaseStringUtils.isEmpty(item.imUsername)) {
                            TSUtil.show("暂无客服人员");
                            return;
                        }
                        // Type 2 is the user side in ChatBean, so the sender's name and avatar
                        // come from the saved user info; the group's sendMsg is attached as the
                        // automatic message with an empty extend tag, and the service phone is
                        // stored as the agent's number.
                        ChatCoreUtil.loginHX(getAppActivity(), new ChatBean(2, true, item.imUsername, item.nickName, Keys.SERVICE_PHONE).setToSendObject("", item.sendMsg));
                    }
                });


            }
        };
        getRecyclerView().setAdapter(mXQuickAdapter);
    }


    @Override
    public void initNet() {
        ChatPresenter.getCsGroups(new BeanCallback<List<RsChatCsGroup>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<RsChatCsGroup> body) {
                // On success the screen switches to its content state and closes the loading
                // dialog before handing the list to the adapter.
                showContent();
                dismissDialog();
                mXQuickAdapter.addAll(body);
            }

            @Override
            public void onError(BaseResponseHead head, Throwable e) {
                // Keeps the base callback's error handling, then shows the error state and ends
                // any refresh or load-more in progress.
                super.onError(head, e);
                dismissDialog();
                showNetOrDataError();
                finishRefreshAndLoadMore();
            }
        });

    }
}
