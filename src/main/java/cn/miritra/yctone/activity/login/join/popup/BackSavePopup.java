/*
 * Wraps a dialog with three choices shown when leaving a form. Save dismisses it and then calls
 * the optional OnSaveListener. Don't-save dismisses it and finishes the activity. Cancel only
 * dismisses it.
 */
package cn.miritra.yctone.activity.login.join.popup;

import android.app.Activity;
import android.view.View;

import cn.miritra.yctone.R;
import cn.miritra.yctone.view.dialog.DialogUtil;

import com.miritra.base.dialog.QuickDialog;

public class BackSavePopup {
    private QuickDialog mDialog;

    public BackSavePopup(final Activity activity) {
        mDialog = DialogUtil.build(activity)
                .setContentView(R.layout.popup_join_back_save)
                .create();

        // The listener field is read at click time, so setOnSaveListener may be called after
        // construction; if it is never set, Save just closes the dialog.
        mDialog.setOnClickListener(R.id.tv_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                if(mOnSaveListener != null){
                    mOnSaveListener.onSave();
                }
            }
        });
        // This is the only choice that ends the activity passed to the constructor.
        mDialog.setOnClickListener(R.id.tv_un_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                activity.finish();
            }
        });

        mDialog.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void show(){
        mDialog.show();;
    }

    public interface OnSaveListener{
        void onSave();
    }

    /**
     * Stays null until setOnSaveListener is called, and each later call replaces the earlier
     * listener.
     */
    private OnSaveListener mOnSaveListener;

    public void setOnSaveListener(OnSaveListener listener){
        mOnSaveListener = listener;
    }
}
