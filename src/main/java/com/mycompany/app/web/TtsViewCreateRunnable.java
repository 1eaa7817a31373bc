/*
 * Creates the speech view, hidden, with a TtsFltViewListener, and adds it to the main layout at
 * full size. Nothing is done if the view already exists or the layout is gone. An exception during
 * setup is only printed.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.wview.WebTtsView;

class TtsViewCreateRunnable implements Runnable
{
    final WebViewActivity activity;

    TtsViewCreateRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        if(c.ttsView != null || c.mainLayout == null) {
            return;
        }
        try {
            c.ttsView = new WebTtsView(c.appContext);
            c.ttsView.initView();
            c.ttsView.setVisibility(View.GONE);
            c.ttsView.setTtsListener(new TtsFltViewListener(this));
            c.mainLayout.addView(c.ttsView, MainApp.fullSize, MainApp.fullSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
