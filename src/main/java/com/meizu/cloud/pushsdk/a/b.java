/*
 * Collects device and app attributes into four maps keyed by short codes, two holding non-empty
 * strings and two holding objects. Build constants are recorded at construction; when the nested
 * builder carries a Context, the constructor also gathers location, telephony, screen size,
 * network and package details from it. The getters return the live maps, so later calls to the
 * public collectors change what earlier callers hold.
 */
package com.meizu.cloud.pushsdk.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meizu.cloud.pushsdk.c.f.c;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.mob.pushsdk.base.PLog;

import java.util.HashMap;
import java.util.Map;

public class b {
    /**
     * The two-argument a and b overloads choose the map: a(String,String) fills a,
     * b(String,String) fills b_3, a(String,Object) fills c_3 and b(String,Object) fills d, with
     * the argument's static type picking the overload.
     */
    private HashMap<String, String> a = new HashMap<String, String>();
    private HashMap<String, String> b_3 = new HashMap<String, String>();
    private HashMap<String, Object> c_3 = new HashMap<String, Object>();
    private HashMap<String, Object> d = new HashMap<String, Object>();

    private b(a_2 builder) {
        e();
        // Without a Context only the Build values from e() are recorded.
        if (a_2.a(builder) != null) {
            a(a_2.a(builder));
        }
        PLog.getInstance().d("MobPush-MEIZU: Subject created successfully.");
    }

    /**
     * The five collectors write disjoint keys, so their order does not change the result.
     */
    public void a(Context context) {
        d(context);
        e(context);
        b(context);
        f(context);
        c(context);
    }

    private void e() {
        b("br", Build.BRAND);
        b("dc", Build.MODEL);
        b("ot", Build.VERSION.RELEASE);
        b("ov", Build.DISPLAY);
        b("ll", MzSystemUtils.getCurrentLanguage());
    }

    private void c(Context context) {
        // The Object cast routes the package name to c_3 rather than to the string map a.
        a("pn", (Object) context.getPackageName());
        a("pv", (Object) MzSystemUtils.getAppVersionName(context));
        a("pvc", Integer.valueOf(MzSystemUtils.getAppVersionCode(context)));
        a("pl", MzSystemUtils.getInstalledPackage(context));
        // st is 1 when a receiver for the MESSAGE action is found in this package and 0 when the
        // lookup returns empty or null.
        a("st", Integer.valueOf(TextUtils.isEmpty(MzSystemUtils.findReceiver(context, "com.meizu.ups.push.intent.MESSAGE", context.getPackageName())) ? 0 : 1));
    }

    private void d(Context context) {
        Location location = c.c(context);
        // A null Location leaves lt and at unset.
        if (location == null) {
            PLog.getInstance().d("MobPush-MEIZU: Location information not available.");
        } else {
            b("lt", Double.valueOf(location.getLongitude()));
            b("at", Double.valueOf(location.getAltitude()));
        }
    }

    private void e(Context context) {
        a("ie", MzSystemUtils.getDeviceId(context));
        a("is1", MzSystemUtils.getSubscribeId(context));
        a("phn", MzSystemUtils.getLineNumber(context));
        b("op", MzSystemUtils.getOperator(context));
    }

    private void f(Context context) {
        b("ma", com.meizu.cloud.pushsdk.base.a_2.b(context));
        b("nt", (Object) MzSystemUtils.getNetWorkType(context));
        b("wb", (Object) MzSystemUtils.getBSSID(context));
    }

    @TargetApi(19)
    public void b(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        // Falls back to the deprecated width/height getters when getSize is missing
        try {
            // getMethod throws NoSuchMethodException when the method is absent, which sends
            // control to the catch.
            Display.class.getMethod("getSize", Point.class);
            display.getSize(size);
            a(size.x, size.y);
        } catch (NoSuchMethodException e) {
            PLog.getInstance().d("MobPush-MEIZU: Display.getSize isn't available on older devices.");
            a(display.getWidth(), display.getHeight());
        }
    }

    public void a(int width, int height) {
        // Stored in b_3 as width.height without the empty check, so 1080 by 1920 gives
        // "1080.1920".
        b_3.put("ss", Integer.toString(width) + "." + Integer.toString(height));
    }

    private void a(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            a.put(key, value);
        }
    }

    private void b(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            b_3.put(key, value);
        }
    }

    private void a(String key, Object value) {
        if ((!TextUtils.isEmpty(key) && value != null) || ((value instanceof String) && !((String) value).isEmpty())) {
            c_3.put(key, value);
        }
    }

    private void b(String key, Object value) {
        if ((!TextUtils.isEmpty(key) && value != null) || ((value instanceof String) && !((String) value).isEmpty())) {
            d.put(key, value);
        }
    }

    /**
     * Returns the field itself, not a copy; the same holds for b(), c() and d().
     */
    public Map<String, String> a() {
        return a;
    }

    public Map<String, String> b() {
        return b_3;
    }

    public Map<String, Object> c() {
        return c_3;
    }

    public Map<String, Object> d() {
        return d;
    }


    /**
     * Builder whose Context defaults to null; a(Context) sets it and returns the builder for
     * chaining, and a() constructs the b.
     */
    public static class a_2 {
        private Context a = null;

        public static Context a(a_2 builder) {
            return builder.a;
        }

        public a_2 a(Context context) {
            this.a = context;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
