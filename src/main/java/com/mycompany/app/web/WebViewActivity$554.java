/*
 * Applies a changed setting to the float view, and only while webView exists. With
 * PrefZtri.floatEnabled set, it calls initFloatView, then refreshes the view and calls
 * updateFloatView(true). Otherwise it releases any existing float view, removes it from mainFrame
 * and clears the reference.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetImage;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$554 implements DialogSetImage.ChangedListener {
    public final WebViewActivity activity;

    public WebViewActivity$554(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged() {
        if (this.activity.webView != null) {
            if (PrefZtri.floatEnabled) {
                this.activity.initFloatView();
                if (this.activity.floatView != null) {
                    this.activity.floatView.refreshView();
                }
                this.activity.updateFloatView(true);
                return;
            }
            if (this.activity.floatView != null) {
                this.activity.floatView.release();
                if (this.activity.mainFrame != null) {
                    this.activity.mainFrame.removeView(this.activity.floatView);
                }
                this.activity.floatView = null;
            }
        }
    }
}
