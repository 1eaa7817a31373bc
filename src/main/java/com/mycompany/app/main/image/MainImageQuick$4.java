package com.mycompany.app.main.image;

import android.graphics.Bitmap;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * The sub slot's crop view read its image: an image that can't be read is told and the crop ends.
 */
class MainImageQuick$4 implements MainImageView.ImageListener {
    public final MainImageQuick quick;

    public MainImageQuick$4(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onImageLoaded(MainImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            return;
        }
        MainUtil.showToast(quick, R.string.image_fail);
        if (quick.cropMode && quick.subSelected == true) {
            quick.restoreCropView();
            quick.setCropMode(false);
        }
    }
}
