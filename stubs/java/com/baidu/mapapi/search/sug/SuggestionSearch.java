// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): looks the keyword (with the city) up with Android's Geocoder, off the main thread,
// and reports the places found on the main thread.
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SuggestionResult result = new SuggestionResult();
                try {
                    String query = option.city != null ? option.city + " " + option.keyword : option.keyword;
                    List<Address> addresses = new Geocoder(SDKInitializer.getContext(), Locale.getDefault())
                            .getFromLocationName(query, 10);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                            info.key = address.getFeatureName() != null ? address.getFeatureName() : option.keyword;
                            info.city = address.getLocality();
                            info.district = address.getSubLocality();
                            info.address = address.getAddressLine(0);
                            if (address.hasLatitude() && address.hasLongitude()) {
                                info.pt = new LatLng(address.getLatitude(), address.getLongitude());
                            }
                            result.suggestions.add(info);
                        }
                        result.error = result.suggestions.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
                    }
                } catch (Exception e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetSuggestionResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
