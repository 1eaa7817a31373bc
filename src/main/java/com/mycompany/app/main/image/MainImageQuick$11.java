/*
 * Click listener that starts the crop flow for the main side by calling startCrop with isSub
 * false.
 */
package com.mycompany.app.main.image;

import android.view.View;

class MainImageQuick$11 implements View.OnClickListener {
    public final MainImageQuick quick;

    public MainImageQuick$11(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void onClick(View view) {
        MainImageQuick.startCrop(quick, false);
    }
}
