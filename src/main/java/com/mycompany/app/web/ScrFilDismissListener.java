/*
 * When the dialog is dismissed, dismisses the activity's DialogSetScrFil dialog if one is held and
 * clears the reference. A second dismiss therefore finds null and does nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

import com.mycompany.app.dialog.DialogSetScrFil;

class ScrFilDismissListener implements DialogInterface.OnDismissListener
{
    private final WebViewActivity activity;

    ScrFilDismissListener(WebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        WebViewActivity c = activity;
        DialogSetScrFil scrFilDialog = c.scrFilDialog;
        if(scrFilDialog != null)
        {
            scrFilDialog.dismiss();
            c.scrFilDialog = null;
        }
    }
}
