/*
 * Creates the Glide request manager for the activity if needed, then posts DialogDownUrl$45$1 to
 * the dialog's handler to start the PictureDrawable icon load.
 */
package com.mycompany.app.dialog;

import android.os.Handler;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.view.GlideApp;

class DialogDownUrl$45 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$45(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.dialog;
        MainActivity mainActivity = dialog.activity;
        // Without an activity or a handler nothing is loaded; once created, glideRequests is
        // shared with the bitmap path and reused.
        if (mainActivity != null) {
            if (dialog.glideRequests == null) {
                dialog.glideRequests = GlideApp.with(mainActivity);
            }
            Handler handler = dialog.handler;
            if (handler != null) {
                handler.post(new DialogDownUrl$45$1(this));
            }
        }
    }
}
