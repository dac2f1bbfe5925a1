/*
 * Subclass of com.ct.utils.CTKeyBoardBackEditText that offers its own listener interface.
 * setBackListener wraps the given KeyBoardBackCTListener in an instance of the parent's listener
 * type and hands that to the parent. Each callback the parent makes is passed on under the new
 * method names with the same arguments.
 */
package com.miritra.base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Current name of {@link com.ct.utils.CTKeyBoardBackEditText} (an edit text that reports the
 * keyboard's back key and action keys).
 */
public class CTKeyBoardBackEditText extends com.ct.utils.CTKeyBoardBackEditText {

    public CTKeyBoardBackEditText(Context context) {
        super(context);
    }

    public CTKeyBoardBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CTKeyBoardBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 响应返回监听器 (current names of the callbacks).
     */
    public interface KeyBoardBackCTListener {
        /**
         * Receives the edit text the parent reports in its back callback.
         */
        void keyBoardBack(EditText editText);

        /**
         * Arguments are passed through exactly as the parent's editor-action callback receives
         * them.
         */
        void keyBoardEditorAction(EditText editText, TextView v, int actionId, KeyEvent event);
    }

    /**
     * A wrapper is installed even for null, so passing null turns every callback into a no-op.
     */
    public void setBackListener(final KeyBoardBackCTListener backListener) {
        super.setBackListener(new com.ct.utils.CTKeyBoardBackEditText.KeyBoardBackCTListener() {
            @Override
            public void keyBoardBackCT(EditText editText) {
                if (backListener != null) {
                    backListener.keyBoardBack(editText);
                }
            }

            @Override
            public void keyBoardonEditorActionCT(EditText editText, TextView v, int actionId, KeyEvent event) {
                if (backListener != null) {
                    backListener.keyBoardEditorAction(editText, v, actionId, event);
                }
            }
        });
    }
}
