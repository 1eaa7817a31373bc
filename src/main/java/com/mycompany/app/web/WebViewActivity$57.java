/*
 * Runnable that makes sure the native library is loaded and, when MainApp.needUpdate is set, runs
 * the one-time update work: it clears the flag, initializes the download database, rechecks a
 * configured user path and sends an update broadcast to both search widget providers. It ends by
 * refreshing web state if PrefWeb.checkWeb is on or an update just ran.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.widget.WidgetSearchProviderDark;
import com.mycompany.app.widget.WidgetSearchProviderLight;

class WebViewActivity$57 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$57(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!MainApp.libLoaded) {
            MainUtil.loadLib();
        }
        // read before the flag is reset below
        boolean needUpdate = MainApp.needUpdate;
        if (needUpdate) {
            // Cleared before the update work, so a later run of this task skips the update block.
            MainApp.needUpdate = false;
            DbBookDown.initDb(activity.appContext);
            // A null or empty user path skips the path check.
            if (!TextUtils.isEmpty(PrefMain.userPath)) {
                MainUtil.checkUserPath(activity.appContext, true);
            }
            Context context = activity.appContext;
            // Without an application context the broadcasts are skipped, but updateWebState below
            // still runs.
            if (context != null) {
                try {
                    // Explicit intents target each provider class with the same action, so the
                    // light and the dark widget both receive it.
                    Intent intent = new Intent(context, WidgetSearchProviderLight.class);
                    intent.setAction("com.mycompany.app.soulbrowser.ACTION_SRCHGET_UPDATE");
                    context.sendBroadcast(intent);
                    intent = new Intent(context, WidgetSearchProviderDark.class);
                    intent.setAction("com.mycompany.app.soulbrowser.ACTION_SRCHGET_UPDATE");
                    context.sendBroadcast(intent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The local copy still holds the value from entry, so an update run forces the web state
        // refresh even when checkWeb is off.
        if (PrefWeb.checkWeb || needUpdate) {
            WebViewActivity.updateWebState(activity);
        }
    }
}
