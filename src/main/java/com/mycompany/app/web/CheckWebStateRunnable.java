/*
 * Switches the activity's forced mode. When MainUtil reports no default support, the forced flag
 * is saved to preferences and forced mode is turned on; otherwise forced mode is turned off.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

class CheckWebStateRunnable implements Runnable
{
    private final WebViewActivity activity;

    CheckWebStateRunnable(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        WebViewActivity c = activity;
        // Nothing changes once the web view is gone.
        if(c.webView == null) {
            return;
        }
        if(!MainUtil.isDefaultSupported())
        {
            PrefWeb.setForced(c.appContext, true);
            c.setForcedMode(true);
            return;
        }
        c.setForcedMode(false);
    }
}
