/*
 * Shows five star images and a text label for a shop rating from 1 to 5. setStarLevel first sets
 * every star to star_shop2, then switches the last level stars to star_shop1, counting back from
 * star 5, and writes the level followed by 星 into the label.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

/**
 * 店铺星级布局 默认5星
 */

public class ShopStartLayout extends LinearLayout {

	private ImageView mIvStart1;
	private ImageView mIvStart2;
	private ImageView mIvStart3;
	private ImageView mIvStart4;
	private ImageView mIvStart5;
	private TextView mTvText;
	/**
	 * Starts at 5, but the images change only when setStarLevel runs, so getLevel reports 5 before
	 * any call.
	 */
	private int mLevel = 5;
	private Context mContext;

	public ShopStartLayout(Context context) {
		this(context, null);
	}

	public ShopStartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
	}

	private void initViews() {
		// Inflates the layout into this view, so the star views are found among its children.
		View.inflate(mContext, R.layout.start_text_linear_layout, this);

		mIvStart1 = (ImageView) findViewById(R.id.id_iv_start1);
		mIvStart2 = (ImageView) findViewById(R.id.id_iv_start2);
		mIvStart3 = (ImageView) findViewById(R.id.id_iv_start3);
		mIvStart4 = (ImageView) findViewById(R.id.id_iv_start4);
		mIvStart5 = (ImageView) findViewById(R.id.id_iv_start5);
		mTvText = (TextView) findViewById(R.id.id_tv_text);
	}

	public void setStarLevel(int level) {
		// Values outside 1 to 5 are ignored and leave the stars, text and mLevel as they were.
		if (level > 5 || level < 1)
			return;

		this.mLevel = level;
		// Resetting all five first stops stars from an earlier, higher level from staying filled.
		mIvStart1.setImageResource(R.drawable.star_shop2);
		mIvStart2.setImageResource(R.drawable.star_shop2);
		mIvStart3.setImageResource(R.drawable.star_shop2);
		mIvStart4.setImageResource(R.drawable.star_shop2);
		mIvStart5.setImageResource(R.drawable.star_shop2);
		// For example, level 3 sets stars 3, 4 and 5 to star_shop1 and leaves stars 1 and 2 as
		// star_shop2.
		switch (level) {
			case 5:
				mIvStart1.setImageResource(R.drawable.star_shop1);
				mIvStart2.setImageResource(R.drawable.star_shop1);
				mIvStart3.setImageResource(R.drawable.star_shop1);
				mIvStart4.setImageResource(R.drawable.star_shop1);
				mIvStart5.setImageResource(R.drawable.star_shop1);
				break;
			case 4:

				mIvStart2.setImageResource(R.drawable.star_shop1);
				mIvStart3.setImageResource(R.drawable.star_shop1);
				mIvStart4.setImageResource(R.drawable.star_shop1);
				mIvStart5.setImageResource(R.drawable.star_shop1);
				break;
			case 3:

				mIvStart3.setImageResource(R.drawable.star_shop1);
				mIvStart4.setImageResource(R.drawable.star_shop1);
				mIvStart5.setImageResource(R.drawable.star_shop1);
				break;
			case 2:

				mIvStart4.setImageResource(R.drawable.star_shop1);
				mIvStart5.setImageResource(R.drawable.star_shop1);
				break;
			case 1:

				mIvStart5.setImageResource(R.drawable.star_shop1);
				break;
		}
		mTvText.setText(level + "星");
	}

	public int getLevel() {
		return mLevel;
	}
}
