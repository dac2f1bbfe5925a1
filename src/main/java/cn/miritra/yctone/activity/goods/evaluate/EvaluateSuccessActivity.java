/*
 * Shows the list that follows a submitted review. EvaluatePresenters fetches the data and reports
 * back through this activity's IObjectCallback methods. On success, CommentSuccessBean.setInit()
 * flattens the response into a list of BaseBean rows. The adapter draws each row by its type
 * field: a header linking to the user's reviews, a text row, goods still awaiting a review, and
 * goods that can take a follow-up review. Each successful response clears the adapter before
 * adding rows, so a pull-to-refresh replaces the list instead of appending to it.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.evaluate.bean.CommentSuccessBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyMultiItemTypeSupport;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;

import java.util.List;

public class EvaluateSuccessActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    /**
     * Created in initView with no data, and filled only in onSuccess.
     */
    private RcyQuickAdapter<BaseBean> mAdapter;
    /**
     * Built in initData with this activity as both context and callback; initNet calls it, so
     * initData must run before initNet.
     */
    private EvaluatePresenters mPresenters;

    /**
     * Starts the screen with no extras, because everything shown comes from the network request.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, EvaluateSuccessActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenters = new EvaluatePresenters(this, this);
    }


    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("评价成功");
        titleBar.setRightText("完成");
        // The right-hand title text only closes the screen. Click tracking sits in finally so it
        // still runs if finish() throws.
        titleBar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Refresh is on and load-more is off, because one request returns the whole list and there
        // are no further pages.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        RcyMultiItemTypeSupport rcyMultiItemTypeSupport = new RcyMultiItemTypeSupport<BaseBean>() {
            @Override
            public int getLayoutId(int itemType) {
                // Maps row type to layout. Types 3 and 4 share the goods layout and differ only in
                // binding. Any other type, for example 0 or 5, gets R.layout.line_cc_10.
                if (itemType == 1) {
                    return R.layout.my_evaluate_success_item_head;
                } else if (itemType == 2) {
                    return R.layout.my_evaluate_success_item_tv;
                } else if (itemType == 3) {
                    return R.layout.my_evaluate_item_goods;
                } else if (itemType == 4) {
                    return R.layout.my_evaluate_item_goods;
                }
                return R.layout.line_cc_10;
            }

            @Override
            public int getItemViewType(int position, BaseBean bean) {
                // The same type field picks the layout here and the binder in convert, so the two
                // mappings must stay in step.
                return bean.type;
            }
        };
        mAdapter = new RcyQuickAdapter<BaseBean>(null, rcyMultiItemTypeSupport) {

            @Override
            public void convert(RcyBaseHolder holder, BaseBean bean, int position) {
                // Dispatches on type. For types 3 and 4 the instanceof check guards the cast, so a
                // mismatched bean binds nothing rather than throwing ClassCastException.
                int layout = bean.type;
                if (layout == 1) {
                    setOne(holder);
                } else if (layout == 2 && bean instanceof BaseBean) {
                    setTwo(holder, bean);
                } else if (layout == 3 && bean instanceof CommentSuccessBean.NotCommentGoodsListBean) {
                    // 待评价订单
                    setThree(holder, (CommentSuccessBean.NotCommentGoodsListBean) bean);
                } else if (layout == 4 && bean instanceof CommentSuccessBean.AdditionalListBean.ItemsBean) {
                    // 可追评的订单
                    setFour(holder, (CommentSuccessBean.AdditionalListBean.ItemsBean) bean);
                }
            }

            private void setOne(RcyBaseHolder holder) {
                // Header link opens the user's review list, passing 0.
                holder.getView(R.id.tv_item_head_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AStart.myEvaluateActivity(EvaluateSuccessActivity.this, 0);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }

            private void setTwo(RcyBaseHolder holder, BaseBean bean) {
                // Concatenating with an empty string turns a null des into the text "null" instead
                // of throwing.
                holder.setText(R.id.tv_goods_evaluate_name, "" + bean.des);
            }

            private void setThree(RcyBaseHolder holder, final CommentSuccessBean.NotCommentGoodsListBean notCommentGoodsListBean) {
                // Visibility and button text are set on every bind, because types 3 and 4 share
                // this layout and its views.
                holder.setVisible(R.id.tv_goods_send_evaluate, true);

                holder.setImageUrl(R.id.iv_goods_img, "" + notCommentGoodsListBean.goodsImg);
                holder.setText(R.id.tv_goods_name, "" + notCommentGoodsListBean.goodsName);
                holder.setText(R.id.tv_goods_atr, "" + notCommentGoodsListBean.getAttrs());// attrs
                holder.setText(R.id.tv_goods_send_evaluate, "立即评价");
                holder.getView(R.id.tv_goods_send_evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The review button passes the order id as a string, along with the
                            // fixed values "1000" and -1.
                            EvaluateSentOrUpdateActivity.startActivity(EvaluateSuccessActivity.this, "1000", "" + notCommentGoodsListBean.orderId, -1);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                // The whole row opens goods details. The button keeps its own listener, so a tap
                // on the button starts the review instead.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到商品详情
                        try {
                            GoodDetailActivity.startActivity(EvaluateSuccessActivity.this, "" + notCommentGoodsListBean.goodsId);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }


            private void setFour(RcyBaseHolder holder, final CommentSuccessBean.AdditionalListBean.ItemsBean additionalListBean) {
                holder.setVisible(R.id.tv_goods_send_evaluate, true);
                // A null image falls back to an empty URL, unlike type 3, which concatenates
                // goodsImg directly.
                CommentSuccessBean.AdditionalListBean.ItemsBean.ImageBean image = additionalListBean.image;
                holder.setImageUrl(R.id.iv_goods_img, image != null ? image.sourcePath : "");
                holder.setText(R.id.tv_goods_name, "" + additionalListBean.goodsName);
                holder.setText(R.id.tv_goods_atr, "" + additionalListBean.getAttrs());// attrs
                holder.setText(R.id.tv_goods_send_evaluate, "立即追评");
                holder.getView(R.id.tv_goods_send_evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The follow-up button passes 1 and the comment item id as a string.
                            EvaluateSentReviewActivity.startActivity(EvaluateSuccessActivity.this, 1, "" + additionalListBean.commentItemId);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });

                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到商品详情
                        try {
                            GoodDetailActivity.startActivity(EvaluateSuccessActivity.this, "" + additionalListBean.goodsId);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
            }
        };

        // Layout manager and adapter are attached once here; later data changes go only through
        // mAdapter.
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        // Sends the request; the result comes back through onSuccess or onError.
        mPresenters.commentSuccessView();
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Stops the refresh animation on failure too, so a pull-to-refresh does not stay stuck
        // spinning.
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String transaction_id, Object result, Class mClass) throws Exception {
        // If the activity is closing, it returns before touching views, and the refresh indicator
        // is left as it is.
        if (isFinishing()) return;
        showContent();
        dismissDialog();

        // Any other result type leaves the current rows unchanged but still ends the refresh.
        if (result instanceof CommentSuccessBean) {
            CommentSuccessBean commentSuccessBean = (CommentSuccessBean) result;
            // Clears old rows before adding, so each refresh swaps the content rather than
            // duplicating it.
            setRcyQuickAdapterClear(mAdapter);
            List<BaseBean> list = commentSuccessBean.setInit();
            mAdapter.addAll(list);
        }
        finishRefreshAndLoadMore();
    }
}
