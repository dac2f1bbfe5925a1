/*
 * Runs the withdrawal flow in steps. First it loads the withdrawable balance and bound account,
 * then checks the typed amount against the maximum to enable the submit button. Next it requests
 * the fee quote and shows it in a dialog. Confirming that dialog opens a second dialog headed by
 * the masked login number, and commit finally sends the SMS-verified withdrawal. Replies for the
 * balance, the quote and errors all arrive in netRequestSuccessed and are sorted by type. The
 * final submission uses its own Ajson listener, so its result never reaches that method.
 */
package cn.miritra.yctone.activity.me.money;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.WebActivity;
import cn.miritra.yctone.activity.me.MineBankCarActivity;
import cn.miritra.yctone.base.TextWatcherAdapter;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.BankItem;
import cn.miritra.yctone.bean.money.WithDrawData;
import cn.miritra.yctone.bean.money.WithdrawPoundData;
import cn.miritra.yctone.modelJsonRequest.Ajson;
import cn.miritra.yctone.modelJsonRequest.AjsonResult;
import cn.miritra.yctone.utils.BitmapManager;
import cn.miritra.yctone.utils.InputFilterUtils;
import cn.miritra.yctone.utils.SPUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;
import cn.miritra.yctone.view.CashSureDialogV1;
import cn.miritra.yctone.view.CashToastDialogv1;
import cn.miritra.yctone.view.ClearEditText;

import com.utils.LG;

import easeui.widget.loading.LoadingAndRetryManager;
import easeui.widget.loading.OnLoadingAndRetryListener;

public class WithdrawActivityV1 extends TitleActivity {
	private TextView tvChooseBank;
	private LinearLayout llContent;
	private LinearLayout llChooseBank;
	private ImageView ivBankIcon;
	private TextView tvBankName;
	private TextView tvBankNum;
	private TextView tvTotalMoney;
	private TextView tvExtra;
	private ClearEditText etCash;
	private Button mBtnCommit;
	/**
	 * The last balance reply; it is null until the first load succeeds, and its userBank is
	 * replaced when another account is picked.
	 */
	private WithDrawData bean;
	private LoadingAndRetryManager manager;
	/**
	 * Set from the bound account in setHeaderData: "1" when bankType is 10, otherwise "0".
	 */
	private String type;
	private String userBankId;
	/**
	 * The amount from the fee-quote reply; commit sends this value rather than the text in the
	 * input field.
	 */
	private double withDrawValue;

	@Override
	protected int getLayoutId() {
		return R.layout.act_withdrawv1;
	}

