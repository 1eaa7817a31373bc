package com.mycompany.app.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.mycompany.app.main.MainApp;

/**
 * Rounds the body's corners so it clips over the ad.
 */
class DialogDownUrl$19 extends ViewOutlineProvider {
    @Override
    public final void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MainApp.roundRadius);
    }
}
