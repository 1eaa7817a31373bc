/*
 * App snackbar listener in which only accept acts: it starts the snack item's intent. A missing
 * handling activity shows apps_none, and any other exception shows not_supported. Dismiss clears
 * mAppSnackbar.
 */
package com.mycompany.app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$425 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$425(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onSnackbarOption() {
    }

    @Override
    public final void onSnackbarCancel() {
    }

    @Override
    public final void onSnackbarAccept() {
        if (activity.mAppSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mAppSnackbar.getSnackItem();
            if (snackItem != null) {
                Intent intent = snackItem.intent;
                try {
                    // ActivityNotFoundException is caught before the general Exception; reversed,
                    // the general catch would take it and the more specific toast would never
                    // show.
                    activity.startIntent(intent);
                } catch (ActivityNotFoundException unused) {
                    MainUtil.showToast(activity, R.string.apps_none);
                } catch (Exception unused2) {
                    MainUtil.showToast(activity, R.string.not_supported);
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        // Clearing the field makes later snackbar callbacks skip their work, because each checks
        // mAppSnackbar first.
        activity.mAppSnackbar = null;
    }
}
