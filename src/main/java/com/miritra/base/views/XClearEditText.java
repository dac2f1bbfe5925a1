/*
 * Registers itself as the field's own focus and text listener and keeps the clear icon in the
 * right compound drawable slot in step with focus and non-empty text. onFocusChange updates the
 * icon when focus changes, and onTextChanged updates it while the field is focused. onTouchEvent
 * clears the text on a release over that slot, but only while an icon is set there.
 */
package com.miritra.base.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text with a clear button at its right end, shown while it has focus and text; a tap on
 * it empties the field. Focus changes are also reported to the FocusChangeListener.
 */
public class XClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;
    private FocusChangeListener mFocusChangeListener;
    private OnFocusChangeListener mOnFocusChangeListener;

    public XClearEditText(Context context) {
        this(context, null);
    }

    public XClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, so a drawableRight from XML becomes the clear icon; the
        // platform close icon is used otherwise.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is sized to a 16 dp square, 32 px at density 2, because setCompoundDrawables
        // uses the bounds as given.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // Set through super because setOnFocusChangeListener is overridden below to store a
        // caller's listener, so callers never replace this internal one and are called after it in
        // onFocusChange.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    public void setFocusChangeListener(FocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The tap zone is the strip between the text area's right edge and the right padding.
            // With width 500, right padding 10 and total right padding 50, x must lie between 450
            // and 490. The event still goes on to super.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
        if (mFocusChangeListener != null) mFocusChangeListener.onFocusChange(hasFocus);
        if (mOnFocusChangeListener != null) mOnFocusChangeListener.onFocusChange(v, hasFocus);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface FocusChangeListener {
        void onFocusChange(boolean focus);
    }
}
