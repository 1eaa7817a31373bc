/*
 * Finishes a panel collapse on the UI thread. It clears collapseAnimator, restores hand
 * visibility, tells the activity the panel collapsed and, with auto panel on, updates the panel
 * mode.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefZtri;

class PanelCollapseRunnable implements Runnable
{
    private final WebViewActivity activity;

    PanelCollapseRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        if(c.collapseAnimator == null) {
            return;
        }
        c.collapseAnimator = null;
        c.setHandVisible(PrefTts.handMode);
        c.onPanelCollapsed();
        if(PrefZtri.autoPanel) {
            c.updatePanelMode(true);
        }
    }
}
