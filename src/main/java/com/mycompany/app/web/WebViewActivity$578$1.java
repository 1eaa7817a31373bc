package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefPdf;

class WebViewActivity$578$1 implements Runnable {
    public final WebViewActivity$578 outer;

    public WebViewActivity$578$1(WebViewActivity$578 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Skipped once mainHandler is null; otherwise restores the window mode from PrefPdf
        // settings.
        if (outer.activity.mMainHandler == null) {
            return;
        }
        MainUtil.applyScreenPrefs(outer.activity.getWindow(), PrefPdf.modeStatus, PrefPdf.modeNavi);
    }
}
