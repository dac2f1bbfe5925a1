/*
 * Resolves the device's rough address from the newest last-known location of any enabled provider,
 * reverse-geocoded to country, province and city. build wraps a Context, getAddress asks
 * lastLocation and then Geocoder, and a missing permission, provider, location or geocoder result
 * leaves the AddressInfo's fields null.
 */
package com.miritra.track.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.miritra.track.info.AddressInfo;

import java.util.List;
import java.util.Locale;

/**
 * Country, province and city from the last known location, when the app may read it.
 */
public class AddressUtil {

    private final Context context;

    private AddressUtil(Context context) {
        this.context = context;
    }

    public static AddressUtil build(Context context) {
        return new AddressUtil(context);
    }

    /**
     * Never null; its fields stay null when no location or no geocoder answer is available.
     */
    public AddressInfo getAddress() {
        AddressInfo info = new AddressInfo();
        Location location = lastLocation();
        // Geocoder.isPresent is false when the device has no geocoding backend; checking it first
        // skips a getFromLocation call that could not answer.
        if (location == null || !Geocoder.isPresent()) {
            return info;
        }
        try {
            // Locale.CHINA asks for place names in Chinese, and maxResults 1 keeps a single
            // result; getFromLocation blocks while it looks the place up.
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.setCountry(address.getCountryName());
                // AdminArea maps to province and Locality to city; either can be null for some
                // places and is then stored as null.
                info.setProvince(address.getAdminArea());
                info.setCity(address.getLocality());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    private Location lastLocation() {
        // Either coarse or fine permission is enough; only when both are denied is no location
        // read.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location best = null;
            // getProviders(true) lists only enabled providers; the loop keeps the fix with the
            // latest getTime, e.g. a fix at time 1000 ms replaces one at 900 ms.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }
}
