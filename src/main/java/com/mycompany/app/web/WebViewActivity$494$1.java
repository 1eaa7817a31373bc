/*
 * UI-thread step that takes the login staged by $494 in the mInfo fields, clears them, and opens
 * the save-login dialog. $495 is the dialog's listener and $496 closes it on dismiss.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogPassInfo;

class WebViewActivity$494$1 implements Runnable {
    public final WebViewActivity$494 this$1;

    public WebViewActivity$494$1(WebViewActivity$494 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        String path = this.this$1.this$0.mInfoPath;
        String user = this.this$1.this$0.mInfoUser;
        String pass = this.this$1.this$0.mInfoPass;
        String str = this.this$1.this$0.mInfoExtra;
        this.this$1.this$0.mInfoPath = null;
        this.this$1.this$0.mInfoUser = null;
        this.this$1.this$0.mInfoPass = null;
        this.this$1.this$0.mInfoExtra = null;
        // While the activity is paused or another dialog is up, the staged login is dropped,
        // because the fields are already cleared.
        if (!this.this$1.this$0.isPaused && !this.this$1.this$0.isDialogShown()) {
            this.this$1.this$0.closeDialogPassInfo();
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
                // The dialog opens only when path, user and password are all non-empty.
                this.this$1.this$0.mDialogPassInfo = new DialogPassInfo(this.this$1.this$0, 0L, path, user, pass, str, new WebViewActivity$495(this.this$1.this$0));
                this.this$1.this$0.mDialogPassInfo.setOnDismissListener(new WebViewActivity$496(this.this$1.this$0));
            }
        }
    }
}
