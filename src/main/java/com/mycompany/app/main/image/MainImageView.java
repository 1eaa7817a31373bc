/*
 * A touch-driven crop image view for the quick background editor. loadUri decodes an image from a
 * file, content or http(s) address on a new thread, then on the main thread sets it, resets the
 * crop to CENTER_CROP and tells the listener. Drags and pinches in crop mode go through moveImage,
 * which keeps an explicit matrix clamped so the image covers the view. Side images (isCrop false)
 * only hold a bitmap and pass touches on, and after release the null quick makes loads and crop
 * touches do nothing.
 */
package com.mycompany.app.main.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyAreaView;
import com.mycompany.app.view.MyFadeFrame;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * An image of the quick page background editor: a side image of a slot, or the full screen crop
 * view of a slot (isCrop) whose image is moved and zoomed by touch until the screen holds the part
 * to keep.
 */
public class MainImageView extends AppCompatImageView {
    /**
     * Called on the main thread when a loadUri finishes, unless a newer loadUri or a release came
     * first.
     */
    public interface ImageListener {
        /**
         * An image asked for by loadUri came in (bitmap), or could not be read (null).
         */
        void onImageLoaded(MainImageView view, Bitmap bitmap);
    }

    /**
     * The image handed in by the starter: its address, referer and type.
     */
    public static class ZoomItem {
        public String path;
        public String referer;
        public String type;
    }

    /**
     * Set by init and cleared by release; a null quick makes loadUri return and turns crop touches
     * off.
     */
    public MainImageQuick quick;
    public ImageListener listener;
    public ZoomItem zoomItem;
    /**
     * Holds the Uri of the latest loadUri; a finished load whose Uri is not this one is dropped.
     */
    public Object imageSource;
    public Bitmap bitmap;
    public boolean isCrop;
    public boolean isLoading;
    public int slot;
    /**
     * The fade fields are used by the fade listeners: with fadeIn false at the end of the fade,
     * the view is hidden and its alpha reset to 1.
     */
    public ValueAnimator fadeAnimator;
    public float fadeAlpha;
    public boolean fadeIn;
    public MyFadeFrame areaFrame;
    public MyAreaView areaView;
    /**
     * Null until the first move after initCrop; from then on each gesture builds on it instead of
     * on CENTER_CROP.
     */
    public Matrix cropMatrix;
    public ScaleGestureDetector scaleDetector;
    /**
     * The last pointer position, from which each drag's delta is taken.
     */
    public float lastX;
    public float lastY;

    public MainImageView(Context context) {
        super(context);
    }

