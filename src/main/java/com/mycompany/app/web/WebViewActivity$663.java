package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtri;

/**
 * The restart guide was confirmed: it is not shown again and the screen restarts.
 */
class WebViewActivity$663 implements DialogConfirm.DialogConfListener {
    public final WebViewActivity activity;

    public WebViewActivity$663(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean isCheck) {
        PrefZtri.mRestartGuide = false;
        PrefSet.putBoolean(17, activity.appContext, "mRestartGuide", false);
        activity.restartScreen();
    }
}
