/*
 * Search screen for forum articles: a two-column grid of keyword chips loaded from the server,
 * above a search box. Tapping a chip or submitting non-empty text opens SearchResultActivity with
 * that keyword and the category id this screen was started with. initViews builds the endpoint URL
 * and the adapter, which setViewDatas attaches and fromNet fills, so initViews must run before
 * both. A server reply replaces the chips only when its head code is "1" and its list is
 * non-empty.
 */
package cn.miritra.yctone.activity.index;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.recycviewadapter.DividerGridItemDecoration;
import cn.miritra.yctone.adapter.recycviewadapter.RcyAdapterHelper;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.BaseActivity;
import cn.miritra.yctone.bean.DatumForum;
import cn.miritra.yctone.bean.SearchForumResp;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.ClearEditText;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchForumActivity extends BaseActivity {
    private RcyAdapterHelper<BaseBean> mAdapter;
    /**
     * Backing list handed to mAdapter; parseJson changes it only through the adapter's clear and
     * add.
     */
    private List<BaseBean> mDatas = new ArrayList<>();
    private String url;
    private RecyclerView mRcyView;
    private ClearEditText mEtSearch;
    /**
     * Category id from the launching intent; it may be null, and openResult then sends the
     * four-letter string "null" because of the "" + concatenation.
     */
    private String artCatId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search_forum);
    }

    @Override
    protected void initDatas() {
        artCatId = getIntent().getStringExtra("artCatId");
    }

    @Override
    protected void initViews() {
        // fromNet posts to this URL, so it has to be set before initNet runs.
        url = Keys.BASE_URL + "/mapi/bbsArticleSearch/find.json";
        mEtSearch = (ClearEditText) findViewById(R.id.id_et_search);
        mRcyView = (RecyclerView) findViewById(R.id.id_rcy_view);
        // Row binding goes through setItemDatas, which is protected and can be overridden without
        // replacing the adapter.
        mAdapter = new RcyAdapterHelper<BaseBean>(R.layout.item_search_forum, mDatas) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean item, int position) {
                setItemDatas(holder, item, position);
            }
        };
    }

    /**
     * Binds only DatumForum items; any other BaseBean leaves the row as it is. Tapping a chip runs
     * the same openResult as a typed search, using the chip's keyword.
     */
    protected void setItemDatas(RcyBaseHolder holder, BaseBean item, int position) {
        if (item instanceof DatumForum) {
            final DatumForum bean = (DatumForum) item;
            holder.setText(R.id.id_tv_s_fm_name, bean.keyword);
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResult(bean.keyword);
                }
            });
            // isRecommend 为 "2" 时显示右侧标记
            holder.setVisible(R.id.id_tv_s_fm_right, false);
            if ("2".equals(bean.isRecommend)) {
                holder.setVisible(R.id.id_tv_s_fm_right, true);
            }
        }
    }

    @Override
    protected void setViewDatas() {
        // The grid has two columns, so chips fill left then right, row by row.
        mRcyView.setLayoutManager(new GridLayoutManager(this, 2));
        mRcyView.addItemDecoration(new DividerGridItemDecoration(this));
        mRcyView.setItemAnimator(new DefaultItemAnimator());
        mRcyView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.id_tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchForumActivity.this.finish();
            }
        });
        findViewById(R.id.id_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The keyboard is closed before the check, so it is also closed when the input is rejected.
     */
    protected void search() {
        // 关闭键盘
        KeyBoardUtils.closeKeybord(mEtSearch, this);
        String keyword = mEtSearch.getText().toString();
        // On empty input the screen shows a toast and returns focus to the box instead of opening
        // the result screen.
        if (StringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            mEtSearch.requestFocus();
        } else {
            openResult(keyword);
        }
    }

    private void openResult(String keyword) {
        // The category id and keyword travel as the "artCatId" and "keyword" extras that
        // SearchResultActivity reads in its initDatas.
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("artCatId", "" + artCatId).putExtra("keyword", keyword));
    }

    @Override
    protected void initNet() {
        fromNet();
    }

    private void fromNet() {
        // The request body comes from JsonUtils.getRequest(). Any exception thrown while parsing
        // is caught and printed, so a malformed reply leaves the current chips in place. A
        // transport error shows TSUtil's default toast.
        OkUtils.post(url, JsonUtils.getRequest(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    parseJson(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }
        });
    }

    /**
     * If the bean or its head is null, nothing happens. Code "1" with an empty or null list keeps
     * the old chips. Any other code shows the server's head.message.
     */
    protected void parseJson(String json) {
        SearchForumResp bean = GsonUtils.json2Bean(json, SearchForumResp.class);
        if (bean != null && bean.head != null) {
            if ("1".equals(bean.head.code)) {
                List<DatumForum> data = bean.data;
                if (data != null && data.size() > 0) {
                    mAdapter.clear();
                    for (DatumForum datumForum : data) {
                        mAdapter.add(datumForum);
                    }
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        }
    }

}
