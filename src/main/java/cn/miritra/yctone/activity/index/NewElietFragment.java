/*
 * Shows one tab of a forum category's post list, loaded by POST from a URL built from the catId in
 * its arguments and filtered by the sortType and cardSortType it was created with. A pull to
 * refresh, the first load, and an ArticleResData event on EventBus all call listNet, which
 * requests page "1" and replaces the rows. Load-more sends the page token from the last response
 * and appends its items. The two parsers share page and hasNextPage, which decide what load-more
 * requests next and whether it is enabled. Tapping a row opens StudyHouseDetailAct for that
 * article.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.ArticleResData;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.utils.DateUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;
import com.utils.LG;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewElietFragment extends BaseFragment {
    private List<ListItem> mDatas;
    private XListViewNew mListView;
    /**
     * This default is overwritten by the bundle value in initDatas.
     */
    private String cardSortType = "1";
    private String sortType;
    private QuickAdapter<ListItem> mAdapter;
    /**
     * 列表的接口
     */
    private String list_url;
    /**
     * Page token sent to the server; it is set to "1" on every refresh and then replaced by
     * nextPage from each successful response.
     */
    private String page = "1";
    private boolean hasNextPage = true;
    /**
     * Shown in initViews and hidden once the first list request finishes.
     */
    private View mFl02;
    private String catId;

    /**
     * Arguments go through a Bundle, not fields, so they are restored when Android recreates the
     * fragment with its no-argument constructor; initDatas reads the same three keys back.
     */
    public static NewElietFragment getInstance(String catId, String cardSortType, String sortType) {
        Bundle bd = new Bundle();
        bd.putString("catId", catId);
        bd.putString("cardSortType", cardSortType);
        bd.putString("sortType", sortType);
        NewElietFragment fragment = new NewElietFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    protected View initRootView() {
        return View.inflate(mContext, R.layout.item_forum_category, null);
    }

    @Override
    protected void initDatas() {
        // Registering here is paired with unregistering in onDestroy; the ArticleResData handler
        // triggers a reload.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        cardSortType = bundle.getString("cardSortType");
        sortType = bundle.getString("sortType");
        mDatas = new ArrayList<ListItem>();
        catId = bundle.getString("catId");
        // Example: catId "5" gives BASE_URL + "/mapi/bbsArticle/list/artCatId_5.json".
        list_url = Keys.BASE_URL+"/mapi/bbsArticle/list/artCatId_"+catId+".json";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 发帖成功后刷新列表
    public void onEventMainThread(ArticleResData data) {
        listNet();
    }

    @Override
    protected void initViews() {
        mFl02 = findView(R.id.id_fl02);
        mFl02.setVisibility(View.VISIBLE);

        mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
        // The adapter wraps mDatas, and rows are changed through its clear and addAll.
        mAdapter = new QuickAdapter<ListItem>(getActivity(), R.layout.item_tip, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ListItem item) {
                setItemDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
    }

    protected void setItemDatas(BaseAdapterHelper helper, final ListItem item) {
        helper.setText(R.id.id_tv_title, item.title);
        helper.setText(R.id.id_tv_desc, item._user_nick_name_);
        helper.setText(R.id.id_tv_view_count, "" + item.replyTotalNum);
        // createTime is turned into a string before getTimeDiff formats it as a relative time.
        String time = DateUtil.getTimeDiff("" + item.createTime);
        helper.setText(R.id.id_tv_time, time);

        // The badge is hidden first so that a reused row view keeps no badge from an earlier best
        // post.
        helper.setVisible(R.id.id_is_best, false);
        if ("1".equals(item.isBest))
            helper.setVisible(R.id.id_is_best, true);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(item);
            }
        });
    }

    protected void itemClick(ListItem bean) {
        // Passing the whole item requires ListItem to be Serializable or Parcelable for putExtra
        // to accept it.
        startActivity(new Intent(getActivity(), StudyHouseDetailAct.class)
                .putExtra("articleId", bean.articleId).putExtra("listItem", bean));
    }

    @Override
    protected void setViewDatas() {
        mListView.setRefreshTime();//获取以前加载完成时间
        // Load-more stays off until a first-page response reports a next page.
        mListView.setPullLoadEnable(false);
    }

    @Override
    protected void initEvents() {
        mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
            @Override
            public void onRefresh() {
                listNet();
            }

            @Override
            public void onLoadMore() {
                loadmore();
            }
        });
    }

    @Override
    public void initNet() {
        listNet();
    }

    /**
     * 列表的请求
     */
    private void listNet() {
        // Resetting the token makes a refresh always start again from the first page.
        page = "1";
        // The request body is built from page, sortType, an empty string and cardSortType, in that
        // order.
        OkUtils.post(list_url, JsonUtils.getMoreSort(page, sortType, "", cardSortType), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                mFl02.setVisibility(View.GONE);
                mListView.stopRefresh();
            }

            @Override
            public void onResponse(String response) {
                parseListJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void parseListJson(String json) {
        LG.e(json);
        StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                page = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                List<ListItem> items = bean.data.items;
                // Rows are replaced only when the response has items, so an empty result leaves
                // the current rows on screen.
                if (items != null && items.size() > 0) {
                    mAdapter.clear();
                    mAdapter.addAll(items);
                }
                // 是否有下一页
                if (hasNextPage)
                    mListView.setPullLoadEnable(true);
            } else {
                // A head code other than "1" shows the server's message; a response that cannot be
                // parsed does nothing.
                TSUtil.show(bean.head.message);
            }
        }
    }

    protected void loadmore() {
        // When no page remains, load-more is stopped and disabled instead of sending a request.
        if (!hasNextPage) {
            TSUtil.show("没有更多的数据了");
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(false);
            return;
        }
        OkUtils.post(list_url, JsonUtils.getMoreSort(page, sortType, "", cardSortType), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                mListView.stopLoadMore();
            }

            @Override
            public void onResponse(String response) {
                parseMoreJson(response);
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }
        });
    }

    protected void parseMoreJson(String json) {
        // Unlike parseListJson, this appends without clearing, shows no message on an error code
        // and does not toggle load-more.
        StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                page = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                List<ListItem> items = bean.data.items;
                if (items != null && items.size() > 0) {
                    mAdapter.addAll(items);
                }
            }
        }
    }
}
