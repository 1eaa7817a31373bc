/*
 * Empty click listener that MainListView2$27 sets on the search bar layout.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$28 implements View.OnClickListener {
    public MainListView2$28() {
    }

    @Override
    public final void onClick(View v) {
    }
}
