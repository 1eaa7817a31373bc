/*
 * Fourth step of the init layout chain: attaches the web view to webFrame with 0 as the third
 * argument, then posts PostLayoutTask. Each step is its own mainLayout post, so one step runs per
 * message.
 */
package com.mycompany.app.web;

class CollapseTask implements Runnable
{
    public final ClearViewTask parent;
    /**
     * 
     * @param clearViewTask ClearViewTask
     */
    public CollapseTask(ClearViewTask clearViewTask)
    {
        parent = clearViewTask;
    }

    @Override
    public void run()
    {
        parent.parent.parent.activity.attachWebView(
                parent.parent.parent.activity.webFrame,
                parent.parent.parent.activity.webView, 0);
        if (parent.parent.parent.activity.mainLayout == null)
        {
            return;
        }
        parent.parent.parent.activity.mainLayout.post(new PostLayoutTask(this));
    }
}
