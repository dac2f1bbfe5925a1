/*
 * Lists one page of team members at a time in a pull-to-refresh list. The kind of member comes
 * from the "position" argument: 1 means 车主 with a red badge, and any other value means 门店 with a
 * blue badge. A refresh resets nextPage to "1" and calls fromNet, and netRequestSuccessed replaces
 * or appends rows, then stores the server's next page and hasNextPage. Tapping a row opens
 * MineTeamDetailActivity with the position and the member id.
 */
package cn.miritra.yctone.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.BaseFragment;
import cn.miritra.yctone.bean.Teammy;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.ArrayList;
import java.util.List;

public class MineTeamFmt extends BaseFragment {
	private String nextPage = "1";
	private boolean hasNextPage = true;
	private XListViewNew mListView;
	private QuickAdapter<Teammy.Items> mAdapter;
	private List<Teammy.Items> mDatas;
	private LoadingAndRetryManager mManager;
	/**
	 * Tab index from the arguments. It picks badge colours, badge text, the status text and the
	 * type sent to the server.
	 */
	private int position;

	@Override
	protected View initRootView() {
		return UIUtils.inflate(R.layout.main_toptab1_listview);
	}

	@Override
	protected void initDatas() {
		// Arguments must be set before this runs, as MineTeamAct does for every page; a missing
		// key defaults to 0.
		position = getArguments().getInt("position", 0);
		mDatas = new ArrayList<Teammy.Items>();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
		mListView = (XListViewNew) findViewById(R.id.x_list_view);

		mAdapter = new QuickAdapter<Teammy.Items>(getActivity(), R.layout.item_mine_team_mdf, mDatas) {
			@Override
			protected void convert(BaseAdapterHelper helper, final Teammy.Items item) {
				helper.setCircleImageView(R.id.imgType, item.image, R.drawable.icon_team);
				TextView tv_img_bj = (TextView) helper.getView(R.id.tv_img_bj);

				GradientDrawable gd = new GradientDrawable();
				// The fill and stroke colours depend on position, and the badge is drawn as a
				// rounded rectangle with a 26-pixel corner radius.
				gd.setColor(Color.parseColor(position == 1 ? "#FF3E3E" : "#00A1F9"));
				float mCorners = 26;// 弧度
				gd.setCornerRadius(mCorners);
				gd.setStroke(1, Color.parseColor(position == 1 ? "#FFB0B0" : "#9EDEFF"));

				tv_img_bj.setBackgroundDrawable(gd);
				tv_img_bj.setText(position == 1 ? "车主" : "门店");
				helper.setText(R.id.tv_title1, "" + item.name);
				// The ternary binds as position == 1 ? "审核通过" : ("" + status), so 车主 rows always
				// show the fixed text and other rows show the item's status.
				helper.setText(R.id.tv_title2, position == 1 ? "审核通过" : "" + item.status);
				helper.getView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The detail screen gets the tab index under the "_marke" key and the
						// member id, so it can tell which kind of member it shows.
						startActivity(new Intent(getActivity(), MineTeamDetailActivity.class)
								.putExtra("MineTeamDetailActivity_marke", position)
								.putExtra("MineTeamDetailActivity_ID", item.id)
						);
					}
				});
			}
		};
		mListView.setAdapter(mAdapter);
		// Load-more stays off until a reply reports more pages.
		mListView.setPullLoadEnable(false);
		mListView.setRefreshTime();
		mManager = LoadingAndRetryManager.generate(mListView,
				new OnLoadingAndRetryListener() {
					@Override
					public void setEmptyEvent(View emptyView) {
						ImageView id_iv_loading = (ImageView) emptyView.findViewById(R.id.id_iv_loading);
						id_iv_loading.setImageResource(R.drawable.null_data_pic2x);
						TextView id_tv_content = (TextView) emptyView.findViewById(R.id.id_tv_content);
						id_tv_content.setText("暂无团队");
					}

					@Override
					public void setRetryEvent(View retryView) {
						View id_btn_retry = retryView.findViewById(R.id.id_btn_retry);
						id_btn_retry.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Retry shows the loading state, then restarts loading through
								// initNet.
								mManager.showLoading();
								initNet();
							}
						});
					}
				});
		mManager.showContent();
	}

	@Override
	protected void setViewDatas() {
	}

	@Override
	protected void initEvents() {
		// The listener is attached here rather than in initViews; a refresh resets to page "1" so
		// old rows are cleared when the reply arrives.
		mListView.setXListViewListener(new XListViewNew.IXListViewListener() {
			@Override
			public void onRefresh() {
				nextPage = "1";
				fromNet();
			}

			@Override
			public void onLoadMore() {
				fromNet();
			}
		});
	}

	@Override
	public void initNet() {
		mListView.autoRefresh(UIUtils.dip2px(50));
	}

	/**
	 * 获取团队列表
	 */
	private void fromNet() {
		// The request type is the inverse of the tab index. Position 0 (门店) sends 1, and any other
		// position, such as 1 (车主), sends 0.
		ajson.teammy(nextPage, position == 0 ? 1 : 0);
	}

	@Override
	public void netRequestFialed() {
		mManager.showRetry();
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}

	@Override
	public void netRequestSuccessed(String json, Object obj) {
		mManager.showContent();
		Teammy bean = (Teammy) obj;
		// The check uses the page value this request was sent with, before it is replaced by the
		// reply's nextPage.
		if ("1".equals(nextPage)) {
			mAdapter.clear();
		}
		nextPage = bean.data.nextPage;
		hasNextPage = bean.data.hasNextPage;
		List<Teammy.Items> items = bean.data.items;
		if (items != null && items.size() > 0) {
			for (Teammy.Items item : items) {
				mAdapter.add(item);
			}
		} else {
			mManager.showEmpty();
		}
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// Pull-to-load-more is enabled only while the server reports another page.
		mListView.setPullLoadEnable(hasNextPage);
	}
}
