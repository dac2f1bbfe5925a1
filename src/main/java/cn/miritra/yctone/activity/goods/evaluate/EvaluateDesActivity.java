/*
 * Shows one review in detail: its header, text, images, attributes, product card and a paged list
 * of replies, all drawn by one multi-type recycler adapter keyed on each item's integer type.
 * initNet asks the presenter for the detail by comment item id and page. onSuccess either rebuilds
 * every row from a detail result, or reloads from page one after a successful action result. A
 * SearchBottomView is added to the footer layout and calls back into this activity to send
 * replies, praise the review or open the product; tapping a reply row points that bar at the
 * reply.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.GoodsBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailBean;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsCommentDetailRepliesBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsAddView;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsTextViewHtml;
import cn.miritra.yctone.activity.goods.evaluate.utils.LinearLayoutImg;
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
import com.miritra.base.utils.CTRatingBar;
import com.miritra.base.utils.KeyBoardUtils;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

/**
 * 评价详情
 */
public class EvaluateDesActivity extends AppRefreshRecyclerActivity implements SearchBottomView.CallBack, GoodsAddView.GoodsListViewListen, IObjectCallback {
    /**
     * Intent extra key, written by startActivity and read back in initData.
     */
    private static String STR_CommentItemId = "commentItemId";
    private EvaluatePresenters mPresenters;
    private RcyQuickAdapter<BaseBean> mAdapter;
    private SearchBottomView searchBottomView;
    private LinearLayout ll_add_foot;
    private int commentItemId;

    /**
     * The only way this screen gets its review id; without the extra the id falls back to 0 in
     * initData.
     */
    public static void startActivity(Activity activity, int commentItemId) {
        Intent intent = new Intent(activity, EvaluateDesActivity.class);
        intent.putExtra(STR_CommentItemId, commentItemId);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.refresh_recycler_view_addfoot;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("评价详情");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is missing, and is passed unchanged to every commentDetail
        // request.
        commentItemId = getIntent().getIntExtra(STR_CommentItemId, 0);
        // The activity is passed twice and implements IObjectCallback, so request results can come
        // back through onSuccess and onError.
        mPresenters = new EvaluatePresenters(this, this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pull-to-refresh is allowed from the start, while load-more stays off until a detail
        // response reports that more replies exist.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);

        // Maps each bean's type to a layout: 1 header, 2 text, 3 image, 4 attributes, 5 product, 6
        // and 7 reply label and reply, 8 empty page; any other value, such as 0 or 9, falls back
        // to the line_cc_10 layout.
        RcyMultiItemTypeSupport multiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getItemViewType(int position, BaseBean baseBean) {
                return baseBean.type;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.my_evaluate_item_head;
                } else if (viewType == 2) {
                    return R.layout.my_evaluate_item_head_tv;
                } else if (viewType == 3) {
                    return R.layout.my_evaluate_item_head_img;
                } else if (viewType == 4) {
                    return R.layout.my_evaluate_item_head_arrt;
                } else if (viewType == 5) {
                    return R.layout.my_evaluate_item_head_goods;
                } else if (viewType == 6) {
                    return R.layout.my_evaluate_success_my_item_tv;
                } else if (viewType == 7) {
                    return R.layout.my_evaluate_success_my_item;
                } else if (viewType == 8) {
                    return R.layout.my_evaluate_item_pager_empty;
                } else {
                    return R.layout.line_cc_10;
                }

            }
        };
        // Starts with no data; rows are filled later by
        // RsCommentDetailBean.setInitGoodsDesEvaluateActivityxx after each detail response.
        mAdapter = new RcyQuickAdapter<BaseBean>(null, multiItemTypeSupport) {
            @Override
            public void convert(RcyBaseHolder helper, BaseBean itemBean, int position) {
                // Uses the same type value as getItemViewType, so the branch always matches the
                // inflated layout; types 1, 5 and 7 also need the matching bean class, or the row
                // is left unbound, and types 8 and above get no binding.
                int type = itemBean.type;
                if (type == 1) {//评价头部
                    if (itemBean instanceof RsCommentDetailBean.DetailBean) {
                        RsCommentDetailBean.DetailBean detailBean = (RsCommentDetailBean.DetailBean) itemBean;
                        setOne(helper, detailBean);
                    }
                } else if (type == 2) {//文字
                    TextView textView = helper.getView(R.id.id_evaluate_item_head_tv);
                    // For text rows, extra holds a color string for Color.parseColor; color and
                    // size are only set when both extra and des are non-empty, otherwise the view
                    // keeps whatever it had.
                    if (!TextUtils.isEmpty(itemBean.extra) && !TextUtils.isEmpty(itemBean.des)) {
                        textView.setTextColor(Color.parseColor(itemBean.extra));
                        // The "#DD2828" color gets 11dp text; any other color gets 16dp.
                        boolean isTv11 = itemBean.extra.equals("#DD2828");
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isTv11 ? 11 : 16);
                    }
                    helper.setTextNoCotentGone(R.id.id_evaluate_item_head_tv, itemBean.des + "");
                } else if (type == 3) {//图片
                    helper.setImageUrl(R.id.id_item_head_des_img, itemBean.des + "");
                } else if (type == 4) {//描述信息
                    helper.setTextNoCotentGone(R.id.tv_update_evaluate_atr, itemBean.des + "");
                    // In attribute rows, des is the attribute text and extra the time text; image
                    // and message views are hidden.
                    helper.setTextNoCotentGone(R.id.tv_bt_time, itemBean.extra + "");
                    helper.setVisible(R.id.tv_bt_ll_img, false);
                    helper.setVisible(R.id.tv_bt_message, false);
                } else if (type == 5) {//商品
                    if (itemBean instanceof GoodsBean) {
                        GoodsBean detailBean = (GoodsBean) itemBean;
                        setFive(helper, detailBean);
                    }
                } else if (type == 6) {
                    helper.setText(R.id.tv_success_my_xml, itemBean.des + "");
                } else if (type == 7) {//回复
                    if (itemBean instanceof RsCommentDetailRepliesBean.ItemsBean) {
                        RsCommentDetailRepliesBean.ItemsBean detailBean = (RsCommentDetailRepliesBean.ItemsBean) itemBean;
                        setThree(helper, detailBean, position);
                    }
                }
            }

