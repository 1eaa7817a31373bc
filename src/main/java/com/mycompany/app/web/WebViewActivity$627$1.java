/*
 * Listener for the news floating button. Updates and touches go to the shared activity handlers,
 * while a click may open the news menu.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogNewsMenu;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.wview.WebFltView;

class WebViewActivity$627$1 implements WebFltView.FltViewListener {
    public final WebViewActivity$627 owner;

    public WebViewActivity$627$1(WebViewActivity$627 owner) {
        this.owner = owner;
    }

    @Override
    public final void onFltClick(View view, int type) {
        WebViewActivity activity = this.owner.activity;
        WebFltView qb = activity.newsFltView;
        if (qb != null) {
            // While the button is busy, a retry toast is shown instead of the menu.
            if (qb.busy) {
                MainUtil.showToast(activity, R.string.wait_retry);
            } else if (!activity.actionLocked) {
                if (!activity.isMenuShown() && !activity.newsMenuOpen) {
                    // Any previous news menu is closed first, and hiding of the button is blocked.
                    // The new menu is anchored to the clicked view, with WebViewActivity$322
                    // passed as its listener.
                    activity.closeNewsMenu();
                    WebFltView retryFlt = activity.newsFltView;
                    if (retryFlt != null) {
                        retryFlt.setHideBlocked(true);
                    }
                    activity.newsMenuOpen = false;
                    activity.newsMenu = new DialogNewsMenu(activity, activity.webBody, view, activity.menuOption, new WebViewActivity$322(activity));
                }
            }
        }
    }

    @Override
    public final void onFltUpdate() {
        WebViewActivity activity = this.owner.activity;
        int code = WebViewActivity.sViewMode;
        activity.updateFltViews();
    }

    @Override
    public final void onFltTouch(View view) {
        WebViewActivity.handleFltTouch(this.owner.activity, view);
    }
}
