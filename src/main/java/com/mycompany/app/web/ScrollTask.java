/*
 * Second step of the init layout chain: applies the web scroll settings, then posts ClearViewTask
 * to mainLayout; a null mainLayout stops the chain.
 */
package com.mycompany.app.web;

class ScrollTask implements Runnable
{
    public final LayoutTask parent;
    /**
     * 
     * @param layoutTask LayoutTask
     */
    public ScrollTask(LayoutTask layoutTask)
    {
        parent = layoutTask;
    }

    @Override
    public void run()
    {
        parent.activity.setWebScroll(parent.activity.webView);
        if (parent.activity.mainLayout == null)
        {
            return;
        }
        parent.activity.mainLayout.post(new ClearViewTask(this));
    }
}
