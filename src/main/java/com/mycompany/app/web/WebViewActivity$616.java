/*
 * Tears down the comic floating button. It releases the view, removes it from the main layout if
 * the layout still exists, and clears the field so that WebViewActivity$615 can create a fresh
 * button later.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$616 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$616(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebFltView kb = activity.comicFltView;
        if (kb != null) {
            kb.release();
            ViewGroup k2 = activity.mainLayout;
            if (k2 != null) {
                k2.removeView(activity.comicFltView);
            }
            activity.comicFltView = null;
        }
    }
}
