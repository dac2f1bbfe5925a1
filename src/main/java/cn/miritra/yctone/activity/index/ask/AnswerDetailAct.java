/*
 * Shows one question with its reward, author and answers, split into the viewer's own answers and
 * everyone else's, with a bottom sheet for posting an answer. The base class lifecycle sets the
 * request, binds views, wires listeners and then loads; every load, retry, page turn, returned
 * answer or deletion event sends the same paramter request to query_article_detail. Each response
 * resets the header, rebuilds replyList_my and replyList_other, and fills the adapter from
 * whichever list isMyAnswer selects. The tab click handlers later swap between those two lists
 * without a new request.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.normal.Ask_AnswerDetailAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ask.AskDetailData;
import cn.miritra.yctone.bean.ask.AskListItem;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.ReplyListBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 问答详情
 */
public class AnswerDetailAct extends TitleActivity implements XRecyclerView.LoadingListener {
    private XRecyclerView mListView;
    private Ask_AnswerDetailAdapter mAdapter;
    private AskRequest askAnswerReq;
    private AskListItem item;
    private AskRequest paramter;
    private TextView mTvName;
    private TextView mTvTime;
    private ImageView mTvStates;
    private TextView mTvSeeNum;
    private FrameLayout mTvAnswer;
    private TextView mTvMsgNum;
    private TextView mTvMoney;
    private TextView mTvContent;
    private TextView mTvMine;
    private TextView mTvOther;
    private ImageView mIvIcon;
    private BottomSheetBehavior<FrameLayout> mBottomSheetBehavior;
    private View mLineCenter;
    private int totalCount;
    private int articleId;
    private CoordinatorLayout flContent;
    /**
     * True selects the own-answers tab, false the others tab; each response may change it.
     */
    private boolean isMyAnswer = true;
    private boolean hasMyAnswer = false;
    private boolean hasOtherAnswer = false;
    private LoadingAndRetryManager manager;

    @Override
    protected int getLayoutId() {
        // Registering here ties it to the base class asking for the layout; onDestroy undoes it,
        // so onEventMainThread receives posts for the screen's lifetime.
        EventBus.getDefault().register(this);
        return R.layout.act_ask_detail;
    }

    @Override
    protected void initDatas() {
        mTvRight.setVisibility(View.GONE);
        articleId = getIntent().getIntExtra("articleId", 11);
        askAnswerReq = new AskRequest();

        // One request object is reused for every load: requestType 1, pages of 20 counted from 1,
        // and currentPage changed in place by onRefresh and onLoadMore.
        paramter = new AskRequest();
        paramter.articleId = articleId;
        paramter.currentPage = 1;
        paramter.pageSize = 20;
        paramter.requestType = 1;
    }

    @Override
    protected String getSimpleTitle() {
        return "问答详情";
    }

    @Override
    protected void initViews() {
        mListView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStates = (ImageView) findViewById(R.id.tv_states);
        mTvSeeNum = (TextView) findViewById(R.id.tv_see_num);
        mTvAnswer = (FrameLayout) findViewById(R.id.tv_answer);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);

        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvContent = (TextView) findViewById(R.id.tv_content);

