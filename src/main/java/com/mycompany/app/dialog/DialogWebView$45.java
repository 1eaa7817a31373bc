package com.mycompany.app.dialog;

import android.widget.RelativeLayout;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;

/**
 * Lays the new translation control under the icon that opened it, in the app's language, and asks the
 * page to translate itself (the page's translation script answers "translate").
 */
class DialogWebView$45 implements Runnable {
    public final DialogWebView dialog;

    public DialogWebView$45(DialogWebView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebView dialog = this.dialog;
        if (dialog.mTransControl == null || dialog.mMainLayout == null || dialog.mWebView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.topMargin = dialog.mTransView == null ? 0 : dialog.mTransView.getBottom();
        dialog.mTransControl.setIconTrans(true);
        dialog.mTransControl.updateState(MainApp.getLocale().getDisplayLanguage(), 3, PrefRead.mTransAuto);
        dialog.mMainLayout.addView(dialog.mTransControl, params);
        dialog.mTransControl.showControl(true);
        MainUtil.addTransScript(dialog.mWebView);
        MainUtil.runTransScript(dialog.mWebView, "translate");
    }
}
