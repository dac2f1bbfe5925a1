/*
 * Wraps a QuickDialog that shows a looping frame animation while loading. show starts the
 * animation before showing the dialog. The class registers itself as the dismiss listener, so the
 * animation stops however the dialog is closed, not only through dismiss.
 */
package cn.miritra.yctone.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.miritra.yctone.R;

import com.miritra.base.dialog.QuickDialog;

/**
 * 正在加载
 */
public class LoadingDialog implements DialogInterface.OnDismissListener {
    private final QuickDialog mDialog;
    private ImageView mImageView;
    private final AnimationDrawable animationDrawable;

    public LoadingDialog(Activity activity) {
        QuickDialog.Builder builder = new QuickDialog.Builder(activity);
        builder.setContentView(R.layout.dialog_loading).setWidth(-2);
        mDialog = builder.create();
        mImageView = (ImageView) mDialog.getView(R.id.image);
        mDialog.setOnDismissListener(this);
        mImageView.setImageResource(R.drawable.loading_animation_page);
        // The cast expects the drawable resource to be an AnimationDrawable; the null checks here,
        // in show and in onDismiss cover a missing drawable.
        animationDrawable = (AnimationDrawable) mImageView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.setOneShot(false);
        }
    }

    public void show() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        mImageView.clearAnimation();
    }
}
