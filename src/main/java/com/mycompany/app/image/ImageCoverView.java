/*
 * Subclass of MyCoverView that adds a no-argument hide, which calls hide(false).
 */
package com.mycompany.app.image;

import android.content.Context;

import com.mycompany.app.view.MyCoverView;

public class ImageCoverView extends MyCoverView {
    public ImageCoverView(Context context) {
        super(context);
    }

    public void hide() {
        hide(false);
    }
}
