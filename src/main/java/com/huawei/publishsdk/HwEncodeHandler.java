/*
 * Stand-in for the Huawei live publishing SDK's encoder event handler (the SDK is a native host
 * library that can't be had here). The stand-in publisher encodes nothing, so no encoder or
 * network event is ever raised; the handler only carries the listener.
 */
package com.huawei.publishsdk;

import android.os.Handler;
import android.os.Looper;

public class HwEncodeHandler extends Handler {

    public interface HwEncodeListener {

        void onNetworkWeak();

        void onNetworkResume();

        void onEncodeIllegalArgumentException(IllegalArgumentException e);
    }

    private final HwEncodeListener mListener;

    public HwEncodeHandler(HwEncodeListener listener) {
        super(Looper.getMainLooper());
        mListener = listener;
    }
}
