/*
 * On dismiss of its dialog, calls closeGuideDialog, the same close that GuideRestRunnable performs
 * after a guide result.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class RefreshDismissListener implements DialogInterface.OnDismissListener
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public RefreshDismissListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.closeGuideDialog();
    }
}
