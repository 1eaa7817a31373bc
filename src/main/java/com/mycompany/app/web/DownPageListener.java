package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.main.MainUtil;

/**
 * The page is written as a web archive to the file picked in the save dialog.
 */
class DownPageListener implements DialogDownPage.DownPageListener {
    public final WebViewActivity activity;

    public DownPageListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSaved(String title, String path, Bitmap bitmap) {
        if (activity.webView == null) {
            return;
        }
        activity.webView.saveWebArchive(path, false, value -> MainUtil.showSaveResult(activity, value, value != null));
    }
}
