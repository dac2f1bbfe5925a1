/*
 * Shows industry news as tabs, one per child category. initNet asks HPresenter for the category
 * list. Because this activity passes itself as the IObjectCallback, replies come back to onSuccess
 * or onError. onSuccess turns each child category into a tab whose page is a
 * CarNewsFragmentActivity for that category's catId. A loading view, shown after binding, gives
 * way to content, an empty state or an error state once a reply arrives.
 */
package cn.miritra.yctone.activity.index.study;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.presenter.HPresenter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.ForumCategoryDatum;
import cn.miritra.yctone.bean.StudyTopBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.List;

/**
 * 行业头条
 */
@Route(path = "/news/b/hot-news")
public class CarNewsActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    private ViewPager mViewPager;
    private HPresenter mPresenter;
    private SlidingTabLayout mSlidingTabLayout;

    @Override
    public Object getContentLayout() {
        return R.layout.study_house;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
        titleBar.setTitle("行业头条");
        titleBar.setLineVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new HPresenter(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        //0.指示器颜色
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        //1.设置指示器的高
        mSlidingTabLayout.setIndicatorHeight(3);
        //2. 指示器左右边角的圆度
        mSlidingTabLayout.setIndicatorCornerRadius(2);
        //3.设置指示器左上右下的边距
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
        //以上是指示器
        //4.指示器宽To跟标题相等
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);
        //5.设置指示器的宽
        mSlidingTabLayout.setIndicatorWidth(28);
        //6.设置padding
        mSlidingTabLayout.setTabPadding(15);
        //7.设置默认字的大小
        mSlidingTabLayout.setTextsize(14);
        //8.设置字体是否加粗
        mSlidingTabLayout.setTextBold(1);
        //9.设置缩放字体大小
        mSlidingTabLayout.setTextSelectSize(16);
        //10. 设置选中颜色
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        //11.设置没选中颜色
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void afterBindView() {
        // The loading state stays until onSuccess or onError replaces it.
        showLoading();
    }

    @Override
    public void initNet() {
        mPresenter.bbsArticleCatListParent_2();
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String definedTag, Object result, Class clazz) throws Exception {
        dismissDialog();
        // Does not touch the UI once the activity is finishing.
        if (isFinishing()) return;
        showContent();
        if (result instanceof StudyTopBean) {
            StudyTopBean studyTopBean = (StudyTopBean) result;
            List<ForumCategoryDatum> datumList = studyTopBean.data.children;
            // A null or empty children list shows the empty state, and no tabs are built.
            if (datumList == null || datumList.size() <= 0) {
                showEmpty();
                return;
            }
            try {
                List<ForumCategoryDatum> forumCategoryList = studyTopBean.data.children;
                int size = forumCategoryList.size();
                // titles is parallel to the category list: entry i holds the catName of category
                // i. The adapter builds page i from the same list's catId, so each tab matches its
                // page.
                String[] titles = new String[size];
                for (int i = 0; i < size; i++) {
                    titles[i] = forumCategoryList.get(i).catName;
                }
                mViewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
                    @Override
                    public Fragment setFragment(int i) {
                        // Pages are created on demand per position, each with its own category's
                        // catId.
                        return CarNewsFragmentActivity.getInstance(forumCategoryList.get(i).catId);
                    }
                });
                mViewPager.setOffscreenPageLimit(0);
                // The tabs are linked to the pager only after its adapter is set.
                mSlidingTabLayout.setViewPager(mViewPager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
