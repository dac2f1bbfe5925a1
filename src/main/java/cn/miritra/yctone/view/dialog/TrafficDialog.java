/*
 * Dialog that shows the image given by resId in pop_traffic_wenhao and closes when that image is
 * tapped.
 */
package cn.miritra.yctone.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.miritra.yctone.R;

import com.miritra.track.aspect.ClickAspect;

/**
 * 描述:问号的提示
 */
public class TrafficDialog extends MBaseDialog {
	private ImageView mIv;
	private int resId;

	public TrafficDialog(Context context, int resId) {
		super(context);
		this.resId=resId;
	}

	@Override
	public void initViews() {
		mIv = (ImageView) findViewById(R.id.iv_wenhao);
		// resId is assigned in the constructor, and initViews runs later from onCreate, so the
		// value is already set here.
		mIv.setImageResource(resId);
		mIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					dismiss();
				} finally {
					ClickAspect.aspectOf().afterOnClick(v);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.pop_traffic_wenhao;
	}
}
