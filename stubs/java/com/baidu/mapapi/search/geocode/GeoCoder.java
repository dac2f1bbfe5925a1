// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): reverse geocoding through Android's Geocoder (a GeocoderSearch), off the main thread;
// the result (RESULT_NOT_FOUND when the platform finds no address) is reported on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.GeocoderSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        new GeocoderSearch<ReverseGeoCodeResult>() {
            @Override
            protected void search(Geocoder geocoder, ReverseGeoCodeResult result) throws Exception {
                // Addresses come from Android's Geocoder, not Baidu's service, so each of the up
                // to five platform addresses becomes a PoiInfo.
                List<Address> addresses = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 5);
                if (addresses != null && !addresses.isEmpty()) {
                    Address first = addresses.get(0);
                    result.error = SearchResult.ERRORNO.NO_ERROR;
                    result.address = first.getAddressLine(0);
                    result.addressDetail.province = first.getAdminArea();
                    result.addressDetail.city = first.getLocality();
                    result.addressDetail.district = first.getSubLocality();
                    result.addressDetail.street = first.getThoroughfare();
                    for (Address address : addresses) {
                        PoiInfo poi = new PoiInfo();
                        poi.name = address.getFeatureName();
                        poi.address = address.getAddressLine(0);
                        poi.city = address.getLocality();
                        poi.location = address.hasLatitude() && address.hasLongitude()
                                ? new LatLng(address.getLatitude(), address.getLongitude()) : option.location;
                        result.poiList.add(poi);
                    }
                }
            }

            @Override
            protected void deliver(ReverseGeoCodeResult result) {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        }.start(result);
        return true;
    }
}
