/*
 * Delegates content type and length to the wrapped body and, while writing, places a forwarding
 * sink between the wrapped body and OkHttp's sink that counts each chunk passing through. After
 * each chunk it reports percent, total and bytes written so far to the callback, which may be left
 * null.
 */
package com.miritra.track.okhttp.request.okhttp;

import com.miritra.track.okhttp.callback.ICallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and reports how much of it has been written to the callback's onProgress.
 */
public class ExMultipartBody extends RequestBody {

    private final RequestBody mRequestBody;
    private ICallback mCallback;
    private long mCurrentLength;

    public ExMultipartBody(RequestBody requestBody) {
        this.mRequestBody = requestBody;
    }

    public void setCallback(ICallback callback) {
        this.mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        // Reset on every write, so a body written a second time starts counting again from 0.
        mCurrentLength = 0;
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                mCurrentLength += byteCount;
                // A total of 0 or -1 (unknown length) reports nothing, which also keeps the
                // division off zero; e.g. 500 of 2000 bytes gives 25.0.
                if (mCallback != null && total > 0) {
                    mCallback.onProgress(mCurrentLength * 100f / total, total, mCurrentLength);
                }
                // Progress is reported before the chunk is passed on to the real sink.
                super.write(source, byteCount);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwardingSink);
        mRequestBody.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would neither reach the real sink nor
        // be counted.
        bufferedSink.flush();
    }
}
