/*
 * UI-thread step that takes the prompt text prepared by $487, clears those shared fields, and
 * opens the permission dialog. $488 receives the user's choice and $489 handles dismissal.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPermission;

class WebViewActivity$487$1 implements Runnable {
    public final WebViewActivity$487 this$1;

    public WebViewActivity$487$1(WebViewActivity$487 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void run() {
        String title = this.this$1.this$0.mPmsTitle;
        String url = this.this$1.this$0.mPmsUrl;
        String str = this.this$1.this$0.mPmsType;
        // The fields are cleared before the check below, so stale text is never reused by a later
        // prompt.
        this.this$1.this$0.mPmsTitle = null;
        this.this$1.this$0.mPmsUrl = null;
        this.this$1.this$0.mPmsType = null;
        // An already open dialog takes precedence, and this prompt is dropped.
        if (this.this$1.this$0.mDialogPermission != null) {
            return;
        }
        WebViewActivity webViewActivity = this.this$1.this$0;
        DialogPermission dialogPermission = new DialogPermission(this.this$1.this$0, title, url, str, new WebViewActivity$488(this.this$1.this$0));
        webViewActivity.mDialogPermission = dialogPermission;
        this.this$1.this$0.mDialogPermission.setOnDismissListener(new WebViewActivity$489(this.this$1.this$0));
    }
}
