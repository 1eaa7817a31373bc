/*
 * Posted by MainListView2$40$2 after a drop: reads the title and item list left in pendingTitle
 * and pendingItems, and clears both so each is used once. If a list task exists, it shows that
 * title and reloads the list for it.
 */
package com.mycompany.app.main;

import java.util.ArrayList;

class MainListView2$38$2 implements Runnable {
    public final MainListView2$38 owner;

    public MainListView2$38$2(MainListView2$38 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String orig = this.owner.view.pendingTitle;
        ArrayList list = this.owner.view.pendingItems;
        // Both are cleared before the listTask check, so the stored values are dropped even when
        // no reload happens.
        this.owner.view.pendingTitle = null;
        this.owner.view.pendingItems = null;
        if (this.owner.view.listTask != null) {
            this.owner.view.searchTitle = orig;
            this.owner.view.updateTitle(orig);
            this.owner.view.reloading = true;
            boolean z = false;
            MainListView2 mainListView2 = this.owner.view;
            if (list != null && !list.isEmpty()) {
                z = true;
            }
            // True only for a non-empty list, such as the one folder id that MainListView2$40$2
            // puts in its selection.
            mainListView2.hasPendingItems = z;
            this.owner.view.listTask.loadList(true, orig, null, list);
        }
    }
}
