/*
 * Keeps one TextView row per payment way, tagged with its type constant, and stores the server's
 * channel key for each way in separate fields. The selection lives in mPayType: addRow sets it
 * only for the first row, select changes it on a tap, and refresh then redraws every row's check
 * mark and colour from it. The callback receives the view's own type constant, and a caller reads
 * the matching channel key through the getters.
 */
package cn.miritra.yctone.activity.pay.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay screen's list of payment ways. Rows are added for what the server offers, each with its
 * payment channel key: 0 支付宝, 1 微信, 2 线下支付. The first row added is selected; tapping a row
 * selects it and reports its type to the CallBack.
 */
public class PayTypeView extends LinearLayout {
    public static final int TYPE_ZFB = 0;
    public static final int TYPE_WX = 1;
    public static final int TYPE_LINE = 2;

    public interface CallBack {
        void onClick(int paymentType);
    }

    private CallBack mCallBack;
    /**
     * -1 means there is no row yet. The first addRow replaces it, and later ones leave it alone.
     */
    private int mPayType = -1;
    private String mZfbPaymentChannelKey;
    private String mWxPaymentChannelKey;
    private String mLinePaymentChannelKey;

    public PayTypeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public PayTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public PayTypeView addZFB(String paymentChannelKey) {
        mZfbPaymentChannelKey = paymentChannelKey;
        addRow(TYPE_ZFB, "支付宝支付");
        return this;
    }

    public PayTypeView addWX(String paymentChannelKey) {
        mWxPaymentChannelKey = paymentChannelKey;
        addRow(TYPE_WX, "微信支付");
        return this;
    }

    public PayTypeView addLine(String paymentChannelKey) {
        mLinePaymentChannelKey = paymentChannelKey;
        addRow(TYPE_LINE, "线下支付");
        return this;
    }

    /**
     * The selected type, or -1 before any row was added.
     */
    public int getPayType() {
        return mPayType;
    }

    public String getZfbPaymentChannelKey() {
        return mZfbPaymentChannelKey;
    }

    public String getWxPaymentChannelKey() {
        return mWxPaymentChannelKey;
    }

    public String getLinePaymentChannelKey() {
        return mLinePaymentChannelKey;
    }

    private void addRow(final int type, String name) {
        // one row per type
        View old = findViewWithTag(type);
        // Adding a type again replaces its row and moves it to the end instead of listing it
        // twice. The add method has already overwritten that type's channel key.
        if (old != null) removeView(old);

        TextView row = new TextView(getContext());
        row.setTag(type);
        row.setText(name);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(type);
                if (mCallBack != null) {
                    mCallBack.onClick(type);
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 1 px gap between rows, not dp.
        lp.bottomMargin = 1;
        addView(row, lp);
        // Only the first row added becomes the default selection. Re-adding the selected type
        // keeps it selected.
        if (mPayType == -1) {
            mPayType = type;
        }
        refresh();
    }

    private void select(int type) {
        mPayType = type;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child.getTag() instanceof Integer) {
                TextView tv = (TextView) child;
                // Unboxes the Integer tag set in addRow and compares it with the selected type.
                boolean selected = (Integer) child.getTag() == mPayType;
                // The check mark suffix is stripped before it is added again, so repeated
                // refreshes never stack marks. On a row that lost the selection, 微信支付  ✓ becomes
                // 微信支付.
                String text = tv.getText().toString().replace("  ✓", "");
                tv.setText(selected ? text + "  ✓" : text);
                tv.setTextColor(Color.parseColor(selected ? "#dd2828" : "#333333"));
            }
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
