/*
 * Adds a tap-to-clear icon to an edit field by putting the icon in the right compound drawable
 * slot and taking it out again. Focus changes and text edits both go through updateClearIcon,
 * which shows the icon only while mClearEnabled holds and the caller asks for it. The shared
 * hasFoucs flag makes text edits change the icon only while the field is focused. A release over
 * the icon empties the text through the normal watcher path, and focus and text changes are also
 * passed to the optional listeners.
 */
package cn.miritra.yctone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear icon on the right. The icon shows while the field has focus and text;
 * tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Holds the icon separately because the right slot itself is set to null whenever the icon is
     * hidden.
     */
    private Drawable mClearDrawable;
    /**
     * Last focus state from onFocusChange; the text watcher and setClearIconVisible read it so the
     * icon appears only in a focused field.
     */
    private boolean hasFoucs;
    /**
     * Master switch checked in updateClearIcon; while it is false the icon stays hidden whatever
     * the focus or text.
     */
    private boolean mClearEnabled = true;
    private OnEidtFocusChangeListener mFocusChangeListener;
    private OnTextChangedListener mTextChangedListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The right drawable from the layout is the clear icon; without one the system icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so without this the icon would
        // have empty bounds and not show.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Empties the right slot at start; going through setClearIconVisible also leaves
        // mClearEnabled false until a caller passes true.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from where the right drawable region starts to the plain right
            // padding, which is the icon itself; e.g. width 300, total right padding 60 and right
            // padding 10 give x between 240 and 290.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                // Clearing goes through the normal text path, so onTextChanged hides the icon and
                // the text listener receives an empty string; the event still reaches super
                // afterwards.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            // Regaining focus shows the icon only if there is text, while losing focus always
            // hides it.
            updateClearIcon(getText().length() > 0);
        } else {
            updateClearIcon(false);
        }
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onFocusChange(hasFocus);
        }
    }

    /**
     * false hides the icon and keeps it hidden until true is passed again.
     */
    public void setClearIconVisible(boolean visible) {
        mClearEnabled = visible;
        updateClearIcon(visible && hasFoucs && getText() != null && getText().length() > 0);
    }

    private void updateClearIcon(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        // Both the request and mClearEnabled must hold; the other three drawables are read back
        // and passed unchanged so only the right slot changes.
        Drawable right = visible && mClearEnabled ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Edits made while unfocused, such as text set from code, leave the icon as it is.
        if (hasFoucs) {
            updateClearIcon(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the clear from onTouchEvent, and passes the whole
        // current text.
        if (mTextChangedListener != null) {
            mTextChangedListener.textChanged(s.toString());
        }
    }

    public void setOnEidtFocusChangeListener(OnEidtFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mTextChangedListener = listener;
    }

    public interface OnEidtFocusChangeListener {
        void onFocusChange(boolean hasFocus);
    }

    public interface OnTextChangedListener {
        void textChanged(String text);
    }
}
