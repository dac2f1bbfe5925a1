/*
 * Confirmation screen after a withdrawal, showing the account type, account and amount taken from
 * the Intent extras; submit only finishes the activity. Each onPause posts "finish" on the default
 * EventBus and opens MoneyRecordAct.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.utils.StringUtils;

import de.greenrobot.event.EventBus;

// 提现成功
public class CashSuccessAct extends TitleActivity {
	private TextView tvAcount;
	private TextView tvMoney;
	private String acount;
	private String money;
	private TextView tvType;
	private int type;

	@Override
	protected int getLayoutId() {
		return R.layout.act_cash_success;
	}

	@Override
	protected void initDatas() {
		acount = getIntent().getStringExtra("acount");
		money = getIntent().getStringExtra("money");
		type = getIntent().getIntExtra("type", 0); //0：储蓄卡，其他：支付宝
	}

	@Override
	protected String getSimpleTitle() {
		return "提现详情";
	}

	@Override
	protected void initViews() {
		tvType = (TextView) findViewById(R.id.tvType);
		tvAcount = (TextView) findViewById(R.id.tv_acount);
		tvMoney = (TextView) findViewById(R.id.tv_money);
	}

	@Override
	protected void setViewDatas() {
		tvType.setText(type== 0 ? "储蓄卡" : "支付宝");
		tvAcount.setText(acount);
		// money must be a numeric string; a missing or non-numeric extra makes Double.valueOf
		// throw.
		tvMoney.setText(StringUtils.format(Double.valueOf(money)));
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initNet() {
	}

	public void submit(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one caused by submit's finish(), so the record screen
		// opens whenever this one is left.
		EventBus.getDefault().post("finish");
		startActivity(new Intent(this, MoneyRecordAct.class));
	}
}
