package com.mycompany.app.web;

import com.mycompany.app.cast.CastUtil;
import com.mycompany.app.main.MainApp;

/**
 * Sends the file or address the download dialog chose (sendName, of kind sendType) to the cast
 * session; with no connected session it opens here instead.
 */
class CastSendTask implements Runnable {
    public final WebViewActivity activity;

    public CastSendTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = this.activity;
        final String name = activity.sendName;
        final int type = activity.sendType;
        activity.sendName = null;
        activity.isSendPending = false;
        if (activity.castSession == null || !activity.castSession.isConnected()) {
            if (type == 4) {
                activity.openImageFile(name, activity.userAgent, false);
            } else {
                activity.loadUrl(activity.webView, name, true, null);
            }
            return;
        }
        if (activity.castUtil == null) {
            activity.castUtil = new CastUtil(activity.appContext, activity.castSession, MainApp.nightMode,
                    new CastSendCallback(activity));
        }
        activity.sendFlag = true;
        activity.castUtil.castFile(type, name, activity.pageTitle);
    }
}
