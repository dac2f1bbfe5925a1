/*
 * Hosts the study-area screen: a tab strip over a ViewPager, with one tab per subcategory fetched
 * from the server. afterBindView shows the loading state, then initNet requests category "1", page
 * 1, through StudyPresenter. The callback turns the returned subCats into tab titles and a pager
 * adapter. Each tab's page is a StudyHouseFragmentActivity built with that subcategory's catId,
 * and it loads its own article list through the same presenter call.
 */
package cn.miritra.yctone.activity.index.study;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.buy.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.presenter.StudyPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.BaseFragmentStatePagerAdapter;
import com.miritra.base.views.tab.SlidingTabLayout;

import java.util.List;

/**
 * Routing path under which this screen is registered for ARouter navigation.
 */
@Route(path = "/news/b/knowledge-areas")// 学习园地
public class StudyHouseActivity extends AppRefreshRecyclerActivity {
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    @Override
    public Object getContentLayout() {
        return R.layout.study_house;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("学习园地");
        defTitleBar.setLineVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        mSlidingTabLayout = findViewById(R.id.top_sliding_weight);
        // The selected tab text and the indicator share the same red, while unselected text is
        // dark grey.
        mSlidingTabLayout.setIndicatorColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setIndicatorHeight(3);                                          // 指示器高度
        mSlidingTabLayout.setIndicatorCornerRadius(2);                                    // 指示器圆角度数
        mSlidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
        mSlidingTabLayout.setIndicatorWidthEqualTitle(false);                             // 指示器宽度是否等于title宽度
        mSlidingTabLayout.setIndicatorWidth(28);                                          // 指示器宽度dp单位
        mSlidingTabLayout.setTabPadding(15);                                              // tab两边的padding
        mSlidingTabLayout.setTextsize(14);                                                // 设置文字大小sp单位
        mSlidingTabLayout.setTextBold(1);//-1 Bold.DEFAULT 默认字体样式，1 BOLD 黑体，2 ITALIC 斜体 3 BOLD_ITALIC 黑斜体
        mSlidingTabLayout.setTextSelectSize(16);// 设置文字大小sp单位
        mSlidingTabLayout.setTextSelectColor(Color.parseColor("#DD2828"));
        mSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"));
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void afterBindView() {
        // Loading stays visible until the category response arrives and showContent runs.
        showLoading();
    }

    @Override
    public void initNet() {
        // This is the same call the tab pages use, here with category "1" and page 1 to get the
        // subcategory list.
        StudyPresenter.bbsArticlearticleType(getAppActivity(), "1", 1, new BeanCallback<BBsArticleTypesListBean.Data>() {
            @Override
            public void onSucceed(BaseResponseHead head, BBsArticleTypesListBean.Data obj) {
                try {
                    showContent();
                    List<BBsArticleTypesListBean.subCats> children = obj.subCats;
                    // Titles follow server order, so tab i and page i both refer to
                    // children.get(i).
                    String[] mTitles = new String[children.size()];
                    for (int i = 0; i < mTitles.length; i++) {
                        mTitles[i] = children.get(i).catName;
                    }
                    BaseFragmentStatePagerAdapter adapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mTitles) {
                        @Override
                        public Fragment setFragment(int pos) {
                            // Pages are created by position when the adapter asks for them;
                            // children is captured to look up each page's catId.
                            return StudyHouseFragmentActivity.getInstance(children.get(pos).catId);
                        }
                    };
                    mViewPager.setAdapter(adapter);
                    mViewPager.setOffscreenPageLimit(0);
                    // Attached last, after the pager already holds its adapter with all titles.
                    mSlidingTabLayout.setViewPager(mViewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
