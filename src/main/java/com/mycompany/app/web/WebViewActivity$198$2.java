/*
 * Starts the SettingNews screen without a request code and then clears settingOpened, the same
 * flag that WebViewActivity$198$1 resets after opening its screen.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.setting.SettingNews;

class WebViewActivity$198$2 implements Runnable {
    public final WebViewActivity$198 owner;

    public WebViewActivity$198$2(WebViewActivity$198 webViewActivity$198) {
        this.owner = webViewActivity$198;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.activity.startActivity(new Intent(this.owner.activity.appContext, SettingNews.class));
        this.owner.activity.settingOpened = false;
    }
}
