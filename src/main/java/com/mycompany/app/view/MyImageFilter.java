/*
 * Image view that scales its red, green and blue channels by a brightness percent and keeps its
 * size ratio.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Preview of an image at a brightness in percent (100 leaves it as it is).
 */
public class MyImageFilter extends AppCompatImageView {
    public ColorMatrix filterMatrix = new ColorMatrix();
    public Paint filterPaint = new Paint();

    public MyImageFilter(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    public void setImageBright(int percent) {
        // Negative values clamp to 0, which gives black; 150 gives 1.5 on each colour channel,
        // with alpha untouched.
        float scale = Math.max(0, percent) / 100f;
        filterMatrix.setScale(scale, scale, scale, 1f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(filterMatrix);
        // The paint keeps the same filter for drawing outside this view.
        filterPaint.setColorFilter(filter);
        setColorFilter(filter);
    }
}
