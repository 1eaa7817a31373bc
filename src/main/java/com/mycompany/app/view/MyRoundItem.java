/*
 * A RelativeLayout with clipping to its outline switched on. The outline is a rounded rectangle of
 * 8 dp radius, recomputed from the view's current size, so children and background are cut at the
 * corners.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * Group whose children are clipped to rounded corners.
 */
public class MyRoundItem extends RelativeLayout {
    public MyRoundItem(Context context) {
        super(context);
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
