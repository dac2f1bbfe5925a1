// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): what GeoCoder and SuggestionSearch share. A search runs
// with Android's Geocoder off the main thread (NETWORK_ERROR when it throws) and its result is reported on the main thread.
package com.baidu.mapapi.search.core;

import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.Locale;

public abstract class GeocoderSearch<R extends SearchResult> {

    /** Fills result from the platform's geocoder. */
    protected abstract void search(Geocoder geocoder, R result) throws Exception;

    /** Hands the result to the listener; runs on the main thread. */
    protected abstract void deliver(R result);

    public void start(final R result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    search(new Geocoder(SDKInitializer.getContext(), Locale.getDefault()), result);
                } catch (Exception e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }
}
