/*
 * Handles the two actions of the guide-area dialog. onSetting closes the guide through
 * onGuideClosed and starts SettingClean for a result with the current page's path. onGuide opens a
 * further DialogGuideArea, built with 1 and null, whose dismissal clears guideAreaDialog.
 */
package com.mycompany.app.web;

import android.content.Intent;

import com.mycompany.app.dialog.DialogGuideArea;
import com.mycompany.app.setting.SettingClean;

class WebViewGuideAreaListener implements DialogGuideArea.DialogAreaListener {
    public final WebViewActivity activity;

    public WebViewGuideAreaListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetting() {
        WebViewActivity webViewActivity=activity;
        webViewActivity.onGuideClosed();
        // getPageUrl(false) supplies the current page URL, and toPathUrl converts it before it is
        // sent as EXTRA_PATH.
        String clean = WebViewActivity.toPathUrl(webViewActivity.getPageUrl(false));
        Intent intent = new Intent(webViewActivity.appContext, SettingClean.class);
        intent.putExtra("EXTRA_NOTI", true);
        intent.putExtra("EXTRA_INDEX", 3);
        intent.putExtra("EXTRA_PATH", clean);
        // The result comes back to the activity under request code 33.
        webViewActivity.startIntentResult(intent, 33);
    }

    @Override
    public final void onGuide() {
        final WebViewActivity activity = this.activity;
        if (activity.isBlocked()) {
            return;
        }
        // A guide dialog that is already open is left as it is, so repeated requests do not stack
        // dialogs.
        if (activity.guideAreaDialog != null) {
            return;
        }
        if (activity.guideAreaDialog != null) {
            activity.guideAreaDialog.dismiss();
            activity.guideAreaDialog = null;
        }
        // 사용 방법
        activity.guideAreaDialog = new DialogGuideArea(activity, 1, null);
        activity.guideAreaDialog.setOnDismissListener(new WebViewGuideDismissListener(activity));
    }
}
