package com.mycompany.app.main.image;

import android.view.View;

import com.mycompany.app.image.ImageSizeListener;

/**
 * The screen changed size: the slots are laid out anew, and a crop that waited for the screen to
 * turn to its slot's orientation starts now.
 */
class MainImageQuick$2 implements ImageSizeListener {
    public final MainImageQuick quick;

    public MainImageQuick$2(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onSizeChanged(View view, int width, int height) {
        MainImageQuick$5.layoutSlots(quick, width, height);
        if (quick.needsCropRefresh) {
            quick.needsCropRefresh = false;
            quick.lastCropSide = quick.subSelected;
            quick.expandCropView(false);
            quick.setCropMode(true);
        }
        if (quick.rootFrame != null) {
            quick.rootFrame.post(new MainImageQuick$10(quick));
        }
    }
}
