/*
 * Shows the signed-in user's own product reviews as a paged list. initData builds the presenter
 * with this fragment as its callback and reads the "position" argument into serialNumber. initNet
 * then requests page getNextPage() with 20 items per page for that serialNumber. Replies arrive in
 * onSuccess, which either fills the adapter with a comment page or applies the result of a praise
 * toggle. EventBus event 25 resets paging to "1" and reloads.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.MyCommentsBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.goods.evaluate.utils.GoodsAddView;
import cn.miritra.yctone.activity.goods.evaluate.utils.LinearLayoutImg;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BaseHeadResult;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.utils.CTRatingBar;
import com.utils.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IObjectCallback so presenter replies reach onSuccess and onError. Implements
 * GoodsListViewListen so taps on the goods card in each row reach onClickGoodsItemOrEvaluate.
 */
public class MyEvaluateActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback, GoodsAddView.GoodsListViewListen {
    private EvaluatePresenters mPresenters;
    /**
     * Filled from the "position" argument and passed as the first argument of
     * commentMyCommentsList on every load.
     */
    private int serialNumber; //标识
    /**
     * Bundle key written by getInstance and read back by initData; both must use the same key.
     */
    private static String MyEvaluateActivityFragmentPosition = "position";
    private RcyQuickAdapter<MyCommentsBean.CommentListBean.ItemsBean> mAdapter;

