/*
 * Shows one question with its author, reward and two reply lists, and lets the user switch between
 * "mine" and "other" replies or open the answer screen. initView injects the route argument,
 * builds the paged request and wires the answer button and the two tab buttons. initNet fetches
 * the page named by request and, on success, stores the article in item, rebuilds both reply lists
 * and refills the adapter with whichever list isMyAnswer selects. onRefresh and onLoadMore only
 * move the page number and then reuse initNet, which also runs again on a 110/110 activity result
 * or a "reply_delete_succeed" event. The tab handlers dereference item, so they expect a
 * successful load to have set it.
 */
package cn.miritra.yctone.activity.index.ask;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.presenter.AskPresenter;
import cn.miritra.yctone.adapter.normal.AskAnswerDetailAdapter;
import cn.miritra.yctone.bean.ask.AskDetailBean;
import cn.miritra.yctone.bean.ask.AskListItem;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.ReplyListBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so the generated injector fills articleId when the
 * screen is opened through the router.
 */
@Route(extras = 1000, path = "/news/b/bbs/detail")
public class AnswerDetailActivity extends AppActivity {
    /**
     * Set by ARouter.inject in initView; it stays 0 when no extra was passed.
     */
    @Autowired
    public int articleId;
    /**
     * Handed to CommitAnswerActivity; its fields are overwritten from item on every answer click.
     */
    private AskRequest askAnswerReq;
    private AppRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    private AskAnswerDetailAdapter mAdapter;
    private ImageView mTvStates;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContent;
    private TextView mTvSeeNum;
    private TextView mTvMsgNum;
    private TextView mTvMoney;
    private FrameLayout mTvAnswer;
    private TextView mTvOther;
    private TextView mTvMine;
    /**
     * Chooses the list the adapter shows: true for replyList_my, false (the starting state) for
     * replyList_other; the tab handlers flip it and every reload in initNet honours it.
     */
    private boolean isMyAnswer = false;
    /**
     * Both lists build up across pages, are cleared when page 1 loads, and hold one type-2 entry
     * when they would otherwise be empty.
     */
    public List<ReplyListBean> replyList_my = new ArrayList<>();
    public List<ReplyListBean> replyList_other = new ArrayList<>();
    private ImageView mIvIcon;
    /**
     * Paged detail query shared by initNet, onRefresh and onLoadMore; after setup only currentPage
     * changes.
     */
    private AskRequest request;
    /**
     * Article from a successful load; null until the first response that carries one.
     */
    private AskListItem item;
    private int totalCount;
    private View mLineCenter;

    @Override
    public Object getContentLayout() {
        return R.layout.act_ask_detail;
    }

    @Override
    public void initTitle(DefTitleBar bar) {
        bar.setTitle("问答详情");
    }

