/*
 * Records that a downloadable video was found and shows the download notice chosen by
 * PrefZone.downNotiType: 1 for a top-bar icon, 2 for a bottom-bar icon, 3 for a floating view.
 * hasVideoDown and the video frame's flag are set before the hiding checks, so they hold even when
 * no notice is shown. Nothing is shown while isNotiHidden is true or hideDownNoti is set.
 * Otherwise updateDownIcon(true) runs after the type-specific step, even when the matching view is
 * null.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefZone;

class WebViewActivity$189 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$189(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.activity.webView == null) {
            return;
        }

        this.activity.hasVideoDown = true;

        if (this.activity.videoFrame != null) {
            this.activity.videoFrame.setVideoDown(true);
        }

        if (this.activity.isNotiHidden()) {
            return;
        }

        if (this.activity.hideDownNoti) {
        } else {
            if (PrefZone.downNotiType == 1 && this.activity.downNotiTop != null) {
                this.activity.webView.setDownNoti(true);
                this.activity.downNotiTop.setDownIcon(true, true);
                this.activity.downNotiTop.setVisibility(0);
            }
            if (PrefZone.downNotiType == 2 && this.activity.downNotiBottom != null) {
                this.activity.webView.setDownNoti(true);
                this.activity.downNotiBottom.setDownIcon(true, true);
                this.activity.downNotiBottom.setVisibility(0);
            }

            if (PrefZone.downNotiType == 3 && this.activity.downNotiFloat != null) {
                // z is set when either the count still allows an automatic show or
                // webView.downFound forces one. For example, on a third call with downFound false,
                // downNotiCount is already 2 and nothing is shown.
                boolean z = false;

                // the floating notice is shown at most twice on its own
                if (this.activity.downNotiCount < 2) {
                    this.activity.downNotiCount = this.activity.downNotiCount + 1;
                    z = true;
                }

                if (this.activity.webView.downFound) {
                    this.activity.webView.setDownNoti(true);
                    this.activity.downNotiFloat.setDownShown(true);
                    z = true;
                }

                if (z) {
                    // While the layout is busy, the notice is deferred with showLater.
                    if (this.activity.isLayoutBusy()) {
                        this.activity.downNotiFloat.showLater();
                    } else {
                        this.activity.downNotiFloat.showNow();
                    }
                }
            }
            this.activity.updateDownIcon(true);
        }
    }
}
