/*
 * Bottom dialog offering tab actions, built in posted steps. The constructor posts DialogTabMenu$1
 * to create the layout, which posts DialogTabMenu$2 to fill the list; that step's bottom-view
 * callback DialogTabMenu$4 adds a close button and posts the show. dismiss releases the views and
 * the adapter and nulls context and dialogLayout, which the queued steps check, so a step still
 * pending after dismiss does nothing.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainSelectAdapter;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRecyclerView;

public class DialogTabMenu extends MyDialogBottom {
    public static final int _defaultMode = 0;
    public final boolean multiTab;
    public Context context;
    public DialogSeekAudio.DialogSeekListener listener;
    public MyDialogRelative dialogLayout;
    public MyRecyclerView recyclerView;
    public MainSelectAdapter _selectAdapter;
    public MyLineText _closeText;

    public DialogTabMenu(Activity activity, int i, boolean multiTab, DialogSeekAudio.DialogSeekListener listener) {
        super(activity, i);
        this.edgeMargin = MainApp.barHeight;
        // Any mode other than _defaultMode sets active at once; dismiss resets it to false.
        if (i != _defaultMode) {
            this.active = true;
        }
        this.context = getContext();
        this.listener = listener;
        this.multiTab = multiTab;
        // Without a handler no step is posted, and the dialog is never built or shown.
        if (this.handler != null) {
            this.handler.post(new DialogTabMenu$1(this));
        }
    }

    @Override
    public final void dismiss() {
        this.active = false;
        // Guarded by context, so only the first dismiss releases resources and calls
        // super.dismiss(); later calls only reset active.
        if (this.context != null) {
            if (this.dialogLayout != null) {
                this.dialogLayout.release();
                this.dialogLayout = null;
            }
            if (this.recyclerView != null) {
                this.recyclerView.release();
                this.recyclerView = null;
            }
            if (this._closeText != null) {
                this._closeText.release();
                this._closeText = null;
            }
            if (this._selectAdapter != null) {
                this._selectAdapter.release();
                this._selectAdapter = null;
            }
            this.context = null;
            this.listener = null;
            this.dialogLayout = null;
            super.dismiss();
        }
    }
}
