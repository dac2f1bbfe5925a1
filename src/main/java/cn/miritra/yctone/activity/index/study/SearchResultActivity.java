/*
 * Lists the articles of one forum section that match a keyword, showing image, date, weekday,
 * relative time, title and summary for each, and opens an article's detail page on tap. The
 * section id and keyword come from the intent built by startActivity, and an empty section id
 * falls back to "2". initNet builds the section-specific url and sends page, size, sort and
 * keyword parameters. On success it replaces the list and stores the next-page and has-next values
 * that decide whether load-more is enabled. Pull-to-refresh is on from the start, while load-more
 * stays off until a response reports another page.
 */
package cn.miritra.yctone.activity.index.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseDataParameter;
import cn.miritra.yctone.bean.ListItem;
import cn.miritra.yctone.bean.StuListBean;
import cn.miritra.yctone.utils.DateUtil;
import cn.miritra.yctone.utils.StringUtils;

import com.miritra.base.adapter.QuickViewHolder;
import com.miritra.base.adapter.XQuickAdapter;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.utils.BaseStringUtils;
import com.utils.Keys;

import java.util.List;
import java.util.Map;

/**
 * 描述:搜索结果
 */
public class SearchResultActivity extends AppRefreshRecyclerActivity {
    private XQuickAdapter<ListItem> mAdapter;
    private static String STR_artCatId = "artCatId";
    private static String STR_keyword = "keyword";
    /**
     * Default section "2"; initData restores it whenever the intent carries an empty value.
     */
    private String artCatId = "2";
    private String keyword;

    /**
     * @param activity
     * @param artCatId 板块id
     * @param keyword  搜索的字符
     */
    public static void startActivity(Activity activity, String artCatId, String keyword) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        intent.putExtra(STR_artCatId, artCatId + "");
        intent.putExtra(STR_keyword, keyword + "");
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        artCatId = getIntent().getStringExtra(STR_artCatId);
        keyword = getIntent().getStringExtra(STR_keyword);
        // Covers a missing or empty extra, so the section segment of the url built in initNet is
        // never empty.
        if (BaseStringUtils.isEmpty(artCatId)) {
            artCatId = "2";
        }
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
        defTitleBar.setTitle("搜索结果");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more starts off and is switched on only after onSucceed reads hasNextPage.
        getAppRefreshLayout().setEnableLoadMore(false);
        mAdapter = new XQuickAdapter<ListItem>(this, R.layout.item_study_house03) {
            @Override
            public void convert(QuickViewHolder holder, ListItem bean, int position) {
                // 设置图片
                holder.setImageUrl(R.id.id_iv_icon, bean.thumbImg, R.drawable.c_ef);
                // The three time fields are set only when createTime turns into a non-empty
                // string; the weekday comes from the yyyy-MM-dd form of the same timestamp, and
                // the relative time from its raw string.
                if (!BaseStringUtils.isEmpty(bean.createTime + "")) {
                    holder.setText(R.id.id_tv_date, StringUtils.getTime(bean.createTime, "yyyy年MM月dd日"));
                    holder.setText(R.id.id_tv_week, DateUtil.getChinaDayOfWeek(StringUtils.getTime(bean.createTime, "yyyy-MM-dd")));
                    holder.setText(R.id.id_tv_time, DateUtil.getTimeDiff(bean.createTime + ""));
                }
                holder.setText(R.id.id_tv_title, bean.title);
                holder.setText(R.id.id_tv_summary, bean.summary);
                // 跳转到文章详情
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean is the item bound to this row, so each click opens the article
                        // shown in it.
                        AStart.articleDetailActivity(getAppActivity(), bean.articleId);
                    }
                });
            }
        };
        //创建默认的线性LayoutManager
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void initNet() {
        //请求地址
        String url = Keys.getBaseUrl() + "/mapi/bbsArticle/list/artCatId_" + artCatId + ".json";
        BaseDataParameter parameter = new BaseDataParameter();
        // The page number comes from the base class's stored next page, which onSucceed updates
        // from each response.
        parameter.page = getNextPage() + "";
        // Twenty items per request; sortType 0 and cardSortType 1 are sent as fixed values.
        parameter.limit = "20";
        parameter.sortType = "0";
        parameter.keyword = keyword + "";
        parameter.cardSortType = "1";
        //获取对象的Json
        Map<String, String> reuqestMap = JsonMapUtils.getBaseMapData(parameter);
        OkHttpPresenter.with(getAppActivity()).post(url, reuqestMap, new PagerCallback<StuListBean>(mLoadingLayout) {
            @Override
            public void onSucceed(BaseResponseHead head, StuListBean bean) {
                // A response that arrives once the activity is finishing, or that has no body, is
                // dropped before any view is touched.
                if (isFinishing() || bean == null) {
                    return;
                }
                // 清空适配器
                setRcyQuickAdapterClear(mAdapter);
                List<ListItem> items = bean.items;
                if (items != null && items.size() > 0) {
                    for (ListItem item : items) {
                        // Every result is tagged with type 3 before it is added.
                        item.type = 3;
                        mAdapter.add(item);
                    }
                } else {
                    // An empty or null items list shows the empty state, but paging below is still
                    // updated.
                    showEmpty();
                }
                setNextPage(bean.nextPage);
                setHasNextPage(bean.hasNextPage);
                // Load-more follows the server: a false hasNextPage turns it off after this
                // response.
                getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
                finishRefreshAndLoadMore();
            }
        });

    }

}
