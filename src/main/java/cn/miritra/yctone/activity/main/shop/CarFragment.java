/*
 * Shows the stock order list and lets the user select, edit, delete, share and settle goods, and
 * pick gifts and coupons. CarPresenter sends each request and answers through onSuccess or
 * onError, which branch on the result's class to redraw the list, open a gift or coupon dialog, or
 * start order submission. One RqGroupBean is created on the first visible refresh and then reused,
 * so selections survive refreshes. It carries selected, gift and delete-marked goods into the
 * cart, delete and order requests. Adapter, bottom-bar and EventBus callbacks change it before
 * asking again. An edit flag switches the adapter and bottom bar between checkout and delete/share
 * handling.
 */
package cn.miritra.yctone.activity.main.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersActivity;
import cn.miritra.yctone.activity.goods.commit.CommitOrdersDialogFragment;
import cn.miritra.yctone.activity.goods.commit.bean.CarResultBean;
import cn.miritra.yctone.activity.goods.commit.bean.RqOrderConfirm;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.main.shop.bean.RqCarGroupGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RqGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupBean;
import cn.miritra.yctone.activity.main.shop.bean.RsCarGroupCouponsBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesBean;
import cn.miritra.yctone.activity.main.shop.bean.RsGiftRulesGoodsBean;
import cn.miritra.yctone.activity.main.shop.presenter.CarPresenter;
import cn.miritra.yctone.activity.main.shop.uitils.CarDialogFragment;
import cn.miritra.yctone.activity.main.shop.uitils.CarGroupAdapter;
import cn.miritra.yctone.activity.main.shop.uitils.CarGroupAdapterCallBack;
import cn.miritra.yctone.activity.main.shop.uitils.CarShopBtmView;
import cn.miritra.yctone.activity.main.shop.uitils.XCoordinatorLayout;
import cn.miritra.yctone.activity.main.shop.uitils.XToolbarStoreCar;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.utils.ActivityUtils;
import cn.miritra.yctone.utils.PriceUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.track.annotation.FragmentTrack;
import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.utils.TSUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能 进货单
 */
