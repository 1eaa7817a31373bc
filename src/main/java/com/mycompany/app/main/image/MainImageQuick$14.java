/*
 * Click listener that opens the image, camera and URL source menu for the sub side, anchored at
 * the clicked view.
 */
package com.mycompany.app.main.image;

import android.view.View;

class MainImageQuick$14 implements View.OnClickListener {
    public final MainImageQuick quick;

    public MainImageQuick$14(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onClick(View view) {
        int value = MainImageQuick.zeroValue;
        quick.showPopupMenu(view, true);
    }
}
