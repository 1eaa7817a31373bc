/*
 * Second stage of WebNestRunnable, run in a later main-handler message. It tries to resume the web
 * view and records the outcome in webResumed. Resume is attempted only when the page has loaded
 * and is not stopped; otherwise it counts as failed.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

class WebNestDelayRunnable implements Runnable {
    public final WebNestRunnable owner;

    public WebNestDelayRunnable(WebNestRunnable nestRunnable) {
        owner = nestRunnable;
    }

    @Override
    public final void run() {
        boolean nestResume;
        WebViewActivity act = owner.activity;
        if (act.webLoaded && !act.webStopped) {
            MainUtil.prepareWebView(act.webView);
            nestResume = owner.activity.tryResume();
        } else {
            nestResume = false;
        }

        WebViewActivity nestAct = owner.activity;
        nestAct.webResumed = nestResume;
        // onResumeFailed runs both for a failed tryResume and for a skipped attempt.
        if (!nestResume) {
            nestAct.onResumeFailed();
        }
    }
}
