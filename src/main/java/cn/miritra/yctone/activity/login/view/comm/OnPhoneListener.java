/*
 * Single-method contract for handing an EditText to a caller.
 */
package cn.miritra.yctone.activity.login.view.comm;

import android.widget.EditText;

public interface OnPhoneListener {
    EditText getEditText();
}
