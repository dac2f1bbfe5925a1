/*
 * Lists the shops of one parts centre floor by floor: the left list holds the floors and the right
 * list holds a paged shop list for the selected floor. initNet loads the centre by id, caches it
 * in DetailBeanManager for the sibling pages, passes its location to the host activity and selects
 * the first floor. Selecting a floor resets the page to "1" and requests that floor's suppliers.
 * Load-more reuses the stored floor together with the next page from the last reply. The reused
 * mParameterData carries the page, centre and floor between requests.
 */
package cn.miritra.yctone.activity.index.shopstreet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.index.shopstreet.adapter.ShopStreetDetailLeftAdapter;
import cn.miritra.yctone.activity.index.shopstreet.adapter.ShopStreetListAdapter;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreBoBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.PartsCentreFloor;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetBean;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetData;
import cn.miritra.yctone.activity.index.shopstreet.bean.ShopStreetParameterData;
import cn.miritra.yctone.activity.index.shopstreet.presenter.DetailBeanManager;
import cn.miritra.yctone.activity.index.shopstreet.presenter.StreetPresenter;
import cn.miritra.yctone.presenter.base.DialogNetListener;
import cn.miritra.yctone.presenter.base.PageNetListener;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.loading.LoadingAndRetryManager;
import com.miritra.base.views.loading.OnLoadingAndRetryListener;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.utils.TSUtil;

import java.util.List;

