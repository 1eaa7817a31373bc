/*
 * ValueCallback that stores the returned page source in the activity's sourceHtml and hands the
 * processing to the background runner, where $577$1 picks it up.
 */
package com.mycompany.app.web;

import android.webkit.ValueCallback;

class WebViewActivity$577 implements ValueCallback<String> {
    public final WebViewActivity activity;

    public WebViewActivity$577(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(String html) {
        activity.sourceHtml = html;
        activity.runBackground(new WebViewActivity$577$1(this));
    }
}