        mTvMine = (TextView) findViewById(R.id.tv_my);
        mTvOther = (TextView) findViewById(R.id.tv_other);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mLineCenter = findViewById(R.id.line_center);
        flContent = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
    }

    @Override
    protected void setViewDatas() {
        mBottomSheetBehavior = BottomSheetBehavior.from(mTvAnswer);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Ask_AnswerDetailAdapter(null, this);
        mListView.setAdapter(mAdapter);

        // The retry button shows the loading view again and repeats initNet; an empty result uses
        // ask_detail_empty.
        manager = LoadingAndRetryManager.generate(flContent, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.showLoading();
                        initNet();
                    }
                });
            }

            @Override
            public int generateEmptyLayoutId() {
                return R.layout.ask_detail_empty;
            }
        });

        manager.showLoading();
    }

    @Override
    protected void initEvents() {
        mListView.setLoadingListener(this);
        // Pull-to-refresh is off, so the list only grows by loading further pages from the bottom.
        mListView.setPullRefreshEnabled(false);
        mTvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first response item is null, so the tap does nothing; afterwards the
                // request targets the question's author and opens the composer as an answer with
                // request code 110.
                if (item != null) {
                    askAnswerReq.articleId = item.articleId;
                    askAnswerReq.requestType = 1;
                    askAnswerReq.toUserId = item.userId;
                    askAnswerReq.toUserType = item.userType;
                    startActivityForResult(new Intent(mContext, CommitAnswerAct.class).putExtra("askAnswerReq", askAnswerReq).putExtra("name", item.userBo.userName).putExtra("type", 1), 110);
                }
            }
        });

        mTvMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when switching tabs; it refills the adapter from the cached list and
                // keeps the sheet collapsed (4 is STATE_COLLAPSED) when the question is finished
                // or the viewer has already answered, otherwise expands it.
                if (!isMyAnswer) {
                    isMyAnswer = !isMyAnswer;
                    mAdapter.clear();
                    mAdapter.setType(item.isMy, item.bizStatus, item.userId);
                    mAdapter.addAll(replyList_my);
                    mTvMine.setTextColor(getResources().getColor(R.color.c_4d));
                    mTvOther.setTextColor(getResources().getColor(R.color.c_aa));
                    mBottomSheetBehavior.setState(item.bizStatus == 100 || hasMyAnswer ? 4 : BottomSheetBehavior.STATE_EXPANDED);

                }
            }
        });
        mTvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMyAnswer) {
                    isMyAnswer = !isMyAnswer;
                    mAdapter.clear();
                    mAdapter.setType(item.isMy, item.bizStatus, item.userId);
                    mAdapter.addAll(replyList_other);
                    mTvMine.setTextColor(getResources().getColor(R.color.c_aa));
                    mTvOther.setTextColor(getResources().getColor(R.color.c_4d));
                    // The others tab always collapses the sheet.
                    mBottomSheetBehavior.setState(4);
                }
            }
        });
    }

    @Override
    protected void initNet() {
        ajson.query_article_detail(paramter);
    }

    @Override
    public void netRequestFialed() {
        super.netRequestFialed();
        manager.showRetry();

    }

    public List<ReplyListBean> replyList_my = new ArrayList<>();
    public List<ReplyListBean> replyList_other = new ArrayList<>();

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Shown before the type check; a String response then replaces it with the retry view.
        manager.showContent();

        if (obj instanceof AskDetailData) {
            AskDetailData data = (AskDetailData) obj;
            if (data.data.bbsArticle != null) {
                manager.showContent();
                item = data.data.bbsArticle;
                mTvStates.setImageResource(item.bizStatus == 100 ? R.drawable.aaa_complete : R.drawable.aaa_loading);
                setText(mTvContent, item.content);
                setText(mTvSeeNum, item.viewNum);
                setText(mTvMsgNum, item.replyNum + "");
                // The user id stands in as the name until userBo, when present, overwrites it
                // below.
                setText(mTvName, item.userId + "");


                // For the viewer's own question the others tab, divider and answer sheet are
                // hidden and the remaining tab is relabelled, matching the merge of both lists
                // further down.
                if (item.isMy == 1) {
                    mTvOther.setVisibility(View.GONE);
                    mLineCenter.setVisibility(View.GONE);
                    mTvAnswer.setVisibility(View.GONE);
                    mTvMine.setText("全部回答");
                }

                if (item.userBo != null) {
                    setText(mTvName, item.userBo.userName + "");
                    setText(mTvTime, item.userBo.userTypeName + "");
                    BitmapManager.displayCircleImageView(mIvIcon, item.userBo.avatar, R.drawable.morentouxiang);
                }

                if (item.bbsArticeExtAsk != null) {
                    // The reward amount is formatted by StringUtils and prefixed with the yuan
                    // sign.
                    setText(mTvMoney, "¥" + StringUtils.format(item.bbsArticeExtAsk.rewardAmount));
                }
            }
            // 数据之前清空
            if (paramter.currentPage == 1) {
                // Later pages keep the cached lists and append to them.
                replyList_my.clear();
                replyList_other.clear();
            }

            // 请求他人数据
            if (data.data.replyList_other != null && data.data.replyList_other.size() > 0) {
                replyList_other.addAll(data.data.replyList_other);
                hasOtherAnswer = true;
            } else {
                hasOtherAnswer = false;
            }

            // 请求个人数据
            if (data.data.replyList_my != null && data.data.replyList_my.size() > 0) {
                replyList_my.addAll(data.data.replyList_my);
                hasMyAnswer = true;
            } else {
                hasMyAnswer = false;
            }

            if (item.isMy == 1) {
                // On the viewer's own question the single visible tab shows both lists together.
                replyList_my.addAll(replyList_other);
            }

            // An empty own list forces the others tab; otherwise the current tab stays.
            if (replyList_my.size() == 0) {
                isMyAnswer = false;
            } else if (!isMyAnswer) {
                isMyAnswer = false;
            }
            //  判断底部phyView是不是应该显示
            mBottomSheetBehavior.setState(item.bizStatus == 100 || replyList_my.size() >= 1 || (!isMyAnswer && item.bizStatus != 100) ? 4 : BottomSheetBehavior.STATE_EXPANDED);

            // 添加假数据为了头部
            if (replyList_other.size() == 0) {
                ReplyListBean listBean = new ReplyListBean();
                listBean.type = 2;
                replyList_other.add(listBean);
            }
            // 添加假数据为了头部
            if (replyList_my.size() == 0) {
                ReplyListBean listBean = new ReplyListBean();
                listBean.type = 2;
                replyList_my.add(listBean);
            }

            // 数据之前清空
            if (paramter.currentPage == 1) {
                // Page 1 empties the adapter before filling it; later pages only end the load-more
                // spinner and add rows to what is shown.
                mListView.stopRefresh();
                mAdapter.clear();
            } else {
                mListView.stopLoadMore();
            }


            mAdapter.setType(item.isMy, item.bizStatus, item.userId);
            if (isMyAnswer) {
                mAdapter.addAll(replyList_my);
                mTvMine.setTextColor(getResources().getColor(R.color.c_4d));
                mTvOther.setTextColor(getResources().getColor(R.color.c_aa));
            } else {
                mAdapter.addAll(replyList_other);
                mTvMine.setTextColor(getResources().getColor(R.color.c_aa));
                mTvOther.setTextColor(getResources().getColor(R.color.c_4d));
            }


            // totalCount arrives as a string and must parse as an integer.
            totalCount = Integer.valueOf(data.data.totalCount);
            // More pages are offered while rows remain beyond the current page: 45 total on page 2
            // gives 45 > 40, so loading stays on; on page 3, 45 > 60 turns it off.
            mListView.setPullLoadEnable(totalCount > paramter.currentPage * paramter.pageSize);

        } else if (obj instanceof String) {
            TSUtil.show((String) obj);
            manager.showRetry();
        }

    }


    @Override
    public void onRefresh() {
        paramter.currentPage = 1;
        ajson.query_article_detail(paramter);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so the response is handled as a later page.
        ++paramter.currentPage;
        ajson.query_article_detail(paramter);
    }

    // 回复成功后在刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are 110: the request code used when opening CommitAnswerAct and the result it
        // sets after a successful post; the reload reuses the current page and the flag makes the
        // own tab shown.
        if (requestCode == 110 && resultCode == 110) {
            ajson.query_article_detail(paramter);
            isMyAnswer = true;
        }
    }

    /**
     * greenrobot EventBus delivers posts to this method name on the main thread; only the deletion
     * tag triggers a reload.
     */
    public void onEventMainThread(String tag) {
        if ("reply_delete_succeed".equals(tag)) {
            ajson.query_article_detail(paramter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
