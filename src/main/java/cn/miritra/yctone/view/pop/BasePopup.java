/*
 * Base for PopupWindows that slide up from the bottom and dim the host Activity while open. The
 * constructor inflates the subclass layout and creates the window at the getPopWidth and
 * getPopHeight sizes. It then configures the window and calls initViews, initEvent and initNet in
 * that order. Each show variant calls beforeShow, opens the window and lowers the window alpha.
 * dismiss hides the soft keyboard, and onDismiss restores full alpha on the main thread before it
 * notifies the optional listener.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.UIUtils;

/**
 * PopupWindow的封装
 */
public abstract class BasePopup implements PopupWindow.OnDismissListener {
	protected Activity mActivity;
	protected PopupWindow mPopWindow;
	protected LayoutInflater mInflater;
	protected View mContentView;

	public BasePopup(Activity activity) {
		mActivity = activity;
		mInflater = mActivity.getLayoutInflater();
		// These calls run inside the constructor, before a subclass's own field initializers, so
		// subclass overrides of getLayoutId, the size getters, animationStyle and the init hooks
		// must not depend on fields the subclass initializes itself.
		mContentView = getLayoutView();

		mPopWindow = new PopupWindow(mContentView, getPopWidth(),
				getPopHeight());
		initPop();
		initViews();
		initEvent();
		initNet();
	}

	protected void initNet() {

	}

	protected void initEvent() {
	}

	private View getLayoutView() {
		return mInflater.inflate(getLayoutId(), null, false);
	}

	public abstract int getLayoutId();


	public abstract void initViews();

	protected int getPopHeight() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	protected int getPopWidth() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	private void initPop() {
		mPopWindow.setBackgroundDrawable(UIUtils
				.getDrawable(R.drawable.transparent));
		mPopWindow.setOutsideTouchable(false);
		// Focusable lets the popup's views take key and text input, and ADJUST_RESIZE resizes the
		// layout when the soft keyboard opens.
		mPopWindow.setFocusable(true);
		mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopWindow.setOnDismissListener(this);

		mPopWindow.setAnimationStyle(animationStyle());
	}

	public int animationStyle() {
		return R.style.anim_pop_slide;
	}

	public void show() {
		if (mActivity != null) {
			show(mActivity.getWindow().getDecorView());
		}
	}

	private void show(View parent) {
		if (mActivity != null) {
			show(parent, Gravity.BOTTOM);
		}
	}

	public void show(View parent, int gravity) {
		// beforeShow runs on every call, even when the window is already showing and nothing else
		// happens.
		beforeShow();
		if (mActivity != null && mPopWindow != null && !mPopWindow.isShowing()) {
			mPopWindow.showAtLocation(parent, gravity, 0, 0);
			setBgDark();
		}
	}

	private void setBgDark() {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		// Alpha 0.7 together with FLAG_DIM_BEHIND darkens the Activity behind the popup, and
		// onDismiss reverses both.
		lp.alpha = 0.7f;
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mActivity.getWindow().setAttributes(lp);
	}

	protected void beforeShow() {

	}

	public void showAsDropDown(View anchor) {
		beforeShow();
		if (mActivity != null && mPopWindow != null && !mPopWindow.isShowing()) {
			mPopWindow.showAsDropDown(anchor);
			setBgDark();
		}
	}

	public void dismiss() {
		// The keyboard is hidden even when the popup is not showing.
		closeInputMethod();
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
		}
	}

	@Override
	public void onDismiss() {
		// Because the restore happens here rather than in dismiss, it also covers closes the
		// PopupWindow makes on its own, such as a back press.
		UIUtils.runInMainThread(new Runnable() {
			@Override
			public void run() {
				
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				lp.alpha = 1.0f;
				mActivity.getWindow().setAttributes(lp);

				if (BasePopup.this.onDismissListener != null) {
					BasePopup.this.onDismissListener.onDismiss();
				}
			}
		});
	}

	/** 关闭软键盘 */
	public void closeInputMethod() {
		if (mActivity != null) {
			InputMethodManager inputManager;
			// peekDecorView returns null when the window has no decor yet, in which case there is
			// no keyboard to hide.
			View view = mActivity.getWindow().peekDecorView();
			if (view != null) {
				inputManager = (InputMethodManager) mActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	// ///////根据ID获取控件
	public View findViewById(int id) {
		return mContentView != null ? mContentView.findViewById(id) : null;
	}

	// ///////////////消失的时候回调///////////////////////////////
	public interface OnDismissListener {
		public void onDismiss();
	}

	private OnDismissListener onDismissListener;

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}
}
