/*
 * When the download dialog is dismissed, clears dialogSetDown and downUrl, so no URL is left
 * behind after the dialog closes without applying.
 */
package com.mycompany.app.main;

import android.content.DialogInterface;

class MainListView2$61 implements DialogInterface.OnDismissListener {
    public final MainListView2 this$0;

    public MainListView2$61(MainListView2 listView) {
        this.this$0 = listView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.this$0.dialogSetDown != null) {
            this.this$0.dialogSetDown.dismiss();
            this.this$0.dialogSetDown = null;
        }

        this.this$0.downUrl = null;
    }
}
