/*
 * Wraps a QuickDialog that slides in from the bottom at full width, with a transparent background
 * and the store face image popup layout. The constructor builds the dialog and wires its two
 * buttons straight away, and show() displays it. Cancel only dismisses, while commit dismisses and
 * then forwards the click to the listener given through setOnClickListener. That listener is read
 * at click time, so it can be set at any point before the tap.
 */
package cn.miritra.yctone.activity.login.view.store;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;
import com.miritra.track.aspect.ClickAspect;

public class FaceDialog {

    public  Activity mActivity;
    public QuickDialog mDialog;

    public FaceDialog(Activity activity) {
        mActivity = activity;
        mDialog = DialogUtil.build(mActivity)
                .isSetBg(false)
                .setContentViewBgColor(R.drawable.transparent)
                .setContentView(R.layout.popup_store_face_image)
                .fromBottom(true)
                .fullWidth()
                .create();

        initView();
    }

    public void initView() {
        mDialog.setOnClickListener(R.id.dialog_cancel, new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

        mDialog.setOnClickListener(R.id.dialog_commit, new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mDialog.dismiss();
                    // The dialog is dismissed before the callback runs; with no listener set,
                    // commit behaves like cancel.
                    if (mOnClickListener != null)
                        mOnClickListener.onClick(v);
                } finally {
                    ClickAspect.aspectOf().afterOnClick(v);
                }
            }
        });

    }

    public void show() {
        mDialog.show();
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
