/*
 * Shows the user's message categories, with a locally built customer-service row first and the
 * server's categories after it. Loading goes through ajson.messageCatList, and its outcome arrives
 * in netRequestSuccessed or netRequestFialed, which move LoadingAndRetryManager between the
 * loading, content, empty and error views. onResume loads at once the first time and 2.5 seconds
 * later on each later resume. Tapping a row opens the chat list, the activity-message fragment or
 * MsgTypeActivity, and a category with unread messages is then marked read on the server.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.ConversationListAct;
import cn.miritra.yctone.activity.comm.JumpUtil;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.MineNtcBean;
import cn.miritra.yctone.bean.MsgBean;
import cn.miritra.yctone.activity.me.news.bean.MsgItem;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.OPUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkUtils;
import com.hyphenate.chat.EMClient;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 描    述：通知
 */
public class MineNoticeActivity extends TitleActivity {
    /**
     * Only the first onResume loads at once; later ones use the delayed reload.
     */
    protected boolean isFirst = true;
    private LoadingAndRetryManager manager;
    private ListView mListView;
    private QuickAdapter<MineNtcBean> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine_notice;
    }

    @Override
    protected void initDatas() {
        mIvRight.setVisibility(View.GONE);
    }

    @Override
    protected String getSimpleTitle() {
        return "我的通知";
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.x_list_view);

        // Starts with no data; netRequestSuccessed fills it.
        mAdapter = new QuickAdapter<MineNtcBean>(this, R.layout.item_mine_notice, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, MineNtcBean item) {
                setItemDatas(helper, item);
            }

            protected void setItemDatas(BaseAdapterHelper helper, MineNtcBean item) {
                helper.setText(R.id.id_tv_title, item.msgCatName);
                helper.setImageUrl(R.id.id_iv_ntc_icon, item.msgCatIcon, R.drawable.white);
                // Row 0 is the customer-service row, so it uses the icon_ntc_fu placeholder
                // instead of white.
                if (helper.getPosition() == 0) {
                    helper.setImageUrl(R.id.id_iv_ntc_icon, item.msgCatIcon, R.drawable.icon_ntc_fu);
                }
                helper.setText(R.id.id_tv_desc, item._newestMessage != null ? item._newestMessage.msgTitle : null);
                // With no newest message or an empty title, the description falls back to 暂无消息.
                if(item._newestMessage == null || StringUtils.isEmpty(item._newestMessage.msgTitle)){
                    helper.setText(R.id.id_tv_desc, "暂无消息");
                }
                // The time prefers updateTime, then createTime, and stays empty when there is no
                // newest message; StringUtils.getTime formats it as yy/MM/dd.
                String time = "";
                if (item._newestMessage != null) {
                    time = item._newestMessage.updateTime;
                    if (StringUtils.isEmpty(time)) {
                        time = item._newestMessage.createTime;
                    }
                }
                helper.setText(R.id.id_tv_time, StringUtils.getTime(time, "yy/MM/dd"));
                /**
                 * 显示未读消息数
                 */
                View view = helper.getView(R.id.id_iv_msg);
                // INVISIBLE keeps the badge's layout space; the badge shows only for a positive
                // unread count.
                view.setVisibility(View.INVISIBLE);
                if (item._unReadCount > 0) {
                    view.setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_iv_msg, "" + item._unReadCount);
                }
            }
        };
        mListView.setAdapter(mAdapter);

        // The retry button on both the retry view and the data-error view shows loading and
        // repeats the category request.
        manager = LoadingAndRetryManager.generate(
                mListView, new OnLoadingAndRetryListener() {
                    @Override
                    public void setRetryEvent(View retryView) {
                        retryView.findViewById(R.id.id_btn_retry)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        manager.showLoading();
                                        ajson.messageCatList(userType, userId);
                                    }
                                });
                    }

                    @Override
                    public void setDataErrorEvent(View errorDataView) {
                        setRetryEvent(errorDataView);
                    }
                });
        // Loading stays until one of the netRequest callbacks switches the view.
        manager.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            ajson.messageCatList(userType, userId);
            isFirst = false;
        } else {
            // Later resumes reload after 2500 ms, and the task checks that ajson is still set when
            // it runs.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ajson != null)
                        ajson.messageCatList(userType, userId);
                }
            }, 2500);
        }
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is always the customer-service row added in netRequestSuccessed.
                if (position == 0) {
                    OPUtil.startActivity(ConversationListAct.class);
                } else {
                    MineNtcBean item = mAdapter.getItem(position);
                    // Such rows get a toast only: no navigation and no read mark.
                    if (item._newestMessage == null ||
                            StringUtils.isEmpty(item._newestMessage.msgTitle)) {
                        TSUtil.show("暂无消息");
                        return;
                    }
                    // Category key "message.event" opens MyMsgFmt titled 活动消息; every other key
                    // opens MsgTypeActivity with the item.
                    if ("message.event".equals(item.mstCatKey)) {
                        Bundle args = new Bundle();
                        args.putSerializable("msgItemBean", item);
                        args.putString("title", "活动消息");
                        JumpUtil.jumpToFragment(MineNoticeActivity.this, MyMsgFmt.class, args);

                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MineNoticeActivity.this, MsgTypeActivity
                                .class).putExtra("item", item);
                        startActivity(intent);
                    }
                    if (item._unReadCount > 0) {
                        // Example: userType 1, userId 42 and msgCatId 7 give
                        // ".../readByUser/userType_1_userId_42_catId_7.json".
                        String url = Keys.BASE_URL + "/mapi/message/readByUser/" +
                                "userType_" + userType + "_userId_" + userId + "_catId_" +
                                item.msgCatId + ".json";
                        // Posted with no callback, and the count is cleared and the list redrawn
                        // right away without waiting for any reply.
                        OkUtils.post(url, JsonUtils.getRequest(),null);
                        item._unReadCount = 0;
                        mAdapter.notifyDataSetInvalidated();

                    }
                }
            }
        });
    }

    @Override
    protected void initNet() {

    }

    @Override
    public void netRequestFialed() {
        // Every failed request switches to the manager's network-or-data failure view.
        manager.setNetOrDataFiald(getApplicationContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        if (obj instanceof MsgBean) {
            MsgBean bean = (MsgBean) obj;
            List<MineNtcBean> data = bean.data;
            // The customer-service row appears only when the server returns at least one category;
            // an empty list or another result type shows the empty view.
            if (data != null && data.size() > 0) {
                manager.showContent();
                mAdapter.clear();
                MineNtcBean mnb = new MineNtcBean();
                mnb._newestMessage = new MsgItem();
                mnb.msgCatName = "客服消息";
                mnb._newestMessage.msgTitle = "客服消息";
                // The unread count comes from the Hyphenate chat client's total unread messages,
                // not from the server.
                mnb._unReadCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
                mAdapter.add(mnb);
                mAdapter.addAll(data);
            } else {
                manager.showEmpty();
            }
        } else {
            manager.showEmpty();
        }
    }
}
