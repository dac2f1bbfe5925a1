/*
 * Paged list of forum articles that match a keyword within one category, opened from the forum
 * search screen. listNet resets page to "1" and replaces the list. loadmore sends the same request
 * with the server-supplied next page and appends the results. Both parsers write the shared page
 * and hasNextPage fields, which loadmore reads before each request. Tapping an article opens
 * StudyHouseDetailAct.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.utils.DateUtil;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.xlistview.XListViewNew;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends TitleActivity {
    private List<BaseBean> mDatas;
    private QuickAdapter<BaseBean> mAdapter;
    private XListViewNew mListView;
    private String list_url;
    /**
     * Held as a string because it is sent as-is in the request body and overwritten by the
     * server's nextPage after each successful reply.
     */
    private String page = "1";
    private String keyword;
    /**
     * Starts true so the first load-more request is allowed before any reply has set it.
     */
    private boolean hasNextPage = true;
    /**
     * Overwritten in initDatas, which falls back to "2" again when the extra is empty.
     */
    private String artCatId = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_result;
    }

    @Override
    protected void initDatas() {
        keyword = getIntent().getStringExtra("keyword");
        artCatId = getIntent().getStringExtra("artCatId");
        if(StringUtils.isEmpty(artCatId)){
            artCatId = "2";
        }
        // Built once from the category. The keyword and page go in the request body through
        // getMoreSort, so paging never changes the URL.
        list_url = Keys.BASE_URL + "/mapi/bbsArticle/list/ artCatId_" + artCatId + ".json";
        mDatas = new ArrayList<>();
    }

    @Override
    protected String getSimpleTitle() {
        return "搜索结果";
    }

    @Override
    protected void initViews() {
        mListView = (XListViewNew) findViewById(R.id.x_list_view);
    }

    @Override
    protected void setViewDatas() {
        // The adapter is created here over the mDatas list from initDatas, so initDatas must run
        // before this method.
        mAdapter = new QuickAdapter<BaseBean>(SearchResultActivity.this,
                R.layout.item_study_house03, mDatas) {
            @Override
            protected void convert(BaseAdapterHelper helper, BaseBean item) {
                setThreeDatas(helper, item);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setRefreshTime();
        mListView.setPullLoadEnable(false);
    }

    protected void setThreeDatas(BaseAdapterHelper helper, BaseBean item) {
        // The cast assumes every row is a ListItem; both parsers add only ListItem objects.
        final ListItem bean = (ListItem) item;
        // 缩略图
        helper.setImageUrl(R.id.id_iv_icon, bean.thumbImg, R.drawable.c_ef);
        // Date, weekday and relative time are set only when createTime's string form is non-empty;
        // otherwise those three fields are left untouched.
        if (!StringUtils.isEmpty(bean.createTime + "")) {
            // 日期
            helper.setText(R.id.id_tv_date, StringUtils.getTime(bean.createTime, "yyyy年MM月dd日"));
            // 星期
            String week = DateUtil.getChinaDayOfWeek(StringUtils
                    .getTime(bean.createTime, "yyyy-MM-dd"));
            helper.setText(R.id.id_tv_week, week);
            // 时间
            String time = DateUtil.getTimeDiff(bean.createTime + "");
            helper.setText(R.id.id_tv_time, time);
        }
        // 标题
        helper.setText(R.id.id_tv_title, bean.title);
        // 摘要
        helper.setText(R.id.id_tv_summary, bean.summary);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStuHosDetail(bean);
            }
        });
    }

    protected void openStuHosDetail(ListItem bean) {
        // Passes both the article id and the whole item, so the detail screen can show list data
        // before loading its own.
        startActivity(new Intent(this, StudyHouseDetailAct.class).putExtra("articleId", bean.articleId).putExtra("listItem", bean));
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
    protected void initNet() {
        // The dialog shown here is dismissed in listNet's onAfter.
        dialog.show();
        listNet();
    }

    private void listNet() {
        // A refresh always starts again from page "1", discarding the next page saved by earlier
        // loads.
        page = "1";
        OkUtils.post(list_url, JsonUtils.getMoreSort(page, "0", keyword, "1"), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onAfter() {
                // Stops the pull-refresh indicator and closes the dialog in onAfter, so both
                // happen after a reply or an error alike.
                mListView.stopRefresh();
                dialog.dismiss();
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
        StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                // Clearing here rather than before the request keeps the old rows visible until a
                // successful reply arrives. A successful reply with no items leaves the list
                // empty.
                mAdapter.clear();
                page = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                List<ListItem> items = bean.data.items;
                if (items != null && items.size() > 0) {
                    for (ListItem item : items) {
                        // Every item is tagged with type 3 before it is added; replies from either
                        // parser are tagged the same way.
                        item.type = 3;
                        mAdapter.add(item);
                    }
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }
    }

    protected void loadmore() {
        // Once the server has reported no next page, the screen shows a toast, stops the footer
        // and turns pull-to-load off without sending a request.
        if (!hasNextPage) {
            TSUtil.show("没有更多的数据了");
            mListView.stopLoadMore();
            mListView.setPullLoadEnable(false);
            return;
        }
        OkUtils.post(list_url, JsonUtils.getMoreSort(page, "0", keyword, "1"), new OkHttpClientManager.ResultCallback<String>() {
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

    /**
     * Appends without clearing. A head code other than "1" is ignored silently, whereas
     * parseListJson shows the message.
     */
    protected void parseMoreJson(String json) {
        StuListBean bean = GsonUtils.json2Bean(json, StuListBean.class);
        if (bean != null) {
            if (bean.head != null && "1".equals(bean.head.code)) {
                page = bean.data.nextPage;
                hasNextPage = bean.data.hasNextPage;
                List<ListItem> items = bean.data.items;
                if (items != null && items.size() > 0) {
                    for (ListItem item : items) {
                        item.type = 3;
                        mAdapter.add(item);
                    }
                }
            }
        }
    }
}
