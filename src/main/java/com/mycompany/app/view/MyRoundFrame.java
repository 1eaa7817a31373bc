/*
 * A FrameLayout that can take a solid background with uniformly rounded corners; each setRoundBg
 * call builds a new GradientDrawable.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

public class MyRoundFrame extends FrameLayout {
    public MyRoundFrame(Context context) {
        super(context);
    }

    public void setRoundBg(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
    }
}
