/*
 * Fifth step of the init layout chain: runs initLayout, then posts PostInitTask to mainLayout; a
 * null mainLayout stops the chain.
 */
package com.mycompany.app.web;

class PostLayoutTask implements Runnable
{
    public final CollapseTask parent;
    /**
     * 
     * @param collapseTask CollapseTask
     */
    public PostLayoutTask(CollapseTask collapseTask)
    {
        parent = collapseTask;
    }

    @Override
    public void run()
    {
        parent.parent.parent.parent.activity.initLayout();
        if (parent.parent.parent.parent.activity.mainLayout == null)
        {
            return;
        }
        parent.parent.parent.parent.activity.mainLayout.post(new PostInitTask(this));
    }
}
