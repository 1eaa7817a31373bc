/*
 * First step of the init layout chain: sets the web layout with 0, then posts ScrollTask; a null
 * mainLayout stops the chain.
 */
package com.mycompany.app.web;

class LayoutTask implements Runnable
{
    public final WebViewActivity activity;
    /**
     *
     * @param wActivity WebViewActivity
     */
    public LayoutTask(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public void run()
    {
        activity.setWebLayout(activity.webView, 0);
        if (activity.mainLayout == null)
        {
            return;
        }
        activity.mainLayout.post(new ScrollTask(this));
    }
}
