/*
 * Bottom input popup built directly on PopupWindow around a caller-supplied view holding an
 * EditText id_tv_content and buttons id_btn_ok and id_btn_cancle. The constructor sets the window
 * flags, then binds views and wires the OK button; show dims the activity window to alpha 0.7 and
 * opens the keyboard on the field. OK passes the typed text to the OnOkLintener and closes, while
 * the overridden dismiss always hides the keyboard first and onDismiss restores alpha 1.0.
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

public class SendTowPop extends PopupWindow implements PopupWindow.OnDismissListener {

    private View mView;
    private Activity mContext;

    public SendTowPop(Activity context, View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.mContext = context;

        // An empty ColorDrawable gives the window a background without drawing anything visible.
        setBackgroundDrawable(new ColorDrawable());
        this.setOnDismissListener(this);
        /** 设置其他的常规属性 */
        setFocusable(true);
        setOutsideTouchable(false);
        setTouchable(true);
        setAnimationStyle(R.style.anim_pop_slide);
        // ADJUST_RESIZE makes the content shrink to sit above the soft keyboard instead of being
        // covered.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        this.mView = contentView;
        // Both calls read mView, so it has to be assigned first.
        initViews();
        initEvents();
    }

    private EditText mEtContent;
    private Button mBtnOk;
    private Button mBtnCancle;

    public void initViews() {
        mEtContent = (EditText) mView.findViewById(R.id.id_tv_content);
        mBtnOk = (Button) mView.findViewById(R.id.id_btn_ok);
        mBtnCancle = (Button) mView.findViewById(R.id.id_btn_cancle);

        mEtContent.requestFocus();
    }

    public void initEvents() {
        // Same listener as set in the constructor; onDismiss below handles the window restore.
        this.setOnDismissListener(this);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //发送
                mEtContent.clearFocus();
                KeyBoardUtils.closeKeybord(mEtContent, mContext);
                if (mOkLintener != null) {
                    // Text goes out unchecked and may be empty; the popup closes after the
                    // callback regardless.
                    mOkLintener.send(mEtContent.getText().toString());
                }
                dismiss();
            }
        });
    }

    public void show() {
        // Skipping when already open prevents a second showAtLocation and repeated alpha change.
        if (!isShowing()) {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 0.7f;
            mContext.getWindow().setAttributes(lp);
            mEtContent.requestFocus();
            //打开键盘
            KeyBoardUtils.openKeybord(mEtContent, mContext);
        }
    }

    private OnOkLintener mOkLintener;

    public void setOnOkLintener(OnOkLintener lintener) {
        this.mOkLintener = lintener;
    }

    public interface OnOkLintener {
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
