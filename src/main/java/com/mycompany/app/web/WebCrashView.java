package com.mycompany.app.web;

import android.content.Context;
import android.widget.TextView;

/**
 * Shown over a page whose renderer has gone; keeps the address to load again.
 */
public class WebCrashView extends TextView {
    public String mCrashUrl;

    public WebCrashView(Context context, String url) {
        super(context);
        mCrashUrl = url;
    }

    public String getCrashUrl() {
        return mCrashUrl;
    }
}
