/*
 * Applies to the activity the context state measured by ViewRefreshRunnable. It runs from the main
 * layout's queue with the visibility captured when it was built.
 */
package com.mycompany.app.web;

class ViewRefreshPostRunnable implements Runnable
{
    private final ViewRefreshRunnable owner;
    private final boolean visible;

    ViewRefreshPostRunnable(ViewRefreshRunnable owner, boolean visible)
    {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = owner.activity;
        c.applyContextState(visible);
    }
}
