/*
 * Opens the SettingPay screen with a path that WebViewActivity.toPathUrl builds from the current
 * page URL, using request code 33 for its result. It then clears the activity's settingOpened
 * flag.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.setting.SettingPay;

class WebViewActivity$198$1 implements Runnable {
    public final WebViewActivity$198 owner;

    public WebViewActivity$198$1(WebViewActivity$198 webViewActivity$198) {
        this.owner = webViewActivity$198;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = new Intent(owner.activity.appContext, SettingPay.class);
        intent.putExtra("EXTRA_PATH", WebViewActivity.toPathUrl(this.owner.activity.getPageUrl(false)));
        this.owner.activity.startActivityCode(intent, 33);
        this.owner.activity.settingOpened = false;
    }
}
