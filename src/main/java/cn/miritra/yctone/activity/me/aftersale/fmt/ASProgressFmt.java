/*
 * Shows the after-sale progress list as pages in an XRecyclerView. handleData creates the
 * ASProgressModel and shows the loading view. It then either asks for page "1" or redraws a list
 * restored from saved state. Results come back through the AFLisenter callbacks onSucceed and
 * onFailed. onSucceed stores the response and hands it to showData, which builds or refills the
 * adapter. Pull-to-refresh asks for page "1", load-more asks for mData.nextPage, and the EventBus
 * string posted by CommitLogisFmt also reloads page "1".
 */
package cn.miritra.yctone.activity.me.aftersale.fmt;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.normal.ASPListAdater;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.bean.aftersale.ASListBean;
import cn.miritra.yctone.presenter.aftersale.AFLisenter;
import cn.miritra.yctone.presenter.biz.ASProgressModel;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

/**
 * 进度查询
 */
public class ASProgressFmt extends BaseCyFmt implements XRecyclerView.LoadingListener, AFLisenter {

    private TextView tvBack;
    private TextView tvTitle;
    private XRecyclerView mRcv;
    private LoadingAndRetryManager mLoadingManager;
    private ASProgressModel model;
    /**
     * Latest response from getASPList. It is saved and restored under the "listData" key, and its
     * nextPage drives onLoadMore.
     */
    private ASListBean mData;
    /**
     * Page value of the last response that had items. It stays "1" until then, and onSucceed and
     * onFailed use it to choose between whole-screen states and toasts.
     */
    private String page = "1";

    /**
     * @return 当前Fragment的实例
     */
    public static ASProgressFmt newInstance() {
        Bundle args = new Bundle();
        ASProgressFmt fragment = new ASProgressFmt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Only a loaded list is saved. When nothing is saved, mData stays null and handleData
        // requests page 1.
        if (mData != null)
            outState.putSerializable("listData", mData);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        mData = (ASListBean) savedInstanceState.getSerializable("listData");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fmt_as_progress;
    }

    @Override
    protected void findViews(View view) {
        tvBack = (TextView) view.findViewById(R.id.tv_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        mRcv = (XRecyclerView) view.findViewById(R.id.xrcv);
    }

    @Override
    protected void handleEvents() {
        mRcv.setLoadingListener(this);
    }

    @Override
    protected void initTitle() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFragment();
            }
        });

        tvTitle.setText("进度查询");

        // The retry view requests page 1 directly, creating the model if handleData has not done
        // so yet.
        mLoadingManager = LoadingAndRetryManager.generate(mRcv, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                TextView tvName = (TextView) retryView.findViewById(R.id.m_tv_name);
                tvName.setText("获取数据失败,点击屏幕刷新");
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (model == null) {
                            model = new ASProgressModel();
                        }
                        // 重试
                        model.getASPList(ASProgressFmt.this, "1");

                    }
                });
            }
        });
    }

    @Override
    protected void handleData() {
        if (model == null) {
            model = new ASProgressModel();
        }
        // mLoadingManager is assigned only in initTitle, so this step relies on initTitle having
        // run first.
        mLoadingManager.showLoading();
        LG.e("(mData == null)======" + (mData == null));

        // A list restored by onRestoreState is redrawn without a network call.
        if (mData == null) {
            model.getASPList(this, "1");
        } else {
            showData();
        }
    }

    @Override
    public void onRefresh() {
        model.getASPList(this, "1");
    }

    @Override
    public void onLoadMore() {
        // nextPage comes from the last response. Pull-to-load is enabled only after a non-empty
        // response whose hasNextPage is true.
        model.getASPList(this, mData.nextPage);
    }

    @Override
    public void onFailed(String result) {
        // A failure before any page with items has been shown swaps the list for the retry view.
        // After that the list stays, and a toast appears with the server message when there is
        // one.
        if ("1".equals(page)) {
            mLoadingManager.showRetry();
        } else {
            if (StringUtils.isEmpty(result)) {
                TSUtil.show();

            } else {
                TSUtil.show(result);

            }
        }
    }

    @Override
    public void onSucceed(BaseBean obj) {

        if (obj instanceof ASListBean) {
            try {
                mData = (ASListBean) obj;
                // An empty result still replaces mData. The empty view appears only while page is
                // "1"; for example, once page 2 has been shown page is "2", and an empty response
                // only turns load-more off.
                if (mData == null || mData.items == null || mData.items.size() == 0) {
                    if ("1".equals(page)) {
                        mLoadingManager.showEmpty();
                    }
                    mRcv.setPullLoadEnable(false);
                } else {
                    // page takes the response's page before showData runs, and load-more then
                    // follows hasNextPage.
                    page = mData.page;
                    showData();
                    mRcv.setPullLoadEnable(mData.hasNextPage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEventMainThread(String str){
        // CommitLogisFmt posts this string after a successful logistics submission, so the list
        // reloads from page 1.
        if("canleOrderCompletedandrefresh".equals(str)){
            model.getASPList(this, "1");
        }
    }
    // 适配器
    ASPListAdater mAdapter;

    /**
     * Page "1" replaces the adapter contents, creating the adapter on first use, and any other
     * page appends. For example, page 1 with 10 items and then page 2 with 5 items leaves 15 rows.
     * The layout manager and adapter are attached once, when mRcv has no adapter yet.
     */
    private void showData() {
        if (mData.items != null && mData.items.size() != 0) {
            mLoadingManager.showContent();
            if ("1".equals(mData.page)) {
                if (mAdapter == null) {
                    mAdapter = new ASPListAdater(mData.items, R.layout.item_af_progress, mActivity);
                } else {
                    mAdapter.clear();
                    mAdapter.addAll(mData.items);
                }
            } else {
                mAdapter.addAll(mData.items);
            }

            if (mRcv.getAdapter() == null) {
                mRcv.setLayoutManager(new LinearLayoutManager(mActivity));
                mRcv.setAdapter(mAdapter);
            }
        } else {
            if ("1".equals(mData.page)) {
                mLoadingManager.showEmpty();
            }
        }
        // Both indicators are stopped, whichever gesture started the request.
        if (mRcv != null) {
            mRcv.stopLoadMore();
            mRcv.stopRefresh();
        }
    }
}
