/*
 * Shows the sale items of one goods group and bucket in a two-column grid, with pull-to-refresh.
 * getInstance stores the two ids as arguments, initData reads them back, and initNet requests the
 * bucket through LimitPresenter. onSuccess sorts each reply by its type: a LimitBean fills the
 * adapter and may trigger a visitor request and a recommendation request. A MoreBean1 appends the
 * recommendation block, a LimitVisitorBean fills the "browsing now" flipper, and a StoreResultBean
 * shows a toast and reloads. The visitor and recommendation replies are kept in fields, so later
 * refreshes reuse them instead of asking again. A countdown ending, or a StoreResultBean event,
 * triggers an automatic refresh.
 */
package cn.miritra.yctone.activity.index.limit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.GoodDetailActivity;
import cn.miritra.yctone.activity.index.join.bean.StoreResultBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitBean;
import cn.miritra.yctone.activity.index.limit.bean.LimitHeapBean;
import cn.miritra.yctone.activity.index.limit.presenter.LimitPresenter;
import cn.miritra.yctone.activity.index.limit.uitls.LimitFragmentAdapter;
import cn.miritra.yctone.analytics.AnalyticsManager;
import cn.miritra.yctone.base.AppRefreshRecyclerFragment;
import cn.miritra.yctone.bean.BaseBean;
import cn.miritra.yctone.bean.MoreBean1;
import cn.miritra.yctone.bean.main.IndexItemBean;
import cn.miritra.yctone.bean.main.LimitVisitorBean;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.ToastViewCT;

import com.miritra.base.adapter.BitmapManager;
import com.miritra.base.http.core.IObjectCallback;
import com.miritra.base.views.countdown.CountdownView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.utils.LG;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Adapter clicks, countdown ends and presenter replies all come back to this one object, which
 * then reloads or updates its list.
 */
