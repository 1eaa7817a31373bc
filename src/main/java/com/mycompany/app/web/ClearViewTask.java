/*
 * Third step of the init layout chain: resets the web view, then posts CollapseTask to mainLayout;
 * a null mainLayout stops the chain.
 */
package com.mycompany.app.web;

class ClearViewTask implements Runnable
{
    public final ScrollTask parent;
    /**
     * 
     * @param scrollTask ScrollTask
     */
    public ClearViewTask(ScrollTask scrollTask)
    {
        parent = scrollTask;
    }

    @Override
    public void run()
    {
        WebViewActivity.resetWebView(parent.parent.activity.webView);
        if (parent.parent.activity.mainLayout == null)
        {
            return;
        }
        parent.parent.activity.mainLayout.post(new CollapseTask(this));
    }
}
