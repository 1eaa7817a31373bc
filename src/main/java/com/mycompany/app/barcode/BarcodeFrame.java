/*
 * Draws a dimmed overlay with a square hole in the middle and a stroked border around the hole.
 * onSizeChanged computes the square and a bottom margin, onDraw paints around them, and the margin
 * reaches the listener either at resize or when the listener is set later. The paints and stroke
 * half-width are public fields the owner sets; until both paints are set nothing is drawn.
 */
package com.mycompany.app.barcode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.mycompany.app.main.MainApp;

/**
 * The scan overlay: dims the screen around a centred square scan area and strokes its edge. When its
 * size is known it tells the listener the bottom margin that centres the image button below the area.
 */
public class BarcodeFrame extends View {
    public float unitSize;
    public float halfStroke;
    public Paint fillPaint;
    public Paint strokePaint;
    public RectF scanArea;
    public BarcodeListener listener;
    /**
     * -1 means no size has been measured yet; after layout it is always at least 0.
     */
    public int margin = -1;

    public static class BarcodeListener {
        public void onMarginChanged(int margin) {
        }
    }

    public BarcodeFrame(BarcodeActivity activity) {
        super(activity);
    }

    public void setListener(BarcodeListener listener) {
        this.listener = listener;
        // Replays an already known margin, so a listener attached after the first layout still
        // hears it.
        if (listener != null && margin >= 0) {
            listener.onMarginChanged(margin);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For w=1000, h=2000 the side is 700, left 150, top 650 and bottom 1350.
        float side = Math.min(w, h) * 0.7F;
        float left = (w - side) / 2.0F;
        float top = (h - side) / 2.0F;
        scanArea = new RectF(left, top, left + side, top + side);
        // This is half the space left under the square after the button: in that example (2000 -
        // 1350 - buttonSize) / 2, clamped to 0 when the button does not fit.
        margin = Math.max(0, Math.round((h - scanArea.bottom - MainApp.buttonSize) / 2.0F));
        if (listener != null) {
            listener.onMarginChanged(margin);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF area = scanArea;
        if (area == null || fillPaint == null || strokePaint == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Four bands: full-width strips above and below the square, then left and right strips
        // only between its top and bottom, so the bands never overlap.
        canvas.drawRect(0, 0, w, area.top, fillPaint);
        canvas.drawRect(0, area.bottom, w, h, fillPaint);
        canvas.drawRect(0, area.top, area.left, area.bottom, fillPaint);
        canvas.drawRect(area.right, area.top, w, area.bottom, fillPaint);
        // The border rect is grown by halfStroke on every side, so a stroke twice that wide sits
        // just outside the clear square.
        canvas.drawRect(area.left - halfStroke, area.top - halfStroke,
                area.right + halfStroke, area.bottom + halfStroke, strokePaint);
    }
}
