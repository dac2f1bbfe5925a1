/*
 * Shows the purchase-request hall: a refreshable, paged list of request posts for one category,
 * with a banner row on the first page and a button to publish a new request. initData reads the
 * category, initNet asks BuyPresenter for a page, and the presenter answers through onSuccess or
 * onError on this activity. Row actions from ToBuyAdapter come back through onClickCallBack. A
 * return from another screen, or a ResultMessageBean reply, resets paging to page 1 and reloads.
 */
package cn.miritra.yctone.activity.index.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.ArticleTypeDataBean;
import cn.miritra.yctone.activity.index.buy.bean.ResultMessageBean;
import cn.miritra.yctone.activity.index.buy.presenter.BuyPresenter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyAdapter;
import cn.miritra.yctone.activity.index.buy.uitls.ToBuyUitls;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.main.AdvList;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

/**
 * 求购大厅
 */

@Route(path = "/news/b/purchase-hall", extras = 1000)
public class ToBuyActivity extends AppRefreshRecyclerActivity implements View.OnClickListener, IObjectCallback, ToBuyAdapter.CallBack {
    private BuyPresenter mPresenter;
    private ToBuyAdapter mAdapter;
    /**
     * Type id handed to the publish screen; each list response replaces it with its first type id,
     * falling back to 4.
     */
    private int articleType = 4;
    private ImageView img_add;

    /**
     * Filled from the "artCatId" intent extra by the router injection in initData; stays 12 when
     * the extra is missing.
     */
    @Autowired
    public int artCatId = 12;

    @Override
    public Object getContentLayout() {
        return R.layout.to_buy_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Injection has to run before initNet reads artCatId. An extra of 0 is treated like a
        // missing one, since the next lines map it back to 12.
        ARouter.getInstance().inject(this);
        mPresenter = new BuyPresenter(getAppActivity(), this);
        if (artCatId == 0) {
            artCatId = 12;
        }
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("求购大厅");
        defTitleBar.setRightTextColor("#AAAAAA");
        defTitleBar.setRightText("我的求购");
        defTitleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Started for a result, so coming back lands in onActivityResult and reloads
                    // the list from page 1.
                    ToBuyMeActivity.startActivityForResult(getAppActivity(), artCatId);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        mAdapter = new ToBuyAdapter(getAppActivity(),this);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);

        img_add = findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        ((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_data_pic2x);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无信息");
    }

    @Override
    public void initNet() {
        // The last argument is 0 here, while ToBuyMeActivity passes 1 for the same category query.
        mPresenter.bbsArticleArticleType(artCatId,getNextPage(),0);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.img_add){
                // Uses the type id from the latest list response, or 4 before any response and
                // when that response held no types.
                ToBuySendActivity.startActivityForResult(getAppActivity(),articleType);
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void onError(Exception ex) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
        // The publish button is hidden after a failed load and shown again by the next successful
        // response.
        img_add.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String interfaceTag, Object result, Class clazz) throws Exception {
        if (isFinishing()) {
            return;
        }
        showContent();
        dismissDialog();
        img_add.setVisibility(View.VISIBLE);
        if (result instanceof ArticleTypeDataBean){
            ArticleTypeDataBean mBean = (ArticleTypeDataBean) result;
            setRcyQuickAdapterClear(mAdapter);
            List<ArticleTypeDataBean.BbsArticleTypesListBean> bbsArticleTypesList = mBean.bbsArticleTypesList;
            try {
                // A null or empty type list throws here, and the catch maps both cases to 4.
                articleType = bbsArticleTypesList.get(0).id;
            } catch (Exception e) {
                e.printStackTrace();
                articleType = 4;
            }
            List<ArticleTypeDataBean.ArticlesListBean> articlesList = mBean.articlesList;
            List<AdvList> adList = mBean.adList;
            // A page counts as non-empty if it has articles or ads; the empty view is shown only
            // when both are null or empty.
            if (articlesList != null && articlesList.size() > 0 || adList!=null && adList.size()>0){
                // This check runs before setNextPage below, so it tests the page just requested:
                // the banner, built from the whole response, heads page 1 only.
                if (BaseStringUtils.equals(1,getNextPage())){
                    mAdapter.add(new LayoutKeyBean("main_banner_view_page", mBean));
                }
                // Each article adds two rows, the item and a spacer, so 3 articles on page 1 give
                // 7 rows counting the banner.
                for (ArticleTypeDataBean.ArticlesListBean items : articlesList){
                    mAdapter.add(new LayoutKeyBean("to_buy_item", items));
                    mAdapter.add(new LayoutKeyBean("space_10_bg"));
                }

                // The server supplies the next page number and whether one exists; load-more is
                // enabled only in that case.
                super.setNextPage(mBean.nextPage);
                super.setHasNextPage(mBean.hasNextPage);

                finishRefreshAndLoadMore();
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            }else{
                showEmpty();
            }
        }else if (result instanceof ResultMessageBean){
            // A plain result message follows a row action and is handled like a return from
            // another screen, reloading page 1.
            onActivityResult(1,1,null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return, whatever its codes or data, restarts paging at "1" and fetches again.
        super.setNextPage("1");
        initNet();
    }

    @Override
    public void onClickCallBack(int isQuery, int articleId) {
        // Codes 1 to 3 open the shared dialog helper with the same code, 4 opens the detail screen
        // for the article, and other codes do nothing.
        switch (isQuery){
            case 1:
                ToBuyUitls.setDialogToBuy(getAppActivity(),1,articleId,mPresenter);
                break;
            case 2:
                ToBuyUitls.setDialogToBuy(getAppActivity(),2,articleId,mPresenter);
                break;
            case 3:
                ToBuyUitls.setDialogToBuy(getAppActivity(),3,articleId,mPresenter);
                break;
            case 4:
                ToBuyDetailActivity.startActivity(getAppActivity(),articleId);
                break;
        }
    }
}
