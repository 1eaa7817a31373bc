/*
 * Clear button handler: hides the button with INVISIBLE (4), which keeps its space in the layout,
 * empties the search field and removes the list filter.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$30 implements View.OnClickListener {
    public final MainListView2 view;

    public MainListView2$30(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (this.view.clearButton != null) {
            this.view.clearButton.setVisibility(4);
            // Setting the text also runs the MainListView2$31 watcher on the now empty field.
            this.view.searchEdit.setText(null);
            if (this.view.listTask != null) {
                this.view.listTask.setFilter(null);
            }
        }
    }
}
