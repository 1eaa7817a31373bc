/*
 * Listener for the save-login dialog. It confirms a save with a toast and closes the dialog, and
 * remembers a skipped path so $494 stops offering it. It supplies the page favicon as the dialog
 * icon, or null when the web view is gone.
 */
package com.mycompany.app.web;

import android.graphics.Bitmap;

import com.mycompany.app.dialog.DialogPassInfo;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$495 implements DialogPassInfo.PassInfoListener {
    public final WebViewActivity this$0;

    public WebViewActivity$495(WebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onSaved(String str, String str2) {
        MainUtil.showToast(this.this$0, R.string.save_success);
        this.this$0.closeDialogPassInfo();
    }

    @Override
    public final void onSkip(String str) {
        this.this$0.mSkipPassPath = str;
    }

    @Override
    public final Bitmap getIcon() {
        if (this.this$0.webView == null) {
            return null;
        }
        return this.this$0.webView.getFavicon();
    }
}
