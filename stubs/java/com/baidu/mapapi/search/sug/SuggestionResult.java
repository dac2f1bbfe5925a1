// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): places matching a typed keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
    final List<SuggestionInfo> suggestions = new ArrayList<>();

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public String address;
        /**
         * Never set in this stub, since the Geocoder gives no place id, while the Baidu service
         * fills in each suggestion's uid.
         */
        public String uid;
        public LatLng pt;

        public String getKey() {
            return key;
        }

        public String getAddress() {
            return address;
        }

        public LatLng getPt() {
            return pt;
        }

        public int describeContents() {
            return 0;
        }
    }
}
