/*
 * Abstract holder that wraps the view from initView in a themed, cancelable Dialog, then calls
 * initViews and initEvents. These hooks run inside the superclass constructor, so subclass field
 * initializers have not yet run when they execute.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import cn.miritra.yctone.R;

public abstract class BaseDialog {
	public Dialog mDialog;//dialog
	public Activity mAct;
	public View mView;//dialog就是这个View填充进去的

	public BaseDialog(Activity act) {
		mAct = act;
		mView = initView();
		// With a null view no Dialog exists, so show and dismiss do nothing.
		if (mView != null) {
			mDialog = new Dialog(mAct, R.style.myDialog);
			mDialog.setContentView(mView);
			mDialog.setCancelable(true);
		}
		initViews();
		initEvents();
	}

	/**
	 * 初始化布局
	 */
	protected abstract View initView();

	/**
	 * 初始化布局控件
	 */
	protected abstract void initViews();

	/**
	 * 初始化事件
	 */
	protected abstract void initEvents();

	/**
	 * 隐藏
	 */
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}


	/**
	 * 显示
	 */
	public void show() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * 查找控件
	 */
	public View findView(int id) {
		return mView.findViewById(id);
	}

}
