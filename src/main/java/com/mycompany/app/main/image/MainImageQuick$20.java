/*
 * Adds the pinch guide once over the crop view: a self-hiding fade frame that fills the root frame
 * and holds a centred white text on a dim backing, made visible as soon as it is built.
 */
package com.mycompany.app.main.image;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyFadeFrame;

/**
 * The crop guide: how to move and zoom the image, over the crop view until it fades.
 */
class MainImageQuick$20 implements Runnable {
    public final MainImageQuick quick;

    public MainImageQuick$20(MainImageQuick quick) {
        this.quick = quick;
    }

    @Override
    public final void run() {
        // With the editor's views released (rootFrame null) or a guide already up, nothing is
        // added, so repeated posts leave one guide.
        if (quick.rootFrame == null || quick.cropFadeFrame != null) {
            return;
        }
        quick.cropFadeFrame = new MyFadeFrame(quick);
        quick.cropFadeFrame.setAutoHide(true);
        TextView guide = new TextView(quick);
        guide.setText(R.string.guide_pinch);
        guide.setTextColor(-1);
        guide.setBackgroundColor(0xa1000000);
        guide.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
        // -2 is WRAP_CONTENT, so the text keeps its own size at the centre, while the -1
        // (MATCH_PARENT) frame below covers the whole root.
        quick.cropFadeFrame.addView(guide, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        quick.rootFrame.addView(quick.cropFadeFrame, -1, -1);
        quick.cropFadeFrame.setFadeVisible(true);
    }
}
