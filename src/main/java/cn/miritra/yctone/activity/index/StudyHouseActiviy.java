/*
 * Study-area home: a horizontal strip of sub-category icons above a paged article list, both
 * filled from one reply to ajson.bbsArticlearticleType for category "1". Replies arrive in
 * netRequestSuccessed or netRequestFialed. currentPage is shared between the refresh and load-more
 * listeners and that handler, and decides whether a reply clears or appends and whether more can
 * be loaded. An EventBus ZYArticleReplyBean event raises the reply count of the article tapped
 * last, using clickPosition. The title's right icon opens the post editor for a logged-in user, or
 * the login screen otherwise. Returning from the editor with result 500 triggers an automatic
 * refresh.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.ask.AnswersActivity;
import cn.miritra.yctone.activity.index.qiugou.AFaTieActivity;
import cn.miritra.yctone.activity.login.FirstUiActivity;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.adapter.recycviewadapter.RcyQuickAdapter;
import cn.miritra.yctone.adapter.recycviewadapter.XRecyclerView;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BBsArticleTypesListBean;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.ZYArticleReplyBean;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.alterda.SelectPicPopupWindow;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyHouseActiviy extends TitleActivity {
    private ListView id_listview;
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it before the request,
     * and netRequestSuccessed reads it to decide between clearing and appending.
     */
    private int currentPage = 1;// 当前页

    private XRecyclerView mXRecyclerView;
    private RcyQuickAdapter<ListItem> mListAdapter;
    private RecyclerView mRcyView;
    private RcyQuickAdapter<BBsArticleTypesListBean.subCats> mRcyAdapter;
    /**
     * Fixed category sent with every list request and used for both the strip and the list.
     */
    private static final String artCatId = "1";
    private LoadingAndRetryManager mManager;
    /**
     * Holder position of the article tapped last. onEventMainThread uses it to find the row whose
     * reply count to raise.
     */
    private int clickPosition;
    private SelectPicPopupWindow menuWindow_paixu = null;
    private View popWindowSelectPaiXu_view = null;
    /**
     * Rebuilt on every successful reply as id/content maps from bbsArticleTypesList.
     */
    private List<Map<String, String>> data_paixu = new ArrayList<>();


    private LinearLayout ll_wh_listview;

    @Override
    protected int getLayoutId() {
        return R.layout.act_study_house;
    }

    @Override
    protected void initDatas() {
        // Registered here and unregistered in onDestroy, so reply events are received only while
        // this screen exists.
        EventBus.getDefault().register(this);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.drawable.ct_wd_add_icon2x);
        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen instead of the post editor.
                if (!StringUtils.isLogin()) {
                    openActivity(FirstUiActivity.class);
                } else {
                    popYear();
                }
            }
        });
    }

    @Override
    protected String getSimpleTitle() {
        return "学习园地";
    }

    @Override
    protected void initViews() {
        mRcyView = (RecyclerView) findViewById(R.id.m_rcy_view);
        mXRecyclerView = (XRecyclerView) findViewById(R.id.xrecyce_view);
        // Starts with null data; netRequestSuccessed fills it on each reply.
        mRcyAdapter = new RcyQuickAdapter<BBsArticleTypesListBean.subCats>(null, R.layout.item_study_top) {
            @Override
            public void convert(RcyBaseHolder helper, final BBsArticleTypesListBean.subCats item, int position) {
                helper.setImageUrl(R.id.m_iv_icon, item.thumbPathTotle, R.drawable.c_ef);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        // Category "11" opens AnswersActivity. Every other category opens
                        // StudyHouseCategoryActivity with the item as the "child" extra, which
                        // that screen reads back as a Serializable.
                        if ("11".equals(item.catId)){
                            intent.setClass(getActivity(), AnswersActivity.class);
                        }else {
                            intent.setClass(getActivity(), StudyHouseCategoryActivity.class).putExtra("child", item);
                        }
                         startActivity(intent);
                    }
                });
            }
        };
        mRcyView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRcyView.setAdapter(mRcyAdapter);
        mXRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new RcyQuickAdapter<ListItem>(null, R.layout.item_study_house03_mdf) {
            @Override
            public void convert(RcyBaseHolder helper, ListItem item, int position) {
                setListDatas(helper, item);
            }

            private void setListDatas(final RcyBaseHolder helper, final ListItem bean) {
                // Any exception while binding is printed, and the fields after the failing one
                // stay unset for that row.
                try {
                    // 缩略图
                    helper.setImageUrl(R.id.m_iv_icon, bean.thumbImg, R.drawable.c_ef);
                    // 用户
                    helper.setText(R.id.m_tv_user, bean.userBo != null ? bean.userBo.userName + "" : "暂无数据");
                    helper.setText(R.id.m_tv_title, bean.title + "");
                    // 摘要
                    helper.setText(R.id.m_tv_desc, bean.summary + "");
                    helper.setText(R.id.m_tv_viewNum, bean.viewNum + "");
                    helper.setText(R.id.m_tv_replyNum, bean.replyNum + "");
                    helper.setText(R.id.m_tv_praiseNum, bean.praiseNum + "");
                    final TextView view = (TextView) helper.getView(R.id.m_tv_praiseNum);

                    helper.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), StudyHouseDetailAct.class)
                                    .putExtra
                                            ("listItem", bean).putExtra("articleId", bean.articleId));
                            // Recorded when the row is tapped, so a later reply event updates this
                            // row and not another.
                            clickPosition = helper.getPosition();

                        }
                    });

                    helper.setText(R.id.m_tv_date, bean.createTimeString + " ");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        // Pull-to-refresh is on from the start. Load-more stays off until a reply shows that more
        // articles exist.
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setPullLoadEnable(false);
        mXRecyclerView.setAdapter(mListAdapter);

        // The retry button shows the loading view and calls initNet again. That request uses
        // currentPage as it stands, so after a failed load-more it retries the incremented page.
        mManager = LoadingAndRetryManager.generate(mBaseFlContent, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mManager.showLoading();
                        initNet();
                    }
                });
            }
        });
        // Shows the loading view before the first request, covering the content until a reply
        // calls showContent, showEmpty or showRetry.
        mManager.showLoading();
    }

    @Override
    protected void setViewDatas() {

    }

    @Override
    protected void initEvents() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // Refresh goes back to page 1, so the handler clears the list before adding.
                ajson.bbsArticlearticleType(artCatId, currentPage);
            }

            @Override
            public void onLoadMore() {
                // currentPage advances before the request and is not rolled back if it fails.
                currentPage++;
                ajson.bbsArticlearticleType(artCatId, currentPage);
            }
        });
    }

    @Override
    protected void initNet() {
        ajson.bbsArticlearticleType(artCatId, currentPage);
    }

    @Override
    public void netRequestFialed() {
        // On failure the screen shows the retry view and stops both indicators.
        mManager.showRetry();
        mXRecyclerView.stopRefresh();
        mXRecyclerView.stopLoadMore();
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {
        // Content is shown first; showEmpty below can replace it for an empty page.
        mManager.showContent();

        if (obj instanceof BBsArticleTypesListBean) {
            BBsArticleTypesListBean bean = (BBsArticleTypesListBean) obj;
            BBsArticleTypesListBean.Data data = bean.data;
            try {
                List<BBsArticleTypesListBean.subCats> children = data.subCats;

                // The icon strip is replaced on every reply, including load-more pages.
                mRcyAdapter.clear();

                if (children != null && children.size() > 0) {
                    mRcyAdapter.addAll(children);
                }

                // Only page 1 clears the list; later pages append to it.
                if (currentPage == 1) {
                    mListAdapter.clear();
                }
                List<ListItem> items = data.articlesList;
                if (items != null && items.size() > 0) {
                    mListAdapter.addAll(items);
                } else {
                    // The empty view is shown whenever a page has no items, including a later page
                    // after earlier pages did have items.
                    mManager.showEmpty();
                }
                // Enables load-more only while the total exceeds the items fetched so far. With a
                // limit of 10 and a count of 25, page 2 gives 25 > 20 and stays enabled, while
                // page 3 gives 25 > 30 and turns it off.
                mXRecyclerView.setPullLoadEnable(data.count>currentPage * Ajson.limit);
                data_paixu.clear();
                // A null type list throws here; the catch prints it, and the indicators are still
                // stopped below.
                for (int i = 0; i < data.bbsArticleTypesList.size(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", data.bbsArticleTypesList.get(i).id + "");
                    map.put("content", data.bbsArticleTypesList.get(i).name + "");
                    data_paixu.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These calls sit outside the try, so the indicators stop even when parsing fails
            // partway.
            mXRecyclerView.stopRefresh();
            mXRecyclerView.stopLoadMore();
            // 每页显示的条数
            int pageResult=Ajson.limit;
            mXRecyclerView.setPullLoadEnable(data.count>currentPage * pageResult);
        }
    }

    /**
     * 打开发帖页面
     */
    private void popYear() {
        // Opens the post editor with category "1" and article type "1" under request code 500,
        // which onActivityResult checks.
        Intent intent = new Intent(this, AFaTieActivity.class);
        intent.putExtra("A_faTieActivitycatId", "1");
        intent.putExtra("A_faTieActivityarticleType", "1");
        startActivityForResult(intent, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both request and result code are 500. The refresh is pulled 50dp,
        // converted to pixels.
        if (requestCode == 500 && resultCode == 500) {
            mXRecyclerView.autoRefresh(UIUtils.dip2px(50));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(ZYArticleReplyBean bean) {
        try {
            if (bean != null && mListAdapter != null) {
                // Subtracts one from the recorded holder position to index getDatas(); an
                // out-of-range index or missing data is swallowed by the catch and nothing
                // changes.
                mListAdapter.getDatas().get(clickPosition - 1).replyNum++;
                mListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

    }
}
