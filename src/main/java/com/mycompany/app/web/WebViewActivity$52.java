/*
 * Clickable text span that opens SettingInfoLegalView with EXTRA_TOS set to true; $53 does the
 * same with false.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mycompany.app.setting.SettingInfoLegalView;

class WebViewActivity$52 extends ClickableSpan {
    public final WebViewActivity activity;

    public WebViewActivity$52(WebViewActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public void onClick(View view) {
        // The Intent is built from the application context, so without one the click is ignored.
        if (this.activity.appContext != null) {
            Intent intent = new Intent(this.activity.appContext, SettingInfoLegalView.class);
            intent.putExtra("EXTRA_TOS", true);
            this.activity.startActivity(intent);
        }
    }
}
