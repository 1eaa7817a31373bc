package com.mycompany.app.web;

/**
 * Last step of the init chain, posted by PostInitTask: the web view is ready, so the page that
 * started the activity is loaded.
 */
class WebInitTask implements Runnable
{
    public final WebViewActivity activity;

    public WebInitTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public void run()
    {
        activity.initWeb();
    }
}
