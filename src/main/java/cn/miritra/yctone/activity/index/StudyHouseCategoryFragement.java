/*
 * Shows a paged, pull-to-refresh list of articles for one category id, which is passed in through
 * the fragment arguments. The adapter binds each ListItem into a row, and tapping a row opens
 * StudyHouseDetailAct. Pull-to-refresh and load-more both call ajson.bbsArticlelistartCatId with
 * the nextPage cursor. netRequestSuccessed receives the reply: it clears the list only when the
 * request was for page "1", appends the items and moves the cursor forward. The loading manager
 * switches between the content, retry and empty views, and its retry button starts again through
 * initNet.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.utils.DateUtil;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训学院
 */
public class StudyHouseCategoryFragement extends BaseFragment {
    /**
     * Bundle key for the category id; getInstance writes it and initDatas reads it back, so both
     * must use this same key.
     */
    private static String StudyHouseCategoryFragement_catId = "StudyHouseCategoryFragement_catId";
    private QuickAdapter<BaseBean> mAdapter;
    private XListViewNew mListView;
    private LoadingAndRetryManager mManager;
    private List<BaseBean> mDatas;
    /**
     * Paging cursor sent with each request. The value "1" also tells netRequestSuccessed to drop
     * old rows. After every success it is replaced by the server's nextPage.
     */
    private String nextPage = "1";
    /**
     * Copied from each reply; it decides whether load-more stays enabled.
     */
    private boolean hasNextPage = true;
    private String catId;

    /**
     * Create the fragment through this method, because the category id travels in the arguments,
     * and Android keeps arguments when it recreates the fragment.
     */
    public static StudyHouseCategoryFragement getInstance(String catId) {
        StudyHouseCategoryFragement fmt = new StudyHouseCategoryFragement();
        Bundle bd = new Bundle();
        bd.putString(StudyHouseCategoryFragement_catId, catId);
        fmt.setArguments(bd);
        return fmt;
    }

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.main_toptab1_listview, null);
    }

    @Override
    protected void initDatas() {
        // getArguments() is only filled when the fragment came from getInstance.
        catId = getArguments().getString(StudyHouseCategoryFragement_catId);
        mDatas = new ArrayList<BaseBean>();
    }

    @Override
    protected void initViews() {
        // The shared layout has a tab strip that this screen does not use.
        mView.findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        mAdapter = new QuickAdapter<BaseBean>(getActivity(), R.layout.item_study_house03_mdf, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
                setItemDatas(helper, item);
            }

            // Rows are cast to ListItem; any exception here is printed and leaves the row partly
            // bound. The "" + prefixes turn null fields into the text "null" instead of throwing.
            protected void setItemDatas(BaseAdapterHelper helper, BaseBean item) {
                try {
                    final ListItem bean = (ListItem) item;
                    helper.setImageUrl(R.id.m_iv_icon, bean.middleImg, R.drawable.c_ef);
                    helper.setText(R.id.m_tv_user, "" + bean._user_nick_name_);
                    helper.setText(R.id.m_tv_title, "" + bean.title);
                    helper.setText(R.id.m_tv_desc, "" + bean.summary);
                    helper.setText(R.id.m_tv_viewNum, "" + bean.viewNum);
                    helper.setText(R.id.m_tv_replyNum, "" + bean.replyNum);
                    helper.setText(R.id.m_tv_praiseNum, "" + bean.praiseNum);

                    String date = StringUtils.getTime(bean.createTime, "yyyy年MM月dd日");

                    TextView mTvPraise = helper.getView(R.id.m_tv_praiseNum);
                    // Only the exact string "1" shows the praised icon; any other value, including
                    // null, shows the unpraised one.
                    if ("1".equals(bean.myPraise))
                        UIUtils.setDrawableLeft(mTvPraise, R.drawable.ic_study_praise2);
                    else
                        UIUtils.setDrawableLeft(mTvPraise, R.drawable.ic_study_praise1);

                    // The listener is set again on every bind because rows are reused, so it
                    // always captures the bean of the current row.
                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), StudyHouseDetailAct.class)
                                    .putExtra(StudyHouseDetailAct.ARTICLE_ID, bean.articleId).putExtra(StudyHouseDetailAct.LIST_ITEM, bean));
                        }
                    });

                    DateUtil.getTimeDiff("" + bean.createTime);
                    helper.setText(R.id.m_tv_date, date + " ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Load-more stays off until the first reply reports whether more pages exist.
        mListView.setPullLoadEnable(false);
        mListView.setAdapter(mAdapter);

        mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry shows the loading view and then goes through initNet, the same
                        // path as the first load.
                        mManager.showLoading();
                        initNet();
                    }
                });
            }
        });
        mManager.showContent();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the reply replace the list instead of appending to
                // it.
                nextPage = "1";
                ajson.bbsArticlelistartCatId(nextPage, catId);
            }

            @Override
            public void onLoadMore() {
                ajson.bbsArticlelistartCatId(nextPage, catId);
            }
        });

    }

    @Override
    public void initNet() {
        // Loading starts through the list's own auto-refresh instead of calling the request
        // directly; 50 is converted from dp to pixels.
        mListView.autoRefresh(UIUtils.dip2px(50));
    }

    @Override
    public void netRequestFialed() {
        // 请求数据失败
        mManager.showRetry();
        // Both stop calls run because the failed request could have come from either gesture.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // 请求数据成功
        mManager.showContent();
        StuListBean bean = (StuListBean) obj;
        // The cursor is checked before it is overwritten below, so a page-1 reply replaces the
        // rows.
        if ("1".equals(nextPage)) {
            mAdapter.clear();
        }
        nextPage = bean.data.nextPage;
        hasNextPage = bean.data.hasNextPage;
        List<ListItem> items = bean.data.items;
        if (items != null && items.size() > 0) {
            for (ListItem groomBean : items) {
                groomBean.type = 3;
                mAdapter.add(groomBean);
            }
        } else {
            // The empty view appears whenever the returned page has no items, even when earlier
            // pages already filled the adapter.
            mManager.showEmpty();
        }
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // For example, a reply with hasNextPage false turns load-more off until a later reply
        // turns it back on.
        mListView.setPullLoadEnable(hasNextPage);
    }
}
