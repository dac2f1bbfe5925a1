/*
 * Loads one goods item for the points mall and shows it as a zoomable list with an image banner in
 * its header; it can also start an order-confirm request. initData reads the goods id from the
 * arguments and creates the presenter with this fragment as its callback, initView builds the list
 * and its adapter, and initNet shows a dialog and asks for the goods info. onSuccess branches on
 * the result type: goods info refills the rows and the banner, and an order-confirm response opens
 * the order-commit screen. integralMallCall, the IntegralMallIn hook handed to the adapter, sends
 * that confirm request.
 */
package cn.miritra.yctone.activity.index.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsInfoResponseBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsgoodsInfoXBean;
import cn.miritra.yctone.activity.index.integral.bean.CpsorderconfirmQuestBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrdeRequstBean;
import cn.miritra.yctone.activity.index.integral.bean.IntegralMallOrderCommitResponseBean;
import cn.miritra.yctone.activity.index.integral.presenter.IntegralMallPresenter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallGoodDetailActivityAFQAdapter;
import cn.miritra.yctone.activity.index.integral.uitils.IntegralMallIn;
import cn.miritra.yctone.banner.BannerHolderCreator;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.main.AdvList;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.CTSlidePullToZoomListView;
import com.miritra.base.views.banner.BannerView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.bramerel.photopicker.PhotoPreview;

import java.util.List;

public class IntegralMallGoodDetailActivityAFragment extends AppFragment implements IntegralMallIn, IObjectCallback {
    /**
     * Position and goods id are stored in the fragment arguments, which the FragmentManager keeps
     * when it re-creates the fragment, and initData reads them back.
     */
    public static IntegralMallGoodDetailActivityAFragment getInstanceFragment(int position, String goodsId) {
        IntegralMallGoodDetailActivityAFragment myFragment = new IntegralMallGoodDetailActivityAFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IntegralMallGoodDetailActivityAFragmentPosition, position);
        bundle.putString(IntegralMallGoodDetailActivityAFragmentGoodsId, goodsId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Bundle keys shared by getInstanceFragment and initData.
     */
    public static String IntegralMallGoodDetailActivityAFragmentPosition = "IntegralMallGoodDetailActivityAFragmentPosition";
    public static String IntegralMallGoodDetailActivityAFragmentGoodsId = "IntegralMallGoodDetailActivityAFragmentGoodsId";

    private int mPosition = 0;
    private String mGoodsId;

    @Override
    public void initData(Bundle data) {
        // getArguments is only non-null for instances built through getInstanceFragment, so a
        // fragment created any other way would throw here.
        mPosition = getArguments().getInt(IntegralMallGoodDetailActivityAFragmentPosition);
        mGoodsId = getArguments().getString(IntegralMallGoodDetailActivityAFragmentGoodsId);
        // The presenter gets this fragment as its callback, so both requests made below come back
        // through onSuccess or onError.
        mPresenter = new IntegralMallPresenter(getAppActivity(), this);
    }

    private CTSlidePullToZoomListView mCTSlidePullToZoomListView;
    private IntegralMallPresenter mPresenter;

    @Override
    public Object getContentLayout() {
        return R.layout.integral_mall_goodsdes_acitvity_f;
    }

    private ImageView id_iv_act_icon;
    private BannerView mBannerView;

    @Override
    public void initView(View view) {

        mCTSlidePullToZoomListView = (CTSlidePullToZoomListView) findViewById(R.id.integral_mall_goodsdes_acitvity_f_listview);
        // The header holds the banner and an icon view, and it scrolls with the list as its first
        // item.
        View headerView = LayoutInflater.from(getAppActivity()).inflate(R.layout.goods_des_activity_fragment_1, null);
        id_iv_act_icon = (ImageView) headerView.findViewById(R.id.iv_head_icon);
        mBannerView = (BannerView) headerView.findViewById(R.id.home_pager);
        mCTSlidePullToZoomListView.addHeaderView(headerView);
        mAdapter = new IntegralMallGoodDetailActivityAFQAdapter(getAppActivity(), this);
        mCTSlidePullToZoomListView.setAdapter(mAdapter);
    }

    private IntegralMallGoodDetailActivityAFQAdapter mAdapter;

    @Override
    public void initNet() {
        // The dialog stays up until onSuccess or onError dismisses it.
        showDialog();
        mPresenter.getCpsgoodsInfo(mGoodsId);
    }

    @Override
    public void onError(Exception e) throws Exception {
        // A failure of either request, goods info or order confirm, switches to the same error
        // state.
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        dismissDialog();
        // This returns only after the dialog is dismissed, so a late reply to a closing screen
        // still clears the dialog but touches no other views.
        if (isFinishing()) {
            return;
        }
        showContent();
        if (result instanceof CpsgoodsInfoResponseBean) {
            // Clearing first means a repeated load replaces the rows instead of adding a second
            // set.
            mAdapter.clear();
            CpsgoodsInfoResponseBean responseBean = (CpsgoodsInfoResponseBean) result;
            setBanner(responseBean);
            // Five rows are added in order: tag 1 from the response itself, tag 2 with the cash,
            // difference and points prices, tag 3 with the stock, then two tag-5 rows that carry
            // the goods id and differ only in their drawable.
            CpsgoodsInfoResponseBean cpsgoodsInfoXBean = responseBean.setData(1);
            mAdapter.add(cpsgoodsInfoXBean);
            mAdapter.add(new CpsgoodsInfoXBean(2, responseBean.cashPrice, responseBean.differencePrice, responseBean.integralPrice));
            mAdapter.add(new BaseBean(3, "", responseBean.stock));
            mAdapter.add(new BaseBean(5, mGoodsId, R.drawable.mall_40));
            mAdapter.add(new BaseBean(5, mGoodsId, R.drawable.mall_10));
        } else if (result instanceof IntegralMallOrderCommitResponseBean) {
            IntegralMallOrderCommitResponseBean responseBean = (IntegralMallOrderCommitResponseBean) result;
            IntegralMallGoodsOrderCommitActivity.startActivity(getAppActivity(), responseBean);
        }
    }

    @Override
    public void integralMallCall(List<CpsorderconfirmQuestBean> mQuestBean) {
        showDialog();
        // Two separate request objects are built from the same list and both are passed on; the
        // reply is handled in onSuccess as an IntegralMallOrderCommitResponseBean.
        mPresenter.getCpsorderconfirm(new IntegralMallOrdeRequstBean(mQuestBean), new IntegralMallOrdeRequstBean(mQuestBean));
    }

    /**
     * Tapping slide n opens a photo preview of resultsImageSCT starting at index n, so the banner
     * data and that image list must line up position by position.
     */
    private void setBanner(final CpsgoodsInfoResponseBean cpsgoodsInfoResponseBean) {
        BannerHolderCreator adsHolderCreator = new BannerHolderCreator(getActivity(), R.layout.item_view_banner, new BannerHolderCreator.BHCCTInteronClick() {
            @Override
            public void onClick(int position, AdvList bean) {
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setShowExtarShowOPT(true)
                        .setShowLoadButton(true)
                        .setPhotos(cpsgoodsInfoResponseBean.resultsImageSCT)
                        .setCurrentItem(position)
                        .start(getActivity());
            }
        });
        // This local mAdapter is the banner's adapter; it hides the list adapter field only inside
        // this method.
        QuickPagerAdapter mAdapter = new QuickPagerAdapter(cpsgoodsInfoResponseBean.getBannerData(), adsHolderCreator, false);
        mBannerView.setAdapter(mAdapter, false);
    }
}
