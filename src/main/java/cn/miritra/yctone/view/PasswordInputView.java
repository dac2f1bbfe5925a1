package cn.miritra.yctone.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import cn.miritra.yctone.view.pass.PasswordEditText;

/**
 * Six-digit payment password field typed with the system number keyboard; drawn as six boxes
 * with a dot per digit (see PasswordEditText).
 */
public class PasswordInputView extends PasswordEditText {

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }
}
