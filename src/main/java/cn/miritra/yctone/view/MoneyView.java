/*
 * Builds one equally wide, rounded text cell per preset amount and keeps one selected.
 * setMoneyData rebuilds all cells and selects the given index, and taps select through the same
 * method unless mCouldEnable is false. Every selection restyles all cells and reports the selected
 * text, so a listener set before setMoneyData also receives the initial selection.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of preset amounts; one is selected at a time. Tapping one selects it and reports its text.
 */
public class MoneyView extends LinearLayout {

    /**
     * Starts empty so that select's range check rejects every index before any data is set.
     */
    private String[] mMoneys = new String[0];
    private int mSelected;
    private boolean mCouldEnable = true;
    private OnMoneySelectedLisenter mLisenter;

    public MoneyView(Context context) {
        this(context, null);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows moneys with the one at selected highlighted and reports it to the listener.
     */
    public void setMoneyData(String[] moneys, int selected) {
        // A null array is treated as no presets, which leaves the row empty.
        mMoneys = moneys == null ? new String[0] : moneys;
        mSelected = selected;
        removeAllViews();
        for (int i = 0; i < mMoneys.length; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setText(mMoneys[i]);
            // Width 0 with weight 1 splits the row equally between the cells whatever their text
            // length.
            LayoutParams lp = new LayoutParams(0, dp(28), 1);
            lp.leftMargin = i == 0 ? 0 : dp(8);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCouldEnable) {
                        return;
                    }
                    select(position);
                }
            });
            addView(tv, lp);
        }
        // An index outside the array highlights nothing and reports nothing, though mSelected
        // keeps the raw value.
        select(selected);
    }

    private void select(int position) {
        // Checking against mMoneys also guards the mMoneys[position] read when reporting.
        if (position < 0 || position >= mMoneys.length) {
            return;
        }
        mSelected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == mSelected;
            // Each cell gets its own drawable because selected and unselected cells need different
            // border colours.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setStroke(dp(1), selected ? Color.parseColor("#DD2828") : Color.parseColor("#CCCCCC"));
            bg.setColor(Color.WHITE);
            tv.setBackgroundDrawable(bg);
            tv.setTextColor(selected ? Color.parseColor("#DD2828") : Color.parseColor("#666666"));
        }
        // Also fires when the current cell is tapped again and for the initial selection in
        // setMoneyData; setCouldEnable(false) stops only taps.
        if (mLisenter != null) {
            mLisenter.onMoneySelected(mMoneys[position]);
        }
    }

    /**
     * false locks the presets: taps no longer change the selection.
     */
    public void setCouldEnable(boolean couldEnable) {
        mCouldEnable = couldEnable;
    }

    public void setOnMoneySelectedLisenter(OnMoneySelectedLisenter lisenter) {
        mLisenter = lisenter;
    }

    public interface OnMoneySelectedLisenter {
        void onMoneySelected(String money);
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel; 14dp at density 2.75 is 38.5, which becomes 39.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
