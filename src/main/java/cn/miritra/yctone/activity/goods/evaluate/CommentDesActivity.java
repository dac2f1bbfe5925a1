/*
 * Shows the detail of one comment reply and its paged replies, with a bottom input bar for posting
 * replies. startActivity passes a replyId, which initData reads before creating the presenter with
 * this activity as the result callback. initView builds a multi-type list and the SearchBottomView
 * footer, and initNet requests the reply detail for the current page. onSuccess handles two kinds
 * of result. A reply-detail response clears and refills the list and sets up the input bar and
 * paging. A successful send, delete or like resets the page to 1 and requests the detail again.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailRepliesBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentReplyDetailBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsAddView;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsTextViewHtml;
import cn.miritra.yctone.activity.goods.evaluate.utils.SearchBottomView;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.BaseHeadResult;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.utils.KeyBoardUtils;
import com.utils.BaseStringUtils;

/**
 * 评论详情
 */
public class CommentDesActivity extends AppRefreshRecyclerActivity implements SearchBottomView.CallBack//发送回复接口：
        , GoodsAddView.GoodsListViewListen //会员操作点赞
        , IObjectCallback {
    /**
     * This is the Intent extra key shared by startActivity and initData.
     */
    private static String STR_replyId = "replyId";
    private int replyId;
    private LinearLayout ll_add_foot;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private EvaluatePresenters mPresenters;
    private SearchBottomView searchBottomView;

    public static void startActivity(Activity mContent, int replyId) {
        Intent mIntent = new Intent(mContent, CommentDesActivity.class);
        mIntent.putExtra(STR_replyId, replyId);
        mContent.startActivity(mIntent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view_addfoot;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("评论详情");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // If the extra is missing, replyId falls back to 0.
        replyId = getIntent().getIntExtra(STR_replyId, 0);
        mPresenters = new EvaluatePresenters(this, this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pull-to-refresh is turned on, but load-more stays off until a response reports
        // hasNextPage.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        //rcy
        RcyMultiItemTypeSupport<BaseBean> mMultiItem = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                // The view type comes straight from the bean's type field: 1 is the header, 2 a
                // text row, 3 a reply, 4 an empty page, and any other value the divider layout.
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1)
                    return R.layout.my_evaluate_comment_item_head;

                if (viewType == 2)
                    return R.layout.my_evaluate_success_my_item_tv;

                if (viewType == 3)
                    return R.layout.my_evaluate_success_my_item;
                if (viewType == 4) {
                    return R.layout.my_evaluate_item_pager_empty;
                }

                return R.layout.line_cc_10;
            }
        };
        // The adapter starts with no data; mInfor.setInit fills it in onSuccess.
        mAdapter = new RcyQuickAdapter<BaseBean>(null, mMultiItem) {
            @Override
            public void convert(RcyBaseHolder holder, final BaseBean itemData, final int p) {
                final int type = itemData.type;
                // Both the type and the class must match before binding. Types 4 and other values
                // bind nothing, and a bean whose class does not fit its type is left unbound.
                if (type == 1 && itemData instanceof RsCommentReplyDetailBean) {
                    setOne(holder, (RsCommentReplyDetailBean) itemData);
                } else if (type == 2) {
                    holder.setText(R.id.tv_success_my_xml, itemData.des + "");
                } else if (type == 3 && itemData instanceof RsCommentDetailRepliesBean.ItemsBean) {
                    setThree(holder, (RsCommentDetailRepliesBean.ItemsBean) itemData, p);
                }
            }

            //item-type =1
            private void setOne(RcyBaseHolder holder, final RsCommentReplyDetailBean detailBean) {
                //item-1
                holder.setImageUrl(R.id.iv_avatar, detailBean.avatar + "");
                holder.setText(R.id.tv_avatar_name, detailBean.nickName + "");//nicName
                holder.setVisible(R.id.tv_name_time, true);
                holder.setText(R.id.tv_name_time, BaseStringUtils.getTime(detailBean.createTime) + "");
                holder.setVisible(R.id.tv_goto_evaluate, false);
                holder.setVisible(R.id.ll_rtb, false);
                holder.setTextNoCotentGone(R.id.tv_comment_item_head, detailBean.content + "");//evaluate
                holder.getView(R.id.tv_comment_item_head_look).setOnClickListener(new View.OnClickListener() {//去评论
                    @Override
                    public void onClick(View view) {
                        // The look button opens the evaluation screen for the reply's
                        // commentItemId.
                        EvaluateDesActivity.startActivity(CommentDesActivity.this, detailBean.commentItemId);
                    }
                });
            }

            //item-type =3
            private void setThree(RcyBaseHolder holder, final RsCommentDetailRepliesBean.ItemsBean itemsBean, final int position) {
                //item-1
                holder.setImageUrl(R.id.iv_avatar, itemsBean.avatar + "");
                TextView tvName = (TextView) holder.getView(R.id.tv_avatar_name);
                // For the thread starter (floorHost), a coloured " · 楼主" suffix is added through
                // Html.fromHtml.
                tvName.setText(Html.fromHtml(itemsBean.nickName + (itemsBean.floorHost ? "<font color=\"#333333\"> · 楼主</font>" : "")));//nicName
                holder.setVisible(R.id.tv_avatar_name_del, itemsBean.delete);//删除
                holder.getView(R.id.tv_avatar_name_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDelSendSearchText(itemsBean.id);
                    }

                    public void onDelSendSearchText(int id) {
                        // The keyboard is closed and the dialog shown before the delete request.
                        // The dialog is dismissed when onSuccess or onError answers.
                        searchBottomView.keyBord(false);
                        showDialog();
                        mPresenters.commentDeleteReply(id);
                    }
                });
                holder.setVisible(R.id.tv_goto_evaluate, false);
                holder.setVisible(R.id.tv_name_time_r, true);
                holder.setText(R.id.tv_name_time_r, itemsBean.timeText + "");//curDate  sDate
                final GoodsTextViewHtml tv_html = (GoodsTextViewHtml) holder.getView(R.id.tv_html);
                // Without a reply target, only the content is shown, and a tap on it still goes to
                // setThreeSearchonClick.
                if (null == itemsBean.replyTargetName) {
                    tv_html.setText("" + itemsBean.content + "");
                } else {
                    String replyTargetName = itemsBean.replyTargetName + ": ";//回复会员名，逗号
                    String content = "回复 " + replyTargetName + itemsBean.content;
                    // The range runs from 2 to replyTargetName.length() + 2. For the name "Ann",
                    // replyTargetName is "Ann: " (5 characters), so the range 2..7 covers " Ann:"
                    // in "回复 Ann: ...".
                    tv_html.setText(content, 2, replyTargetName.length() + 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setThreeSearchonClick(itemsBean, position);
                        }
                    });
                }
                tv_html.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setThreeSearchonClick(itemsBean, position);
                    }
                });
            }

            //item-type =3 回复
            private void setThreeSearchonClick(final RsCommentDetailRepliesBean.ItemsBean itemsBean, final int position) {
                // Only replies whose isAbleReply is 1 open the input bar; for any other value, the
                // tap is ignored.
                if (itemsBean.isAbleReply != 1) return;
                // The listener receives the reply's own id and its commentItemId, whereas the
                // header setup passes 0 instead of a reply id.
                searchBottomView.keyBord(true)
                        .setOnPointGoodVisibility(false)
                        .recyclerViewScrollToPosition(getRecyclerView(), position)//先滚动到点击位置，在弹出键盘
                        .setSearchHint("回复: " + itemsBean.nickName)
                        .setSearchBottomViewListen(itemsBean.id
                                , itemsBean.commentItemId
                                , CommentDesActivity.this);
            }
        };

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // searchBottomView is created here, after the adapter. The adapter's click handlers use it
        // only when they run, and onSuccess also depends on it already existing.
        searchBottomView = new SearchBottomView(this);
        ll_add_foot = (LinearLayout) findViewById(R.id.ll_add_foot);
        ll_add_foot.addView(searchBottomView);
    }

    @Override
    public void initNet() {
        // getNextPage comes from the base activity; onSuccess resets it to "1" after each change
        // and updates it from replies.nextPage.
        mPresenters.commentReplyDetail(replyId, getNextPage());
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Every failure clears the dialog, shows the error state and stops the refresh animation,
        // so the screen is not left blocked.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object resultBean, Class clazz) throws Exception {
        // Results that arrive while the activity is finishing are dropped, so views are not
        // touched after teardown begins.
        if (isFinishing()) return;
        showContent();
        if (resultBean instanceof RsCommentReplyDetailBean) {
            dismissDialog();//请求发送成功在这里dismissDialog，注意先dismissDialog，在 getRecyclerView().scrollToPosition(0)
            getRecyclerView().scrollToPosition(0);
            RsCommentReplyDetailBean mInfor = (RsCommentReplyDetailBean) resultBean;
            // The list is cleared before setInit refills it, so each detail response replaces the
            // rows instead of adding to them.
            setRcyQuickAdapterClear(mAdapter);
            mInfor.setInit(mAdapter);
            // The bottom bar is visible only when the whole thread accepts replies. Each detail
            // response also empties its text and resets its hint.
            if (mInfor.isAbleReply == 1) {//sendt-gone
                searchBottomView.setVisibility(View.VISIBLE);
                searchBottomView.setSearchBottomViewListen(0, mInfor.commentItemId, this) //0代表综评
                        .setClearSearchText("")//默认清空
                        .setSearchHint("我来评论一下…")
                        .setOnPointGoodVisibility(false);
            } else {
                searchBottomView.setVisibility(View.GONE);
            }
            // The paging state is taken from the replies section, and load-more is enabled exactly
            // when another page exists.
            super.setNextPage(mInfor.replies.nextPage);//具体设置到具体的列表
            super.setHasNextPage(mInfor.replies.hasNextPage);//具体设置到具体的列表
            getAppRefreshLayout().setEnableLoadMore(mInfor.replies.hasNextPage);
        } else if (resultBean instanceof BaseHeadResult) {//综评，回复,回复回复，删除成功，继续相关接口
            BaseHeadResult headResult = (BaseHeadResult) resultBean;
            // After a successful send, delete or like, the dialog stays open; the reload started
            // here dismisses it when the detail arrives. Only a failed result closes the dialog
            // right away.
            if (headResult.resultIs) {//"删除回复" "点赞成功"
                super.setNextPage("" + 1);//数据重置
                initNet();//更新评论
            } else {
                dismissDialog();
            }
        }
        // This runs for both result kinds. After a BaseHeadResult, getHasNextPage still holds the
        // value from the last detail response.
        finishRefreshAndLoadMore();
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the keyboard on pause keeps it from staying open over another screen.
        KeyBoardUtils.closeKeyBord(this);
    }

    @Override
    public void onSendSearchText(int lineId, int commentId, String commentReply) throws Throwable {//发送回复接口
        // The dialog blocks further taps until the save result comes back through onSuccess or
        // onError.
        showDialog();//Dialog屏蔽用户点击发送
        mPresenters.commentSaveReply(lineId, commentId, commentReply);//回复一次，整体刷新（数据刷新）
    }

    @Override
    public void onPointGood(final int commentType, final int id, boolean isCancel, final int position) throws Throwable {//会员操作点赞/取消点赞（接口）：
        // The commentType parameter is not used; the fixed value 1000 is sent along with id,
        // isCancel and position.
        mPresenters.commentPraiseCreate(1000, id, isCancel, position);
    }


    @Override
    public void onClickGoodsItemOrEvaluate(int viewType, String goodsId) throws Throwable {
        // Only viewType 0 opens the goods detail; every other view type is ignored.
        if (viewType == 0) AStart.goodDetailActivity(CommentDesActivity.this, goodsId);
    }

}
