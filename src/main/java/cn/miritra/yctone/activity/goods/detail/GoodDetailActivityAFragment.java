/*
 * Shows the first page of a goods detail screen: a zoomable list filled with the goods data, a
 * footer that pulls up a nested detail fragment, and bottom buttons for add to cart, buy now, out
 * of stock, share, customer service and store. initData reads the user and the goods ids from the
 * host GoodDetailActivity, and initNet asks CarPresenter for the details. The presenter reports
 * back through onSuccess: a detail bean fills the adapter and copies the name, price and supplier
 * to the host, while an order-confirm result opens the commit-orders screen. Attribute choices
 * arrive through the @Subscribe onEvent handler, which stores attrList and the "selected" text on
 * the adapter. Buying or adding to cart needs that text; without it, the attribute selector opens
 * first.
 */
package cn.miritra.yctone.activity.goods.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.chat.bean.ChatBean;
import cn.miritra.yctone.activity.chat.bean.ChatGoodsBean;
import cn.miritra.yctone.activity.chat.uitls.ChatCoreUtil;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.goods.commit.bean.CarResultBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.commit.uilts.GoodDataUtil;
import cn.miritra.yctone.activity.goods.detail.bean.AttrListEvent;
import cn.miritra.yctone.activity.goods.detail.bean.GoodAttrItemBean;
import cn.miritra.yctone.activity.goods.detail.bean.GoodDetailInfo;
import cn.miritra.yctone.activity.goods.detail.bean.RsGoodGoodBean;
import cn.miritra.yctone.activity.goods.detail.uilts.GoodDetailAdapter;
import cn.miritra.yctone.activity.goods.store.GoodsStoreActivity;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.analytics.AnalyticsGoodsBean;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.analytics.step.GoodsStepLookThrough;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.utils.ajAnalysis.AJParam;

