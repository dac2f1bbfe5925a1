/*
 * Shows a supplier's store introduction as label/value rows under two tabs: the store profile and
 * the business license details. initData creates the presenter and injects supplierId from the
 * intent, and initNet then asks the presenter for the store info. The presenter reports back
 * through onSuccess or onError, because this activity is its IObjectCallback. The loaded bean is
 * cached, so switching tabs replays onSuccess with that bean and the new mPosition, rebuilding the
 * rows without another request. onResume refreshes the unread message badge on the title bar's
 * right icon, and the same count is handed to the more-menu popup.
 */
package cn.miritra.yctone.activity.goods.store;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.bean.RsSupplierStoreDesInfoBean;
import cn.miritra.yctone.activity.goods.store.presenter.GoodsStorePresenters;
import cn.miritra.yctone.activity.goods.store.uitls.GoodsStoreDesActivityAdapter;
import cn.miritra.yctone.activity.goods.store.uitls.GoodsStorePopList;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.CountResultData;
import cn.miritra.yctone.view.BadgeTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.tab.OnTabSelectListener;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

/**
 * 店铺详情-店铺介绍
 */
@Route(path = "/user/b/supplier-introduce", extras = 1000)
public class GoodsStoreDesActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    /**
     * Filled from the "supplierId" intent extra by ARouter injection in initData; stays null if
     * the extra is absent.
     */
    @Autowired
    public String supplierId;
    private GoodsStoreDesActivityAdapter mGoodsStoreDesActivityAdapter;
    private BadgeTextView mMsgBadgeTextView;
    /**
     * Unread message count read in onResume, shown on the badge and passed to the popup menu.
     */
    private int countMessage;
    private GoodsStorePresenters mPresenters;
    /**
     * Index 0 is the store profile tab and index 1 the license tab, matching the mPosition
     * branches in onSuccess.
     */
    private String[] mTitles = {"店铺简介", "认证资料"};
    /**
     * Selected tab index that onSuccess reads to choose which rows to build; starts on the profile
     * tab.
     */
    private int mPosition = 0;
    /**
     * Anchor view for the unread badge set in onResume.
     */
    private View mRImageView;
    /**
     * Last store info delivered to onSuccess; null until the request succeeds.
     */
    private RsSupplierStoreDesInfoBean bean;

    public static void startActivity(Activity activity, String supplierId) {
        AStart.goodsStoreDesActivity(activity, supplierId);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.goods_store_des_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Results of the presenter's requests come back to this activity's onSuccess and onError.
        mPresenters = new GoodsStorePresenters(this, this);
        // supplierId is only set once this runs, and initNet uses it for the request.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(final DefTitleBar titleBar) {
        titleBar.setTitle("店铺介绍");
        titleBar.addRightIcons(R.drawable.nav_mores_icon2x, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // While bean is still null, bean.getSupplierInfo() throws inside the try, so
                    // the exception is printed and no popup appears.
                    GoodsStorePopList.setPop(GoodsStoreDesActivity.this, titleBar.getLinearLayoutTitleRoot(), bean.getSupplierInfo(), GoodsStorePopList.setDataAddTel(countMessage, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block makes the click tracking hook run even when building the
                    // popup throws.
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
        mRImageView = titleBar.getRightChild();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mMsgBadgeTextView = new BadgeTextView(getApplication());
        // Refresh and load-more are switched off and their listeners cleared, because the whole
        // page is filled by one info request with no paging.
        getAppRefreshLayout().setEnableRefresh(false);
        getAppRefreshLayout().setEnableLoadMore(false);
        getAppRefreshLayout().setOnRefreshListener(null);
        getAppRefreshLayout().setOnLoadMoreListener(null);
        mGoodsStoreDesActivityAdapter = new GoodsStoreDesActivityAdapter(getAppActivity());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getRecyclerView().setAdapter(mGoodsStoreDesActivityAdapter);
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tab_view);
        // Tabs work without a ViewPager: a selection only changes mPosition and redraws the single
        // RecyclerView.
        mSlidingTabLayout.setTitlesNoViewPager(mTitles);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                // Re-renders from the cached bean. If the info has not loaded yet, bean is null
                // and fails the instanceof check, so the list is only cleared.
                onSuccess("", bean, String.class);
            }

            @Override
            public void onTabReselect(int position) {


            }
        });
    }

    @Override
    public void initNet() {
        // One request serves both tabs, because the response carries the supplier info and the
        // license.
        mPresenters.supplierStoreDesInfo(supplierId);
    }

    @Override
    public void setEmptyEventClick(View view) {
        ((ImageView) view.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
        ((TextView) view.findViewById(R.id.tv_content)).setText("卖家资质正在认证中...");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Any exception while reading the count or setting the badge is printed, and the
            // previous count is kept.
            countMessage = CountResultData.getCommData().unReadMessageCount;
            mMsgBadgeTextView.setCTBadgeView(mRImageView, countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        // Hides the loading dialog and shows the network/data error state in place of the content.
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void onSuccess(String tag, Object data, Class clazz) {
        // Skips all UI work when a response arrives after the activity has started finishing.
        if (this.isFinishing()) return;
        dismissDialog();
        showContent();
        // Cleared on every call, so each tab switch rebuilds the rows from scratch.
        mGoodsStoreDesActivityAdapter.clear();
        // Any other data leaves the list empty with the content view showing.
        if (data instanceof RsSupplierStoreDesInfoBean) {
            bean = (RsSupplierStoreDesInfoBean) data;
            int type = mPosition;
            if (type == 0) {
                // The profile tab needs supplier info with a non-empty name. Otherwise the empty
                // view shows, using the image and text set in setEmptyEventClick.
                if (bean.getSupplierInfo() == null || BaseStringUtils.isEmpty(bean.getSupplierInfo().getSupplierName())) {
                    showEmpty();
                } else {

                    // Type 90 rows carry no text and split the list into groups. Type 1 and type 2
                    // rows hold a value followed by its label.
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(90, "", ""));
                    // The "" + prefix turns each value into a string, so a null field shows as the
                    // text "null".
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getSupplierName(), "店铺名称"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getSupplierTypeStr(), "店铺类型"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getAddress(), "所在地区"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getBusinessScope(), "主营业务"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getAllGoodsNum(), "商品数量"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(90, "", ""));
                    // Type 2 rows hold the two score values in a group of their own.
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(2, "" + bean.getSupplierInfo().getCommentsNum(), "店铺评分"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(2, "" + bean.getSupplierInfo().getLogisticsScore(), "物流评分"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(90, "", ""));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getSupplierInfo().getSampleInfo(), "简        介"));
                }
            } else if (type == 1) {
                // The license tab needs a license with a non-empty company name, checked with
                // TextUtils instead of BaseStringUtils.
                if (bean.getLicense() == null || TextUtils.isEmpty(bean.getLicense().getCompanyName())) {
                    showEmpty();
                } else {
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(90, "", ""));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getCompanyName(), "公司名称"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getCompanyAddress(), "经营地址"));
                    // The establish date goes through Long.valueOf before DateToStrYMD formats it
                    // as year-month-day; the valid period below is handled the same way.
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + BaseStringUtils.DateToStrYMD(Long.valueOf(bean.getLicense().getEstablishDate())), "成立时间"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getLicenseNo(), "注册号   "));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getLegalName(), "法人代表"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getCompanyType(), "企业类型"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + BaseStringUtils.DateToStrYMD(Long.valueOf(bean.getLicense().getValidPeriod())), "营业期限"));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(90, "", ""));
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "" + bean.getLicense().getBusiness(), "经营范围"));
                    // Fixed notice row added last, with the label text as the third constructor
                    // argument.
                    mGoodsStoreDesActivityAdapter.add(new BaseBean(1, "（＊注：以上营业执照信息，根据国家工商总局《网络交易管理办法》要求对入驻商家营业执照信息进行公示，信息由卖家自行申报填写。如需进一步核实，请联系当地工商行政管理部门。）", "注意显示"));

                }

            }
        }
    }
}
