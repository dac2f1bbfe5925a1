/*
 * Builds a SpannableString that colours the last occurrence of a word within a text, red by
 * default. Without a match, or on an exception during the search, the text comes back with no
 * span.
 */
package cn.miritra.yctone.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class TextSpanUtils {

	/**
	 * 获取 ColorSpan[RED]
	 */
	public static SpannableString getTextSpan(String text, String word) {
		return getTextSpan(text, word, Color.parseColor("#dd2828"));
	}

	/**
	 * 获取 ForegroundColorSpan
	 *
	 * @param text
	 *            字符串
	 * @param word
	 *            高亮显示的字符串
	 * @return 变色的SpannableString
	 */
	public static SpannableString getTextSpan(String text, String word, int color) {
		try {

			// 匹配最后一次出现的字符串
			int index = text.lastIndexOf(word);
			if (index != -1) {
				SpannableString ss = new SpannableString(text);
				ForegroundColorSpan span = new ForegroundColorSpan(color);
				ss.setSpan(span, index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				return ss;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new SpannableString(text);
	}

}