import com.miritra.base.app.bean.UserInfo;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.utils.CTSlideGoodDetailsLayout;
import com.miritra.base.utils.CTSlidePullToZoomListView;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.LG;
import com.utils.TSUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodDetailActivityAFragment extends AppFragment implements View.OnClickListener,
        CTSlideGoodDetailsLayout.OnSlideDetailsListener, IObjectCallback {

    /**
     * Child fragment placed in fl_content by initView and removed in onDestroy.
     */
    private Fragment mGoodsDetailFragment;

    public String goodsName;
    public String goodsId;
    public CarPresenter mPresenter;
    private GoodDetailActivity mGoodDetailActivity;
    public GoodDetailAdapter mAdapter;
    private GoodDetailInfo mGoodDetailInfo;
    /**
     * Set true on any detail response, before its data is checked; gates the share, service, cart
     * and buy clicks.
     */
    private boolean isClick;
    public String showId;
    /**
     * Last attribute selection delivered by onEvent; passed to add-to-cart, total and order
     * building. Null until a selection event arrives.
     */
    private ArrayList<GoodAttrItemBean> attrList;
    private String userId;
    private String userType;
    private FloatingActionButton mFloatingActionButton;
    public CTSlideGoodDetailsLayout mCTSlideGoodDetailsLayout;
    private CTSlidePullToZoomListView mCTSlidePullToZoomListView;
    private CoordinatorLayout mCoordinatorLayout;
    private TextView btn_add_car;
    private TextView btn_pay;
    private TextView mTvOut;

    /**
     * Guards the child fragment so a second initView on the same instance does not replace it
     * again.
     */
    private boolean isOnceGoodsDetailFragment = true;

    @Override
    public Object getContentLayout() {
        return R.layout.fragment_goods_des_a;
    }

    @Override
    public void afterBindView() {
        // Stays visible until onSuccess calls showContent or showEmpty, or onError calls
        // showNetOrDataError.
        showLoading();
    }

    @Override
    public void initData(Bundle bundle) {
        // userType and businessId are only used for the browsing-history record sent in initNet.
        UserInfo userInfo = BaseSPUtils.getUserInfo();
        userType = userInfo.userType;
        userId = userInfo.businessId;

        // The cast requires the host to be GoodDetailActivity, with goodId and showId already set
        // by the time this runs.
        mGoodDetailActivity = (GoodDetailActivity) getAppActivity();
        goodsId = mGoodDetailActivity.goodId;

        showId = mGoodDetailActivity.showId;
        // Passing this as the callback routes the presenter's replies to onSuccess and onError.
        mPresenter = new CarPresenter(getAppActivity(), this);
    }

    @Override
    public void initView(View view) {
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.ct_coor);
        mCTSlidePullToZoomListView = (CTSlidePullToZoomListView) findViewById(R.id.x_list_view);
        findViewById(R.id.id_rl_share).setOnClickListener(this);
        findViewById(R.id.id_rl_server).setOnClickListener(this);
        findViewById(R.id.id_rl_store).setOnClickListener(this);
        btn_add_car = (TextView) findViewById(R.id.btn_add_car);
        btn_add_car.setOnClickListener(this);
        btn_pay = (TextView) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);


        mTvOut = (TextView) findViewById(R.id.btn_no_ku);
        mTvOut.setOnClickListener(this);

        View foot = View.inflate(getAppActivity(), R.layout.addfoot, null);
        foot.findViewById(R.id.ll_pull_up).setOnClickListener(this);
        foot.findViewById(R.id.tv_to_praise).setOnClickListener(this);
        mCTSlidePullToZoomListView.addFooterView(foot);
        // Starts with no data; the detail response fills it through setDataAdapter.
        mAdapter = new GoodDetailAdapter(getAppActivity(), null, this);
        mCTSlidePullToZoomListView.setAdapter(mAdapter);

        mFloatingActionButton = (FloatingActionButton) findViewById(R.id.fab_up_slide);
        mFloatingActionButton.hide();//开始不显示
        mCTSlideGoodDetailsLayout = (CTSlideGoodDetailsLayout) findViewById(R.id.sv_switch);
        mFloatingActionButton.setOnClickListener(this);
        mCTSlideGoodDetailsLayout.setOnSlideDetailsListener(this);

        // The 0 and goodsId are handed to the B fragment's factory; the tag lets it be found later
        // in the child manager.
        if (isOnceGoodsDetailFragment) {
            mGoodsDetailFragment = GoodDetailActivityBFragment.getInstance(0, goodsId);
            getChildFragmentManager().beginTransaction().replace(R.id.fl_content, mGoodsDetailFragment, "GoodDetailActivityBFragment").commit();
            isOnceGoodsDetailFragment = false;
        }

    }

    //加载视图的父布局
    @Override
    public Object getLoadingParentView() {
        // Loading, empty and error views are attached inside the coordinator layout.
        return mCoordinatorLayout;
    }

    /**
     * 切换回调
     */
    @Override
    public void onStateChanged(CTSlideGoodDetailsLayout.Status status) {

        // OPEN means the lower detail part has been pulled up. It shows the back-to-top button,
        // disables swiping in the host's pager and swaps the tab strip for the title. Every other
        // status reverses all four changes.
        final GoodDetailActivity goodDetailActivity = (GoodDetailActivity) getAppActivity();

        if (status == CTSlideGoodDetailsLayout.Status.OPEN) {
            mFloatingActionButton.show();
            goodDetailActivity.isOpenSecond = true;
            goodDetailActivity.mViewPager.setNoScroll(true);
            goodDetailActivity.tvTitle.setVisibility(View.VISIBLE);
            goodDetailActivity.mSlidingTabLayout.setVisibility(View.GONE);
        } else {
            goodDetailActivity.isOpenSecond = false;
            mFloatingActionButton.hide();
            goodDetailActivity.mViewPager.setNoScroll(false);
            goodDetailActivity.tvTitle.setVisibility(View.GONE);
            goodDetailActivity.mSlidingTabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initNet() {
        // The reply arrives in onSuccess as an RsGoodGoodBean; the history call runs in parallel
        // and is not awaited.
        mPresenter.goodsDetailInfoV3(goodsId, null);
        GoodDataUtil.history(userType, userId, goodsId);
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        dismissDialog();

        // Checked after dismissDialog, so the dialog is closed even when the screen is going away.
        if (isFinishing()) {
            return;
        }
        if (result instanceof RsGoodGoodBean) {//商品详情信息
            isClick = true;
            RsGoodGoodBean info = (RsGoodGoodBean) result;
            List<RsGoodGoodBean.DataBean> data = info.data;
            if (data != null && data.size() > 0) {
                showContent();
                //商品详情
                info.setDataAdapter(mGoodDetailActivity, goodsId, mTvOut, btn_add_car, btn_pay, mCTSlidePullToZoomListView, mAdapter);

                mGoodDetailInfo = info.goodDetailInfoCT;
                // Appending "" turns a null name into the text "null" rather than null.
                goodsName = mGoodDetailInfo.goodsName + "";
                mGoodDetailActivity.goodsName = goodsName;
                // Any exception here leaves the host's price as it was, and the rest of the
                // binding continues.
                try {
                    mGoodDetailActivity.price = BigDecimal.valueOf(mGoodDetailInfo.goodsPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mGoodDetailActivity.supplierId = mGoodDetailInfo.supplier.supplierId + "";
                mGoodDetailActivity.supplierName = mGoodDetailInfo.supplier.nickName + "";

                //统计商品浏览
                try {
                    // Records one view with quantity 1 and the price as text; Throwable is caught
                    // so analytics cannot stop the page from showing.
                    AnalyticsGoodsBean analyticsGoodsBean = new AnalyticsGoodsBean(goodsId, mGoodDetailInfo.goodsName, null, mGoodDetailInfo.goodsPrice + "", 1L);
                    GoodsStepLookThrough.getInstance().step(0, analyticsGoodsBean, "商品详情");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                // Reached when data is null or empty.
                showEmpty();
            }
        } else if (result instanceof CarResultBean) {//下单
            // Comes from orderConfirmV2, started in onOrderConfirm; the confirm request and its
            // response are both handed to the next screen.
            CarResultBean info = (CarResultBean) result;
            AnalyticsManager.getInstance().sendClick("结算订单");
            CommitOrdersActivity.startActivityForResult(mGoodDetailActivity, info.mRqOrderConfirm, info.mRsCommitOrder);
        }

    }

    /**
     * 公共的点击
     */
    @Override
    public void onClick(View v) {
        // Most branches read mGoodDetailInfo, which is null until details arrive; any exception is
        // caught here. The finally block still reports the click to ClickAspect.
        try {
            switch (v.getId()) {
                case R.id.tv_to_praise: // 评论
                    mGoodDetailActivity.mViewPager.setCurrentItem(2, true);
                    break;

                case R.id.btn_add_car: // 加入进货单
                    if (setAju()) {
                        AnalyticsManager.getInstance().sendClick("加入进货单");
                        addShopCar();
                    }
                    break;
                case R.id.btn_pay: // 立即购买
                    if (setAju()) {
                        buyGoodsNow();
                    }
                    break;
                case R.id.ll_pull_up:
                    // The footer's pull-up link opens the lower detail part; the button below
                    // scrolls the list to the top and closes it again.
                    mCTSlideGoodDetailsLayout.smoothOpen(true);
                    break;
                case R.id.fab_up_slide: // 上拉
                    mCTSlidePullToZoomListView.setSelection(0);
                    mCTSlideGoodDetailsLayout.smoothClose(true);
                    break;
                case R.id.btn_no_ku:// 无库存
                    // Runs without the isClick check; ids and showId are copied in before the
                    // adapter opens the attribute selector.
                    mGoodDetailInfo.goodsId = goodsId;
                    mGoodDetailInfo.goodsName = goodsName;
                    mGoodDetailInfo.showIdCustom = showId;
                    mAdapter.setEIGHTSelectAttrList(mGoodDetailActivity, mGoodDetailInfo);
                    break;
                case R.id.id_rl_share: // 分享
                    // Needs loaded details and a logged-in user.
                    if (isClick && StringUtils.checkLogin(getAppActivity())) {
                        GoodDataUtil.shareGoods(getAppActivity(), goodsId, mGoodDetailInfo.goodsThumb, mGoodDetailInfo.goodsName);
                    }
                    break;

                case R.id.id_rl_server: // 客服
                    if (isClick) {
                        // Opens a chat with the supplier, carrying its service phone and a goods
                        // card with id, name, thumbnail, price and minimum order quantity.
                        ChatCoreUtil.accountSupplierLoginHX(getAppActivity(), mGoodDetailInfo.supplier.supplierId + "", new ChatBean(2, true).setToChatTel(mGoodDetailInfo.supplier.customerServicePhone).setToSendObject(ChatBean.EXTEND_GOODS_TIPS, new ChatGoodsBean(mGoodDetailInfo.goodsId, mGoodDetailInfo.goodsName, mGoodDetailInfo.goodsThumb, mGoodDetailInfo.goodsPrice + "", mGoodDetailInfo.moq + "")));
                    }
                    break;
                case R.id.id_rl_store: // 店铺

                    //统计商店点击次数
                    AJDataAnalysis.getInstance().setAJClickProductDetailStore(goodsId, goodsName, mGoodDetailInfo.supplier.supplierId + "", mGoodDetailInfo.supplier.nickName);

                    GoodsStoreActivity.startActivity(mGoodDetailActivity, 0, mGoodDetailInfo.supplier.supplierId + "", mGoodDetailInfo.supplier.supplierName);

                    // The routing key is cleared after the store screen is started.
                    BaseSPUtils.putString(Keys.routingkey, null);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 检查数据
     */
    private boolean setAju() {
        // Checks run in order: details loaded, logged in, store allowed to see prices (toast
        // otherwise), non-empty goods name. The first failure returns false.
        if (!isClick) {
            return false;
        }
        if (!StringUtils.checkLogin(getAppActivity())) {
            return false;
        }

        if (!PriceUtils.isShowPrice()) {
            TSUtil.show("门店基本资料未完善，不可下单");
            return false;
        }

        if (BaseStringUtils.isEmpty(mGoodDetailInfo.goodsName)) {
            return false;
        }

        return true;
    }

    // 付款
    private void buyGoodsNow() {
        // Presale goods go to payment only while the deposit is being paid, or when the deposit
        // stage has not ended and whetherCanSelect is true. For example, a presale that is not
        // depositing and whose deposit has ended does nothing. Goods that are not on presale
        // always go to payment.
        try {
            RsGoodGoodBean.DataBean preSaleBean = mGoodDetailInfo.preSaleBean;
            if (preSaleBean != null && preSaleBean.isPreSale()) {
                if (mGoodDetailInfo.preSaleBean.isDepositing()) {// 交定金中
                    setAddCarOrPay(false);
                } else if (!mGoodDetailInfo.preSaleBean.isDepositEnd() && mGoodDetailInfo.whetherCanSelect) {//未交定金
                    setAddCarOrPay(false);
                }
            } else {
                setAddCarOrPay(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加入进货单
    private void addShopCar() {
        try {
            RsGoodGoodBean.DataBean preSaleBean = mGoodDetailInfo.preSaleBean;
            // A presale item that may not enter the cart falls back to the buy-now rules, so "add"
            // can lead to an order.
            if (preSaleBean != null && preSaleBean.isPreSale()) {
                if (mGoodDetailInfo.preSaleBean.whetherToShoppingCar) {//可以加入购物车
                    setAddCarOrPay(true);
                } else {
                    buyGoodsNow();
                }
            } else {
                setAddCarOrPay(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 加入购物车 立即购买
     */
    private void setAddCarOrPay(boolean isAddCar) {

        // An empty selection text means no attributes have been chosen, so the selector opens and
        // the action stops. The user must tap again after onEvent fills the text.
        if (BaseStringUtils.isEmpty(mAdapter.attrStringCT)) {
            mGoodDetailInfo.showIdCustom = showId;

            mAdapter.setEIGHTSelectAttrList(mGoodDetailActivity, mGoodDetailInfo);
            return;
        }
        if (isAddCar) {
            // The 3 is passed to AJParam with the supplier and goods identity; the empty string
            // and null are passed to addShopCar as they stand.
            GoodDataUtil.addShopCar(new AJParam(3, mGoodDetailInfo.supplier.supplierId + "", mGoodDetailInfo.supplier.nickName, goodsId, goodsName), attrList, getAppActivity(), "", null);
        } else {
            onOrderConfirm();
        }
    }

    //统计buy事件
    private void onOrderConfirm() {
        //统计buy事件
        try {
            // getTotalText returns the quantity at index 0 and the price as text at index 1. Only
            // NumberFormatException is caught, so a bad price skips the analytics but the order
            // still goes out.
            List text = GoodDataUtil.getTotalText(attrList);
            int quantity = (int) text.get(0);
            Double price = Double.parseDouble((String) text.get(1));
            AJDataAnalysis.getInstance().setAJClickProductDetailBuy(goodsId, goodsName, quantity, BigDecimal.valueOf(price), AJParam.getAJGoodsDetailInfo(attrList));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        RqOrderConfirm mRqOrderConfirm = GoodDataUtil.toCommitOrder(attrList, goodsId, mGoodDetailInfo.supplier.supplierId + "", null);
        // The dialog is closed again in onSuccess or onError when the presenter replies.
        showDialog();
        mPresenter.orderConfirmV2(mRqOrderConfirm);
    }

    // 从商品详情属性选择界面获取的信息
    @Subscribe
    public void onEvent(AttrListEvent obj) {
        String attrStringCT = "";
        try {
            // fromWhere must equal the activity's simple class name plus its hashCode, so events
            // from other open instances of this screen are ignored.
            if (getAppActivity() != null && (getAppActivity().getClass().getSimpleName() + getAppActivity().hashCode()).equals(obj.fromWhere) && mAdapter != null) {
                attrList = obj.list;
                LG.e("ATTRS:" + attrList);
                // The event names the list position whose bean shows the selection text.
                RsGoodGoodBean.DataBean dataBean = (RsGoodGoodBean.DataBean) ((BaseBean) mAdapter.getItem(obj.listToPosiontCT)).objCT;
                // Appending "" makes a null result the non-empty text "null"; an empty result
                // leaves attrStringCT as "", which keeps purchases routed to the selector.
                String attrString = GoodDataUtil.getAttrString(mGoodDetailInfo.unitNameCustom, attrList) + "";

                if (!BaseStringUtils.isEmpty(attrString)) {
                    attrStringCT = "已选  " + attrString;
                }
                // The text goes to both the row bean and the adapter, because setAddCarOrPay
                // checks the adapter's copy.
                dataBean.attrStringCT = attrStringCT;
                mAdapter.attrStringCT = attrStringCT;
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The adapter's video player is paused whenever the fragment pauses.
            if (mAdapter.getVideoView() != null) {
                mAdapter.getVideoView().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Failures removing the child fragment are ignored silently so the video release below
            // still runs.
            getChildFragmentManager().beginTransaction().remove(mGoodsDetailFragment).commit();
        } catch (Throwable e) {
        }
        try {
            if (mAdapter.getVideoView() != null) {
                mAdapter.getVideoView().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared before super.onDestroy so the destroyed fragment is no longer held here.
        mGoodsDetailFragment = null;
        super.onDestroy();
    }

}
