/*
 * Lays out a number pad in code as four horizontal rows of TextView keys inside a vertical layout,
 * built once in the constructor from KEYS. A tapped key's own text decides what is reported: the
 * DELETE label calls delete on the listener, and any other label is passed to click as it stands.
 */
package cn.miritra.yctone.view.pass;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad for the payment password: 1-9, an empty key, 0 and a delete key.
 */
public class CustomerKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * onClick matches the tapped key's text against this constant, so the label shown and the
     * label tested are always the same string.
     */
    private static final String DELETE = "删除";
    /**
     * Rows from top to bottom as drawn. The empty string makes a blank key that gets no click
     * listener.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"", "0", DELETE}};

    private CustomerKeyboardClickListener mListener;

    public CustomerKeyboard(Context context) {
        this(context, null);
    }

    public CustomerKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        // This gap is in raw pixels, not dp. It is left on the left and top of every key, and the
        // layout's grey background shows through it as divider lines.
        int line = 1;
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (String key : row) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.equals(DELETE) ? 16 : 22);
                tv.setText(key);
                // The blank key and the delete key share a background colour that differs from the
                // digit keys.
                tv.setBackgroundColor(key.length() == 0 || key.equals(DELETE)
                        ? Color.parseColor("#F3F3F3") : Color.WHITE);
                // The blank key has no listener, so tapping it does nothing.
                if (key.length() > 0) {
                    tv.setOnClickListener(this);
                }
                // With width 0 and weight 1, the three keys of a row split its width equally. Each
                // key is 52dp high.
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                lp.setMargins(line, line, 0, 0);
                rowLayout.addView(tv, lp);
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are dropped.
        if (mListener == null) {
            return;
        }
        // Only TextViews get this listener, so the cast holds. A digit key's label is exactly the
        // string handed to click.
        String key = ((TextView) v).getText().toString();
        if (DELETE.equals(key)) {
            mListener.delete();
        } else {
            mListener.click(key);
        }
    }

    public void setOnCustomerKeyboardClickListener(CustomerKeyboardClickListener listener) {
        mListener = listener;
    }

    public interface CustomerKeyboardClickListener {
        void click(String number);

        void delete();
    }

    /**
     * Rounds half up to whole pixels. For example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
