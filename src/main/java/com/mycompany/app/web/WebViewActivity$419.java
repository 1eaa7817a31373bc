/*
 * Dispatches link popup selections by index: 0 loads the link in place with its referer, 1 opens a
 * new tab, 2 copies, 3 shares, and 4 shows more options. Other indices do nothing.
 */
package com.mycompany.app.web;

import com.mycompany.app.dialog.DialogPopupMenu;

class WebViewActivity$419 implements DialogPopupMenu.PopupMenuListener {
    public final WebViewActivity activity;

    public WebViewActivity$419(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onPopupItemSelected(int i, String str, String str2) {
        if (i != 0) {
            if (i == 1) {
                // As in $418, the referer travels through mTabReferer, and $419$1 clears it after
                // the tab is added.
                activity.mTabReferer = str2;
                activity.openNewTab(null, str, true, new WebViewActivity$419$1(this));
                activity.dismissPopupMenu();
                return;
            } else if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        WebViewActivity.showLinkMore(activity);
                        if (activity.mMainHandler != null) {
                            // With no main handler, the popup menu stays open after showLinkMore.
                            activity.mMainHandler.post(new WebViewActivity$419$2(this));
                            return;
                        }
                        return;
                    }
                    return;
                }
                int unused = WebViewActivity.sInitState;
                activity.dismissPopupMenu();
                activity.shareLinkUrl(str, true);
                return;
            } else {
                int unused2 = WebViewActivity.sInitState;
                activity.dismissPopupMenu();
                activity.copyLinkUrl(str, true);
                return;
            }
        }
        // Index 0 reaches this point: the menu is dismissed before the link loads, with str2 as
        // the referer.
        int unused22 = WebViewActivity.sInitState;
        activity.dismissPopupMenu();
        activity.loadLinkUrl(str, 1, str2, false);
    }
}