public class LimitBuyFragment extends AppRefreshRecyclerFragment //
        implements LimitFragmentAdapter.CallBack, // 接口
        CountdownView.OnCountdownEndListener, IObjectCallback {
    private LimitPresenter mPresenter;
    private String gdGroupId;
    private String mBucketId;
    private LimitFragmentAdapter mAdapter;
    /**
     * Set on the first countdown end and never cleared here, so only the first end per fragment
     * instance starts an auto refresh.
     */
    private boolean isOnEnd = false;

    /**
     * The ids travel in the argument Bundle, so a fragment recreated by the framework still has
     * them.
     */
    public static LimitBuyFragment getInstance(String gdGroupId, String bucketId) {
        LimitBuyFragment mLimitBuyFragment = new LimitBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(LimitBuyFragmentGdGroupId, gdGroupId);
        bundle.putString(LimitBuyFragmentBucketId, bucketId);
        mLimitBuyFragment.setArguments(bundle);
        return mLimitBuyFragment;
    }

    /**
     * Keys shared by getInstance for writing and initData for reading.
     */
    private static final String LimitBuyFragmentGdGroupId = "gdGroupId";
    private static final String LimitBuyFragmentBucketId = "bucketId";

    @Override
    public Object getContentLayout() {
        return R.layout.limit_recycleview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new LimitPresenter(getAppActivity(), this);
        // getArguments is only populated when the fragment was built through getInstance.
        gdGroupId = getArguments().getString(LimitBuyFragmentGdGroupId);
        mBucketId = getArguments().getString(LimitBuyFragmentBucketId);
    }

    private ViewFlipper mLimitViewFlipper;

    @Override
    public void initView(View view) {
        mLimitViewFlipper = (ViewFlipper) findViewById(R.id.id_limit_re_vf);
        super.initView(view);
        // Starts empty; rows arrive later through setAdapterData and addCT.
        mAdapter = new LimitFragmentAdapter(getActivity(), null, this);
        mAdapter.setCountdownEndListener(this);
        // Two spans per row; setBN's itemPosition = i % 2 records each item's column.
        getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getRecyclerView().setAdapter(mAdapter);
        getAppRefreshLayout().setBackgroundColor(0);
        getAppRefreshLayout().setEnableRefresh(true);
        // Load-more is off, though onLoadMore would simply rerun the same request.
        getAppRefreshLayout().setEnableLoadMore(false);
    }

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initNet();
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        initNet();
    }

    @Override
    public void initNet() {
        // Appending "" turns a null id into the text "null" rather than passing null.
        mPresenter.getHeadBucketList(gdGroupId + "", mBucketId + "");
    }

    @Override
    public void onRetryClick() {
        initNet();
    }

    @Override
    public void onEnd(CountdownView cv) {
        if (isOnEnd) {
            return;
        }
        isOnEnd = true;
        getAppRefreshLayout().autoRefresh();
    }

    @Override
    public void onClickGoodItemOrButton(int position, String goodsID, String memRemindId) {
        // The first argument is an action code rather than a list index: 0 means buy, 1 means set
        // a reminder, 2 means a liked item.
        switch (position) {
            case 0:
                AnalyticsManager.getInstance().sendClick("限时抢购_立刻抢购");
                AJDataAnalysis.getInstance().setAJClickFlashSaleToBuy(goodsID, memRemindId);
                GoodDetailActivity.startActivity(getActivity(), goodsID + "");
                break;
            case 1:
                // The loading dialog opened here is closed by dismissDialog in either onSuccess or
                // onError.
                showDialog();// groupId, bucketId, goodsId, startOrEnd,remindType
                mPresenter.getMarketingFlashsaleRemindMe(gdGroupId + "", mBucketId + "",
                        goodsID + "", 0, 0);
                break;
            case 2: // 猜你喜欢
                AJDataAnalysis.getInstance().setAJClickFlashSaleGuessLike(goodsID, memRemindId);
                GoodDetailActivity.startActivity(getActivity(), goodsID + "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) throws Exception {
        // The error state is shown only when the list is empty, so a failed refresh keeps the
        // items already shown.
        if (mAdapter == null || mAdapter.getData().size() == 0) {
            showNetOrDataError();
        }
        dismissDialog();
        finishRefreshAndLoadMore();
    }

    private LimitVisitorBean mLimitVisitorBean;
    private MoreBean1 mMoreBean;
    @Override
    public void onSuccess(String tag, Object result, Class clazz) throws Exception {
        // The dialog is closed before the finishing check, so it does not stay open on a closing
        // screen.
        dismissDialog();
        if (isFinishing()) {
            return;
        }
        showContent();
        if (result instanceof LimitBean) {
            LimitBean bean = (LimitBean) result;
            // 没有数据显示推荐
            if (bean.top == null && bean.items == null) {
                mAdapter.clear();
                mAdapter.addCT(new BaseBean(5));
                mAdapter.addCT(new BaseBean(9));
            } else {
                // 添加头部
                bean.setAdapterData(mAdapter);
                // After the first visitor reply is cached, setViewFlipper returns at once, so
                // later refreshes leave the flipper as it was.
                if (bean.selectStatus == 100) {// status 100 正在抢购
                    if(mLimitVisitorBean==null) {
                        mPresenter.limitTimeUserVisitTemp();
                    }else{
                        setViewFlipper(mLimitVisitorBean);
                    }
                }
            }
            // Recommendations are fetched once with "1" and "6"; after that, the cached result is
            // appended again through setBN.
            if(mMoreBean==null) {
                mPresenter.getMoreAlsoLike("1", "6");
            }else{
                setBN(mMoreBean);
            }
        } else if(result instanceof MoreBean1){
            setBN((MoreBean1)result) ;
        } else if (result instanceof LimitVisitorBean) {
            setViewFlipper((LimitVisitorBean)result);
        } else if (result instanceof StoreResultBean) {
            StoreResultBean bean = (StoreResultBean) result;
            if (bean.data != null) {
                // The icon depends on whether the text contains "提醒已取消"; the reload that follows
                // shows the new reminder state.
                ToastViewCT.showToast(getContext(), bean.data + "", bean.data.contains("提醒已取消")? R.drawable.ts_rroruppressionip_icon3x:R.drawable.ts_succeetip_icon3x);
                initNet();

            }
        }
        // Runs for every reply type, including ones not handled above, so the refresh spinner
        // always stops.
        finishRefreshAndLoadMore();
    }
private void setBN( MoreBean1 moreBean1){
    try {
        this.mMoreBean = moreBean1;
        // type 100 猜你喜欢
        List<IndexItemBean> items = moreBean1.items;
        if (items != null && items.size() > 0) {
            mAdapter.addCT(new BaseBean(9));
            // The block framing is a BaseBean(9) and a LimitHeapBean(3, image) before the items,
            // and a LimitHeapBean(6, 0) after them.
            mAdapter.addCT(new LimitHeapBean(3, R.drawable.iv_b_buy_5));
            for (int i = 0; i < items.size(); i++) {
                IndexItemBean indexItemBean = items.get(i);
                // Alternates 0, 1, 0, 1 down the list, so six items fill three grid rows.
                indexItemBean.itemPosition = i % 2;
                indexItemBean.type=100;
                indexItemBean.resetData();
                mAdapter.addCT(indexItemBean);
            }
            mAdapter.addCT(new LimitHeapBean(6, 0));
        }
    } catch (Exception e){
        e.printStackTrace();
    }
}
    private void setViewFlipper(LimitVisitorBean bean){
        try {
            // Only the first visitor reply is ever used. It is stored even when its list is empty,
            // so an empty reply is never retried.
            if (mLimitVisitorBean != null) return;
            this.mLimitVisitorBean = bean;
            if (bean.data.visiterStaus.size() < 1) return;
            if (mLimitViewFlipper.getChildCount() > 0) mLimitViewFlipper.removeAllViews();
            for (int i = 0; i < bean.data.visiterStaus.size(); i++) {
                View inflate = getLayoutInflater().inflate(R.layout.limit_activity_buy_viewflipper,
                        null);
                BitmapManager.displayCircleImageView((ImageView) inflate.findViewById(R.id.iv_hot), bean.data.visiterStaus.get(i).userAvater, R.drawable.transparent);
                ((TextView) inflate.findViewById(R.id.tv_title)).setText(bean.data.visiterStaus.get(i).userName + " 正在浏览");
                mLimitViewFlipper.addView(inflate);
            }
            // The first flip comes after 3 s. The posted task then sets an 8 s interval and delays
            // each incoming animation by 5 s.
            mLimitViewFlipper.setFlipInterval(3000);
            mLimitViewFlipper.startFlipping();
            mLimitViewFlipper.post(new Runnable() {
                public void run() {
                    mLimitViewFlipper.setFlipInterval(8000);
                    mLimitViewFlipper.getInAnimation().setStartOffset(5000);
                }
            });
        } catch (  Exception  e){
            LG.e("CT-----------------------------setViewFlipper") ;
        }
    }
    @Subscribe
    public void onEventMainThread(StoreResultBean bean) {
        try{
            getAppRefreshLayout().autoRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
