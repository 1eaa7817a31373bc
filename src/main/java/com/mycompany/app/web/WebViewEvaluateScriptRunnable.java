/*
 * Opens the edit-area dialog in the posted step after a script result arrives. It takes the text
 * left in editAreaText and shows a toast if the activity is blocked or busy or the text is empty.
 * Otherwise it replaces any open DialogEditArea with a new one, wired to WebViewEditAreaListener
 * and WebViewEditAreaDismissListener.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogEditArea;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;

/**
 * 编辑模式
 */
class WebViewEvaluateScriptRunnable implements Runnable {
    public final WebViewEvaluateScriptCallback owner;

    public WebViewEvaluateScriptRunnable(WebViewEvaluateScriptCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final WebViewActivity activity = owner.activity;
        String html = activity.editAreaText;
        // The field is cleared before any early return, so a later run does not pick up a stale
        // result.
        activity.editAreaText = null;
        if (activity.isBlocked() || activity.isBusy()) {
            return;
        }
        // The raw result is unescaped and then trimmed. A script that yields nothing comes back as
        // the literal text null or undefined, and that counts as empty too.
        if (TextUtils.isEmpty(html)
                || TextUtils.isEmpty(html = MainUtil.trimText(MainUtil.unescapeScript(html)))
                || "null".equals(html) || "undefined".equals(html)) {
            html = null;
        }
        if (TextUtils.isEmpty(html)) {
            MainUtil.showToast(activity, R.string.backup_target);
            return;
        }
        if (activity.editAreaDialog != null) {
            activity.editAreaDialog.dismiss();
            activity.editAreaDialog = null;
        }
        boolean saveFontScale = false;
        // The dialog is told to save the font scale only when viewMode is 3 and viewModeActive is
        // set.
        if (activity.viewMode == 3 && activity.viewModeActive) {
            saveFontScale = true;
        }
        activity.editAreaDialog = new DialogEditArea(activity, activity.editAreaTag, activity.editAreaKey, html, saveFontScale,
                new WebViewEditAreaListener(activity));
        activity.editAreaDialog.setOnDismissListener(new WebViewEditAreaDismissListener(activity));
    }
}
