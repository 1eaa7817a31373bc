/*
 * When the full-screen settings dialog is applied, calls applyFullScreen(true) so the activity
 * picks up the new setting.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;

class WebViewActivity$85 implements DialogSetFull.DialogApplyListener
{
    public final WebViewActivity activity;
    public WebViewActivity$85(WebViewActivity anActivity)
    {
        activity = anActivity;
    }
    
    @Override
    public final void onApply()
    {
        activity.applyFullScreen(true);
    }
}
