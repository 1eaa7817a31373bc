/*
 * Releases the news floating button, removes it from the main layout if the layout still exists,
 * and clears the field so that WebViewActivity$627 can build it again.
 */
package com.mycompany.app.web;

import android.view.ViewGroup;

import com.mycompany.app.wview.WebFltView;

class WebViewActivity$628 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$628(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WebViewActivity activity = this.activity;
        WebFltView qb = activity.newsFltView;
        if (qb != null) {
            qb.release();
            ViewGroup k2 = activity.mainLayout;
            if (k2 != null) {
                k2.removeView(activity.newsFltView);
            }
            activity.newsFltView = null;
        }
    }
}
