/*
 * Reports a failed group delete. If the group dialog is still open, it leaves the deleting state
 * and a failure toast is shown; otherwise nothing happens.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$476$1 implements Runnable {
    public final WebViewActivity$476 listener;

    public WebViewActivity$476$1(WebViewActivity$476 webViewActivity_476) {
        this.listener = webViewActivity_476;
    }

    @Override
    public final void run() {
        if (this.listener.activity.groupDeleteDialog != null) {
            this.listener.activity.groupDeleteDialog.setDeleting(false);
            MainUtil.showToast(this.listener.activity, R.string.fail);
        }
    }
}
