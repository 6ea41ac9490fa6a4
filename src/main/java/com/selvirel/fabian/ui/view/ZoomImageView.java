/*
 * Displays a bitmap through an image matrix. fitImage resets the matrix to fit and centre the
 * drawable, and runs when an image is set or the view size changes. Pinch gestures go to a
 * ScaleGestureDetector, whose listener multiplies the current zoom, clamps it, and applies only
 * the ratio to the matrix around the focus point.
 */
package com.selvirel.fabian.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a bitmap fitted to the view; two fingers zoom it (1x to 4x of the fitted size).
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    //缩放倍数，1为适应视图大小
    private float scale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: scale 3.5 with a gesture factor of 1.5 gives 5.25, clamped to 4, so the
                // factor applied is 4/3.5, about 1.14.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Reaching 1 re-fits instead of keeping the accumulated matrix, so any offset from
                // zooming out around a focus point is dropped and the image is centred again.
                if (scale == 1f) {
                    fitImage();
                } else {
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Centres the image at the largest size that fits the view and resets the zoom.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the size is 0, so fitting waits for onSizeChanged; drawables
        // with no intrinsic size are left as they are.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // The smaller ratio makes both sides fit, e.g. a 400x200 image in a 200x200 view gets 0.5
        // and is shifted down by 50 px.
        float s = Math.min(w / dw, h / dh);
        matrix.reset();
        matrix.postScale(s, s);
        matrix.postTranslate((w - dw * s) / 2f, (h - dh * s) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // super is not called, so click and long-click listeners on this view are not triggered by
        // touch.
        return true;
    }
}
