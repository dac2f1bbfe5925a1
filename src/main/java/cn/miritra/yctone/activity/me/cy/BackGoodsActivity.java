/*
 * Drives the return or exchange step for one ordered item, chosen by the boolean isReturn extra,
 * which sets the title and hides the user address row and divider for returns. On start it POSTs
 * to the after-sale pre-supplement endpoint for the item id. parseJson then shows the time left in
 * a seven-day window, the merchant's return address and, for exchanges only, the user's address.
 * The address row opens MyAddress, and the result replaces addressId. The bottom button passes
 * orderId and addressId to LogisticsDetailActivity and closes this screen.
 */
package cn.miritra.yctone.activity.me.cy;

import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.me.MyAddress;
import cn.miritra.yctone.activity.me.order.LogisticsDetailActivity;
import cn.miritra.yctone.application.Keys;
import cn.miritra.yctone.base.TitleActivity;
import cn.miritra.yctone.bean.UserAddress;
import cn.miritra.yctone.bean.ZYBackGoodData;
import cn.miritra.yctone.utils.GsonUtils;
import cn.miritra.yctone.utils.JsonUtils;
import cn.miritra.yctone.utils.StringUtils;
import cn.miritra.yctone.utils.TSUtil;

import com.ct.arequest.OkHttpClientManager;
import com.ct.arequest.OkUtils;
import com.ct.utils.TextViewChangeColorUtils;
import com.squareup.okhttp.Request;
import com.utils.LG;

public class BackGoodsActivity extends TitleActivity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_address;
	private TextView tv_time;
	private TextView tv_userAddr;
	private View line;
	private RelativeLayout rl_address;
	/**
	 * Set in getSimpleTitle from the Intent: true for a return, false for an exchange.
	 */
	private boolean isReturn;
	private String orderId;
	private String url;
	private FrameLayout ll_wait;
	private ZYBackGoodData bean;
	/**
	 * Passed to LogisticsDetailActivity. It is filled from the server's user address in exchange
	 * mode or by a pick returned from MyAddress, and is otherwise null.
	 */
	private String addressId;

	@Override
	protected int getLayoutId() {
		return R.layout.act_backgoods;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected String getSimpleTitle() {
		// isReturn and orderId are read only here, yet initViews and fromNet both depend on them.
		isReturn = getIntent().getBooleanExtra("isReturn", false);
		orderId = getIntent().getStringExtra("id");
		mIvRight.setVisibility(View.GONE);
		return isReturn ? "退货" : "换货";
	}

	@Override
	protected void initViews() {
		btn_back = (ImageView) findViewById(R.id.id_btn_evaluate);
		// 底部地址
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		rl_address.setVisibility(isReturn ? View.GONE : View.VISIBLE);
		// 我的地址
		rl_address.setVisibility(isReturn ? View.GONE : View.VISIBLE);
		line = findViewById(R.id.line);
		line.setVisibility(isReturn ? View.GONE : View.VISIBLE);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_userAddr = (TextView) findViewById(R.id.id_tv_address_name);
		ll_wait = (FrameLayout) findViewById(R.id.id_fl02);
	}

	@Override
	protected void setViewDatas() {
	}

	@Override
	protected void initEvents() {
		btn_back.setOnClickListener(this);
		rl_address.setOnClickListener(this);
	}

	@Override
	protected void initNet() {
		fromNet();
	}

	// 请求接口
	private void fromNet() {
		ll_wait.setVisibility(View.VISIBLE);
		// The item id is embedded in the URL path, and the POST body comes from
		// JsonUtils.getLogisticsRequest.
		url = Keys.BASE_URL + "/mapi/order/afs/preSupplement/orderGoodsId_" + orderId + ".json";
		OkUtils.post(url, JsonUtils.getLogisticsRequest(), new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onResponse(String response) {
				parseJson(response);
			}

			@Override
			public void onError(Request request, Exception e) {
				ll_wait.setVisibility(View.GONE);
				TSUtil.show();
				e.printStackTrace();
			}

			@Override
			public void onAfter() {
				super.onAfter();
				ll_wait.setVisibility(View.GONE);
			}
		});
	}

	// 解析
	private void parseJson(String response) {
		if (!TextUtils.isEmpty(response)) {
			LG.i(response);
			bean = GsonUtils.json2Bean(response, ZYBackGoodData.class);
			if (bean != null) {
				// Only a head code of "1" whose bmessage lacks "不可操作" fills the screen; any other
				// response leaves the views as laid out.
				if (bean.head != null && "1".equals(bean.head.code) && !bean.head.bmessage.contains("不可操作")) {
					// Elapsed time is server time minus creation time, both in milliseconds. The
					// window is 7*24*60*60*1000 = 604,800,000 ms, so if two days (172,800,000 ms)
					// have passed, 432,000,000 ms remain. That remainder goes to formatDate and
					// formatHour, and each result is cast to int.
					long _data = bean.data._response_server_time_ - bean.data.createTime;
					// 总的减去已经过去的
					_data = 7 * 24 * 60 * 60 * 1000 - _data;
					int day = (int) StringUtils.formatDate(_data);
					int hour = (int) StringUtils.formatHour(_data);
					Spannable text = TextViewChangeColorUtils.changeColor("剩余", day + "", "d7001d", "天", hour + "", "d7001d",
							"时逾期未退货申请将自动关闭");
					tv_time.setText(text);
					text = TextViewChangeColorUtils.changeColor("剩余", day + "", "d7001d", "天", hour + "", "d7001d", "自动退货");

					if (bean.data.merchantAddress != null) {
						// Joins the region path and street with the contact name and phone,
						// separated by commas, after the return-address label.
						tv_address.setText(TextViewChangeColorUtils.changeColor("退货地址：", bean.data.merchantAddress.fullPath
								+ bean.data.merchantAddress.address + "," + bean.data.merchantAddress.userName + ","
								+ bean.data.merchantAddress.userPhone, "", "a5a5a5"));
					}

					if (bean.data.userAddress != null) {
						// Only exchanges show the user's address and take its id; for returns this
						// branch leaves addressId untouched.
						if (!isReturn) {
							tv_userAddr.setText(bean.data.userAddress._area_full_path_ + bean.data.userAddress.address);
							addressId = bean.data.userAddress.addressId;
						}
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_evaluate:// 上传物流单号
			// finish() follows, so going back from the logistics screen does not return here.
			startActivity(new Intent(this, LogisticsDetailActivity.class).putExtra("id", orderId).putExtra("addressId", addressId));
			finish();
			break;
		case R.id.rl_address:// 地址
			openAddr();
			break;
		default:
			break;
		}
	}

	protected void openAddr() {
		// Uses request code 99 and passes a "chose" extra to MyAddress.
		startActivityForResult(new Intent(this, MyAddress.class).putExtra("chose", "chose"), 99);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		// Acts only when data is present and the result code arg1 is 99. The picked addressId then
		// replaces the one from the server, and the address text is rebuilt from the returned
		// UserAddress.
		if (data != null && arg1 == 99) {
			addressId = data.getStringExtra("addressId");
			UserAddress item = (UserAddress) data.getSerializableExtra("addressDetail");
			LG.i("id==" + addressId);
			LG.i("address==" + item.address);
			tv_userAddr.setText(item._area_full_path_ + item.address);
		}
	}
}