            /**
             * 评价头部：头像、名字、时间、评分
             */
            private void setOne(RcyBaseHolder helper, RsCommentDetailBean.DetailBean itemBean) {
                // Binds the review author, the formatted createTime, and the score both as stars
                // and as text.
                helper.setImageUrl(R.id.iv_avatar, itemBean._user_avatar_ + "");//头像
                helper.setText(R.id.tv_avatar_name, itemBean._user_nick_name_ + "");//名字
                helper.setVisible(R.id.tv_name_time, true);//展示
                helper.setText(R.id.tv_name_time, BaseStringUtils.getTime(itemBean.createTime) + "");//时间
                helper.setVisible(R.id.tv_goto_evaluate, false);//不展示

                helper.setVisible(R.id.ll_rtb, true);//显示
                CTRatingBar ctRatingBar = helper.getView(R.id.ct_rb);
                ctRatingBar.setCountSelected(itemBean.score);
                // Score 4, for example, shows "4.0分".
                helper.setText(R.id.tv_rb, itemBean.score + ".0分");
            }

            /**
             * 回复
             */
            private void setThree(RcyBaseHolder helper, RsCommentDetailRepliesBean.ItemsBean itemBean, int position) {
                helper.setImageUrl(R.id.iv_avatar, itemBean.avatar + "");//头像
                TextView view_tv = helper.getView(R.id.tv_avatar_name);
                // The floor-host suffix is HTML and gets rendered by Html.fromHtml together with
                // the nickname.
                String str_html = itemBean.nickName + (itemBean.floorHost ? "<font color=\"#333333\"> · 楼主</font>" : "");
                view_tv.setText(Html.fromHtml(str_html));

                // The delete button is shown only when the reply's delete flag is true; the
                // listener is attached either way.
                helper.setVisible(R.id.tv_avatar_name_del, itemBean.delete);
                helper.getView(R.id.tv_avatar_name_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDelSendSearchText(itemBean.id);
                    }

                    public void onDelSendSearchText(int replyId) {
                        // Closes the keyboard before the delete request; the response comes back
                        // through onSuccess.
                        searchBottomView.keyBord(false);
                        showDialog();
                        mPresenters.commentDeleteReply(replyId);
                    }
                });

                helper.setVisible(R.id.tv_goto_evaluate, false);//不展示
                helper.setVisible(R.id.tv_name_time_r, true);//展示
                helper.setText(R.id.tv_name_time_r, itemBean.timeText + "");//时间

                GoodsTextViewHtml goodsTextViewTwo = helper.getView(R.id.tv_html);
                if (itemBean.replyTargetName == null) {
                    goodsTextViewTwo.setText(itemBean.content + "");
                } else {
                    // Worked example: target "Tom" gives "Tom: " of length 5 and text "回复 Tom:
                    // hi", so start 2 and end 7 cover " Tom:" in the range given to
                    // GoodsTextViewHtml with the click listener.
                    String replyTargetName = itemBean.replyTargetName + ": ";
                    String html_eval = "回复 " + replyTargetName + itemBean.content + "";
                    int star = 2;
                    int end = 2 + replyTargetName.length();
                    goodsTextViewTwo.setText(html_eval, star, end, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setThreeSearch(itemBean, position);
                        }
                    });
                }

                // Tapping anywhere in the reply text also opens the reply input, just like the
                // name range above.
                goodsTextViewTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setThreeSearch(itemBean, position);
                    }
                });
            }

            private void setThreeSearch(RsCommentDetailRepliesBean.ItemsBean itemBean, int position) {
                // Only replies with isAbleReply equal to 1 open the input. The bar scrolls the
                // list to this row, shows the reply hint and stores the reply id and
                // commentItemId, which come back later in onSendSearchText.
                if (itemBean.isAbleReply == 1) {
                    searchBottomView.keyBord(true).setOnPointGoodVisibility(false).
                            recyclerViewScrollToPosition(getRecyclerView(), position)
                            .setSearchHint("回复: " + itemBean.nickName)
                            .setSearchBottomViewListen(itemBean.id, itemBean.commentItemId, EvaluateDesActivity.this);
                }
            }

            /**
             * 商品
             */
            private void setFive(RcyBaseHolder helper, GoodsBean detailBean) {
                // Both the product container and the second image container open the same goods
                // detail page.
                helper.setImageUrl(R.id.iv_head_goods_img, detailBean.goodImage + "");
                helper.setText(R.id.tv_head_goods_name, detailBean.goodName + "");
                helper.getView(R.id.ll_head_goods).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AStart.goodDetailActivity(EvaluateDesActivity.this, detailBean.goodsId);
                    }
                });
                helper.getView(R.id.ll_head_goods_2_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AStart.goodDetailActivity(EvaluateDesActivity.this, detailBean.goodsId);
                    }
                });
                LinearLayoutImg linearLayoutImg = helper.getView(R.id.ll_head_goods_2);
                // Label and selected state start from isCollect. When the toggle animation ends,
                // the label follows the new state and favoriteGoods is sent with it.
                linearLayoutImg.setIsSelect(detailBean.isCollect);
                linearLayoutImg.setTextString(detailBean.isCollect ? "已收藏" : "收藏");
                linearLayoutImg.setLinearLayoutImgListener(new LinearLayoutImg.CallBack() {
                    @Override
                    public void onAnimationEnd(boolean isSelect) throws Throwable {
                        linearLayoutImg.setTextString(isSelect ? "已收藏" : "收藏");
                        //收藏操作
                        mPresenters.favoriteGoods(false, isSelect, detailBean.goodsId);
                    }
                });
                //商家回复
                helper.setVisible(R.id.tv_head_goods_v1, !TextUtils.isEmpty(detailBean.supplierReply));
                // Both supplier-reply views are shown only when supplierReply is non-empty.
                helper.setVisible(R.id.tv_head_goods_v2, !TextUtils.isEmpty(detailBean.supplierReply));
                helper.setText(R.id.tv_head_goods_v2, detailBean.supplierReply + "");
            }
        };
        // The layout manager uses the application context, not the activity.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);

        //底部搜索
        searchBottomView = new SearchBottomView(this);
        //recycleView底部搜索布局
        ll_add_foot = (LinearLayout) findViewById(R.id.ll_add_foot);
        // The bottom bar is created and added once here, and onSuccess resets it after each detail
        // load.
        ll_add_foot.addView(searchBottomView);
    }

    @Override
    public void initNet() {
        // getNextPage comes from the base class; it is set to "1" before a reload after an action,
        // and to replies.nextPage after a detail load.
        mPresenters.commentDetail(commentItemId, getNextPage());
    }

    @Override
    public void onError(Exception exception) throws Exception {
        // A failed request closes any progress dialog, shows the error state and stops the refresh
        // animation.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object result, Class clazz) throws Exception {
        // Drops results that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        showContent();

        if (result instanceof RsCommentDetailBean) {
            dismissDialog();
            // A detail result replaces every row: scroll to top, clear the adapter, then let the
            // bean add its rows again.
            getRecyclerView().scrollToPosition(0);
            RsCommentDetailBean detailBean = (RsCommentDetailBean) result;

            setRcyQuickAdapterClear(mAdapter);
            detailBean.setInitGoodsDesEvaluateActivityxx(mAdapter);

            // Resets the bar to comment level: reply id 0 and this commentId, empty text, default
            // hint, praise button shown and selected when praiseId is non-zero, and the add/send
            // state taken from isAbleToAdd.
            searchBottomView.setSearchBottomViewListen(0, detailBean.detail.commentId, this).setClearSearchText("")
                    .setSearchHint("我来评论一下…").setOnPointGoodVisibility(true)
                    .setIsSelect(detailBean.detail.praiseId != 0).setZuiPingShowAndSendHide(detailBean.isAbleToAdd);

            // Paging state comes from the replies section of the detail result.
            super.setNextPage(detailBean.replies.nextPage);
            super.setHasNextPage(detailBean.replies.hasNextPage);
            getAppRefreshLayout().setEnableLoadMore(detailBean.replies.hasNextPage);

        } else if (result instanceof BaseHeadResult) {
            BaseHeadResult headResult = (BaseHeadResult) result;
            // A successful action result restarts from page "1" through initNet, and the dialog
            // then closes on the next detail result; a failed one only closes the dialog.
            if (headResult.resultIs) {
                setNextPage("1");
                initNet();
            } else {
                dismissDialog();
            }
        }

        // Runs for both result kinds, so load-more follows the latest stored hasNextPage even
        // after an action result.
        finishRefreshAndLoadMore();
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen is paused.
        KeyBoardUtils.closeKeyBord(this);
    }

    @Override
    public void onSendSearchText(int commentReplyId, int commentId, String searchText) throws Throwable {
        // The id -1000 opens EvaluateSentReviewActivity with mode 1 and the comment id as text,
        // instead of posting a reply.
        if (commentReplyId == -1000) {
            EvaluateSentReviewActivity.startActivity(EvaluateDesActivity.this, 1, commentId + "");
        } else {
            showDialog();
            // Any other id posts searchText as a reply; a successful result triggers the reload
            // from page one.
            mPresenters.commentSaveReply(commentReplyId, commentId, searchText);
        }
    }

    @Override
    public void onPointGood(int type, int position, boolean isPointGood, int source) throws Throwable {
        // Forwards position, isPointGood and source with a fixed first argument of 1000; the type
        // parameter is not passed on.
        mPresenters.commentPraiseCreate(1000, position, isPointGood, source);
    }

    @Override
    public void onClickGoodsItemOrEvaluate(int type, String goodsId) throws Throwable {
        // Only type 0 opens the goods detail page; other types do nothing.
        if (type == 0) {
            AStart.goodDetailActivity(this, goodsId);
        }
    }
}
