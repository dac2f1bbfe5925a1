/*
 * Movement method that follows one touch gesture across events: on down it finds the ClickableSpan
 * under the finger, selects it and overlays a BackgroundColorSpan; on up it calls that span's
 * onClick and removes the overlay. A down outside any span tints the whole TextView and sets
 * isPassToTv, which callers read to decide whether the view's own click applies. The fields carry
 * state from the down event to the up or cancel event.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for text with clickable spans: a pressed span gets a background colour and its
 * onClick runs on release. When the touch is not on a span, isPassToTv() is true so the
 * TextView's own click listener may handle it.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private int textViewBgColor;
    private int clickableSpanBgColor;

    private BackgroundColorSpan mBgSpan;
    private ClickableSpan[] mClickLinks;
    private boolean isPassToTv = true;

    public CircleMovementMethod(Context context) {
        this(context, android.R.color.transparent, android.R.color.transparent);
    }

    /**
     * @param clickableSpanBgColorRes background colour resource of a pressed span
     * @param textViewBgColorRes      background colour resource of the pressed TextView
     */
    public CircleMovementMethod(Context context, int clickableSpanBgColorRes, int textViewBgColorRes) {
        // The resource ids are turned into colours once here; the one-argument constructor passes
        // transparent for both.
        this.clickableSpanBgColor = context.getResources().getColor(clickableSpanBgColorRes);
        this.textViewBgColor = context.getResources().getColor(textViewBgColorRes);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Removing padding and adding scroll moves the touch point into layout coordinates, so
            // the line and offset lookups hit the right character even when the text is scrolled.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at the offset returns the spans covering that character; when
            // several overlap, only the first is used.
            mClickLinks = buffer.getSpans(off, off, ClickableSpan.class);
            if (mClickLinks.length > 0) {
                isPassToTv = false;
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]));
                mBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // The colour span is kept in mBgSpan so that same object can be removed on up or
                // cancel.
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLinks[0]), buffer.getSpanEnd(mClickLinks[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                isPassToTv = true;
                // No span under the finger: the TextView itself takes the pressed colour, and
                // isPassToTv is true for the caller.
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mClickLinks != null && mClickLinks.length > 0) {
                // The span found on the down event is clicked, even if the finger moved before
                // release.
                mClickLinks[0].onClick(widget);
                if (mBgSpan != null) {
                    buffer.removeSpan(mBgSpan);
                }
            } else {
                // A release outside any span resets the view background to transparent.
                widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
            Selection.removeSelection(buffer);
            // Clearing the fields means an up event with no down before it clicks nothing.
            mBgSpan = null;
            mClickLinks = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // Cancel removes the highlight and the tint without clicking.
            if (mBgSpan != null) {
                buffer.removeSpan(mBgSpan);
            }
            widget.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            Selection.removeSelection(buffer);
            mBgSpan = null;
            mClickLinks = null;
        }
        // The base class still receives every event, and its result is returned.
        return super.onTouchEvent(widget, buffer, event);
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }
}
