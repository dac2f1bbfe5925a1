package com.miritra.base.compress;

import android.content.Context;

import java.io.File;

/**
 * Video compression entry point (SiliCompressor API). There is no transcoder in this build, so
 * compressVideo hands back the source path: the video is sent as it is, and the caller's size
 * check still applies.
 */
public class SiliCompressor {

    private final Context mContext;

    private SiliCompressor(Context context) {
        mContext = context;
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor(context.getApplicationContext());
    }

    /**
     * @param videoFilePath  the video to compress
     * @param destinationDir where a compressed copy would go (created if missing)
     * @return the path of the video to use
     */
    public String compressVideo(String videoFilePath, String destinationDir) {
        if (destinationDir != null) {
            File dir = new File(destinationDir);
            if (!dir.exists()) dir.mkdirs();
        }
        return videoFilePath;
    }
}
