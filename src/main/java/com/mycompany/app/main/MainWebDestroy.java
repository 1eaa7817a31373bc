package com.mycompany.app.main;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Web views closed while a dialog is open wait here, and go when the dialog does.
 */
public class MainWebDestroy {
    // a destroy run of the waiting views has begun / has ended (the ads wait while one runs: WebViewActivity$517)
    public volatile boolean isRunning, isDone;
    public boolean dialogOpen;
    public final ArrayList<WebView> pendingViews = new ArrayList<>();

    /**
     * A closed web view goes at once, or waits in pendingViews while a dialog is open.
     */
    public static void destroyView(Context context, WebView view) {
        if (view == null) {
            return;
        }
        MainUtil.removeFromParent(view);
        MainWebDestroy webDestroy = MainApp.getWebDestroy(context);
        if (webDestroy != null && webDestroy.dialogOpen) {
            webDestroy.pendingViews.add(view);
            return;
        }
        view.destroy();
    }

    public void releaseDialog(boolean destroy) {
        dialogOpen = false;
        if (!destroy) {
            return;
        }
        isDone = false;
        isRunning = true;
        for (WebView view : pendingViews) {
            MainUtil.removeFromParent(view);
            view.destroy();
        }
        pendingViews.clear();
        isDone = true;
    }
}
