/*
 * An image view that draws one kind of content inside an optional rounded clip over a background
 * colour: a single letter, a 2x2 grid of bitmaps, the normal drawable scaled to 60%, or the normal
 * drawable. Each setter sets or clears mText, mIconList and mIconUrl so that one state wins.
 * onDraw checks for a letter first, then the list, then falls back to the image view's own
 * drawing. Size changes are passed on to an ImageSizeListener.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.mycompany.app.image.ImageSizeListener;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Icon in a rounded box: a resource icon on a colour, the first letter of a title on a colour,
 * a loaded page icon, or up to four icons of a folder.
 */
public class MyRoundImage extends AppCompatImageView {
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF mRect = new RectF();
    public Path mPath = new Path();
    public Rect mDst = new Rect();
    public int mBgColor;
    public float mRadius;
    public boolean mIconSmall;
    public String mText;
    public String mIconUrl;
    public List<?> mIconList;
    public int mIconType;
    public ImageSizeListener sizeListener;

    public MyRoundImage(Context context) {
        super(context);
        // Drawables larger than the view are scaled down; smaller ones keep their size; both are
        // centred.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setCircleRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public void setIconSmall(boolean small) {
        mIconSmall = small;
        invalidate();
    }

    public void setIconRes(int color, int res) {
        // With text and list cleared, onDraw falls through to the drawable branch.
        mText = null;
        mIconList = null;
        mIconUrl = null;
        mBgColor = color;
        if (res != 0) {
            setImageResource(res);
        } else {
            setImageDrawable(null);
        }
    }

    /**
     * The first letter of title, after dropping what pattern matches, on color; the icon res when
     * no letter is left.
     */
    public void setTextIcon(int color, int res, String title, Pattern pattern) {
        String text = title;
        // Matches are removed before trimming, so a title made only of matched text or spaces
        // falls back to the resource icon.
        if (text != null && pattern != null) text = pattern.matcher(text).replaceAll("");
        text = text == null ? null : text.trim();
        if (TextUtils.isEmpty(text)) {
            setIconRes(color, res);
            return;
        }
        mIconList = null;
        mIconUrl = null;
        mBgColor = color;
        // offsetByCodePoints keeps a surrogate pair such as an emoji whole rather than cutting it
        // in half. The letter is upper-cased in the device's default locale.
        mText = text.substring(0, text.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        setImageDrawable(null);
    }

    /**
     * Marks the page whose icon follows in setImageBitmap; anim fades it in.
     */
    public void setIconUrl(String url, boolean anim) {
        mIconUrl = url;
        mText = null;
        mIconList = null;
        // A zero colour makes onDraw skip the background fill.
        mBgColor = 0;
        if (anim) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * Marks the kind of icon (the item's iconType) whose bitmap follows in setImageBitmap, on the
     * back color set before; anim fades it in.
     */
    public void setIconType(int type, boolean anim) {
        mIconType = type;
        mIconUrl = null;
        mText = null;
        mIconList = null;
        if (anim) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
    }

    public void setBackColor(int color) {
        mBgColor = color;
        invalidate();
    }

    /**
     * Shows the icon state set by setIconRes or setTextIcon.
     */
    public void applyIcon() {
        invalidate();
    }

    /**
     * Up to four icons (bitmaps) of a folder in a 2x2 grid on color.
     */
    public void setIconList(int type, List<?> list, int iconMode, int color) {
        mText = null;
        mIconUrl = null;
        mBgColor = color;
        mIconList = list;
        setImageDrawable(null);
    }

    public void setSizeListener(ImageSizeListener listener) {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onSizeChanged(this, w, h);
        }
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    public void release() {
        // Cancels a fade started by setIconUrl or setIconType.
        animate().cancel();
        setImageDrawable(null);
        mIconList = null;
        mText = null;
        mIconUrl = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mRect.set(0, 0, width, height);
        // Restoring to this count undoes both the clip and the small-icon scale.
        int save = canvas.save();
        if (mRadius > 0) {
            mPath.reset();
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
            canvas.clipPath(mPath);
        }
        // Colour 0 (fully transparent) means no background fill.
        if (mBgColor != 0) canvas.drawColor(mBgColor);
        if (mText != null) {
            // Perceived brightness with weights 0.299, 0.587 and 0.114. Above 160 the letter is
            // black, otherwise white. E.g. 0xFF2196F3 gives 0.299*33 + 0.587*150 + 0.114*243 ≈
            // 125.6, so white. White gives 255, so black. A zero background also gets black.
            boolean light = (0.299 * ((mBgColor >> 16) & 0xFF) + 0.587 * ((mBgColor >> 8) & 0xFF)
                    + 0.114 * (mBgColor & 0xFF)) > 160 || mBgColor == 0;
            mPaint.setColor(light ? 0xFF000000 : 0xFFFFFFFF);
            // The letter is half the view height. The ascent is negative, so subtracting half of
            // ascent plus descent lowers the baseline until the glyphs sit centred.
            mPaint.setTextSize(height / 2f);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            canvas.drawText(mText, width / 2f, height / 2f - (metrics.ascent + metrics.descent) / 2, mPaint);
        } else if (mIconList != null) {
            // The cell size comes from the shorter side. E.g. a 96x80 view gives half = 40: cells
            // at (0,0), (40,0), (0,40) and (40,40), each inset 2 px to 36x36. Items past the
            // fourth are ignored. Non-bitmap or recycled items leave their cell empty but still
            // use up a slot.
            int half = Math.min(width, height) / 2;
            int index = 0;
            for (Object item : mIconList) {
                if (index >= 4) break;
                if (item instanceof Bitmap && !((Bitmap) item).isRecycled()) {
                    int left = (index % 2) * half;
                    int top = (index / 2) * half;
                    mDst.set(left + 2, top + 2, left + half - 2, top + half - 2);
                    canvas.drawBitmap((Bitmap) item, null, mDst, mPaint);
                }
                index++;
            }
        } else if (mIconSmall) {
            // Shrinks the drawable to 60% around the view's centre.
            canvas.scale(0.6f, 0.6f, width / 2f, height / 2f);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
