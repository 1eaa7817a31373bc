/*
 * A FrameLayout that, after the framework has handled a size change, passes the new width and
 * height to the optional listener.
 */
package com.mycompany.app.view;

import com.mycompany.app.image.ImageSizeListener;
import android.content.Context;
import android.widget.FrameLayout;

public class MySizeFrame extends FrameLayout {
    public ImageSizeListener listener;

    public void setListener(ImageSizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is reported while no listener is set.
        if (listener != null) listener.onSizeChanged(this, w, h);
    }

    public MySizeFrame(Context context) {
        super(context);
    }
}
