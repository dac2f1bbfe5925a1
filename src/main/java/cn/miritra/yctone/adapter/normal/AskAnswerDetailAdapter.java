/*
 * Binds the answer list on a question-detail screen: top-level answers with their flattened
 * sub-replies, a context-dependent action button, a praise toggle and an expand/collapse control
 * for long comment threads. RcyQuickAdapter drives convert() for each row, and convert() builds a
 * nested Ask_AnswerDetailItemAdapter for the second-level comments. User actions go to
 * CommitAnswerActivity, AskPayActivity, a BaseListPop menu or AskAnswerPresenter requests. Every
 * successful praise, delete or adopt request posts the same "reply_delete_succeed" string on the
 * default EventBus. setType() must be called before rows are bound, because button labels and menu
 * entries read mQuesType and mBizStates.
 */
package cn.miritra.yctone.adapter.normal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AskPayActivity;
import cn.miritra.yctone.activity.index.ask.CommitAnswerActivity;
import cn.miritra.yctone.activity.index.ask.presenter.AskAnswerPresenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.BaseAnimatorLister;
import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.AskUser;
import cn.miritra.yctone.bean.ask.BbsArticeExtAskBean;
import cn.miritra.yctone.bean.ask.ReplyListBean;
import cn.miritra.yctone.modelJsonRequest.AJsonResult;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.CircleMovementMethod;
import cn.miritra.yctone.view.SpannableClickable;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.pop.BaseListPop;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as an AJsonResult receiver, so the two net callbacks at the end can be wired to JSON
 * requests.
 */
public class AskAnswerDetailAdapter extends RcyQuickAdapter<ReplyListBean> implements AJsonResult {

    /**
     * Question-type flag: 1 enables replying and adopting on answers that are not the user's own;
     * it starts at 0 until setType() runs.
     */
    private int mQuesType = 0;
    /**
     * Business-state flag: the value 100 switches the action button, the reply icon and the
     * sub-comment menu to a separate rule set.
     */
    private int mBizStates;
    /**
     * Context passed to the presenter calls and to DialogCallback, while view work uses the base
     * class's mAdapterContext.
     */
    private Activity mActivity;

    /**
     * Several click paths cast mAdapterContext to Activity, so the adapter must be built with an
     * Activity context.
     */
    public AskAnswerDetailAdapter(List<ReplyListBean> mDatas, Activity activity) {
        super(mDatas, new RcyMultiItemTypeSupport<ReplyListBean>() {
            @Override
            public int getItemViewType(int position, ReplyListBean mData) {
                // The row's own type field is the view type, so the data list decides which rows
                // are placeholders.
                return mData.type;
            }

            @Override
            public int getLayoutId(int itemType) {
                // Type 2 gets the empty-state layout and every other type gets the answer layout;
                // convert() skips type 2 to match.
                if (itemType == 2) {
                    return R.layout.ask_detail_empty;
                } else {
                    return R.layout.item_ask_detail_item;
                }
            }
        }, activity);
        this.mActivity = activity;
    }

    /**
     * Only quesType and bizStates are stored; callers should call this before the first bind and
     * refresh afterwards so visible rows pick up the new rules.
     */
    public void setType(int quesType, int bizStates, int replyId) {
        mQuesType = quesType;
        mBizStates = bizStates;
    }

