/*
 * Apply callback for the sort dialog; applying the settings reloads the view's filter.
 */
package com.mycompany.app.main;

import com.mycompany.app.dialog.DialogSetFull;

class MainListView$87 implements DialogSetFull.DialogApplyListener {
    public final MainListView this$0;

    public MainListView$87(MainListView mainListView) {
        this.this$0 = mainListView;
    }

    @Override
    public final void onApply() {
        this.this$0.reloadFilter();
    }
}
