/*
 * Runs after edit mode is entered and fills the host's bottom frame with a row of buttons wired to
 * the host's list actions. It then refreshes the checked count in the header and the enabled state
 * of the buttons.
 */
package com.mycompany.app.main;

import android.widget.LinearLayout;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineText;

/**
 * Builds the edit mode's bottom bar: delete (and, for bookmarks, move) act on the checked rows,
 * done leaves edit mode.
 */
class MainListView2$26 implements Runnable {
    public final MainListView2 view;

    public MainListView2$26(MainListView2 view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Cleared first, even when nothing gets built, so a later entry into edit mode can post
        // this again.
        view.isEditPosted = false;
        // A non-null editFrame means the bar already exists, and building it again would stack a
        // second bar in the frame.
        if (!view.isEditMode || view.bottomFrame == null || view.editFrame != null) {
            return;
        }
        LinearLayout bar = new LinearLayout(view.context);
        MyLineText deleteView = DialogSetFull.addRowButton(bar, R.string.delete);
        deleteView.setOnClickListener(v -> {
            // Memos are deleted from their own table; bookmarks go through the shared action code
            // 2, which asks before deleting folders with what they hold.
            if (view.viewMode == 37) {
                MainListView2.deleteMemoList(view, view.adapter.getCheckedItems());
            } else {
                MainListView2.runListAction(view, view.adapter.getCheckedItems(), null, 2);
            }
        });
        // Memos get no move button. Their bar then has two children and the bookmark bar has
        // three, and done is the last child in both, so updateBottom never disables it.
        if (view.viewMode != 37) {
            MyLineText moveView = DialogSetFull.addRowButton(bar, R.string.move);
            // Action 3 with a null path opens the folder picker rather than moving at once.
            moveView.setOnClickListener(v -> MainListView2.runListAction(view, view.adapter.getCheckedItems(), null, 3));
        }
        MyLineText doneView = DialogSetFull.addRowButton(bar, R.string.close);
        doneView.setOnClickListener(v -> view.exitEditMode());
        view.editFrame = bar;
        view.bottomFrame.addView(bar, -1, MainApp.rowHeight);
        view.bottomFrame.setVisibility(android.view.View.VISIBLE);
        view.updateHeader();
        view.updateBottom();
    }
}
