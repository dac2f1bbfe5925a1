/*
 * Previews one goods item in two tabs: GoodsPreviewGoodsFragment for the product and
 * GoodDetailActivityBFragment for its details, both keyed by the goods id. The id and name come
 * from intent extras set by startActivity, and the id can also come from a routed launch through
 * ARouter's Autowired goodsId. A non-empty routed value replaces the extra. The title bar shows
 * the name when one was given and adds a button that closes the screen.
 */
package cn.miritra.yctone.supplier.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.detail.GoodDetailActivityBFragment;
import cn.miritra.yctone.supplier.utils.TabUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.base.titlebar.view.AppActivity;
import com.miritra.base.views.tab.SlidingTabLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Registers this screen under the route path so it can be opened through ARouter with a goodsId
 * parameter.
 */
@Route(path = "/goods/s/goods/detail")
public class GoodsPreviewActivity extends AppActivity {
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_ID = "goodsId";
    private String[] mTitles = {"商品", "详情"};
    private ViewPager mViewPager;
    public SlidingTabLayout mTabLayout;

    /**
     * Filled by ARouter.inject in initData; it stays null or empty when the launch carries no such
     * value.
     */
    @Autowired
    public String goodsId;
    private String mGoodsId;
    private String mGoodsName;

    /**
     * A null activity is ignored and nothing is started.
     */
    public static void startActivity(Activity activity, String goodsId, String goodsName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GoodsPreviewActivity.class);
        intent.putExtra(GOODS_ID, goodsId);
        intent.putExtra(GOODS_NAME, goodsName);
        activity.startActivity(intent);
    }


    @Override
    public void initTitle(DefTitleBar title) {

        // 完成按钮
        TextView detailTV = new TextView(getAppActivity());
        detailTV.setGravity(Gravity.CENTER);
        // Added to the right side of the title bar before it is styled and given layout params.
        title.addRightView(detailTV);
        detailTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        detailTV.setTextColor(Color.WHITE);
        detailTV.setBackgroundResource(R.drawable.circle_red_dd28_03bg);
        detailTV.setText("完成");
        // The button is 50 by 24 dp with a 15 dp right margin, converted to pixels.
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(50), DensityUtil.dp2px(24));
        detailParams.gravity = Gravity.CENTER_VERTICAL;
        detailParams.rightMargin = DensityUtil.dp2px(15);
        detailTV.setLayoutParams(detailParams);
        detailTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A null or empty name falls back to the generic preview title; otherwise the name follows
        // a bracketed prefix.
        if (TextUtils.isEmpty(mGoodsName)) {
            title.setTitle("商品预览");
        } else {
            title.setTitle("【预览】  " + mGoodsName);
        }
    }

    @Override
    public Object getContentLayout() {
        return R.layout.supplier_activity_goods_preview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before the goodsId check below, since that field is only filled by injection.
        ARouter.getInstance().inject(this);
        mGoodsId = getIntent().getStringExtra(GOODS_ID);
        mGoodsName = getIntent().getStringExtra(GOODS_NAME);

        // The injected id wins only when non-empty; otherwise the intent extra read above is kept.
        if (!TextUtils.isEmpty(goodsId)) {
            mGoodsId = goodsId;
        }
    }

    @Override
    public void initView(View view) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        /*处理tab*/
        TabUtils.initTab(mTabLayout);
        // Hides the tab strip's underline that TabUtils.initTab may have set.
        mTabLayout.setUnderlineHeight(0);
        // With only two pages, both stay alive once created.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 builds the product page; every other position builds the detail
                // fragment with 1 and the id.
                if (position == 0)
                    return GoodsPreviewGoodsFragment.getInstance(mGoodsId);
                else
                    return GoodDetailActivityBFragment.getInstance(1, mGoodsId);
            }

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onDestroy() {
        if (mTabLayout != null)
            mTabLayout.clear();
        super.onDestroy();
    }

    //子Activity本身不需要状态布局
    @Override
    public boolean isNeedLoadingLayout() {
        return false;
    }
}
