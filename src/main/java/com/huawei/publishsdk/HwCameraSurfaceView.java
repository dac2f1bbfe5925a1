/*
 * Shows a live camera preview on a SurfaceView through the legacy android.hardware.Camera API and
 * passes each NV21 preview frame, with its size and a rotation hint, to a registered
 * PreviewFrameCallback. The surface callbacks drive the lifecycle: surfaceCreated opens a camera,
 * binds it to the holder and starts the preview, and surfaceDestroyed releases it. Changing
 * resolution, frame rate or camera repeats the same order of calls: stopCamera, openCamera,
 * setPreviewDisplay, then startPreview. mCamera, mCamId and mPreviewSize are shared by all these
 * paths, and startPreview overwrites mPreviewSize with the closest size the camera supports. Zoom,
 * torch and focus calls act on whichever camera is open.
 */
package com.huawei.publishsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HwCameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static String TAG = "HWCameraSurfaceView";

    private Context mContext = null;
    private SurfaceHolder mSurfaceHolder = null;
    private Camera mCamera = null;
    /**
     * Holds the requested size until startPreview replaces it with the supported size actually
     * used. onMeasure also uses it as the view's measured size.
     */
    private int[] mPreviewSize = {1280, 720};   // width*height
    /**
     * Given in whole frames per second; adaptFpsRange multiplies it by 1000 to match the camera's
     * fps ranges.
     */
    private int mPreviewFps = 15;
    /**
     * A negative value makes openCamera pick a camera itself. Once a camera is picked, the id is
     * kept and reused on every later reopen.
     */
    private int mCamId = -1;

    /**
     * Used only to compute the rotation passed to the frame callback. The display orientation
     * comes from the resource configuration instead.
     */
    private int mPreviewOrientation = Configuration.ORIENTATION_PORTRAIT;
    private PreviewFrameCallback mPrevCb;

    private AutoFocusCallback autoFocusCallback;

    /**
     * The preview frame call back.
     */
    public interface PreviewFrameCallback {
        /**
         * On preview frame.
         *
         * @param data      the data
         * @param width     the width
         * @param height    the height
         * @param rotation  the rotation
         */
        void onPreviewFrame2(byte[] data, int width, int height, int rotation);
    }

    public HwCameraSurfaceView(Context context) {
        super(context);
        mContext = context;
        initHolder();
    }

    public HwCameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initHolder();
    }

    public HwCameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initHolder();
    }

    public HwCameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initHolder();
    }

    /**
     * Returns the supported range that contains the expected rate and has the smallest summed
     * distance from it. If no range contains the rate, the first range is returned unchanged.
     * Example: 15 becomes 15000; [7000,30000] scores 8000+15000=23000 and [15000,15000] scores 0,
     * so the second range wins.
     */
    private int[] adaptFpsRange(int expectedFps, List<int[]> fpsRanges) {
        // convert to milli fps right away
        expectedFps *= 1000;

        // The first range is the starting candidate, so the list must not be empty. get(0) throws
        // on an empty list.
        int[] closestRange = fpsRanges.get(0);
        int measure = Math.abs(closestRange[0] - expectedFps) + Math.abs(closestRange[1] - expectedFps);

        for (int[] range : fpsRanges) {
            // Ranges that do not cover the target are skipped, even if their score would be lower.
            if (range[0] <= expectedFps && range[1] >= expectedFps) {
                int curMeasure = Math.abs(range[0] - expectedFps) + Math.abs(range[1] - expectedFps);
                if (curMeasure < measure) {
                    closestRange = range;
                    measure = curMeasure;
                }
            }
        }

        return closestRange;
    }

    /**
     * Calculate tap area rect.
     *
     * @param x          the x
     * @param y          the y
     * @param coeff      the coeff
     * @param previewRes the preview res
     * @return the rect
     */
    private Rect calculateTapArea(float x, float y, float coeff, Size previewRes) {
        // Maps a screen tap into the camera's area coordinates, which span -1000 to 1000 on both
        // axes. The square's side is 200 times coeff.
        WindowManager windowManager = (WindowManager) mContext.getSystemService
                (Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenHeight = display.getHeight();
        int screenWidth = display.getWidth();
        int areaWidth = Float.valueOf(200 * coeff).intValue();
        int areaHeight = Float.valueOf(200 * coeff).intValue();
        // Example: on a 1080-pixel-wide screen, x=540 gives 540/1080*2000-1000 = 0, the centre.
        // With coeff 1.0 the left edge is clamp(0-100) = -100 and the right edge is -100+200 =
        // 100.
        int centerX = (int) (x / (float) screenWidth * 2000 - 1000);
        int centerY = (int) (y / (float) screenHeight * 2000 - 1000);

        // Rect from -1000,-1000 -> 1000,1000
        int left = clamp(centerX - areaWidth / 2, -1000, 1000);
        int top = clamp(centerY - areaHeight / 2, -1000, 1000);

        RectF rectF = new RectF(left, top, left + areaWidth, top + areaHeight);
        return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right),
                Math.round(rectF.bottom));
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Returns an exact width and height match if one exists. Otherwise it returns the size whose
     * aspect ratio is closest to the request, without regard to absolute size.
     */
    private Size getCloselyPreSize(int surfaceWidth, int surfaceHeight,
                                   List<Size> preSizeList) {
        for (Size size : preSizeList) {
            if (size.width == surfaceWidth && size.height == surfaceHeight) {
                return size;
            }
        }

        float reqRatio = ((float) surfaceWidth) / surfaceHeight;
        float curRatio;

        // pick the preview WITH closely same ratio
        float deltaRatioMin = Float.MAX_VALUE;
        Size retSize = null;
        // A strict less-than keeps the earliest size among equal ratios. Example: a request of
        // 1280x720 (ratio 1.778) picks 1920x1080 (1.778) over 640x480 (1.333). An empty list
        // returns null.
        for (Size size : preSizeList) {
            curRatio = ((float) size.width) / size.height;
            float deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }

        return retSize;
    }

    @SuppressWarnings("deprecation")
    private void initHolder() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Any camera already open loses its callback, stops and is released first, because the legacy
     * API allows only one open handle per camera.
     */
    private void openCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        if (mCamId < 0) {
            // prefer the front camera, fall back to the back camera
            int numberOfCameras = Camera.getNumberOfCameras();
            int defaultCameraId = -1;
            // A back camera sets the id and the loop goes on, while a front camera sets it and
            // stops the loop. So the first front camera wins, and with no front camera the last
            // back camera is used.
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo info = new CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    defaultCameraId = i;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    defaultCameraId = i;
                    break;
                }
            }
            if (defaultCameraId != -1) {
                mCamId = defaultCameraId;
            } else {
                Log.e(TAG, "openCamera failed! ");
            }
        }

        mCamera = Camera.open(mCamId);
    }

    /**
     * setFixedSize makes the surface buffer exactly the preview size. requestLayout and invalidate
     * then make the view measure and draw again.
     */
    private void resize(int width, int height) {
        mPreviewSize[0] = width;
        mPreviewSize[1] = height;

        getHolder().setFixedSize(mPreviewSize[0], mPreviewSize[1]);
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("deprecation")
    private void startPreview() {
        mCamera.stopPreview();
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // The requested size is replaced by the nearest supported size.
                // getPreviewResolution and setPreviewResolution then report what the camera really
                // delivers.
                Size psize = getCloselyPreSize(mPreviewSize[0], mPreviewSize[1], parameters.getSupportedPreviewSizes());
                mPreviewSize[0] = psize.width;
                mPreviewSize[1] = psize.height;

                Log.e(TAG, "initCamera mPreviewSize: " + mPreviewSize[0] + "*" + mPreviewSize[1]);

                //set preview fps range
                int[] previewFpsRange = adaptFpsRange(mPreviewFps, parameters.getSupportedPreviewFpsRange());
                parameters.setPreviewFpsRange(previewFpsRange[0], previewFpsRange[1]);

                // NV21 is the byte layout that onPreviewFrame2 receives.
                parameters.setPreviewFormat(ImageFormat.NV21);
                parameters.setFlashMode("off");
                parameters.setPreviewSize(mPreviewSize[0], mPreviewSize[1]);
                parameters.setSceneMode("auto");

                // Any configuration other than landscape counts as portrait, and the on-screen
                // preview is turned 90 degrees to match it.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    parameters.set("orientation", "portrait");
                    mCamera.setDisplayOrientation(90);
                } else {
                    parameters.set("orientation", "landscape");
                    mCamera.setDisplayOrientation(0);
                }

                mCamera.setParameters(parameters);

                mCamera.setPreviewCallback(new PreviewCallback() {
                    @Override
                    public void onPreviewFrame(final byte[] data, final Camera camera) {
                        // The size is read from the camera on every frame, so it matches the
                        // buffer even if the parameters were changed after this callback was set.
                        int prevWidth = camera.getParameters().getPreviewSize().width;
                        int prevHeight = camera.getParameters().getPreviewSize().height;

                        // get camera rotation degree.
                        int rotation = 0;
                        CameraInfo info = new CameraInfo();
                        Camera.getCameraInfo(mCamId, info);
                        // The rotation follows the value set by setPreviewOrientation: 270 for a
                        // front camera and 90 for a back camera in portrait, and 0 in landscape.
                        // Any other value leaves it at 0.
                        if (mPreviewOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            rotation = (info.facing == CameraInfo.CAMERA_FACING_FRONT) ? 270 : 90;
                        } else if (mPreviewOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            rotation = (info.facing == CameraInfo.CAMERA_FACING_FRONT) ? 0 : 0;
                        }
                        if (mPrevCb != null) {
                            mPrevCb.onPreviewFrame2(data, prevWidth, prevHeight, rotation);
                        }
                    }
                });

                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Get the id which is currently being used.
     *
     * @return int     The id.
     */
    public int getCameraId() {
        return mCamId;
    }

    /**
     * Gets the maximum distance in camera zooming.
     *
     * @return max-zoom value
     */
    public int getMaxZoom() {
        return mCamera != null ? mCamera.getParameters().getMaxZoom() : 0;
    }

    /**
     * Get the resolution which is currently being used (ignoring the orientation set by setPreviewOrientation).
     *
     * @return int[]     The width and height.
     */
    public int[] getPreviewResolution() {
        // Returns a new array, so the caller cannot change the view's internal size.
        return new int[] { mPreviewSize[0], mPreviewSize[1] };
    }



    /**
     * Gets zooming value in camera.
     *
     * @return zoom value
     */
    public int getZoom() {
        return mCamera != null ? mCamera.getParameters().getZoom() : 0;
    }

    /**
     * Checks whether zooming operation is possible in camera.
     *
     * @return flag indicating zoom is in camera is possible or not
     */
    public boolean isSupportZoom() {
        return mCamera != null ? mCamera.getParameters().isZoomSupported() : false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view measures itself to the preview pixel size and ignores the parent's measure
        // specs.
        if (-1 != mPreviewSize[0] && -1 != mPreviewSize[1]) {
            setMeasuredDimension(mPreviewSize[0], mPreviewSize[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        resize(mPreviewSize[0], mPreviewSize[1]);


        // Only the display orientation is applied here, so the on-screen rotation follows
        // configuration changes such as a device turn.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                parameters.set("orientation", "portrait");
                mCamera.setDisplayOrientation(90);
            } else {
                parameters.set("orientation", "landscape");
                mCamera.setDisplayOrientation(0);
            }
        }
    }

    /**
     * Setting the auto-focus callback
     *
     * @param callback {@link Camera.AutoFocusCallback}
     */
    public void setAutoFocusCallback(AutoFocusCallback callback) {
        autoFocusCallback = callback;
    }

    /**
     * Set focus by point.
     *
     * @param point the point
     */
    @SuppressLint("NewApi")
    public void setFocus(Point point) {
        // Needs an open camera; mCamera is used without a null check.
        Camera.Parameters params = mCamera.getParameters();
        // On devices that cannot set focus areas, the tap position is ignored, and a plain
        // autofocus runs only when a callback is registered.
        if (params.getMaxNumFocusAreas()<=0) {
            if (autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
            return;
        }
        mCamera.cancelAutoFocus();
        List<Camera.Area> posArea = new ArrayList<>();
        List<Camera.Area> expArea = new ArrayList<>();
        Camera.Size size = params.getPreviewSize();
        // Focus uses a 200-unit square around the tap, and metering uses a wider 300-unit square
        // (coeff 1.5). Both get weight 1000, the highest weight Camera.Area allows.
        Rect rect = calculateTapArea(point.x, point.y, 1.0f, size);
        Rect rectExp = calculateTapArea(point.x, point.y, 1.5f, size);
        posArea.add(new Camera.Area(rect, 1000));
        expArea.add(new Camera.Area(rectExp, 1000));
        params.setMeteringAreas(expArea);
        params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        params.setFocusAreas(posArea);
        params.setWhiteBalance(Parameters.WHITE_BALANCE_AUTO);
        try {
            mCamera.setParameters(params);
            // Autofocus starts only when a callback has been set. Otherwise the new areas are
            // applied without starting a focus run.
            if (autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the callback on the preview.
     *
     * @param callback {@link PreviewFrameCallback}
     */
    public void setPreviewCallback(PreviewFrameCallback callback) {
        mPrevCb = callback;
    }

    /**
     * Set preview fps.
     *
     * @param fFps the f fps
     */
    public void setPreviewFps(int fFps) {
        // The new rate takes effect only after a full reopen, because startPreview is the only
        // place where the fps range is chosen.
        mPreviewFps = fFps;
        stopCamera();
        openCamera();
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception e) {
            // If the surface cannot be attached, the camera is released and mCamera becomes null
            // before startPreview is called.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
        startPreview();
    }

    /**
     * Set the preview orientation.
     *
     * @param fOrientation The preview orientation.
     */
    public void setPreviewOrientation(int fOrientation) {
        // Changes only the rotation reported with each frame. It does not restart the camera or
        // change the display orientation.
        mPreviewOrientation = fOrientation;
    }

    /**
     * Set resolution which will be used.
     *
     * @param fWidth  The width.
     * @param fHeight The height.
     * @return int[] The width and height which are actually used.
     */
    @SuppressWarnings("deprecation")
    public int[] setPreviewResolution(int fWidth, int fHeight) {
        stopCamera();

        // The size is stored after stopCamera and before startPreview, so the next preview uses it
        // as the target for getCloselyPreSize.
        mPreviewSize[0] = fWidth;
        mPreviewSize[1] = fHeight;

        openCamera();

        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startPreview();
        // Returns the size chosen by startPreview, which may differ from fWidth and fHeight.
        return new int[] { mPreviewSize[0], mPreviewSize[1] };
    }



    /**
     * Sets zooming value in camera.
     *
     * @param zoom value to be set for zooming in camera
     */
    public void setZoom(int zoom) {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            // The zoom value is passed on without a range check; getMaxZoom gives the upper bound.
            params.setZoom(zoom);
            mCamera.setParameters(params);
        }
    }

    /**
     * Start auto focus.
     */
    public void startAutoFocus() {
        if (mCamera != null) {
            mCamera.cancelAutoFocus();
            if (autoFocusCallback != null) {
                mCamera.autoFocus(autoFocusCallback);
            }
        }
    }

    /**
     * Start the torch.
     *
     * @return boolean true, set torch success.
     */
    public boolean startTorch() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            List<String> flashModes = params.getSupportedFlashModes();
            // Returns false when there is no camera, when no flash modes are reported, or when
            // torch mode is not among them.
            if (flashModes == null || flashModes.isEmpty()) {
                return false;
            }
            if (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(params);
            return true;
        }
        return false;
    }

    /**
     * Stop camera.
     */
    public void stopCamera() {
        // The torch is turned off while the camera is still open, because its parameters can only
        // be set on an open camera.
        stopTorch();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Stop the torch.
     */
    public void stopTorch() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(params);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Releases any earlier camera and restores the holder before opening, so a surface that is
        // destroyed and then recreated starts the preview again.
        stopCamera();
        initHolder();
        openCamera();
        // openCamera sets mCamera only when Camera.open returns a camera, so a null here means no
        // camera could be opened.
        if (mCamera == null) {
            Log.e(TAG, "surfaceCreated openCamera failed!");
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopTorch();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

        // Clearing the holder means a later reopen must wait for surfaceCreated, which calls
        // initHolder again.
        mSurfaceHolder = null;
    }

    /**
     * Switch the id which will be used.
     *
     * @param fCamId The id.
     */
    public void switchCamera(int fCamId) {
        stopCamera();
        // The id is set before openCamera, so the automatic pick is skipped; passing a negative id
        // restores the automatic choice.
        mCamId = fCamId;
        openCamera();
        try {
            // If attaching to the surface fails, the camera is released and mCamera is set to null
            // before startPreview runs.
            mCamera.setPreviewDisplay(mSurfaceHolder);
        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
        startPreview();
    }
}
