/*
 * Converts dp/sp to pixels and pads numbers to two digits for countdown text.
 */
package cn.miritra.yctone.view.countdown;

import android.content.Context;

public final class Utils {
	public static int dp2px(Context context, float dpValue) {
		if (dpValue <= 0) {
			return 0;
		}
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static float sp2px(Context context, float spValue) {
		if (spValue <= 0) {
			return 0;
		}
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue * fontScale;
	}

	public static String formatNum(int num) {
		return num < 10 ? "0" + num : String.valueOf(num);
	}

	public static String formatMillisecond(int ms) {
		// Above 99 it drops the last digit (456 gives "45"), and 0 to 9 get a leading zero (7
		// gives "07").
		return ms > 99 ? String.valueOf(ms / 10) : ms <= 9 ? "0" + ms : String.valueOf(ms);
	}
}