    /**
     * Create the fragment through this method. initData calls getArguments() without a null check,
     * and getArguments() returns null when no arguments were set.
     */
    public static MyEvaluateActivityFragment getInstance(int position) {
        MyEvaluateActivityFragment mFragment = new MyEvaluateActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MyEvaluateActivityFragmentPosition, position);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void initData(Bundle bu) {
        // Passing this as the callback is what routes every presenter response, including praise
        // toggles, into onSuccess and onError.
        mPresenters = new EvaluatePresenters(getAppActivity(), this);
        serialNumber = getArguments().getInt(MyEvaluateActivityFragmentPosition);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // The adapter starts with no data. Rows appear only after onSuccess calls addAll.
        mAdapter = new RcyQuickAdapter<MyCommentsBean.CommentListBean.ItemsBean>(null, R.layout.my_evaluate_item) {
            @Override
            public void convert(RcyBaseHolder holder, final MyCommentsBean.CommentListBean.ItemsBean item, final int position) {
                // Catches any failure while binding one row, so a malformed item leaves that row
                // partly bound instead of crashing the list.
                try {
                    setI(holder, item, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void setI(RcyBaseHolder holder, final MyCommentsBean.CommentListBean.ItemsBean item, final int position) throws Exception {
                // Appending "" turns a null field into the text "null" instead of throwing.
                holder.setImageUrl(R.id.iv_avatar, item._user_avatar_ + "");
                holder.setText(R.id.tv_avatar_name, item._user_nick_name_ + "");
                holder.setVisible(R.id.tv_name_time, true);
                holder.setText(R.id.tv_name_time, BaseStringUtils.getTime(item.createTime) + "");
                holder.setVisible(R.id.tv_goto_evaluate, false);
                holder.setVisible(R.id.ll_rtb, true);
                ((CTRatingBar)holder.getView(R.id.ct_rb)).setCountSelected(item.score);
                holder.setText(R.id.tv_rb, item.score + ".0分");
                // 设置点击事件
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EvaluateMyDesActivity.startActivity(getAppActivity(), item.commentId);
                    }
                });
                //商品描述清单
                holder.setTextNoCotentGone(R.id.tv_head_des_name, item.content + "");
                GirdPhotoRecyclerView girdPhotoRecyclerView = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re);
                // The photo grid is shown only when the comment has images. Each CommImage
                // contributes its sourcePath, in list order.
                if (item.images!=null&&item.images.size()>0){
                    girdPhotoRecyclerView.setVisibility(View.VISIBLE);
                    List<String> stringList = new ArrayList<>();
                    for (CommImage res :item.images){
                        stringList.add(res.sourcePath+"");
                    }
                    girdPhotoRecyclerView.setOther(getActivity(),(ArrayList<String>) stringList,3,true);
                }else {
                    girdPhotoRecyclerView.setVisibility(View.GONE);
                }

                //追加评价
                GirdPhotoRecyclerView girdPhotoRecyclerView1 = (GirdPhotoRecyclerView) holder.getView(R.id.tv_head_des_re1);
                // When there is no additional comment, both text views get empty strings.
                holder.setTextNoCotentGone(R.id.tv_head_des_de,item.aditionalComments!=null?item.aditionalComments.text:"");
                holder.setTextNoCotentGone(R.id.tv_des_valuate_3,item.aditionalComments!=null?item.aditionalComments.content:"");
                // Second photo grid, for the images of the additional comment. It follows the same
                // show-or-hide rule as the first grid.
                if (item.aditionalComments!=null&&item.aditionalComments!=null&&item.aditionalComments.commentImageVos!=null&&item.aditionalComments.commentImageVos.size()>0){
                    girdPhotoRecyclerView1.setVisibility(View.VISIBLE);
                    List<String> stringList = new ArrayList<>();
                    for (CommImage res :item.aditionalComments.commentImageVos){
                        stringList.add(res.sourcePath+"");
                    }
                    girdPhotoRecyclerView1.setOther(getActivity(),(ArrayList<String>) stringList,3,true);
                }else {
                    girdPhotoRecyclerView1.setVisibility(View.GONE);
                }

                GoodsAddView collectProductsView1 = (GoodsAddView) holder.getView(R.id.glv_my_evaluate_item_1);
                // getGoods always returns a one-element list built from the item's own fields, so
                // the goods card is shown for every item. Taps on it come back to
                // onClickGoodsItemOrEvaluate.
                if (item.getGoods() != null && item.getGoods().size() > 0) {
                    collectProductsView1.setVisibility(View.VISIBLE);
                    collectProductsView1.setAdapter(item.getGoods()).setGoodsListViewListen(MyEvaluateActivityFragment.this);
                } else
                    collectProductsView1.setVisibility(View.GONE);
                holder.setText(R.id.tv_bt_time, "购买日期：" + BaseStringUtils.getTimeYMD(item._order_create_time_));
                final LinearLayoutImg linearLayoutImg = (LinearLayoutImg) holder.getView(R.id.tv_bt_ll_img);
                // A non-zero praiseId marks the comment as already praised by the user.
                linearLayoutImg.setIsSelect(item.praiseId != 0);
                linearLayoutImg.setTextNum(item.praiseCount);
                // After the praise animation ends, the presenter is told the new state. The row
                // position goes with the request so the reply (BaseHeadResult.positon) can find
                // this item again in onSuccess.
                linearLayoutImg.setLinearLayoutImgListener(new LinearLayoutImg.CallBack() {
                    @Override
                    public void onAnimationEnd(boolean select) throws Throwable {
                        mPresenters.commentPraiseCreate(1000, item.commentId, select, position);
                    }
                });
                holder.setText(R.id.tv_bt_message, item.commentCount + "");
                // The button for adding a follow-up review is visible only when additionalTrigger
                // is 1.
                holder.setVisible(R.id.tv_bt_send_evaluate, item.additionalTrigger == 1);
                holder.getView(R.id.tv_bt_send_evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the follow-up review screen with the mode value 1 and this
                        // commentId as a string.
                        EvaluateSentReviewActivity.startActivity(getAppActivity(), 1, item.commentId + "");
                    }
                });

            }
        };
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        // Pull-to-refresh is off. Reloading happens only through event 25, and paging only through
        // load-more, which onSuccess switches on or off.
        getAppRefreshLayout().setEnableRefresh(false);
    }

    /**
     * Fills the empty-state view with the no-review picture and the text "暂无评价".
     */
    @Override
    public void setEmptyEventClick(View rootView) {
        ((ImageView)rootView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_evaluate_pic2x);
        ((TextView)rootView.findViewById(R.id.tv_content)).setText("暂无评价");
    }

    @Override
    public void initNet() {
        // Requests 20 comments per page, starting at the page stored by setNextPage.
        mPresenters.commentMyCommentsList(serialNumber, getNextPage(), 20);
    }

    /**
     * On failure, closes the loading dialog, shows the error view and stops any running refresh or
     * load-more animation.
     */
    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object object, Class clazz) throws Exception {
        dismissDialog();
        // A reply that arrives while the activity is finishing is dropped. The refresh and
        // load-more calls below are skipped too.
        if (isFinishing()) return;
        showContent();
        if (object instanceof MyCommentsBean) {
            // Called before each page's items are added.
            setRcyQuickAdapterClear(mAdapter);
            MyCommentsBean bean = (MyCommentsBean) object;
            // A page with no items shows the empty view. The paging fields below are still updated
            // from the response.
            if (bean.commentList.items != null && bean.commentList.items.size() > 0) {
                mAdapter.addAll(bean.commentList.items);
            } else {
                showEmpty();
            }
            // Stored so the next initNet call asks for this page. hasNextPage later decides
            // whether load-more stays enabled.
            setNextPage(bean.commentList.nextPage);
            setHasNextPage(bean.commentList.hasNextPage);
        } else if (object instanceof BaseHeadResult) {
            BaseHeadResult baseHeadResult = (BaseHeadResult) object;
            // Handles a successful toggle. praiseId follows isSelect, and the count moves with it.
            // For example, count 5 with isSelect true becomes praiseId 1 and count 6.
            if (baseHeadResult.resultIs) {
                mAdapter.getDatas().get(baseHeadResult.positon).praiseId = baseHeadResult.isSelect ? 1 : 0;
                if (mAdapter.getDatas().get(baseHeadResult.positon).praiseId != 0)
                    mAdapter.getDatas().get(baseHeadResult.positon).praiseCount += 1;
                else
                    mAdapter.getDatas().get(baseHeadResult.positon).praiseCount -= 1;
            } else {
                // Handles a failed toggle. praiseId is set to the opposite of isSelect. For
                // example, count 5 with isSelect true becomes praiseId 0 and count 4.
                mAdapter.getDatas().get(baseHeadResult.positon).praiseId = baseHeadResult.isSelect ? 0 : 1;
                if (!baseHeadResult.isSelect)
                    mAdapter.getDatas().get(baseHeadResult.positon).praiseCount += 1;
                else
                    mAdapter.getDatas().get(baseHeadResult.positon).praiseCount -= 1;
            }
            // Redraws the whole list so the praise view picks up the changed praiseId and
            // praiseCount.
            mAdapter.notifyDataSetChanged();
        }
        finishRefreshAndLoadMore();
        // Load-more stays enabled only while the last page reported hasNextPage.
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }

    @Override
    public void onClickGoodsItemOrEvaluate(int position, String id) throws Throwable {
        // Only tap type 0 is handled: it opens goods detail for the given id. Every other value is
        // ignored.
        switch (position) {
            case 0:
                AStart.goodDetailActivity(getActivity(), id);
                break;
        }
    }

    /**
     * EventBus subscriber. Event 25 restarts from page "1" and reloads.
     */
    @Subscribe
    public void onEventMainThread(EventBean event) {
        switch (event.mEvent) {
            case 25:
                // 刷新数据
                setNextPage("1");
                // The dialog opened here is closed in onSuccess or onError.
                showDialog();
                initNet();
                break;
        }
    }
}
