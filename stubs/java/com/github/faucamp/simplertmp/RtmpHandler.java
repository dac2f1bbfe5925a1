/*
 * Stand-in for com.github.faucamp.simplertmp.RtmpHandler (the RTMP client's event handler of the
 * live publishing library, not served here): passes the publisher's connection events to the
 * listener on the main thread.
 */
package com.github.faucamp.simplertmp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class RtmpHandler extends Handler {

    public interface RtmpListener {

        void onRtmpConnecting(String msg);

        void onRtmpConnected(String msg);

        void onRtmpStopped();

        void onRtmpDisconnected();

        void onRtmpIOException(IOException e);
    }

    private final RtmpListener mListener;

    public RtmpHandler(RtmpListener listener) {
        // The listener is held strongly, and each event is posted as a runnable to the main
        // looper, while the library's handler keeps the listener in a weak reference and
        // dispatches messages.
        super(Looper.getMainLooper());
        mListener = listener;
    }

    public void notifyRtmpConnecting(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRtmpConnecting(msg);
            }
        });
    }

    public void notifyRtmpConnected(final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRtmpConnected(msg);
            }
        });
    }

    public void notifyRtmpStopped() {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRtmpStopped();
            }
        });
    }

    public void notifyRtmpDisconnected() {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRtmpDisconnected();
            }
        });
    }

    public void notifyRtmpIOException(final IOException e) {
        post(new Runnable() {
            @Override
            public void run() {
                mListener.onRtmpIOException(e);
            }
        });
    }
}
