/*
 * Stand-in for the Huawei live publishing SDK's capture ("record") event handler (the SDK is a
 * native host library that can't be had here): passes start, pause and finish of the capture
 * session from HwPublisher to the listener on the main thread.
 */
package com.huawei.publishsdk;

import android.os.Handler;
import android.os.Looper;

public class HwRecordHandler extends Handler {

    public interface HwRecordListener {

        void onRecordStarted(String msg);

        void onRecordPause();

        void onRecordFinished(String msg);
    }

    private final HwRecordListener mListener;

    public HwRecordHandler(HwRecordListener listener) {
        super(Looper.getMainLooper());
        mListener = listener;
    }

    public void notifyRecordStarted(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRecordStarted(msg);
            }
        });
    }

    public void notifyRecordPause() {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRecordPause();
            }
        });
    }

    public void notifyRecordFinished(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRecordFinished(msg);
            }
        });
    }
}
