/*
 * Handles the activity's previous/back callback. Without backup, it holds the progress display at
 * the view's current progress and stops loading. With backup, it copies PrefWeb.webPref into
 * pendingWebPref, but only if the web view was released. When there is no web view, it does
 * nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$75 implements WebViewActivity.PrevBackListener
{
    public final WebViewActivity activity;
    public WebViewActivity$75(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void onPrevBack(boolean paramBackup)
    {
        if (activity.webView == null)
            return;
        if (!paramBackup)
        {
            activity.setProgressValue(activity.webView.getProgress(), false);
            activity.webView.stopLoading();
            return;
        }
        if (activity.webReleased)
            activity.pendingWebPref = PrefWeb.webPref;
    }
}
