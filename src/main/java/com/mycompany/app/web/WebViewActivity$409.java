/*
 * A click listener that stops the activity's current translation through stopTranslate and does
 * nothing else.
 */
package com.mycompany.app.web;

import android.view.View;

class WebViewActivity$409 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$409(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int unused = WebViewActivity.sInitState;
        activity.stopTranslate();
    }
}
