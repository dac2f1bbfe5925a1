/*
 * Fragment that reads a goods id from its arguments and shows the preview goods detail layout.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.AppFragment;

/**
 * 实现功能：商品页面
 *
 */
public class GoodsPreviewGoodsDetailFragment extends AppFragment {
    public static final String GOODS_ID = "goodsId";
    private String mGoodsId;

    /**
     * Puts the id into the arguments so it is restored along with the fragment.
     */
    public static Fragment getInstance(String goodsId) {
        Fragment fragment = new GoodsPreviewGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_fragment_preview_goods_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is set only by getInstance; the id is null if it was passed as null.
        mGoodsId = getArguments().getString(GOODS_ID);
    }
}
