/*
 * Static factories for QuickDialog confirm boxes built from two layouts: one inflates dialog_one
 * and two inflates dialog_two. Every shorter overload forwards to the full form with an empty or
 * null description, a null listener and isDismiss false. Both forms hide the description view when
 * the text is empty. Each click handler reports the view to ClickAspect in a finally block.
 * huiyuan runs PwdManager validation and opens the team page on success or shows the message as a
 * toast.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.modelJsonRequest.PwdManager;
import cn.miritra.yctone.utils.IntentUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;
import com.utils.BaseStringUtils;
import com.utils.TSUtil;

public class DialogUtil {

	public static QuickDialog.Builder build(Activity context) {
		return new QuickDialog.Builder(context);
	}

	public static QuickDialog one(final Activity context, String title, String desc) {
		return one(context, title, desc, null);
	}

	public static QuickDialog two(final Activity context, String title, String desc) {
		return two(context, title, desc, null, false);
	}

	public static QuickDialog two(final Activity context, String title, View.OnClickListener onCommitListener) {
		return two(context, title, "", onCommitListener, false);
	}

	public static QuickDialog two(final Activity context, String title, View.OnClickListener onCommitListener, boolean isDismiss) {
		return two(context, title, "", onCommitListener, isDismiss);
	}

	public static QuickDialog two(final Activity context, String title, String desc, View.OnClickListener onCommitListener) {
		return two(context, title, desc, onCommitListener, false);
	}

	/**
	 * 单按钮
	 */
	public static QuickDialog one(final Activity context, String title, String desc,
								  final View.OnClickListener onCommitListener) {
		final QuickDialog dialog = build(context).setContentView(R.layout.dialog_one).setText(R.id.dialog_title, title)
				.setText(R.id.dialog_desc, desc).create();
		// An empty desc hides the description view, so only the title shows.
		if (BaseStringUtils.isEmpty(desc)) {
			dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
		}
		// A supplied listener goes on the commit button unwrapped, so the dialog closes only if
		// that listener dismisses it; without one, only the cancel button is wired, to dismiss.
		if (onCommitListener != null) {
			dialog.setOnClickListener(R.id.dialog_commit, onCommitListener);
		} else {
			dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} finally {
						ClickAspect.aspectOf().afterOnClick(v);
					}
				}
			});
		}
		return dialog;
	}

	public static QuickDialog two(final Activity context, String title, String desc,
								  final View.OnClickListener onCommitListener, final boolean isDismiss) {
		final QuickDialog dialog = build(context).setContentView(R.layout.dialog_two).setText(R.id.dialog_title, title)
				.setText(R.id.dialog_desc, desc).create();
		if (BaseStringUtils.isEmpty(desc)) {
			dialog.getView(R.id.dialog_desc).setVisibility(View.GONE);
		}
		dialog.setOnClickListener(R.id.dialog_cancel, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					dialog.dismiss();
				} finally {
					ClickAspect.aspectOf().afterOnClick(v);
				}
			}
		});
		// The caller's listener runs first; an exception it throws is caught and printed, and then
		// the dialog is not dismissed even when isDismiss is true.
		dialog.setOnClickListener(R.id.dialog_commit, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (onCommitListener != null) {
						onCommitListener.onClick(v);
					}
					if (isDismiss) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ClickAspect.aspectOf().afterOnClick(v);
				}
			}
		});
		return dialog;
	}

	public static void huiyuan(final Activity context) {
		// A null activity returns without showing anything.
		if (context == null) {
			return;
		}
		PwdManager manager = PwdManager.getInstance(context);
		manager.setOnValListener(new PwdManager.OnValListener() {
			@Override
			public void onValidate(boolean result, String msg) {
				if (result) {
					IntentUtil.openMineTeam(context);
				} else {
					TSUtil.show(msg);
				}
			}
		});
		manager.show();
	}
}
