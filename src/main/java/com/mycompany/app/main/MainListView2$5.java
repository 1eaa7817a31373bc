/*
 * Forwards a click on its view to the list view's listener through onViewClick, and ignores the
 * click when no listener is set.
 */
package com.mycompany.app.main;

import android.view.View;

class MainListView2$5 implements View.OnClickListener {
    public final MainListView2 this$0;

    public MainListView2$5(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onClick(View view) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onViewClick(view);
        }
    }
}
