/*
 * Resizes a round image so that its height follows its width. When the view reports a new size,
 * its layout height becomes the width times the Float ratio stored in its tag.
 */
package com.mycompany.app.setting;

import android.view.View;
import android.view.ViewGroup;

import com.mycompany.app.image.ImageSizeListener;
import com.mycompany.app.view.MyRoundImage;

class SettingListAdapter$11 implements ImageSizeListener
{
    @Override
    public void onSizeChanged(final View view, final int width, final int height) {
        // The tag holds the height to width ratio of the image
        final Object tag = view.getTag();
        float floatValue;
        if (tag != null && tag instanceof Float) {
            floatValue = (Float) tag;
        }
        else {
            floatValue = 0.0f;
        }
        // A missing or non-Float tag gives a ratio of 0, and the layout is then left untouched.
        if (Float.compare(floatValue, 0.0f) == 0) {
            return;
        }
        // For example, width 400 with ratio 0.75 gives height 300. An equal current height returns
        // early and avoids a needless relayout.
        final int round = Math.round(width * floatValue);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height == round) {
                return;
            }
            // The view must be a MyRoundImage, or this cast throws.
            layoutParams.height = round;
            ((MyRoundImage) view).refreshLayout();
        }
    }

    public SettingListAdapter$11() {}
}
