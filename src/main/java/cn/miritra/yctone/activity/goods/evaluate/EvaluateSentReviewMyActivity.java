/*
 * Shows a refreshable list of items that can get a follow-up review, one page per request, with
 * load-more enabled only while the reply reports a further page. Each row opens the goods detail
 * screen, and its button opens the follow-up review screen for that row's comment item id. The
 * title's right icon opens the message list and carries an unread badge that is refreshed on every
 * resume. Each reply replaces the list, then updates the paging state and the load-more switch.
 */
package cn.miritra.yctone.activity.goods.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.evaluate.bean.RsMyZuiPingBean;
import cn.miritra.yctone.activity.goods.evaluate.presenter.EvaluatePresenters;
import cn.miritra.yctone.activity.me.news.MyNewsActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.view.BadgeTextView;

import com.miritra.base.app.bean.CommImage;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要追评
 */
public class EvaluateSentReviewMyActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    private RcyQuickAdapter<RsMyZuiPingBean.DataBean.ItemBean> mAdapter;
    /**
     * Backing list that the adapter is built on.
     */
    private List<RsMyZuiPingBean.DataBean.ItemBean> itemBeanList = new ArrayList<RsMyZuiPingBean.DataBean.ItemBean>();
    private EvaluatePresenters mPresenters;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EvaluateSentReviewMyActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenters = new EvaluatePresenters(EvaluateSentReviewMyActivity.this, this);
    }

    //消息红点
    private BadgeTextView mMsgBadgeTextView;

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("我要追评");
        mTitleBar.addRightIcons(R.drawable.nav_news_icon3x, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EvaluateSentReviewMyActivity.this, MyNewsActivity.class));
            }
        });
        // Built once from the application context; onResume attaches it to the title's right view.
        mMsgBadgeTextView = new BadgeTextView(getApplication());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Pull-to-refresh is on, and load-more stays off until a reply reports another page.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);

        mAdapter = new RcyQuickAdapter<RsMyZuiPingBean.DataBean.ItemBean>(itemBeanList, R.layout.my_evaluate_item_goods) {
            @Override
            public void convert(RcyBaseHolder holder, final RsMyZuiPingBean.DataBean.ItemBean item, int position) {
                //图片
                CommImage commImg = item.image;
                // Rows without an image get an empty URL.
                String url = commImg != null ? commImg.sourcePath : "";
                holder.setImageUrl(R.id.iv_goods_img, url);
                // Appending an empty string shows the text "null" when the name or the attributes
                // are missing.
                holder.setText(R.id.tv_goods_name, item.goodsName + "");
                holder.setText(R.id.tv_goods_atr, item.getAttrs() + "");

                holder.setVisible(R.id.tv_goods_send_evaluate, true);
                holder.setText(R.id.tv_goods_send_evaluate, "写追评");

                holder.getView(R.id.tv_goods_send_evaluate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes type 1 and the comment item id as text, which the follow-up
                        // review screen reads in its initData.
                        EvaluateSentReviewActivity.startActivity(EvaluateSentReviewMyActivity.this, 1, item.commentItemId + "");
                    }
                });

                // Tapping anywhere on the row opens the goods detail page by goodsId.
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商品详情的Id
                        AStart.goodDetailActivity(EvaluateSentReviewMyActivity.this, item.goodsId + "");

                    }
                });

            }

        };

        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);

    }

    @Override
    public void initNet() {
        // Requests whichever page the base class currently holds as the next one.
        mPresenters.myCommentsAdditionList(getNextPage());
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Any failure while reading the shared counts is printed, and the badge is left
            // unchanged.
            int unReadMessageCount = CountResultData.getCommData().unReadMessageCount;
            mMsgBadgeTextView.setCTBadgeView(mTitleBar.getRightView(), unReadMessageCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        // Stops the refresh and load-more indicators on errors too.
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String tag, Object object, Class type) throws Exception {
        dismissDialog();
        if (this.isFinishing()) return;
        showContent();
        if (object instanceof RsMyZuiPingBean) {
            // Each reply clears the adapter first, so the list shows only the latest reply instead
            // of adding pages together.
            setRcyQuickAdapterClear(mAdapter);
            RsMyZuiPingBean bean = (RsMyZuiPingBean) object;
            List<RsMyZuiPingBean.DataBean.ItemBean> items = bean.data.items;
            if (items != null && items.size() > 0) mAdapter.addAll(items);
            else showEmpty();
            // 设置是否还能有下一页、如果有则传入下一页的页码
            super.setNextPage(bean.data.nextPage);
            // The next page number and the hasNextPage flag come from the same reply and are
            // stored in the base class for later requests.
            super.setHasNextPage(bean.data.hasNextPage);
        }
        //刷新与加载更多恢复
        finishRefreshAndLoadMore();
        //数据全部加载完毕之后 ，不允许加载更多
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }
}
