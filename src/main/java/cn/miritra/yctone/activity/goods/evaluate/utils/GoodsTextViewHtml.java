/*
 * Shows text in which one character range is colored and clickable without an underline, and
 * centers the text together with a left compound drawable. setText stores the listener, builds a
 * SpannableString with a click span and a color span over the same range, and installs
 * LinkMovementMethod so taps on that range reach the listener. onDraw shifts the canvas before the
 * normal drawing whenever a left drawable is set.
 */
package cn.miritra.yctone.activity.goods.evaluate.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class GoodsTextViewHtml extends AppCompatTextView {
    private View.OnClickListener onClickListener;

    public GoodsTextViewHtml(Context context) {
        super(context);
    }

    public GoodsTextViewHtml(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * start and end index into text; a range outside the text makes setSpan throw, which the catch
     * only prints, so the old text stays shown while the new listener is already stored.
     */
    public void setText(String text, int start, int end, View.OnClickListener onClickListener) {
        try {
            this.onClickListener=onClickListener;
            setText(getClickableSpan(text, start, end));
            // Without this movement method the ClickableSpan never receives touch events and taps
            // do nothing.
            setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SpannableString getClickableSpan(String text, int start, int end) {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(text);
        //设置点击字体颜色
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The listener field is read at tap time, so it must be non-null whenever the span
                // is tapped.
                onClickListener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because updateDrawState above does not call super, the span gets no link color of its
        // own; this color span over the same range supplies it.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#5F80A7")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // The whole text is measured as one line, so the centering holds only for
                // single-line text.
                float textWidth = getPaint().measureText(getText().toString());
                // drawablePadding
                int drawablePadding = getCompoundDrawablePadding();
                // drawableWidth
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // The gap is split evenly on both sides: width 300, text 100, drawable 20, padding
                // 8 gives body 128 and a shift of 86.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
