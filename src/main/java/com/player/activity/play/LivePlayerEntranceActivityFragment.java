/*
 * A fragment that shows a two-column grid of live-show recommendations for one entrance position,
 * with an ad row on top when ads exist. Becoming visible, a pull-to-refresh or event 34 first
 * requests ads for positionEntrance + 1. Whether that request succeeds or fails, initNet1 then
 * fetches a page of recommendations. pageBean is the paging state the callbacks share: refresh and
 * the event reset it, load more advances it, and initNet1 checks isFirstPage to decide whether to
 * clear the grid and put the ad row back.
 */
package com.player.activity.play;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miritra.base.adapter.bean.LayoutKeyBean;
import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.RqPageBean;
import com.miritra.base.app.request.BeanCallback;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.titlebar.view.AppFragment;
import com.miritra.base.views.refresh.AppRefreshLayout;
import com.huawei.weplayer.R;
import com.player.bean.NullPageBean;
import com.player.bean.RsAdBean;
import com.player.bean.RsLiveShowsRecommendBean;
import com.player.bean.RsLiveShowsRecommendItemBean;
import com.player.presenter.PlayerPresenter;
import com.player.uitls.PlayerAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/live/b/list")
public class LivePlayerEntranceActivityFragment extends AppFragment implements OnLoadMoreListener, OnRefreshListener {

	/**
	 * Bundle key under which getInstance stores the position and initData reads it back.
	 */
	private static String INT_POSITION = "int_position";

	/**
	 * Shared paging state, reset by refresh and event 34 and advanced by load more.
	 */
	private RqPageBean pageBean = new RqPageBean(1, 20);//页码
	private AppRefreshLayout mAppRefreshLayout;
	private RecyclerView mRecyclerView;
	private PlayerAdapter mAdapter;

	private int positionEntrance;
	/**
	 * Holds the last ad list that loaded. A failed ad request leaves it as it was, so a refresh
	 * can rebuild the top row from ads fetched earlier.
	 */
	private List<RsAdBean> rsAdBeans;

	/**
	 * Creating the fragment through this factory sets the argument that initData reads. Without
	 * it, getArguments() returns null and initData throws.
	 */
	public static LivePlayerEntranceActivityFragment getInstance(int page) {
		LivePlayerEntranceActivityFragment fragment = new LivePlayerEntranceActivityFragment();

		Bundle bundle = new Bundle();
		bundle.putInt(INT_POSITION, page);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Object getContentLayout() {
		return R.layout.refresh_recycler_view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		positionEntrance = getArguments().getInt(INT_POSITION);
	}

	@Override
	public void initView(View view) {
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

		//添加刷新组建并设置监听
		mAppRefreshLayout = (AppRefreshLayout) findViewById(R.id.refresh_layout);
		// Load more starts off and is turned on only after a page of items comes back that is not
		// the last.
		mAppRefreshLayout.setEnableRefresh(true)
				.setEnableLoadMore(false)
				.setOnLoadMoreListener(this)
				.setOnRefreshListener(this)
				.setBackgroundColor(Color.TRANSPARENT);
		mAdapter = new PlayerAdapter(getAppActivity());
		// The grid has two columns, which is why each item's itemPosition is set to i % 2 in
		// initNet1.
		mRecyclerView.setLayoutManager(new GridLayoutManager(getAppActivity(), 2));
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void setEmptyEventClick(View emptyView) {
		((ImageView) emptyView.findViewById(R.id.id_iv_loading)).setImageResource(R.drawable.null_order_pic2x);
		((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无直播记录");
	}

	@Override
	public void initNetFragmentVisible(boolean isFragmentShow) {
		if (isFragmentShow) {
			// Ads are requested with positionEntrance + 1, while recommendations use
			// positionEntrance itself. Both callbacks go on to initNet1, so the list still loads
			// when the ad call fails.
			PlayerPresenter.LiveLiveShowsAdsType(getAppActivity(), positionEntrance + 1, new DialogCallback<List<RsAdBean>>(getAppActivity()) {

				@Override
				public void onError(BaseResponseHead info, Throwable error) {
					initNet1();
				}

				@Override
				public void onSucceed(BaseResponseHead info, List<RsAdBean> result) {
					rsAdBeans = result;
					initNet1();
				}
			});
		}
	}

	/**
	 * 直播推荐
	 */
	private void initNet1() {
		PlayerPresenter.LiveShowsRecommendOrSubscribe(getAppActivity(), positionEntrance, pageBean, new BeanCallback<RsLiveShowsRecommendBean>() {

			@Override
			public void onError(BaseResponseHead info, Throwable error) {
				showNetOrDataError();
			}

			@Override
			public void onSucceed(BaseResponseHead info, RsLiveShowsRecommendBean result) {
				// Stops both indicators, because either a refresh or a load more may have started
				// this request.
				mAppRefreshLayout.finishLoadMore();
				mAppRefreshLayout.finishRefresh();
				// Only the first page replaces the grid. The ad row goes in at index 0, ahead of
				// all recommendation rows.
				if (pageBean.isFirstPage()) {
					mAdapter.clear();
					if (rsAdBeans != null && rsAdBeans.size() > 0) {
						mAdapter.add(0, new LayoutKeyBean("activity_live_player_entrance_item_1", rsAdBeans));
					}
				}

				List<RsLiveShowsRecommendItemBean> dataBeans = result.items;
				if (dataBeans != null && dataBeans.size() > 0) {
					showContent();
					for (int i = 0; i < result.items.size(); i++) {
						RsLiveShowsRecommendItemBean dataBean = result.items.get(i);
						// Column parity restarts with each page. Items 0, 1 and 2 of a page get 0,
						// 1 and 0.
						dataBean.itemPosition = i % 2;
						dataBean.positionEntrance = positionEntrance;
						mAdapter.add(new LayoutKeyBean("activity_live_player_entrance_item", dataBean));
					}
					// If the server reports the last page, load more is turned off so onLoadMore
					// stops firing.
					mAppRefreshLayout.setEnableLoadMore(!result.isLastPage());
				} else {
					// An empty page with rows already showing (earlier pages or just the ad row)
					// adds a placeholder row. An empty grid shows the empty view instead.
					if (mAdapter.getData().size() > 0) {
						mAdapter.add(new LayoutKeyBean("activity_live_player_entrance_item_empty",
								new NullPageBean(R.drawable.null_order_pic2x, "暂无直播记录")));
						showContent();
					} else {
						showEmpty();
					}
				}
			}
		});
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Advances the page and fetches only the recommendations. Ads are not requested again.
		pageBean.pageAutoAdd();
		initNet1();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Restarts the whole ad-then-list chain from the first page.
		pageBean.resetPage();
		initNetFragmentVisible(true);
	}

	@Subscribe
	public void onEventMainThread(EventBean eventBean) {
		// Event 34 is handled the same way as a pull-to-refresh.
		if (eventBean.mEvent == 34) {
			pageBean.resetPage();
			initNetFragmentVisible(true);
		}
	}
}
