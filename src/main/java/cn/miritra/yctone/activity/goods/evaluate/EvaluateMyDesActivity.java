/*
 * Shows one of the user's own reviews with its reply thread, and lets the user like it, reply,
 * delete replies or open the edit screen. The presenter loads the detail for commentItemId, and
 * onSuccess clears the adapter and lets the returned RsCommentDetailBean fill it with rows. Each
 * row's integer type picks its layout and binder. The SearchBottomView footer sends replies and
 * likes through the presenter. When a reply, delete or like call returns a successful
 * BaseHeadResult, or a screen started with request code 200 returns, the page resets to "1" and
 * the detail reloads.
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
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.evaluate.bean.AditionalCommentsBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.GoodsBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailRepliesBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsAddView;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsTextViewHtml;
import cn.miritra.yctone.activity.goods.evaluate.utils.SearchBottomView;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.BaseHeadResult;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.utils.CTRatingBar;
import com.miritra.base.utils.KeyBoardUtils;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 * 用户查看单个评价
 */
public class EvaluateMyDesActivity extends AppRefreshRecyclerActivity implements SearchBottomView.CallBack, GoodsAddView.GoodsListViewListen, IObjectCallback {
    /**
     * Intent extra key shared by startActivity and initData.
     */
    private static String STR_CommentItemId = "commentItemId";
    /**
     * Id of the review being shown; onActivityResult can replace it with the id returned by the
     * edit screen.
     */
    private int commentItemId;
    private SearchBottomView searchBottomView;
    private EvaluatePresenters mPresenters;
    private LinearLayout ll_add_foot;
    /**
     * Starts with null data and is refilled from scratch on every detail response.
     */
    private RcyQuickAdapter<BaseBean> mAdapter;

    /**
     * 页面跳转
     */
    public static void startActivity(Activity activity, int commentItemId) {
        Intent intent = new Intent(activity, EvaluateMyDesActivity.class);
        intent.putExtra(STR_CommentItemId, commentItemId);
        // Request code 200 is the one onActivityResult checks before it reloads the detail.
        activity.startActivityForResult(intent, 200);
    }

    //------------生命周期------------------

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view_addfoot;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("我的评价");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the extra is missing.
        commentItemId = getIntent().getIntExtra(STR_CommentItemId, 0);
        mPresenters = new EvaluatePresenters(this, this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pull-to-refresh is on from the start; load-more stays off until a response reports
        // hasNextPage.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        RcyMultiItemTypeSupport<BaseBean> support = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean bean) {
                // The row type comes straight from the bean's type field, so the bean list decides
                // the layout of each row.
                return bean.type;
            }

