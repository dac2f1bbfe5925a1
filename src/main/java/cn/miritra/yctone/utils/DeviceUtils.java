package cn.miritra.yctone.utils;

import android.content.Context;
import android.provider.Settings;

import com.utils.BaseSPUtils;

import java.util.UUID;

/**
 * Device identity sent in request heads.
 */
public class DeviceUtils {
    private static final String KEY_DEVICE_ID = "device_unique_id";

    /**
     * The Android id; when there is none, a random id made once and kept in the settings.
     */
    public static String getUniqueId(Context context) {
        String id = null;
        if (context != null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.isEmpty() || "9774d56d682e549c".equals(id)) {
            id = BaseSPUtils.getString(KEY_DEVICE_ID, "");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                BaseSPUtils.putString(KEY_DEVICE_ID, id);
            }
        }
        return id;
    }
}
