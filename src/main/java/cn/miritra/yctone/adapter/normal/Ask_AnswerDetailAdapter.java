/*
 * Binds the answers on a question detail screen. Rows of type 2 show a "no answers" placeholder.
 * Every other row shows one answer: its author, content, praise control, an action button whose
 * label depends on the flags set through setType, and a nested list of its replies. Nested replies
 * are flattened two levels deep into an inner Ask_AnswerDetailItemAdapter, which starts collapsed
 * to five entries and is toggled by tv_total. Taps open CommitAnswerAct for result 110, a popup
 * menu, the reward screen or an Ajson request, and positive delete, adopt and praise responses
 * post "reply_delete_succeed" on EventBus. The context must be an Activity, because the reply,
 * confirm and popup paths cast it.
 */
package cn.miritra.yctone.adapter.normal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AskPayActivity;
import cn.miritra.yctone.activity.index.ask.CommitAnswerAct;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.BaseAnimatorLisenter;
import cn.miritra.yctone.bean.PayResData;
import cn.miritra.yctone.bean.ask.AskRequest;
import cn.miritra.yctone.bean.ask.ReplyListBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.utils.UrlUtils;
import cn.miritra.yctone.view.CircleMovementMethod;
import cn.miritra.yctone.view.SpannableClickable;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;
import cn.miritra.yctone.view.pop.BaseListPop;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements AjsonResult so that the shared ajson field can report praise responses back to this
 * adapter.
 */
public class Ask_AnswerDetailAdapter extends RcyQuickAdapter<ReplyListBean> implements AjsonResult {
    /**
     * Question type flag, read during binding; value 1 lets the viewer reply to any answer and
     * enables the adopt label.
     */
    private int mQuesType = 0;
    /**
     * Business state read during binding; state 100 hides the reply icon, turns the action button
     * into reward and can show the unadopted marker on the viewer's own answers.
     */
    private int mBizStates;
    private int userId;

    /**
     * The multi-type support chooses each row's layout from the bean's own type field, so rows
     * with type 2 act as the empty placeholder.
     */
    public Ask_AnswerDetailAdapter(List<ReplyListBean> data, Context context) {
        super(data, new RcyMultiItemTypeSupport<ReplyListBean>() {

            @Override
            public int getLayoutId(int itemType) {
                // Only type 2 maps to the placeholder layout; every other value, including
                // unexpected ones, uses the normal answer layout.
                return itemType == 2 ? R.layout.ask_detail_empty : R.layout.item_ask_detail_item;
            }

            @Override
            public int getItemViewType(int postion, ReplyListBean item) {
                return item.type;
            }
        }, context);
    }

    /**
     * Call this before the rows are bound, since convert reads the flags each time it runs;
     * changing them later only affects rows that are bound again.
     */
    public void setType(int quesType, int bizStates, int userId) {
        this.mQuesType = quesType;
        this.mBizStates = bizStates;
        this.userId = userId;
    }

