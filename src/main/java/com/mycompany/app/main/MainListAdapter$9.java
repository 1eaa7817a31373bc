/*
 * Click handler for a child row's switch. It flips the item's enabled flag, shows the new state on
 * the switch, and saves it in the background. The switch stays disabled until the save task posts
 * it back to enabled, so taps during a save are ignored.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListAdapter$9 implements View.OnClickListener {
    public final MainListAdapter adapter;
    public final MainItem.ChildItem item;
    public final MainListAdapter.ChildHolder holder;

    public MainListAdapter$9(MainListAdapter adapter, MainListAdapter.ChildHolder holder,
                      MainItem.ChildItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.holder.switchView == null)) {
            if (this.holder.switchView.isEnabled()) {
                this.holder.switchView.setEnabled(false);
                // The item is changed before the save task starts, so the task reads the new
                // value.
                this.item.enabled = !this.item.enabled;
                this.holder.switchView.setChecked(this.item.enabled, true);
                MainApp.runBackground(this.adapter.context, new MainListAdapter$9$1(this));
            }
        }
    }
}
