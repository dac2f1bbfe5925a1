/*
 * Title bar for the supplier area page: a search field that opens SearchActivity limited to one
 * supplier, and an alpha setter that swaps that field's background as the bar fades in. The owning
 * activity creates it with the supplier id, drives setAlpha from the list's scroll offset and
 * calls setHit once page data arrives. setAlpha and setHit both dereference mEtSearch, which is
 * only assigned in initView.
 */
package cn.miritra.yctone.activity.index.supplyarea;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.activity.OtherTitleBar;
import cn.miritra.yctone.activity.index.study.SearchActivity;
import cn.miritra.yctone.activity.index.study.bean.SearchData;
import cn.miritra.yctone.activity.index.study.bean.SearchType;
import cn.miritra.yctone.analytics.AnalyticsManager;

import com.miritra.track.aspect.ClickAspect;

public class SupplyAreaTitleBar extends OtherTitleBar implements View.OnClickListener {

    private String mSupplierId;
    private EditText mEtSearch;
    private FrameLayout mFlSearch;

    public SupplyAreaTitleBar(Activity activity, ViewGroup container, String supplierId) {
        super(activity, container);
        mSupplierId = supplierId;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.app_bar_supply_area_layout;
    }

    /**
     * 初始化相关view
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        mEtSearch = (EditText) findViewById(R.id.id_tv_main_header_search);
        mFlSearch = (FrameLayout) findViewById(R.id.fl_search);
        // Blanks the center image; the activity later supplies a logo through setIvCenter.
        mIvCenter.setImageResource(R.drawable.transparent);
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finally block makes the click-tracking hook run even when analytics or
                // navigation throws.
                try {
                    AnalyticsManager.getInstance().sendClick("供应商专区_搜索");
                    SearchData searchData = new SearchData();
                    // Passing the supplier id with SearchType.SUPPLIER keeps the search scoped to
                    // this supplier's goods.
                    searchData.supplierId = mSupplierId;
                    SearchActivity.startSearchActivity(mActivity, SearchType.SUPPLIER, searchData);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
        // Starts fully transparent, so the search field begins with the white circle background.
        setAlpha(0f);
    }


    @Override
    public void onClick(View v) {
        try {
            super.onClick(v);
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Alpha 0.5 keeps bg_white_22_circle; 0.7 or more, as when the bar is fully shown at 1,
        // switches to solid_f3_corners_19.
        if (alpha < 0.7) {
            mEtSearch.setBackgroundResource(R.drawable.bg_white_22_circle);
        } else {
            mEtSearch.setBackgroundResource(R.drawable.solid_f3_corners_19);
        }
    }

    public void setHit(String name) {
        // A null or empty name falls back to the generic hint instead of producing "搜索null商品".
        if (TextUtils.isEmpty(name)) {
            mEtSearch.setHint("搜索专区商品");
        } else {
            mEtSearch.setHint("搜索" + name + "商品");
        }
    }
}
