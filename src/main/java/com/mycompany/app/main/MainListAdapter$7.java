/*
 * Click handler for a child row's download view. It disables the view and then runs the download
 * change in the background for the captured item and holder.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListAdapter$7 implements View.OnClickListener {
    public final MainListAdapter adapter;
    public final MainItem.ChildItem item;
    public final MainListAdapter.ChildHolder holder;

    public MainListAdapter$7(MainListAdapter adapter, MainListAdapter.ChildHolder holder,
                      MainItem.ChildItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.holder.downView == null)) {
            // Clicks on a disabled view are ignored, so a second tap before the view is enabled
            // again starts no second task.
            if (this.holder.downView.isEnabled()) {
                this.holder.downView.setEnabled(false);
                MainApp.runBackground(this.adapter.context, new MainListAdapter$7$1(this));
            }
        }
    }
}