    @Override
    public void initView(View view) {
        // Must run before articleId is read, because this call is what copies the Intent extra
        // into the field.
        ARouter.getInstance().inject(this);
        //未传入时使用默认id
        if (articleId == 0)
            articleId = 11;

        askAnswerReq = new AskRequest();

        request = new AskRequest();
        request.articleId = articleId;
        request.currentPage = 1;
        request.pageSize = 20;
        request.requestType = 1;

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mListView = findViewById(R.id.recycler_view);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvStates = findViewById(R.id.tv_states);
        mTvSeeNum = findViewById(R.id.tv_see_num);
        mTvAnswer = findViewById(R.id.tv_answer);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        mTvMoney = findViewById(R.id.tv_money);

        mTvContent = findViewById(R.id.tv_content);

        mTvMine = findViewById(R.id.tv_my);
        mTvOther = findViewById(R.id.tv_other);

        mIvIcon = findViewById(R.id.iv_head_icon);

        mLineCenter = findViewById(R.id.line_center);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only after initNet succeeds.
        mAdapter = new AskAnswerDetailAdapter(null, this);
        mListView.setAdapter(mAdapter);

        // Enabled here for the first load, then recomputed from totalCount after every response.
        mRefreshLayout.setEnableLoadMore(true);

        //回答
        mTvAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes the click tracker run even if the handler throws.
                try {
                    // Clicks before the detail has loaded do nothing.
                    if (item != null) {
                        askAnswerReq.articleId = item.articleId;
                        askAnswerReq.requestType = 1;
                        askAnswerReq.toUserId = item.userId;
                        askAnswerReq.toUserType = item.userType;
                        // Opens the answer screen for a result with request code 1, passing the
                        // author's user name.
                        CommitAnswerActivity.startActivityForResult(getAppActivity(), askAnswerReq, 1, item.userBo.userName);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
        //我的
        mTvMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only acts when switching away from the other tab, so repeated taps on the
                    // active tab leave the list alone.
                    if (!isMyAnswer) {
                        isMyAnswer = !isMyAnswer;
                        mAdapter.clear();
                        // The adapter's type is set from the loaded article before the rows are
                        // added, so this needs item to be non-null.
                        mAdapter.setType(item.isMy,item.bizStatus,item.userId);
                        mAdapter.addAll(replyList_my);
                        // Active tab gets c_33 text and the rounded background, inactive tab c_99
                        // and a transparent one; initNet applies the same styling.
                        mTvMine.setTextColor(getResources().getColor(R.color.c_33));
                        mTvOther.setTextColor(getResources().getColor(R.color.c_99));
                        mTvMine.setBackgroundResource(R.drawable.solid_f3_corners_19);
                        mTvOther.setBackgroundResource(R.drawable.transparent);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });
        //其他
        mTvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mirror of the mine handler: only acts while the mine tab is active and
                    // switches back to the other list.
                    if (isMyAnswer) {
                        isMyAnswer = !isMyAnswer;
                        mAdapter.clear();
                        mAdapter.setType(item.isMy,item.bizStatus,item.userId);
                        mAdapter.addAll(replyList_other);
                        mTvMine.setTextColor(getResources().getColor(R.color.c_99));
                        mTvOther.setTextColor(getResources().getColor(R.color.c_33));
                        mTvOther.setBackgroundResource(R.drawable.solid_f3_corners_19);
                        mTvMine.setBackgroundResource(R.drawable.transparent);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }

            }
        });

    }

    /**
     * Leaves the view untouched when it is null or when BaseStringUtils.isEmpty reports the string
     * empty, so a missing field keeps its earlier text.
     */
    public void setText(TextView tv, String string) {
        if (tv != null && !BaseStringUtils.isEmpty(string))
            tv.setText(string);
    }

    @Override
    public void initNet() {
        // Everything in onSucceed runs only for a successful response.
        AskPresenter.queryArticleDetail(getAppActivity(), request, new PagerCallback<AskDetailBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead headbean, AskDetailBean bean) {
                // Header fields change only when the response carries the article; otherwise item
                // keeps its previous value.
                if (bean.bbsArticle != null) {
                    item=bean.bbsArticle;
                    // bizStatus 100 picks the completed icon; any other value shows the
                    // in-progress icon.
                    mTvStates.setImageResource(item.bizStatus==100? R.drawable.aaa_complete:R.drawable.aaa_loading);
                    setText(mTvContent, item.content);
                    setText(mTvSeeNum, item.viewNum);
                    setText(mTvMsgNum, item.replyNum + "");
                    // The numeric userId goes in first and is replaced below when userBo is
                    // present.
                    setText(mTvName, item.userId + "");
                    // isMy == 1 hides the mine tab, its divider and the answer button.
                    if (item.isMy == 1) {
                        mTvMine.setVisibility(View.GONE);
                        mLineCenter.setVisibility(View.GONE);
                        mTvAnswer.setVisibility(View.GONE);
                    }

                    if (item.userBo != null) {
                        setText(mTvName, item.userBo.userName + "");
                        setText(mTvTime, item.userBo.userTypeName + "");
                        BitmapManager.displayCircleImageView(mIvIcon, item.userBo.avatar, R.drawable.morentouxiang);
                    }

                    if (item.bbsArticeExtAsk != null) {

                        // The reward is converted with Double.valueOf, formatted by
                        // BaseStringUtils.format and prefixed with ¥.
                        setText(mTvMoney, "¥" + BaseStringUtils.format(Double.valueOf(item.bbsArticeExtAsk.rewardAmount)));
                    }

                }

                //回复
                if (request.currentPage == 1) {
                    // Page 1 replaces both lists; later pages append to them.
                    replyList_my.clear();
                    replyList_other.clear();
                }

                //其他
                if (bean.replyList_other != null && bean.replyList_other.size() > 0)
                    replyList_other.addAll(bean.replyList_other);

                //本店
                if (bean.replyList_my != null && bean.replyList_my.size() > 0) {
                    // Any reply in the mine list also hides the answer button.
                    replyList_my.addAll(bean.replyList_my);
                    mTvAnswer.setVisibility(View.GONE);
                }


                // Each list still empty after merging receives a single blank entry with type 2.
                if (replyList_other.size() == 0) {
                    ReplyListBean replyListBean = new ReplyListBean();
                    replyListBean.type = 2;
                    replyList_other.add(replyListBean);
                }

                if (replyList_my.size() == 0) {
                    ReplyListBean replyListBean = new ReplyListBean();
                    replyListBean.type = 2;
                    replyList_my.add(replyListBean);
                }


                // Page 1 ends the refresh and clears the adapter; later pages end the load-more
                // animation instead.
                if (request.currentPage == 1) {
                    mRefreshLayout.finishRefresh();
                    mAdapter.clear();
                } else
                    mRefreshLayout.finishLoadMore();

                // Uses item from this response or from an earlier successful one.
                mAdapter.setType(item.isMy,item.bizStatus,item.userId);

                // Restyles the tabs to match isMyAnswer, since the click handlers only restyle on
                // a switch.
                if (isMyAnswer){
                    mAdapter.addAll(replyList_my);
                    mTvMine.setTextColor(getResources().getColor(R.color.c_33));
                    mTvOther.setTextColor(getResources().getColor(R.color.c_99));
                    mTvMine.setBackgroundResource(R.drawable.solid_f3_corners_19);
                    mTvOther.setBackgroundResource(R.drawable.transparent);
                }else {
                    mAdapter.addAll(replyList_other);
                    mTvMine.setTextColor(getResources().getColor(R.color.c_99));
                    mTvOther.setTextColor(getResources().getColor(R.color.c_33));
                    mTvOther.setBackgroundResource(R.drawable.solid_f3_corners_19);
                    mTvMine.setBackgroundResource(R.drawable.transparent);
                }
                // Load-more stays enabled only while totalCount is above currentPage * pageSize:
                // with 45 items and pageSize 20, page 2 gives 45 > 40 so it stays on, and page 3
                // gives 45 > 60, false, so it turns off.
                totalCount = Integer.valueOf(bean.totalCount);
                //判断是否还有更多数据
                mRefreshLayout.setEnableLoadMore(totalCount > request.currentPage * request.pageSize ? true : false);

            }

        });
    }

    /**
     * Restarting at page 1 makes initNet take its page-1 branches, which clear both lists and the
     * adapter.
     */
    public void onRefresh() {
        request.currentPage = 1;
        initNet();
    }

    /**
     * Advances the page before fetching, so the new replies are appended to the stored lists.
     */
    public void onLoadMore() {
        request.currentPage++;
        initNet();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes are both 110 triggers a reload, and it
        // reloads the page currently set in request.
        if (requestCode == 110 && resultCode == 110) {
            initNet();
        }
    }

    /**
     * Reloads with the current request page when the "reply_delete_succeed" message is posted on
     * EventBus.
     */
    @Subscribe
    public void onEventMainThread(String key) {
        if ("reply_delete_succeed".equals(key))
            initNet();
    }
}
