// Stand-in for the Hyphenate (Easemob) chat SDK's utilities: the folders chat files go to (the app's external files folder, as
// the chat's own; null before the client is set up with a context).
package com.hyphenate.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private static Context context;

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    /** Called by EMClient.init. */
    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    private File dir(String name) {
        File base = context == null ? null : context.getExternalFilesDir(null);
        return base == null ? null : new File(base, "chat/" + name);
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
