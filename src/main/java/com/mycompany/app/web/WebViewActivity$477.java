/*
 * Dismiss handler for the group dialog: hides it and clears groupItem, after which bindItem in
 * WebViewActivity$476 draws nothing.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

class WebViewActivity$477 implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewActivity$477(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.hideGroupDialog();
        this.activity.groupItem = null;
    }
}
