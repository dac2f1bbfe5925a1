// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): the map model behind a MapView: status (centre, zoom), markers, the user's location and the listeners.
// Every status change (set, animated, or dragged by the user) is reported start / change / finish.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    final List<MarkerOptions> markers = new ArrayList<>();
    MyLocationData myLocationData;
    boolean myLocationEnabled;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener clickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update.status);
    }

    /**
     * Here the change is applied in one step: listeners get one start, one change and one finish,
     * with no frames in between, unlike the real SDK, which animates the map to the new status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update.status);
    }

    private void applyStatus(MapStatus newStatus) {
        final MapStatus next = new MapStatus(newStatus.target != null ? newStatus.target : status.target,
                newStatus.zoom >= 0 ? newStatus.zoom : status.zoom);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyStart();
                moveTo(next);
                notifyFinish();
            }
        });
    }

    void notifyStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, 1);
        }
    }

    void moveTo(MapStatus next) {
        status = next;
        mapView.invalidate();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void notifyFinish() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void click(LatLng point) {
        if (clickListener != null) {
            clickListener.onMapClick(point);
        }
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /**
     * Options other than MarkerOptions are ignored and nothing is drawn for them, while the real
     * SDK draws other overlays such as polylines.
     */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            mapView.invalidate();
        }
    }

    public void clear() {
        markers.clear();
        mapView.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.invalidate();
    }
}
