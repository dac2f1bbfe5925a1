/*
 * Shows a supplier's store page: a collapsing header with the store avatar, background image, name
 * and favorite count, a ViewPager of GoodsStordActivityFragment pages, and a toolbar and footer
 * whose size and colour follow the app bar scroll. initDataOrView reads supplierId from the Intent
 * and wires the views and the pager. initNet then requests the store index, and
 * netRequestSuccessed keeps the response in data and fills the header. Later clicks and favorite
 * toggles read data, while sort and layout changes go to the fragment at pager position 1, the
 * only page kept in a field.
 */
package cn.miritra.yctone.activity.good.goodsstord;

import aliyun.oss.BaseActivity;

import android.content.Intent;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.good.goodsstord.uitls.BeanSup;
import cn.miritra.yctone.activity.good.goodsstord.uitls.CollectView;
import cn.miritra.yctone.activity.good.goodsstord.uitls.GoodsHeadView;
import cn.miritra.yctone.activity.good.goodsstord.uitls.GoodsInterfeace;
import cn.miritra.yctone.activity.good.goodsstord.uitls.PopSelectList;
import cn.miritra.yctone.activity.good.goodsstord.uitls.XToolbar;
import cn.miritra.yctone.adapter.MainFragementStatePagerAdapter;
import cn.miritra.yctone.bean.BaseResult;
import cn.miritra.yctone.bean.good.GoodStoreBean;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.KeyBoardUtils;
import cn.miritra.yctone.utils.StatusBarUtil;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.BadgeView;

import com.utils.LG;

import java.io.Serializable;

public class GoodsStordActivity extends BaseActivity implements View.OnClickListener, GoodsInterfeace, AppBarLayout.OnOffsetChangedListener, XToolbar.XToolbarListen {

    /**
     * Intent extra key under which callers pass the supplier id as an int.
     */
    public static String GoodsStordActivitysupplierId = "GoodsStordActivitysupplierId";
    private ViewPager mViewPager;
    private ImageView appbar_img_img;

    private BadgeView mMsgBadgeView;

    private GoodsHeadView goodsHeadView;

    private AppBarLayout app_bar_lay_ct;
    /**
     * Set only when the adapter builds the page at position 1, so it stays null until then and the
     * tab callbacks check for null before forwarding.
     */
    private GoodsStordActivityFragment goodsStordActivityFragment1;
    private int supplierId;
    private XToolbar mChildToolbar;

    private ImageView app_ll_img;
    private TextView app_ll_tv_name;
    private CollectView app_ll_coll;
    private LinearLayout ll_foot;

    @Override
    protected int initLayoutId() {
        return R.layout.goods_stord_activity;
    }

    @Override
    protected String intiTitle() {
        // Hides the base class title bar because the XToolbar replaces it; the badge view is
        // created here because onResume reads it.
        mLLTitle.setVisibility(View.GONE);
        mMsgBadgeView = new BadgeView(getApplication());
        return "";
    }

    @Override
    protected void initDataOrView() {

        // Falls back to supplier 3 when the extra is absent.
        supplierId = getIntent().getIntExtra(GoodsStordActivitysupplierId, 3);


        StatusBarUtil.setStatusBarColorTrans(this);
        mChildToolbar = (XToolbar) findViewById(R.id.m_child_toolbar);

        appbar_img_img = (ImageView) findViewById(R.id.appbar_img_img);
        app_ll_tv_name = (TextView) findViewById(R.id.app_ll_tv_name);
        app_ll_tv_name.setOnClickListener(this);
        app_ll_coll = (CollectView) findViewById(R.id.app_ll_coll);
        app_ll_img = (ImageView) findViewById(R.id.app_ll_img);

        findViewById(R.id.ll_bottom_tv_0).setOnClickListener(this);
        findViewById(R.id.ll_bottom_tv_1).setOnClickListener(this);

        goodsHeadView = (GoodsHeadView) findViewById(R.id.id_stickynavlayout_good);

        app_bar_lay_ct = (AppBarLayout) findViewById(R.id.app_bar_lay_ct);
        // Removing before adding keeps exactly one registration if this setup runs again on the
        // same activity.
        app_bar_lay_ct.removeOnOffsetChangedListener(this);
        app_bar_lay_ct.addOnOffsetChangedListener(this);

        ll_foot = (LinearLayout) findViewById(R.id.ll_foot);

        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

        // Each page gets its own BeanSup built from the query fields as they are when the fragment
        // is created, so later changes here do not reach pages that already exist.
        mViewPager.setAdapter(new MainFragementStatePagerAdapter(getSupportFragmentManager(), titles) {

            @Override
            public Fragment setFragment(int position) {
                if (position == 1) {
                    // The third argument is position + 1, the slot that carries storeModuleType in
                    // the call in onClickXToolbar, so positions 0 to 3 get 1 to 4.
                    goodsStordActivityFragment1 = GoodsStordActivityFragment.getInstance(position, new BeanSup(supplierId, page, position + 1, sortType, keyword, brandIdList));
                    return goodsStordActivityFragment1;
                } else {
                    return GoodsStordActivityFragment.getInstance(position, new BeanSup(supplierId, page, position + 1, sortType, keyword, brandIdList));
                }
            }
        });

        setLoadingAndRetryManager(mFrameLayoutContent, 0, "", 0);

    }


