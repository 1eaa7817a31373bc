/*
 * Click handler that reports an item-more tap to the adapter's moreListener with the view's
 * Integer tag as position. It does nothing if no listener is set.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListAdapter$6 implements View.OnClickListener {
    public final MainListAdapter adapter;

    public MainListAdapter$6(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.adapter.moreListener == null)) {
            this.adapter.moreListener.onItemMore(view, (Integer) view.getTag());
        }
    }
}
