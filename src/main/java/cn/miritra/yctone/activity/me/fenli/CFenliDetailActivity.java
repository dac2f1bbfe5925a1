/*
 * Shows one bill's detail screen. It reads an id and a type from the launching intent, picks the
 * title from the type, and requests the bill with that id and type. On success, the BillDetail
 * response fills an optional header with the amount and a status line. The detail key/value pairs
 * become type 1 rows, and for type 3 the progress steps become type 2 timeline rows plus an
 * optional remark row. On failure a retry view appears, and its button reissues the request.
 * initViews reads type, so it relies on getSimpleTitle having read the intent first.
 */
package cn.miritra.yctone.activity.me.fenli;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.MultiItemTypeSupport;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BillDetail;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.UIUtils;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

import java.util.List;

/**
 * 类说明：财富分利详情
 */
public class CFenliDetailActivity extends TitleActivity {
	/**
	 * Holds the rows built in netRequestSuccessed; convert casts every row to MineBalanceBean, so
	 * only that class may be added.
	 */
	private QuickAdapter<BaseBean> mAdapter;
	/**
	 * Indexed by type modulo its length, so an out-of-range type still yields a title: type 7
	 * gives 7 % 6 = 1, the second entry.
	 */
	private String[] titles = { "保险详情", "分利详情", "服务详情", "提现详情","打赏详情","悬赏详情" };
//	0 = 保险号详情；
//	1 = 分利详情；
//	2 = 服务详情；
//	3 = 提现进度；
//	4 = 打赏详情
//	5 = 悬赏详情
	private XListViewNew mListView;
	private TextView mTvTotal;
	private TextView mTvBalanceTotalStu;
	private LoadingAndRetryManager mManager;
	private List<BaseBean> mDatas;
	private String[] title = { "商品订单", "商品名称", "实付金额", "创建时间", "计算方式", ""};
	private String[] content = { "96374223324234",
			"商品名称信息商品名称信息商品名称信息商品名称商商品名称信息商品名称信息商品名称信息商品商品名称信息商品名称信息商品名称信息商品名称商商品名称信息商品名称信息商品名称信息商品...",

			"280.00", "2016-12-12  10:12", "(28-15)*10=130","(批发价-出厂价)*数量＝分利"};

	private int type = 0 ;
	public static final String C_FenliDetailActivityID = "C_FenliDetailActivityID";
	public static final String C_FenliDetailActivitytype = "C_FenliDetailActivitytype";
	/**
	 * Sent with type to billDetail; it is 0 when the intent lacks the extra.
	 */
	private int id =0 ;

	@Override
	protected int getLayoutId() {
		return R.layout.main_toptab1_listview;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected String getSimpleTitle() {
		id = getIntent().getIntExtra(C_FenliDetailActivityID, 0);
		type = getIntent().getIntExtra(C_FenliDetailActivitytype, 0);
		// Reading both extras here makes id and type available to initViews and fromNet.
		return "" + titles[type % titles.length];
	}

	@Override
	protected void initViews() {
		findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);

		mListView = (XListViewNew) findViewById(R.id.x_list_view);
		mListView.setDividerHeight(0);
		// Type 3 gets no header, so mTvTotal and mTvBalanceTotalStu stay null for it.
		if (type != 3){
			View headView = LayoutInflater.from(this).inflate(R.layout.c_fenlidetailac, null);
			mTvTotal = (TextView) headView.findViewById(R.id.id_tv_balance_total);
			mTvBalanceTotalStu = (TextView) headView.findViewById(R.id.id_tv_balance_total_stu);
			mListView.addHeaderView(headView);
		}


		MultiItemTypeSupport<BaseBean> mSupport = new MultiItemTypeSupport<BaseBean>() {

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getLayoutId(int position, BaseBean t) {
				// Row type 1 uses the key/value layout, and any other value falls back to the
				// progress layout.
				switch (t.type) {
				case 1:
					return R.layout.item_cfenlidatail;
					// 提现详情
				case 2:
					return R.layout.item_process_cash;
				}
				return R.layout.item_process_cash;
			}

			@Override
			public int getItemViewType(int postion, BaseBean t) {
				return t.type;
			}
		};

		mAdapter = new QuickAdapter<BaseBean>(this, mDatas, mSupport) {

			@Override
			protected void convert(BaseAdapterHelper helper, BaseBean bs) {
				MineBalanceBean mineBalanceBean = (MineBalanceBean) bs;
				try {
					if (mineBalanceBean.type == 1) {
						// The divider shows only on rows marked "First".
						helper.setVisible(R.id.item_view_lien, mineBalanceBean.des == "First" ? true : false);
						TextView title = helper.getView(R.id.item_tv_title);
						// A remark row (name1 containing "备注:" with an empty name3) is split into
						// two colours at size 14; other rows show name1 as is.
						if (mineBalanceBean.name1.contains("备注:") && TextUtils.isEmpty(mineBalanceBean.name3)){
							title.setText(StringUtils.textFormat(mineBalanceBean.name1,14,"#333333",14,"#999999"));
						}else {
							title.setText("" + mineBalanceBean.name1);
						}
						helper.setText(R.id.item_tv_content, "" + mineBalanceBean.name3);
					} else if (mineBalanceBean.type == 2) {
						// For a progress step, the first row shows the top line and the "提现进度:"
						// label.
						helper.setVisible(R.id.item_view_lien, mineBalanceBean.isFirstSize);
						helper.setInVisible(R.id.tv_head, mineBalanceBean.isFirstSize);
						helper.setText(R.id.tv_head, "提现进度:");
						helper.setText(R.id.tv_state, "" + mineBalanceBean.name1);
						// The raw time string is reformatted as month/day hour:minute.
						helper.setText(R.id.tv_time, ""+ StringUtils.getTime(mineBalanceBean.name2,"MM/dd HH:mm"));
						helper.setText(R.id.tv_state, "" + mineBalanceBean.name1);
						// A status of 1 gets the passed icon; any other value gets the not-passed
						// icon.
						helper.setImageResource(R.id.iv_state, mineBalanceBean.nameINT == 1 ? R.drawable.tongguo : R.drawable.meitongguo);
						helper.setVisible(R.id.item_view_lien1, mineBalanceBean.islastSize);
						// The last step shows the closing line and hides the connector, and every
						// earlier step does the reverse.
						helper.setVisible(R.id.line, mineBalanceBean.islastSize?false:true);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
//		加载完毕也不能上啦下拉
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(mAdapter);
		// Wraps the list so it can switch between loading, retry and content. The retry button
		// returns to loading and repeats the request.
		mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {

			@Override
			public void setRetryEvent(View retryView) {
				retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mManager.showLoading();
						initNet();
					}
				});
			}
		});
		// Loading stays on screen until the success or failure callback switches it.
		mManager.showLoading();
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
		ajson.billDetail(id,type);
	}
	@Override
	public void netRequestFialed() {
		mManager.showRetry();
	}

