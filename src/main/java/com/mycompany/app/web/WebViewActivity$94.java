/*
 * Second stage of adding a tab. It reads the swap* fields written by WebViewActivity$93, clears
 * their reference fields, releases the current web view, and copies the request into the open*
 * fields. The next stage, WebViewActivity$95, is posted on the main layout; without a layout the
 * request stays in the open* fields and goes no further.
 */
package com.mycompany.app.web;

class WebViewActivity$94 implements Runnable
{
    public final WebViewActivity activity;

    public WebViewActivity$94(WebViewActivity anActivity)
    {
        activity = anActivity;
    }

    @Override
    public final void run()
    {
        final WebNestFrame frame = activity.swapFrame;
        final String url = activity.swapUrl;
        final boolean select = activity.swapSelect;
        final boolean secret = activity.swapSecret;
        final boolean reload = activity.swapReload;
        final boolean keep = activity.swapKeep;
        final boolean loaded = activity.swapLoaded;
        final int width = activity.swapWidth;
        final int height = activity.swapHeight;
        final boolean paused = activity.swapPaused;
        final WebViewActivity.TabAddListener listener = activity.swapListener;
        final boolean animate = activity.swapAnimate;
        activity.swapFrame = null;
        activity.swapUrl = null;
        activity.swapListener = null;
        // The release comes after the swap values are read and before open* is written, so the
        // next stage always starts after releaseWebView has been called on the old view.
        WebViewActivity.releaseWebView(activity.webView);
        activity.openFrame = frame;
        activity.openUrl = url;
        activity.openSelect = select;
        activity.openSecret = secret;
        activity.openReload = reload;
        activity.openKeep = keep;
        activity.openLoaded = loaded;
        activity.openWidth = width;
        activity.openHeight = height;
        activity.openPaused = paused;
        activity.openListener = listener;
        activity.openAnimate = animate;

        if (activity.mainLayout == null)
        {
            return;
        }
        activity.mainLayout.post(new WebViewActivity$95(activity));
    }
}
