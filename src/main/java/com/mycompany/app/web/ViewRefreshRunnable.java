/*
 * Checks the context state through MainUtil and posts the result to the main layout, where
 * ViewRefreshPostRunnable applies it. Nothing is posted if the layout is gone.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainUtil;

class ViewRefreshRunnable implements Runnable
{
    final WebViewActivity activity;

    ViewRefreshRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        boolean visible = MainUtil.checkContextState(c.appContext);
        View contentView = c.mainLayout;
        if (contentView == null) {
            return;
        }
        contentView.post(new ViewRefreshPostRunnable(this, visible));
    }
}
