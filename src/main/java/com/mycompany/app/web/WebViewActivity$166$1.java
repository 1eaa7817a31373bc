/*
 * When PrefWeb.fullStatus is set, this clears PrefMain.statusPinned. When fullNavi is set, it
 * clears navMode and zeroes navCount. It then reapplies the status bar style for themeColor. If no
 * overlay is shown, it posts WebViewActivity$168 to reapply the hide flags.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefWeb;

class WebViewActivity$166$1 implements Runnable {
    public final WebViewActivity$166 parent;

    public WebViewActivity$166$1(WebViewActivity$166 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (PrefWeb.fullStatus) {
            PrefMain.statusPinned = false;
        }
        if (PrefWeb.fullNavi) {
            PrefMain.navMode = false;
            PrefMain.navCount = 0;
        }
        MainUtil.applyStatusStyle(this.parent.activity.themeColor, this.parent.activity.getWindow(), this.parent.activity.getStatusBarHeight());
        if (this.parent.activity.overlay == null && this.parent.activity.mMainHandler != null) {
            this.parent.activity.mMainHandler.post(new WebViewActivity$168(this.parent.activity));
        }
    }
}
