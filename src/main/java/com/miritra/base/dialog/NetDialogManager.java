package com.miritra.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * The loading dialog of the network callbacks (DialogCallback): the same dialog as
 * cn.miritra.yctone.view.dialog.NetDialogManager, under the name the base modules use.
 * <p>
 * Callbacks may be made on a worker thread (the OSS upload answers on its own): the dialog is then
 * created and driven on the main thread, in the order the calls were made.
 */
public class NetDialogManager {

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private cn.miritra.yctone.view.dialog.NetDialogManager mDialog;
    /**
     * Calls posted to the main thread and not run yet; while there are any, later calls queue
     * behind them.
     */
    private int mPending;

    public NetDialogManager(final Context ctx) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog = new cn.miritra.yctone.view.dialog.NetDialogManager(ctx);
            }
        });
    }

    public void setCancelable(final boolean isCancel) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.setCancelable(isCancel);
            }
        });
    }

    public NetDialogManager show() {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.show();
            }
        });
        return this;
    }

    public NetDialogManager show(final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.show(text);
            }
        });
        return this;
    }

    public NetDialogManager show(final boolean isCancel) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.show(isCancel);
            }
        });
        return this;
    }

    public void setTextImageNumber(final String text, final boolean isShow) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.setTextImageNumber(text, isShow);
            }
        });
    }

    public void onDestroy() {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.onDestroy();
            }
        });
    }

    public void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        });
    }

    public synchronized boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void setText(final String text) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.setText(text);
            }
        });
    }

    public void setOnDismiss(final DialogInterface.OnDismissListener listener) {
        onMain(new Runnable() {
            @Override
            public void run() {
                mDialog.setOnDismiss(listener);
            }
        });
    }

    /**
     * Runs the step now on the main thread, or posts it there (behind the steps already posted).
     */
    private synchronized void onMain(final Runnable step) {
        if (Looper.myLooper() == Looper.getMainLooper() && mPending == 0) {
            step.run();
            return;
        }
        mPending++;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                synchronized (NetDialogManager.this) {
                    mPending--;
                    step.run();
                }
            }
        });
    }
}
