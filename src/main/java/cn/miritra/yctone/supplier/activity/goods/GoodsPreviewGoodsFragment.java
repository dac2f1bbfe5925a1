/*
 * Shows a read-only goods preview. The host passes a goods id through the fragment arguments,
 * initData reads it, and initView stacks four section views into one scrolling container: banner,
 * info, attribute choice and supplier info. initNet then fetches the preview data once and hands
 * the same object to every section. The sections are kept as fields because the network callback
 * fills them later, so initView must have run before the response is handled.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.supplier.bean.GoodsPreviewData;
import cn.miritra.yctone.supplier.presenter.SupplierGoodsPresenter;
import cn.miritra.yctone.supplier.view.GoodsBannerItem;
import cn.miritra.yctone.supplier.view.GoodsChooseAttrsItem;
import cn.miritra.yctone.supplier.view.GoodsInfoItem;
import cn.miritra.yctone.supplier.view.GoodsSupplierInfoItem;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.PagerCallback;
import com.miritra.base.titlebar.view.AppFragment;

public class GoodsPreviewGoodsFragment extends AppFragment {
    public static final String GOODS_ID = "goodsId";
    private String mGoodsId;
    private LinearLayout mLLContainer;
    private GoodsBannerItem mBannerItem;
    private GoodsInfoItem mInfoItem;
    private GoodsChooseAttrsItem mAttrsItem;
    private GoodsSupplierInfoItem mSupplierItem;

    /**
     * Stores goodsId under GOODS_ID in the arguments bundle, where initData reads it back. A
     * fragment built with a plain constructor has no arguments, so getArguments() in initData
     * would return null.
     */
    public static Fragment getInstance(String goodsId) {
        Fragment fragment = new GoodsPreviewGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(GOODS_ID, goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_layout_scroll;
    }

    @Override
    public void initData(Bundle bundle) {
        mGoodsId = getArguments().getString(GOODS_ID);
    }

    @Override
    public void initView(View view) {
        mLLContainer = findViewById(R.id.ll_container);
        // The order of these addItem calls sets the top-to-bottom order of the sections on screen.
        mBannerItem = GoodsBannerItem.addItem(getAppActivity(), mLLContainer);
        mInfoItem = GoodsInfoItem.addItem(getAppActivity(), mLLContainer);
        mAttrsItem = GoodsChooseAttrsItem.addItem(getAppActivity(), mLLContainer);
        mSupplierItem = GoodsSupplierInfoItem.addItem(getAppActivity(), mLLContainer);
    }

    @Override
    public void initNet() {
        SupplierGoodsPresenter.goodsPreview(getAppActivity(), mGoodsId, new PagerCallback<GoodsPreviewData>(mLoadingLayout) {

            @Override
            public void onSucceed(BaseResponseHead head, GoodsPreviewData data) {
                // An empty response, or one that arrives after isFinishing() reports true, leaves
                // every section untouched.
                if (data == null || isFinishing()) return;

                mBannerItem.setData(data);
                mInfoItem.setData(data);
                mAttrsItem.setData(data);
                mSupplierItem.setData(data);
            }
        });
    }
}
