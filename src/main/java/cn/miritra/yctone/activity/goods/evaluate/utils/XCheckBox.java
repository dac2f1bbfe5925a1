/*
 * Builds a row with an inflated CheckBox and a right-aligned hint text. Each change of the box
 * switches the hint between two fixed messages, stores 1 or 0 in isIntChecked and passes that
 * value to the optional listener.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.R;

public class XCheckBox extends LinearLayout {
    /**
     * Starts at 0 and changes only through the box's change listener, so it follows the box only
     * after its first change.
     */
    private int isIntChecked;

    public int isIntChecked() {
        return isIntChecked;
    }

    private Context mContext;
    private CheckBox checkBox;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * 1 checks the box and any other value unchecks it; the change listener, and so the stored
     * value and the hint, update only when the state actually changes.
     */
    public void setChecked(int oldChecked) {
        if (checkBox != null) {
            checkBox.setChecked(oldChecked == 1 ? true : false);
        }
    }

    public XCheckBox(Context context) {
        this(context, null);
        mContext = context;
    }

    public XCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(dp2px(45));

        // The layout's root must be a CheckBox, or this cast throws.
        checkBox = (CheckBox) View.inflate(mContext, R.layout.my_evaluate_send_activity_checkbox, null);

        final TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.RIGHT);
        textView.setPadding(dp2px(5), 0, 0, 0);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The first hint follows the checked state the inflated box starts with.
        textView.setText(checkBox.isChecked() ? "保护用户隐私，名称将匿名显示" : "用户名称将原名显示");

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is updated before the listener runs, so isIntChecked() already returns
                // the new value inside it.
                isIntChecked = isChecked ? 1 : 0;
                if (onCheckedChangeListener != null)
                    onCheckedChangeListener.onCheckedChanged(isIntChecked);
                textView.setText(isChecked ? "保护用户隐私，名称将匿名显示" : "用户名称将原名显示");
            }
        });
        addView(checkBox);
        addView(textView);
    }

    private int dp2px(float dpVal) {
        // Rounds to the nearest pixel: 45dp at density 3 gives 135.
        return (int) (dpVal * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged(int isIntChecked);
    }
}
