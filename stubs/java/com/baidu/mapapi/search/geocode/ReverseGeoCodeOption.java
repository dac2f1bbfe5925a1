// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): what to reverse-geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    /** Result format version of the service; one format here. */
    public ReverseGeoCodeOption newVersion(int newVersion) {
        return this;
    }
}
