/*
 * Builds the popup's views in code: a vertical root holding a bar (cancel, a title centered in the
 * remaining width, a red submit) above a row of three equal-width wheels. Subclasses fill and hide
 * the wheels in their own constructors after this one returns, and implement onSubmit to read the
 * wheels' current items. Submit calls onSubmit and then dismisses; cancel only dismisses.
 */
package com.miritra.base.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * What OptionsPopupWindow and TimePopupWindow share: a bottom popup with a bar ("取消", a title,
 * "确定") over three wheels side by side. "取消" closes it; "确定" calls onSubmit and closes it.
 */
abstract class WheelPopupWindow extends PopupWindow {

    protected final TextView mTitle;
    protected final WheelView mWheel1;
    protected final WheelView mWheel2;
    protected final WheelView mWheel3;

    WheelPopupWindow(Context context) {
        super(context);
        // Full screen width; the height follows the bar plus the measured wheel heights.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(context, 14);
        TextView cancel = textView(context, "取消");
        cancel.setPadding(pad, pad, pad, pad);
        mTitle = textView(context, "");
        mTitle.setGravity(Gravity.CENTER);
        TextView submit = textView(context, "确定");
        submit.setTextColor(Color.parseColor("#DD2828"));
        submit.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        // Width 0 with weight 1 gives the title all space between the two buttons.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        mWheel1 = new WheelView(context);
        mWheel2 = new WheelView(context);
        mWheel3 = new WheelView(context);
        // Equal weights share the width among visible wheels; a wheel set to GONE takes no space,
        // so the others widen.
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSubmit runs before dismiss, so the listener reads the wheels while the popup
                // is still showing.
                onSubmit();
                dismiss();
            }
        });
    }

    /**
     * "确定" was tapped: report what the wheels show.
     */
    protected abstract void onSubmit();

    private static int dp(Context context, float dp) {
        // Converts dp to pixels, rounded: 14 dp at density 2.75 gives 38.5 + 0.5, cast to 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static TextView textView(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }
}
