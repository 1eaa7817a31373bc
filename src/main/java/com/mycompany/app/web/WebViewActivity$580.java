package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogSetPrivacy;

/**
 * Privacy dialog listener that reloads the activity's tabs, passing false, whenever the dialog
 * reports a deleted tab.
 */
class WebViewActivity$580 implements DialogSetPrivacy.TabDeletedListener {
    public final WebViewActivity activity;

    public WebViewActivity$580(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabDeleted() {
        activity.reloadTabs(false);
    }
}
