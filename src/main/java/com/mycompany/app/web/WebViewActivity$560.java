/*
 * Reapplies theme and dark settings. It recomputes MainApp.darkUi and darkWeb from resources and
 * calls applyThemeMode. If the darkForce or darkAlgo preference differs from the applied values,
 * those values are stored, and they are pushed to the web view when applyThemeMode returned false.
 * It may then show the dark guide, and it finishes with applyDarkWeb.
 */
package com.mycompany.app.web;

import android.content.res.Resources;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtri;

class WebViewActivity$560 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$560(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Captured before darkWeb is recomputed, so applyThemeMode receives the old value.
        boolean wasDarkWeb = MainApp.darkWeb;
        int themeMode = this.activity.getThemeMode();
        Resources resources = this.activity.getResources();
        MainApp.darkUi = MainUtil.isDarkRes(resources, true);
        MainApp.darkWeb = MainUtil.isDarkRes(resources, false);
        boolean applied = this.activity.applyThemeMode(themeMode, this.activity.isDarkView, wasDarkWeb);
        if (this.activity.appliedDarkForce != PrefWeb.darkForce || this.activity.appliedDarkAlgo != PrefWeb.darkAlgo) {
            this.activity.appliedDarkForce = PrefWeb.darkForce;
            this.activity.appliedDarkAlgo = PrefWeb.darkAlgo;
            if (!applied && this.activity.webView != null) {
                this.activity.webView.applyDarkSetting(this.activity.darkForceValue, this.activity.darkAlgoValue);
            }
        }
        if (MainApp.darkType == 1 && PrefZtri.mGuideDark && MainApp.darkWeb && !this.activity.guideDarkShown) {
            this.activity.showGuideDarkDialog();
        }
        boolean isDark = MainUtil.isNightMode(this.activity.themeContext);
        // When the night-mode state differs from isDarkView, applyDarkWeb runs at once and the top
        // bar height check is skipped.
        if (this.activity.isDarkView != isDark) {
            this.activity.applyDarkWeb(isDark);
            return;
        }
        int topHeight = this.activity.getTopBarHeight();
        if (this.activity.topBarHeight != topHeight) {
            this.activity.applyBarLayout(topHeight, this.activity.getBotBarHeight());
        }
        this.activity.applyDarkWeb(isDark);
    }
}
