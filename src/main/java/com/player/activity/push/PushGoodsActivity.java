/*
 * Screen for picking goods from one supplier, filtered by the supplierId that ARouter injects from
 * the launch intent. initData turns supplierId into a GoodsListParams that all later requests
 * share. Keyboard search, pull-to-refresh and load-more each change that object's keyword or page
 * number and then call initNet. initNet fetches through PlayerPresenter and either replaces or
 * extends the adapter's rows. The confirm button posts the selected goods as event 29 and closes
 * the screen.
 */
package com.player.activity.push;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.http.core.RequestParams;
import com.miritra.base.http.core.RequestType;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.XClearEditText;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.miritra.track.aspect.ClickAspect;
import com.huawei.weplayer.R;
import com.player.bean.PlayerGoodsBean;
import com.player.bean.RqLiveShowsBean;
import com.player.bean.RsGoodsDataBean;
import com.player.presenter.PlayerPresenter;
import com.player.uitls.PlayerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/push/goods_activity")
public class PushGoodsActivity extends AppActivity implements OnLoadMoreListener, OnRefreshListener {

    private PlayerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private AppRefreshLayout mAppRefreshLayout;
    /**
     * Shared query state: search, refresh and load-more change pageNumber or keyword here, and
     * initNet sends it as is.
     */
    private GoodsListParams mParameter;
    /**
     * Filled by ARouter injection in initData from the "supplierId" extra; it stays null when that
     * extra is absent.
     */
    @Autowired
    public String supplierId;
    /**
     * Opens this screen by its route path and passes supplierId under the same key that injection
     * reads back.
     */
    public static void startActivity(Activity mActivity, String supplierId) {
        ARouter.getInstance().build("/push/goods_activity").
                withString("supplierId", supplierId).navigation(mActivity);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.activity_push_goods;
    }

    @Override
    public void initTitle(DefTitleBar mTitleBar) {
        mTitleBar.setTitle("添加商品");
    }

    @Override
    public void initData(Bundle bundle) {
        // Must run before supplierId is copied into mParameter below; otherwise the supplier
        // filter would be set from a still-null field.
        ARouter.getInstance().inject(this);
        mParameter = new GoodsListParams();
        // Page numbering starts at 0, and onSucceed treats page 0 as a fresh list that clears the
        // adapter.
        mParameter.pageNumber = 0;
        mParameter.pageSize = "20";
        mParameter.pageSort = "1";
        mParameter.setGoodsSupplierIds(supplierId);
    }

    @Override
    public void initView(View view) {
        XClearEditText title_ll_ed_search = findViewById(R.id.title_ll_ed_search);
        title_ll_ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    try {
                        String mSearch = title_ll_ed_search.getText().toString().trim();
                        // Input that is only whitespace trims to empty, so it is rejected with a
                        // toast, and the action is still consumed.
                        if (TextUtils.isEmpty(mSearch)) {
                            TSUtil.show("搜索关键字不能为空");
                            return true;
                        }
                        closeKeyBord();
                        // Going back to page 0 makes the new keyword's results replace the list
                        // instead of being appended; the keyword stays set for later refresh and
                        // load-more.
                        mParameter.pageNumber = 0;
                        mParameter.setKeyword(mSearch);
                        initNet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAppRefreshLayout = findViewById(R.id.refresh_layout);

        // Load-more starts disabled, and only onSucceed switches it on, when the response reports
        // another page.
        mAppRefreshLayout.setEnableRefresh(true)
                .setEnableLoadMore(false)
                .setOnLoadMoreListener(this)
                .setOnRefreshListener(this)
                .setBackgroundColor(Color.TRANSPARENT);

        mAdapter = new PlayerAdapter(getAppActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_com).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // post the selected goods before closing
                    if(mAdapter.getSelectGoods().size()!=0) {
                        // Event code 29 carries both the selected goods and their names; with no
                        // selection nothing is posted, but the screen still closes.
                        EventBean.width(29, new RqLiveShowsBean(mAdapter.getSelectGoods(), mAdapter.getGoodsNames())).post();
                    }
                    finish();
                } finally {
                    // Runs in finally so the click is reported to ClickAspect even when posting
                    // the event throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances by one page, so onSucceed appends the results because pageNumber is no longer
        // 0.
        mParameter.pageNumber++;
        initNet();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Returning to page 0 makes the response replace all rows, keeping any keyword that was
        // searched earlier.
        mParameter.pageNumber = 0;
        initNet();
    }

    @Override
    public void setEmptyEventClick(View view) {
        // Customizes the base class's empty view with this screen's picture and no-goods text.
        ImageView iv_loading = view.findViewById(R.id.id_iv_loading);
        iv_loading.setImageResource(R.drawable.null_coupon_pic2x);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("暂无相关商品");
    }

    @Override
    public void initNet() {
        PlayerPresenter.goodsListByFilter(getAppActivity(), mParameter, new DialogCallback<RsGoodsDataBean>(getAppActivity()) {

            @Override
            public void onBefore(Map<String, Object> param, Map<String, String> headMap, RequestType requestType, RequestParams params) {
                // The goods-list request is sent without the user token.
                params.setNeedUserToken(false);
                super.onBefore(param, headMap, requestType, params);
            }
            @Override
            public void onSucceed(BaseResponseHead baseResponseHead, RsGoodsDataBean mRsBean) {
                // Inside this anonymous callback, finish() resolves to the callback's own method
                // below rather than Activity.finish, so it only stops the indicators.
                finish();
                // Page 0, from a refresh or a new search, replaces the list; any other page
                // appends to it, e.g. page 1 with 20 items turns 20 rows into 40.
                if (mParameter.pageNumber == 0) {
                    mAdapter.clear();
                }
                ArrayList<PlayerGoodsBean> goodsList = mRsBean.goodsList;
                for (int i = 0; i < goodsList.size(); i++) {
                    // Each item is marked unselected before it is wrapped with the item layout
                    // key, so no fetched item starts out selected.
                    goodsList.get(i).isSelect = false;
                    mAdapter.add(new LayoutKeyBean("activity_push_goods_item", goodsList.get(i)));
                }
                // hasNextPage decides whether the next pull can reach onLoadMore; on the last page
                // load-more is switched off.
                mAppRefreshLayout.setEnableLoadMore(mRsBean.hasNextPage);
            }

            @Override
            public void onError(BaseResponseHead baseResponseHead, Throwable throwable) {
                throwable.printStackTrace();
                // This also calls the callback's own finish(), so the screen stays open and shows
                // the error state.
                finish();
                showNetOrDataError();
            }

            // stops the refresh and load-more indicators
            public void finish() {
                // Skipped when the refresh layout has not been assigned, so the call cannot fail
                // on a null field.
                if (mAppRefreshLayout != null) {
                    mAppRefreshLayout.finishLoadMore();
                    mAppRefreshLayout.finishRefresh();
                }
            }
        });
    }
}