	/**
	 * Keeps the desc of the first progress step whose status is not 1; it becomes the remark row
	 * under the timeline.
	 */
	private String isFristStr;
	/**
	 * 是否拿到备注第一个
	 */
	private boolean isFrist = true;

	@Override
	public void netRequestSuccessed(String json, Object obj) {
		mManager.showContent();

		if (obj instanceof BillDetail) {
			BillDetail bean = (BillDetail) obj;
			// The try covers header writes whose views or data may be absent, so a failure here
			// still lets the rows be built.
			try{
				mTvTotal.setText(""+bean.data.amount);
				mTvBalanceTotalStu.setText(""+bean.data.title);
				// The icon depends only on whether the title text contains "成功".
				UIUtils.setDrawableLeft(mTvBalanceTotalStu,bean.data.title.contains("成功")?R.drawable.ct_flxq_chenggong:R.drawable.ct_flxq_chenggong1);
			}catch (Exception e){
				e.printStackTrace();
			}

			List<BillDetail.BillDetailDetails> details = bean.data.detail;
			// Type 2 shows only the detail rows, type 3 shows the detail rows followed by the
			// progress timeline, and all other types use the default branch.
			switch (type){
                case 2:
					if (details != null && details.size() > 0) {
						setOneTypeData(details);
					}
                    break;
                case 3:
                    List<BillDetail.BillDetailProgress> progresss = bean.data.progress;
                    // Both lists must be non-empty, otherwise type 3 adds no rows at all.
                    if (details != null && details.size() > 0 && progresss!= null&& progresss.size() > 0) {
						setOneTypeData(details);
                        for (int i = 0; i < progresss.size(); i++) {
                            BillDetail.BillDetailProgress billDetailProgress = progresss.get(i);
                            MineBalanceBean mineBalanceBean3 = new MineBalanceBean();
                            mineBalanceBean3.name1 = ""+billDetailProgress.name;
                            mineBalanceBean3.name2 = ""+billDetailProgress.time;
                            mineBalanceBean3.nameINT = billDetailProgress.status;
                            // With three steps, index 0 is marked first and index 2 is marked
                            // last, so the timeline shows a top line and a closing line.
                            mineBalanceBean3.isFirstSize = i <= 0;
                            mineBalanceBean3.type = 2;
                            if (i == progresss.size() - 1){
                                mineBalanceBean3.islastSize = true;
                            }
                            mAdapter.add(mineBalanceBean3);
                            if (billDetailProgress.status != 1 && isFrist){
                                isFristStr = billDetailProgress.desc;
                                isFrist = false;
                            }
                        }
                        // The remark row is added after the timeline only when some step had a
                        // status other than 1 and a non-empty desc.
                        if (!TextUtils.isEmpty(isFristStr)){
                            MineBalanceBean mineBalanceBean4 = new MineBalanceBean();
                            mineBalanceBean4.name1 = "备注:" + isFristStr;
                            mineBalanceBean4.name3 = "";
                            mineBalanceBean4.des = "First";
                            mineBalanceBean4.type = 1;
                            mAdapter.add(mineBalanceBean4);
                        }
                    }


                    break;
                default:
					if (details != null && details.size() > 0) {
						for (int i = 0; i < details.size(); i++) {
							MineBalanceBean mineBalanceBean3 = new MineBalanceBean();
							// Both the first and last rows are marked, so dividers frame the
							// block; with a single detail, that one row is marked.
							if (i == 0 || i == details.size() - 1){
								mineBalanceBean3.des = "First";
							}
							mineBalanceBean3.name1 = ""+details.get(i).key;
							mineBalanceBean3.name3 = ""+details.get(i).value;
							mineBalanceBean3.type = 1;
							mAdapter.add(mineBalanceBean3);
						}
					}
                    break;
			}
		}
	}

	/**
	 * Turns each detail into a type 1 key/value row and marks only the first, so one divider tops
	 * the block.
	 */
	private void setOneTypeData(List<BillDetail.BillDetailDetails> details) {
		for(int i = 0; i < details.size();i++){
			MineBalanceBean mineBalanceBean3 = new MineBalanceBean();
			if (i == 0){
				mineBalanceBean3.des = "First";
			}
			mineBalanceBean3.name1 = ""+ details.get(i).key;
			mineBalanceBean3.name3 = ""+ details.get(i).value;
			mineBalanceBean3.type = 1;
			mAdapter.add(mineBalanceBean3);
		}
	}

}
