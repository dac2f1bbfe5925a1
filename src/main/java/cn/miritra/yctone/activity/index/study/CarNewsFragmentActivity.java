/*
 * Lists the articles of one category, which getInstance passes in as catId through the fragment
 * arguments. initNet asks HPresenter for the page held by getNextPage in that category, and the
 * reply comes back to onSuccess or onError. onSuccess clears the adapter and rebuilds it from the
 * reply, choosing a row layout by position. It then stores the next-page data and enables
 * load-more only when more pages exist. An EventBean with code 27 resets paging to "1" and
 * reloads.
 */
package cn.miritra.yctone.activity.index.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.study.presenter.HPresenter;
import cn.miritra.yctone.activity.index.study.utils.StudyHouseAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.http.core.IObjectCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 行业头条
 */
public class CarNewsFragmentActivity extends AppRefreshRecyclerFragment implements IObjectCallback {

    private StudyHouseAdapter mAdapter;
    private HPresenter mPresenter;
    private String catId;
    private static String STR_catId = "catId";

    /**
     * Stores catId in the arguments bundle, which Android restores when it recreates the fragment.
     */
    public static CarNewsFragmentActivity getInstance(String catId) {
        CarNewsFragmentActivity fragment = new CarNewsFragmentActivity();
        Bundle bundle = new Bundle();
        bundle.putString(STR_catId, catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new HPresenter(getAppActivity(), this);
        // getArguments is only filled when the fragment comes from getInstance.
        catId = getArguments().getString(STR_catId);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new StudyHouseAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        // Pull-to-refresh is on, and load-more stays off until a reply reports another page.
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
    }


    @Subscribe
    public void onEventMainThread(EventBean event) {
        // Only event code 27 is handled; any other code is ignored.
        if (event.mEvent == 27) {
            setNextPage("1");
            showDialog();
            initNet();
        }
    }

    @Override
    public void initNet() {
        mPresenter.bbsArticleListArtCatId_(getNextPage(), catId, "1", "1");
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String definedTag, Object result, Class clazz) throws Exception {
        dismissDialog();
        if (isFinishing()) return;
        showContent();
        finishRefreshAndLoadMore();
        if (result instanceof StuListBean) {
            StuListBean stuListBean = (StuListBean) result;
            setRcyQuickAdapterClear(mAdapter);
            List<ListItem> dataList = stuListBean.items;
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < stuListBean.items.size(); i++) {
                    // Layouts cycle every four items: items 0 and 4 use layout_1, items 1 and 5
                    // use layout_2, and items 2, 3, 6 and 7 use layout_3.
                    int pos = i % 4;
                    if (pos == 0) {
                        mAdapter.add(new LayoutKeyBean("lk_study_layout_1", stuListBean.items.get(i)));
                    } else if (pos == 1) {
                        mAdapter.add(new LayoutKeyBean("lk_study_layout_2", stuListBean.items.get(i)));
                    } else if (pos == 2 || pos == 3) {
                        mAdapter.add(new LayoutKeyBean("lk_study_layout_3", stuListBean.items.get(i)));
                    }
                    // An empty-key entry follows every item, so three items give six adapter
                    // entries.
                    mAdapter.add(new LayoutKeyBean(""));
                }

                setNextPage(stuListBean.nextPage);
                setHasNextPage(stuListBean.hasNextPage);
                // Load-more is enabled only while the reply reports a next page.
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
            } else {
                // An empty reply shows the empty state and leaves the paging values unchanged.
                showEmpty();
            }
        }
    }
}
