/*
 * Shows one study-area sub-category. It reads the subCats item passed as "child", uses its catName
 * as the title when non-empty, and adds a StudyHouseCategoryFragement for its catId into
 * R.id.container. initDatas must run before initViews because initViews reads child; when no child
 * was passed, no fragment is added and the default title stays.
 */
package cn.miritra.yctone.activity.index;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.utils.StringUtils;

/**
 * 学习园地二级分类
 */
public class StudyHouseCategoryActivity extends TitleActivity {
    private BBsArticleTypesListBean.subCats child;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initDatas() {
        child = (BBsArticleTypesListBean.subCats) getIntent().getSerializableExtra("child");
        if (child != null && !StringUtils.isEmpty(child.catName)) {
            mTvTitle.setText(child.catName);
        }
    }

    @Override
    protected String getSimpleTitle() {
        return "学习园地";
    }

    @Override
    protected void initViews() {

        if (child != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, StudyHouseCategoryFragement.getInstance(child.catId + "")).commit();
        }
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {

    }
}
