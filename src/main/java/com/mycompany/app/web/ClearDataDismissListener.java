/*
 * Closes the clear dialog when it is dismissed; ClearCacheDoneTask also calls closeClearDialog at
 * the end of the clear chain, so both paths reach it.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class ClearDataDismissListener implements DialogInterface.OnDismissListener
{
    public final WebViewActivity activity;
    /**
     * 
     * @param wActivity WebViewActivity
     */
    public ClearDataDismissListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.closeClearDialog();
    }
}
