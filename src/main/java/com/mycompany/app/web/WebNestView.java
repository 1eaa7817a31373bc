package com.mycompany.app.web;

import android.webkit.WebView;

public class WebNestView extends WebView {
    public WebNestView(WebViewActivity activity) {
        super(activity);
    }
}
