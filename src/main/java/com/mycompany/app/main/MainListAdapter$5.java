/*
 * Touch listener that works the other way round from the edit-mode one. It consumes touches while
 * the adapter is not in edit mode and lets them through during edit mode.
 */
package com.mycompany.app.main;

import android.view.MotionEvent;
import android.view.View;

class MainListAdapter$5 implements View.OnTouchListener {
    public final MainListAdapter adapter;

    public MainListAdapter$5(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View parent, MotionEvent motionEvent) {
        return !this.adapter.editMode;
    }
}
