/*
 * Lets the bottom-sheet dialog turn the download list's own scrolling on or off as the sheet
 * reports its scroll state; it does nothing once listView is null.
 */
package com.mycompany.app.dialog;

import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyRecyclerView;

class DialogDownUrl$38 implements MyDialogBottom.BotListListener {

    public final DialogDownUrl dialog;

    public DialogDownUrl$38(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void onListScrolled(boolean z) {
        MyRecyclerView myRecyclerView = this.dialog.listView;
        if (myRecyclerView == null) {
            return;
        }
        if (z) {
            myRecyclerView.enableScroll();
        }
        else {
            myRecyclerView.disableScroll();
        }
    }
}