    @Override
    public void convert(RcyBaseHolder helper, final ReplyListBean item, int position) {
        // Placeholder row: it fills in the text and pushes it down by 80dp; the cast assumes
        // tv_empty sits in a LinearLayout.
        if (item.type == 2) {
            TextView view = helper.getView(R.id.tv_empty);
            view.setText("暂无回答");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = UIUtils.dip2px(80);
            view.setLayoutParams(layoutParams);
        } else {
            // Hidden first because holders are recycled, so a marker left over from a previous
            // answer must not survive.
            helper.setVisible(R.id.iv_is_adopt, false);

            if (item.bbsArticleReplyAdoptReward != null && item.bbsArticleReplyAdoptReward.isAdopt == 1) {
                helper.setVisible(R.id.iv_is_adopt, true);
                helper.setImageResource(R.id.iv_is_adopt, R.drawable.ct_0005_sel);
            }

            // The viewer's own answers in state 100 that are not yet adopted get the alternative
            // marker; an answer with no reward object shows no marker.
            if (mBizStates == 100 && item.isMy == 1) {
                if (item.bbsArticleReplyAdoptReward != null && item.bbsArticleReplyAdoptReward.isAdopt != 1) {
                    helper.setVisible(R.id.iv_is_adopt, true);
                    helper.setImageResource(R.id.iv_is_adopt, R.drawable.ct_0005_no);
                }
            }


            // Hidden only when the state is 100 and the answer is the viewer's; in every other
            // case one of the three labels below applies.
            helper.setVisible(R.id.tv_pay, mBizStates != 100 || item.isMy != 1);
            // Reward is shown for other users' answers in state 100, and outside state 100 when
            // quesType is not 1. For example, state 0, isMy 0 and quesType 1 skips both earlier
            // branches and lands on adopt.
            if ((mBizStates == 100 && item.isMy != 1) || ((mBizStates != 100 && item.isMy != 1 && mQuesType != 1))) {
                helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_red_10_circle);
                helper.setText(R.id.tv_pay, "打赏");
                helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.colorPrimary));
            }
            else if (mBizStates != 100 && item.isMy == 1) {
                helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_white_10_circle);
                helper.setText(R.id.tv_pay, "删除");
                helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.c_77));
            } else {
                helper.setBackgroundRes(R.id.tv_pay, R.drawable.bg_red_10_circle);
                helper.setText(R.id.tv_pay, "采纳");
                helper.setTextColor(R.id.tv_pay, mAdapterContext.getResources().getColor(R.color.colorPrimary));
            }

            helper.setText(R.id.tv_praise, "" + item.praiseNum);
            // The numeric user id is shown until userBo is present; a null userName then renders
            // as the string "null" because of the string concatenation.
            String mUserName = "" + item.userId;
            helper.setText(R.id.tv_name, mUserName);
            if (item.userBo != null) {
                mUserName = "" + item.userBo.userName;
                helper.setText(R.id.tv_name, mUserName);
                helper.setText(R.id.tv_user_type, "" + item.userBo.userTypeName);
                ImageView ivIcon = helper.getView(R.id.iv);
                BitmapManager.displayCircleImageView(ivIcon, item.userBo.avatar, R.drawable.morentouxiang);
            }
            helper.setVisible(R.id.iv_answer, false);
            // Same rule as the reply entry in the content menu: a reply is allowed outside state
            // 100 when the question type is 1 or the answer is the viewer's.
            if (mBizStates != 100 && (mQuesType == 1 || item.isMy == 1))
                helper.setVisible(R.id.iv_answer, true);

            //回复
            final String finalMUserName = mUserName;
            // Opens the reply editor with this answer as the parent, so the new reply is attached
            // under it; the result comes back to the Activity with request code 110.
            helper.setOnClickListener(R.id.iv_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回复帖子
                    AskRequest askAnswerReq = new AskRequest();
                    askAnswerReq.articleId = item.articleId;
                    askAnswerReq.requestType = 1;
                    askAnswerReq.toUserId = item.userId;
                    askAnswerReq.toUserType = item.userType;
                    askAnswerReq.parentId = item.replyId;
                    ((Activity) mAdapterContext).startActivityForResult(new Intent(mAdapterContext, CommitAnswerAct.class)
                            .putExtra("askAnswerReq", askAnswerReq)
                            .putExtra("name", finalMUserName), 110);
                }
            });

            //内容
            final TextView rtv = helper.getView(R.id.tv_rtv);
            // The text goes through UrlUtils.formatUrlString, and the view is collapsed entirely
            // when the content is empty.
            rtv.setText("" + UrlUtils.formatUrlString(item.content));
            rtv.setVisibility(TextUtils.isEmpty(item.content) ? View.GONE : View.VISIBLE);

            rtv.setFocusable(true);
            rtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer's own answers and questions of type 1 go straight to the reply
                    // editor; every other answer opens the popup menu instead.
                    if (item.isMy == 1 || mQuesType == 1) {
                        AskRequest askAnswerReq = new AskRequest();
                        askAnswerReq.articleId = item.articleId;
                        askAnswerReq.requestType = 1;
                        askAnswerReq.toUserId = item.userId;
                        askAnswerReq.toUserType = item.userType;
                        askAnswerReq.parentId = item.replyId;
                        ((Activity) mAdapterContext).startActivityForResult(new Intent(mAdapterContext, CommitAnswerAct.class)
                                .putExtra("askAnswerReq", askAnswerReq)
                                .putExtra("name", finalMUserName), 110);

                    } else {
                        // The first entry is a preview line of the form "name: content". It
                        // contains ": ", so it matches none of the labels handled in
                        // showDiaogList, and choosing it does nothing.
                        List<String> datas = new ArrayList<>();
                        datas.add(finalMUserName + ": " + item.content);
                        if (mBizStates != 100 && (mQuesType == 1 || item.isMy == 1)) {
                            datas.add("回复");
                        }
                        datas.add("复制");
                        datas.add("取消");
                        //回复帖子
                        AskRequest askAnswerReq = new AskRequest();
                        askAnswerReq.articleId = item.articleId;
                        askAnswerReq.requestType = 1;
                        askAnswerReq.toUserId = item.userId;
                        askAnswerReq.toUserType = item.userType;
                        askAnswerReq.parentId = item.replyId;
                        showDiaogList(datas, askAnswerReq, item.content, finalMUserName, item.replyId);
                    }
                }
            });

            //评论
            final RecyclerView rcv = helper.getView(R.id.xrcv);
            // A new layout manager and a new inner adapter are created on every bind, so each
            // rebound row starts again in the collapsed state.
            rcv.setLayoutManager(new LinearLayoutManager(mAdapterContext));

            final List<ReplyListBean> itemDatas = new ArrayList<>();
            // The list is flattened in depth-first order, two levels only. Two children, where the
            // first has three sub-replies, give c1, s1, s2, s3, c2; deeper levels are not added.
            if (item.bbsArticleReply != null && item.bbsArticleReply.size() > 0) {
                //添加父
                for (int i = 0; i < item.bbsArticleReply.size(); i++) {
                    ReplyListBean chileItem = item.bbsArticleReply.get(i);
                    itemDatas.add(chileItem);
                    //添加子回复
                    if (chileItem.bbsArticleReply != null && chileItem.bbsArticleReply.size() > 0) {
                        for (int j = 0; j < chileItem.bbsArticleReply.size(); j++) {
                            itemDatas.add(chileItem.bbsArticleReply.get(j));
                        }
                    }
                }
            }


            // The parent's isMy is handed to the inner adapter, where it decides whether nested
            // replies offer a reply entry.
            final Ask_AnswerDetailItemAdapter itemAdapter = new Ask_AnswerDetailItemAdapter(
                    item.isMy,
                    itemDatas, R.layout.item_ask_answer_detail_item, mAdapterContext);

            rcv.setAdapter(itemAdapter);

            // The reply block is hidden when the answer has no nested replies.
            helper.setVisible(R.id.ll_answer, itemDatas.size() == 0 ? false : true);

            final TextView tvTotal = helper.getView(R.id.tv_total);
            // The toggle only appears when there are more than five flattened entries; with five
            // or fewer, every entry is shown and there is nothing to collapse.
            tvTotal.setVisibility(itemDatas == null || itemDatas.size() == 0 || itemDatas.size() <= 5 ? View.GONE : View.VISIBLE);
            // This first call collapses a long list to five entries, so rows start folded; later
            // taps run the same method to switch between the two states.
            isShowTotalNum(item, tvTotal, itemDatas, itemAdapter);
            //总评论
            tvTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShowTotalNum(item, tvTotal, itemDatas, itemAdapter);
                }
            });

            //采纳
            helper.setOnClickListener(R.id.tv_pay, new View.OnClickListener() {
                // Kept as a field so that the confirm listener, created before the dialog is
                // assigned, can dismiss the same dialog when it runs.
                private QuickDialog two;

                @Override
                public void onClick(View v) {
                    TextView mTvPay = helper.getView(R.id.tv_pay);
                    // The action is chosen from the label currently on the button, so these case
                    // strings must stay identical to the texts set during binding; any other text
                    // does nothing.
                    String handle = mTvPay.getText().toString();
                    switch (handle) {
                        case "删除":
                            two = DialogUtil.two((Activity) mAdapterContext, "您确定要删除问答回复吗？", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteReply(item.replyId);
                                            two.dismiss();
                                        }
                                    });
                            two.show();
                            break;
                        case "打赏":
                            // The reward screen gets the reply id and the author bean; the
                            // new-task flag is set because it is started on the plain context.
                            mAdapterContext.startActivity(new Intent(mAdapterContext, AskPayActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("replyId", item.replyId)
                                    .putExtra("user", item.userBo)
                            );
                            break;
                        case "采纳":
                            two = DialogUtil.two((Activity) mAdapterContext, "确定要采纳答案吗？", "",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            receiveAnswer(item.replyId);
                                            two.dismiss();
                                        }
                                    });
                            two.show();
                            break;
                    }

                }
            });

            //点赞
            final TextView tvPraise = helper.getView(R.id.tv_praise);
            final ImageView ivPraise = helper.getView(R.id.iv_praise);
            // The praise icon and colour reflect the stored isMyPriase value at bind time;
            // handlePraise updates the display only for the current tap.
            ivPraise.setImageResource(item.isMyPriase == 1 ? R.drawable.aaa_zan : R.drawable.ic_study_praise1);
            tvPraise.setTextColor(mAdapterContext.getResources().getColor(item.isMyPriase == 1 ? R.color.colorPrimary : R.color.c_aa));
            helper.setOnClickListener(R.id.tv_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePraise(item, helper);
                }
            });
            helper.setOnClickListener(R.id.iv_praise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePraise(item, helper);
                }
            });
        }
    }

    /**
     * Plays two scale steps on iv_praise, 1.0 to 1.5 and back, 200 ms each. The icon is swapped
     * between the steps, and only after both steps finish is the praise request sent through
     * ajson. If the item is already praised, the count shows praiseNum minus one in grey and
     * createPraise receives 0; otherwise it shows praiseNum plus one in the primary colour and
     * receives 1.
     */
    private void handlePraise(final ReplyListBean item, final RcyBaseHolder helper) {
        if (item.isMyPriase == 1) {
            helper.setText(R.id.tv_praise, "" + (item.praiseNum - 1));
            helper.setTextColor(R.id.tv_praise, mAdapterContext.getResources().getColor(R.color.c_aa));
            ObjectAnimator anim = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.0f, 1.5f);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.0f, 1.5f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim).with(anim1);
            animatorSet.setDuration(200);
            animatorSet.addListener(new BaseAnimatorLisenter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ImageView) helper.getView(R.id.iv_praise)).setImageResource(R.drawable.ic_study_praise1);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.5f, 1.0f);
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.5f, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(anim).with(anim1);
                    animatorSet.setDuration(200);
                    animatorSet.addListener(new BaseAnimatorLisenter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //去点赞
                            AskRequest req = new AskRequest();
                            req.articleId = item.articleId;
                            req.replyId = item.replyId;
                            req.praiseType = 1;
                            // The request is sent only after both animation steps finish, about
                            // 400 ms after the tap.
                            ajson.createPraise(req, 0);
                        }
                    });
                    animatorSet.start();
                }
            });
            animatorSet.start();

        } else {

            helper.setText(R.id.tv_praise, "" + (item.praiseNum + 1));
            helper.setTextColor(R.id.tv_praise, mAdapterContext.getResources().getColor(R.color.colorPrimary));

            ObjectAnimator anim = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.0f, 1.5f);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.0f, 1.5f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim).with(anim1);
            animatorSet.setDuration(200);
            animatorSet.addListener(new BaseAnimatorLisenter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((ImageView) helper.getView(R.id.iv_praise)).setImageResource(R.drawable.aaa_zan);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleX", 1.5f, 1.0f);
                    ObjectAnimator anim1 = ObjectAnimator.ofFloat(helper.getView(R.id.iv_praise), "scaleY", 1.5f, 1.0f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(anim).with(anim1);
                    animatorSet.setDuration(200);
                    animatorSet.addListener(new BaseAnimatorLisenter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //去点赞
                            AskRequest req = new AskRequest();
                            req.articleId = item.articleId;
                            req.replyId = item.replyId;
                            req.praiseType = 1;
                            // The second argument 1 marks the praise direction, against 0 in the
                            // un-praise branch.
                            ajson.createPraise(req, 1);
                        }
                    });
                    animatorSet.start();
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Uses its own Ajson with an inline callback. A Boolean true posts "reply_delete_succeed" and
     * shows a success toast, false shows the raw json as a toast, and any other result type is
     * ignored.
     */
    private void deleteReply(int replyId) {
        new Ajson(new AjsonResult() {
            @Override
            public void netRequestFialed() {
                TSUtil.show();
            }

            @Override
            public void netRequestSuccessed(String json, Object jsonResult) {
                if (jsonResult instanceof Boolean) {
                    Boolean result = (Boolean) jsonResult;
                    if (result) {
                        EventBus.getDefault().post("reply_delete_succeed");
                        TSUtil.show("删除成功");
                    } else {
                        TSUtil.show(json);
                    }
                }
            }
        }).delete_reply(replyId);

    }

    /**
     * Sends a pay request of the adopt order type. A PayResData response posts the same refresh
     * event used for deletion, and a Boolean response only shows the default toast.
     */
    private void receiveAnswer(int replyId) {
        AskRequest req = new AskRequest();
        req.replyId = replyId;
        req.rewardOrderType = 7200;//采纳类型
        new Ajson(new AjsonResult() {
            @Override
            public void netRequestFialed() {
                TSUtil.show();
            }

            @Override
            public void netRequestSuccessed(String json, Object jsonResult) {
                if (jsonResult instanceof PayResData) {
                    EventBus.getDefault().post("reply_delete_succeed");
                } else if (jsonResult instanceof Boolean) {
                    TSUtil.show();
                }
            }
        }).createBbsPay(req);


    }

    /**
     * Failure callback for the shared ajson field, which handles the praise requests.
     */
    @Override
    public void netRequestFialed() {
        TSUtil.show();
    }

    /**
     * A praise response of Boolean true posts the refresh event and false shows the json text as a
     * toast; the on-screen count set by handlePraise is left as it is.
     */
    @Override
    public void netRequestSuccessed(String json, Object jsonResult) {

        if (jsonResult instanceof Boolean) {
            Boolean result = (Boolean) jsonResult;
            if (result) {
                EventBus.getDefault().post("reply_delete_succeed");
            } else {
                TSUtil.show(json);
            }
        }
    }

    /**
     * Returns a copy of text coloured with color_5F80A7 across its whole length; the nested reply
     * adapter uses it for the author and target names.
     */
    @NonNull
    private SpannableString setClickableSpan(final String text, final int articleId, final int toUserId, final int toUserType, final int parentId) {

        SpannableString subjectSpanText = new SpannableString(text);
        subjectSpanText.setSpan(new SpannableClickable(R.color.color_5F80A7) {
            @Override
            public void onClick(View widget) {
                //回复帖子
                AskRequest askAnswerReq = new AskRequest();
                askAnswerReq.articleId = articleId;
                askAnswerReq.requestType = 1;
                askAnswerReq.toUserId = toUserId;
                askAnswerReq.toUserType = toUserType;
                askAnswerReq.parentId = parentId;
                ((Activity) mAdapterContext).startActivityForResult(new Intent(mAdapterContext, CommitAnswerAct.class)
                        .putExtra("askAnswerReq", askAnswerReq)
                        .putExtra("name", text), 110);
            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString textSpaan = new SpannableString(text);
        textSpaan.setSpan(new ForegroundColorSpan(mAdapterContext.getResources().getColor(R.color.color_5F80A7)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return textSpaan;
    }

    /**
     * Field initialisers run when the adapter is constructed, so ajson is ready before any click,
     * even though the field is declared after the methods that use it.
     */
    private Ajson ajson = new Ajson(this);

    //item内部的回复
    public class Ask_AnswerDetailItemAdapter extends RcyQuickAdapter<ReplyListBean> {
        /**
         * The isMy value of the answer that owns these replies; it widens who may reply to a
         * nested entry.
         */
        private int parentIsMy;

        public Ask_AnswerDetailItemAdapter(int parentIsMy, List<ReplyListBean> data, int layoutId, Context context) {
            super(data, layoutId, context);
            this.parentIsMy = parentIsMy;
        }

        @Override
        public void convert(RcyBaseHolder helper, final ReplyListBean item, int position) {

            final TextView commentTv = helper.getView(R.id.commentTv);

            // As in the outer row, the numeric id is used when no user bean is present.
            String creatorName = item.userId + "";
            if (item.userBo != null) {
                String nickName = item.userBo.userName;
                creatorName = nickName;
            }
            final String mCreatorName = creatorName;
            // The target name falls back to toUserId; when toUserBo is missing, the target id and
            // type passed on below fall back to the author's own values.
            String toReplyName = item.toUserId + "";
            if (item.toUserBo != null) {
                toReplyName = "" + item.toUserBo.userName;
            }

            final String mToReplyName = toReplyName;
            final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(mAdapterContext);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(setClickableSpan("" + creatorName, item.articleId, item.userId, item.userType, item.parentId));
            if (!TextUtils.isEmpty(mToReplyName)) {
                builder.append(" 回复 ");
                builder.append(setClickableSpan(mToReplyName, item.articleId,
                        item.toUserBo == null ? item.userId : item.toUserBo.userId,
                        item.toUserBo == null ? item.userType : item.toUserBo.userType,
                        item.parentId));
            }
            builder.append(": ");
            String contentBodyStr = item.content;
            builder.append(UrlUtils.formatUrlString(contentBodyStr));
            commentTv.setText(builder);
            // CircleMovementMethod handles touches on the text; the click listener below acts only
            // when it reports isPassToTv.
            commentTv.setMovementMethod(circleMovementMethod);
            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (circleMovementMethod.isPassToTv()) {
                        List<String> datas = new ArrayList<>();
                        datas.add(mCreatorName + ": " + item.content);
                        datas.add("复制");
                        //删除
                        if (item.isMy == 1) {
                            datas.add("删除");
                        }
                        else if (((mBizStates != 100 && (mQuesType == 1 || parentIsMy == 1)) || mBizStates == 100))
                            datas.add("回复");

                        datas.add("取消");

                        //回复帖子
                        AskRequest askAnswerReq = new AskRequest();
                        askAnswerReq.articleId = item.articleId;
                        askAnswerReq.requestType = 1;
                        askAnswerReq.toUserId = item.userId;
                        askAnswerReq.toUserType = item.userType;
                        // parentId is taken from the nested reply's own parent, so a reply written
                        // from here joins the same thread rather than nesting one level deeper.
                        askAnswerReq.parentId = item.parentId;

                        showDiaogList(datas, askAnswerReq, item.content, mCreatorName, item.replyId);
                    }
                }
            });
        }
    }

    /**
     * Shows a list popup and acts on the chosen label: reply opens the editor for result 110 with
     * the prepared request, copy puts the content on the clipboard, and delete calls deleteReply
     * with replyId. Other labels, such as the preview line or cancel, match no case.
     */
    private void showDiaogList(final List<String> datas, final AskRequest askAnswerReq, final String content, final String creatorName, final int replyId) {
        BaseListPop pop = new BaseListPop((Activity) mAdapterContext);
        pop.setDatas(datas);
        pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (datas.get(position)) {
                    case "回复":
                        ((Activity) mAdapterContext).startActivityForResult(new Intent(mAdapterContext, CommitAnswerAct.class)
                                .putExtra("askAnswerReq", askAnswerReq)
                                .putExtra("name", creatorName), 110);
                        break;
                    case "复制":
                        StringUtils.copyTextToBoard(content);
                        break;
                    case "删除":
                        deleteReply(replyId);
                        break;
                }
            }
        });
        pop.show();
    }

    /**
     * Toggles the inner list using its current size. With eight flattened entries, the first call
     * finds more than five, trims the list to the first five and shows "共8条评论" with a down arrow.
     * The next call finds five, restores all eight and shows "收起" with an up arrow.
     */
    public void isShowTotalNum(ReplyListBean item, TextView tvTotal, List<ReplyListBean> itemDatas, Ask_AnswerDetailItemAdapter itemAdapter) {
        if (itemAdapter.getItemCount() > 5) {
            tvTotal.setText("共" + itemDatas.size() + "条评论");
            setImgResource(tvTotal, R.drawable.aaa_detail_item_down);
            itemAdapter.clear();
            for (int i = 0; i < 5; i++) {
                itemAdapter.add(itemDatas.get(i));
            }
        } else {
            setImgResource(tvTotal, R.drawable.aaa_detail_item_up);
            tvTotal.setText("收起");
            itemAdapter.clear();
            itemAdapter.addAll(itemDatas);
        }
    }


    /**
     * setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
     * first; otherwise the right-hand icon would have no size.
     */
    private void setImgResource(TextView tv, int resource) {
        Drawable drawable = mAdapterContext.getResources().getDrawable(resource);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Same sizing as setImgResource, but the drawable is placed on the left side of the text.
     */
    private void setleftImgResource(TextView tv, int resource) {
        Drawable drawable = mAdapterContext.getResources().getDrawable(resource);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }
}
