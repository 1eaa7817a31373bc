package com.mycompany.app.web;

import android.content.Context;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;

import java.io.File;

/**
 * The sync file that waited ($58) is put back, settings and bookmarks, off the main thread; the screen then shows
 * the settings it brought and tells how it went.
 */
class WebViewActivity$60 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$60(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Context context = activity.appContext;
        if (context == null) {
            return;
        }
        activity.runBackground(() -> {
            boolean done = PrefSync.loadBackup(context, new File(MainUtil.getSyncPath(context, PrefSync.syncName, false)),
                    true, true);
            activity.postRun(() -> {
                if (done) {
                    activity.refreshView(false);
                }
                MainUtil.showToast(context, done ? R.string.success : R.string.fail);
            });
        });
    }
}
