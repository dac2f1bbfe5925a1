/*
 * Shows the supplier's message list in a refreshable recycler view. With type 1, a
 * messages-overview request comes first; its SupplierOverViewBean becomes a header row at index 0
 * and then starts the chat login. Other types go straight to the chat login. After login, every
 * local conversation from EMClient becomes a placeholder row, and the conversation ids are joined
 * into a comma list that goes with an id-to-row map to getCsAccounts. That RsChatFriendUserBean
 * reply is merged into the rows, which are sorted newest first and shown. Replies arrive through
 * AJsonResult's netRequestSuccess and netRequestFail, and event 32 restarts the whole flow.
 */
package cn.miritra.yctone.supplier.activity.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.RsChatFriendUserBean;
import cn.miritra.yctone.activity.chat.bean.RsChatUserBean;
import cn.miritra.yctone.activity.chat.presenter.ChatPresenter;
import cn.miritra.yctone.activity.chat.presenter.ImpCallBack;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.modelJsonRequest.AJsonResult;
import cn.miritra.yctone.supplier.activity.main.uitls.SupplierManagerFragmentAdapter;
import cn.miritra.yctone.supplier.bean.SupplierOverViewBean;
import cn.miritra.yctone.supplier.view.SupplierTitle;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.titlebar.TitleBarUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.utils.LG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class SupplierMessageFragment extends AppRefreshRecyclerFragment implements AJsonResult {
    private SupplierManagerFragmentAdapter mAdapter;
    private FrameLayout mFLTitle;
    /**
     * Bundle key for the list type; getInstance writes it and initTitle reads it back.
     */
    public static final String SupplierMessageFragmentType = "SupplierMessageFragmentType";
    /**
     * Set only in initTitle; initView builds the adapter with it and initNet branches on it, so
     * initTitle must run before both.
     */
    private int mType;

    public static SupplierMessageFragment getInstance(int mType) {
        SupplierMessageFragment mFragment = new SupplierMessageFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt(SupplierMessageFragmentType, mType);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_message;
    }

    @Override
    public void initTitle() {
        Bundle arguments = getArguments();
        // A missing argument falls back to type 1.
        mType = arguments.getInt(SupplierMessageFragmentType, 1);
        mFLTitle = findViewById(R.id.fl_title);
        SupplierTitle mSupplierTitle = new SupplierTitle(getAppActivity(), mFLTitle);
        mSupplierTitle.setTitle("消息");
        // Type 1 hides the back arrow and adds status-bar padding to the title; any other type
        // gets a white title with a visible back arrow and no padding.
        if (mType == 1) {
            mSupplierTitle.setIvLeftVisibility(View.GONE);
            TitleBarUtil.setTitlePadding(getAppActivity(), mFLTitle);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mSupplierTitle.setBackgroundResource(R.drawable.white);
                mFLTitle.setBackgroundResource(R.drawable.black);
            }
        } else {
            mSupplierTitle.setBackgroundResource(R.drawable.white);
            mSupplierTitle.setIvLeftVisibility(View.VISIBLE);

        }
        mFLTitle.addView(mSupplierTitle.getContentView());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SupplierManagerFragmentAdapter(getAppActivity(), mType);
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        if (mType == 1) {
            mChatPresenter.getMessagesOverview();
        } else {
            loginChatActivity();
        }
    }

    private void loginChatActivity() {
        // On a successful chat login the conversation list is loaded; an exception from
        // setLoadList is printed and leaves the list as it was.
        ChatCoreUtil.loginHX(getAppActivity(), new ChatBean(mType, false), new ImpCallBack() {
            @Override
            public void onSuccess() {
                LG.e("ct-环信登录成功");
                super.onSuccess();
                try {
                    setLoadList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with this fragment as listener, so presenter replies come back through
     * netRequestSuccess and netRequestFail.
     */
    private ChatPresenter mChatPresenter = new ChatPresenter(this);

    private void setLoadList() throws Exception {
        Map<String, EMConversation> map = EMClient.getInstance().chatManager().getAllConversations();
        List<EMConversation> mTreeMap = new ArrayList<>();
        mTreeMap.addAll(map.values());

        // With no conversations, type 2 shows the empty view. Other types call
        // netRequestSuccess(null, null), which only shows content and ends refreshing, so a type-1
        // header row stays in place.
        if (mTreeMap.size() <= 0) {
            if (mType == 2) {
                showEmpty();
            } else {
                netRequestSuccess(null, null);
            }
            return;
        }

        // Each conversation gets a placeholder row keyed by its id that holds the EMConversation
        // object. For example, ids "a" and "b" give the buffer "a,b,".
        Map<String, RsChatUserBean> rsChatUserBeanMap = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        for (EMConversation friendBean : mTreeMap) {
            String conversationId = friendBean.conversationId();
            buffer.append(conversationId + ",");
            RsChatUserBean bean = new RsChatUserBean("", "");
            bean.object = friendBean;
            rsChatUserBeanMap.put(conversationId, bean);
        }

        // Removes the trailing comma, so "a,b," becomes "a,b". The list is non-empty here, so
        // there is always one comma to remove.
        StringBuffer buffer1 = buffer.replace(
                buffer.length() - 1, buffer.length(),
                "");

        // The reply is read back as rsChatUserBeanMap in netRequestSuccess, where each returned
        // account is matched to its placeholder row.
        mChatPresenter.getCsAccounts(mType, buffer1.toString(), rsChatUserBeanMap);
    }

    @Subscribe
    public void onEventMainThread(final EventBean bean) {
        // A new chat message (event 32, as ImpMessageListener posts it) reloads the whole list.
        if (bean.mEvent == 32) {
            initNet();
        }
    }

    @Override
    public void netRequestFail() throws Exception {
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void netRequestSuccess(String netTag, Object result) throws Exception {
        // Every success, including a null result, shows content and ends refresh and load-more
        // before the result is looked at.
        showContent();
        finishRefreshAndLoadMore();
        if (result == null) {
            return;
        }

        if (result instanceof RsChatFriendUserBean) {
            // The current first row is saved before clearing. For type 1 it is re-added ahead of a
            // blank row, so the overview header survives each reload.
            RsChatUserBean first = mAdapter.getFirst();

            mAdapter.clear();

            // 这个是留给客户的
            if (mType == 1) {
                mAdapter.add(first);
                mAdapter.add(new RsChatUserBean("", ""));
            }


            RsChatFriendUserBean rsChatUserBean = (RsChatFriendUserBean) result;
            List<RsChatUserBean> data = new ArrayList<>();
            // For each returned account, the placeholder row is found by imUsername, marked type
            // 2, and given the account's avatar and nickname. Conversations without a returned
            // account are left out of the list.
            for (RsChatUserBean chatUserBean : rsChatUserBean.data) {
                // imusername 这个就是login 的id
                RsChatUserBean value = rsChatUserBean.rsChatUserBeanMap.get(chatUserBean.imUsername);
                value.type = 2;
                value.avatar = chatUserBean.avatar;
                value.nickName = chatUserBean.nickName;
                data.add(value);
            }
            ListSort(data);
            mAdapter.addAll(data);
        } else if (result instanceof SupplierOverViewBean) {
            // 客户登录聊天
            loginChatActivity();
            SupplierOverViewBean mRsChatUserBean = (SupplierOverViewBean) result;
            RsChatUserBean bean = new RsChatUserBean("0", "");
            bean.type = 1;
            bean.object = mRsChatUserBean.data;
            if (mAdapter.getDataSize() > 0) {
                mAdapter.set(0, bean);
            } else {
                mAdapter.add(0, bean);
                mAdapter.add(new RsChatUserBean("", ""));

            }

        }
    }

    /**
     * Sorts in place, newest last message first: compare returns 1 when o2 is newer, which puts o2
     * ahead. For example, times 100 and 200 order the 200 row first. Any exception while reading
     * the times makes the pair compare as equal.
     */
    private void ListSort(List<RsChatUserBean> mTreeMap) {
        Collections.sort(mTreeMap, new Comparator<RsChatUserBean>() {
            @Override
            public int compare(final RsChatUserBean o1, final RsChatUserBean o2) {
                try {
                    EMConversation object1 = (EMConversation) o1.object;
                    EMConversation object2 = (EMConversation) o2.object;
                    if (object2.getLastMessage().getMsgTime() > object1.getLastMessage().getMsgTime()) {
                        return 1;
                    }
                    if (object2.getLastMessage().getMsgTime() < object1.getLastMessage().getMsgTime()) {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }


}
