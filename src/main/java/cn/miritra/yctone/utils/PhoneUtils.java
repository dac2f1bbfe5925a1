/*
 * Static helpers for screen size, dialing, SMS, external storage state and the version name, plus
 * launchers for order-related screens. call asks for confirmation through a two-button dialog, and
 * only that dialog's click listener opens the dialer; callPhone and callPhoneH5 open it directly.
 * The order launchers come in two sets: the newer forms start the target screen and then report
 * the click to AJDataAnalysis with the order number, an id, temp parsed as an int and the amount
 * as a BigDecimal, while the older forms only start the screen. sendMsg checks the SIM, the number
 * and the text in that order and toasts the first failure.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentOrUpdateActivity;
import cn.miritra.yctone.activity.goods.evaluate.EvaluateSentReviewActivity;
import cn.miritra.yctone.activity.me.sale.AfterSaleRefundActivity;
import cn.miritra.yctone.activity.me.sale.LogisticsActivity;
import cn.miritra.yctone.activity.pay.PayActivity;
import cn.miritra.yctone.bean.RqAppPayData;
import cn.miritra.yctone.utils.ajAnalysis.AJDataAnalysis;
import cn.miritra.yctone.view.dialog.DialogUtil;
import cn.miritra.yctone.view.wheel.LogUtils;

import com.miritra.track.info.GoodsOrderInfo;
import com.utils.BaseStringUtils;
import com.utils.BaseUIUtils;
import com.utils.Keys;
import com.utils.TSUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {

	/**
	 * Reads metrics from the default display through WindowManager and logs them, while
	 * getMobileWidth and getMobileHeight use the resources' metrics instead.
	 */
	public static DisplayMetrics displayMetrics(Context context) {
		// 获取屏幕信息
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		LogUtils.debug("screen width=" + dm.widthPixels + "px, " + "screen height=" + dm.heightPixels + "px, " + "densityDpi=" + dm.densityDpi + ", density=" + dm.density);
		return dm;
	}

	/**
	 * 获取当前的屏幕可视宽度
	 */
	public static int getMobileWidth(Context context) {
		int result = 0;
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			result = (int) Math.floor(dm.widthPixels);
		} catch (Exception e) {
			// Any exception yields 0, so callers should treat 0 as an unknown width.
			result = 0;
		}
		return result;
	}

	/**
	 * 获取当前的屏幕可视高度
	 */
	public static int getMobileHeight(Context context) {
		int result = 0;
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			result = (int) Math.floor(dm.heightPixels);
		} catch (Throwable e) {
			result = 0;
		}
		return result;
	}

	/**
	 * Android 打电话
	 */
	public static boolean call(final Activity context) {
		// Uses the service number from Keys.SERVICE_PHONE.
		return call(context, Keys.SERVICE_PHONE);
	}

	/**
	 * Android 打电话
	 */
	public static boolean call(final Activity context, final String phone) {

		// 检查号码是否合格
		if (BaseStringUtils.isEmpty(phone)) {
			// An empty number returns false without a dialog; true only means the dialog was
			// shown, not that a call was made.
			return false;
		}
		// Nothing dials until the click listener given to this dialog runs.
		DialogUtil.two(context, "您确定拨打电话吗？", phone, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context != null) {
					// Any failure to start the dialer, such as no app handling the intent, is
					// swallowed silently.
					try {
						Intent phoneIntent = new Intent();

						// 系统默认的action，用来打开默认的电话界面
						phoneIntent.setAction(Intent.ACTION_DIAL);

						// 要拨打的电话号码
						phoneIntent.setData(Uri.parse("tel:" + phone));

						// 开启拨号服务
						context.startActivity(phoneIntent);
					} catch (Throwable e) {
					}
				}
			}

		}, true).show();
		return true;
	}

	/**
	 * The app's version name (VersionUtils does the reading).
	 */
	public static String getVersionName(Context context) {
		return com.miritra.base.app.utils.VersionUtils.getVersionName(context);
	}

	/**
	 * 判断sdcard是否存在
	 *
	 * @return true存在/false不存在
	 */
	public static boolean isSDcardExist() {

		// Only MEDIA_MOUNTED counts, so storage mounted read-only reports false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}

		return false;
	}

	/**
	 * 判断是否有SIM卡并发送短信
	 */

	public static boolean sendMsg(String phone, String message) {
		boolean success = false;
		// SIM卡是否存在
		String simOperator = getSim();

		// An empty operator code is taken to mean there is no usable SIM.
		if (BaseStringUtils.isEmpty(simOperator)) {
			TSUtil.show("Sim卡不存在，请检查。", 1);
			return false;
		}

		// 手机号码是否为空
		if (BaseStringUtils.isEmpty(phone)) {
			TSUtil.show("手机号码不能为空", 1);
			return false;
		}

		// 短信内容是否为空
		if (BaseStringUtils.isEmpty(message)) {
			TSUtil.show("发送消息不能为空", 1);
			return false;
		}

		// 可以发送短信
		SmsManager smsManager = SmsManager.getDefault();

		// With null sent and delivery intents the outcome is not tracked, so true means only that
		// the text was handed to SmsManager.
		smsManager.sendTextMessage(phone, null, message, null, null);
		success = true;
		return success;

	}

	/**
	 * 返回SIM运营商代码，为空说明没有SIM卡
	 */
	public static String getSim() {
		// The SIM operator code is read through the application context from BaseUIUtils, so no
		// caller context is needed.
		TelephonyManager telephonyManager = (TelephonyManager) BaseUIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		return simOperator;
	}

	// 指定手机号打电话
	public static void callPhone(Activity activity, String phone) {
		// The string action equals Intent.ACTION_DIAL; the dialer opens with the number filled in
		// but does not place the call.
		activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));// 打开拨号盘，会直接显示该号码。
	}

	public static void callPhoneH5(Activity activity, String phone) {
		if (activity == null) {
			return;
		}
		Intent phoneIntent = new Intent();
		// 系统默认的action，用来打开默认的电话界面
		phoneIntent.setAction(Intent.ACTION_DIAL);
		// 要拨打的电话号码
		phoneIntent.setData(Uri.parse(phone));
		// 开启拨号服务
		activity.startActivity(phoneIntent);
	}

	/**
	 * 查看物流
	 */
	public static void startActivityWL(Activity activity, String orderNo, String brandId, String temp, double moneys) {
		// Started for a result with request code 200; brandId, temp and moneys are used only for
		// the analytics report.
		Intent ex = new Intent(activity, LogisticsActivity.class);
		ex.putExtra("orderId", orderNo);
		activity.startActivityForResult(ex, 200);
		// 数据分析 点击<查看物流>
		AJDataAnalysis.getInstance().setAJClickGoodsOrderLogistics(orderNo, brandId, Integer.parseInt(temp), BigDecimal.valueOf(moneys));
	}

	/**
	 * 立即评价
	 */
	public static void startActivityEvaluate(Activity activity, String orderNo, String brandId, String temp, double moneys, List<GoodsOrderInfo> datas) {
		// Only the order number and brandId come from the caller; the other arguments are fixed.
		EvaluateSentOrUpdateActivity.startActivity(activity, "1000", orderNo, -1, brandId);
		// 数据分析 点击<立即评价>
		AJDataAnalysis.getInstance().setAJClickGoodsOrderValuateNow(orderNo, brandId, Integer.parseInt(temp), BigDecimal.valueOf(moneys), datas);
	}

	/**
	 * 退款
	 */
	public static void startActivityTK(Activity activity, String orderNo, String brandId, String temp, double moneys, List<GoodsOrderInfo> datas) {
		AfterSaleRefundActivity.startActivity(activity, orderNo, "1");
		// 数据分析 点击<申请退款/售后>
		AJDataAnalysis.getInstance().setAJClickGoodsOrderRefund(orderNo, brandId, Integer.parseInt(temp), BigDecimal.valueOf(moneys), datas);
	}

	/**
	 * Here id is what goes to the analytics call in the place the other launchers pass brandId.
	 */
	public static void startActivityPay(Activity activity, String orderNo, String id, String temp, double moneys, List<GoodsOrderInfo> datas,
										String orderPayStage, int requestCode) {
		if (activity == null)
			return;
		List<String> list = new ArrayList<String>();
		// The single order number becomes a one-item order list for the payment request.
		list.add(orderNo);
		RqAppPayData rqAppPayData = new RqAppPayData();
		rqAppPayData.orderIds = new ArrayList<>(list);
		// The amount is sent as the double's string form, e.g. 12.5 becomes "12.5"; a null
		// orderPayStage becomes "null".
		rqAppPayData.amount = moneys + "";
		rqAppPayData.orderPayStage = orderPayStage + "";
		PayActivity.startActivity(activity, rqAppPayData, requestCode);
		// 数据分析 点击<立即支付>
		AJDataAnalysis.getInstance().setAJClickGoodsOrderPayNow(orderNo, id, Integer.parseInt(temp), BigDecimal.valueOf(moneys), datas);

	}

	/**
	 * 追加评价
	 */
	public static void startActivityZuiEvaluate(Activity context, String orderNo, String brandId, String temp, double moneys, List<GoodsOrderInfo> datas) {
		EvaluateSentReviewActivity.startActivity(context, 2, orderNo);
		// 数据分析 点击<追加评价>
		AJDataAnalysis.getInstance().setAJClickGoodsOrderAddValuate(orderNo, brandId, Integer.parseInt(temp), BigDecimal.valueOf(moneys), datas);
	}

	// The older order detail screen (GoodsOrderDesActivity) uses these forms.

	/**
	 * 查看物流 (older form)
	 */
	public static void startActivitylookWuLiu(Activity activity, String orderId) {
		// Unlike startActivityWL, this starts the logistics screen without asking for a result.
		activity.startActivity(new Intent(activity, LogisticsActivity.class).putExtra("orderId", orderId));
	}

	/**
	 * 退款 (older form)
	 */
	public static void startActivityTuiKuan(Activity activity, String orderId) {
		AfterSaleRefundActivity.startActivity(activity, orderId, "1");
	}

	/**
	 * 立即支付 (older form): one order, the amount as the order's pay fee.
	 */
	public static void startActivityPay(Activity activity, String orderNo, String payFee, String orderPayStage, int requestCode) {
		if (activity == null)
			return;
		// Passes the pay fee string straight through with no analytics report.
		PayActivity.startActivity(activity, new RqAppPayData(orderNo, payFee, orderPayStage), requestCode);
	}

	/**
	 * 立即评价 (older form): one ordered goods on the older evaluate screen.
	 */
	public static void startActivityEvaluate(Activity activity, String orderGoodsId, String goodsThumb) {
		// Opens the older evaluate screen with the ordered goods id and its thumbnail under the
		// extras orderGoodsId and goodsImg.
		activity.startActivity(new Intent(activity, cn.miritra.yctone.activity.good.EvaluateActivity.class)
				.putExtra("orderGoodsId", orderGoodsId).putExtra("goodsImg", goodsThumb));
	}
}
