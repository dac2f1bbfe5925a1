/*
 * Shows one subcategory's articles as a paged, pull-to-refresh list inside a StudyHouseActivity
 * tab. getInstance passes the catId in through fragment arguments, and initData reads it back.
 * onRefresh and onLoadMore set currentPage and then call initNet. Its callback clears the list on
 * page 1 and appends on later pages, and it enables load-more only while the reported total
 * exceeds what the fetched pages could hold.
 */
package cn.miritra.yctone.activity.index.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.activity.index.buy.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.activity.index.study.utils.StudyHouseAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.presenter.StudyPresenter;

import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class StudyHouseFragmentActivity extends AppRefreshRecyclerFragment {
    private StudyHouseAdapter mAdapter;
    private static String STR_CAT_ID = "catId";
    /**
     * One-based page sent with each request; refresh resets it and load-more increases it.
     */
    private int currentPage = 1;
    private String catId;

    /**
     * This is the only shown way the arguments get set; a fragment created without it has no
     * arguments, and initData throws on getArguments().
     */
    public static StudyHouseFragmentActivity getInstance(String catId) {
        StudyHouseFragmentActivity instance = new StudyHouseFragmentActivity();
        Bundle bundle = new Bundle();
        bundle.putString(STR_CAT_ID, catId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        catId = getArguments().getString(STR_CAT_ID);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mAdapter = new StudyHouseAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setBackgroundColor(Color.TRANSPARENT);
        getAppRefreshLayout().setEnableRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back to page 1 so the callback clears the list before adding.
        currentPage = 1;
        initNet();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so initNet asks for the following page.
        currentPage++;
        initNet();
    }

    @Override
    public void initNet() {
        StudyPresenter.bbsArticlearticleType(getAppActivity(), catId, currentPage, new BeanCallback<BBsArticleTypesListBean.Data>() {
            @Override
            public void onSucceed(BaseResponseHead head, BBsArticleTypesListBean.Data data) {
                try {
                    finishRefreshAndLoadMore();
                    // Load-more stays on while count exceeds 50 per fetched page: with count 120,
                    // page 2 gives 120 > 100 and it stays on, and page 3 gives 120 > 150, false,
                    // which turns it off.
                    getAppRefreshLayout().setEnableLoadMore(data.count > currentPage * 50);
                    dismissDialog();
                    // The refresh indicator and dialog are closed before this check, so they end
                    // even when the host is finishing.
                    if (isFinishing()) return;
                    showContent();
                    List<ListItem> bean = data.articlesList;
                    if (bean != null && bean.size() > 0) {
                        if (currentPage == 1) {
                            mAdapter.clear();
                        }
                        // Layouts cycle every four items, and the index restarts at 0 on each
                        // page: index 0 uses layout 1, index 1 uses layout 2, and indexes 2 and 3
                        // use layout 3. Each article is followed by an entry with an empty layout
                        // key, so 5 articles add 10 rows.
                        for (int i = 0; i < bean.size(); i++) {
                            if (i % 4 == 0) {
                                mAdapter.add(new LayoutKeyBean("lk_study_layout_1", bean.get(i)));
                            } else if (i % 4 == 1) {
                                mAdapter.add(new LayoutKeyBean("lk_study_layout_2", bean.get(i)));
                            } else if (i % 4 == 2 || i % 4 == 3) {
                                mAdapter.add(new LayoutKeyBean("lk_study_layout_3", bean.get(i)));
                            }
                            mAdapter.add(new LayoutKeyBean(""));
                        }
                    } else {
                        showEmpty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
