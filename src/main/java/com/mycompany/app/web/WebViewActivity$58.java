/*
 * Runnable that loads the native library if needed, loads preferences, stored values and resources
 * into MainApp, and marks resources as loaded. If the main layout exists, it posts a view refresh,
 * posts $60 for a pending sync whose zip file exists, refreshes web state when checkWeb is on and
 * runs checkState under a guard flag.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.image.MainImagePreview;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;

import java.io.File;

class WebViewActivity$58 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$58(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!MainApp.libLoaded) {
            MainUtil.loadLib();
        }
        Context context = activity.appContext;
        Resources res = activity.getResources();
        MainApp.loadPrefs(context);
        MainApp.loadValues(context);
        MainApp.initResources(context, res);
        // Set even when the main layout is gone, so resources count as loaded whether or not the
        // layout steps below run.
        MainApp.resLoaded = true;
        if (activity.mainLayout != null) {
            activity.mainLayout.post(new WebViewActivity$58$1(this));
            if (MainImagePreview.syncPending) {
                // The pending flag is cleared before the file check, so an empty sync path or a
                // missing file drops the request instead of keeping it for a later run.
                MainImagePreview.syncPending = false;
                String fileZip = MainUtil.getSyncPath(activity.appContext, PrefSync.syncName, false);
                if (!TextUtils.isEmpty(fileZip) && new File(fileZip).exists()) {
                    if (activity.mainLayout != null) {
                        activity.mainLayout.post(new WebViewActivity$60(activity));
                    }
                }
            }
            if (PrefWeb.checkWeb) {
                WebViewActivity.updateWebState(activity);
            }
            // guards against re-entering the check
            if (!activity.stateChecking) {
                activity.stateChecking = true;
                activity.checkState();
                activity.stateChecking = false;
            }
        }
    }
}
