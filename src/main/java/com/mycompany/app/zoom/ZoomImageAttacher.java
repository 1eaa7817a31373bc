/*
 * Zooms and pans an ImageView by rewriting its image matrix from two parts. A base matrix fits the
 * drawable inside the view, and a user matrix holds the pinch, double-tap, drag and fling changes.
 * After each change to the user matrix, checkMatrix shifts it so the image fills the view on each
 * axis where it is larger and is centred where it is smaller, then sets base times user on the
 * view. reset rebuilds the base when the drawable or the view size changes. A second constructor,
 * for a list viewer, only scales a frame view.
 */
package com.mycompany.app.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.mycompany.app.image.ImageViewList;

/**
 * Pinch zoom, drag and fling for an image view: the image is fitted to the view, then the user's
 * scale (1 to 4) and offset are applied and kept so that the image covers the view where it can.
 */
public class ZoomImageAttacher implements View.OnTouchListener {
    /**
     * Upper bound of the zoom; the lower bound is 1, the fitted size.
     */
    public static final float MAX_SCALE = 4f;

    public ImageView mImageView;
    public View parentView;
    public View targetView;
    /**
     * Fit-to-view transform, built by reset.
     */
    public final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base.
     */
    public final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused result of base then user, so redrawing allocates no new matrix.
     */
    public final Matrix mDrawMatrix = new Matrix();
    public final RectF mDisplayRect = new RectF();
    public final float[] mValues = new float[9];
    public ScaleGestureDetector mScaleDetector;
    public GestureDetector mGestureDetector;
    public OverScroller mScroller;
    /**
     * Scroller position at the previous fling frame. The difference to the new position is the
     * step added to the user matrix.
     */
    public int mLastX;
    public int mLastY;
    public Runnable mFlingRun;
    /**
     * The drawable the base matrix was built for. The pre-draw listener compares against it to
     * spot a new image.
     */
    public Drawable mDrawable;

    /**
     * For a list viewer: pinch zoom scales the list's frame (parentView or targetView, which the
     * viewer sets) between 1 and MAX_SCALE around the fingers.
     */
    public ZoomImageAttacher(Context context, ImageViewList list) {
        mScroller = new OverScroller(context);
        mScaleDetector = new ScaleGestureDetector(context, mListScale);
    }

