/*
 * Takes the pending blockedIntent and clears the field first, even if the activity is closed, so
 * each intent is handled at most once. It then shows a snackbar with the app_block_noti text that
 * carries the intent in its SnackItem. Any earlier snackbar is removed and the bars are hidden
 * before the new one is attached to mainLayout, with WebViewActivity$425 as its callback.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$19 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$19(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = this.activity.blockedIntent;
        this.activity.blockedIntent = null;
        
        if (this.activity.isActivityClosed() || intent == null) {
            return;
        }
        
        final MySnackbar.SnackItem item = new MySnackbar.SnackItem();
        item.intent = intent;
        this.activity.setBarsShown(false);
        this.activity.removeSnackbar();
        this.activity.mAppSnackbar = new MySnackbar(this.activity);
        this.activity.mAppSnackbar.setAppBarView(this.activity.appBar);
        this.activity.mAppSnackbar.setSnackItem(item);
        this.activity.mAppSnackbar.setActivity(this.activity);
        this.activity.mAppSnackbar.show(this.activity.mainLayout, R.string.app_block_noti, 1, new WebViewActivity$425(this.activity));
    }
}
