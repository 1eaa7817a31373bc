/*
 * Applies the full-screen dialog's settings, acting only on values that differ from the activity's
 * current state.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$556 implements DialogSetFull.DialogApplyListener {
    public final WebViewActivity activity;

    public WebViewActivity$556(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onApply() {
        // Status and navigation hiding are reapplied only when either preference differs from the
        // current state. Below API 30, turning either one on also sets fullModeChanged.
        if (!(PrefWeb.fullStatus == this.activity.fullStatusHidden && PrefWeb.fullNavi == this.activity.fullNaviHidden)) {
            if (!MainConst.isApi30OrLater && (PrefWeb.fullStatus || PrefWeb.fullNavi)) {
                this.activity.fullModeChanged = true;
            }
            this.activity.applyFullScreen(PrefWeb.fullStatus, PrefWeb.fullNavi, false);
        }
        // The bar layout is recomputed from the current bar heights when the top or bottom bar
        // preference differs.
        if (!(PrefWeb.fullTop == this.activity.fullTopBar && PrefWeb.fullBottom == this.activity.fullBotBar)) {
            this.activity.applyBarLayout(this.activity.getTopBarHeight(), this.activity.getBotBarHeight());
        }
    }
}