public class ShopStreetDetailFragment extends AppFragment
        implements ShopStreetDetailLeftAdapter.OnLeftItemClickListener, OnLoadMoreListener {

    private RecyclerView mRecyclerViewLeft;
    private RecyclerView mRecyclerViewRight;
    private ShopStreetListAdapter mRightAdapter;
    private ShopStreetDetailLeftAdapter mLeftAdapter;
    private StreetPresenter mPresenter = new StreetPresenter();

    /**
     * A single parameter object is reused for every supplier request; its page field is a string,
     * and "1" marks a fresh first page.
     */
    private ShopStreetParameterData mParameterData = new ShopStreetParameterData();
    private AppRefreshLayout mRefreshLayout;

    /**
     * Holds the floor selected last, which retry and load-more reuse. Both do nothing while it is
     * still null.
     */
    private PartsCentreFloor mStructureBo;

    private String mId;
    private LoadingAndRetryManager mRightLoadingLayout;
    private FrameLayout mFlRight;
    private LinearLayoutManager mRightLayoutManager;
    private TextView mTvFloor;

    public static ShopStreetDetailFragment getInstanceFragment(int structureId) {
        ShopStreetDetailFragment fragment = new ShopStreetDetailFragment();
        Bundle bundle = new Bundle();
        // The id is stored as a string, so 42 becomes "42", and initData reads it back with
        // getString.
        bundle.putString("id", structureId + "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getContentLayout() {
        return R.layout.shop_street_stord;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments only holds "id" when the fragment was created through getInstanceFragment.
        mId = getArguments().getString("id");
    }

    @Override
    public void initView(View view) {

        mTvFloor = (TextView) findViewById(R.id.tv_floor);

        mRecyclerViewLeft = (RecyclerView) findViewById(R.id.shop_street_recycler_view_left);
        mLeftAdapter = new ShopStreetDetailLeftAdapter(getAppActivity());
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewLeft.setAdapter(mLeftAdapter);

        mRecyclerViewRight = (RecyclerView) findViewById(R.id.shop_street_recycler_view_right);
        mRightAdapter = new ShopStreetListAdapter(getAppActivity(), R.layout.shop_street_detail_right);
        mRightLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewRight.setLayoutManager(mRightLayoutManager);
        mRecyclerViewRight.setAdapter(mRightAdapter);

        mRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);

        // Pull-to-refresh is off, so the refresh layout is used only for loading more pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mLeftAdapter.setOnLeftItemClickListener(this);

        mFlRight = (FrameLayout) findViewById(R.id.fl_right);

        // Loading, empty and retry states are drawn over the right-hand frame. Retry re-selects
        // the stored floor, which restarts from page 1.
        mRightLoadingLayout =
                LoadingAndRetryManager.generate(
                        mFlRight,
                        new OnLoadingAndRetryListener() {

                            @Override
                            public void setRetryEvent(View retryView) {
                                onLeftItemClick(mStructureBo);
                            }
                        });

        mRightLoadingLayout.showContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only if initView created it.
        if (mRightAdapter != null) {
            mRightAdapter.unregister();
        }
    }

    @Override
    public void initNet() {
        showContent();

        mPresenter.queryPartsCentreById(
                mId,
                new DialogNetListener<PartsCentreBoBean>(getAppActivity()) {

                    @Override
                    public void onResponse(BaseResponseHead head, PartsCentreBoBean response) {
                        try {
                            // Cached so the introduction page can show the centre without its own
                            // query.
                            DetailBeanManager.getInstance().setPartsCentreBoBean(response);

                            List<PartsCentreFloor> floorList = response.floorList;
                            if (floorList != null && floorList.size() > 0) {
                                PartsCentreFloor partsCentreFloor = floorList.get(0);
                                // The first floor is marked current before the list is filled,
                                // then its shops are requested straight away.
                                mLeftAdapter.setCurrentId(partsCentreFloor.id);
                                mLeftAdapter.replaceAll(floorList);
                                onLeftItemClick(partsCentreFloor);

                                // The location is passed on only when the host is
                                // ShopStreetDetailActivity.
                                if (getAppActivity() instanceof ShopStreetDetailActivity) {
                                    ((ShopStreetDetailActivity) getAppActivity()).setLocation(response.location);
                                }
                            } else {
                                // With no floors, a toast is shown and both the right list and the
                                // activity's location stay unchanged.
                                TSUtil.show("没有店铺信息");
                            }
                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onError(BaseResponseHead head, String info) {
                        super.onError(head, info);
                        showNetOrDataError();
                    }
                });
    }

    @Override
    public void onLeftItemClick(PartsCentreFloor structureBo) {
        // A null floor, such as a retry before any selection, is ignored.
        if (structureBo == null) {
            return;
        }
        mStructureBo = structureBo;

        mTvFloor.setText(structureBo.floorName);

        // Resetting to "1" makes the reply clear the right list before adding rows.
        mParameterData.page = "1";
        requestData(structureBo);
    }

    private void requestData(PartsCentreFloor structureBo) {
        if (structureBo == null) {
            return;
        }

        // Centre and floor are written on every request, so load-more always targets the floor
        // selected last.
        mParameterData.centreId = mId;
        mParameterData.floorId = structureBo.id;

        // The right frame is switched back to content and a dialog is shown until onAfter
        // dismisses it.
        mRightLoadingLayout.showContent();
        showDialog();
        mPresenter.queryPartsCentreSuppliers(
                mParameterData,
                new PageNetListener<ShopStreetData>(mRightLoadingLayout, false) {
                    @Override
                    public void onSucceed(BaseResponseHead head, ShopStreetData data) {
                        try {
                            // Stops when the host is finishing, so views are not touched after the
                            // screen goes away.
                            if (isFinishing()) {
                                return;
                            }
                            List<ShopStreetBean> datas = data.items;
                            boolean cleared = false;

                            // On a first page the old rows are cleared. If that page is empty, the
                            // empty state is shown and the method returns before page and
                            // load-more are updated.
                            if ("1".equals(mParameterData.page)) {
                                mRightAdapter.clear();
                                cleared = true;

                                if (datas == null || datas.size() <= 0) { // 如果数据为空
                                    mRightLoadingLayout.showEmpty();
                                    return; // 显示数据为空的布局，并且返回
                                }
                            }

                            // The server's nextPage becomes the page for the next onLoadMore. For
                            // example, page "1" replying with nextPage "2" and hasNextPage true
                            // lets a pull-up fetch page "2" without clearing the list.
                            mParameterData.page = data.nextPage;
                            mRefreshLayout.setEnableLoadMore(data.hasNextPage);

                            // 添加新数据
                            mRightAdapter.addAll(datas);
                            // The list scrolls back to the top only after a fresh first page, so
                            // appended pages keep the user's position.
                            if (cleared) {
                                mRightLayoutManager.scrollToPosition(0);
                            }
                        } catch (Throwable t) {

                        }
                    }

                    @Override
                    public void onAfter() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissDialog();
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(mStructureBo);
    }
}
