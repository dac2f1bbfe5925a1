/*
 * Dialog base whose onCreate inflates getLayoutId() through a final setContentView(int), which
 * then runs initData, initViews, initEvent and initNet in that order; only initViews must be
 * overridden, and the other hooks are empty.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.miritra.yctone.R;

public abstract class MBaseDialog extends Dialog {

	public MBaseDialog(Context context) {
		this(context, R.style.myDialog);
	}

	public MBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
	}

	public abstract int getLayoutId();

	/**
	 * Being final, any later call with a layout also reruns all four hooks.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// 初始化数据
		initData();
		// 初始化View
		initViews();
		// 初始化事件
		initEvent();
		// 网络请求数据
		initNet();
	}

	public void initData() {

	}

	public abstract void initViews();

	public void initEvent() {

	}

	public void initNet() {

	}

}
