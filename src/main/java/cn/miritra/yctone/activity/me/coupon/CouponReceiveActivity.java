/*
 * Shows specific coupons, named by the couponId route parameter, in a two-column grid, followed by
 * a recommendation list. initNet splits couponId into ids and asks CouponPresenters for those
 * coupons. When that CouponCenterResponseBean arrives, onSuccess rebuilds the adapter with coupon
 * rows and section rows, then requests page "1" of 20 recommended items. The later MoreBean1
 * result is appended below without clearing, so it lands after the coupon section. Load-more is
 * off, and the title bar's right text opens CouponActivity.
 */
package cn.miritra.yctone.activity.me.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponCenterResponseBean;
import cn.miritra.yctone.activity.me.coupon.presenter.CouponPresenters;
import cn.miritra.yctone.activity.me.coupon.utils.CouponAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.MoreBean1;
import cn.miritra.yctone.bean.main.IndexItemBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;

import java.util.List;

/**
 * 领取优惠券
 */
@Route(path = "/sale_off/b/coupons-receive")
public class CouponReceiveActivity extends AppRefreshRecyclerActivity implements IObjectCallback {
    private CouponAdapter mCouponAdapter;
    @Autowired
    public String couponId;
    private CouponPresenters mCouponPresenters;

    public static void startActivity(Activity context, String id) {
        AStart.couponReceiveActivity(context, id);
    }

    @Override
    public void initTitle(DefTitleBar defaultTitle) {
        defaultTitle.setTitle("领取优惠券");
        defaultTitle.setRightText("我的");
        defaultTitle.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CouponActivity.startActivity(getAppActivity());
                } finally {
                    ClickAspect.aspectOf().afterOnClick(view);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCouponPresenters = new CouponPresenters(this, this);
        // Injection must happen before initNet, which reads couponId.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setEnableRefresh(true);
        getAppRefreshLayout().setEnableLoadMore(false);
        mCouponAdapter = new CouponAdapter(getAppActivity(), new CouponAdapter.CallBack() {
            @Override
            public void updateNet() {
                initNet();
            }
        });
        // Two columns per row; the recommended items added later carry itemPosition values of 0 or
        // 1 by index.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getAppActivity(), 2));
        getRecyclerView().setAdapter(mCouponAdapter);
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        ImageView imageViey = emptyView.findViewById(R.id.id_iv_loading);
        imageViey.setImageResource(R.drawable.null_coupon_pic2x);
        TextView viewById = emptyView.findViewById(R.id.tv_content);
        viewById.setText("暂无优惠券");
    }

    @Override
    public void initNet() {
        // A null or empty couponId sends no request, leaving the list as it was.
        if (!BaseStringUtils.isEmpty(couponId)) {
            // 多个优惠券id以半角或全角逗号分隔
            String[] coupons = new String[1];
            coupons[0] = couponId;
            // Half-width commas are checked first. Mixed input like "12,34，56" splits only on the
            // half-width comma, into "12" and "34，56", while "12，34" gives "12" and "34".
            if (couponId.contains(",")) {
                coupons = couponId.split(",");
            } else if (couponId.contains("，")) {
                coupons = couponId.split("，");
            }
            if (mCouponPresenters == null) return;
            mCouponPresenters.wstCouponCenterList(coupons);
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        dismissDialog();
        showNetOrDataError();
        finishRefreshAndLoadMore();
    }

    @Override
    public void onSuccess(String url, Object result, Class clazz) throws Exception {
        if (isFinishing())
            return;
        showContent();
        dismissDialog();
        if (result instanceof CouponCenterResponseBean) {
            CouponCenterResponseBean responseBean = (CouponCenterResponseBean) result;
            setRcyQuickAdapterClear(mCouponAdapter);
            // 是否有优惠卷
            if (responseBean == null && responseBean.items.size() <= 0) {
                mCouponAdapter.add(new BaseBean(90));
            } else {
                // Each coupon becomes a type 1 row followed by a type 90 row, after a leading type
                // 90 row.
                mCouponAdapter.add(new BaseBean(90));
                for (CouponBean bean : responseBean.items) {
                    mCouponAdapter.add(new BaseBean(1, bean));
                    mCouponAdapter.add(new BaseBean(90));
                }
            }
            // Rows 3, 90 and 5 close the coupon section and are added after it on every coupon
            // response.
            mCouponAdapter.addCT(new BaseBean(3));
            mCouponAdapter.add(new BaseBean(90));
            mCouponAdapter.add(new BaseBean(5));
            // 猜你喜欢
            mCouponPresenters.getMoreAlsoLike("1", "20");
        } else if (result instanceof MoreBean1) {
            MoreBean1 moreBean = (MoreBean1) result;
            List<IndexItemBean> beans = moreBean.items;
            if (beans != null && beans.size() > 0) {
                // The recommendation header rows are added only when items came back; an empty or
                // null result appends nothing.
                mCouponAdapter.addCT(new BaseBean(4));
                mCouponAdapter.add(new BaseBean(6));

                for (int i = 0; i < beans.size(); i++) {
                    IndexItemBean bean = beans.get(i);
                    // 0 1 0 1
                    bean.itemPosition = i % 2;
                    // type and itemPosition are set before resetData runs on the item and before
                    // it is added with addCT.
                    bean.type = 100;
                    bean.resetData();
                    mCouponAdapter.addCT(bean);
                }
                // A closing type 2 row follows the last recommendation.
                mCouponAdapter.add(new BaseBean(2));
            }
        }
        // Runs for both result types, so refresh and load-more end after each response.
        finishRefreshAndLoadMore();
    }
}
