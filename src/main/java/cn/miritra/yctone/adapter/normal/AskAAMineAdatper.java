/*
 * Binds question rows of AskListItem, where a row carrying ad entries shows a banner in place of
 * question details. Any other row shows the author, reward, status and counts. These rows wire
 * taps to open AnswerDetailAct, to delete through a confirm dialog and a network call, or to edit
 * in CommitQuestionAct. A successful delete is only announced as the string
 * "article_delete_succeed" on EventBus, so updating the list is up to its subscribers.
 */
package cn.miritra.yctone.adapter.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AnswerDetailAct;
import cn.miritra.yctone.activity.index.ask.CommitQuestionAct;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.viewpager.QuickPagerAdapter;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.bean.ask.AskListItem;
import cn.miritra.yctone.bean.main.AdvList;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.banner.BannerView;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AskAAMineAdatper extends RcyQuickAdapter<AskListItem>
{
    public AskAAMineAdatper(List<AskListItem> data, int layoutId, Context context)
    {
        super(data, layoutId, context);
    }

    @Override
    public void convert(RcyBaseHolder helper, final AskListItem item, int position)
    {
        // The banner shows only for the first row with a non-empty ad list, and the question body
        // is hidden for any first row.
        helper.setVisible(R.id.banner_view, item.isFirst
                && item.adList != null && item.adList.size() > 0);

        helper.setVisible(R.id.fl_content, !item.isFirst);
        helper.setVisible(R.id.line, true);

        // 加载Banner
        if (item.adList != null && item.adList.size() > 0)
        {
            // The divider is hidden under a banner and under a first row without ads.
            helper.setVisible(R.id.line, false);
            BannerView mBannerView = helper.getView(R.id.banner_view);
            refreshBanner(item.adList, mBannerView);
        } else
        {

            if (item.isFirst)
            {
                helper.setVisible(R.id.line, false);

            }

            // The report badge is reset before it is conditionally shown, because holders are
            // reused between rows.
            helper.setVisible(R.id.iv_is_report, false);
            if (item.bbsArticeExtAsk != null)
            {
                helper.setText(R.id.tv_money, "¥" + StringUtils.format(item.bbsArticeExtAsk.rewardAmount));
                // Shown when the question is not the user's own (isMy != 1) and its isAdopt flag
                // is 1.
                helper.setVisible(R.id.iv_is_report, item.isMy != 1 && item.bbsArticeExtAsk.isAdopt == 1);
            }

            // The numeric user id is a fallback name that userBo's name overwrites when present.
            helper.setText(R.id.tv_name, "" + item.userId);

            if (item.userBo != null)
            {
                helper.setText(R.id.tv_name, "" + item.userBo.userName);
                helper.setText(R.id.tv_time, "" + item.userBo.userTypeName);

                ImageView ivIcon = helper.getView(R.id.iv);
                BitmapManager.displayCircleImageView(ivIcon,
                        item.userBo.avatar, R.drawable.transparent);
            }

            // A bizStatus of 100 picks the completed icon; every other value shows the in-progress
            // icon.
            helper.setImageResource(R.id.tv_states, item.bizStatus == 100
                    ? R.drawable.aaa_complete : R.drawable.aaa_loading);

            //如果是当前用户,编辑
            helper.setVisible(R.id.tv_del, item.bizStatus != 100 && item.isMy == 1&&item.replyTotalNum==0);
            // Edit is visible under the same condition as delete: not completed, own question, and
            // no replies; for example, bizStatus 50, isMy 1 and replyTotalNum 0 show both, and a
            // single reply hides both.
            helper.setVisible(R.id.tv_edit, item.bizStatus == 100 || item.isMy != 1||item.replyTotalNum!=0 ? false : true);

            helper.setText(R.id.tv_ask_content, item.content);

            helper.setText(R.id.tv_see_num, item.viewNum);
            helper.setText(R.id.tv_msg_num, "" + item.replyNum);

            //跳转到回答详情
            helper.getView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mAdapterContext.startActivity(new Intent(mAdapterContext, AnswerDetailAct.class)
                            .putExtra("articleId", item.articleId));
                }
            });


            //删除问题
            helper.setOnClickListener(R.id.tv_del, new View.OnClickListener()
            {
                private QuickDialog two;

                @Override
                public void onClick(View v)
                {
                    // The context must be an Activity for the cast; the dialog is held in the
                    // field so the confirm handler can dismiss it.
                    two = DialogUtil.two((Activity) mAdapterContext, "您确定要删除问题吗？", "", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            new Ajson(new AjsonResult()
                            {
                                @Override
                                public void netRequestFialed()
                                {
                                    TSUtil.show();
                                }

                                @Override
                                public void netRequestSuccessed(String json, Object result)
                                {
                                    // A Boolean result counts as success; a String result is shown
                                    // as the server's message.
                                    if (result instanceof Boolean)
                                    {
                                        EventBus.getDefault().post("article_delete_succeed");
                                    } else if (result instanceof String)
                                    {
                                        TSUtil.show((String) result);
                                    }
                                }
                            }).delete_article(item.articleId);
                            // The dialog closes as soon as the request is sent, before any
                            // response arrives.
                            two.dismiss();

                        }
                    });
                    two.show();
                }
            });

            //编辑问题
            helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mAdapterContext.startActivity(new Intent(mAdapterContext, CommitQuestionAct.class)
                            .putExtra("articleId", item.articleId)
                            .putExtra("artCatId", item.artCatId)
                            .putExtra("articleType", item.articleType)
                            .putExtra("showType", "edit"));
                }
            });
        }


    }

    /**
     * Builds a new pager adapter from the ad list on each call, using item_view_banner for every
     * page.
     */
    private void refreshBanner(List<AdvList> asList, BannerView mBannerView)
    {
        if (asList != null && asList.size() > 0)
        {
            BannerHolderCreator bannerCreator =
                    new BannerHolderCreator((Activity) mAdapterContext, R.layout.item_view_banner);
            QuickPagerAdapter<AdvList> pagerAdapter = new QuickPagerAdapter<>(asList, bannerCreator);
            mBannerView.setAdapter(pagerAdapter);
        }
    }
}
