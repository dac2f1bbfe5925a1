/*
 * Cancel dialog with a text field, OK and cancel buttons, and a hint text that shows while the
 * field is empty. Callers set both click listeners, then call showDia, which shows the dialog,
 * focuses the field and opens the keyboard.
 */
package cn.miritra.yctone.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;

import com.miritra.base.utils.KeyBoardUtils;

/**
 * 带输入框的取消dialog
 */
public class CancleDialog extends Dialog {
    public EditText result;
    public TextView tv_des;

    public CancleDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
    }

    /**
     * Read only in onCreate, so listeners must be set before the dialog is first shown.
     */
    private View.OnClickListener okLisenter;
    private View.OnClickListener cancleLisenter;

    private Button btnOk;
    private Button btnCancel;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancle_dia);

        getWindow().getAttributes();
        result = (EditText) findViewById(R.id.btn_et);

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(okLisenter);

        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(cancleLisenter);
        tv_des = (TextView) findViewById(R.id.tv_des);

        result.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows when the field is empty and hides once text is entered.
                tv_des.setVisibility(TextUtils.isEmpty(s) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void setOnButtonOkClickListener(View.OnClickListener listener) {
        this.okLisenter = listener;
    }

    public void setOnButtonCancleClickListener(View.OnClickListener listener) {
        this.cancleLisenter = listener;
    }

    public void showDia(){
        // show runs onCreate on first display, which assigns result, so the focus call after it
        // works. mContext must be an Activity for the cast below.
        show();
        result.requestFocus();
        KeyBoardUtils.openKeyBord(result, (Activity) mContext);
    }
}
