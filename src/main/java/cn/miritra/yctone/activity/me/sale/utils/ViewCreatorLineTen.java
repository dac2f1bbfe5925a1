/*
 * Appends the static separator view inflated from line_cc_10_f3 to a LinearLayout; no views are
 * bound and isNeedEvent returns false, so addItem is the only call a caller needs.
 */
package cn.miritra.yctone.activity.me.sale.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.miritra.yctone.R;

import com.miritra.base.titlebar.view.ViewCreator;

public class ViewCreatorLineTen extends ViewCreator {

	private ViewCreatorLineTen(Activity act, ViewGroup parentView) {
		super(act, parentView);
	}

	public static ViewCreatorLineTen addItem(Activity act, LinearLayout parentView) {
		ViewCreatorLineTen mViewCreatorLine = new ViewCreatorLineTen(act, parentView);
		parentView.addView(mViewCreatorLine.getContentView());
		return mViewCreatorLine;
	}

	@Override
	public void initView(View contentViewDataView) {
	}

	@Override
	public Object getContentLayout() {
		return R.layout.line_cc_10_f3;
	}

	@Override
	public boolean isNeedEvent() {
		return false;
	}

}
