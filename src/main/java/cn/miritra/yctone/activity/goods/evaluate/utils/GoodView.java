/*
 * Shows a short text in a popup that takes neither focus nor touches, above an anchor view, then
 * animates it upward while it fades and dismisses it. setText and setDistance set it up before
 * show(). show() measures the text and sizes the popup to the text height plus the rise distance.
 * It places the popup centred above the anchor and runs an 800 ms move-and-fade animation; the end
 * of that animation posts the dismiss.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The floating "+1" / "-1" shown over a like button: a short text that rises from the anchor view
 * by the set distance and fades out.
 */
public class GoodView extends PopupWindow {
    private static final int DURATION = 800;
    private final Context mContext;
    private final TextView mTextView;
    /**
     * Rise distance in pixels; the default 60 is raw pixels, while setDistance converts from dp.
     */
    private int mDistance = 60;

    public GoodView(Context context) {
        super(context);
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setIncludeFontPadding(false);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setGravity(Gravity.CENTER);
        setContentView(mTextView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setText(String text, int textColor) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
    }

    /**
     * @param dip rising distance in dp
     */
    public void setDistance(int dip) {
        // Example: 30 dp on a screen with density 2.0 becomes 60 px.
        mDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, mContext.getResources().getDisplayMetrics());
    }

    public void show(View anchor) {
        // A popup cannot be shown without the anchor's window token, which exists only once the
        // anchor is attached, so the call is skipped instead.
        if (anchor == null || anchor.getWindowToken() == null) return;
        // Dismissing first lets a quick second tap restart the effect from the beginning.
        if (isShowing()) dismiss();
        // Measures the text at its natural size, because the popup must be sized and placed before
        // it is shown.
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int textWidth = mTextView.getMeasuredWidth();
        int textHeight = mTextView.getMeasuredHeight();
        setHeight(textHeight + mDistance);
        int offsetX = (anchor.getWidth() - textWidth) / 2;
        // Example: anchor 100×40, text 30×20, distance 60. The popup height is 80 and offsetX 35
        // centres the text. offsetY is -40-80 = -120, so the popup's bottom edge sits on the
        // anchor's top.
        int offsetY = -anchor.getHeight() - getHeight();
        showAsDropDown(anchor, offsetX, offsetY);

        AnimationSet set = new AnimationSet(true);
        // The text starts mDistance lower, at the popup's bottom edge, and slides up to its top.
        TranslateAnimation translate = new TranslateAnimation(0, 0, mDistance, 0);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss runs on a later message after the animation ends; the isShowing
                // check skips it when the popup is already gone.
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowing()) dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
