/*
 * Lets the user pick a coupon for an order being confirmed. initNet posts the order JSON from the
 * intent extras to the order-confirm coupon endpoint. parsJson then splits the returned coupons
 * into a usable list and an unusable list with getSizes. Once both lists exist, titles gets their
 * counts and a two-page ViewPager is built, each page a CouponChoseFragement given one list and
 * the matching entry of filterTypes. mFl03 is the empty-state view.
 */
package cn.miritra.yctone.activity.me;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CouponItem;
import cn.miritra.yctone.bean.OrderConfirm;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.view.tab.SlidingTabLayout;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class CouponChoseActivity extends TitleActivity {

    protected SlidingTabLayout slidingTabLayout;
    protected ViewPager mViewPager;
    /**
     * Tab captions. parsJson overwrites both with counts before the adapter is set, and the
     * array's length sets the number of pages.
     */
    protected String[] titles = {"可用优惠券 ", "不可用优惠券 "};
    private List<CouponItem> useList;
    private List<CouponItem> unUseList;
    private String jsons;
    private String couponId;
    private String url;
    private View mFl02;
    private View mFl03;
    /**
     * Matched to the pages by index. Page 0 passes "10", which makes the fragment show check boxes
     * and a commit button; page 1 passes "20".
     */
    private String[] filterTypes = {"10", "20"};

    @Override
    protected int getLayoutId() {
        return R.layout.main_toptab_viewpage_bg;
    }

    @Override
    protected void initDatas() {
        jsons = getIntent().getStringExtra("jsons");
        // Id of the coupon already chosen for this order, if any. getSizes uses it to move that
        // coupon into the usable list.
        couponId = getIntent().getStringExtra("couponId");
        url = Keys.BASE_URL+"/mapi/coupon/goods/list/business/orderConfirm.json";
    }

    @Override
    protected String getSimpleTitle() {
        return "使用优惠券";
    }

    @Override
    protected void initViews() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.toptab_slidingtab_weight);

        slidingTabLayout.setIndicatorColor(Color.parseColor("#d03837"));
        slidingTabLayout.setIndicatorHeight(2);
        slidingTabLayout.setIndicatorWidthEqualTitle(true);
        slidingTabLayout.setTabPadding(1);
        slidingTabLayout.setTabSpaceEqual(true);
        slidingTabLayout.setTextsize(14);
        slidingTabLayout.setTextSelectColor(Color.parseColor("#d03837"));
        slidingTabLayout.setTextUnselectColor(Color.parseColor("#666666"));
        slidingTabLayout.setUnderlineColor(Color.parseColor("#e5e5e5"));
        slidingTabLayout.setUnderlineHeight(1);

        mViewPager = (ViewPager) findViewById(R.id.toptabview_pager);

        mFl02 = findViewById(R.id.id_fl02);
        // Made visible here and hidden again in onAfter once the request ends.
        mFl02.setVisibility(View.VISIBLE);

        mFl03 = findViewById(R.id.id_fl03);
        ((ImageView) mFl03.findViewById(R.id.id_iv_msg_icon))
                .setImageResource(R.drawable.null_data_pic2x);
        ((TextView) mFl03.findViewById(R.id.id_tv_msg)).setText("没有商品可使用的优惠券了");
    }

    @Override
    protected void setViewDatas() {
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initNet() {
        fromNet();
    }

    private void fromNet() {
        OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onResponse(String json) {
                try {
                    // Any exception thrown while parsing or building the pages is only printed,
                    // and the screen stays as it was.
                    parsJson(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                TSUtil.show();
            }

            @Override
            public void onBefore() {
                mFl03.setVisibility(View.GONE);
            }

            @Override
            public void onAfter() {
                mFl02.setVisibility(View.GONE);
            }
        });
    }

    protected void parsJson(String json) {
        OrderConfirm bean = GsonUtils.json2Bean(json, OrderConfirm.class);
        if (bean != null && bean.head != null) {
            // A head code other than "1" shows the server message. A missing bean or head shows
            // the empty view, and so does an empty coupon list.
            if ("1".equals(bean.head.code)) {
                List<CouponItem> mDatas = bean.data;
                if (mDatas != null && mDatas.size() > 0) {
                    useList = getSizes(mDatas, true);
                    unUseList = getSizes(mDatas, false);
                    titles[0] = "可用优惠券(" + useList.size() + ")";
                    titles[1] = "不可用优惠券(" + unUseList.size() + ")";
                    // The adapter is created only after useList and unUseList are filled, because
                    // getItem reads those fields when each page is first built.
                    mViewPager.setAdapter(new CouponAdapter(getSupportFragmentManager()));
                    slidingTabLayout.setViewPager(mViewPager);
                } else {
                    mFl03.setVisibility(View.VISIBLE);
                }
            } else {
                TSUtil.show(bean.head.message);
            }
        } else {
            mFl03.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 按是否可用筛选优惠券，当前已选的优惠券归入可用列表
     */
    private List<CouponItem> getSizes(List<CouponItem> mDatas, boolean isUseable) {
        // The usable list keeps items with useable true, plus a non-useable item whose couponId
        // equals couponId, which is marked checked. The unusable list keeps non-useable items
        // except that matching one. Example: with couponId "A" and items A (false), B (false), C
        // (true), the usable list is [A checked, C] and the unusable list is [B].
        List<CouponItem> list = new ArrayList<CouponItem>();
        for (CouponItem couponItem : mDatas) {
            if (isUseable) {
                if (isUseable == couponItem.useable) {
                    list.add(couponItem);
                } else {
                    if (!StringUtils.isEmpty(couponId)) {
                        if (couponId.equals(couponItem.couponId)) {
                            couponItem.isChecked = true;
                            list.add(couponItem);
                        }
                    }
                }
            } else {
                if (isUseable == couponItem.useable) {
                    if (!StringUtils.isEmpty(couponId)) {
                        if (couponId.equals(couponItem.couponId)) {
                        } else {
                            list.add(couponItem);
                        }
                    } else {
                        list.add(couponItem);
                    }
                }
            }
        }
        return list;
    }

    private class CouponAdapter extends FragmentPagerAdapter {

        public CouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fmt;
            if (position == 0) {
                fmt = CouponChoseFragement.getInstance(useList, filterTypes[position]);
            } else {
                fmt = CouponChoseFragement.getInstance(unUseList, filterTypes[position]);
            }
            return fmt;
        }

        @Override
        public int getCount() {
            // With the two-element titles array this gives two pages.
            return titles != null ? titles.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
