// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): looks the keyword (with the city) up with Android's Geocoder (a GeocoderSearch), off the main thread,
// and reports the places found on the main thread.
package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeocoderSearch;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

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
        new GeocoderSearch<SuggestionResult>() {
            @Override
            protected void search(Geocoder geocoder, SuggestionResult result) throws Exception {
                String query = option.city != null ? option.city + " " + option.keyword : option.keyword;
                List<Address> addresses = geocoder.getFromLocationName(query, 10);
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
            }

            @Override
            protected void deliver(SuggestionResult result) {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        }.start(new SuggestionResult());
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
