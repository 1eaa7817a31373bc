/*
 * When the dialog is dismissed, dismisses the activity's certificate dialog if one is held and
 * clears the reference. A repeated dismiss therefore finds null and does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogWebCerti;

class WebCertiDismissListener implements DialogInterface.OnDismissListener
{
    private final WebViewActivity activity;

    WebCertiDismissListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        WebViewActivity c = activity;
        DialogWebCerti certi = c.certiDialog;
        if(certi != null)
        {
            certi.dismiss();
            c.certiDialog = null;
        }
    }
}
