/*
 * Runnable that requests a fresh layout of the activity's root frame, doing nothing once onDestroy
 * has set that frame to null.
 */
package com.mycompany.app.main.image;

import android.view.View;

class MainImageQuick$10 implements Runnable {
    public final MainImageQuick quick;

    public MainImageQuick$10(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void run() {
        View rootFrame = quick.rootFrame;
        if (rootFrame == null) {
            return;
        }
        rootFrame.requestLayout();
    }
}
