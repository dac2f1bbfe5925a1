/*
 * Binds each question item into item_ask_item_mine, filling the reward, author, status icon,
 * question text, latest answer and view and reply counts. setShowHeadLine(true) turns on the head
 * divider for row 0 and lets the ll_btn button row appear under its conditions. Tapping the row
 * opens the answer detail, and tv_edit opens CommitQuestionActivity with the "edit" mode. tv_del
 * asks for confirmation, sends the delete request and, on success, posts "article_delete_succeed"
 * on EventBus, leaving the list update to whatever receives that event.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.CommitQuestionActivity;
import cn.miritra.yctone.activity.index.ask.presenter.AskPresenter;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.bean.ask.AskBaseData;
import cn.miritra.yctone.bean.ask.AskListItem;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.route.AStart;
import com.utils.BaseStringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AskMineAdapter extends RcyQuickAdapter<AskListItem> {
    /**
     * False by default; when true, the first row shows the head divider and the button row may
     * show.
     */
    private boolean isShowHead = false;

    public AskMineAdapter(List<AskListItem> data, int type, Context context) {
        super(data, R.layout.item_ask_item_mine, context);
    }

    @Override
    public void convert(RcyBaseHolder holder, final AskListItem item, int position) {
        // Views are reset before each bind because holders are recycled; otherwise a reused row
        // could keep the divider or badge of its previous item.
        holder.setVisible(R.id.line_head, false);
        if (isShowHead && position == 0) {
            holder.setVisible(R.id.line_head, true);
        }

        holder.setVisible(R.id.iv_is_report, false);
        if (item.bbsArticeExtAsk != null) {
            holder.setText(R.id.tv_money, "" + "¥" + BaseStringUtils.format(Double.valueOf(item.bbsArticeExtAsk.rewardAmount)));
            // The badge shows only for another user's question whose answer is adopted; e.g. isMy
            // 0 with isAdopt 1 shows it, while isMy 1 hides it whatever isAdopt is.
            holder.setVisible(R.id.iv_is_report, item.isMy == 1 || item.bbsArticeExtAsk.isAdopt != 1 ? false : true);// 已经采纳才显示“采纳”字样
        }
        // userId is the fallback name and is overwritten just below when userBo is present.
        holder.setText(R.id.tv_name, "" + item.userId);
        if (item.userBo != null) {
            holder.setText(R.id.tv_name, "" + item.userBo.userName);
            holder.setText(R.id.tv_time, "" + item.userBo.userTypeName);
            BitmapManager.displayCircleImageView((ImageView) holder.getView(R.id.iv), item.userBo.avatar, R.drawable.transparent);
        }
        // A bizStatus of 100 picks aaa_complete; any other value picks aaa_loading.
        holder.setImageResource(R.id.tv_states, item.bizStatus == 100 ? R.drawable.aaa_complete : R.drawable.aaa_loading);
        holder.setVisible(R.id.ll_btn, false);
        if (isShowHead) {
            // Needs head mode, the user's own question (isMy 1), a bizStatus other than 100 and a
            // replyTotalNum of 0; e.g. one reply hides the row.
            holder.setVisible(R.id.ll_btn, item.bizStatus != 100 && item.isMy == 1 && item.replyTotalNum == 0 ? true : false);
        }

        holder.setText(R.id.tv_ask_content, item.content);
        final TextView view = (TextView) holder.getView(R.id.tv_user_answer);
        // The icon is reset on every bind because the no-answer branch below replaces it.
        holder.setImageResource(R.id.iv_img_answer, R.drawable.answer_icon);

        // With no last replier, the placeholder text in c_99 and the img_ask_06 icon are shown.
        if (BaseStringUtils.isEmpty(item.lastReplyUserName)) {
            view.setText("暂无回答！");
            view.setTextColor(mAdapterContext.getResources().getColor(R.color.c_99));
            holder.setImageResource(R.id.iv_img_answer, R.drawable.img_ask_06);
        } else
            view.setText(BaseStringUtils.textFormat(new String[]{item.lastReplyUserName + "：", item.lastReplyContent},
                    new int[]{mAdapterContext.getResources().getColor(R.color.c_66), mAdapterContext.getResources().getColor(R.color.c_33)},
                    new int[]{0, 1}, new int[]{0, 0}));

        holder.setText(R.id.tv_see_num, item.viewNum);
        holder.setText(R.id.tv_msg_num, "" + item.replyNum);

        // Listeners are set again on each bind so that a recycled row acts on the current item
        // captured through the final parameter.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AStart.answerDetailActivity(mAdapterContext, item.articleId);
            }
        });

        holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
            // Kept in a field so that the confirm listener, created inside the same call that
            // assigns it, can dismiss its own dialog when clicked.
            private QuickDialog two;

            @Override
            public void onClick(View v) {
                // mAdapterContext is cast to Activity, here and for the edit action, so the
                // adapter must be built with an Activity context.
                two = DialogUtil.two((Activity) mAdapterContext, "您确定要删除问题吗？", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AskPresenter.deleteArticle(item.articleId, new BeanCallback<AskBaseData>() {
                            @Override
                            public void onSucceed(BaseResponseHead head, AskBaseData bean) {
                                // Only success is handled; the row is not removed here.
                                EventBus.getDefault().post("article_delete_succeed");
                            }
                        });
                        // The dialog closes as soon as the request is sent, without waiting for
                        // its result.
                        two.dismiss();
                    }
                });
                two.show();
            }
        });
        holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommitQuestionActivity.startActivity(((Activity) mAdapterContext), item.articleId, item.artCatId, item.articleType, "edit");
            }
        });
    }

    /**
     * 是否显示头部
     *
     * @param isShowHeadLine
     */
    public void setShowHeadLine(boolean isShowHeadLine) {
        this.isShowHead = isShowHeadLine;
    }
}
