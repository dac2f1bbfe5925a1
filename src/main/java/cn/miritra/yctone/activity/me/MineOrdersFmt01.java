/*
 * Shows a paged, pull-to-refresh list of the user's orders, narrowed by the filterType given to
 * getInstance. A refresh resets nextPage to "1" and calls fromNet, which passes the page and
 * filter to ajson.sorderlistByTime. The reply arrives in netRequestSuccessed, which appends rows
 * and stores the server's next page and hasNextPage for the following load-more. A failed request
 * shows the retry view. The fragment is registered with EventBus from onCreate to onDestroy, and
 * each posted ServerOrderDetailAct triggers a reload. Tapping a row opens ServerOrderDetailAct for
 * that order.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.manage.ServerOrderDetailAct;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.BespeakBean;
import cn.miritra.yctone.bean.BespeakData;
import cn.miritra.yctone.bean.BespeakItem;
import cn.miritra.yctone.bean.SorderAddress;
import cn.miritra.yctone.bean.SorderService;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import de.greenrobot.event.EventBus;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MineOrdersFmt01 extends BaseFragment {
	private List<BespeakItem> mDatas;
	private XListViewNew mListView;
	/**
	 * Page number sent with the next request, kept as a string; "1" also marks a fresh load that
	 * must replace the list.
	 */
	private String nextPage = "1";
	private boolean hasNextPage = true;
	private QuickAdapter<BespeakItem> mAdapter;
	private LoadingAndRetryManager mManager;
	private String filterType;

	/**
	 * Builds the fragment with its filter; the filter is sent unchanged with every page request in
	 * fromNet.
	 */
	public static MineOrdersFmt01 getInstance(String filterType) {
		MineOrdersFmt01 fmt = new MineOrdersFmt01();
		fmt.setFilterType(filterType);
		return fmt;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregister in onDestroy, so events stop reaching the
		// fragment once it is destroyed.
		EventBus.getDefault().register(this);//eventbus
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);//eventbus
	}

	/**
	 * By the greenrobot EventBus naming convention, this runs on the main thread for each posted
	 * ServerOrderDetailAct, and reloads the list from the first page.
	 */
	public void onEventMainThread(ServerOrderDetailAct act) {
		if (act != null) {
			initNet();
		}
	}

	private void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	@Override
	protected View initRootView() {
		return View.inflate(mContext, R.layout.main_toptab1_listview, null);
	}

	@Override
	protected void initDatas() {
		mDatas = new ArrayList<BespeakItem>();
	}

	@Override
	protected void initViews() {
		mView.findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
		mListView = (XListViewNew) mView.findViewById(R.id.x_list_view);
		mAdapter = new QuickAdapter<BespeakItem>(getContext(),
				R.layout.item_fmt_mine_orders1_mdf, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, final BespeakItem item) {
				setItemDatasMdf(helper, item);
			}
		};
		// Load-more stays off until a reply reports hasNextPage.
		mListView.setPullLoadEnable(false);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting to "1" makes netRequestSuccessed clear the old rows before adding the
				// fresh first page.
				nextPage = "1";
				fromNet();
			}

			@Override
			public void onLoadMore() {
				fromNet();
			}
		});
		// Wraps the list in loading, empty and retry states; the empty view gets an order picture
		// and a no-orders message.
		mManager = LoadingAndRetryManager.generate(mListView,
				new OnLoadingAndRetryListener() {
					@Override
					public void setEmptyEvent(View emptyView) {
						ImageView id_iv_loading = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
						id_iv_loading.setImageResource(R.drawable.null_order_pic2x);
						TextView id_tv_content = (TextView) emptyView.findViewById(R.id.id_tv_content);
						id_tv_content.setText("您还没有订单哦");
					}

					@Override
					public void setRetryEvent(View retryView) {
						View id_btn_retry = retryView.findViewById(R.id.id_btn_retry);
						id_btn_retry.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Retry shows the loading state and reloads through initNet, which
								// goes back through the list's refresh.
								mManager.showLoading();
								initNet();
							}
						});
					}
				});
		// Starts in the content state so the list itself is visible while the first refresh runs.
		mManager.showContent();
	}

	@Override
	protected void setViewDatas() {
	}

	private void setItemDatasMdf(BaseAdapterHelper helper, final BespeakItem item) {
		helper.setText(R.id.m_tv_orderno, item.orderNumber);
		helper.setText(R.id.m_tv_status, item.status);
		helper.setText(R.id.m_tv_orderno, item.orderNumber);
		// createTime is rendered as, for example, "2020-01-31 14:05".
		String time = StringUtils.getTime(item.createTime, "yyyy-MM-dd HH:mm");
		helper.setText(R.id.m_tv_time, time);
		List<SorderService> services = item.sorderServices;
		// Only the first service's name is shown; with a null or empty list the service text is
		// not set.
		if (services != null && services.size() > 0) {
			helper.setText(R.id.m_tv_server_name, services.get(0).serviceName);
		}
		// The fee is parsed as a double, formatted by StringUtils.format and prefixed with the
		// yuan sign.
		helper.setText(R.id.m_tv_price, "¥" + StringUtils.format(Double.valueOf(item.serveFee)));
		helper.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				itemClick(item);
			}
		});
	}

	private void itemClick(BespeakItem item) {
		Intent intent = new Intent(getActivity(), ServerOrderDetailAct.class);
		// The detail screen receives only the order id, under the "sorderId" key.
		intent.putExtra("sorderId", item.sorderId);
		startActivity(intent);
	}
	private void setItemDatas(BaseAdapterHelper helper, BespeakItem item) {
		helper.setText(R.id.m_tv_orderno, item.orderNumber);
		helper.setText(R.id.m_tv_status, item.status);
		SorderAddress users = item.sorderAddress;
		helper.setText(R.id.m_et_nickname, users.userName);
		helper.setText(R.id.m_et_phone, users.userPhone);
		String content = "暂无留言";
		if (!StringUtils.isEmpty(item.orderRemarks)) {
			content = item.orderRemarks;
		}
		helper.setText(R.id.m_et_msg, content);
		String time = StringUtils.getTime(item.expectServeTime, "yyyy-MM-dd HH:mm");
		helper.setText(R.id.m_tv_time, time);
		List<SorderService> services = item.sorderServices;
		if (services != null && services.size() > 0) {
			SorderService ssb = services.get(0);
			helper.setText(R.id.m_tv_parentName, ssb.parentName);
			helper.setText(R.id.m_tv_serviceName, ssb.serviceName);
			helper.setText(R.id.m_tv_serviceSpec, ssb.serviceSpec);
		}
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public void initNet() {
		// Loads through the list's automatic refresh, with an offset of 50dp converted to pixels.
		mListView.autoRefresh(UIUtils.dip2px(50));
	}

	@Override
	public void netRequestFialed() {
		// Both indicators are stopped because the failed request may have come from either a
		// refresh or a load-more.
		mManager.showRetry();
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void netRequestSuccessed(String json, Object obj) {
		mManager.showContent();
		BespeakBean bean = (BespeakBean) obj;
		// The check uses the page value sent with this request, before nextPage is overwritten.
		// For example, a refresh sends "1" and clears the list; if the reply says next page "2",
		// the next load-more sends "2" and appends.
		if ("1".equals(nextPage)) {
			mAdapter.clear();
		}
		BespeakData data = bean.data;
		nextPage = data.nextPage;
		hasNextPage = data.hasNextPage;
		List<BespeakItem> items = data.items;
		if (items != null && items.size() > 0) {
			mAdapter.addAll(items);
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Pull-to-load-more is shown only while the server says more pages exist.
		mListView.setPullLoadEnable(hasNextPage);
		// The empty view is decided on the whole merged list, so an empty later page leaves
		// earlier rows visible.
		if (mAdapter.getData().size() <= 0) {
			mManager.showEmpty();
		}
	}

	private void fromNet() {
		ajson.sorderlistByTime(nextPage, filterType);
	}
}