@FragmentTrack("进货单")
public class CarFragment extends AppFragment
        implements IObjectCallback, XToolbar.XToolbarListen, CarGroupAdapterCallBack, CarShopBtmView.CallBack {
    /**
     * Bundle key under which getInstance stores the display type that initData reads back.
     */
    public static final String CAR_FRAGMENT_TYPE = "car_fragment_type";
    private XCoordinatorLayout mXCoordinatorLayout;
    private CarPresenter mPresenter;
    private CarGroupAdapter mAdapter;
    private XToolbarStoreCar mXToolbar;
    private boolean mIsExpanded = true;//折叠 还是展开
    private boolean mIsEd = false;//是否编辑
    private CarShopBtmView mCarShopBtmView;
    /**
     * Select-all state last computed from a cart response; leaving edit mode puts it back on the
     * bottom bar.
     */
    private boolean isSelectAll = false;//是否全选

    //1显示返回按钮
    private int mType;

    /**
     * Type 1 makes initView show a back button on the toolbar; any other value, or no arguments,
     * shows none.
     */
    public static CarFragment getInstance(int type) {
        CarFragment carFragment = new CarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CAR_FRAGMENT_TYPE, type);
        carFragment.setArguments(bundle);
        return carFragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.shop_car;
    }

    @Override
    public void initData(Bundle bundle) {
        // If getArguments() returns null, the call throws, the catch sets type 0, and the
        // presenter built on the line before is kept.
        try {
            mPresenter = new CarPresenter(getAppActivity(), this);
            mType = getArguments().getInt(CAR_FRAGMENT_TYPE, 0);
        } catch (Exception e) {
            mType = 0;
        }
    }

    @Override
    public void initView(View contentView) {
        //设置titleView高度
        TitleBarUtil.setTitlePadding(contentView);
        //titleView
        mXToolbar = findViewById(R.id.tb_car);
        // Passing -1 instead of a drawable is how types other than 1 get no left image.
        mXToolbar.setLeftImageResource(mType == 1 ? R.drawable.img_back : -1).setBackgroundColor(Color.WHITE, this);

        mAdapter = new CarGroupAdapter(getAppActivity(), null, this);
        mXCoordinatorLayout = findViewById(R.id.cl_car);
        // Pulling the list down runs the same path as the fragment becoming visible.
        mXCoordinatorLayout.setRecyclerLayoutManagerAndAdapter(mAdapter).mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initNetFragmentVisible(true);
            }
        });

        mCarShopBtmView = findViewById(R.id.btm_car);
        // Kept hidden until a non-empty cart response arrives, so the totals bar never shows stale
        // or empty figures.
        mCarShopBtmView.setCallBack(true, 5, this).setVisibility(View.GONE);
    }

    @Override
    public Object getLoadingParentView() {
        return mXCoordinatorLayout.mSmartRefreshLayout;
    }

    @Override
    public void onRetryClick() {
        initNetFragmentVisible(true);
    }

    @Override
    public void setEmptyEventClick(View loadingEmptyView) {
        ImageView imageView = loadingEmptyView.findViewById(R.id.id_iv_loading);
        imageView.setImageResource(R.drawable.null_shop_car_pic2x);

        TextView textView = loadingEmptyView.findViewById(R.id.tv_content);
        textView.setText("进货单空空～");

        Button button = loadingEmptyView.findViewById(R.id.id_bt_ct);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Switches the main screen to tab position 1 so the user can go shopping from
                    // the empty state. The finally block makes sure click tracking runs even if
                    // that throws.
                    ActivityUtils.getInstance().setMainPosition(1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });
    }

    @Override
    public void initNetFragmentVisible(boolean visible) {
        if (visible) {
            // Refreshing in edit mode would rebuild the list under the user's delete selections.
            // Only the pull animation is stopped here.
            if (mIsEd) {//编辑状态不刷新
                mXCoordinatorLayout.setFinishSmartRefreshLayout();
                return;
            }

            if (!StringUtils.isLogin()) return;
            showDialog();

            // Created once and kept, so goods picked before a refresh are sent again with the next
            // request.
            if (mRqGroupBean == null) {
                mRqGroupBean = new RqGroupBean();
            }
            mPresenter.shoppingCart4(mRqGroupBean);
        }
    }

    private RqGroupBean mRqGroupBean;

    /**
     * The bottom bar and the toolbar's expand and edit buttons always appear and disappear
     * together, hidden for errors and empty carts.
     */
    private void setOtherVisibility(int visibility) {
        try {
            mCarShopBtmView.setVisibility(visibility);
            mXToolbar.setTvExVisibility(visibility);
            mXToolbar.setTvEdVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        // An error hides the cart controls and stops the pull animation. The fragment then
        // switches to its error view, whose retry calls onRetryClick.
        setOtherVisibility(View.GONE);
        mXCoordinatorLayout.setFinishSmartRefreshLayout();
        showNetOrDataError();
        dismissDialog();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        // The loading dialog is dismissed before the finishing check, so it never stays on screen
        // after the host closes.
        dismissDialog();
        if (isFinishing()) return;

        showContent();
        if (result instanceof RsCarGroupBean) {
            RsCarGroupBean rsGroupBean = (RsCarGroupBean) result;
            mXCoordinatorLayout.setFinishSmartRefreshLayout();

            // The response keeps a reference to the current request so it can match its items
            // against the selected and delete-marked goods.
            rsGroupBean.setRqGroupBean(mRqGroupBean);
            // 空数据表示购物车没商品了，此时需要隐藏 去结算
            boolean isEmpty = mAdapter.notifyDataChanged(rsGroupBean);

            if (isEmpty) {
                showEmpty();
                // setEdt inverts its argument, so passing true forces mIsEd to false and leaves
                // edit mode once the cart is empty.
                setEdt(true);
                setOtherVisibility(View.GONE);
            } else {

                // Select-all is judged against edit mode, so checkout selection and delete marks
                // can give different answers for the same data.
                isSelectAll = rsGroupBean.isSelectAll(mIsEd);
                mCarShopBtmView.setSelectAll(isSelectAll)
                        .setDataView(rsGroupBean.footer.totalPrice, rsGroupBean.footer.getTotalMiu(), rsGroupBean.footer.categories)
                        .setDataViewBtm(mIsEd ? 1 : 3);

                setOtherVisibility(View.VISIBLE);
            }

            //有删除标记时刷新基础数据
            if (rsGroupBean.isDeleteMake) {
                // A response that marks deletions also triggers a reload of the basic data.
                mPresenter.refreshBasicData();
            }

        } else if (result instanceof RsGiftRulesBean) {
            //进货单选择赠品 赠品类型 3可展示多个赠品选择
            RsGiftRulesBean rsGiftRulesBean = (RsGiftRulesBean) result;
            CarDialogFragment.newInstanceShow(getContext(), rsGiftRulesBean);
        } else if (result instanceof RsGiftRulesGoodsBean) {
            //进货单选定活动后请求商品集合 1,2可指定多件赠品选择
            RsGiftRulesGoodsBean bean = (RsGiftRulesGoodsBean) result;
            CarDialogFragment.newInstanceShow(getContext(), bean);
        } else if (result instanceof RsCarGroupCouponsBean) {
            //推送 优惠劵
            RsCarGroupCouponsBean rsCarGroupCouponsBean = (RsCarGroupCouponsBean) result;
            CommitOrdersDialogFragment.newInstanceCoupon(rsCarGroupCouponsBean.data).show(getActivity().getSupportFragmentManager(), "Coupon");
        } else if (result instanceof CarResultBean) {
            //去结算跳转
            CarResultBean carResultBean = (CarResultBean) result;
            // The order screen gets the attribute ids currently selected in the request bean, not
            // ones taken from the response.
            carResultBean.mRsCommitOrder.goodsAttrIds = mRqGroupBean.getGoodsAttrIdList();
            CommitOrdersActivity.startActivityForResult(getAppActivity(), carResultBean.mRqOrderConfirm, carResultBean.mRsCommitOrder);
        }
    }

    @Override
    public void onAdapterClick(int childCallBack_type, boolean isDeleteData, boolean isParentOrItem, boolean isCheckBox, List<RqGroupBean.SelectedGoods> childCallBack_goodsIdList) {
        // In delete handling only the local delete list and the select-all box change; nothing is
        // sent until the user confirms deletion. This method uses mRqGroupBean directly, so it
        // relies on a refresh having created it.
        if (isDeleteData) {
            mRqGroupBean.setDeleteGoodsAttrIdList(isCheckBox, childCallBack_goodsIdList);
            //全选||取消 赋值用
            mCarShopBtmView.setSelectAll(isParentOrItem);
            return;
        }

        mRqGroupBean.addSelectedGoods(isCheckBox, childCallBack_goodsIdList);

        // 类型5时不请求刷新
        if (childCallBack_type != 5) {
            showDialog();
            mPresenter.shoppingCart4(mRqGroupBean);
        }
    }

    @Override
    public void onGiftRuleOrGoods(int type, RqCarGroupGiftRulesBean giftRules) throws Exception {
        // Each type maps to one presenter call, and onSuccess handles the answer: 3 lists the gift
        // rules, 1 and 2 fetch goods for a chosen rule, 4 clears invalid goods, and 100 fetches
        // the coupons for giftRules.key.
        showDialog();
        if (3 == type) {
            //进货单选择赠品 赠品类型 3可展示多个赠品选择
            mPresenter.shoppingCartGiftRules(type, giftRules);
        } else if (1 == type || 2 == type) {
            //进货单选定活动后请求商品集合 1,2可指定多件赠品选择
            mPresenter.shoppingCartGiftRulesGoods(type, giftRules);
        } else if (4 == type) {
            //清空失效商品
            mPresenter.shoppingCartDeleteDisable(mRqGroupBean);
        } else if (100 == type) {
            //获取推送优惠劵
            mPresenter.shoppingCartCoupons(giftRules.key);
        }
    }

    @Override
    public void onClickListen(String addTag, View v, int position) throws Exception {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //折叠 展开
            case R.id.tv_car_ex:
                //展开 收起
                mIsExpanded = !mIsExpanded;
                // The label offers the opposite action: expanded shows "折叠" in grey, collapsed
                // shows "展开" in red.
                mXToolbar.setTvEx(mIsExpanded ? "折叠" : "展开", getResources().getColor(mIsExpanded ? R.color.c_77 : R.color.c_red_dd38));
                mAdapter.setExpanded(mIsExpanded);
                AnalyticsManager.getInstance().sendClick(mIsExpanded ? "进货单_折叠" : "进货单_展开");
                break;
            case R.id.tv_car_ed:
                //编辑 完成
                setEdt(mIsEd);
                break;
        }
    }

    private void setEdt(boolean isEd) {
        // Example: outside edit mode, setEdt(false) sets mIsEd true, shows "完成" in red, puts the
        // adapter in edit mode, clears select-all and switches the bottom bar to mode 1.
        mIsEd = !isEd;
        //这里取反 isEd
        mXToolbar.setTvEd(mIsEd ? "完成" : "编辑", getResources().getColor(mIsEd ? R.color.c_red_dd38 : R.color.c_77));
        mAdapter.setEdt(mIsEd);

        // Delete selections start empty on entering edit mode. Leaving it restores the checkout
        // select-all state from the last response.
        mCarShopBtmView.setSelectAll(mIsEd ? false : isSelectAll);

        mCarShopBtmView.setDataViewBtm(mIsEd ? 1 : 3);

        AnalyticsManager.getInstance().sendClick(mIsEd ? "进货单_编辑" : "进货单_编辑_完成");
    }

    @Override
    public void onClick(int type, boolean isSelectAll) throws Exception {
        // The loading dialog opens before branching. Every branch that sends no request dismisses
        // it again, and the others leave that to onSuccess or onError.
        showDialog();
        // 0 位全选，1位分享,2为删除,3为结算
        if (type == 0) {
            //全选 取消全选
            if (mIsEd) {
                // In edit mode, select-all checks the rows locally and copies the adapter's goods
                // into the delete list without a request.
                mAdapter.setIsCheckBoxNotifyDataChanged0(isSelectAll);
                mRqGroupBean.setDeleteGoodsAttrIdList(isSelectAll, mAdapter.fromGroupItemSelectedGoodsAttrList());
                dismissDialog();
            } else {
                // Outside edit mode this goes through the checkout selection path with type 1, so
                // the cart is re-requested with everything selected or cleared.
                onAdapterClick(1, false, isSelectAll, isSelectAll, mAdapter.fromGroupItemSelectedGoodsAttrList());
            }
        } else if (type == 1) {
            //分享
            if (mRqGroupBean.getFavoriteGoodsIdList().size() <= 0) {
                dismissDialog();
                TSUtil.show("未选中商品!");
            } else {
                mPresenter.favoriteGoods(true, true, mRqGroupBean.getFavoriteGoodsIdListStr());
                AnalyticsManager.getInstance().sendClick("进货单_编辑_分享");
                dismissDialog();
            }
        } else if (type == 2) {
            //删除
            if (mRqGroupBean.getDeleteGoodsAttrIdList().size() <= 0) {
                dismissDialog();
                TSUtil.show("未选中商品!");
                return;
            }
            // Deletion waits for a confirm dialog. Cancel only closes it, and confirm sends the
            // delete with the whole request bean.
            final QuickDialog dialog = DialogUtil.build(mActivity)
                    .setContentView(R.layout.dialog_two)
                    .setText(R.id.dialog_title, "温馨提示")
                    .setText(R.id.dialog_desc, "确定删除选中商品!")
                    .show();

            dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });

            dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            mPresenter.shoppingCartDelete(true, mRqGroupBean);
                            AnalyticsManager.getInstance().sendClick("进货单_删除");
                        } catch (Exception e) {
                            // A failed delete call is only printed; the dialog still closes.
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    } finally {
                        ClickAspect.aspectOf().afterOnClick(v);
                    }
                }
            });
        } else if (type == 3) {
            //结算
            if (mRqGroupBean.getGoodsAttrIdList().size() <= 0) {
                TSUtil.show("暂未选择商品");
                dismissDialog();
            } else {
                // Checkout is refused while PriceUtils.isShowPrice() is false, with a message
                // about incomplete store details.
                if (!PriceUtils.isShowPrice()) {
                    TSUtil.show("门店基本资料未完善，不可下单");
                    dismissDialog();
                    return;
                }

                AnalyticsManager.getInstance().sendClick("结算购物车中的商品");
                // The confirmation comes back as a CarResultBean, which onSuccess uses to open the
                // order submission screen.
                mPresenter.orderConfirmV2(new RqOrderConfirm(mRqGroupBean));
            }
        }
    }

    //赠品
    @Subscribe
    public void onEventMainThread(RqGroupBean.SelectedGiftGoods selectedGoods) {
        // Events can arrive before initData or the first refresh has created the presenter or
        // request bean; those are dropped.
        if (selectedGoods == null
                || mRqGroupBean == null
                || mPresenter == null) return;
        showDialog();

        // The gift choice is added to the request and the cart is re-requested, so totals include
        // it.
        mRqGroupBean.addSelectedGiftGoods(selectedGoods);

        mPresenter.shoppingCart4(mRqGroupBean);
    }

    @Subscribe
    public void onEventMainThread(EventBean bean) {
        // Event 26 carries a ready cart response that is fed into onSuccess as if the network had
        // returned it. onSuccess reads neither url nor clazz, so the placeholder values do no
        // harm. showDialog comes first because onSuccess dismisses it.
        if (bean.mEvent == 26 && bean.mData instanceof RsCarGroupBean) {
            try {
                showDialog();
                onSuccess("", bean.mData, String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
