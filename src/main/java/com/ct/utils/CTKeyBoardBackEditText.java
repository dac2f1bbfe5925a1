/*
 * An edit text that reports two keyboard events to one listener: the back key released while the
 * soft keyboard is up, and the search, done, send, go or next editor actions. setBackListener
 * stores the listener, and it must be called before editor actions are reported at all.
 */
package com.ct.utils;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class CTKeyBoardBackEditText extends AppCompatEditText {
    public CTKeyBoardBackEditText(Context context) {
        super(context);
    }

    public CTKeyBoardBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTKeyBoardBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private KeyBoardBackCTListener listener;

    public void setBackListener(KeyBoardBackCTListener backListener) {
        listener = backListener;
        // Replaces any editor-action listener set earlier on this view.
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (listener != null) {
                        listener.keyBoardonEditorActionCT(CTKeyBoardBackEditText.this, v, actionId, event);
                    }
                    // Returning true consumes these five actions, so the keyboard's default
                    // handling of them does not run; any other action returns false and keeps it.
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * 响应返回监听器
     */
    public interface KeyBoardBackCTListener {
        public void keyBoardBackCT(EditText editText);

        public void keyBoardonEditorActionCT(EditText editText, TextView v, int actionId, KeyEvent event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the key before the input method, so back is caught while the keyboard
        // is showing; only ACTION_UP is reported, so one press fires once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.keyBoardBackCT(this);
            }
        }
        // Returning false lets the back key go on to the input method, which closes the keyboard
        // as usual.
        return false;
    }


}
