/*
 * Acts only in hand mode, with no custom view shown and a main layout present. It shows the hand
 * controls in portrait and hides them in landscape, and applies the same choice to mHandView when
 * that view exists.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.pref.PrefTts;

class TtsViewVisibilityRunnable implements Runnable
{
    private final WebViewActivity activity;

    TtsViewVisibilityRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if(!PrefTts.handMode) {
            return;
        }
        WebViewActivity c = activity;
        if(c.customView != null) {
            return;
        }
        if(c.mainLayout == null) {
            return;
        }
        boolean visible = c.isPortrait();
        c.setHandVisible(visible);
        View tbPanelView = c.mHandView;
        if (tbPanelView != null) {
            tbPanelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
