/*
 * Wraps an InputStream and reports bytes read to an OSS progress callback, about every 1% of
 * totalSize. Only the single-byte read() is overridden, so bulk reads go through InputStream's
 * default loop, which calls read() once per byte.
 */
package com.obvivia;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
    private InputStream stream;
    private OSSProgressCallback progressCallback;
    private long totalSize;
    private long currentSize = 0;
    private long step = 1;

    public ProgressInputStream(InputStream stream, OSSProgressCallback progressCallback, long totalSize) {
        this.stream = stream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        // For totalSize 1000, step is 10 and callbacks fire at 10, 20, and so on. At 100 or less,
        // step stays 1 and every byte reports.
        if (totalSize > 100) {
            step = totalSize / 100;
        }
    }

    @Override
    public int read() throws IOException {
        int r = stream.read();
        currentSize++;
        if (currentSize%step ==0 || currentSize == totalSize) {
            // The request argument is passed as null.
            progressCallback.onProgress(null, currentSize, totalSize);
        }
        return r;
    }
}
