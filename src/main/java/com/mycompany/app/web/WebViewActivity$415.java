/*
 * Listener for DialogSeekAudio, with a role fixed at construction by settingMode. In setting mode,
 * indices 0 to 4 map to settings actions; otherwise the value goes to onAudioSeek. In both roles
 * the dialog is dismissed first.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogSeekAudio;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.soulbrowser.R;

class WebViewActivity$415 implements DialogSeekAudio.DialogSeekListener {
    public final WebViewActivity activity;
    /**
     * Chooses between the settings-shortcut branch and the audio-seek branch for the life of the
     * listener.
     */
    public final boolean settingMode;

    public WebViewActivity$415(WebViewActivity webViewActivity, boolean z) {
        activity = webViewActivity;
        settingMode = z;
    }

    @Override
    public final void onSeek(int i) {
        int unused = WebViewActivity.sInitState;
        activity.dismissSeekDialog();
        if (settingMode) {
            String url;
            if (i == 0) {
                activity.showMainSetting();
            } else if (i == 1) {
                WebViewActivity.showAddShortcut(activity, null);
            } else if (i == 2) {
                activity.showPageSetting();
            } else if (i == 3) {
                // Saves the current page URL as mHomePage3. Storage is written only when the value
                // changes, but the toast shows either way. An empty URL does nothing and shows no
                // toast.
                url = activity.getPageUrl(true);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.equals(PrefWeb.mHomePage3)) {
                        PrefWeb.mHomePage3 = url;
                        PrefSet.putString(14, activity.appContext, "mHomePage3", url);
                    }
                    MainUtil.showToast(activity, R.string.setted);
                }
            } else if (i == 4) {
                // Same pattern as index 3, but for mStartPage.
                url = activity.getPageUrl(true);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.equals(PrefWeb.mStartPage)) {
                        PrefWeb.mStartPage = url;
                        PrefSet.putString(14, activity.appContext, "mStartPage", url);
                    }
                    MainUtil.showToast(activity, R.string.setted);
                }
            }
            // In setting mode, indices above 4 are ignored, and onAudioSeek is never called.
            return;
        }
        WebViewActivity.onAudioSeek(activity, i);
    }
}
