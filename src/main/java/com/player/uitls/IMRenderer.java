package com.player.uitls;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.media.opengl.filter.base.GpuImageFilter;
import com.meicam.sdk.NvsStreamingContext;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the beauty live screen: the streaming context draws the camera preview into a
 * SurfaceTexture made here, and each new frame is drawn onto the GLSurfaceView through a
 * {@link GpuImageFilter}. The view renders only when a frame has arrived.
 */
public class IMRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Set by the screen once camera and microphone may be used; the preview is connected only then.
     */
    public boolean mPermissionGranted = false;

    /**
     * Set while the screen is paused; no frame is drawn.
     */
    public boolean isPause = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The texture the streaming context draws the camera preview into.
     */
    public SurfaceTexture mSurface;

    private NvsStreamingContext mStreamingContext;
    private GLSurfaceView mGLView;
    private IMCaptureDeviceCallback mDeviceCallback;

    private int mTextureId;
    private GpuImageFilter mFilter;
    private final float[] mTransform = new float[16];

    public void setP0(NvsStreamingContext streamingContext) {
        mStreamingContext = streamingContext;
    }

    public void setP1(GLSurfaceView glView) {
        mGLView = glView;
    }

    public void setP3(IMCaptureDeviceCallback deviceCallback) {
        mDeviceCallback = deviceCallback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        mSurface = new SurfaceTexture(mTextureId);
        mSurface.setOnFrameAvailableListener(this);

        mFilter = new GpuImageFilter();
        mFilter.init(mGLView.getContext());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mPermissionGranted && mStreamingContext != null && mSurface != null) {
                    mStreamingContext.connectCapturePreviewWithSurfaceTexture(mSurface);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (mDeviceCallback != null) {
            mDeviceCallback.orgViewWidth = width;
            mDeviceCallback.orgViewHeight = height;
            mDeviceCallback.viewWidth = width;
            mDeviceCallback.viewHeight = height;
        }
        mFilter.setViewSize(width, height);
        mFilter.setFrameSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (isPause || mSurface == null) {
            return;
        }
        mSurface.updateTexImage();
        mSurface.getTransformMatrix(mTransform);
        mFilter.setTextureTransform(mTransform);
        mFilter.drawTexture(mTextureId);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mGLView != null && !isPause) {
            mGLView.requestRender();
        }
    }
}
