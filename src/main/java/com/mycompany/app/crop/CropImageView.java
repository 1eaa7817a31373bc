/*
 * Shows a bitmap with a movable crop frame and cuts the framed part out of that bitmap. initRects
 * reads the view's image matrix to find where the drawable lies on screen, and sets the frame to
 * cover all of it the first time after setImageBitmap or a size change clears initialized. Touch
 * handling moves or resizes frameRect within imageRect, onDraw dims the outside and draws thirds
 * guides and corner dots, and getCroppedImage maps frameRect back into bitmap pixels by the ratio
 * of bitmap size to drawn size.
 */
package com.mycompany.app.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image with a crop frame over it. Dragging a corner or an edge resizes the frame,
 * dragging inside moves it; getCroppedImage cuts the framed part out of the source bitmap.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * The bitmap last given to setImageBitmap, in its own pixels; getCroppedImage cuts from it.
     */
    public Bitmap sourceBitmap;
    public Paint framePaint;
    public Paint guidePaint;
    public Paint handlePaint;
    /**
     * imageRect is where the image is drawn and frameRect the crop frame, both in view
     * coordinates; dragging keeps the frame inside imageRect.
     */
    public RectF imageRect;
    public RectF frameRect;
    public float[] matrixValues;
    /**
     * False until initRects has fitted the frame to the image; clearing it makes the next
     * initRects reset the frame.
     */
    public boolean initialized;
    public float mTouchSize;
    public float mMinSize;
    /**
     * Bits 1, 2, 4 and 8 mark the left, right, top and bottom edges held, 16 a move of the whole
     * frame, 0 no drag; a corner sets two bits, e.g. top-left is 1|4 = 5.
     */
    public int mDragMode;
    public float mLastX;
    public float mLastY;

    public CropImageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 an edge grabs touches within 48 px, and the frame can't shrink below 96 px
        // on a side.
        mTouchSize = 24 * density;
        mMinSize = 48 * density;
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFFFFFFFF);
        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        guidePaint.setStrokeWidth(density);
        guidePaint.setColor(0x80FFFFFF);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(0xFFFFFFFF);
        imageRect = new RectF();
        frameRect = new RectF();
        matrixValues = new float[9];
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        initialized = false;
        super.setImageBitmap(bitmap);
    }

    /**
     * Where the image is drawn, from the view's image matrix; the frame starts around all of it.
     */
    public boolean initRects() {
        Drawable drawable = getDrawable();
        if (drawable == null || imageRect == null || frameRect == null || matrixValues == null) return false;
        // Matrix values 2 and 5 are the x and y translation, 0 and 4 the x and y scale; e.g. a
        // 1000x500 drawable at scale 0.5 translated by 20,100 with no padding gives imageRect (20,
        // 100, 520, 350).
        getImageMatrix().getValues(matrixValues);
        float left = matrixValues[2] + getPaddingLeft();
        float top = matrixValues[5] + getPaddingTop();
        imageRect.set(left, top, left + drawable.getIntrinsicWidth() * matrixValues[0],
                top + drawable.getIntrinsicHeight() * matrixValues[4]);
        // Before layout, or for an empty drawable, this fails so touch, drawing and cropping all
        // do nothing.
        if (imageRect.width() <= 0 || imageRect.height() <= 0) return false;
        if (!initialized) {
            frameRect.set(imageRect);
            initialized = true;
        }
        return true;
    }

    public Bitmap getCroppedImage() {
        Bitmap bitmap = sourceBitmap;
        if (bitmap == null || bitmap.isRecycled() || !initRects()) return null;
        // The ratio turns view pixels into bitmap pixels; e.g. a 2000-wide bitmap drawn 500 wide
        // gives 4, so a frame 30 px right of the image's left edge starts at x 120.
        float scaleX = bitmap.getWidth() / imageRect.width();
        float scaleY = bitmap.getHeight() / imageRect.height();
        int x = Math.max(0, Math.round((frameRect.left - imageRect.left) * scaleX));
        int y = Math.max(0, Math.round((frameRect.top - imageRect.top) * scaleY));
        // Clamped so rounding can't reach past the bitmap's edge, where createBitmap would throw.
        int width = Math.min(bitmap.getWidth() - x, Math.round(frameRect.width() * scaleX));
        int height = Math.min(bitmap.getHeight() - y, Math.round(frameRect.height() * scaleY));
        if (width <= 0 || height <= 0) return null;
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the image matrix, so the frame is set around the whole image again.
        initialized = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initRects()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragMode = 0;
                // Each edge is held when the touch is within mTouchSize of its line; only a touch
                // inside the frame with no edge near moves it.
                if (Math.abs(x - frameRect.left) < mTouchSize) mDragMode |= 1;
                if (Math.abs(x - frameRect.right) < mTouchSize) mDragMode |= 2;
                if (Math.abs(y - frameRect.top) < mTouchSize) mDragMode |= 4;
                if (Math.abs(y - frameRect.bottom) < mTouchSize) mDragMode |= 8;
                if (mDragMode == 0 && frameRect.contains(x, y)) mDragMode = 16;
                mLastX = x;
                mLastY = y;
                // Keeps a parent from taking over the drag; returning false when nothing is held
                // lets the touch pass on.
                if (mDragMode != 0 && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return mDragMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0) return false;
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                if (mDragMode == 16) {
                    // dx and dy are bounded by the gaps between frame and image on each side, so
                    // the moved frame stays inside imageRect.
                    dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
                    dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
                    frameRect.offset(dx, dy);
                } else {
                    // Held edges follow the finger's position, not the delta, bounded by imageRect
                    // and kept mMinSize from the opposite edge.
                    if ((mDragMode & 1) != 0) frameRect.left = Math.max(imageRect.left, Math.min(frameRect.right - mMinSize, x));
                    if ((mDragMode & 2) != 0) frameRect.right = Math.min(imageRect.right, Math.max(frameRect.left + mMinSize, x));
                    if ((mDragMode & 4) != 0) frameRect.top = Math.max(imageRect.top, Math.min(frameRect.bottom - mMinSize, y));
                    if ((mDragMode & 8) != 0) frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.top + mMinSize, y));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up is consumed only when it ends a drag.
                boolean dragging = mDragMode != 0;
                mDragMode = 0;
                return dragging;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (framePaint == null || guidePaint == null || handlePaint == null || !initRects()) return;
        RectF frame = frameRect;
        canvas.save();
        // Everything outside the frame gets half-transparent black; restore drops the clip before
        // the guides are drawn.
        canvas.clipOutRect(frame);
        canvas.drawColor(0x80000000);
        canvas.restore();
        float thirdW = frame.width() / 3;
        float thirdH = frame.height() / 3;
        // Two lines each way split the frame into thirds.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(frame.left + thirdW * i, frame.top, frame.left + thirdW * i, frame.bottom, guidePaint);
            canvas.drawLine(frame.left, frame.top + thirdH * i, frame.right, frame.top + thirdH * i, guidePaint);
        }
        canvas.drawRect(frame, framePaint);
        float radius = mTouchSize / 4;
        canvas.drawCircle(frame.left, frame.top, radius, handlePaint);
        canvas.drawCircle(frame.right, frame.top, radius, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, radius, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, radius, handlePaint);
    }
}
