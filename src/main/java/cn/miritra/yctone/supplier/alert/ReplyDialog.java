/*
 * Shows a 230dp bottom popup with a text box for writing a reply, plus cancel and reply buttons.
 * Showing it focuses the text box and, after a short delay, opens the soft keyboard. The cancel
 * button closes it.
 */
package cn.miritra.yctone.supplier.alert;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.miritra.yctone.R;
import cn.miritra.yctone.activity.login.join.popup.BottomPopup;

import com.miritra.track.aspect.ClickAspect;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ReplyDialog extends BottomPopup implements View.OnClickListener {


    public ReplyDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // The views are looked up on mDialog, so this must run once mDialog holds the inflated
        // layout.
        mEtContent = (EditText) mDialog.findViewById(R.id.et_content);
        mTvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        mTvReply = (TextView) mDialog.findViewById(R.id.tv_reply);

        mTvCancel.setOnClickListener(this);
        mTvReply.setOnClickListener(this);
    }

    @Override
    public boolean isSetBg() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.supplier_popup_appraise_reply;
    }

    @Override
    public int getHeight() {
        return DensityUtil.dp2px(230);
    }

    private EditText mEtContent;
    private TextView mTvCancel;
    private TextView mTvReply;

    @Override
    public void show() {
        super.show();

        mEtContent.requestFocus();

        // Posting with a 150 ms delay makes the keyboard request after show() has returned, giving
        // the dialog window time to gain focus.
        mEtContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard(mActivity, mEtContent);
            }
        }, 150);
    }

    @Override
    public void onClick(View v) {
        try {
            if (mTvCancel == v) {
                dismiss();
            }
        } finally {
            ClickAspect.aspectOf().afterOnClick(v);
        }
    }

    /**
     * Static helper that works with any context and view. It makes the view focusable, focuses it,
     * then asks the input method service to toggle the keyboard.
     */
    public static void showKeyBoard(Context context, View v) {
        /**
         * 调出软键盘
         */
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.findFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already open at this
        // moment, this call closes it instead.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