    @Override
    public void convert(final RcyBaseHolder helper, final ReplyListBean item, final int position) {
        if (item.type == 2) {
            return;
        }

        // Rows with articleId 0 are left unbound, because every action here needs an article id.
        if (item.articleId == 0) {
            return;
        }

        // The flag is true for every row but the last, so only the final answer differs in how its
        // bottom divider is shown.
        helper.setInVisible(R.id.v_item_bottom_line, position != getItemCount() - 1);

        // Floor number is one-based, e.g. position 0 shows "1楼".
        helper.setText(R.id.tv_user_floor, (position + 1) + "楼");

        // Reset first, because holders are recycled and an earlier adopted row would otherwise
        // leave the badge showing.
        helper.setVisible(R.id.iv_is_adopt, false);
        // 有采纳
        BbsArticeExtAskBean askBean = item.bbsArticleReplyAdoptReward;
        if (askBean != null && askBean.isAdopt == 1) {
            helper.setVisible(R.id.iv_is_adopt, true);
            helper.setImageResource(R.id.iv_is_adopt, R.drawable.aaa_iv_isadopt);
        }
        // The button is hidden only when mBizStates is 100 and the answer is the user's own.
        helper.setVisible(R.id.tv_pay, (mBizStates != 100 || item.isMy != 1));

        // Label selection, e.g. bizStates 3, not mine, quesType 0 gives "打赏"; bizStates 3 and mine
        // gives "删除"; bizStates 3, not mine, quesType 1 gives "采纳". The tv_pay click handler
        // switches on this text, so label strings and case labels must stay identical.
        if ((mBizStates == 100 && item.isMy != 1) || (mBizStates != 100 && item.isMy != 1 && mQuesType != 1)) {
            helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_red_10_circle);
            helper.setText(R.id.tv_pay, "打赏");
            helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.colorPrimary));
        } else if (mBizStates != 100 && item.isMy == 1) {
            helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_white_10_circle);
            helper.setText(R.id.tv_pay, "删除");
            helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.c_77));
        } else {
            helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_red_10_circle);
            helper.setText(R.id.tv_pay, "采纳");
            helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.colorPrimary));
        }

        helper.setText(R.id.tv_praise, item.praiseNum + "");

        // Falls back to the numeric user id as the name when userBo is null.
        String userName = item.userId + "";
        helper.setText(R.id.tv_name, userName);
        if (item.userBo != null) {
            userName = item.userBo.userName + "";
            helper.setText(R.id.tv_name, userName);
            helper.setText(R.id.tv_user_type, item.userBo.userTypeName + "");
            ImageView iv = helper.getView(R.id.iv);
            BitmapManager.displayCircleImageView(iv, item.userBo.avatar, R.drawable.morentouxiang);
        }

        helper.setVisible(R.id.iv_answer, false);

        // Same rule as the later "回复" menu entry: the reply icon needs mBizStates other than 100
        // plus either quesType 1 or the user's own answer.
        if (mBizStates != 100 && (mQuesType == 1 || item.isMy == 1)) {
            helper.setVisible(R.id.iv_answer, true);
        }

        // Captured as final so the listeners below can pass the resolved display name on as the
        // reply target.
        final String mUserName = userName;
        helper.setOnClickListener(R.id.iv_answer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The try/finally makes the ClickAspect tracking hook run even if the handler
                // throws; every click handler in this class follows this pattern.
                try {
                    AskRequest askItem = new AskRequest();
                    askItem.articleId = item.articleId;
                    askItem.requestType = 1;
                    askItem.toUserId = item.userId;
                    askItem.toUserType = item.userType;
                    askItem.parentId = item.replyId;
                    CommitAnswerActivity.startActivityForResult((Activity) mAdapterContext, askItem, 0, mUserName);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 问答内容
        final TextView item_tv_rtv = helper.getView(R.id.tv_rtv);
        // The "" concatenation means a null from formatUrlString shows as "null", but the next
        // line hides the view whenever the raw content is empty.
        item_tv_rtv.setText(StringUtils.formatUrlString(item.content) + "");

        item_tv_rtv.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);

        item_tv_rtv.setFocusable(true);
        item_tv_rtv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The user's own answer, or quesType 1, opens the reply screen directly; other
                    // cases show a menu.
                    if (item.isMy == 1 || (mQuesType == 1)) {
                        AskRequest bean = new AskRequest();
                        bean.articleId = item.articleId;
                        bean.requestType = 1;
                        bean.toUserId = item.userId;
                        bean.toUserType = item.userType;
                        bean.parentId = item.replyId;
                        CommitAnswerActivity.startActivityForResult((Activity) mAdapterContext, bean, 0, mUserName);
                    } else {
                        // The first menu entry echoes "name: content"; like "取消" it has no case in
                        // showDiagList, so picking it does nothing there.
                        List<String> list = new ArrayList<String>();
                        list.add(mUserName + ": " + item.content + "");

                        if (mBizStates != 100 && (mQuesType == 1 || item.isMy == 1)) {
                            list.add("回复");
                        }
                        list.add("复制");

                        list.add("取消");

                        AskRequest bean = new AskRequest();
                        bean.articleId = item.articleId;
                        bean.requestType = 1;
                        bean.toUserId = item.userId;
                        bean.toUserType = item.userType;
                        bean.parentId = item.replyId;

                        showDiagList(list, bean, item.content, mUserName, item.replyId);
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 添加二级Item
        List<ReplyListBean> datas = new ArrayList<>();
        // A fresh LinearLayoutManager and adapter are set on each bind, because recycled holders
        // keep the previous row's nested list.
        final RecyclerView mXRcv = helper.getView(R.id.xrcv);
        mXRcv.setLayoutManager(new LinearLayoutManager(mAdapterContext));

        // 二级数据
        if (item.bbsArticleReply != null && item.bbsArticleReply.size() > 0) {
            // Flattens exactly two levels, e.g. children A (3 replies) and B (1 reply) give A, A1,
            // A2, A3, B, B1: six rows. Replies nested deeper than that are not shown.
            for (int j = 0; j < item.bbsArticleReply.size(); j++) {
                ReplyListBean temp = item.bbsArticleReply.get(j);
                datas.add(temp);

                if (temp.bbsArticleReply != null && temp.bbsArticleReply.size() > 0) {
                    for (int k = 0; k < temp.bbsArticleReply.size(); k++) {
                        datas.add(temp.bbsArticleReply.get(k));
                    }
                }
            }
        }

        // item.isMy is passed as parentIsMy so the nested menu can offer "回复" under the user's own
        // answer.
        final Ask_AnswerDetailItemAdapter adapter = new Ask_AnswerDetailItemAdapter(item.isMy, datas,
                R.layout.item_ask_answer_detail_item, mAdapterContext);
        mXRcv.setAdapter(adapter);
        helper.setVisible(R.id.ll_answer, datas.size() != 0);

        final TextView tv_total = helper.getView(R.id.tv_total);
        // The toggle appears only above five comments, matching the threshold in isShowTotalNum.
        tv_total.setVisibility(datas.size() != 0 && datas.size() > 5 ? View.VISIBLE : View.GONE);
        // 评论足够多 展开 or 收起

        final List<ReplyListBean> itemDatas = datas;
        // The first call collapses long threads to five rows and, for short ones, reloads all rows
        // while leaving the control hidden.
        isShowTotalNum(item, tv_total, itemDatas, adapter);
        // Each tap re-runs the same method, which reads the adapter's current count to flip
        // between the collapsed and expanded state.
        tv_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    isShowTotalNum(item, tv_total, itemDatas, adapter);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });

        // 删除等操作
        helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
            // Kept in a field so the confirm-button callback, created before the dialog is
            // assigned, can dismiss it when tapped.
            private QuickDialog dialog;

            @Override
            public void onClick(View v) {
                try {
                    final TextView tv = helper.getView(R.id.tv_pay);
                    String text = tv.getText().toString();
                    // Dispatch relies on the label set during bind, not on the state fields, so
                    // the action always matches what the user saw.
                    switch (text) {
                        case "删除":
                            // 弹框
                            dialog = DialogUtil.two((Activity) mAdapterContext, "您确定要删除问答回复吗？", "", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // 删除请求
                                        deleteReply(item.replyId);
                                        // The dialog is dismissed right after the request is sent,
                                        // without waiting for its result.
                                        dialog.dismiss();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                            dialog.show();
                            break;
                        case "打赏":
                            // Sends the reply id and the author's user object to the reward
                            // screen; the new-task flag is set on the intent.
                            mAdapterContext.startActivity(new Intent(mAdapterContext, AskPayActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("replyId", item.replyId)
                                    .putExtra("user", item.userBo));
                            break;
                        case "采纳":
                            // 弹框
                            dialog = DialogUtil.two((Activity) mAdapterContext, "确定要采纳答案吗？", "", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Adopting sends a pay request; see receiveAnswer.
                                        receiveAnswer(item.replyId);
                                        dialog.dismiss();
                                    } finally {
                                        ClickAspect.aspectOf().afterOnClick(v);
                                    }
                                }
                            });
                            dialog.show();
                            break;
                    }
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        // 点赞
        final TextView tvPraise = helper.getView(R.id.tv_praise);
        ImageView ivPraise = helper.getView(R.id.iv_praise);
        // Praised state picks both the icon and the count color; handlePraise changes them
        // optimistically before the server replies.
        ivPraise.setImageResource(item.isMyPriase == 1 ? R.drawable.aaa_zan
                : R.drawable.aaa_zan2);
        tvPraise.setTextColor(mAdapterContext.getResources().getColor(
                item.isMyPriase == 1 ? R.color.colorPrimary : R.color.c_aa));

        // Count text and icon share one handler, so either one toggles the praise.
        helper.setOnClickListener(R.id.tv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    handlePraise(item, helper);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        helper.setOnClickListener(R.id.iv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    handlePraise(item, helper);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    /**
     * 处理点赞
     */
    private void handlePraise(final ReplyListBean item, final RcyBaseHolder helper) {
        // 点赞
        if (item.isMyPriase == 1) {
            // The count is derived from item.praiseNum, which this method never changes, e.g. 7
            // already praised shows 6 and 7 not praised shows 8.
            helper.setText(R.id.tv_praise, (item.praiseNum - 1) + "");
            helper.setTextColor(R.id.tv_praise,
                    mAdapterContext.getResources().getColor(R.color.c_aa));
            // 动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1, 1.5f);
            // Both axes scale together from 1 to 1.5 over 200 ms; the icon is swapped at full size
            // and then scaled back to 1 over another 200 ms.
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1, 1.5f);

            // 同步进行
            AnimatorSet s = new AnimatorSet();
            s.play(scaleXAnimator).with(scaleYAnimator);
            // 播放动画
            s.setDuration(200);
            // Chaining through onAnimationEnd orders the steps: scale up, swap icon, scale down,
            // then send the request, about 400 ms after the tap.
            s.addListener(new BaseAnimatorLister() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画完成 切换图标
                    ((ImageView) helper.getView(R.id.iv_praise)).setImageResource(R.drawable.ic_study_praise1);
                    // 动画
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.5f, 1);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.5f, 1);

                    // 同步进行
                    AnimatorSet s = new AnimatorSet();
                    s.play(scaleXAnimator).with(scaleYAnimator);
                    // 播放动画
                    s.setDuration(200);
                    s.addListener(new BaseAnimatorLister() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 点赞请求
                            AskRequest bean = new AskRequest();
                            bean.articleId = item.articleId;
                            bean.replyId = item.replyId;
                            bean.praiseType = 1;
                            // State 0 is passed on the un-praise path and state 1 on the praise
                            // path; praiseType is 1 in both.
                            createPraise(bean, 0);
                        }
                    });
                    s.start();
                }
            });
            s.start();
        } else {
            // Praise path: mirrors the branch above with the highlighted color and the aaa_zan
            // icon.
            helper.setText(R.id.tv_praise, (item.praiseNum + 1) + "");
            helper.setTextColor(R.id.tv_praise,
                    mAdapterContext.getResources().getColor(R.color.colorPrimary));
            // 动画
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1, 1.5f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1, 1.5f);

            // 同步进行
            AnimatorSet s = new AnimatorSet();
            s.play(scaleXAnimator).with(scaleYAnimator);
            // 播放动画
            s.setDuration(200);
            s.addListener(new BaseAnimatorLister() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 动画完成 切换为点赞
                    ((ImageView) helper.getView(R.id.iv_praise)).setImageResource(R.drawable.aaa_zan);
                    // 动画
                    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.5f, 1);
                    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.5f, 1);

                    // 同步进行
                    AnimatorSet s = new AnimatorSet();
                    s.play(scaleXAnimator).with(scaleYAnimator);
                    // 播放动画
                    s.setDuration(200);
                    s.addListener(new BaseAnimatorLister() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // 点赞请求
                            AskRequest bean = new AskRequest();
                            bean.articleId = item.articleId;
                            bean.replyId = item.replyId;
                            bean.praiseType = 1;
                            // State 1 is sent only after both animation stages have finished.
                            createPraise(bean, 1);
                        }
                    });
                    s.start();
                }
            });
            s.start();
        }
    }

    /**
     * 点赞请求
     *
     * @param bean 参数
     */
    private void createPraise(AskRequest bean, final int state) {
        // Failure is left to BeanCallback's default handling; success only broadcasts the shared
        // refresh string.
        AskAnswerPresenter.createPraise(mActivity, bean, state, new BeanCallback<AskBaseData>() {
            @Override
            public void onSucceed(BaseResponseHead baseResponse, AskBaseData baseResult) {
                // Praise reuses the delete event string, so anything listening for it reacts the
                // same way to praise, delete and adopt.
                EventBus.getDefault().post("reply_delete_succeed");
            }
        });
    }


    /**
     * 删除评论
     *
     * @param regionRelseId 回复id
     */
    private void deleteReply(int regionRelseId) {
        // Used both by the tv_pay "删除" confirmation and by the "删除" menu entry of nested comments.
        AskAnswerPresenter.delete_reply(mActivity, regionRelseId, new DialogCallback<AskBaseData>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead baseResponse, AskBaseData baseResult) {
                // 删除成功
                EventBus.getDefault().post("reply_delete_succeed");
                // The toast follows the event post, so it shows after any synchronous subscriber
                // has run.
                TSUtil.show("删除成功");
            }
        });
    }


    /**
     * 采纳答案
     *
     * @param mItemId 回复id
     */
    private void receiveAnswer(final int mItemId) {
        // Only the reply id and order type are set; the remaining request fields keep their
        // defaults.
        AskRequest item = new AskRequest();
        item.replyId = mItemId;
        item.rewardOrderType = 7200; // 采纳
        // Adoption goes through the pay endpoint and its result comes back typed as
        // RsPayData.Data.
        AskAnswerPresenter.createBbsPay(mActivity, item, new DialogCallback<RsPayData.Data>(mActivity) {
            @Override
            public void onSucceed(BaseResponseHead baseResponse, RsPayData.Data data) {
                EventBus.getDefault().post("reply_delete_succeed");
            }
        });
    }

    @Override
    public void netRequestFail() {
        // Generic failure toast with no message of its own.
        TSUtil.show();
    }

    @Override
    public void netRequestSuccess(String action, Object reponse) {
        // Only a Boolean false response reaches the user, shown as the action string; any other
        // response type is ignored.
        if (reponse instanceof Boolean) {
            boolean result = (boolean) reponse;
            if (!result) {
                TSUtil.show(action);
            }
        }
    }

    /**
     * Returns text with a ForegroundColorSpan in color_5F80A7 over its full length; the clickable
     * variant built first targets the given user as reply recipient.
     */
    @NonNull
    private SpannableString setClickableSpan(final String text, final int articleId, final int toUserId, final int toUserType, final int parentId) {
        SpannableString clickString = new SpannableString(text);
        // On click, opens CommitAnswerActivity addressed to toUserId/toUserType under parentId,
        // with the span text as the display name.
        SpannableClickable clickableSpan = new SpannableClickable(R.color.color_5F80A7) {
            @Override
            public void onClick(View widget) {
                try {
                    AskRequest reply = new AskRequest();
                    reply.articleId = articleId;
                    reply.requestType = 1;
                    reply.toUserId = toUserId;
                    reply.toUserType = toUserType;
                    reply.parentId = parentId;
                    CommitAnswerActivity.startActivityForResult((Activity) mAdapterContext, reply, 0, text);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(widget);
                }
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after this span, such as " 回复 " in the
        // builder, from taking on its style.
        clickString.setSpan(clickableSpan, 0, clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString foregroundColorSpanString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                mAdapterContext.getResources().getColor(R.color.color_5F80A7));
        foregroundColorSpanString.setSpan(foregroundColorSpan, 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return foregroundColorSpanString;
    }

    /**
     * Inner class so it can read mQuesType, mBizStates and the outer helpers directly.
     */
    public class Ask_AnswerDetailItemAdapter extends RcyQuickAdapter<ReplyListBean> {

        /**
         * isMy of the top-level answer that owns this thread; 1 means the user wrote that answer.
         */
        private int parentIsMy;

        public Ask_AnswerDetailItemAdapter(int parentIsMy, List<ReplyListBean> datas, int layoutId, Context context) {
            super(datas, layoutId, context);
            this.parentIsMy = parentIsMy;
        }

        @Override
        public void convert(RcyBaseHolder helper, final ReplyListBean item, int position) {

            // Each row renders as "name 回复 toName: content" in a single TextView.
            TextView view = helper.getView(R.id.commentTv);

            // Falls back to the numeric ids when the user objects are missing.
            String name = item.userId + "";
            if (item.userBo != null) {
                name = item.userBo.userName;
            }

            String toName = item.toUserId + "";
            if (item.toUserBo != null) {
                toName = item.toUserBo.userName + "";
            }

            CircleMovementMethod method = new CircleMovementMethod(mAdapterContext);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(setClickableSpan(name + "", item.articleId, item.userId, item.userType, item.parentId));
            if (!TextUtils.isEmpty(toName)) {
                builder.append(" 回复 ");
                // Without toUserBo, the target id and type fall back to the commenter's own
                // values.
                builder.append(setClickableSpan(toName + "", item.articleId,
                        (item.toUserBo == null ? item.userId : item.toUserBo.userId),
                        (item.toUserBo == null ? item.userType : item.toUserBo.userType)
                        , item.parentId));
            }
            // Content goes through the same URL formatting as the top-level answer.
            builder.append(": ");
            builder.append(StringUtils.formatUrlString(item.content));

            view.setText(builder);
            // The movement method is set after setText so it handles touches on the spans in the
            // new text.
            view.setMovementMethod(method);

            final String mName = name;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The menu opens only when CircleMovementMethod reports isPassToTv().
                        if (method.isPassToTv()) {
                            List<String> list = new ArrayList<String>();
                            list.add(mName + ": " + item.content + "");
                            list.add("复制");
                            // The user's own comment offers "删除"; otherwise "回复" appears when
                            // mBizStates is 100, or when it is not 100 and quesType is 1 or the
                            // parent answer is the user's.
                            if (item.isMy == 1) {
                                // 添加删除
                                list.add("删除");
                            } else {
                                // 不是我的 & 是问
                                if ((mBizStates != 100 && (mQuesType == 1 || parentIsMy == 1))
                                        // 不是我的 & 我的问题全部 & 是问
                                        || (mBizStates == 100)) {
                                    list.add("回复");
                                }
                            }
                            list.add("取消");

                            // parentId is taken from the comment's parent, so a reply joins the
                            // same thread rather than nesting under this comment.
                            AskRequest bean = new AskRequest();
                            bean.articleId = item.articleId;
                            bean.requestType = 1;
                            bean.toUserId = item.userId;
                            bean.toUserType = item.userType;
                            bean.parentId = item.parentId;

                            // Passes item.replyId as innerId so "删除" removes this comment itself.
                            showDiagList(list, bean, item.content, mName, item.replyId);
                        }
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        }
    }

    /**
     * 是否要展开
     */
    public void isShowTotalNum(final ReplyListBean item, final TextView tv_total, final List<ReplyListBean> itemDatas, final Ask_AnswerDetailItemAdapter adapter) {
        // Because the count is read from the adapter, a thread of 8 collapses to 5 with "共8条评论",
        // and the next tap sees 5 and restores all 8 with "收起".
        if (adapter.getItemCount() > 5) {
            tv_total.setText("共" + itemDatas.size() + "条评论");
            setImgResource(tv_total, R.drawable.img_ask_arraw);
            // Rows are rebuilt from itemDatas rather than the adapter's contents, so the full list
            // comes back on expand.
            adapter.clear();
            for (int i = 0; i < 5; i++) {
                adapter.add(itemDatas.get(i));
            }
        } else {
            // Expanded, or at most five rows: shows every item with the up-arrow icon.
            setImgResource(tv_total, R.drawable.img_ask_arrow2);
            tv_total.setText("收起");
            adapter.clear();
            adapter.addAll(itemDatas);
        }
    }

    private void setImgResource(TextView tv_total, int drawable) {
        Drawable nav_up = mAdapterContext.getResources().getDrawable(drawable);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to the minimum
        // size; without bounds the icon would not draw.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_total.setCompoundDrawables(null, null, nav_up, null);
    }

    /**
     * Shared popup for answers and nested comments; mItem carries the reply target and innerId the
     * reply to delete.
     */
    private void showDiagList(List<String> list, final AskRequest mItem, final String content, final String mName, final int innerId) {
        BaseListPop pop = new BaseListPop((Activity) mAdapterContext);
        pop.setDatas(list);
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch matches on the entry text, so labels added to the list must match these
                // cases exactly.
                String mStr = list.get(position);
                // Entries without a case, such as the header line and "取消", are ignored here.
                switch (mStr) {
                    case "回复":
                        CommitAnswerActivity.startActivityForResult((Activity) mAdapterContext, mItem, 0, mName);
                        break;
                    case "复制":
                        StringUtils.copyTextToBoard(content);
                        break;
                    case "删除":
                        deleteReply(innerId);
                        break;
                }
            }
        });
        pop.show();
    }
}
