/*
 * Reacts to main height changes. While no overlay is shown and the handler exists, it posts
 * WebViewActivity$168 to reapply the hide flags from the PrefWeb full-screen settings.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainActivity;

class WebViewActivity$167 implements MainActivity.MainHeightListener {
    public final WebViewActivity activity;

    public WebViewActivity$167(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onMainHeightChanged() {
        if (this.activity.overlay == null && this.activity.mMainHandler != null) {
            this.activity.mMainHandler.post(new WebViewActivity$168(this.activity));
        }
    }
}
