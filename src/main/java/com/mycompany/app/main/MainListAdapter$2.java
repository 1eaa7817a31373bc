/*
 * Touch listener that consumes every touch while the adapter is in edit mode and lets touches pass
 * otherwise, since returning true marks the event handled.
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

class MainListAdapter$2 implements View.OnTouchListener {
    public final MainListAdapter adapter;

    public MainListAdapter$2(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View parent, MotionEvent motionEvent) {
        return this.adapter.editMode;
    }
}
