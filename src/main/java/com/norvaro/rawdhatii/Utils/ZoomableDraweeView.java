/*
 * A Fresco image view with pinch zoom, panning while zoomed, and tap and long-press callbacks.
 * Zoom and pan build up in transformMatrix, which onDraw applies to the canvas around the normal
 * drawing. scale tracks the total zoom, so panning and reset can tell whether the image is
 * enlarged. onTouchEvent gives every event to the scale detector, and passes it to the gesture
 * detector only when no pinch is in progress.
 */
package com.norvaro.rawdhatii.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    // Variables to hold current scale and focus point
    private float scale = 1.0f;
    /**
     * The pivot stays zero until the first zoom; after that it stays at the view centre for every
     * later zoom.
     */
    private float pivotX;
    private float pivotY;

    // Gesture detectors
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Matrix transformMatrix;

    /**
     * Both listeners are called only when non-null.
     */
    private OnLongPressListener longPressListener;
    private OnTapListener tapListener;

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestures();
    }

    private void initGestures() {
        // Create scale detector instance
        ScaleGestureDetector.SimpleOnScaleGestureListener simpleOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Zoom never goes below the original size. A pinch that would bring the total to 1
                // or less resets the matrix instead: scale 1.5 times a factor of 0.6 gives 0.9, so
                // the view resets to 1.
                float newScale = scale * scaleFactor;

                boolean willZoom = newScale > 1;

                if (willZoom) {
                    // Set focus point to center of view if it hasn't been set already
                    if (pivotX == 0) {
                        pivotX = getWidth() / 2f;
                    }
                    if (pivotY == 0) {
                        pivotY = getHeight() / 2f;
                    }

                    // Save new scale factor
                    scale = newScale;
                    // Scale the matrix
                    transformMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
                    invalidate();
                } else {
                    // No need to zoom out here.  Just reset to the default scale
                    resetZoom();
                }

                return true;
            }
        };

        scaleDetector = new ScaleGestureDetector(getContext(), simpleOnScaleGestureListener);
        transformMatrix = new Matrix();

        // Create gesture listener (for tap and pan)
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null) {
                    longPressListener.onLongPress();
                }
            }

            // Pan image
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only while zoomed. The matrix moves opposite to the scroll
                // distance, so the image follows the finger.
                if (scale > 1) {
                    // Scroll the matrix
                    transformMatrix.postTranslate(-distanceX, -distanceY);
                    invalidate();
                }
                return true;
            }

            // Notify the tap listener
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                return true;
            }

        };

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /**
     * Clears all zoom and pan at once and redraws; the pivot is kept.
     */
    public void resetZoom() {
        transformMatrix.reset();
        scale = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas state is saved and restored around the drawing, so the transform affects only
        // this view's content.
        final int saveCount = canvas.save();
        canvas.concat(transformMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Call scale detector
        scaleDetector.onTouchEvent(event);

        // If scaling is active, do not call gesture detector
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        // Always returns true, so the view keeps receiving the rest of each gesture after the
        // first touch.
        return true;
    }

    /**
     * Fired on a confirmed single tap, meaning one that is not followed by a second tap.
     */
    public interface OnTapListener {
        void onTap();
    }

    public interface OnLongPressListener {
        void onLongPress();
    }
}
