/*
 * Base row for the app's refresh header and footer: a centred horizontal LinearLayout holding a
 * hidden ProgressBar and a grey 13 sp TextView. Subclasses react to refresh state only by changing
 * mProgress visibility and mTitle text. The RefreshInternal callbacks they don't use are no-ops
 * here, and the Translate spinner style makes the row move with the content while it is dragged.
 */
package com.miritra.base.views.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What AppHeader and AppFooter share: a spinner of the given size and a line of text, centred in a
 * row with the given top and bottom padding (dp).
 */
abstract class AppRefreshView extends LinearLayout implements RefreshInternal {

    protected final TextView mTitle;
    protected final ProgressBar mProgress;

    AppRefreshView(Context context, AttributeSet attrs, int padding, int progressSize, String title) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // Applied top and bottom only; AppHeader.setHeadPadding later replaces the top value.
        int pad = dp(padding);
        setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        // Square spinner of progressSize dp with an 8 dp gap before the text.
        LayoutParams lp = new LayoutParams(dp(progressSize), dp(progressSize));
        lp.rightMargin = dp(8);
        addView(mProgress, lp);
        // Hidden until a loading or refreshing state shows it.
        mProgress.setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitle.setTextColor(Color.parseColor("#999999"));
        mTitle.setText(title);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float dp) {
        // Rounds to the nearest px: 14 dp at density 2.625 is 36.75, plus 0.5 truncates to 37.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5f);
    }

    @NonNull
    public View getView() {
        return this;
    }

    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public void setPrimaryColors(int... colors) {
        // The first colour becomes the background and the second the text colour; null or empty
        // input changes nothing and further colours are ignored.
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
            if (colors.length > 1) mTitle.setTextColor(colors[1]);
        }
    }

    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    public boolean isSupportHorizontalDrag() {
        // Reports that horizontal drag is not supported.
        return false;
    }
}
