/*
 * Shows the details of one withdrawal, identified by the withdrawId extra. The list has a header
 * with the amount, channel, masked account, time and fee, and rows from the withdrawal's log
 * entries, each with a status icon. A footer holds the remark and a help link. initNet POSTs the
 * id to the withdraw detail endpoint and shows the base dialog until onAfter, and parseJson fills
 * the header, footer and adapter from the response.
 */
package cn.miritra.yctone.activity.me.cy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.adapter.listviewadapter.BaseAdapterHelper;
import cn.miritra.yctone.adapter.listviewadapter.QuickAdapter;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.CashDetailBean;
import cn.miritra.yctone.bean.CashDetailItem;
import cn.miritra.yctone.bean.CashDetailRespon;
import cn.miritra.yctone.modelJsonRequest.ServerManager;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.PhoneUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.dialog.ServerDialog;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金明细
 */
public class CashDetailAct extends TitleActivity implements View.OnClickListener {

	private TextView tvTime;
	private TextView tvExtra;
	private CashDetailRespon bean;
	private String withdrawId;
	private TextView tvAcount;
	private TextView tvType;
	private TextView tvMoney;
	private ListView mListView;
	private TextView tvDes;
	private QuickAdapter<CashDetailItem> mAdapter;
	/**
	 * Backing list shared with mAdapter: created in initDatas, passed to the adapter in initViews
	 * and filled only through mAdapter.addAll.
	 */
	private List<CashDetailItem> mDarray;

	@Override
	protected int getLayoutId() {
		// withdrawId is read from the Intent here, and initNet sends it in the request body.
		withdrawId = getIntent().getStringExtra("withdrawId");
		return R.layout.act_cash_detail;
	}

	@Override
	protected void initDatas() {
		mDarray = new ArrayList<CashDetailItem>();
	}

	@Override
	protected String getSimpleTitle() {
		return "提现明细";
	}

	@Override
	protected void initViews() {
		mListView = (ListView) findViewById(R.id.lv);
		// head
		View headView = LayoutInflater.from(this).inflate(R.layout.cash_detail_head, null);
		tvMoney = (TextView) headView.findViewById(R.id.tv_money);
		tvType = (TextView) headView.findViewById(R.id.tv_type);
		tvAcount = (TextView) headView.findViewById(R.id.tv_acount);
		tvTime = (TextView) headView.findViewById(R.id.tv_time);
		tvExtra = (TextView) headView.findViewById(R.id.tv_extra);
		// foot
		View footView = LayoutInflater.from(this).inflate(R.layout.cash_detail_foot, null);
		footView.findViewById(R.id.tv_question).setOnClickListener(this);
		tvDes = (TextView) footView.findViewById(R.id.tv_des);

		// Header and footer are added before setAdapter, which older Android versions require for
		// header and footer views.
		mListView.addHeaderView(headView);
		mListView.addFooterView(footView);

		mAdapter = new QuickAdapter<CashDetailItem>(this, R.layout.item_process_cash, mDarray) {
			@Override
			protected void convert(BaseAdapterHelper helper, CashDetailItem item) {
				handleItem(helper, item);
			}
		};
		mListView.setAdapter(mAdapter);
	}

	protected void handleItem(BaseAdapterHelper helper, CashDetailItem item) {
		try {
			// Positions count only adapter data, not the header. Only the first row takes the
			// setVisible(true) path for tv_head, and only the last row hides the divider. For
			// example, with three entries the row at position 2 equals getCount() - 1 and drops
			// its line.
			int position = helper.getPosition();
			if (position > 0) {
				helper.setInVisible(R.id.tv_head, false);
			} else {
				helper.setVisible(R.id.tv_head, true);
			}

			if (position == mAdapter.getCount() - 1) {
				helper.setVisible(R.id.line, false);
			} else {
				helper.setVisible(R.id.line, true);
			}

			helper.setText(R.id.tv_state, item.description);
			// time
			helper.setText(R.id.tv_time, StringUtils.getTime(item.actionTime, "MM/dd HH:mm"));

			ImageView iv = helper.getView(R.id.iv_state);
			int resdr = 0;
			// showType 0 picks meitongguo, and 50 and 100 both pick tongguo; any other value
			// leaves resdr at 0 for setImageResource.
			switch (item.showType) {
			case 0:
				resdr = R.drawable.meitongguo;
				break;
			case 50:
				resdr = R.drawable.tongguo;
				break;
			case 100:
				resdr = R.drawable.tongguo;
				break;
			}
			iv.setImageResource(resdr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setViewDatas() {

	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initNet() {
		dialog.show();
		String url = Keys.BASE_URL + "/mapi/business/withdraw/detail.json";
		String jsons = JsonUtils.getCashDetail(withdrawId);
		LG.e("requse=" + jsons);
		OkUtils.post(url, jsons, new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onResponse(String response) {
				parseJson(response);
			}

			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				TSUtil.show();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				dialog.dismiss();
			}
		});
	}

	protected void parseJson(String response) {
		LG.e("res==" + response);
		// An empty or unparsable response leaves bean null. The NullPointerException at bean.data
		// is then caught below, so the header stays blank and the list stays empty.
		bean = GsonUtils.json2Bean(response, CashDetailRespon.class);
		try {
			CashDetailBean data = bean.data;
			if (data != null) {
				tvMoney.setText(StringUtils.format(data.withdrawAmount));
				// bankType 10 is labelled Alipay and masked as name plus first three and last four
				// characters, so "13812345678" shows as "138****5678" after the name. Any other
				// type is labelled bank card and shows only the last four digits, as "(5678)
				// name". A card number too short for these substrings throws, and the catch skips
				// the remaining fields.
				tvType.setText(data.bankType == 10 ? "支付宝" : "银行卡");
				if (data.bankType == 10) {
					tvAcount.setText(data.userName + (data.cardNumber.substring(0, 3) + "****" + data.cardNumber.substring(data.cardNumber.length() - 4)));
				} else {
					tvAcount.setText("(" + data.cardNumber.substring(data.cardNumber.length() - 4) + ") " + data.userName);
				}
				tvTime.setText(StringUtils.getTime(data.createTime, "MM/dd HH:mm"));
				tvExtra.setText("- ¥" + StringUtils.format(data.poundageAmount));
				// Appends the log entries to mDarray through the adapter once all header fields
				// are set; an exception earlier in this block leaves the list empty.
				mAdapter.addAll(data.businessWithdrawSLogs);

				tvDes.setText(StringUtils.isEmpty(data.remark) ? "" : data.remark);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_question:
			showHelp();
			break;
		}
	}

	/** 展示帮助 */
	private void showHelp() {
		ServerManager.show(this);
	}

	/** 电话 */
	protected void serverPhone() {
		// On commit the dialog dials Keys.SERVICE_PHONE through PhoneUtils.
		ServerDialog dag = new ServerDialog(this);
		dag.setOnCommitClickLinstener(new ServerDialog.OnCommitClickLinstener() {

			@Override
			public void commitClick() {
				PhoneUtils.callPhone(CashDetailAct.this, Keys.SERVICE_PHONE);

			}
		});
		dag.show();
	}

}
