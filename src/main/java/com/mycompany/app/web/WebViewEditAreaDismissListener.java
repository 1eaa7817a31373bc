/*
 * Clears the activity's edit-area dialog once that dialog is dismissed.
 * WebViewEvaluateScriptRunnable attaches it to each DialogEditArea it creates.
 */
package com.mycompany.app.web;

import android.content.DialogInterface;

/**
 * 编辑模式
 */
class WebViewEditAreaDismissListener implements DialogInterface.OnDismissListener {
    public final WebViewActivity activity;

    public WebViewEditAreaDismissListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WebViewActivity webViewActivity=activity;
        // Dropping the reference records that no edit dialog is open any more.
        if (webViewActivity.editAreaDialog != null) {
            webViewActivity.editAreaDialog.dismiss();
            webViewActivity.editAreaDialog = null;
        }
    }
}