            @Override
            public int getLayoutId(int itemViewType) {
                // Types 1 to 4 map to the header, reply text, reply item and empty layouts; any
                // other value gets the divider layout.
                if (itemViewType == 1) {
                    return R.layout.my_evaluate_success_my_item_head;
                } else if (itemViewType == 2) {
                    return R.layout.my_evaluate_success_my_item_tv;
                } else if (itemViewType == 3) {
                    return R.layout.my_evaluate_success_my_item;
                } else if (itemViewType == 4) {
                    return R.layout.my_evaluate_item_pager_empty;
                } else {
                    return R.layout.line_cc_10;
                }
            }
        };
        mAdapter = new RcyQuickAdapter<BaseBean>(null, support) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean bean, int position) {
                int itemViewType = bean.type;
                // The type check is paired with an instanceof guard, so a type 1 or 3 row of
                // another class is left unbound rather than failing on a cast.
                if (itemViewType == 1 && bean instanceof RsCommentDetailBean.DetailBean) {
                    setOne(holder, (RsCommentDetailBean.DetailBean) bean, position);
                } else if (itemViewType == 2) {
                    //回复
                    holder.setText(R.id.tv_success_my_xml, "" + bean.des);
                } else if (itemViewType == 3 && bean instanceof RsCommentDetailRepliesBean.ItemsBean) {
                    setThree(holder, (RsCommentDetailRepliesBean.ItemsBean) bean, position);
                }
            }

            private void setOne(RcyBaseHolder holder, final RsCommentDetailBean.DetailBean detailBean, int position) {
                holder.setImageUrl(R.id.iv_avatar, "" + detailBean._user_avatar_);
                holder.setText(R.id.tv_avatar_name, "" + detailBean._user_nick_name_);
                holder.setVisible(R.id.tv_name_time, true);
                holder.setText(R.id.tv_name_time, "" + BaseStringUtils.getTime(detailBean.createTime));

                holder.setVisible(R.id.tv_goto_evaluate, false);


                holder.setVisible(R.id.ll_rtb, true);
                CTRatingBar ctRatingBar = (CTRatingBar) holder.getView(R.id.ct_rb);
                ctRatingBar.setCountSelected(detailBean.score);
                // A score of 4 shows as "4.0分".
                holder.setText(R.id.tv_rb, "" + detailBean.score + ".0分");
                holder.setTextNoCotentGone(R.id.tv_head_des_name, "" + detailBean.content);
                GirdPhotoRecyclerView gpr = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re);
                List<CommImage> images = detailBean.images;
                if (images != null && images.size() > 0) {
                    gpr.setVisibility(View.VISIBLE);
                    List<String> mDatas = new ArrayList<>();
                    for (CommImage bean : detailBean.images) {
                        mDatas.add("" + bean.sourcePath);
                    }
                    // The cast holds because mDatas was created as an ArrayList.
                    gpr.setOther(EvaluateMyDesActivity.this, (ArrayList<String>) mDatas, 3, true);
                } else {
                    gpr.setVisibility(View.GONE);
                }
                //追评
                GirdPhotoRecyclerView gpr1 = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re1);
                AditionalCommentsBean aditionalComments = detailBean.aditionalComments;
                // A missing follow-up review passes empty strings to both text views.
                holder.setTextNoCotentGone(R.id.tv_head_des_de, aditionalComments != null ? aditionalComments.text : "");
                holder.setTextNoCotentGone(R.id.tv_des_valuate_3, aditionalComments != null ? aditionalComments.content : "");
                if (aditionalComments != null) {
                    List<CommImage> commentImageVos = aditionalComments.commentImageVos;
                    if (commentImageVos != null && commentImageVos.size() > 0) {
                        gpr1.setVisibility(View.VISIBLE);
                        List<String> mDatas = new ArrayList<>();
                        for (CommImage bean : detailBean.aditionalComments.commentImageVos) {
                            mDatas.add("" + bean.sourcePath);
                        }
                        gpr1.setOther(EvaluateMyDesActivity.this, (ArrayList<String>) mDatas, 3, true);
                    } else {
                        gpr1.setVisibility(View.GONE);
                    }
                } else {
                    gpr1.setVisibility(View.GONE);
                }

                //修改
                if (detailBean.isAbleToModify == 1) {
                    holder.setVisible(R.id.fl_update_evaluate_1, true);
                    holder.getView(R.id.tv_update_evaluate_1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//跳转修改
                            EvaluateSentOrUpdateActivity.startActivity(EvaluateMyDesActivity.this, "", "", detailBean.commentId);
                        }
                    });
                } else {
                    holder.setVisible(R.id.fl_update_evaluate_1, false);
                }
                // Order creation time is formatted as a year-month-day purchase date.
                holder.setText(R.id.tv_bt_time, "购买日期：" + BaseStringUtils.getTimeYMD(detailBean._order_create_time_));
                holder.setVisible(R.id.tv_update_evaluate_atr, false);
                holder.setVisible(R.id.tv_bt_ll_img, false);
                holder.setVisible(R.id.tv_bt_message, false);
                //商品信息
                GoodsAddView gav_update_evaluate_1 = (GoodsAddView) holder.getView(R.id.gav_update_evaluate_1);
                List<GoodsBean> mDatasGoodsBean = detailBean.mDatasGoodsBean;
                // The goods strip is hidden for a null or empty goods list; otherwise this
                // activity receives its clicks in onClickGoodsItemOrEvaluate.
                if (mDatasGoodsBean != null && mDatasGoodsBean.size() > 0) {
                    gav_update_evaluate_1.setVisibility(View.VISIBLE);
                    gav_update_evaluate_1.setAdapter(detailBean.mDatasGoodsBean).setGoodsListViewListen(EvaluateMyDesActivity.this);
                } else {
                    gav_update_evaluate_1.setVisibility(View.GONE);
                }
            }

            private void setThree(RcyBaseHolder holder, final RsCommentDetailRepliesBean.ItemsBean itemsBean, final int position) {
                holder.setImageUrl(R.id.iv_avatar, "" + itemsBean.avatar);
                TextView tvAvatarName = (TextView) holder.getView(R.id.tv_avatar_name);
                // When floorHost is true, a grey "· 楼主" marker is appended to the nickname, which
                // is why the name goes through Html.fromHtml.
                tvAvatarName.setText(Html.fromHtml(itemsBean.nickName + (itemsBean.floorHost ? "<font color=\"#333333\"> · 楼主</font>" : "")));
                // The delete button shows only for replies flagged delete, but its listener is
                // attached on every bind.
                holder.setVisible(R.id.tv_avatar_name_del, itemsBean.delete);
                holder.getView(R.id.tv_avatar_name_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDelSendSearchText(itemsBean.id);
                    }
                });
                //3级评论
                //评论
                holder.setVisible(R.id.tv_goto_evaluate, false);
                holder.setVisible(R.id.tv_name_time_r, true);
                holder.setText(R.id.tv_name_time_r, "" + itemsBean.timeText);
                GoodsTextViewHtml tv_html = (GoodsTextViewHtml) holder.getView(R.id.tv_html);
                // A reply with no target shows its content as is; otherwise it becomes "回复 name:
                // content".
                if (itemsBean.replyTargetName == null) {
                    tv_html.setText("" + itemsBean.content);
                } else {
                    String replyTargetName = itemsBean.replyTargetName + ": ";
                    String context = "回复 " + replyTargetName + itemsBean.content;
                    // The target name gets its own click span. For a name "Tom", replyTargetName
                    // is "Tom: " with length 5, so the bounds passed are 2 and 7.
                    tv_html.setText(context, 2, replyTargetName.length() + 2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setThreeSearch(itemsBean, position);
                        }
                    });
                }
                // A tap anywhere on the text also starts a reply to this item.
                tv_html.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setThreeSearch(itemsBean, position);
                    }
                });
            }
        };
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
        // The reply bar is built in code and appended to the layout's ll_add_foot container.
        searchBottomView = new SearchBottomView(this);
        ll_add_foot = (LinearLayout) findViewById(R.id.ll_add_foot);
        ll_add_foot.addView(searchBottomView);
    }

    @Override
    public void initNet() {
        // Requests the current page for commentItemId; callers reset the page to "1" before
        // calling this when they want a full reload.
        mPresenters.commentDetail(commentItemId, getNextPage());
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Closes the progress dialog, shows the error state and stops the refresh and load-more
        // animations.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String reqUrl, Object result, Class clazz) throws Exception {
        // Drops responses that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        showContent();
        if (result instanceof RsCommentDetailBean) {
            dismissDialog();
            // Scrolls to the top because the list is rebuilt from scratch below.
            getRecyclerView().scrollToPosition(0);
            RsCommentDetailBean rsCommentDetailBean = (RsCommentDetailBean) result;
            //清空
            setRcyQuickAdapterClear(mAdapter);
            // The response bean adds its header, text and reply rows to the adapter itself.
            rsCommentDetailBean.setInitGoodsEvaluateSuccessMyActivity(mAdapter);
            // Resets the bar to comment on the review itself (type 0, id commentId), clears the
            // input, shows the like button and marks it selected when praiseId is non-zero.
            searchBottomView.setSearchBottomViewListen(0, rsCommentDetailBean.detail.commentId, this).setClearSearchText("").setSearchHint("我来评论一下…").setOnPointGoodVisibility(true).setIsSelect(rsCommentDetailBean.detail.praiseId != 0);
            // Paging state comes from the replies block of the response.
            setNextPage(rsCommentDetailBean.replies.nextPage);
            setHasNextPage(rsCommentDetailBean.replies.hasNextPage);
            getAppRefreshLayout().setEnableLoadMore(rsCommentDetailBean.replies.hasNextPage);
        } else if (result instanceof BaseHeadResult) {
            BaseHeadResult bs = (BaseHeadResult) result;
            // On success the whole detail reloads from page "1", and the dialog stays open until
            // that response closes it.
            if (bs.resultIs) {
                setNextPage("1");
                initNet();
            } else {
                // A failed action only closes the dialog and leaves the list as it is.
                dismissDialog();
            }
        }
        finishRefreshAndLoadMore();
        // Runs for every result type, so load-more follows the stored hasNextPage flag even after
        // an action response.
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it is not left open when another screen comes to the front.
        KeyBoardUtils.closeKeyBord(this);
    }

    /**
     * 搜索输入
     */
    @Override
    public void onSendSearchText(int type, int id, String searchStr) throws Throwable {
        // The dialog shown here is closed in onSuccess or onError.
        showDialog();
        mPresenters.commentSaveReply(type, id, searchStr);
    }

    /**
     * 点赞
     */
    @Override
    public void onPointGood(int type, int id, boolean isSelected, int praiseId) throws Throwable {
        // The incoming type is not used and 1000 is passed in its place; no dialog is shown for a
        // like.
        mPresenters.commentPraiseCreate(1000, id, isSelected, praiseId);
    }

    @Override
    public void onClickGoodsItemOrEvaluate(int what, String data) throws Throwable {
        // what 0 opens the goods detail with data as its id; any other value parses data as an int
        // comment id, and a non-numeric string throws NumberFormatException.
        if (what == 0) {//商品头像
            GoodDetailActivity.startActivity(this, "" + data);
        } else {//评论
            EvaluateSentOrUpdateActivity.startActivity(this, "", "", Integer.parseInt(data));
        }
    }

    /**
     * 回复层主
     */
    private void setThreeSearch(RsCommentDetailRepliesBean.ItemsBean itemsBean, int position) {
        // Only items with isAbleReply equal to 1 react. The bar opens the keyboard, hides the like
        // button, scrolls to the tapped row and rebinds to the reply id and its commentItemId, so
        // the next send answers this reply instead of the review.
        if (itemsBean.isAbleReply == 1) {//可以回复
            searchBottomView.keyBord(true).setOnPointGoodVisibility(false).recyclerViewScrollToPosition(getRecyclerView(), position).setSearchHint("回复: " + itemsBean.nickName).setSearchBottomViewListen(itemsBean.id, itemsBean.commentItemId, this);

        }
    }

    private void onDelSendSearchText(int replyId) {
        // Closes the keyboard before the delete request, which reloads the list when it succeeds.
        searchBottomView.keyBord(false);
        showDialog();
        mPresenters.commentDeleteReply(replyId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 201 carries a possibly new review id from the edit screen; without data the
        // old id is kept.
        if (resultCode == 201) {
            if (data != null) {
                commentItemId = data.getIntExtra(EvaluateSentOrUpdateActivity.COMMENT_ITEM_ID, 0);
            }
        }
        // The request code is checked apart from the result code, so any return from a screen
        // started with 200 reloads page "1", even a cancelled one.
        if (requestCode == 200) {
            showDialog();
            setNextPage("1");
            initNet();
        }
    }
}