	@Override
	protected void initDatas() {
		mIvRight.setVisibility(View.VISIBLE);
		mIvRight.setImageResource(R.drawable.ic_tx_q);
		mIvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String helpUrl = "http://app.company.example/app.php/App/article/id/19";
				startActivity(new Intent(WithdrawActivityV1.this, WebActivity.class).putExtra("url", helpUrl).putExtra("title", "说明帮助"));
			}
		});
	}

	@Override
	protected String getSimpleTitle() {
		return "提现";
	}

	@Override
	protected void initViews() {
		tvChooseBank = (TextView) findViewById(R.id.tv_choose_bank);
		llChooseBank = (LinearLayout) findViewById(R.id.ll_choose_bank);
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		ivBankIcon = (ImageView) findViewById(R.id.id_iv_withdraw_icon);
		tvBankName = (TextView) findViewById(R.id.id_tv_bank_name);
		tvBankNum = (TextView) findViewById(R.id.id_tv_bank_no);
		tvTotalMoney = (TextView) findViewById(R.id.id_tv_total_money);
		tvExtra = (TextView) findViewById(R.id.tv_extra);
		etCash = (ClearEditText) findViewById(R.id.id_et_money);
		mBtnCommit = (Button) findViewById(R.id.btn_commit);
		etCash.setFilters(new InputFilter[]{InputFilterUtils.getInputFilter()});
		etCash.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);
				setCommitBtn(s.toString());
			}
		});
	}

	/**
	 * Changes the button only once the balance and a bound account are known and the maximum is
	 * above zero; otherwise it leaves the button as it is. With a maximum of 100, "150" disables
	 * it and "50" enables it. An empty string, a lone "." or text that fails to parse also
	 * disables it.
	 */
	private void setCommitBtn(String s) {
		if (bean != null && bean.data != null && bean.data.userBank != null) {
			if (bean.data.maxWithdrawAmount <= 0) {
				return;
			}
			if (s.length() > 0 && !".".equals(s.toString())) {
				try {
					WithDrawData.WithDrawBean data = bean.data;
					double price = Double.parseDouble(s.toString());
					if (price > data.maxWithdrawAmount) {
						mBtnCommit.setEnabled(false);
						mBtnCommit.setBackgroundResource(R.drawable.circle_btn_e6_05);
						mBtnCommit.setTextColor(Color.parseColor("#fc7c7c"));
					} else {
						mBtnCommit.setEnabled(true);
						mBtnCommit.setBackgroundResource(R.drawable.circle_btn_dd38_05);
						mBtnCommit.setTextColor(Color.parseColor("#ffffff"));
					}
				} catch (Exception e) {
					mBtnCommit.setEnabled(false);
					mBtnCommit.setBackgroundResource(R.drawable.circle_btn_e6_05);
					mBtnCommit.setTextColor(Color.parseColor("#fc7c7c"));
					e.printStackTrace();
				}
			} else {
				mBtnCommit.setEnabled(false);
				mBtnCommit.setBackgroundResource(R.drawable.circle_btn_e6_05);
				mBtnCommit.setTextColor(Color.parseColor("#fc7c7c"));
			}
		}
	}

	@Override
	protected void setViewDatas() {
		// The manager is created here, and initNet calls showLoading on it, so it must exist
		// before any request is made.
		manager = LoadingAndRetryManager.generate(llContent, new OnLoadingAndRetryListener() {
			@Override
			public void setRetryEvent(View retryView) {
				retryView.findViewById(R.id.id_btn_retry).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						initNet();
					}
				});
			}
		});
	}

	@Override
	protected void initEvents() {

		tvChooseBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WithdrawActivityV1.this, MineBankCarActivity.class)
						.putExtra("chose", "chose"), 99);
			}
		});
		llChooseBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WithdrawActivityV1.this, MineBankCarActivity.class)
						.putExtra("chose", "chose"), 99);
			}
		});
		mBtnCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showDialog();
					// The quote uses the account in bean and the raw input text. If bean is still
					// null, the call throws and is caught after the progress dialog is already
					// showing.
					ajson.withdrawPoundage(bean.data.userBank.userBankId, etCash.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker must return result code 99 with a BankItem extra. If the balance has not
		// loaded yet, bean is null and the chosen account is dropped.
		if (requestCode == 99
				&& resultCode == 99) {
			BankItem bankItem = (BankItem) data.getSerializableExtra("BankItem");
			if (bean != null) {
				bean.data.userBank = bankItem;
				// Rechecks the amount against the same maximum now that an account exists, because
				// setCommitBtn does nothing without one.
				setCommitBtn(etCash.getText().toString());
				setHeaderData(bankItem);
			}
		}
	}

	@Override
	protected void initNet() {
		manager.showLoading();
		ajson.withdrawqueryTotalBalance();
	}

	@Override
	public void netRequestFialed() {
		manager.showRetry();
		dismissDialog();
	}

	@Override
	public void netRequestSuccessed(String json, Object obj) {
		dismissDialog();
		manager.showContent();

		if (obj instanceof WithDrawData) {
			try {
				bean = (WithDrawData) obj;
				WithDrawData.WithDrawBean data = bean.data;
				BankItem userBank = data.userBank;
				setHeaderData(userBank);
				// A reply missing its data part throws here and falls through to the retry state
				// instead of showing partial content.
				tvTotalMoney.setText("可提现余额" + StringUtils.format(data.maxWithdrawAmount));

				tvExtra.setText("提示：" + data.notice);
			} catch (Exception e) {
				e.printStackTrace();
				manager.showRetry();
			}
		} else if (obj instanceof WithdrawPoundData) {
			WithdrawPoundData data = (WithdrawPoundData) obj;

			withDrawValue = data.data.withDrawValue;

			CashToastDialogv1 ctd = new CashToastDialogv1(this, data);
			ctd.setListener(new CashToastDialogv1.OnCommitListener() {
				@Override
				public void onCommitListener() {
					// Only confirming the fee dialog moves on to the verification dialog, which is
					// the step before commit.
					showCashDia();
				}
			});
			ctd.show();
		} else if (obj instanceof String) {
			TSUtil.show((String) obj);
			// Only a failed balance query, shown by that json prefix, switches to the retry view;
			// other error strings just show a toast over the current content.
			if (json.startsWith("withdrawqueryTotalBalance_failed")) {
				manager.showRetry();
			}
		}
	}

	private void setHeaderData(BankItem userBank) {
		// With no bound account, only the choose-bank prompt shows; otherwise the account row
		// replaces it.
		if (userBank != null) {
			tvChooseBank.setVisibility(View.GONE);
			llChooseBank.setVisibility(View.VISIBLE);

			//0储蓄卡,1支付宝
			type = "10".equals(String.valueOf(userBank.bankType)) ? "1" : "0";
			userBankId = userBank.userBankId;

			// For example, a bank cardType of "1" gives "尾号" plus the card number and "储蓄卡", and
			// "10" adds "支付宝". Any other cardType, or a missing bank, leaves the text without a
			// suffix.
			String text = "尾号" + userBank.getCardNumber();
			if (userBank.bank != null) {
				BitmapManager.displayImageView(ivBankIcon, userBank.bank.bankLogo);
				tvBankName.setText(userBank.bank.bankName);

				if ("1".equals(userBank.bank.cardType)) {
					text += "储蓄卡";
				} else if ("10".equals(userBank.bank.cardType)) {
					text += "支付宝";
				}
			}
			tvBankNum.setText(text);
		} else {
			tvChooseBank.setVisibility(View.VISIBLE);
			llChooseBank.setVisibility(View.GONE);
		}
	}

	private void showCashDia() {
		CashSureDialogV1 cashDia = new CashSureDialogV1(this) {
			@Override
			protected String setContentTitle() {
				String s;
				try {
					String mobile = SPUtils.getUserInfo().loginName;
					// Keeps the first three and last four characters, so "12345678901" becomes
					// "123****8901". A login name shorter than four characters, or a missing one,
					// throws and falls back to the fixed label.
					String head = mobile.substring(0, 3);
					String end = mobile.substring(mobile.length() - 4);
					s = head + "****" + end;
				} catch (Exception e) {
					e.printStackTrace();
					s = "提现绑定号码";
				}
				return s;
			}
		};
		cashDia.showDia();
	}

	/**
	 * Sends the withdrawal with the account id kept by setHeaderData, the quoted withDrawValue and
	 * the SMS code. The progress dialog opens only when it exists, yet both callbacks dismiss it
	 * without a check. A Boolean reply opens the success screen and closes this one; a String
	 * reply is logged and shown as a toast.
	 */
	public void commit(String code) {
		//提现
		if (dialog != null) {
			dialog.show();
		}
		new Ajson(new AjsonResult() {
			@Override
			public void netRequestFialed() {
				dialog.dismiss();
				TSUtil.show();
			}

			@Override
			public void netRequestSuccessed(String json, Object obj) {
				dialog.dismiss();
				if (obj instanceof Boolean) {
					startActivity(new Intent(WithdrawActivityV1.this, WithdrawSuccueedAct.class));
					finish();
				} else if (obj instanceof String) {
					LG.e((String) obj);
					TSUtil.show((String) obj);
				}
			}
		}).withdrawBySMS(userBankId, "" + withDrawValue, code, "", "");
	}
}
