/*
 * Shows the user's wealth summary: a masked or plain header total and four fixed rows
 * (credit-strip balance, this month's profit-share income, this month's service income, and
 * binding a withdrawal method). It has a withdraw footer button and a loading/retry overlay.
 * initNet requests myWealth, and netRequestSuccessed rebuilds the rows from the MyWealth reply,
 * then shows the footer. A tap on row 0 asks for the credit-strip account detail, whose
 * LanJingLingData reply comes back through the same callback. The isVisible flag is saved in
 * SPUtils and shared by the header, every row and the title-bar icon. When it is true, amounts
 * show as "****".
 */
package cn.miritra.yctone.activity.me.fenli;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.me.MineBankCarActivity;
import cn.miritra.yctone.activity.me.money.WithdrawActivityV1;
import cn.miritra.yctone.adapter.BaseBean;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.LanJingLingData;
import cn.miritra.yctone.bean.MineBalanceBean;
import cn.miritra.yctone.bean.MyWealth;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.utils.UIUtils;
import cn.miritra.yctone.view.dialog.DialogUtil;
import com.miritra.base.dialog.QuickDialog;

import com.ct.xlistview.XListViewNew;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

public class MineBalanceActivity extends TitleActivity implements View.OnClickListener {
	private TextView mTvTotal;
	private XListViewNew mListView;
	private Button btn_addfoot;
	private QuickAdapter<BaseBean> mAdapter;
	private LoadingAndRetryManager mManager;

	/**
	 * Row icons, matched by index to title; netRequestSuccessed makes one row per entry here, so
	 * both arrays must keep the same length and order.
	 */
	private int[] idS = {R.drawable.ct_shouye_bt2x_1,
			R.drawable.ct_shouye_bt2x_2, R.drawable.ct_shouye_bt2x_3,
			R.drawable.ct_shouye_bt2x_4};

	/**
	 * Row titles; title[3] also picks out the withdrawal-binding row, which alone shows the
	 * view_lien divider.
	 */
	private String[] title = {"小屋白条余额(元)", "当月分利收入(元)", "当月服务收入(元)", "绑定提现方式"};

	/**
	 * Holds the data part of the last MyWealth reply; it stays null until the first load succeeds,
	 * so readers check it or catch the failure.
	 */
	private MyWealth mData;
	private boolean isVisible;

	@Override
	protected int getLayoutId() {
		return R.layout.main_toptab1_listview;
	}

