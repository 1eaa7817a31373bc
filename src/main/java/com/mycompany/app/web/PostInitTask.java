/*
 * Last step of the init layout chain: fills in the content, then posts WebInitTask unless the web
 * view is missing.
 */
package com.mycompany.app.web;

class PostInitTask implements Runnable
{
    public final PostLayoutTask parent;
    /**
     * 
     * @param layoutTask PostLayoutTask
     */
    public PostInitTask(PostLayoutTask layoutTask)
    {
        parent = layoutTask;
    }

    @Override
    public void run()
    {
        WebViewActivity wActivity = parent.parent.parent.parent
                .parent.activity;
        wActivity.initContent();
        if (wActivity.webView == null)
        {
            // With no web view the chain ends here and initRunning is cleared.
            wActivity.initRunning = false;
            return;
        }
        if (wActivity.mainLayout == null)
        {
            return;
        }
        wActivity.mainLayout.post(new WebInitTask(wActivity));
    }
}
