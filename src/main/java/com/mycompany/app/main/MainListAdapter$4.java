/*
 * Click handler that passes the view's Integer tag to the adapter's rectListener as a rect click.
 * The listener must be a MainListView$72, and nothing happens when it is null.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListAdapter$4 implements View.OnClickListener {
    public final MainListAdapter adapter;

    public MainListAdapter$4(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.rectListener != null) {
            ((MainListView$72) adapter.rectListener).onRectClick((Integer) view.getTag());
        }
    }
}
