package com.mycompany.app.main;

import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Web views closed while a dialog is open wait here, and go when the dialog does.
 */
public class MainWebDestroy {
    public boolean dialogOpen;
    public final ArrayList<WebView> pendingViews = new ArrayList<>();

    public void releaseDialog(boolean destroy) {
        dialogOpen = false;
        if (!destroy) {
            return;
        }
        for (WebView view : pendingViews) {
            MainUtil.removeFromParent(view);
            view.destroy();
        }
        pendingViews.clear();
    }
}
