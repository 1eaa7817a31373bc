/*
 * Click handler that sends a group's more action, with the view's Integer tag as position, to
 * moreListener. That listener must be a MainListView$71.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListAdapter$3 implements View.OnClickListener {
    public final MainListAdapter adapter;

    public MainListAdapter$3(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.adapter.moreListener == null)) {
            ((MainListView$71) this.adapter.moreListener).onGroupMore(view, (Integer) view.getTag());
        }
    }
}
