/*
 * Passes the fixed string face_dummy to addMediaUrl, with null for its other three arguments.
 */
package com.mycompany.app.web;

class WebViewActivity$259 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$259(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.addMediaUrl("face_dummy", null, null, null);
    }
}
