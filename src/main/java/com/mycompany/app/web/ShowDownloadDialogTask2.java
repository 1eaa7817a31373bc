/*
 * Takes the pending download URL, cookie and MIME type and clears them. While the activity is
 * alive, it opens the download settings dialog for them. The values move into the pending fields
 * that the save listener reads on apply, and the dismiss listener clears the state again. The
 * pending flag is reset on every path.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetDown;
import com.mycompany.app.main.MainApp;

/**
 * 다운로드 설정 창 보여주기
 */
class ShowDownloadDialogTask2 implements Runnable {

    public final WebViewActivity activity;

    public ShowDownloadDialogTask2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final String url = activity.setDownUrl;
        final String cookie = activity.setDownCookie;
        final String mime = activity.setDownMime;
        activity.setDownUrl = null;
        activity.setDownCookie = null;
        activity.setDownMime = null;
        if (!activity.destroyed && !activity.isClosing()) {
            activity.clearSetDown();
            // With a custom view showing, the activity and app are flagged for full screen, and
            // the dialog is later set to custom view mode.
            if (activity.customView != null) {
                activity.customViewActive = true;
                MainApp.fullscreenRequested = true;
            }
            activity.pendingUrl = url;
            activity.pendingCookie = cookie;
            activity.pendingMime = mime;
            activity.setDownDialog = new DialogSetDown(activity, url, mime,
                    activity.isHttps(), activity.isSpecialPage, activity.isDownloadAllowed(),
                    activity.getDownMode(), new SetDownSaveListener(activity));
            activity.setDownDialog.setOnDismissListener(new SetDownDismissListener(activity));
            if (activity.customView != null) {
                activity.setDownDialog.customViewMode = true;
            }
        }
        activity.setDownPending = false;
    }
}
