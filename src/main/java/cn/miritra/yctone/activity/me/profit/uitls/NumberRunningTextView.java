/*
 * Runs one ValueAnimator per setContent call. It parses the text as a BigDecimal, then on each
 * frame multiplies the target by the animated fraction and formats the product, ending on the
 * exact target. Any earlier animation is cancelled first, and the animation is also cancelled on
 * detach.
 */
package cn.miritra.yctone.activity.me.profit.uitls;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Amount text that counts up from 0 to the given money value (two decimals, thousands
 * separators). Text that is not a number is shown as it is.
 */
public class NumberRunningTextView extends AppCompatTextView {
    private static final long DURATION = 1000;
    private ValueAnimator mAnimator;

    public NumberRunningTextView(Context context) {
        super(context);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final BigDecimal target;
        try {
            // Commas are stripped before parsing, so "1,234.50" parses to 1234.50. Empty or null
            // text fails here and is passed to setText unchanged.
            target = new BigDecimal(content == null ? "" : content.replace(",", "").trim());
        } catch (NumberFormatException e) {
            setText(content);
            return;
        }
        final DecimalFormat format = new DecimalFormat("#,##0.00");
        // Zero is shown at once as 0.00, without animating.
        if (target.signum() == 0) {
            setText(format.format(target));
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Float.toString keeps the fraction short, so 1234.50 at fraction 0.5 gives
                // 617.25. The last frame uses target itself, so no float error remains in the
                // final text.
                BigDecimal value = fraction >= 1f ? target
                        : target.multiply(new BigDecimal(Float.toString(fraction)));
                setText(format.format(value));
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
