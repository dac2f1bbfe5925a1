/*
 * Shows one tab of the user's coupon list, filtered by the use status passed in its arguments, and
 * for status 0 also lets the user redeem a code. Loading starts when the tab becomes visible:
 * CouponPresenters fetches a page and calls back onSuccess or onError on this fragment. A
 * CouponResponseBean result refills the adapter, updates paging state and rewrites the host
 * CouponActivity's tab titles with counts. A CouponResultBean from a redemption resets paging to
 * page "1" and reloads.
 */
package cn.miritra.yctone.activity.me.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.coupon.bean.CouponResponseBean;
import cn.miritra.yctone.activity.me.coupon.bean.CouponResultBean;
import cn.miritra.yctone.activity.me.coupon.presenter.CouponPresenters;
import cn.miritra.yctone.activity.me.coupon.utils.CouponAdapter;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;

import com.miritra.base.http.core.IObjectCallback;
import com.miritra.track.aspect.ClickAspect;

public class CouponActivityFragment extends AppRefreshRecyclerFragment implements IObjectCallback, View.OnClickListener {


    /**
     * Argument key for the filter type; getInstanceFragment writes it and initData reads it back.
     */
    public static final String CouponActivityFragmentUseStatus = "CouponActivityFragmentUseStatus";
    private CouponAdapter mAdapter;
    private CouponActivity mCouponActivity;

    private int mUseStatus;
    private EditText mEditTextAdd;
    private CouponPresenters mCouponPresenters;


    /**
     * @param position 优惠券的筛选类型
     */
    public static CouponActivityFragment getInstanceFragment(int position) {
        CouponActivityFragment fragment = new CouponActivityFragment();
        Bundle arg = new Bundle();
        arg.putInt(CouponActivityFragmentUseStatus, position);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCouponPresenters = new CouponPresenters(getAppActivity(), this);
        // The cast requires the host to be a CouponActivity; any other host throws
        // ClassCastException.
        mCouponActivity = (CouponActivity) getAppActivity();
        mUseStatus = getArguments().getInt(CouponActivityFragmentUseStatus, 0);
    }

    @Override
    public Object getContentLayout() {
        // Relies on initData having set mUseStatus first; otherwise the default 0 would pick the
        // redeem layout. Only status 0 gets the layout that holds the redeem-code views.
        return mUseStatus == 0 ? R.layout.coupon_activity_item_refresh_recyclerview_2 : R.layout.refresh_recycler_view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        if (mUseStatus == 0) {
            mEditTextAdd = findViewById(R.id.ed_juan);
            findViewById(R.id.tv_add_juan).setOnClickListener(this);
        }
        mAdapter = new CouponAdapter(getActivity(), null);
        getAppRefreshLayout().setBackgroundColor(Color.WHITE);
        getAppRefreshLayout().setEnableRefresh(true);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void setEmptyEventClick(View emptyView) {
        ImageView imageViey = emptyView.findViewById(R.id.id_iv_loading);
        imageViey.setImageResource(R.drawable.null_coupon_pic2x);
        TextView viewById = emptyView.findViewById(R.id.tv_content);
        viewById.setText("暂无优惠券");
    }

    @Override
    public void initNetFragmentVisible(boolean isVisible) {
        if (isVisible) {
            // Fetches only while visible, passing the stored next page and this tab's filter type.
            mCouponPresenters.wstCouponMy(getNextPage(), mUseStatus);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // mEditTextAdd exists only on the status-0 tab. A blank code sends nothing, though the
            // click tracking in finally still runs.
            if (mEditTextAdd != null) {
                String code = mEditTextAdd.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    showDialog();
                    mCouponPresenters.exchangeCuponRedeemCode(code, this);
                }
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(view);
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
        dismissDialog();
        if (result instanceof CouponResponseBean) {
            showContent();
            // 刷新成功
            CouponResponseBean responseBean = (CouponResponseBean) result;
            // The adapter is cleared before filling, and the tab counts are rewritten only when
            // the page has items; an absent or empty list shows the empty view instead.
            setRcyQuickAdapterClear(mAdapter);
            if (responseBean.list != null && responseBean.list.items.size() > 0) {
                responseBean.setDealDataRecyclerAdapt(mUseStatus, mAdapter);
                if (mCouponActivity != null) {
                    // Counts map in order to noUse, dueuse and used; for example, noUse 3, dueuse
                    // 1 and used 5 give 可使用(3), 已使用(1), 已过期(5).
                    mCouponActivity.mSlidingTabLayout.notifyDataSetChanged(new String[]{"可使用(" + responseBean.noUse + ")"
                            , "已使用(" + responseBean.dueuse + ")"
                            , "已过期(" + responseBean.used + ")"});
                }
            } else {
                showEmpty();
            }
            if (responseBean.list != null) {
                super.setNextPage(responseBean.list.nextPage);
                super.setHasNextPage(responseBean.list.hasNextPage);
            } else {
                // A missing list ends paging, so load-more is switched off below.
                super.setHasNextPage(false);
            }
            finishRefreshAndLoadMore();

            getAppRefreshLayout().setEnableLoadMore(getHasNextPage());
        } else if (result instanceof CouponResultBean) {
            dismissDialog();
            // Resetting to page 1 makes the reload after a successful redemption start from the
            // first page.
            super.setNextPage("1");
            // 兑换成功，重新刷新
            initNetFragmentVisible(true);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the reference to the host activity, so the null check in onSuccess skips the tab
        // update for a late callback.
        mCouponActivity = null;
        super.onDestroy();
    }
}
