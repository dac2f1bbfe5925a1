/*
 * Runs a search screen where the user types a keyword, sees live suggestions for goods, shops or
 * brands, and can pick from recent history or hot keywords. The static launchers start it for a
 * result with a search type and optional SearchData. initData reads those extras, initView wires
 * the views and listeners, and initNet loads history on a background pool while fetching hot
 * keywords from the network. Typing calls searchByKeyword, which only in ALL or GOOD_LIST_ALL mode
 * sends one of three presenter requests chosen by mType, and handleData shows the answer in the
 * RecyclerView. search() records the keyword, then either hands it back to the caller or opens
 * GoodsListActivity, and closes the screen.
 */
package cn.miritra.yctone.activity.index.study;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.uilts.RecordSearchHelper;
import cn.miritra.yctone.activity.goods.list.GoodsListActivity;
import cn.miritra.yctone.activity.index.search.SearchAdapter;
import cn.miritra.yctone.activity.index.search.SearchBean;
import cn.miritra.yctone.activity.index.search.SearchPresenter;
import cn.miritra.yctone.activity.index.search.SearchWrapData;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.activity.index.study.bean.SearchType;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.bean.SearchKeyListBean;
import cn.miritra.yctone.utils.ThreadManager;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.flowlayout.FlowLayout;
import cn.miritra.yctone.view.flowlayout.TagAdapter;
import cn.miritra.yctone.view.flowlayout.TagFlowLayout;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppActivity implements View.OnClickListener {

    /**
     * Passed to startActivityForResult by the launchers; RESULT_CODE is what search() sets when it
     * returns a keyword.
     */
    public static final int REQUEST_CODE = 2000;

    public static final int RESULT_CODE = 2000;

    /**
     * Extra key used both for an incoming starting keyword and for the keyword returned in the
     * result intent.
     */
    public static String SearchActivityKey = "SearchActivityKey";

    /**
     * {@link SearchType}
     */
    public static final String SEARCH_TYPE = "SearchType";
    /**
     * {@link SearchData}
     */
    public static final String SEARCH_DATA = "SearchData";
    public static final String SUPPLIER_ID = "supplierId";
    public static final String SUPPLIER_TYPE = "supplierType";

    private ImageView mIvLeft;
    private TextView mBtnSearch;
    private EditText mEtSearch;
    private TextView mTvType;

    private LinearLayout mLLSearchHistory;
    private LinearLayout mLLSearchLike;
    private TextView mTvHistory;
    private TagFlowLayout mTagViewRecord;
    private TagFlowLayout mTagViewLike;
    private TextView mTvClearHis;
    private TagAdapter<String> mAdapterRecord;
    private TagAdapter<String> mAdapterLike;

    private RecyclerView mRecyclerView;
    private SearchAdapter mAdapter;

    private String mKeyword;

    /**
     * A null ctx does nothing. A null type or data is simply not put in the intent, so initData
     * reads null; a null mSearchType then hides the type selector, skips changeText and lets
     * search() fall through to the plain goods list.
     */
    public static void startSearchActivity(Activity ctx, SearchType searchType, SearchData searchData) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, SearchActivity.class);
        if (searchType != null) {
            intent.putExtra(SearchActivity.SEARCH_TYPE, searchType);
        }
        if (searchData != null) {
            intent.putExtra(SearchActivity.SEARCH_DATA, searchData);
        }
        ctx.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startSearchActivity(Activity ctx, SearchType searchType) {
        startSearchActivity(ctx, searchType, null);
    }

    /**
     * Defaults to ALL, the mode that shows the type selector and sends live suggestion requests.
     */
    public static void startSearchActivity(Activity ctx) {
        startSearchActivity(ctx, SearchType.ALL, null);
    }

    private SearchType mSearchType;
    private String mSearchKey;
    private String mSupplierId;
    private SearchData mSearchData;
    /**
     * When set from SearchData, search() returns the keyword to the caller instead of opening a
     * goods list.
     */
    private boolean result;

    /**
     * History store; search() inserts on the UI thread, while the read in initNet and the clear in
     * onClick run on ThreadManager's normal pool.
     */
    private RecordSearchHelper mRHelper;

    //商品
    private static final int TYPE_GOODS = 0;
    //店铺
    private static final int TYPE_SUPPLIER = 1;
    //品牌
    private static final int TYPE_BRAND = 2;
    //当前状态
    private int mType = TYPE_GOODS;

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar titleBar) {
    }

    @Override
    public Object getContentLayout() {
        return R.layout.act_search;
    }

    /**
     * SearchData wins over the separate extras: with SearchActivityKey "a" and SearchData.keyword
     * "b", mSearchKey ends as "b". The result flag can only come from SearchData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mSearchKey = intent.getStringExtra(SearchActivityKey);
            mSupplierId = intent.getStringExtra(SUPPLIER_ID);
            mSearchType = (SearchType) intent.getSerializableExtra(SEARCH_TYPE);
            mSearchData = (SearchData) intent.getSerializableExtra(SEARCH_DATA);

            if (mSearchData != null) {
                mSearchKey = mSearchData.keyword;
                mSupplierId = mSearchData.supplierId;
                result = mSearchData.result;
            }
        }

        mRHelper = new RecordSearchHelper(this);
    }

    /**
     * setViewData must run before initEvent, which fills the box, and initRecyclerView must run
     * before it too, because the text watcher it attaches uses mRecyclerView.
     */
    @Override
    public void initView(View view) {
        // 初始化沉浸式
        TitleBarUtil.compatM(this, mContentView);

        mLLSearchHistory = findViewById(R.id.ll_search_history);
        mLLSearchLike = findViewById(R.id.ll_search_like);
        mTvHistory = findViewById(R.id.tv_history);
        mTagViewRecord = findViewById(R.id.flowlayout_history);
        mTagViewLike = findViewById(R.id.flowlayout_like);
        mIvLeft = findViewById(R.id.id_tv_title_left);
        mTvClearHis = findViewById(R.id.tv_clear_history);
        mBtnSearch = findViewById(R.id.id_btn_search);
        mEtSearch = findViewById(R.id.id_tv_main_header_search);
        mTvType = findViewById(R.id.tv_type);

        // The selector is hidden outside ALL modes, matching searchByKeyword, which sends no
        // request there.
        if (!isAll()) {
            mTvType.setVisibility(View.GONE);
        }

        setViewData();

        initRecyclerView();

        initEvent();

        changeText();

        openKeyBord(mEtSearch);
    }

    private void initEvent() {
        mIvLeft.setOnClickListener(this);
        mTvClearHis.setOnClickListener(this);
        findViewById(R.id.tv_change_liek).setOnClickListener(this);


        mBtnSearch.setOnClickListener(this);
        mTvType.setOnClickListener(this);

        // 赋值搜索关键字
        if (!TextUtils.isEmpty(mSearchKey)) {
            mEtSearch.setText("" + mSearchKey);
            mEtSearch.setSelection(mSearchKey.length());
        }

        // 搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key acts like the search button; returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchClick();
                    return true;
                }
                return false;
            }
        });
        // 输入时联想搜索
        mEtSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of only spaces passes the length check and is sent trimmed to an empty
                // keyword. Clearing the box only hides the list and leaves the adapter contents.
                if (s.length() > 0) {
                    searchByKeyword(mEtSearch.getText().toString().trim());
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAppActivity()));
        mAdapter = new SearchAdapter(getAppActivity());
        mRecyclerView.setAdapter(mAdapter);
        // A tapped suggestion goes straight to search(), whatever mType is, unlike tags, which go
        // through handleSearch.
        mAdapter.setonItemClickListener(new SearchAdapter.onItemClickListener() {
            @Override
            public void onItemClick(String keyword) {
                search(keyword);
            }
        });
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 关闭键盘
                closeKeyBord(mEtSearch);
                // Returning false lets the touch still reach scrolling and item clicks after the
                // keyboard closes.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The finally block makes sure the click tracking call runs even if a branch throws.
        try {
            switch (v.getId()) {
                case R.id.id_tv_title_left:
                    finish();
                    break;
                case R.id.tv_clear_history:
                    // 清空本地搜索记录
                    mAdapterRecord.clear();
                    mTvHistory.setVisibility(View.VISIBLE);
                    mTvClearHis.setVisibility(View.GONE);
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            mRHelper.clearData();
                        }
                    });
                    break;
                case R.id.id_btn_search:
                    searchClick();
                    break;
                case R.id.tv_type:
                    showTypePopup();
                    break;
                case R.id.tv_change_liek:
                    // Refetches hot keywords and replaces the tag list.
                    getHotKeyList();
                    break;
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * SUPPLIER relabels the button and hint; other non-ALL types get the filter hint; ALL modes
     * and null keep the current hint. getHotKeyList calls this again after setting the server
     * placeholder, so these hints replace it.
     */
    private void changeText() {
        if (mSearchType == null) {
            return;
        }
        if (mSearchType == SearchType.SUPPLIER) {
            mBtnSearch.setText("搜本店");
            mEtSearch.setHint("搜索当前店铺内商品");
        } else if (mSearchType != SearchType.ALL && mSearchType != SearchType.GOOD_LIST_ALL) {
            mEtSearch.setHint("当前搜索结果内关键字筛选");
        }
    }

    private void searchByKeyword(String keyword) {
        // Stored even outside ALL mode, where no request is sent; handleData later hands it to the
        // adapter with the results.
        mKeyword = keyword;
        if (isAll()) {
            //商品模块
            switch (mType) {
                case TYPE_GOODS:
                    searchGoods(keyword);
                    break;
                case TYPE_SUPPLIER:
                    searchSupplier(keyword);
                    break;
                case TYPE_BRAND:
                    searchBrand(keyword);
                    break;
            }
        }
    }

    private boolean isAll() {
        return mSearchType == SearchType.ALL || mSearchType == SearchType.GOOD_LIST_ALL;
    }

    // 搜索店铺
    private void searchSupplier(String keyword) {
        SearchPresenter.supplier(
                getAppActivity(),
                keyword,
                new BeanCallback<SearchWrapData>() {
                    @Override
                    public void onSucceed(
                            BaseResponseHead head,
                            SearchWrapData searchWrapData) {
                        handleData(searchWrapData.suppliers);
                    }

                    @Override
                    public void onError(
                            BaseResponseHead head,
                            Throwable e) {

                    }
                });
    }

    //搜索品牌
    private void searchBrand(String keyword) {
        // Brand suggestions come from SearchPresenter.goods and its items list. Errors are
        // ignored.
        SearchPresenter.goods(
                getAppActivity(),
                keyword,
                new BeanCallback<SearchWrapData>() {
                    @Override
                    public void onSucceed(
                            BaseResponseHead head,
                            SearchWrapData searchWrapData) {
                        handleData(searchWrapData.items);
                    }

                    @Override
                    public void onError(
                            BaseResponseHead head,
                            Throwable e) {

                    }
                });
    }

    //搜索商品
    private void searchGoods(String keyword) {
        // The suggestion request returns the bean list directly, with no wrapper. Errors are
        // ignored.
        SearchPresenter.suggestion(
                getAppActivity(),
                keyword,
                new BeanCallback<List<SearchBean>>() {
                    @Override
                    public void onSucceed(
                            BaseResponseHead head,
                            List<SearchBean> datas) {
                        handleData(datas);
                    }

                    @Override
                    public void onError(
                            BaseResponseHead head,
                            Throwable e) {

                    }
                });
    }

    /**
     * Each bean gets the view type for mType as it is when the answer arrives, not when the
     * request was sent. A null or empty list hides the RecyclerView but leaves the old items in
     * the adapter.
     */
    private void handleData(List<SearchBean> datas) {
        if (datas != null && datas.size() > 0) {
            for (SearchBean data : datas) {
                switch (mType) {
                    case TYPE_GOODS:
                        data.setGoodsViewType();
                        break;
                    case TYPE_SUPPLIER:
                        data.setSupplierViewType();
                        break;
                    case TYPE_BRAND:
                        data.setBrandViewType();
                        break;
                }
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setKeyword(mKeyword);
            mAdapter.replaceAll(datas);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void setViewData() {
        // Cached placeholder saved by getHotKeyList under "search_placeholder".
        String placeholder = BaseSPUtils.getString("search_placeholder", "");
        // 初始化提示文字
        if (BaseStringUtils.isEmpty(placeholder)) {
            mEtSearch.setText(placeholder);
        }

        // 获取缓存的热搜关键字
        List<String> list = (List<String>) BaseSPUtils.getObject("search_list", ArrayList.class);
        if (list == null) {
            list = new ArrayList<>();
        }

        mAdapterLike = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, final String flavor) {
                TextView inflate = (TextView) LayoutInflater.from(SearchActivity.this).inflate(
                        R.layout.item_fmt_good_return_tag, null);
                // Labels of 10 or more characters show their first 10 and "...": a 12-character
                // label keeps 10 characters, and a 10-character one is shown in full plus "...".
                if (!BaseStringUtils.isEmpty(flavor) && flavor.length() > 9) {
                    inflate.setText(flavor.substring(0, 10) + "...");
                } else {
                    inflate.setText(flavor);
                }
                inflate.setGravity(Gravity.CENTER_VERTICAL);
                inflate.setTextColor(SearchActivity.this.getResources().getColor(R.color.c_33));
                inflate.setBackgroundResource(R.drawable.con_3_solid_f3);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            //统计
                            AJDataAnalysis.getInstance().setAJClickSearchHotSuggest(flavor);
                            handleSearch(flavor);
                        } finally {
                            ClickAspect.aspectOf().afterOnClick(v);
                        }
                    }
                });
                return inflate;
            }
        };
        mTagViewLike.setAdapter(mAdapterLike);
    }


    @Override
    public void initNet() {
        // History is read off the UI thread, and showRecord is posted back with runOnUiThread
        // because it touches views. The hot-keyword request runs at the same time.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final List<String> records = mRHelper.queryRecordList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 添加数据
                        showRecord(records);
                    }
                });
            }
        });

        getHotKeyList();
    }

    // 获取热搜关键词
    private void getHotKeyList() {
        // Only the success callback is supplied. A non-empty placeholder is cached and becomes the
        // hint. Non-null labels are cached and replace the hot tags.
        SearchPresenter.getSearchKeywordlist(
                getAppActivity(),
                new BeanCallback<SearchKeyListBean>() {
                    @Override
                    public void onSucceed(BaseResponseHead head, SearchKeyListBean result) {
                        if (!BaseStringUtils.isEmpty(result.placeholder)) {
                            //设置shareperference
                            BaseSPUtils.putString("search_placeholder", result.placeholder);
                            mEtSearch.setHint(result.placeholder);
                            changeText();
                        }

                        if (result.labels != null) {
                            //设置shareperference
                            BaseSPUtils.putObject("search_list", result.labels);

                            mAdapterLike.clear();
                            mAdapterLike.addAll(result.labels);
                        }
                    }
                });
    }

    /**
     * list must not be null. Empty history leaves the clear button hidden, mTvHistory as laid out,
     * and mAdapterRecord unset. Otherwise the clear button shows and mTvHistory hides.
     */
    private void showRecord(List<String> list) {
        mTvClearHis.setVisibility(View.GONE);
        if (list.size() > 0) {
            mTvClearHis.setVisibility(View.VISIBLE);
            mTvHistory.setVisibility(View.GONE);

            // 展示数据
            mAdapterRecord = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, final String flavor) {
                    TextView inflate = (TextView) LayoutInflater.from(SearchActivity.this)
                            .inflate(R.layout.item_fmt_good_return_tag, null);
                    if (!BaseStringUtils.isEmpty(flavor) && flavor.length() > 9) {
                        inflate.setText(flavor.substring(0, 10) + "...");
                    } else {
                        inflate.setText(flavor);
                    }
                    inflate.setGravity(Gravity.CENTER_VERTICAL);
                    inflate.setTextColor(SearchActivity.this.getResources().getColor(R.color.c_33));
                    inflate.setBackgroundResource(R.drawable.con_3_solid_f3);
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                //统计
                                AJDataAnalysis.getInstance().setAJClickSearchRecently(flavor);
                                handleSearch(flavor);
                            } finally {
                                ClickAspect.aspectOf().afterOnClick(v);
                            }
                        }
                    });
                    return inflate;
                }
            };
            mTagViewRecord.setAdapter(mAdapterRecord);
        }
    }


    /**
     * Outside ALL mode, or in goods mode, the tag searches at once. In shop or brand mode it only
     * fills the box, and the text watcher then asks for suggestions: a brand-mode tap on "abc"
     * sends searchBrand("abc"). Any error while setting the text is swallowed.
     */
    private void handleSearch(String flavor) {
        if (!isAll()) {
            search(flavor);
        } else if (mType == TYPE_GOODS) {
            search(flavor);
        } else {
            // 店铺、品牌：只填入输入框
            try {
                mEtSearch.setText("" + flavor);
                mEtSearch.setSelection(mEtSearch.getText().length());
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The popup opens next to the type label with the keyboard closed. Any dismissal, including
     * the one in itemSelected, reopens the keyboard.
     */
    private void showTypePopup() {

        final QuickDialog dialog = new QuickDialog.Builder(getAppActivity())
                .setContentView(R.layout.dialog_search_list)
                .setWidth(DensityUtil.dp2px(40))
                .isSetBg(false)
                .setIsDimEnabled(false)
                .create();

        dialog.setOnClickListener(R.id.tv_goods, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itemSelected(dialog, "商品", TYPE_GOODS);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.tv_supplier, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itemSelected(dialog, "店铺", TYPE_SUPPLIER);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        dialog.setOnClickListener(R.id.tv_brand, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    itemSelected(dialog, "品牌", TYPE_BRAND);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                openKeyBord(mEtSearch);
            }
        });
        dialog.showViewCenter(mTvType, 4, 0, false);
        closeKeyBord(mEtSearch);
    }

    /**
     * Dismisses first, so the popup closes even when the same type is picked again; that case
     * keeps the current suggestions. A new type clears the adapter and reruns the current trimmed
     * text, or hides the list if there is none.
     */
    private void itemSelected(QuickDialog dialog, String str, int type) {
        dialog.dismiss();
        if (mType == type) {
            return;
        }
        mTvType.setText(str);
        mType = type;
        mAdapter.clear();
        String trim = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            searchByKeyword(trim);
        }
    }

    /**
     * 搜索按钮点击事件
     */
    public void searchClick() {
        // The raw text is used here, not trimmed.
        String trim = mEtSearch.getText().toString();
        String placeHolder = mEtSearch.getHint().toString().trim();
        if (BaseStringUtils.isEmpty(trim)) {
            // Empty text falls back to the hint only when it equals the cached placeholder. Hint
            // "X" with cache "X" searches "X"; a hint replaced by changeText, or an empty one,
            // shows the toast instead.
            if (BaseStringUtils.isEmpty(placeHolder) || !placeHolder.equals(BaseSPUtils.getString("search_placeholder", ""))) {
                TSUtil.show("搜索关键字不能为空");
                mEtSearch.requestFocus();
                return;
            }
            search(placeHolder);
            return;
        }

        // Typed text starts a search only in goods mode; in shop or brand mode the button does
        // nothing with it.
        if (mType == TYPE_GOODS) {
            // 统计搜索内容
            AJDataAnalysis.getInstance().setAJClickSearchContent(trim);
            search(trim);
        }
    }

    // 跳转 商品列表
    public void search(String keyword) {
        // Every path here saves the keyword to history and finishes with the same animation. The
        // result flag or the GOOD_LIST types return the keyword with RESULT_CODE. Otherwise a
        // goods list opens: SUPPLIER_TYPE sets supplierTypes "3", SUPPLIER passes mSupplierId, and
        // every other type, ALL and null included, passes only the keyword.
        closeKeyBord();
        // 发送统计
        AnalyticsManager.getInstance().sendClick("搜索商品");

        //保存到搜索记录
        mRHelper.insertData(keyword);
        //返回数据
        if (result || (mSearchType == SearchType.GOOD_LIST || mSearchType == SearchType.GOOD_LIST_ALL)) {
            Intent intent = new Intent();
            intent.putExtra(SearchActivity.SearchActivityKey, keyword);
            SearchActivity.this.setResult(RESULT_CODE, intent);
        } else {
            if (mSearchType == SearchType.SUPPLIER_TYPE) {
                GoodsListParams data = new GoodsListParams();
                data.supplierTypes = "3";
                data.setKeyword(keyword);
                GoodsListActivity.startActivity(
                        getAppActivity(),
                        data);
            } else if (mSearchType == SearchType.SUPPLIER) {
                GoodsListActivity.startActivity(
                        getAppActivity(),
                        mSupplierId,
                        keyword);
            } else {
                GoodsListParams data = new GoodsListParams();
                data.setKeyword(keyword);
                GoodsListActivity.startActivity(
                        getAppActivity(),
                        data);
            }
        }
        finish(R.anim.alpha_1_in, R.anim.alpha_1_in);
    }
}
