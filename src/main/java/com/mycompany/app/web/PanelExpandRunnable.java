/*
 * Finishes a panel expansion on the UI thread. It clears expandAnimator, restores hand visibility
 * and, with auto panel on, updates the panel mode.
 */
package com.mycompany.app.web;

import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefZtri;

class PanelExpandRunnable implements Runnable
{
    private final WebViewActivity activity;

    PanelExpandRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        if(c.expandAnimator == null) {
            return;
        }
        c.expandAnimator = null;
        c.setHandVisible(PrefTts.handMode);
        if(PrefZtri.autoPanel) {
            c.updatePanelMode(true);
        }
    }
}
