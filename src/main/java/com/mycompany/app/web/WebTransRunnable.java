/*
 * Opens the translation dialog for the captured selection text and page language, replacing any
 * translation dialog already open. When the text is empty it shows a toast instead.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogViewTrans;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

class WebTransRunnable implements Runnable {
    public final WebViewActivity activity;

    public WebTransRunnable(WebViewActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        final WebViewActivity act = activity;
        String selected = act.transText;
        String lang = act.transLang;
        // Both values are cleared first, so each request is consumed once even if the guard below
        // skips it.
        act.transText = null;
        act.transLang = null;

        if (act.webView != null && !act.isClosing() && !act.isDialogShown()) {
            if (act.dialogViewTrans != null) {
                act.dialogViewTrans.dismiss();
                act.dialogViewTrans = null;
            }

            // The two-character string "", which is a JSON-encoded empty string, also counts as
            // empty.
            if (TextUtils.isEmpty(selected) || selected.equals("\"\"")) {
                MainUtil.showToast(act, R.string.empty);
            } else {
                act.prepareTrans();
                act.dialogViewTrans = new DialogViewTrans(act, selected, lang, act.transConfig);
                act.dialogViewTrans.setOnDismissListener(new WebTransDismissListener(act));
            }
        }
        // endTrans runs on every path, including when the activity is closing or another dialog is
        // shown.
        act.endTrans();
    }
}
