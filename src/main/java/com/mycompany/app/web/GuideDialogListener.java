/*
 * Handles the guide dialog's result. A true result turns off mGuideRest both in memory and in
 * stored prefs; in either case the dialog is closed through a posted GuideRestRunnable.
 */
package com.mycompany.app.web;

import android.os.Handler;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;

class GuideDialogListener implements DialogConfirm.DialogConfListener
{
    public final WebViewActivity activity;

    /**
     * 
     * @param wActivity WebViewActivity
     */
    public GuideDialogListener(WebViewActivity wActivity)
    {
        activity = wActivity;
    }

    @Override
    public final void onResult(boolean rest)
    {
        WebViewActivity wActivity = activity;
        if (rest)
        {
            PrefZtri.mGuideRest = false;
            // The same false value is persisted, so it is still in effect after the app restarts.
            PrefSet.putBoolean(17, wActivity.appContext, "mGuideRest", false);
        }
        Handler handler = wActivity.mMainHandler;
        if (handler == null)
        {
            return;
        }
        handler.post(new GuideRestRunnable(this));
    }
}
