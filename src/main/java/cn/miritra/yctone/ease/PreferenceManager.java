/*
 * A process-wide singleton over one preferences file. init builds it once and getInstance hands it
 * out. The instance reads and writes the current chat user name through static fields that the
 * constructor fills.
 */
package cn.miritra.yctone.ease;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat settings kept in shared preferences: the name of the current chat user.
 */
public class PreferenceManager {
    public static final String PREFERENCE_NAME = "saveInfo";
    private static final String SHARED_KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";

    private static SharedPreferences mSharedPreferences;
    private static PreferenceManager mPreferencemManager;
    private static SharedPreferences.Editor editor;

    private PreferenceManager(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    public static synchronized void init(Context cxt) {
        // Later init calls, even with another context, change nothing.
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(cxt);
        }
    }

    /**
     * init must have been called first (DemoHelper.init does it).
     */
    public synchronized static PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    public void setCurrentUserName(String username) {
        // One editor is reused for every write. apply updates memory at once, so
        // getCurrentUsername sees the name straight away, while the disk write happens in the
        // background. A null name removes the key.
        editor.putString(SHARED_KEY_CURRENTUSER_USERNAME, username);
        editor.apply();
    }

    public String getCurrentUsername() {
        // Returns null when no name was ever set.
        return mSharedPreferences.getString(SHARED_KEY_CURRENTUSER_USERNAME, null);
    }
}
