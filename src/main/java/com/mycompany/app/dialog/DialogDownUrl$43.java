/*
 * Creates the Glide request manager for the activity if it does not exist yet, then posts
 * DialogDownUrl$43$1 to the dialog's handler to start the bitmap icon load.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.view.GlideApp;

class DialogDownUrl$43 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$43(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.dialog;
        MainActivity mainActivity = dialog.activity;
        // Without an activity or a handler nothing is loaded; once created, glideRequests is
        // reused by later calls.
        if (mainActivity != null) {
            if (dialog.glideRequests == null) {
                dialog.glideRequests = GlideApp.with(mainActivity);
            }
            Handler handler = dialog.handler;
            if (handler != null) {
                handler.post(new DialogDownUrl$43$1(this));
            }
        }
    }
}
