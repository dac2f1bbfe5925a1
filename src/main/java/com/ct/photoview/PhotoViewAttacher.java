/*
 * Places an ImageView's drawable with three matrices: a base matrix that fits the drawable to the
 * padded view, a supplementary matrix that holds zoom and pan, and their product, which is used
 * for drawing. onTouch feeds every event to a scale detector for pinches and a gesture detector
 * for drags, double taps and single taps. Each handler changes the supplementary matrix and then
 * calls applyMatrix, which clamps the pan and pushes the product to the view. update() resets both
 * matrices and has to run whenever the drawable or the view size changes, because the base fit
 * depends on both.
 */
package com.ct.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gesture handling of {@link PhotoView}: the drawable is fitted to the view's centre, then pinch
 * and double tap zoom it (1x to 3x), a drag moves it, and a single tap calls the photo tap
 * listener (inside the drawable, with x/y as fractions of it) or the view tap listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * Zoom levels are relative to the fitted size; a double tap cycles 1 to 1.75 to 3 and back to
     * 1.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds only zoom and pan; getScale reads its x scale back as the current zoom.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float scale = getScale();
                        // Clamps the factor so the resulting zoom stays within 1 to 3; for
                        // example, at zoom 2.5 a pinch factor of 1.5 becomes 3 / 2.5 = 1.2.
                        if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                        if (scale * factor < MIN_SCALE) factor = MIN_SCALE / scale;
                        mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        // Drags are ignored while a pinch is in progress, so the two gestures
                        // never move the matrix at the same time.
                        if (mScaleDetector.isInProgress()) return false;
                        // The detector reports the distance as the previous position minus the
                        // current one, so negating it moves the image with the finger.
                        mSuppMatrix.postTranslate(-dx, -dy);
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // A zoom below 1.75 goes to 1.75, any other zoom below 3 goes to 3, and 3
                        // returns to 1; the ratio target / scale is applied around the tap point.
                        float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                        mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A tap inside the drawable's on-screen rectangle, when a photo listener
                        // is set, is reported as fractions of that rectangle; for example, 50 px
                        // into a 200 px wide rect gives 0.25. Otherwise the view listener, if any,
                        // gets the raw view coordinates.
                        RectF rect = getDisplayRect();
                        float x = e.getX(), y = e.getY();
                        if (rect != null && rect.contains(x, y)) {
                            if (mPhotoTapListener != null) {
                                mPhotoTapListener.onPhotoTap(mImageView,
                                        (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                                return true;
                            }
                        }
                        if (mViewTapListener != null) {
                            mViewTapListener.onViewTap(mImageView, x, y);
                        }
                        return true;
                    }
                });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    /**
     * Fits the drawable to the centre of the view again and drops the zoom.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        // Before the first layout the width and height are 0, so the base matrix stays identity
        // until a later update.
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // The scale is read from the supplementary matrix alone, so it is the zoom relative to the
        // fitted size, not relative to the drawable's pixels.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) return null;
        // Maps the intrinsic bounds through the base and supplementary matrices to get where the
        // drawable appears in view coordinates.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // postConcat applies the supplementary matrix after the base fit, so zoom and pan act in
        // view coordinates.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Keeps the zoomed drawable covering the view (or centred when smaller) and shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = mImageView.getWidth(), vh = mImageView.getHeight();
            float dx = 0, dy = 0;
            // Per axis, a drawable no wider than the view is centred, and a wider one is shifted
            // only enough to close a gap at one edge; for example, with a 400 px view and the rect
            // spanning 50 to 650, dx is -50.
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            // The same rule as for x, applied vertically.
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            // The correction goes into the supplementary matrix so that it persists for later
            // gestures.
            mSuppMatrix.postTranslate(dx, dy);
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable the touch is not consumed and is left to the view's other handling.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (getScale() > MIN_SCALE && v.getParent() != null) {
            // A zoomed photo keeps the drag from the pager.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector runs first so that isInProgress is already current when onScroll
        // checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Consuming every event keeps both detectors receiving the whole gesture.
        return true;
    }
}
