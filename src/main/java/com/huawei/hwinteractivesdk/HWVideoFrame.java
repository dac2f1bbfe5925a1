package com.huawei.hwinteractivesdk;

/**
 * One external video frame for {@link HWRtcEngine#pushExternalVideoFrame}: a texture or a raw
 * buffer with its format, size, crop, rotation and timestamp.
 */
public class HWVideoFrame {

    public int format;
    public long timeStamp;
    public int stride;
    public int height;
    public int textureID;
    public boolean syncMode;
    public float[] transform;
    public javax.microedition.khronos.egl.EGLContext eglContext11;
    public android.opengl.EGLContext eglContext14;
    public byte[] buf;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public int rotation;
}
