/*
 * Builds the picker's content in code as vertical rows of COLUMNS equal-width keys. Each key
 * carries a TrafficProBean made from the abbreviation and its array index. A tap hands that bean
 * to the OnItemClickListener and then dismisses the pop. The trailing filler cells keep the last
 * row's keys as wide as the others.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miritra.yctone.activity.manage.car.bean.TrafficProBean;

/**
 * Bottom picker of the province abbreviations that start a licence plate. A tap reports the
 * province and closes the picker.
 */
public class TrafficProPop extends BasePop {

    /**
     * Each entry's index in this array becomes the bean's second constructor argument, so
     * reordering the array changes the values the listener receives.
     */
    private static final String[] PROVINCES = {"京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏",
            "浙", "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝", "川", "贵", "云", "藏",
            "陕", "甘", "青", "宁", "新"};
    /**
     * The 31 entries at 8 per row give 4 rows, and the last row holds 7 keys.
     */
    private static final int COLUMNS = 8;

    private OnItemClickListener mOnItemClickListener;

    public TrafficProPop(Activity activity) {
        super(activity);
    }

    @Override
    public View initContentView() {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F3F3F3"));
        int padding = dp(6);
        content.setPadding(padding, padding, padding, padding);
        LinearLayout row = null;
        for (int i = 0; i < PROVINCES.length; i++) {
            // A new row starts at i = 0, 8, 16 and 24. Because one is made at i = 0, row is set
            // before any key or filler is added to it.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // The bean is final so the click listener below can capture it for this key.
            final TrafficProBean bean = new TrafficProBean(PROVINCES[i], i);
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundColor(Color.WHITE);
            tv.setText(bean.name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss. The pop closes on a tap even when no
                    // listener is set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.itemClick(bean);
                    }
                    dismiss();
                }
            });
            // The 3dp margin on every side leaves 6dp between neighbouring keys and 9dp, counting
            // the content padding, at the outer edge.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
            lp.setMargins(dp(3), dp(3), dp(3), dp(3));
            row.addView(tv, lp);
        }
        // The last row is filled with empty cells so its keys keep the same width.
        int rest = (COLUMNS - PROVINCES.length % COLUMNS) % COLUMNS;
        // Here 31 % 8 = 7, so rest = (8 - 7) % 8 = 1 filler. The outer % makes rest 0 rather than
        // 8 when the count is a multiple of COLUMNS.
        for (int i = 0; i < rest; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
            lp.setMargins(dp(3), dp(3), dp(3), dp(3));
            // Fillers are plain Views with the same size and margins as a key and no listener, so
            // they are blank and inert.
            row.addView(new View(mContext), lp);
        }
        return content;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initEvents() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void itemClick(TrafficProBean item);
    }

    private int dp(float dp) {
        // Rounds half up to whole pixels. For example, 40dp at density 1.5 gives 60.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
