/*
 * Listener for the link snackbar. Accept opens the link in a new tab with the item's referer,
 * option opens a DialogPopupMenu for the link, and cancel does nothing. Dismiss clears
 * mLinkSnackbar, so every action first checks that field and its snack item.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.dialog.DialogPopupMenu;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MySnackbar;

class WebViewActivity$418 implements MySnackbar.SnackbarListener {
    public final WebViewActivity activity;

    public WebViewActivity$418(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onSnackbarAccept() {
        if (activity.mLinkSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mLinkSnackbar.getSnackItem();
            if (snackItem != null) {
                String str = snackItem.linkUrl;
                // The referer is passed through mTabReferer rather than as an argument, and $418$1
                // clears it once the tab is added.
                activity.mTabReferer = snackItem.referer;
                activity.openNewTab(null, str, true, new WebViewActivity$418$1(this));
            }
        }
    }

    @Override
    public final void onSnackbarOption() {
        if (activity.mLinkSnackbar != null) {
            MySnackbar.SnackItem snackItem = activity.mLinkSnackbar.getSnackItem();
            if (snackItem != null) {
                String str = snackItem.linkUrl;
                String str2 = snackItem.referer;
                // mPopNoti is captured before it may be cleared below, so the dialog receives the
                // value from before this tap.
                boolean z = PrefZone.mPopNoti;
                if (!activity.isClosing() && !activity.isDialogShown()) {
                    activity.dismissPopupMenu();
                    // Empty or about:blank links open no dialog, but mPopNoti is still cleared
                    // afterward.
                    if (!(TextUtils.isEmpty(str) || "about:blank".equals(str))) {
                        int i = R.style.DialogExpandTheme;
                        // Compact dialogs use theme 0 instead of DialogExpandTheme.
                        if (activity.isDialogCompact()) {
                            i = 0;
                        }
                        // Without a snack referer, the current page URL becomes the referer.
                        if (TextUtils.isEmpty(str2)) {
                            str2 = activity.mPageUrl;
                        }
                        activity.mDialogPopupMenu = new DialogPopupMenu(activity, i, str, str2, z, new WebViewActivity$419(activity));
                        activity.mDialogPopupMenu.setOnDismissListener(new WebViewActivity$420(activity));
                        // The custom size is applied when isApi30OrLaterSecond is set or the
                        // dialog is not compact.
                        if (MainConst.isApi30OrLaterSecond || i != 0) {
                            activity.mDialogPopupMenu.setCustomSize(activity.getTopMode(), activity.getBottomMode(), activity.hideStatusBar, activity.hideNavBar, true);
                        }
                    }
                }
                // The flag is cleared both in memory and in storage, and only while it is still
                // true.
                if (PrefZone.mPopNoti) {
                    PrefZone.mPopNoti = false;
                    PrefSet.putBoolean(15, activity.appContext, "mPopNoti", false);
                }
            }
        }
    }

    @Override
    public final void onSnackbarCancel() {
    }

    @Override
    public final void onDismiss() {
        activity.mLinkSnackbar = null;
    }
}
