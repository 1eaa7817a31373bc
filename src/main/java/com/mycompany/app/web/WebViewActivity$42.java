/*
 * Click handler for the splash apply button. It turns off the mSplash preference, both in memory
 * and in storage, then hides the splash view; without a splash view it does nothing.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;

class WebViewActivity$42 implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewActivity$42(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.mSplashView != null) {
            // The preference is written only while it is still true, so repeated taps cause no
            // further writes.
            if (PrefSync.mSplash) {
                PrefSync.mSplash = false;
                PrefSet.putBoolean(11, activity.appContext, "mSplash", false);
            }
            activity.mSplashView.hide(true);
        }
    }
}