    /**
     * A zoomItem with a path starts loading right away; a path without :// is read as a file path.
     */
    public void init(MainImageQuick quick, boolean isCrop, int slot, ImageListener listener) {
        this.quick = quick;
        this.isCrop = isCrop;
        this.slot = slot;
        this.listener = listener;
        if (zoomItem != null && !TextUtils.isEmpty(zoomItem.path)) {
            String path = zoomItem.path;
            loadUri(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)), zoomItem.referer, null,
                    zoomItem.type);
        }
    }

    /**
     * Reads the image at uri (a picked or captured file, or a web address) in the background.
     */
    public void loadUri(Uri uri, String referer, String cookie, String mime) {
        if (uri == null || quick == null) {
            return;
        }
        // isLoading and imageSource are set before the thread starts, so a later call takes over
        // imageSource and this load's result is dropped.
        Context context = getContext().getApplicationContext();
        isLoading = true;
        imageSource = uri;
        new Thread(() -> {
            Bitmap loaded = null;
            InputStream in = null;
            HttpURLConnection conn = null;
            try {
                // http and https go through MainUtil.getHttpConnection with the referer; any other
                // scheme, such as file or content, is opened by the content resolver.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    conn = MainUtil.getHttpConnection(0, 0, context, uri.toString(), referer, cookie != null);
                    in = conn == null ? null : conn.getInputStream();
                } else {
                    in = context.getContentResolver().openInputStream(uri);
                }
                if (in != null) {
                    loaded = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            Bitmap result = loaded;
            // View.post runs the result on the main thread.
            post(() -> {
                isLoading = false;
                // isLoading is cleared first; a release in the meantime (quick null) or a newer
                // loadUri (another imageSource) then drops the result.
                if (quick == null || imageSource != uri) {
                    return;
                }
                // Only a valid bitmap replaces the image and resets the crop; otherwise the
                // listener gets null.
                if (MainUtil.isBitmapValid(result)) {
                    setBitmap(result);
                    initCrop();
                }
                if (listener != null) {
                    listener.onImageLoaded(this, MainUtil.isBitmapValid(result) ? result : null);
                }
            });
        }).start();
    }

    /**
     * Also clears isLoading, for bitmaps set without loadUri.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        isLoading = false;
        setImageBitmap(bitmap);
    }

    public void startLoading() {
        isLoading = true;
    }

    public void stopLoading() {
        isLoading = false;
    }

    /**
     * The image fills the view, centred, before it is moved.
     */
    public void initCrop() {
        // Dropping the matrix makes the next move start again from the CENTER_CROP position.
        cropMatrix = null;
        if (isCrop) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setAreaView(MyFadeFrame frame, MyAreaView area) {
        areaFrame = frame;
        areaView = area;
        if (frame != null) {
            frame.setVisibility(View.VISIBLE);
            frame.setFadeVisible(true);
        }
    }

    /**
     * The matrix that CENTER_CROP draws with, to go on moving from.
     */
    public Matrix getCropMatrix() {
        Drawable drawable = getDrawable();
        Matrix matrix = new Matrix();
        // With no drawable or no size yet, the identity matrix is returned.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return matrix;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Example: a 1000 by 500 image in a 1080 by 1920 view gives scale max(1.08, 3.84) = 3.84,
        // a 3840 by 1920 image, and a shift of (1080 - 3840) / 2 = -1380 across and 0 down.
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        return matrix;
    }

    /**
     * Moves or zooms the image, never leaving a part of the view uncovered.
     */
    public void moveImage(float dx, float dy, float zoom, float px, float py) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The first move starts from CENTER_CROP's own matrix so the picture does not jump, and
        // switches to MATRIX so setImageMatrix takes effect.
        if (cropMatrix == null) {
            cropMatrix = getCropMatrix();
            setScaleType(ScaleType.MATRIX);
        }
        // The zoom is applied about the pinch focus, then the pan.
        cropMatrix.postScale(zoom, zoom, px, py);
        cropMatrix.postTranslate(dx, dy);
        float[] values = new float[9];
        cropMatrix.getValues(values);
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // min is the scale at which the image just covers the view; a zoom below it is undone by
        // scaling about the origin before the offsets are clamped.
        float min = Math.max(getWidth() / dw, getHeight() / dh);
        if (values[Matrix.MSCALE_X] < min) {
            cropMatrix.postScale(min / values[Matrix.MSCALE_X], min / values[Matrix.MSCALE_X]);
            cropMatrix.getValues(values);
        }
        float scale = values[Matrix.MSCALE_X];
        // Each offset is clamped to [view size - scaled size, 0], so no image edge comes inside
        // the view; with a 3840-wide image in a 1080-wide view, left stays in [-2760, 0].
        float left = Math.min(0, Math.max(getWidth() - dw * scale, values[Matrix.MTRANS_X]));
        float top = Math.min(0, Math.max(getHeight() - dh * scale, values[Matrix.MTRANS_Y]));
        cropMatrix.postTranslate(left - values[Matrix.MTRANS_X], top - values[Matrix.MTRANS_Y]);
        setImageMatrix(cropMatrix);
        // Every move shows the area frame again and redraws the area view.
        if (areaFrame != null) {
            areaFrame.setFadeVisible(true);
        }
        if (areaView != null) {
            areaView.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Side images, released views and views outside crop mode keep the normal touch handling.
        if (!isCrop || quick == null || !quick.cropMode) {
            return super.onTouchEvent(event);
        }
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    moveImage(0, 0, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }
        // The scale detector sees every event first; a one-finger move pans only while no pinch is
        // in progress, so a pinch does not also drag.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    moveImage(event.getX() - lastX, event.getY() - lastY, 1f, 0, 0);
                }
                // The position is updated on every move, pinches included, so the next drag delta
                // starts from the current point.
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Returning true claims the whole gesture, so the move events keep coming.
        return true;
    }

    public void release() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        // After release the view holds no image and quick is null, so a load still running is
        // dropped and touches pass on.
        setImageDrawable(null);
        bitmap = null;
        listener = null;
        quick = null;
        areaFrame = null;
        areaView = null;
    }
}
