/*
 * Handles one stored download broadcast: it takes downIntent once, maps the status to a file path,
 * and reports id, status, path and type to onDownEvent.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;

class WebViewActivity$EventReceiver$1 implements Runnable {
    public final WebViewActivity.EventReceiver receiver;
    public WebViewActivity$EventReceiver$1(WebViewActivity.EventReceiver activity) { this.receiver = activity; }
    @Override
    public final void run() {
        Intent intent = receiver.this$0.downIntent;
        // Cleared before the checks, so an intent that is dropped is never handled again.
        receiver.this$0.downIntent = null;
        if (intent == null || receiver.this$0.mainLayout == null) {
            return;
        }
        // A missing status counts as 3, and status 3 is ignored until PrefZone.downReady is set.
        int status = intent.getIntExtra("EXTRA_STATUS", 3);
        if (!PrefZone.downReady && status == 3) {
            return;
        }
        String path = null;
        // idx is -1 when the intent carries no id.
        long idx = intent.getLongExtra("EXTRA_ID", -1);
        String type = intent.getStringExtra("EXTRA_TYPE");
        intent.getBooleanExtra("secretMode", PrefSync.mSecretMode);
        // Path by status: 2 gives null, 3 the done path, and any other status the download path.
        // For 4, a path that MainDownSvc reports as live becomes the marker "live".
        if (status != 2) {
            if (status == 3) {
                path = DbBookDown.getDonePath(receiver.this$0.appContext, idx);
            } else {
                path = DbBookDown.getDownPath(receiver.this$0.appContext, idx);
                if (status == 4 && MainDownSvc.isLive(path)) {
                    path = "live";
                }
            }
        }
        receiver.this$0.onDownEvent(idx, status, path, type, 0);
    }
}
