/*
 * First stage of adding a tab. It takes the pending request from the add* fields, detaches the
 * current web view, and passes the request on through the swap* fields to WebViewActivity$94,
 * posted on the main layout. The reference fields are cleared once read, so the activity does not
 * keep the frame, URL or listener in two places; the boolean add* fields keep their values.
 * Without a main layout, the chain stops after the swap* fields are filled.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.quick.QuickView;

class WebViewActivity$93 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$93(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void run()
    {
        final WebNestFrame frame = activity.addFrame;
        final String url = activity.addUrl;
        final boolean select = activity.addSelect;
        final boolean secret = activity.addSecret;
        final boolean reload = activity.addReload;
        final boolean keep = activity.addKeep;
        final WebViewActivity.TabAddListener listener = activity.addListener;
        final boolean animate = activity.addAnimate;
        activity.addFrame = null;
        activity.addUrl = null;
        activity.addListener = null;
        boolean loaded = false;
        boolean paused = false;
        int width = 0;
        int height = 0;
        // With no current view, loaded and paused stay false and width and height stay 0 for the
        // later stages.
        if (activity.webView != null)
        {
            loaded = activity.webView.pageLoaded;
            width = activity.getViewWidth();
            height = activity.getViewHeight();
            if (activity.nightMode)
            {
                // In night mode the quick view is marked detached before the callbacks are
                // removed.
                final QuickView quickView = activity.webView.quickView;
                if (quickView != null)
                {
                    quickView.detached = true;
                }
            }
            // The client, chrome client and download listener are removed from the outgoing view
            // before it is handed on to be released.
            activity.webView.setWebViewClient(null);
            activity.webView.setWebChromeClient(null);
            activity.webView.setDownloadListener(null);
            // webReleased is set in both branches. paused is true only when the request asks to
            // keep the page and PrefAlbum.keepPrevPage allows it; otherwise the night-mode state
            // is saved in prevNightMode instead.
            if (keep && PrefAlbum.keepPrevPage)
            {
                paused = true;
                activity.webReleased = true;
            }
            else
            {
                activity.webReleased = true;
                activity.prevNightMode = activity.nightMode;
            }
        }

        activity.swapFrame = frame;
        activity.swapUrl = url;
        activity.swapSelect = select;
        activity.swapSecret = secret;
        activity.swapReload = reload;
        activity.swapKeep = keep;
        activity.swapLoaded = loaded;
        activity.swapWidth = width;
        activity.swapHeight = height;
        activity.swapPaused = paused;
        activity.swapListener = listener;
        activity.swapAnimate = animate;

        if (activity.mainLayout == null)
        {
            return;
        }
        activity.mainLayout.post(new WebViewActivity$94(activity));
    }
}
