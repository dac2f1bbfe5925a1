/*
 * Shows a goods list: launch extras are merged into one GoodsListParams, which is handed to a
 * GoodsListFragment under a custom title bar. Clicking the title opens a search page whose type
 * depends on which params are set. A keyword returned from that page updates the params, the title
 * text and the fragment's search. initView relies on initData having run first, since it
 * dereferences mParams.
 */
package cn.miritra.yctone.activity.goods.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.activity.index.study.bean.SearchType;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.app.bean.GoodsListParams;
import com.miritra.base.route.AStart;
import com.miritra.base.route.bean.GoodsUIParams;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppActivity;

/**
 * 商品列表页面
 */
@Route(path = "/goods/b/search")
public class GoodsListActivity extends AppActivity implements GoodsListTitle.OnTitleClickListener {

    /**
     * Copied into mParams even when null or empty, unlike most of the other string extras.
     */
    @Autowired
    public String supplierNewSaleGood;
    @Autowired
    public String supplierSaleOffGood;

    /**
     * Applied before goodsSupplierIds, so a non-empty goodsSupplierIds overrides it.
     */
    @Autowired
    public String supplierId;
    @Autowired
    public String goodsIds;//商品ID[多选,分割]
    @Autowired
    public String goodsBrandIds;//品牌 ID[多选,分割]
    @Autowired
    public String goodsCategoryIds;//品类 ID[多选,分割]
    @Autowired
    public String goodsGroupId;//商品组 ID
    @Autowired
    public String goodsSupplierIds;//供应商 id
    @Autowired
    public String keyword;//关键字
    @Autowired
    public String supplierGoodGroupId;//供应商商品组，供应商搜索时要传递

    /**
     * Optional base params; each non-empty string extra below overrides the matching field.
     */
    @Autowired
    public GoodsListParams mParams;
    /**
     * Handed to the fragment unchanged; may be null.
     */
    @Autowired
    public GoodsUIParams mUIParams;

    private GoodsListTitle mGoodsListTitle;
    private GoodsListFragment mFragment;
    /**
     * Chosen in toSearchActivity and reused in onActivityResult, so the fragment searches with the
     * same type the search page was opened with.
     */
    private SearchType mSearchType;

    /**
     * A null context returns without navigating; routing itself is left to AStart.
     */
    public static void startActivity(Activity context, GoodsListParams params, GoodsUIParams UIParams) {
        if (context == null) return;
        AStart.goodsListActivity(context, params, UIParams);
    }

    /**
     * Launches with no UI params.
     */
    public static void startActivity(Activity context, GoodsListParams params) {
        startActivity(context, params, null);
    }

    /**
     * @param supplierId 供应商 id
     * @param keyword    关键字
     */
    public static void startActivity(Activity context, String supplierId, String keyword) {
        GoodsListParams goodsListParams = new GoodsListParams();
        goodsListParams.setGoodsSupplierIds(supplierId);
        goodsListParams.setKeyword(keyword);
        startActivity(context, goodsListParams);
    }

    /**
     * @param supplierId 供应商 id
     * @param categoryId 品类 ID
     * @param keyword    关键字
     */
    public static void startActivity(Activity context, String supplierId, String categoryId, String keyword) {
        GoodsListParams goodsListParams = new GoodsListParams();
        goodsListParams.setGoodsSupplierIds(supplierId);
        goodsListParams.setGoodsCategoryIds(categoryId);
        goodsListParams.setKeyword(keyword);
        startActivity(context, goodsListParams);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_activity_goods_list;
    }

