/*
 * Shows a two-column grid of forum search keywords loaded from the server, and lets the user
 * search a forum section either by tapping a keyword tile or by typing text. The section id
 * arrives in the launch intent, is read in initData, and is passed unchanged to
 * SearchResultActivity from both the tile click and the search button. initView must run before
 * initNet, because initView assigns the request url and creates the adapter that the network
 * callback fills. The grid is replaced only when the server returns at least one keyword.
 */
package cn.miritra.yctone.activity.index.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.recycviewadapter.DividerGridItemDecoration;
import cn.miritra.yctone.adapter.recycviewadapter.RcyAdapterHelper;
import cn.miritra.yctone.adapter.recycviewadapter.RcyBaseHolder;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.DatumForum;
import cn.miritra.yctone.view.ClearEditText;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.http.OkHttpPresenter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.utils.KeyBoardUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:论坛搜索
 */
public class SearchForumActivity extends AppActivity {
    /**
     * Backing list given to mAdapter at construction; the code changes rows only through
     * mAdapter's clear and add.
     */
    private List<BaseBean> mData = new ArrayList<>();
    private RcyAdapterHelper<BaseBean> mAdapter;
    /**
     * Keyword endpoint, assigned in initView and read by initNet.
     */
    private String url;
    private OkHttpPresenter presenter;
    /**
     * Intent extra key shared by startActivity and initData, so the section id written by one is
     * the one read by the other.
     */
    private static String STR_artCatId = "artCatId";
    /**
     * Section id from the launch intent, forwarded as it stands to every search; it is null if the
     * activity was started without the extra.
     */
    private String artCatId;
    private ClearEditText mEtSearch;
    private RecyclerView mRcyView;

    /**
     * @param activity
     * @param artCatId 板块id
     */
    public static void startActivity(Activity activity, String artCatId) {
        Intent intent = new Intent(activity, SearchForumActivity.class);
        intent.putExtra(STR_artCatId, artCatId);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_search_forum;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        artCatId = getIntent().getStringExtra(STR_artCatId);
        presenter = OkHttpPresenter.with(getAppActivity());
    }

    @Override
    public void initView(View view) {
        //状态栏透明和间距处理
        TitleBarUtil.setStatusTranslucent(getAppActivity());
        TitleBarUtil.setTitlePadding(view);
        TitleBarUtil.setMStateBarFontColor(getAppActivity(), true);
        //SDK 19到22之间的背景色
        int sdkint = Build.VERSION.SDK_INT;
        // Only API levels 19 to 22 get a black root background; on 23 and above, and below 19, the
        // layout's own background stays.
        if (sdkint < 23 && sdkint >= 19) {
            view.setBackgroundColor(Color.BLACK);
        }
        url = Keys.getBaseUrl() + "/mapi/bbsArticleSearch/find.json";
        mEtSearch = findViewById(R.id.id_et_search);
        mRcyView = findViewById(R.id.id_rcy_view);
        mAdapter = new RcyAdapterHelper<BaseBean>(R.layout.item_search_forum, mData) {
            @Override
            public void convert(RcyBaseHolder holder, BaseBean bean, int position) {
                setItem(holder, bean, position);
            }

            /**
             * 设置item
             * @param holder
             * @param item
             * @param position
             */
            public void setItem(RcyBaseHolder holder, BaseBean item, int position) {
                // Rows that are not DatumForum are bound without any text or click listener.
                if (item instanceof DatumForum) {
                    DatumForum bean = (DatumForum) item;
                    holder.setText(R.id.id_tv_s_fm_name, bean.keyword);
                    // The listener reads the artCatId field at click time and uses this row's
                    // keyword, so a tap searches exactly the text shown on the tile.
                    holder.getView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到搜索结果
                            SearchResultActivity.startActivity(getAppActivity(), artCatId, bean.keyword);
                        }
                    });
                    //推荐标识
                    holder.setVisible(R.id.id_tv_s_fm_right, false);
                    // The badge is hidden first and shown only for isRecommend "2", so a recycled
                    // holder never keeps the badge from an earlier row; any other value, including
                    // null, leaves it hidden.
                    if ("2".equals(bean.isRecommend)) {
                        holder.setVisible(R.id.id_tv_s_fm_right, true);
                    }
                }
            }
        };
        // Two columns: five keywords fill rows of 2, 2 and 1 tiles.
        mRcyView.setLayoutManager(new GridLayoutManager(this, 2));
        mRcyView.addItemDecoration(new DividerGridItemDecoration(this));
        mRcyView.setItemAnimator(new DefaultItemAnimator());
        mRcyView.setAdapter(mAdapter);
        // 返回
        findViewById(R.id.id_tv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 搜索
        findViewById(R.id.id_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    public void search() {
        // The keyboard is closed before validation, so it goes away even when the empty-input
        // toast is shown.
        KeyBoardUtils.closeKeyBord(mEtSearch, this);
        // 搜索关键字
        String keyword = mEtSearch.getText().toString();
        // Empty input shows a toast, refocuses the field and returns without launching anything.
        if (BaseStringUtils.isEmpty(keyword)) {
            TSUtil.show("搜索关键字不能为空");
            mEtSearch.requestFocus();
            return;
        }
        // 跳转到搜索结果
        SearchResultActivity.startActivity(getAppActivity(), artCatId, keyword);
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initNet() {
        // The request carries only the base map from JsonMapUtils, so the keyword list does not
        // depend on the section id.
        Map<String, String> map = JsonMapUtils.getRequestMap();
        presenter.post(url, map, new BeanCallback<List<DatumForum>>() {
            @Override
            public void onSucceed(BaseResponseHead head, List<DatumForum> data) {
                // A null or empty response keeps whatever tiles are already shown; otherwise the
                // grid is cleared and refilled in server order.
                if (data != null && data.size() > 0) {
                    mAdapter.clear();
                    for (DatumForum bean : data) {
                        mAdapter.add(bean);
                    }
                }
            }
        });
    }

}
