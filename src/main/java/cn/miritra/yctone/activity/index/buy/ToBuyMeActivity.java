/*
 * Lists the current user's own purchase requests for one category in a refreshable, paged list. It
 * reuses ToBuyAdapter and the hall's presenter query, with 1 as the last argument. The hall opens
 * it for a result, so leaving this screen reloads the hall. Row actions open the shared dialogs or
 * the detail screen, and any return or result message reloads page 1.
 */
package cn.miritra.yctone.activity.index.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyAdapter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyUitls;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;

import java.util.List;

/**
 * 我的求购
 */
public class ToBuyMeActivity extends AppRefreshRecyclerActivity implements IObjectCallback, ToBuyAdapter.CallBack {

    public static final String QIU_GOU_ME_ACTIVITY_ART_CAT_ID = "qiu_gou_me_activity_art_cat_id";
    private BuyPresenter mPresenter;
    private ToBuyAdapter mAdapter;
    /**
     * Category id: 12 until initData reads the extra, and 12 again when the extra is missing.
     */
    private int artCatId = 12;

    /**
     * The caller's onActivityResult runs when this screen closes, and the hall reloads page 1 for
     * any code.
     */
    public static void startActivityForResult(Activity mActivity, int articleType) {
        Intent intent = new Intent(mActivity, ToBuyMeActivity.class);
        intent.putExtra(QIU_GOU_ME_ACTIVITY_ART_CAT_ID, articleType);
        mActivity.startActivityForResult(intent, 500);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        artCatId = getIntent().getIntExtra(QIU_GOU_ME_ACTIVITY_ART_CAT_ID, 12);
        mPresenter = new BuyPresenter(getAppActivity(), this);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("我的发布");
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        mAdapter = new ToBuyAdapter(getAppActivity(), this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        mPresenter.bbsArticleArticleType(artCatId, getNextPage(), 1);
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
        if (result instanceof ArticleTypeDataBean) {
            ArticleTypeDataBean mBean = (ArticleTypeDataBean) result;
            setRcyQuickAdapterClear(mAdapter);

            List<ArticleTypeDataBean.ArticlesListBean> articlesList = mBean.articlesList;
            // Unlike the hall, only articles decide between rows and the empty view, and no banner
            // row is added.
            if (articlesList != null && articlesList.size() > 0) {
                // Each article adds an item row and a spacer row.
                for (ArticleTypeDataBean.ArticlesListBean items : articlesList) {
                    mAdapter.add(new LayoutKeyBean("to_buy_item", items));
                    mAdapter.add(new LayoutKeyBean("space_10_bg"));
                }
                // Paging state and load-more follow the server's nextPage and hasNextPage.
                super.setNextPage(mBean.nextPage);
                super.setHasNextPage(mBean.hasNextPage);
                finishRefreshAndLoadMore();
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } else {
                showEmpty();
            }
        } else if (result instanceof ResultMessageBean) {
            // A result message after a row action reloads page 1.
            onActivityResult(1, 1, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return restarts paging at "1" and fetches again.
        super.setNextPage("1");
        initNet();
    }

    @Override
    public void onClickCallBack(int isQuery, int articleId) {
        // Codes 1 to 3 go to the shared dialog helper, 4 opens the detail screen, and other codes
        // are ignored.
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
                // Opened for a result from this activity, so this list reloads when the detail
                // screen closes.
                Intent intent = new Intent(getAppActivity(), ToBuyDetailActivity.class);
                intent.putExtra(ToBuyDetailActivity.QIU_GOU_DETAIL_ACTIVITY_ARTICLE_ID, articleId);
                startActivityForResult(intent, 500);
                break;
        }
    }
}
