/*
 * Builder-style wrapper around an Android Dialog built from the ct_diag layout, with a title, a
 * message and two buttons. Build creates it, and the setters return the same instance so calls can
 * be chained before show. A button tap passes index 0 or 1 to the registered onClickLinstener and
 * then dismisses the dialog. By default the dialog can't be cancelled by the back key or an
 * outside touch.
 */
package cn.miritra.yctone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.miritra.yctone.R;

public class MyDialogCom implements View.OnClickListener {

    private TextView ct_diag_tv_1;
    private TextView ct_diag_tv_2;
    private Button ct_diag_bt_1;
    private Button ct_diag_bt_2;
    private Dialog mDialog;
    private onClickLinstener onClickLinstener;
    private String title;
    private String message;

    public static MyDialogCom Build(final Context mContext) {
        return new MyDialogCom(mContext);
    }

    private MyDialogCom(){}

    /**
     * The dialog starts non-cancelable, both by back key and by outside touch, until
     * setCanceledOnTouchOutside changes both.
     */
    private MyDialogCom(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ct_diag, null);
        mDialog = new Dialog(context, R.style.mydialog);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        ct_diag_tv_1 = (TextView) view.findViewById(R.id.ct_diag_tv_1);
        ct_diag_tv_2 = (TextView) view.findViewById(R.id.ct_diag_tv_2);
        ct_diag_bt_1 = (Button) view.findViewById(R.id.ct_diag_bt_1);
        ct_diag_bt_2 = (Button) view.findViewById(R.id.ct_diag_bt_2);
        ct_diag_bt_1.setOnClickListener(this);
        ct_diag_bt_2.setOnClickListener(this);
    }

    /**
     * The first button reports 0 and the second reports 1. A listener must be set before a tap,
     * because it is called without a null check.
     */
    @Override
    public void onClick(View V) {
        if (V == ct_diag_bt_1) {
            onClickLinstener.onClick(0);
            dismiss();
        } else if (V == ct_diag_bt_2) {
            onClickLinstener.onClick(1);
            dismiss();
        }
    }


    /**
     * Hides the first button, so only index 1 can be reported. A resid of 0 or less keeps the
     * current background, and an empty color string keeps the text color.
     */
    public MyDialogCom setShowOneBotton(int resid,String colorString) {
        ct_diag_bt_1.setVisibility(View.GONE);
        try {
            if (resid>0){
                ct_diag_bt_2.setBackgroundResource(resid);
            }

            if (!TextUtils.isEmpty(colorString)) {
                // Parse errors from a bad color string are caught and printed, and the button
                // keeps its old color.
                ct_diag_bt_2.setTextColor(Color.parseColor(colorString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MyDialogCom.this;
    }

    public MyDialogCom setTitle(String mTitle) {
        this.title = mTitle;
        // Appending an empty string shows a null title as the text "null".
        ct_diag_tv_1.setText(title + "");
        return MyDialogCom.this;
    }

    public MyDialogCom setTitleColor(String mTitleColorString) {
        try {
            ct_diag_tv_1.setTextColor(Color.parseColor(mTitleColorString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MyDialogCom.this;
    }

    public MyDialogCom setMessage(String mMessage) {
        this.message = mMessage;
        ct_diag_tv_2.setText(message + "");
        return MyDialogCom.this;
    }

    public MyDialogCom setMessageColorString(String mMessageColorString) {
        try {
            ct_diag_tv_2.setTextColor(Color.parseColor(mMessageColorString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MyDialogCom.this;
    }


    /**
     * Sets cancel-by-back-key and cancel-by-outside-touch together to the same value.
     */
    public MyDialogCom setCanceledOnTouchOutside(Boolean aBoolean) {
        mDialog.setCancelable(aBoolean);
        mDialog.setCanceledOnTouchOutside(aBoolean);
        return MyDialogCom.this;
    }

    public MyDialogCom show() {
        // Skips show when the dialog is already visible, so chained or repeated calls don't show
        // it twice.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        return MyDialogCom.this;
    }

    public MyDialogCom dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return MyDialogCom.this;
    }

    public MyDialogCom setOnClickLinstener(onClickLinstener onClickLinstener) {
        this.onClickLinstener = onClickLinstener;
        return MyDialogCom.this;
    }

    /**
     * Receives the tapped button index: 0 for the first button, 1 for the second.
     */
    public interface onClickLinstener {
        void onClick(int index);
    }
}