    @Override
    public void initData(Bundle bundle) {
        // Must run before the merge below, or every extra would still be at its default.
        ARouter.getInstance().inject(this);
        // Ensures mParams is non-null for initView and the click and result handlers.
        if(mParams == null){
            mParams = new GoodsListParams();
        }
        if (!TextUtils.isEmpty(supplierId)) {
            mParams.setGoodsSupplierIds(supplierId);
        }
        // Unconditional, so a missing extra writes null over any value already in mParams.
        mParams.setSupplierNewSaleGood(supplierNewSaleGood);
        mParams.setSupplierSaleOffGood(supplierSaleOffGood);
        if (!TextUtils.isEmpty(goodsIds)) {
            mParams.setGoodsIds(goodsIds);
        }
        if (!TextUtils.isEmpty(goodsBrandIds)) {
            mParams.setGoodsBrandIds(goodsBrandIds);
        }
        if (!TextUtils.isEmpty(goodsCategoryIds)) {
            mParams.setGoodsCategoryIds(goodsCategoryIds);
        }
        if (!TextUtils.isEmpty(goodsGroupId)) {
            mParams.setGoodsGroupId(goodsGroupId);
        }
        // Example: supplierId "3" and goodsSupplierIds "4,5" leave the supplier ids as "4,5".
        if (!TextUtils.isEmpty(goodsSupplierIds)) {
            mParams.setGoodsSupplierIds(goodsSupplierIds);
        }
        if (!TextUtils.isEmpty(keyword)) {
            mParams.setKeyword(keyword);
        }
        if (!TextUtils.isEmpty(supplierGoodGroupId)) {
            mParams.setSupplierGoodGroupId(supplierGoodGroupId);
        }
    }

    @Override
    public void initView(View view) {
        TitleBarUtil.compatM(this, mContentView);

        FrameLayout flTitleContainer = findViewById(R.id.fl_title_container);
        mGoodsListTitle = new GoodsListTitle(getAppActivity(), flTitleContainer);

        // Shows the merged keyword, whether it came from mParams or from the keyword extra.
        mGoodsListTitle.setKeyWord(mParams.getKeyword());
        mGoodsListTitle.setOnTitleClickListener(this);
        mFragment = GoodsListFragment.getInstance(mParams, mUIParams);

        // The fragment fills the container and owns the list; the activity only forwards search
        // and right-icon events to it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment, mFragment).commit();
    }

    /**
     * Keyword click, opens search without a preset keyword.
     */
    @Override
    public void onKeyWordClick(View v) {
        toSearchActivity(null);
    }

    /**
     * Search click, opens search with the current keyword.
     */
    @Override
    public void onSearchClick(View v) {
        toSearchActivity(mParams.getKeyword());
    }

    /**
     * Opens the search page with the type matching the current params.
     *
     * @param def the preset keyword
     */
    private void toSearchActivity(String def) {
        SearchData searchData = new SearchData();
        searchData.keyword = def;
        // The search page's supplierId slot is filled with the supplier goods group id.
        searchData.supplierId = mParams.getSupplierGoodGroupId();
        searchData.result=true;
        // Priority is supplier group id, then target id, then all goods. Example: an empty group
        // id and targetId "5" select GOOD_LIST.
        if (!TextUtils.isEmpty(mParams.getSupplierGoodGroupId())) {
            mSearchType = SearchType.SUPPLIER;
            SearchActivity.startSearchActivity(getAppActivity(), mSearchType, searchData);
        } else if (!TextUtils.isEmpty(mParams.getTargetId())) {
            mSearchType = SearchType.GOOD_LIST;
            SearchActivity.startSearchActivity(getAppActivity(), mSearchType, searchData);
        } else {
            mSearchType = SearchType.GOOD_LIST_ALL;
            SearchActivity.startSearchActivity(getAppActivity(), mSearchType, searchData);
        }
        // Applies the same fade-in resource to both the entering and exiting screens.
        overridePendingTransition(R.anim.alpha_1_in, R.anim.alpha_1_in);
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void initTitle(DefTitleBar defTitleBar) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both request and result code 2000 is handled; others fall through
        // after super.
        if (requestCode == 2000
                && resultCode == 2000) {
            if (data == null) return;
            String keyword = data.getStringExtra(SearchActivity.SearchActivityKey);
            // An empty or missing keyword leaves the params, title and list unchanged.
            if (TextUtils.isEmpty(keyword)) return;
            mParams.setKeyword(keyword);
            if (mGoodsListTitle != null) {
                mGoodsListTitle.setKeyWord(keyword);
            }
            if (mFragment != null) {
                // Searches with the type recorded when the search page was opened.
                mFragment.onSearch(keyword, mSearchType);
            }
        }
    }

    @Override
    public void onRightClick(ImageView mIvRight) {
        // Forwards only after the fragment exists, which is set up in initView.
        if (mFragment != null)
            mFragment.onRightClick(mIvRight);
    }
}
