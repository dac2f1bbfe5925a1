/*
 * Shows a reward dialog for one article, checks the amount and payment choice, posts a payment
 * order and hands the returned payment info to a listener. Control runs from reword, through the
 * commit button's click, into commit and then payFromNet, whose success callback picks aliPay or
 * wxPay by the chosen pay type. The dialog is dismissed here only by the cancel icon or after a
 * successful response. If no listener is set before the response arrives, the payment info is
 * dropped but the dialog still closes.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.miritra.yctone.R;
import cn.miritra.yctone.bean.RsPayData;
import cn.miritra.yctone.bean.ask.AskRequest;

import com.miritra.base.app.bean.BaseResponseHead;
import com.miritra.base.app.request.DialogCallback;
import com.miritra.base.app.utils.JsonMapUtils;
import com.miritra.base.dialog.QuickDialog;
import com.miritra.base.http.OkHttpPresenter;
import com.utils.BaseStringUtils;
import com.utils.Keys;
import com.utils.TSUtil;

public class RewordUtil {

	private Activity activity;
	private String articleId;
	private OnRewordListener onRewordListener;

	public RewordUtil(Activity activity, String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	public void reword() {
		if (activity == null) {
			return;
		}
		final QuickDialog dialog = new QuickDialog.Builder(activity).setContentView(R.layout.dialog_reward).create();
		final EditText etMoney = (EditText) dialog.findViewById(R.id.id_et_money);
		// The typed amount passes through the filter from InputFilterUtils.
		etMoney.setFilters(new InputFilter[] {InputFilterUtils.getInputFilter()});
		final RadioGroup mRg = (RadioGroup) dialog.findViewById(R.id.id_rg);
		dialog.show();
		dialog.setOnClickListener(R.id.id_iv_dag_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.setOnClickListener(R.id.id_btn_commit, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commit(dialog, etMoney, mRg);
			}
		});
	}

	private void commit(final QuickDialog dialog, EditText etMoney, RadioGroup mRg) {
		// 参数判断
		String amount = etMoney.getText().toString();
		// 空
		if (BaseStringUtils.isEmpty(amount)) {
			TSUtil.show("请输入打赏金额");
			return;
		}

		// 打赏金额大于0
		if (Double.parseDouble(amount) <= 0) {
			TSUtil.show("打赏金额不能为0");
			return;
		}

		// 支付方式
		String payType = "1";
		// With id_rb_01 or no other listed button checked the type stays "1"; only id_rb_03
		// selects "2".
		switch (mRg.getCheckedRadioButtonId()) {
			case R.id.id_rb_01:
				// 支付宝
				payType = "1";
				break;
			case R.id.id_rb_03:
				payType = "2";
				break;
		}
		// 准备网络请求参数
		AskRequest data = new AskRequest();
		data.rewardOrderType = 7000;
		data.payType = Integer.parseInt(payType);
		// articleId must be a decimal integer string for this parse.
		data.articleId = Integer.parseInt(articleId);
		data.amount = Double.parseDouble(amount);

		payFromNet(dialog, data, payType);
	}

	private void payFromNet(final QuickDialog dialog, AskRequest data, final String payType) {
		//网络请求地址
		String url = Keys.getBaseUrl() + "/mapi/bbsArticle/pay/createBbsPay.json";

		OkHttpPresenter.with(activity).post(url, JsonMapUtils.getBaseMapData(data), new DialogCallback<RsPayData.Data>(activity) {
			@Override
			public void onSucceed(BaseResponseHead head, RsPayData.Data testResponse) {
				String paymentInfo = testResponse.paymentInfo;
				// The pay type chosen in commit selects the callback, e.g. "2" goes to wxPay.
				if ("1".equals(payType)) {
					if (onRewordListener != null) {
						onRewordListener.aliPay(paymentInfo);
					}
				} else if ("2".equals(payType)) {
					if (onRewordListener != null) {
						onRewordListener.wxPay(paymentInfo);
					}
				}
				// Dismissing after the callback keeps the dialog open whenever the request does
				// not succeed.
				dialog.dismiss();
			}

		});
	}

	public interface OnRewordListener {
		void aliPay(String payData);

		void wxPay(String payData);
	}

	public void setOnRewordListener(OnRewordListener onRewordListener) {
		this.onRewordListener = onRewordListener;
	}
}
