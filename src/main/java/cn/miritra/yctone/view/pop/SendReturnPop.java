/*
 * Bottom input popup built directly on PopupWindow around a caller-supplied view that must contain
 * an EditText id_et_content and a Button id_btn_send. show dims the activity window to alpha 0.7,
 * focuses the field and opens the keyboard; send passes the text to the OnSendClickLintener and
 * closes. The overridden dismiss hides the keyboard before closing, and onDismiss, registered on
 * itself, then restores alpha 1.0.
 */
package cn.miritra.yctone.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.miritra.yctone.R;
import cn.miritra.yctone.utils.KeyBoardUtils;

public class SendReturnPop extends PopupWindow implements PopupWindow.OnDismissListener {

    private View mView;
    private Activity mContext;

    public SendReturnPop(Activity activity, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.mContext = activity;

        // An empty ColorDrawable gives the window a background without drawing anything visible.
        setBackgroundDrawable(new ColorDrawable());
        this.setOnDismissListener(this);
        /** 设置其他的常规属性 */
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
        setAnimationStyle(R.style.anim_pop_slide);
        // ADJUST_RESIZE lets the layout shrink above the soft keyboard so the input row stays in
        // view.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.mView = contentView;
        // Binding reads from mView, so it must be assigned just before these calls.
        initViews();
        initEvents();
    }

    private EditText mEtContent;
    private Button mBtnSend;

    public void initViews() {
        mEtContent = (EditText) mView.findViewById(R.id.id_et_content);
        mBtnSend = (Button) mView.findViewById(R.id.id_btn_send);

        mEtContent.requestFocus();
    }

    public void initEvents() {
        // Repeats the registration made in the constructor; the popup is its own dismiss listener.
        this.setOnDismissListener(this);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //发送
                mEtContent.clearFocus();
                KeyBoardUtils.closeKeybord(mEtContent, mContext);
                if (mLintener != null) {
                    // The raw text is passed on, possibly empty; nothing here trims or checks it.
                    mLintener.send(mEtContent.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void show() {
        // The guard stops a second showAtLocation and a repeated dim while already open.
        if (!isShowing()) {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);

            mEtContent.requestFocus();
            KeyBoardUtils.openKeybord(mEtContent, mContext);
        }
    }

    private OnSendClickLintener mLintener;

    public void setOnSendClickLintener(OnSendClickLintener lintener) {
        this.mLintener = lintener;
    }

    public interface OnSendClickLintener {
        void send(String content);
    }

    @Override
    public void dismiss() {
        mEtContent.clearFocus();
        KeyBoardUtils.closeKeybord(mEtContent, mContext);
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1.0f;
        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }
}
