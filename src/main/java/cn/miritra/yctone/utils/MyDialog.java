/*
 * Wraps an Android Dialog built from a layout resource, and keeps the dialog plus its title,
 * message and two button TextViews in public fields so callers can attach click listeners. Both
 * full constructors inflate the layout, block cancelling by back press and by outside touch, and
 * fill in the title and message. The eight-argument form also labels the buttons and can hide the
 * negative one. setDialog instead builds a full-width, transparent-background dialog at a given
 * gravity, shows it at once and replaces mDialog. show, isShowing, dismiss and the listener setter
 * do nothing, or report false, while mDialog is still null, as after the no-argument constructor.
 */
package cn.miritra.yctone.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.miritra.yctone.R;

public class MyDialog {
	public TextView dialog_message;
	public TextView dialog_title;
	public Dialog mDialog;
	public TextView negative;
	public TextView positive;


	public MyDialog() {

	}

	/**
	 * The layout must contain views with the ids dialog_title, dialog_message, no and yes; this
	 * form leaves the button texts as the layout defines them.
	 */
	public MyDialog(final Context context, final int layoutId, final int windowId, String title, String msg) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		mDialog = new Dialog(context, windowId);
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		// Concatenating with "" turns a null title into the text "null" instead of passing null to
		// setText.
		dialog_title.setText("" + title);
		dialog_message.setText("" + msg);
		// ScrollingMovementMethod lets a message longer than its TextView scroll inside it.
		dialog_message.setMovementMethod(new ScrollingMovementMethod());

		negative = (TextView) view.findViewById(R.id.no);
		positive = (TextView) view.findViewById(R.id.yes);
	}

	public MyDialog(final Context context, final int layoutId, final int windowId, String title, String msg, String no, String yes, boolean isShowN) {
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		mDialog = new Dialog(context, windowId);
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		dialog_title = (TextView) view.findViewById(R.id.dialog_title);
		dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		dialog_title.setText("" + title);
		dialog_message.setText("" + msg);
		dialog_message.setMovementMethod(new ScrollingMovementMethod());

		negative = (TextView) view.findViewById(R.id.no);
		positive = (TextView) view.findViewById(R.id.yes);

		negative.setText("" + no);
		positive.setText("" + yes);

		// Passing false uses GONE, so the hidden button also gives up its space in the layout.
		isShowNegative(isShowN);
	}

	/**
	 * 是否显示取消
	 */
	public void isShowNegative(boolean isShowN) {
		// Any exception is caught, so a layout without a view of id no only prints a stack trace
		// here.
		try {
			if (isShowN) {
				negative.setVisibility(View.VISIBLE);
			} else {
				negative.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示自定义布局的对话框，返回布局的View
	 */
	public View setDialog(final Context context, final int layoutId, int windowId, int gravity, boolean isCancel) {
		// Each call replaces mDialog, so a dialog made earlier is no longer reached by show or
		// dismiss on this object.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		mDialog = new Dialog(context, windowId);
		mDialog.setContentView(view);
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setBackgroundDrawableResource(R.drawable.transparent);
		// Full width with height fitted to the content; for example, Gravity.BOTTOM as gravity
		// pins a full-width panel to the bottom edge.
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = gravity;
		// The edited attributes take effect only once they are written back to the window.
		window.setAttributes(layoutParams);
		// 点击空白的地方是否dismiss
		mDialog.setCanceledOnTouchOutside(isCancel);
		mDialog.show();
		// The inflated view is returned so the caller can find and wire its child views.
		return view;
	}

	/**
	 * 获得自定义布局的类
	 */
	public View setDialogCenter(final Context context, final int layoutId) {
		// The fade_in resource id goes into the windowId slot, which the Dialog constructor takes
		// as its theme; the dialog is centred and stays open on outside touches.
		return setDialog(context, layoutId, android.R.anim.fade_in, Gravity.CENTER, false);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public boolean isShowing() {
		return mDialog == null ? false : mDialog.isShowing();
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void setOnDismissLinstener(DialogInterface.OnDismissListener onDismissListener) {
		if (mDialog != null) {
			mDialog.setOnDismissListener(onDismissListener);
		}
	}
}
