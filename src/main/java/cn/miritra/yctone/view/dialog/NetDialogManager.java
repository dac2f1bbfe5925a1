/*
 * Wraps an Android Dialog that shows a looping frame animation with an optional line of text while
 * work such as a network call runs. The constructor builds the dialog and the animation once, and
 * the manager reuses them for every show and dismiss cycle. The show variants open the dialog and
 * start the animation, and dismiss stops both. onDestroy also drops the animation, so a later show
 * opens the dialog without it.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.miritra.yctone.R;

public class NetDialogManager {
    private android.app.Dialog mDialog;
    private TextView mTvContent;

    public NetDialogManager(Context ctx) {
        mDialog = new android.app.Dialog(ctx, R.style.nomydialog);

        View contentView = View
                .inflate(ctx, R.layout.dialog_loadingc, null);
        mTvContent = (TextView) contentView.findViewById(R.id.dialog_tv);
        ImageView mProgressBar = (ImageView) contentView
                .findViewById(R.id.image);

        mProgressBar.setImageResource(R.drawable.loading_animation_page);

        // The image resource is set just above so that getDrawable returns the animation list, and
        // setOneShot(false) makes it repeat until dismiss stops it.
        animationDrawable = (AnimationDrawable) mProgressBar.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.setOneShot(false);
        }
        mDialog.setContentView(contentView);
        // The dialog is cancelable by default; callers change this through setCancelable or
        // show(boolean).
        mDialog.setCancelable(true);
    }

    private AnimationDrawable animationDrawable;

    public void setCancelable(boolean isCancel) {
        mDialog.setCancelable(isCancel);
    }

    public NetDialogManager show() {
        // The guard keeps a second call from opening an already visible dialog, but the animation
        // start below still runs on every call.
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
        if (animationDrawable != null)
            animationDrawable.start();
        return this;
    }

    public NetDialogManager show(String text) {
        if (animationDrawable != null)
            animationDrawable.start();
        // The text is applied only when the dialog is about to open, so a new text passed while it
        // is already visible is ignored here; setText changes the text of an open dialog.
        if (mDialog != null && !mDialog.isShowing()) {
            setText(text);
            mDialog.show();
        }
        return this;
    }

    /**
     * Shows the dialog, cancelable or not.
     */
    public NetDialogManager show(boolean isCancel) {
        setCancelable(isCancel);
        return show();
    }

    /**
     * Upload progress such as "2/5"; the text is set only when isShow is true.
     */
    public void setTextImageNumber(String text, boolean isShow) {
        if (isShow)
            setText(text);
    }

    /**
     * Called when the owning page is destroyed: stops the animation and closes the dialog.
     */
    public void onDestroy() {
        dismiss();
        animationDrawable = null;
    }

    public void dismiss() {
        if (animationDrawable != null)
            animationDrawable.stop();
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    public void setText(String text) {
        if (mTvContent != null && text != null)
            mTvContent.setText(text);
    }

    public void setOnDismiss(DialogInterface.OnDismissListener listener) {
        if (mDialog != null)
            mDialog.setOnDismissListener(listener);
    }
}
