/*
 * Wraps another stream and reports reading progress to an OSS progress callback, counting one byte
 * per read() call and firing about every hundredth of totalSize and at the end.
 */
package aliyun.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * 阿里云的进度条的加载
 */
public class ProgressInputStream extends InputStream {
    private InputStream stream;
    private OSSProgressCallback progressCallback;
    private long currentSize = 0;//当前大小
    private long totalSize = 0;//当前最大
    private long step = 1;//进度条更新步数

    public ProgressInputStream(InputStream inputStream,
                               OSSProgressCallback progressCallback,
                               long totalSize) {
        this.stream = inputStream;
        this.progressCallback = progressCallback;
        this.totalSize = totalSize;
        //只要把总步长切成100，就能实现进度条效果  100 < totalSize
        if (totalSize > 100) {
            // With totalSize 250000, step becomes 2500, so the callback fires every 2500 bytes,
            // about 100 times; at 100 or less, step stays 1 and every byte reports.
            step = totalSize / 100;
        }
    }

    @Override
    public int read() throws IOException {
        int c = stream.read();
        currentSize++;
        // The check on totalSize reports the final byte even when it does not land on a multiple
        // of step.
        if (currentSize % step == 0 || currentSize == totalSize) {
            progressCallback.onProgress(null, currentSize, totalSize);
        }
        return c;
    }
}