	@Override
	protected void initDatas() {
		// Restores the saved masking choice so it holds across visits; it defaults to false,
		// meaning amounts are shown.
		isVisible = SPUtils.getBoolean(this, Keys.isVisible, false);

		mIvRight.setOnClickListener(this);
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setImageResource(R.drawable.balance1);
		// This listener replaces the one set above, so a tap on the icon only flips the masking
		// and does not reach onClick.
		mIvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isVisible = !isVisible;
				setMoneyVisible(isVisible);
			}
		}
		);
	}

	@Override
	protected String getSimpleTitle() {
		return "我的财富";
	}

	@Override
	protected void initViews() {
		findViewById(R.id.toptab_slidingtab_weight).setVisibility(View.GONE);
		mListView = (XListViewNew) findViewById(R.id.x_list_view);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListView.getLayoutParams();
		// The bottom margin of 75 keeps the list clear of the withdraw footer button in the same
		// layout.
		layoutParams.setMargins(0, 0, 0, 75);
		mListView.setLayoutParams(layoutParams);

		btn_addfoot = (Button) findViewById(R.id.btn_addfoot);
		btn_addfoot.setOnClickListener(this);
		View headView = LayoutInflater.from(this).inflate(R.layout.act_mine_balance_head, null);
		mTvTotal = (TextView) headView.findViewById(R.id.id_tv_balance_total);
		headView.findViewById(R.id.m_iv_helper).setOnClickListener(this);
		headView.findViewById(R.id.rl_balance_total).setOnClickListener(this);
		mListView.addHeaderView(headView);


		mAdapter = new QuickAdapter<BaseBean>(this, R.layout.item_mine_balance) {
			@Override
			protected void convert(final BaseAdapterHelper helper, BaseBean item) {

				final MineBalanceBean mineBalanceBean = (MineBalanceBean) item;

				// The divider shows only on the row whose title equals title[3], so it depends on
				// the text matching exactly.
				helper.setVisible(R.id.view_lien, mineBalanceBean.name1.equals(title[3]));

				TextView tv_title = (TextView) helper.getView(R.id.tv_title);

				tv_title.setText("" + mineBalanceBean.name1);
				UIUtils.setDrawableLeft(tv_title, mineBalanceBean.nameINT);

				// Rows with no amount, such as the binding row, keep whatever the layout or a
				// recycled view holds in tv_price.
				if (!TextUtils.isEmpty(mineBalanceBean.name3)) {
					helper.setText(R.id.tv_price, isVisible ? "****" : "" + mineBalanceBean.name3);
				}
				helper.getView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Positions follow the build order in netRequestSuccessed: 0 is the credit
						// strip, 1 profit share, 2 service income, 3 binding.
						if (helper.getPosition() == 0) {
							showDialog();
							ajson.ljlAccountDetail();
						} else if (helper.getPosition() == 2 || helper.getPosition() == 1) {
							Intent intent = new Intent(MineBalanceActivity.this, BeneCountActivity2.class);
							intent.putExtra(BeneCountActivity2.BeneCountActivity2_month, "" + mineBalanceBean.name6);
							// Row 1 opens the detail screen with type 0 and row 2 with type 1, and
							// both pass the current month in name6.
							intent.putExtra(BeneCountActivity2.BeneCountActivity2_type, helper.getPosition() == 1 ? 0 : 1);
							startActivity(intent);
						} else if (helper.getPosition() == 3) {//绑定提现方式
							openActivity(MineBankCarActivity.class);
						}
					}
				});
			}
		};
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(mAdapter);

		mManager = LoadingAndRetryManager.generate(mListView, new OnLoadingAndRetryListener() {
			/**
			 * 设置网络错误，点击重试的事件
			 *
			 * @param retryView
			 */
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
		mManager.showLoading();
	}

	/**
	 * Saves the flag, swaps the icon and rewrites the header total, then redraws the rows so
	 * convert applies the mask. If mData is still null, reading totalAmount throws and the catch
	 * swallows it, so the header text changes only after data has loaded.
	 */
	private void setMoneyVisible(boolean isVisible) {
		SPUtils.putBoolean(this, Keys.isVisible, isVisible);
		try {
			mIvRight.setImageResource(isVisible ? R.drawable.balance1 : R.drawable.balance2);
			setText(mTvTotal, isVisible ? "****" : "" + mData.totalAmount);
		} catch (Exception e) {

		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void setViewDatas() {

	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initNet() {
		ajson.myWealth();
	}

	@Override
	public void netRequestFialed() {
		// On failure the overlay shows the error state and the footer is hidden, so no withdrawal
		// can start without loaded data.
		mManager.setNetOrDataFiald(getApplicationContext());
		btn_addfoot.setVisibility(View.GONE);
		dismissDialog();
	}

	@Override
	public void netRequestSuccessed(String json, Object obj) {
		mManager.showContent();
		if (obj != null) {
			if (obj instanceof MyWealth) {
				MyWealth bean = (MyWealth) obj;
				mData = bean.data;
				// Clears the list so that a reload, for example after returning from the withdraw
				// screen, does not append a second set of four rows.
				mAdapter.clear();
				for (int i = 0; i < idS.length; i++) {
					MineBalanceBean balanceBean = new MineBalanceBean();
					balanceBean.nameINT = idS[i];
					balanceBean.name1 = title[i];
					if (i == 0) {
						balanceBean.name3 = mData.ljlPayAmount;
					} else if (i == 1) {
						balanceBean.name3 = mData.goodsAmount + "";
						balanceBean.name6 = mData.curMonth + "";
					} else if (i == 2) {
						balanceBean.name3 = mData.serviceAmount + "";
						balanceBean.name6 = mData.curMonth + "";
					}
					mAdapter.add(balanceBean);
				}
				// Applies the saved masking to the fresh header and rows; this call also runs the
				// redraw for the newly added items.
				setMoneyVisible(isVisible);
				btn_addfoot.setVisibility(View.VISIBLE);
			} else if (obj instanceof LanJingLingData) {
				setDialogBaiJing((LanJingLingData) obj);
			} else if (obj instanceof Boolean) {
				// A Boolean reply only echoes the raw json text as a toast.
				TSUtil.show("" + json);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_addfoot:
				// Request code 200 is matched in onActivityResult, which reloads the balances
				// whatever result the withdraw screen returns.
				startActivityForResult(new Intent(this, WithdrawActivityV1.class), 200);
				break;
			case R.id.m_iv_helper:
				// The help link comes from the loaded data, so a tap before the first successful
				// load does nothing.
				if (mData != null) {
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("title", "" + mData.descWebTitle);
					intent.putExtra("url", "" + mData.descWebUrl);
					startActivity(intent);
				}
				break;
			case R.id.rl_balance_total:
				startActivity(new Intent(this, CFenliActivity.class));
				break;
		}
	}

	private void setDialogBaiJing(final LanJingLingData bean) {
		dismissDialog();
		// An isApplyLjlpayAccount value of 0 shows the credit-application notice first, and its
		// confirm button opens accountUrl. Any other value opens accountUrl straight away with the
		// same targetType.
		if (bean.data.isApplyLjlpayAccount == 0) {//如果没有申请过
			final QuickDialog dialog = DialogUtil.build(this).setContentView(R.layout.dialog_twohead)
					.setContentViewBgColor(Color.parseColor("#00000000"))
					.setText(R.id.dialog_title, "白条注册授信")
					.setText(R.id.dialog_desc, "为了控制白条整体的逾期率，注册申请授信的用户，需要在电商平台有近三个月连续的交易记录，是注册授信的基本要求，谢谢！")
					.show();
			dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MineBalanceActivity.this, WebActivity.class);
					intent.putExtra("url", "" + bean.data.accountUrl);
					intent.putExtra("targetType", "-100");
					startActivity(intent);
					dialog.dismiss();
				}
			});
		} else {
			Intent intent = new Intent(MineBalanceActivity.this, WebActivity.class);
			intent.putExtra("url", "" + bean.data.accountUrl);
			intent.putExtra("targetType", "-100");
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the withdraw screen's request code triggers a refresh; initNet goes back through
		// netRequestSuccessed, which rebuilds all rows.
		if (requestCode == 200) {
			try {
				initNet();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
