/*
 * Lists the claimable coupons of the coupon center in a pull-to-refresh list. initNet asks
 * CouponPresenters for the list with a null id array, and onSuccess turns each CouponBean into
 * adapter rows and stores paging state. The adapter's CallBack reruns initNet whenever the adapter
 * asks for fresh data. The title bar's right text opens the user's own coupons in CouponActivity.
 */
package cn.miritra.yctone.activity.me.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.bean.CouponBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponCenterResponseBean;
import cn.miritra.yctone.activity.me.coupon.presenter.CouponPresenters;
import cn.miritra.yctone.activity.me.coupon.utils.CouponAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerActivity;
import cn.miritra.yctone.bean.BaseBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.route.AStart;
import com.miritra.base.titlebar.DefTitleBar;
import com.miritra.track.aspect.ClickAspect;

/**
 * 领券中心
 */
@Route(path = "/sale_off/b/coupon-center")
public class CouponCenterActivity extends AppRefreshRecyclerActivity implements IObjectCallback {

    private CouponAdapter mCouponAdapter;
    private CouponPresenters mCouponPresenters;

    public static void startActivity(Activity context) {
        AStart.couponCenterActivity(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCouponPresenters = new CouponPresenters(this, this);
        // The presenter is created before injection, so initNet can use it once views are ready.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initTitle(DefTitleBar defaultTitle) {
        defaultTitle.setTitle("领券中心");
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
    public void initView(View view) {
        super.initView(view);
        getAppRefreshLayout().setEnableRefresh(true);
        mCouponAdapter = new CouponAdapter(getAppActivity(), new CouponAdapter.CallBack() {
            @Override
            public void updateNet() {
                // Lets the adapter trigger a full reload through initNet.
                initNet();
            }
        });
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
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
        // Guards against initNet running before initData has created the presenter.
        if (mCouponPresenters != null) {
            // Passes null where CouponReceiveActivity passes the requested coupon ids.
            mCouponPresenters.wstCouponCenterList(null);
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
            if (responseBean == null || responseBean.items.size() <= 0) {
                showEmpty();
            } else {
                // Type 90 rows surround each coupon row of type 1. For example, two coupons A and
                // B give 90, 1(A), 90, 1(B), 90, plus a final type 2 row when there is no next
                // page.
                mCouponAdapter.add(new BaseBean(90));
                for (CouponBean bean : responseBean.items) {
                    mCouponAdapter.add(new BaseBean(1, bean));
                    mCouponAdapter.add(new BaseBean(90));
                }
                if (!responseBean.hasNextPage) {
                    mCouponAdapter.add(new BaseBean(2));
                }
            }
            // Paging state is stored even when the list is empty.
            super.setNextPage(responseBean.nextPage);
            super.setHasNextPage(responseBean.hasNextPage);
        }
        finishRefreshAndLoadMore();

        // Load-more stays enabled only while the server reports another page; this line runs after
        // any result type.
        getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
    }
}
