/*
 * An image view that reports every size change to sizeListener, when one is set, after the base
 * class has processed it.
 */
package com.mycompany.app.view;

import com.mycompany.app.image.ImageSizeListener;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class MySizeImage extends AppCompatImageView {
    public ImageSizeListener sizeListener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) sizeListener.onSizeChanged(this, w, h);
    }

    public MySizeImage(Context context) {
        super(context);
    }
}
