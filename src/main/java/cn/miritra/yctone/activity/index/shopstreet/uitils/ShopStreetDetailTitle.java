/*
 * Supplies the custom title bar for the shop street detail screen. It inflates its layout, finds
 * the bar views, makes the back icon close the activity, and lets the screen fade the bar in
 * through setAlpha with a fraction from 0 to 1. initView must run before setAlpha, because
 * setAlpha writes to the views that initView finds.
 */
package cn.miritra.yctone.activity.index.shopstreet.uitils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.goods.store.uitls.ArgbUtil;

import com.miritra.base.titlebar.TitleBarUtil;
import com.miritra.base.titlebar.view.ViewCreator;
import com.miritra.track.aspect.ClickAspect;

public class ShopStreetDetailTitle extends ViewCreator implements View.OnClickListener {

    private LinearLayout mLLBarContent;
    private ImageView mIvLeftBg;
    private ImageView mIvLeft;
    private TextView mTvTitle;
    private View mFLTitleBar;
    /**
     * Starts at -1, outside the clamped range, so the first setAlpha call with any value from 0 to
     * 1 is applied rather than skipped.
     */
    private float mAlpha = -1;

    public ShopStreetDetailTitle(Activity activity, ViewGroup titleLayout) {
        super(activity, titleLayout);
    }

    @Override
    public Object getContentLayout() {
        return R.layout.layout_title_shop_street_detail;
    }

    @Override
    public void initView(View parent) {
        mLLBarContent = (LinearLayout) findViewById(R.id.ll_bar_content);
        TitleBarUtil.setTitlePadding(mActivity, mLLBarContent);
        mFLTitleBar = findViewById(R.id.fl_bar_content);
        mIvLeft = (ImageView) findViewById(R.id.iv_bar_left);
        mIvLeftBg = (ImageView) findViewById(R.id.iv_bar_left_bg);
        mTvTitle = (TextView) findViewById(R.id.tv_bar_title);
        // The title starts invisible and the back icon white; setAlpha later replaces both colours
        // as the bar becomes opaque.
        mTvTitle.setTextColor(Color.TRANSPARENT);
        mIvLeft.setColorFilter(Color.WHITE);
        mIvLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == mIvLeft && mActivity != null) {
                mActivity.finish();
            }
        } finally {
            // Placed in finally so the click tracking hook runs even if finishing the activity
            // throws.
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * 根据百分比即时设置颜色
     */
    public void setAlpha(float alpha) {
        // Compares the raw input with the stored clamped value, so repeated out-of-range calls
        // such as 1.5 are not skipped and redo the work for 1 each time.
        if (mAlpha == alpha) {
            return;
        }
        try {
            // mAlpha is stored before any view is touched. If the views are still null, the
            // exception is swallowed but the value stays, so a later call with the same value
            // returns early.
            mAlpha = alpha;
            if (mAlpha < 0) {
                mAlpha = 0;
            } else if (mAlpha > 1) {
                mAlpha = 1;
            }
            int bgColor = evaluate(mAlpha, Color.parseColor("#00ffffff"), Color.parseColor("#ffffffff"));
            int ivColor = evaluate(mAlpha, Color.parseColor("#00ffffff"), Color.parseColor("#ff000000"));
            int tvColor = evaluate(mAlpha, Color.parseColor("#ffffffff"), Color.parseColor("#ff5F646E"));

            mLLBarContent.setBackgroundColor(ivColor);
            mFLTitleBar.setBackgroundColor(bgColor);
            mIvLeft.setColorFilter(tvColor);
            // The back button backdrop shows only while the bar is mostly transparent: it is
            // visible at 0.3 and hidden from 0.5 upward.
            if (mAlpha < 0.5) {
                mIvLeftBg.setVisibility(View.VISIBLE);
            } else {
                mIvLeftBg.setVisibility(View.INVISIBLE);
            }
            mTvTitle.setTextColor(ivColor);
        } catch (Throwable e) {
        }
    }

    private int evaluate(float alpha, int startInt, int endInt) {
        return ArgbUtil.getDefault().evaluate(alpha, startInt, endInt);
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }
}
