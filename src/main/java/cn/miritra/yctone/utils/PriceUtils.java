/*
 * Formats prices and decides whether they may be shown. getPrice formats a value to two decimals
 * and prefixes the yen sign, and setPrice then splits that string into sign, integer and decimal
 * spans of 12, 18 and 12 dip in one colour, in bold. Whether prices show depends on priceVisible
 * in the stored UserInfo; when hidden, the text becomes a login prompt or a complete-your-profile
 * prompt, depending on StringUtils.isLogin. setShowText and setPriceUI apply that rule to views,
 * and a tap on a hidden price sends a logged-in user to the user-info check.
 */
package cn.miritra.yctone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.miritra.yctone.activity.main.uitls.IndexDataUtils;

import com.miritra.base.app.bean.EventBean;
import com.miritra.base.app.bean.UserInfo;
import com.utils.BaseSPUtils;
import com.utils.BaseStringUtils;

import org.greenrobot.eventbus.Subscribe;

public class PriceUtils {

	/**
	 * 加入￥符号并保留两个小数点
	 */
	public static String getPrice(String price) {
		// For example "3.5" gives "¥3.50", while null or unparsable input gives "¥0.00".
		return "¥" + format(price);
	}

	/**
	 * 设置价格文本
	 */
	public static void setPrice(TextView tvPrice, String price) {
		setPrice(tvPrice, price, Color.parseColor("#dd2828"));
	}

	/**
	 * 设置价格文本
	 */
	public static void setPrice(TextView tvPrice, String price, int color) {
		price = getPrice(price);
		// Tracing "¥3.50": the dot is at index 2, so "¥" gets 12 dip, "3" gets 18 dip and ".50"
		// gets 12 dip, all bold in the given colour.
		tvPrice.setText(priceFormat(price, 12, color, 18, color, 12, color, true));
	}

	/**
	 * 控制字符串显示的大小和颜色
	 *
	 * @param content
	 *            字符串内容
	 * @param fontSize1Color1
	 *            第一个字符的大小
	 * @param content1Color1
	 *            第一个字符的颜色
	 * @param fontSize2Color1
	 *            数字部分大小
	 * @param content2Color1
	 *            数字部分颜色
	 * @param fontSize3Color1
	 *            最后两个小数点字体大小
	 * @param content3Color1
	 *            最后两个小数点颜色
	 * @param font_bold
	 *            字体是否加粗
	 */

	private static SpannableString priceFormat(String content, int fontSize1Color1, int content1Color1, int fontSize2Color1, int content2Color1, int fontSize3Color1,
			int content3Color1, boolean font_bold) {
		SpannableString spanna = new SpannableString(content);
		// 整体内容长度
		int length = content.length();
		// 内容索引值常量
		final int DOT_INDEX = content.indexOf(".");
		final int START = 0;

		/**
		 * AbsoluteSizeSpan 字体大小 span.AbsoluteSizeSpan_span1 true 表示前面的字体大小，单位为dip，而不是像素
		 **/

		AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(fontSize1Color1, true);
		ForegroundColorSpan span2 = new ForegroundColorSpan(content1Color1);

		// The end index 1 covers only the first character, the currency sign.
		spanna.setSpan(span1, START, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanna.setSpan(span2, START, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(fontSize2Color1, true);
		ForegroundColorSpan span4 = new ForegroundColorSpan(content2Color1);

		// Covers the integer digits between the sign and the dot.
		spanna.setSpan(span3, START + 1, DOT_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanna.setSpan(span4, START + 1, DOT_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan span5 = new AbsoluteSizeSpan(fontSize3Color1, true);
		ForegroundColorSpan span6 = new ForegroundColorSpan(content3Color1);

		// The dot itself belongs to the small trailing span along with the decimals.
		spanna.setSpan(span5, DOT_INDEX, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanna.setSpan(span6, DOT_INDEX, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (font_bold) {
			StyleSpan span7 = new StyleSpan(Typeface.BOLD);
			spanna.setSpan(span7, START, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spanna;
	}

	private static String format(Object price) {
		if (price == null)
			return "0.00";
		try {
			// The cast means a non-String price throws, is caught and yields "0.00"; e.g. "12"
			// becomes "12.00".
			return String.format("%.2f", Double.valueOf(Double.parseDouble((String) price)));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "0.00";
	}

	/**
	 * 是否显示价格
	 */
	public static boolean isShowPrice() {
		UserInfo userInfo = BaseSPUtils.getUserInfo();
		// A missing UserInfo counts as not visible, so users with no stored info see the prompt.
		return userInfo != null && userInfo.priceVisible;
	}

	/**
	 * 设置显示价格相关
	 */
	public static void setIsShowPrice(TextView tvShow) {
		// Only replaces the text while prices are hidden; otherwise the view keeps what it had.
		if (!isShowPrice()) {
			tvShow.setText(getShowText());
		}
	}

	public static String getShowText() {
		// Logged-in users are told to complete their details, everyone else to log in.
		return StringUtils.isLogin() ? "完善资料可见" : "登录查看价格";

	}

	public static String getShowText(String text) {
		// The text is prefixed as given, without two-decimal formatting.
		return isShowPrice() ? ("¥" + text) : getShowText();
	}

	public static void setShowText(final TextView tvPrice, String price, final TextView tvOldPrice, String oldPrice) {
		// A null tvPrice returns early, so the old price view is then left untouched too.
		if (tvPrice == null) {
			return;
		}
		if (isShowPrice()) {
			price = getShowText(price);
			tvPrice.setText(BaseStringUtils.priceFormat(price, 0, null, 12, 18));
		} else {
			// Hidden-price prompts use a fixed 16 dip size.
			tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tvPrice.setText(getShowText());
		}

		// The listener is attached in both cases and re-checks isShowPrice when tapped, so a price
		// that became visible no longer triggers the check.
		tvPrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isShowPrice() && StringUtils.checkLogin(v.getContext())) {
					// The view's context must be an Activity for this cast to succeed.
					IndexDataUtils.getInstance().checkUserInfo((Activity) v.getContext());
				}
			}
		});

		if (tvOldPrice == null) {
			return;
		}
		// The old price shows only when prices are visible and a value is present; otherwise it is
		// removed from layout with GONE.
		if (isShowPrice() && !BaseStringUtils.isEmpty(oldPrice)) {
			tvOldPrice.setVisibility(View.VISIBLE);
			oldPrice = "¥" + BaseStringUtils.format(oldPrice);
			tvOldPrice.setText(oldPrice);
			// 删除线
			tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			tvOldPrice.setVisibility(View.GONE);
		}
	}

	@Subscribe
	public void onEventMainThread(EventBean eventBean) {
		if (eventBean != null) {
			switch ((eventBean).mEvent) {
				default:
					break;

			}
		}
	}

	/**
	 * 控制是否显示价格
	 */
	public static void setPriceUI(Activity activity, View contentView, TextView showView) {

		if (contentView == null || showView == null || activity == null) {
			return;
		}

		// The prompt text is set every time, so it is current whenever showView becomes visible.
		showView.setText(getShowText());

		//显示

		if (isShowPrice()) {
			contentView.setVisibility(View.VISIBLE);
			showView.setVisibility(View.GONE);
		} else {
			// INVISIBLE keeps the content's space, so the layout does not shift when prices are
			// hidden.
			contentView.setVisibility(View.INVISIBLE);
			showView.setVisibility(View.VISIBLE);
		}

	}

}
