/*
 * Prepares the activity's controls, then queues a LayoutTask on the main layout's message queue.
 * If the layout is gone, no task is posted.
 */
package com.mycompany.app.web;

import android.view.View;

class ShowControlsRunnable implements Runnable
{
    private final WebViewActivity activity;

    ShowControlsRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        c.prepareControls();
        View contentView = c.mainLayout;
        if (contentView == null) {
            return;
        }
        contentView.post(new LayoutTask(c));
    }
}
