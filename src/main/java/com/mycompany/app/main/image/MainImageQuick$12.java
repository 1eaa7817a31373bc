/*
 * Click listener that starts the crop flow for the sub side, passing isSub true to startCrop.
 */
package com.mycompany.app.main.image;

import android.view.View;

class MainImageQuick$12 implements View.OnClickListener {
    public final MainImageQuick quick;

    public MainImageQuick$12(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onClick(View view) {
        MainImageQuick.startCrop(quick, true);
    }
}
