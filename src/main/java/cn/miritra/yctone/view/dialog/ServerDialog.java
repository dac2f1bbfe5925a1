/*
 * A two-button confirmation dialog built on BaseDialog. It inflates a layout with a message and
 * two buttons, gives the cancel and commit buttons rounded selector backgrounds, and forwards
 * clicks to optional listeners. onlyBtn turns it into a single-action dialog by hiding the cancel
 * button and its divider. setText and setCommitText fill in the message and the commit label.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.UIUtils;

import com.flyco.dialog.utils.CornerUtils;

public class ServerDialog extends BaseDialog {
	public ServerDialog(Activity act) {
		super(act);
	}

	@Override
	protected View initView() {
		return View.inflate(mAct, R.layout.dag_service_phone, null);
	}

	private TextView mTvText;
	private Button mBtnCommit;
	private Button dag_cancel;
	private View dag_lien;

	@Override
	protected void initViews() {
		// This reads mView, so mView must already hold the inflated layout when this runs; the
		// button fields stay null until then, which is why setText and setCommitText check for
		// null.
		mTvText = (TextView) mView.findViewById(R.id.dag_tv_text);

		dag_cancel = (Button) findView(R.id.dag_cancel);
		mBtnCommit = (Button) findView(R.id.dag_commit);
		dag_lien = findView(R.id.dag_lien);

		// radius is kept in a field because onlyBtn later rebuilds the commit button's background
		// with the same value.
		radius = UIUtils.dip2px(5);
		dag_cancel.setBackgroundDrawable(CornerUtils.btnSelector(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#55cccccc"), 0));
		mBtnCommit.setBackgroundDrawable(CornerUtils.btnSelector(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#55cccccc"), 1));

	}

	private float radius;

	/**
	 * This must run after initViews, because it uses the button fields and the radius set there.
	 */
	public void onlyBtn() {
		dag_cancel.setVisibility(View.GONE);
		dag_lien.setVisibility(View.GONE);
		mBtnCommit.setBackgroundDrawable(CornerUtils.btnSelector(radius, Color.parseColor("#FFFFFF"), Color.parseColor("#55cccccc"), -1));

	}

	public void setText(String text) {
		if (mTvText != null && text != null) {
			mTvText.setText(text);
		}
	}

	@Override
	protected void initEvents() {
		mView.findViewById(R.id.dag_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog before notifying its listener, while commit below
				// notifies its listener first and closes afterwards.
				dismiss();
				if (mCancelLinstener != null) {
					mCancelLinstener.cancelClick();
				}
			}
		});

		mView.findViewById(R.id.dag_commit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mLinstener != null) {
					mLinstener.commitClick();
				}
				dismiss();

			}
		});
	}

	private OnCommitClickLinstener mLinstener;

	public void setOnCommitClickLinstener(OnCommitClickLinstener linstener) {
		this.mLinstener = linstener;
	}

	public interface OnCommitClickLinstener {
		void commitClick();
	}

	public OnCancelClickLinstener mCancelLinstener;

	public void setOnCancelClickLinstener(OnCancelClickLinstener linstener) {
		this.mCancelLinstener = linstener;
	}

	public interface OnCancelClickLinstener {
		void cancelClick();
	}

	public void setCommitText(String text) {
		if (mBtnCommit != null && text != null) {
			mBtnCommit.setText(text);
		}

	}
}
