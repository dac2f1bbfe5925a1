/*
 * Builds a horizontal row of an icon and a label that acts as a toggle with a count. The attribute
 * constructor reads size, both drawables, colors, label and the animation flag, then creates the
 * two child views. Click handling exists only after setLinearLayoutImgListener, which stores the
 * callback and installs a listener that drops taps less than a second apart. Each accepted tap
 * flips isSelect, may float a "+1" or "-1" through GoodView, and then either calls the callback at
 * once or runs the icon animation and, when it ends, swaps the icon and color, steps the number
 * and calls the callback. setIsSelect changes the look directly with no animation and no callback.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.miritra.yctone.R;

import com.miritra.track.aspect.ClickAspect;

import java.util.Calendar;

public class LinearLayoutImg extends LinearLayout {
    private ImageView imageView;
    private TextView textView, textViewRPingLun;
    private boolean isSelect = false;
    private boolean isNoAnimationJia = false;
    private boolean isNoAnimation = false;
    private Context mContext;
    private GoodView goodView;
    private float imageSize;
    private int imageSelect;
    private int imageUnSelect;
    private int textSelectColor;
    private int textUnselectColor;
    private String textString;

    /**
     * Creates no child views, so the setters that touch imageView or textView need the attribute
     * constructor.
     */
    public LinearLayoutImg(Context context) {
        super(context);
        mContext = context;
    }

    public LinearLayoutImg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Attributes are read by position 0 to 5 within the CTLinearLayoutImg styleable, so these
        // indices must follow the order the attributes are declared in.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.CTLinearLayoutImg);
        isNoAnimation = ta.getBoolean(3, false);
        // The default icon size is 14dp converted to pixels.
        imageSize = ta.getDimension(1, dp2Px(context, 14));
        imageSelect = ta.getResourceId(0, R.drawable.ct_img_selected);
        imageUnSelect = ta.getResourceId(2, R.drawable.ct_img_select);
        textSelectColor = ta.getColor(4, Color.parseColor("#DD2828"));
        textUnselectColor = ta.getColor(4, Color.parseColor("#999999"));
        textString = ta.getString(5);

        // The TypedArray must not be read after recycle, so every value is copied into a field
        // first.
        ta.recycle();
        // Also sets isNoAnimationJia to the same value before the views are built.
        setisNoAnimation(isNoAnimation);
        init();
    }

    private Animation animation;

    private void init() {
        // 线性布局
        LinearLayout.LayoutParams linearlayoutp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(45));
        linearlayoutp.gravity = Gravity.CENTER;
        setLayoutParams(linearlayoutp);
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumWidth(dp2px(55));

        // 图片
        imageView = new ImageView(mContext);
        // The icon is square, and the pixel size is truncated to an int.
        imageView.setLayoutParams(new LinearLayout.LayoutParams((int) imageSize, (int) imageSize));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(isSelect ? imageSelect : imageUnSelect);

        // 文字
        textView = new TextView(mContext);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(tp);
        textView.setPadding(dp2px(5), 0, 0, 0);
        textView.setTextColor(isSelect ? textSelectColor : textUnselectColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Concatenating with an empty string shows a missing label attribute as the text null.
        textView.setText(textString + "");

        addView(imageView);
        addView(textView);

    }

    /**
     * GoodView is created only if isNoAnimationJia is false at this call, so calls that change
     * that flag belong before setLinearLayoutImgListener.
     */
    private void setInitAni() {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.img_anim);

        if (!isNoAnimationJia) {
            goodView = new GoodView(mContext);
        }
        setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The state flips first, so the floating text, setAnim and the callback all see
                // the new value.
                isSelect = !isSelect;
                if (!isNoAnimationJia) {
                    goodView.setText(isSelect ? "+1" : "-1", isSelect ? textSelectColor : textUnselectColor);
                    goodView.setDistance(10);
                    goodView.show(v);
                }
                // When animation is off only the callback runs; the icon, color and number are
                // left as they are.
                if (isNoAnimation) {
                    try {
                        if (mCallBack != null)
                            mCallBack.onAnimationEnd(isSelect);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    imageView.startAnimation(animation);
                    // The listener is attached on every tap, replacing the previous one, and is in
                    // place before the end event arrives on the main thread.
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // The view shows the new state before the callback runs.
                                setAnim();
                                if (mCallBack != null)
                                    mCallBack.onAnimationEnd(isSelect);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    private void setAnim() {
        imageView.setImageResource(isSelect ? imageSelect : imageUnSelect);
        String settext;
        try {
            // A numeric label steps by one: "12" becomes "13" when selected and "11" when
            // deselected; a label that does not parse as an int stays unchanged.
            settext = isSelect ? (Integer.parseInt(textView.getText().toString()) + 1) + "" : (Integer.parseInt(textView.getText().toString()) - 1) + "";
        } catch (Exception e) {
            settext = textView.getText().toString();
        }
        textView.setText(settext + "");
        textView.setTextColor(isSelect ? textSelectColor : textUnselectColor);
    }

    public LinearLayoutImg setTextNum(int linearNum) {
        textView.setText(linearNum + "");
        return this;
    }

    public LinearLayoutImg setisNoAnimation(boolean isNoAnim) {
        this.isNoAnimation = isNoAnim;
        // One value drives both the icon animation and the floating text.
        isNoAnimationJia = this.isNoAnimation;
        return this;
    }

    public LinearLayoutImg setTextString(String s) {
        // A text label is not a count, so the floating "+1" or "-1" is turned off; only the
        // floating-text flag changes.
        isNoAnimationJia = true;
        textView.setText(s + "");
        return this;
    }

    public LinearLayoutImg setLinearLayoutImgListener(CallBack mCallBack) {
        this.mCallBack = mCallBack;
        setInitAni();
        return this;
    }

    /**
     * Updates icon, color and number at once, with no animation and no callback.
     */
    public LinearLayoutImg setIsSelect(boolean isselect) {
        isSelect = isselect;
        setAnim();
        return this;
    }

    public interface CallBack {
        /**
         * Anything thrown here is caught and printed by the click handling.
         */
        public void onAnimationEnd(boolean isselect) throws Throwable;
    }

    private CallBack mCallBack;

    /**
     * judge 0, 1, 2 or 3 puts the drawable on the left, top, right or bottom; any other value or
     * id 0 clears all four.
     */
    private void setTextDrawable(int id, TextView tv, int judge) {
        Drawable drawable = id == 0 ? null : mContext.getResources().getDrawable(id);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(judge == 0 ? drawable : null, judge == 1 ? drawable : null, judge == 2 ? drawable : null, judge == 3 ? drawable : null);
        tv.setCompoundDrawablePadding(dp2px(5));
    }

    private int dp2px(float dpVal) {
        // Rounds to the nearest pixel: 45dp at density 2.75 is 123.75, plus 0.5, truncated to 124.
        return (int) (dpVal * mContext.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Each instance keeps its own last-click time, so the one-second limit applies per listener.
     */
    public abstract static class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        public abstract void onNoDoubleClick(View v);

        @Override
        public void onClick(View v) {
            try {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // The comparison is strict, so a tap exactly 1000 ms after the last accepted one
                // is dropped; the first tap always passes because lastClickTime starts at 0.
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    onNoDoubleClick(v);
                }
            } finally {
                // In finally so the aspect call runs even when the handler throws.
                ClickAspect.aspectOf().afterOnClick(v);
            }
        }

    }

    /**
     * Returns unrounded pixels, and 0 for a null context.
     */
    public float dp2Px(Context context, float dip) {
        if (context == null) {
            return 0;
        }

        TypedValue value = new TypedValue();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }


}