    /**
     * Tab titles passed to the pager adapter; they are field initializers, so they are set before
     * initDataOrView uses them.
     */
    private String[] titles = new String[]{"店铺首页1", "店铺首页2", "店铺首页3", "店铺首页4"};

    /**
     * Query defaults shared by initNet, the page BeanSups and the supplier list opened from the
     * toolbar.
     */
    private int page = 1;
    private int storeModuleType = 1;
    private int sortType = 1;
    private String keyword;
    private String brandIdList;

    @Override
    protected void initNet() {

        // The activity always asks with storeModuleType 1; the response is handled in
        // netRequestSuccessed.
        ajson.supplierStoreindex(supplierId, page, storeModuleType, sortType, keyword, brandIdList, null);

    }


    @Override
    public void netRequestFialed() {

        isDismissOrIsShow(false);

        mLoadingAndRetryManager.setNetOrDataFiald(getApplicationContext());
    }

    @Override
    public void netRequestSuccessed(String json, Object obj) {

        mLoadingAndRetryManager.showContent();
        if (obj instanceof GoodStoreBean) {
            GoodStoreBean goodStoreBean = (GoodStoreBean) obj;
            // A bcode of "28203" shows the empty view and leaves data and the header untouched.
            if ("28203".equals(goodStoreBean.head.bcode)) {
                mLoadingAndRetryManager.showEmpty();
            } else {

                data = goodStoreBean.data;

                BitmapManager.displayImageView(app_ll_img, data.supplier.avatar);

                BitmapManager.displayImageView(appbar_img_img, data.supplier.supplierInfo.topBackground, R.drawable.white);

                app_ll_tv_name.setText(data.supplier.nickName);
                // A collectStatus of 1 shows the store as collected; any other value shows it as
                // not collected.
                app_ll_coll.setNumAndCollect(data.collectNumDesc + "", data.collectStatus == 1 ? true : false, this);

                // Tabs, on-sale text and the goods tab are set only while the head view reports
                // isfirstInit, so reloads such as the one after a favorite toggle do not rebuild
                // them.
                if (goodsHeadView.isfirstInit) {
                    goodsHeadView.setViewPager(mViewPager, goodStoreBean.setStordsTitles(), this);
                    goodsHeadView.setOnSaleDesc(data.onSaleDesc + "");

                    goodsHeadView.setOnGoodsTabView(data.supplier.supplierId);
                }

            }
        } else if (obj instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) obj;
            // Any BaseResult response reloads the store index, so the favorite count and state
            // refresh, then toasts the result.
            initNet();
            TSUtil.show(baseResult.data.result + "");
        }
        isDismissOrIsShow(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // countMessage comes from the base class; any exception from the toolbar dot view is
            // caught so resuming continues.
            mMsgBadgeView.setCTBadgeView(mChildToolbar.getTitle_goods_img_dian(), countMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first successful store response; every click and toolbar handler that reads
     * it relies on that response having arrived.
     */
    private GoodStoreBean.DataBean data;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        Intent intent = null;
        // Before the first store response data is null, so the exception is caught here and logged
        // instead of starting an activity.
        try {
            switch (v.getId()) {
                case R.id.app_ll_tv_name:
                case R.id.ll_bottom_tv_1:
                    intent = new Intent(this, GoodsStordDesActivity.class);
                    intent.putExtra("GoodsStordDesActivityBean", data.stordInstuBean);
                    startActivity(intent);
                    break;
                case R.id.ll_bottom_tv_0:
                    intent = new Intent(this, GoodsStordMoreActivity.class);
                    intent.putExtra("GoodsStordDesActivity_List", (Serializable) data.goodsCatList);
                    intent.putExtra("GoodsStordDesActivitysupplier", data.stordInstuBean);
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==" + this.getClass().getSimpleName() + "=================");
        }

    }

    @Override
    public void onStordFavoriteIsAddOrDel(boolean isAddOrDel) {
        try {
            // Shows progress; netRequestSuccessed or netRequestFialed hides it again.
            isDismissOrIsShow(true);
            ajson.favoriteIsAddOrDel(data.supplier.supplierId, isAddOrDel);
        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==" + this.getClass().getSimpleName() + "=================");
        }
    }

    @Override
    public void onMoreStordHotGoods() {
        try {
            // Type 1 takes the supplier-list branch of onClickXToolbar with the current keyword,
            // so no view is needed.
            onClickXToolbar(keyword, null, 1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabSelectIsList(boolean isList) {
        if (goodsStordActivityFragment1 != null) {
            goodsStordActivityFragment1.isList(isList);
        }
    }

    @Override
    public void onTabSelect(String sortType, String brandList) {

        try {
            if (goodsStordActivityFragment1 != null) {
                // sortType arrives as text; if it does not parse as an int the exception is caught
                // and no request is made.
                goodsStordActivityFragment1.initNetAfter(Integer.parseInt(sortType), brandList);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LG.e("CT==" + this.getClass().getSimpleName() + "=================");
        }
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // verticalOffset runs from 0 (expanded) to -totalScrollRange (collapsed). With a range
            // of 300 and an offset of -150, prex and prexxx are 0.5 and scrolePrex is 0.5.
            int totalScrollRange = appBarLayout.getTotalScrollRange();

            float scrolePrex = 1.0f - Math.abs(verticalOffset * 1.0f / totalScrollRange);
            float prex = Math.abs(verticalOffset * 1.0f / totalScrollRange);
            float prexxx = Math.abs(verticalOffset * 1.0f / totalScrollRange);

            // Header strip height shrinks from dp2px(20) to 0 while one text size goes from 14
            // down to 0 and the other from 0 up to 14; at half scroll both are 7.
            float llfootheight = scrolePrex * goodsHeadView.dp2px(20);
            float goodsincomefront = 14 * scrolePrex;
            float goodinfofront = 14 * prex;

            goodsHeadView.setVisibleHeight(llfootheight, goodsincomefront, goodinfofront);

            // The footer height runs from dp2px(50) expanded to 0 collapsed; the int cast drops
            // the fraction.
            llfootheight = scrolePrex * goodsHeadView.dp2px(50);
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) ll_foot.getLayoutParams();
            lp.height = (int) llfootheight;
            ll_foot.setLayoutParams(lp);

            // The toolbar gets both the collapsed fraction and its complement for its background
            // colour.
            mChildToolbar.onSetBackgroundColor(prexxx, scrolePrex, this);


        } catch (Exception e) {
            e.printStackTrace();
            LG.e("CT==" + this.getClass().getSimpleName() + "=================");
        }
    }

    @Override
    public void onClickXToolbar(String key, View v, int type) throws Exception {
        if (type == 1) {
            // Opens the supplier goods list with the typed key as keyword, the shared page,
            // storeModuleType, sortType and brandIdList, and the store description from data.
            GoodsStordMoreActivity.startSupplierList(GoodsStordActivity.this, new BeanSup(data.supplier.supplierId, page, storeModuleType, sortType, key, brandIdList, data.stordInstuBean));

        } else {
            // For any type other than 1 the caller must pass the clicked view; the back button
            // closes the keyboard before finishing.
            switch (v.getId()) {
                case R.id.title_goods_img_back:
                    KeyBoardUtils.closeInputMethod(this);
                    GoodsStordActivity.this.finish();
                    break;
                case R.id.title_goods_img_dian:
                    // The popup menu is built from countMessage and anchored at the tapped dot
                    // image.
                    PopSelectList.setPop(this, v, data.stordInstuBean, PopSelectList.setData(countMessage));

                    break;
            }
        }
    }
}
