// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served on Maven Central): a view that draws the map status: a grid that moves with the centre, the markers
// (their images at their positions, Web-Mercator projection at the zoom level) and the user's location dot.
// Dragging pans the map; a tap reports the tapped point. No tiles are loaded.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float lastX, lastY, downX, downY;
    private boolean panning;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(242, 239, 233));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Both control switches are ignored and no scale bar or zoom buttons are ever drawn, unlike
     * the real SDK view, which shows or hides these controls.
     */
    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    /**
     * The lifecycle calls do nothing here, as there is no map engine to pause or resume; the real
     * view forwards them to its renderer.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    private double worldSize() {
        return 256 * getResources().getDisplayMetrics().density * Math.pow(2, map.getMapStatus().zoom - 3);
    }

    private PointF toWorld(LatLng point) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
        return new PointF((float) ((point.longitude + 180) / 360 * size),
                (float) ((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size));
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), lng);
    }

    /** Screen point of a position. */
    private PointF toScreen(LatLng point) {
        PointF centre = toWorld(map.getMapStatus().target), p = toWorld(point);
        return new PointF(p.x - centre.x + getWidth() / 2f, p.y - centre.y + getHeight() / 2f);
    }

    private LatLng fromScreen(float x, float y) {
        PointF centre = toWorld(map.getMapStatus().target);
        return fromWorld(centre.x + x - getWidth() / 2f, centre.y + y - getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = 64 * getResources().getDisplayMetrics().density;
        PointF centre = toWorld(map.getMapStatus().target);
        paint.setColor(Color.rgb(220, 216, 208));
        paint.setStrokeWidth(1);
        for (float x = (getWidth() / 2f - centre.x) % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = (getHeight() / 2f - centre.y) % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null) {
                continue;
            }
            PointF p = toScreen(marker.position);
            Drawable icon = marker.icon != null ? ContextCompat.getDrawable(getContext(), marker.icon.resourceId) : null;
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 48;
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 48;
                icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y, 10 * getResources().getDisplayMetrics().density, paint);
            }
        }
        // Only a fixed-size dot is drawn: accuracy and direction from MyLocationData are not used,
        // unlike the real location layer, which draws an accuracy circle and a heading.
        if (map.myLocationEnabled && map.myLocationData != null) {
            PointF p = toScreen(new LatLng(map.myLocationData.latitude, map.myLocationData.longitude));
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(Color.WHITE);
            canvas.drawCircle(p.x, p.y, 9 * density, paint);
            paint.setColor(Color.rgb(45, 140, 255));
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                panning = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!panning && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    panning = true;
                    map.notifyStart();
                }
                if (panning) {
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    map.moveTo(new MapStatus(target, map.getMapStatus().zoom));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.notifyFinish();
                } else {
                    map.click(fromScreen(event.getX(), event.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (panning) {
                    map.notifyFinish();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
