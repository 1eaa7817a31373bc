/*
 * Forwards a tap to the view listener's onClear; nothing happens when no listener is set.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$4 implements View.OnClickListener {
    public final MainListView2 view;

    public MainListView2$4(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onClear();
        }
    }
}
