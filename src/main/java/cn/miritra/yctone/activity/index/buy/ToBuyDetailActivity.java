/*
 * Shows one purchase request and its quotes as a refreshable, paged list that ToBuyDetAdapter
 * builds from the cached response. initNet queries the article by id. Depending on the result
 * type, onSuccess rebuilds the list, closes the screen or reloads. Row actions return through
 * onClickCallBack, which can also re-sort the cached response locally.
 */
package cn.miritra.yctone.activity.index.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeQuDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyAdapter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyDetAdapter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyUitls;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

/**
 * 求购详情
 */

public class ToBuyDetailActivity extends AppRefreshRecyclerActivity implements IObjectCallback, ToBuyAdapter.CallBack {
    public static final String QIU_GOU_DETAIL_ACTIVITY_ARTICLE_ID = "qiu_gou_detail_activity_article_id";
    private BuyPresenter mPresenter;
    private ToBuyDetAdapter mAdapter;
    /**
     * Passed unchanged as the second argument of every detail query.
     */
    private int requestType = 2;
    private int articleId;
    /**
     * Last detail response, kept so a sort change can rebuild the rows without a network call.
     */
    private ArticleTypeQuDataBean bean;
    private boolean isSortAscending;

    /**
     * Launched for a result with request code 500, so the caller's onActivityResult runs when this
     * screen closes; the hall and the my-requests screen both reload page 1 at that point.
     */
    public static void startActivity(Activity mActivity, int articleId) {
        Intent intent = new Intent(mActivity, ToBuyDetailActivity.class);
        intent.putExtra(QIU_GOU_DETAIL_ACTIVITY_ARTICLE_ID, articleId);
        mActivity.startActivityForResult(intent, 500);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new BuyPresenter(getAppActivity(), this);

        // 0 when the extra is absent.
        articleId = getIntent().getIntExtra(QIU_GOU_DETAIL_ACTIVITY_ARTICLE_ID, 0);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("求购详情");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        mAdapter = new ToBuyDetAdapter(getAppActivity(), this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        mPresenter.bbsArticlequery(articleId, requestType, getNextPage());
    }

    @Override
    public void onError(Exception ex) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String interfaceTag, Object result, Class clazz) throws Exception {
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();
        if (result instanceof ArticleTypeQuDataBean) {
            bean = (ArticleTypeQuDataBean) result;
            setRcyQuickAdapterClear(mAdapter);
            // The adapter gets the requested page and the current sort order together with the
            // response.
            mAdapter.setAdapter(bean, getNextPage(), isSortAscending);
            super.setNextPage(bean.nextPage);
            super.setHasNextPage(bean.hasNextPage);

            finishRefreshAndLoadMore();
            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        } else if (result instanceof ResultMessageBean) {
            // A result message closes this screen with result code 500, which makes the opener
            // reload.
            setResult(500);
            finish();
        } else if (result instanceof String) {
            // A String reply reloads from page 1 with a loading dialog.
            onActivityResult(1, 1, null);
        }
    }

    @Override
    public void onClickCallBack(int isQuery, int articleId) {
        switch (isQuery) {
            case 1:
                ToBuyUitls.setDialogToBuy(getAppActivity(), 1, articleId, mPresenter);
                break;
            case 2:
                ToBuyUitls.setDialogToBuy(getAppActivity(), 2, articleId, mPresenter);
                break;
            case 3:
                ToBuyUitls.setDialogToBuy(getAppActivity(), 3, articleId, mPresenter);
                break;
            case 4:
                ToBuyDetailDetailActivity.startActivity(getAppActivity(), articleId);
                break;
            case 5:
                // Case 5 maps to dialog code 4.
                ToBuyUitls.setDialogToBuy(getAppActivity(), 4, articleId, mPresenter);
                break;
            case 6:
                // In case 6 the second argument is a sort flag, not an article id: 1 sets
                // ascending and any other value sets it false. The rows are rebuilt from the
                // cached response.
                mAdapter.clear();
                isSortAscending = articleId == 1;
                mAdapter.setAdapter(bean, getNextPage(), isSortAscending);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started screen shows a dialog and fetches page 1 again.
        showDialog();
        super.setNextPage("1");
        initNet();
    }

}
