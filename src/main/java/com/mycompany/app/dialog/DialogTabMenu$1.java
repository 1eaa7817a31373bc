/*
 * Builds the menu dialog's views in a posted step: a relative root holding a recycler view, both
 * stored on the dialog. It then posts DialogTabMenu$2 to fill the list.
 */
package com.mycompany.app.dialog;

import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyRecyclerView;

class DialogTabMenu$1 implements Runnable {
    public final DialogTabMenu dialog;

    public DialogTabMenu$1(DialogTabMenu dialogTabMenu) {
        this.dialog = dialogTabMenu;
    }

    @Override
    public final void run() {
        // Skipped if the dialog was dismissed first, since dismiss clears context.
        if (this.dialog.context != null) {
            MyDialogRelative myDialogRelative = new MyDialogRelative(this.dialog.context, DialogTabMenu._defaultMode);
            MyRecyclerView myRecyclerView = new MyRecyclerView(this.dialog.context);
            myRecyclerView.setVerticalScrollBarEnabled(true);
            // Full width with the height wrapping the list, and margins taken from the app's top
            // and bottom padding.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = MainApp.padTop;
            layoutParams.bottomMargin = MainApp.padBottom;
            myDialogRelative.addView(myRecyclerView, layoutParams);
            this.dialog.dialogLayout = myDialogRelative;
            this.dialog.recyclerView = myRecyclerView;
            // Filling the list is posted as a further step, so building and filling happen on
            // separate handler turns.
            if (this.dialog.handler != null) {
                this.dialog.handler.post(new DialogTabMenu$2(this.dialog));
            }
        }
    }
}
