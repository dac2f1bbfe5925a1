/*
 * Shows the detail page of a project order in one of two layouts: a store-join project when type
 * is 1 and a money-making project for any other type. startActivity packs the order id and type
 * into the Intent, and initView reads them back and binds only the header views for that layout.
 * initNet asks StoreJoinPresenter for the detail, which arrives in onSuccess or onError through
 * the IObjectCallback interface. onSuccess fills the header, fee, phone and detail list, and
 * stores type, projectId, phone and user info for the click handlers to read later. Scrolling the
 * list slides the fee bar and fades in the phone number, and collapsing the app bar fades in the
 * toolbar background.
 */
package cn.miritra.yctone.activity.index.join;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.XToolbar;
import cn.miritra.yctone.activity.index.buy.uitls.GirdPhotoRecyclerView;
import cn.miritra.yctone.activity.index.join.bean.StoreJoinDesBean;
import cn.miritra.yctone.activity.index.join.presenter.StoreJoinPresenter;
import cn.miritra.yctone.activity.index.join.uitils.DesRcyQuickAdapter;
import cn.miritra.yctone.activity.index.join.uitils.StoreUtils;
import cn.miritra.yctone.activity.index.limit.uitls.XToolbarLimitBuy;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.utils.GeneralUtils;
import cn.miritra.yctone.utils.PhoneUtils;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.views.banner.BannerMagicView;
import com.miritra.base.views.viewpager.QuickPagerAdapter;
import com.miritra.base.views.viewpager.QuickPagerHolder;
import com.miritra.track.aspect.ClickAspect;
import com.google.android.material.appbar.AppBarLayout;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter callback, view clicks, app bar offset changes, toolbar clicks and the
 * detail adapter's call listener, so this activity is the single receiver for all of them.
 */