    public final ScaleGestureDetector.SimpleOnScaleGestureListener mListScale = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            View view = targetView != null ? targetView : parentView;
            if (view == null) return false;
            // Clamps the new scale. For example, at 3.5 a factor of 1.25 would give 4.375 and is
            // cut to 4; the x scale is used for both axes.
            float scale = Math.max(1f, Math.min(MAX_SCALE, view.getScaleX() * detector.getScaleFactor()));
            // The pivot at the focus point keeps the spot between the fingers still while the
            // frame scales.
            view.setPivotX(detector.getFocusX());
            view.setPivotY(detector.getFocusY());
            view.setScaleX(scale);
            view.setScaleY(scale);
            return true;
        }
    };

    public ZoomImageAttacher(ImageView imageView) {
        mImageView = imageView;
        // The MATRIX scale type makes the view draw with the matrix set in checkMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScroller = new OverScroller(imageView.getContext());
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Limits the factor so the total stays within 1 to MAX_SCALE. At scale 3 a factor
                // of 1.5 becomes 4/3; at scale 1.2 a factor of 0.5 becomes 1/1.2.
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                if (scale * factor < 1f) factor = 1f / scale;
                // Scaling around the focus point keeps the image spot under the fingers in place.
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling so the finger takes over.
                cancelFling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped while pinching, so the two gestures do not both move the
                // image.
                if (mScaleDetector.isInProgress()) return false;
                // Scroll distances point opposite to the finger's motion, so they are negated to
                // move the image with the finger.
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling(Math.round(velocityX), Math.round(velocityY));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: below 2x it zooms to 2x around the tap, otherwise back to 1x. For
                // example, at 1.5 the factor is 2 / 1.5 = 1.33.
                float target = getScale() < 2f ? 2f : 1f;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkMatrix();
                return true;
            }
        });
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(mLayoutListener);
        // Both listeners call reset, so the fit is rebuilt when the image changes or the view is
        // resized.
        imageView.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
        // The view may have no size yet. reset then leaves the base as identity until the first
        // layout changes the size and calls it again.
        reset();
    }

    /**
     * A new image is fitted again before it is drawn.
     */
    public final ViewTreeObserver.OnPreDrawListener mPreDrawListener = () -> {
        if (mImageView != null && mImageView.getDrawable() != mDrawable) reset();
        return true;
    };

    public final View.OnLayoutChangeListener mLayoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // Only a change in width or height refits; moving at the same size keeps the user zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) reset();
    };

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // The scale is read from the user matrix only, so 1 means the fitted size whatever the
        // base scale. Every postScale here uses equal x and y factors.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the drawable in the view, centred, and starts again from no user zoom.
     */
    public void reset() {
        ImageView view = mImageView;
        if (view == null) return;
        Drawable drawable = view.getDrawable();
        mDrawable = drawable;
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        // Padding is taken out of the area the image is fitted to.
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int height = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, width, height);
            // CENTER keeps the aspect ratio and centres the image. For example, a 2000x1000 image
            // in a 1000x1000 area is scaled by 0.5 and placed 250 px down.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // The matrix is applied even when nothing could be fitted, which leaves an identity base.
        checkMatrix();
    }

    public Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // Base first, then user, so the user matrix works in view coordinates on the fitted image.
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Where the image is drawn with matrix, in view coordinates; null without an image.
     */
    public RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = mImageView == null ? null : mImageView.getDrawable();
        if (drawable == null) return null;
        // Maps the intrinsic bounds through the matrix to get the drawn rectangle. The same RectF
        // is reused and overwritten on each call.
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /**
     * Moves the image back so that it covers the view where it is big enough, centred where not,
     * and shows it with that matrix.
     */
    public void checkMatrix() {
        ImageView view = mImageView;
        if (view == null) return;
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            float dx = 0;
            float dy = 0;
            // An image no taller than the view is centred. A taller one is pulled so no gap is
            // left at the top or bottom; for example, a view of 1000 and a rect from 50 to 1500
            // give dy -50.
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The same rule applies horizontally.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            // The correction goes into the user matrix so it carries into the next gesture.
            mSuppMatrix.postTranslate(dx, dy);
        }
        // Recomputed so that the correction just added is included.
        view.setImageMatrix(getDrawMatrix());
    }

    public boolean isTopEnd() {
        RectF rect = getDisplayRect(getDrawMatrix());
        // Rounding absorbs small float errors. Without an image, both ends count as reached.
        return rect == null || Math.round(rect.top) >= 0;
    }

    public boolean isBottomEnd() {
        RectF rect = getDisplayRect(getDrawMatrix());
        return rect == null || mImageView == null || Math.round(rect.bottom) <= mImageView.getHeight();
    }

    public void startFling(int velocityX, int velocityY) {
        ImageView view = mImageView;
        RectF rect = getDisplayRect(getDrawMatrix());
        if (view == null || rect == null) return;
        // The fling works in scroll coordinates: the position is minus the image's left or top,
        // from 0 to the image's overhang. For example, an image 1500 wide in a 1000 view gives
        // maxX 500.
        int startX = Math.round(-rect.left);
        int startY = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - view.getWidth()));
        int maxY = Math.max(0, Math.round(rect.height() - view.getHeight()));
        mLastX = startX;
        mLastY = startY;
        // Velocity is negated because a fling to the right moves the image right, which lowers the
        // scroll position.
        mScroller.fling(startX, startY, -velocityX, -velocityY, 0, maxX, 0, maxY);
        mFlingRun = new Runnable() {
            @Override
            public void run() {
                if (mImageView == null || mScroller.isFinished() || !mScroller.computeScrollOffset()) return;
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();
                // Applies only the step since the last frame; checkMatrix keeps the result in
                // bounds.
                mSuppMatrix.postTranslate(mLastX - x, mLastY - y);
                checkMatrix();
                mLastX = x;
                mLastY = y;
                // Reposts itself each animation frame until the scroller finishes.
                mImageView.postOnAnimation(this);
            }
        };
        view.postOnAnimation(mFlingRun);
    }

    public void cancelFling() {
        // A forced finish makes any frame that still runs return without moving the image.
        mScroller.forceFinished(true);
        if (mImageView != null && mFlingRun != null) mImageView.removeCallbacks(mFlingRun);
        mFlingRun = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without an image the touch is not consumed, so it goes on to normal handling.
        if (mImageView == null || mImageView.getDrawable() == null) return false;
        boolean handled = mScaleDetector.onTouchEvent(event);
        // Both detectors see every event, and |= keeps either one's result.
        handled |= mGestureDetector.onTouchEvent(event);
        if (getScale() > 1f && view.getParent() != null) {
            // While zoomed in, parents may not intercept the gesture; the block is lifted on
            // finger up.
            view.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return handled;
    }

    public void release() {
        cancelFling();
        if (mImageView != null) {
            mImageView.setOnTouchListener(null);
            mImageView.removeOnLayoutChangeListener(mLayoutListener);
            mImageView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        }
        mImageView = null;
        parentView = null;
        targetView = null;
    }
}
