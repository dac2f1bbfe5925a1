// Stand-in for the Baidu location SDK (com.baidu.location, not served on Maven Central): reports the device's position as Android's LocationManager gives it
// (GPS when setOpenGps, else the network provider), converted to a BDLocation, to the registered listeners on
// the main thread: the last known fix at once, then updates every scan span until stop(). With
// setIsNeedAddress the city is looked up with Android's Geocoder. Without location permission nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestLocation();
        LocationManager manager = manager();
        if (option.scanSpan >= 1000 && manager != null && manager.getAllProviders().contains(provider())) {
            try {
                manager.requestLocationUpdates(provider(), option.scanSpan, 0, platformListener, Looper.getMainLooper());
            } catch (SecurityException ignored) {
                // no location permission: nothing is reported
            }
        }
    }

    /** Reports the last known fix, if there is one. */
    public int requestLocation() {
        LocationManager manager = manager();
        if (!started || manager == null) {
            return 1;
        }
        try {
            Location last = manager.getLastKnownLocation(provider());
            if (last == null && !LocationManager.NETWORK_PROVIDER.equals(provider())) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                report(last);
            }
            return 0;
        } catch (SecurityException | IllegalArgumentException e) {
            return 1;
        }
    }

    public void stop() {
        started = false;
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    private String provider() {
        return option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        bdLocation.setRadius(location.getAccuracy());
        bdLocation.setDirection(location.getBearing());
        if (option.needAddress) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    bdLocation.setCity(addresses.get(0).getLocality());
                }
            } catch (Exception ignored) {
                // no address: the city stays null
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
            if (!started) {
                break;
            }
        }
    }
}