public class StoreJoinMoneyDesActivity extends AppRefreshRecyclerActivity implements IObjectCallback, View
        .OnClickListener, AppBarLayout.OnOffsetChangedListener, XToolbar.XToolbarListen, DesRcyQuickAdapter
        .DesRcyQuickAdapterList {

    /**
     * Created in initData, so initNet can only run after that point.
     */
    public StoreJoinPresenter mStoreJoinPresenter;
    /**
     * Read from the Intent in initView, defaulting to 0 when the extra is absent, and sent as the
     * only argument of the detail request.
     */
    private int projectOrderId;
    private AppBarLayout mAppBarLayout;
    private BannerMagicView mBannerMagicView;
    private XToolbarLimitBuy mXToolbarLimitBuy;

    /**
     * Its alpha goes from 0 to at most 0.2 as the list scrolls past the threshold in the scroll
     * listener.
     */
    private View v_store_join_des_yy;
    private Button store_btn;
    private TextView tv_fee;
    private LinearLayout ll_store_join_des;
    private TextView tv_store_join_des_tel;

    // type 1 header
    private TextView des_item_1_head_tv_xm, des_item_1_head_num, des_item_1_head_tv_num;
    private ImageView des_item_1_head_img_img;

    // other types header
    private TextView des_item_2_tv_name;
    private ImageView des_item_2_img;
    private GirdPhotoRecyclerView mGirdPhotoRecyclerView;

    // detail list
    private RecyclerView mRecyclerView;
    private DesRcyQuickAdapter mDesRcyQuickAdapter;
    /**
     * Backs mDesRcyQuickAdapter; onSuccess hands it with the adapter to
     * StoreJoinDesBean.setdesRcyQuickAdapter to fill.
     */
    private List<BaseBean> list = new ArrayList<>();

    /**
     * Taken from the detail response and passed to the intent dialog when store_btn is clicked.
     */
    private StoreJoinDesBean.UserInfoBean mUserInfoBean;

    /**
     * Intent extra keys shared by startActivity and initView; both sides must use the same
     * constants.
     */
    public static final String StoreJoinMoneyDesActivityType = "type";
    public static final String StoreJoinMoneyDesActivityProjectOrderId =
            "projectOrderId";
    /**
     * Starts as the Intent value, used to choose the header layout, then is replaced by the
     * server's detail type in onSuccess; 1 means store-join and any other value means money-making
     * project.
     */
    private int type;
    private int projectId;
    private String customerServicePhone;

    /**
     * Entry point for other screens; the type passed here decides which header views initView
     * binds.
     */
    public static void startActivity(Activity activity, int projectOrderId,
                                     int type) {
        Intent intent = new Intent(activity,
                StoreJoinMoneyDesActivity.class);
        intent.putExtra(StoreJoinMoneyDesActivityProjectOrderId,
                projectOrderId);
        intent.putExtra(StoreJoinMoneyDesActivityType, type);
        activity.startActivity(intent);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.store_join_activity_des_1;
    }

    private CoordinatorLayout mCoordinatorLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        mStoreJoinPresenter = new StoreJoinPresenter(this, this);

    }

    @Override
    public void initView(View view) {
        // A missing extra gives 0, which falls into the non-store-join branch below.
        projectOrderId =
                getIntent().getIntExtra(
                        StoreJoinMoneyDesActivityProjectOrderId, 0);

        type =
                getIntent().getIntExtra(StoreJoinMoneyDesActivityType, 0);

        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.cdl);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_lay_ct);
        // Removing first keeps the listener registered once if initView runs again.
        mAppBarLayout.removeOnOffsetChangedListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);

        mXToolbarLimitBuy = (XToolbarLimitBuy) findViewById(R.id.id_store_toolbar);
        // The toolbar starts with a fully transparent background; onOffsetChanged raises it as the
        // app bar collapses.
        mXToolbarLimitBuy
                .setRightImageResource(R.drawable.img_wenhao)
                .setBackgroundColorAlpha(0, true, this);
        ll_store_join_des = (LinearLayout) findViewById(R.id.ll_store_join_des);
        tv_fee = (TextView) findViewById(R.id.tv_fee);
        tv_store_join_des_tel = (TextView) findViewById(R.id
                .tv_store_join_des_tel);
        tv_store_join_des_tel.setOnClickListener(this);
        v_store_join_des_yy = findViewById(R.id.v_store_join_des_yy);
        store_btn = (Button) findViewById(R.id.store_btn);
        store_btn.setOnClickListener(this);

        LinearLayout ll_des_item_1 = (LinearLayout) findViewById(R.id.ll_des_item_1);
        FrameLayout fl_des_item_2 = (FrameLayout) findViewById(R.id.fl_des_item_2);

        // Only the header chosen here is made visible and has its views looked up; the other
        // header's fields stay null.
        if (type == 1) {
            ll_des_item_1.setVisibility(View.VISIBLE);
            fl_des_item_2.setVisibility(View.GONE);

            des_item_1_head_tv_xm = (TextView) findViewById(R.id
                    .des_item_1_head_tv_xm);
            des_item_1_head_img_img = (ImageView) findViewById(R.id
                    .des_item_1_head_img_img);
            des_item_1_head_num = (TextView)
                    findViewById(R.id.des_item_1_head_num);
            mBannerMagicView = (BannerMagicView) findViewById(R.id
                    .des_item_1_head_bmv);

            des_item_1_head_tv_num = (TextView) findViewById(R.id.des_item_1_head_tv_num);

        } else {
            ll_des_item_1.setVisibility(View.GONE);
            fl_des_item_2.setVisibility(View.VISIBLE);

            des_item_2_tv_name = (TextView) findViewById(R.id
                    .des_item_2_tv_name);
            des_item_2_img = (ImageView) findViewById(R.id.des_item_2_img);
            mGirdPhotoRecyclerView = (GirdPhotoRecyclerView) findViewById(R
                    .id.des_item_2_gp_rv);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.store_des_recycler_view);

        // Drives the fee bar and phone animation from the list's accumulated vertical scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                setO(dy);
            }

            private void setO(int dy) {
                try {
                    LG.e("22222222221------------dy===" + dy);
                    // Sums every dy since creation, so mDistance approximates the list's current
                    // scroll position.
                    mDistance += dy;
                    // Below the 20dp threshold the bar stays in place and the phone number and
                    // shade are hidden.
                    if (mDistance < offSetY) {
                        ll_store_join_des.setTranslationX(0);
                        tv_store_join_des_tel.setAlpha(0f);
                        v_store_join_des_yy.setAlpha(0f);
                    } else {
                        // Grows linearly from 0 at offSetY to 1 at twice offSetY; with offSetY at
                        // 60px, a distance of 90px gives 0.5.
                        float alpha = (mDistance - offSetY) * 1.0f / offSetY;
                        // Half of the screen width left over beside the bar, minus 10dp; shifting
                        // left by this moves the bar toward the left edge.
                        float xOffset = (PhoneUtils.getMobileWidth(StoreJoinMoneyDesActivity.this) -
                                ll_store_join_des.getWidth()) / 2 - BaseUIUtils.dip2px(10);
                        // Past twice the threshold the animation is held at its end state instead
                        // of overshooting with alpha above 1.
                        if (mDistance > offSetY * 2) {
                            ll_store_join_des.setTranslationX
                                    (-xOffset);
                            tv_store_join_des_tel.setTranslationY(-BaseUIUtils.dip2px
                                    (25));

                            tv_store_join_des_tel.setAlpha(1);
                            v_store_join_des_yy.setAlpha(0.2f);
                        } else {
                            ll_store_join_des.setTranslationX(-(xOffset
                                    * alpha));
                            tv_store_join_des_tel.setTranslationY(-(alpha
                                    * BaseUIUtils
                                    .dip2px
                                    (25)));
                            tv_store_join_des_tel.setAlpha(alpha);
                            // The shade follows alpha until alpha reaches 0.5, then stays at 0.2.
                            v_store_join_des_yy.setAlpha(alpha >= 0.5 ? 0.2f : alpha);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDesRcyQuickAdapter = new DesRcyQuickAdapter(list, this);
        mRecyclerView.setAdapter(mDesRcyQuickAdapter);
    }


    @Override
    public Object getLoadingParentView() {
        return mCoordinatorLayout;
    }

    /**
     * Running scroll total fed by the list's onScrolled callback.
     */
    private int mDistance;

    /**
     * Scroll distance, 20dp in pixels, before the fee bar starts to move; the full animation ends
     * at twice this.
     */
    private int offSetY = BaseUIUtils.dip2px(20);

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // verticalOffset runs from 0 (expanded) to minus the scroll range (collapsed); an
            // offset of -150 with a range of 300 gives 0.5.
            float alpha = Math.abs(verticalOffset * 1.0f) / totalScrollRange;
            // The store-join layout always keeps the toolbar background opaque, whatever the app
            // bar offset.
            if (type == 1) {
                alpha = 1f;
            }
            mXToolbarLimitBuy.setBackgroundColorAlpha(alpha, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initNet() {
        // The response comes back through onSuccess or onError on this activity.
        mStoreJoinPresenter.inviteProjectdetail(projectOrderId);
    }

    @Override
    public void onError(Exception e) throws Exception {
        // Hides the loading dialog and switches the page to its network or data error state.
        dismissDialog();
        showNetOrDataError();
    }

    @Override
    public void initTitle(DefTitleBar mDefTitleBar) {

    }

    /**
     * Returns false because the page uses its own toolbar from the layout instead of the base
     * title bar.
     */
    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void onSuccess(String url, Object result, Class aClass)
            throws Exception {
        // Ignores late responses once the activity is closing, so views are not touched after
        // finish.
        if (isFinishing()) return;

        // 显示内容
        showContent();

        // 隐藏加载框
        dismissDialog();

        if (result instanceof StoreJoinDesBean) {
            StoreJoinDesBean mStoreJoinDesBean = (StoreJoinDesBean) result;
            StoreJoinDesBean.DetailBean mDetailBean = mStoreJoinDesBean.detail;

            // Replaces the Intent type with the server's value; getType and the store_btn dialog
            // read it from here on.
            type = mDetailBean.type;
            projectId = mDetailBean.id;

            customerServicePhone = mDetailBean.projectTel;
            mUserInfoBean = mStoreJoinDesBean.userInfo;
            if (type == 1) {

                // The store-join header uses a fixed title, while the other branch shows the
                // project name.
                mXToolbarLimitBuy.setTextTitle("门店加盟详情");

                des_item_1_head_tv_xm.setText("" + mDetailBean
                        .projectName);
                AnalyticsManager.getInstance().sendScreen(this, getType() + "_详情页面_" + mDetailBean.projectName);

                BitmapManager.displayImageView(des_item_1_head_img_img,
                        "" + mDetailBean.projectTypeImg);

                mBannerMagicView.setScaleInTransformerLayoutGravity(1, 1f);
                mBannerMagicView.addOnPageChangeListener(new ViewPager
                        .SimpleOnPageChangeListener
                        () {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Positions run past the poster count, so the modulus maps them back; with
                        // 3 posters, position 7 shows 2/3.
                        des_item_1_head_num.setText
                                (BaseStringUtils.textFormatViewPageNum
                                        (position % mStoreJoinDesBean.detail.posters
                                                .size() + 1
                                                + "/" + mStoreJoinDesBean.detail.posters
                                                .size()));
                    }
                });
                // Each page loads the poster's fullFileName into vp_item_img.
                QuickPagerAdapter coverAdapter = new QuickPagerAdapter<StoreJoinDesBean.CoversBean>
                        (mStoreJoinDesBean.detail.posters, R.layout.store_join_activity_des_item_1_vp_item, true) {

                    @Override
                    public void convert(QuickPagerHolder mHolder, StoreJoinDesBean.CoversBean entity, int
                            position) {
                        try {
                            BitmapManager.displayImageView((ImageView) mHolder.getView(R.id.vp_item_img), entity
                                    .fullFileName);
                        } catch (Exception e) {

                            // An image load failure is only logged, so one bad poster does not
                            // stop the banner.
                            LG.e("CT=====================StoreJoinMoneyActivity=");
                        }
                    }
                };
                mBannerMagicView.setAdapter(coverAdapter, false);
                // Starting at twice the poster count maps to the first poster under the modulus
                // above, for example position 6 of 3 posters shows 1/3.
                mBannerMagicView.setCurrentItem(mStoreJoinDesBean.detail.posters.size() * 2);
                des_item_1_head_tv_num.setText("" + mDetailBean.pv);

            } else {
                // 赚钱项目详情
                mXToolbarLimitBuy.setTextTitle("" + mDetailBean
                        .projectName);

                AnalyticsManager.getInstance().sendScreen(this, getType() + "_详情页面_" + mDetailBean.projectName);

                des_item_2_tv_name.setText("" + mDetailBean
                        .projectName);
                // The header image is the first cover, so covers must hold at least one entry for
                // this branch.
                BitmapManager.displayImageView(des_item_2_img,
                        "" + mDetailBean.covers.get(0).fullFileName);

                // 海报
                mGirdPhotoRecyclerView.setStoreJoinMoney(this, mStoreJoinDesBean.detail.getPosters());
            }
            // 金额
            tv_fee.setText("¥" + mDetailBean.getFeeNoPoint());
            // 电话
            tv_store_join_des_tel.setText("" + customerServicePhone);

            // 数据
            mStoreJoinDesBean.setdesRcyQuickAdapter(list, mDesRcyQuickAdapter, type);
        } else if (result instanceof String) {
            // A String result is shown as the body of a success dialog and reported as a
            // submit-success event.
            StoreUtils.setOnlyDialog(this, " 提交成功", "" + result, "确定");
            AnalyticsManager.getInstance().sendClick(getType() + "提交成功");
        }
    }

    @Override
    public void onClick(View v) {

        try {
            // Each case reads state stored by onSuccess, so clicks before the detail arrives see
            // the default phone, type and user info.
            switch (v.getId()) {
                case R.id.tv_store_join_des_tel:
                    // 打电话
                    onClickCall(customerServicePhone);
                    break;
                case R.id.store_btn:
                    AnalyticsManager.getInstance().sendClick("意向资讯");
                    StoreUtils.setDialogEd(StoreJoinMoneyDesActivity.this, type,
                            projectId, mUserInfoBean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so the click tracking hook fires even when a handler throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Gives the analytics label prefix, store-join for type 1 and money-making project for any
     * other type.
     */
    private String getType() {
        return type == 1 ? "门店加盟" : "赚钱项目";
    }


    /**
     * Toolbar clicks: back closes the page, and the question-mark icon shows the platform rules
     * dialog.
     */
    @Override
    public void onClickListen(String flag, View view, int position) throws Exception {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.title_goods_img_dian:
                GeneralUtils.setOnlyDialog(StoreJoinMoneyDesActivity.this, "规则", "平台负责信息的展示审核，具体加盟\n" +
                        "赚钱的项目考察，请您慎重考虑。" + "", "确定");
                break;
        }

    }

    /**
     * Used by the phone text click above and declared by one of the implemented listeners; shows a
     * call dialog for the number.
     */
    @Override
    public void onClickCall(String mTel) throws Exception {
        GeneralUtils.setDialogCall(StoreJoinMoneyDesActivity.this, mTel + "");
    }
}
