package com.mycompany.app.web;

import android.content.Intent;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyPopupMenu;

/**
 * The quick page's menu ($198.showQuickMenu): 0 moves the items (edit control), 1 turns the news on or off, 2 the
 * page's background (a paid feature: without the purchase the purchase screen comes), 3 adds an item (QuickAdd, its
 * result comes back to handleActivityResult), 4 puts the items at the bottom.
 */
class WebViewActivity$320 implements MyPopupMenu.MyPopupListener {
    public final WebViewActivity activity;

    public WebViewActivity$320(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(View view, int which) {
        WebNestView webView = activity.webView;
        if (which == 0) {
            if (webView != null && webView.quickView != null) {
                webView.quickView.setEditMode(true);
            }
        } else if (which == 1) {
            PrefZtwo.newsEnabled = !PrefZtwo.newsEnabled;
            PrefSet.putBoolean(16, activity, "mNewsEnabled", PrefZtwo.newsEnabled);
            activity.reloadQuick(false, false);
            activity.updateFltViews();
        } else if (which == 2) {
            if (!MainApp.isAdFree(activity)) {
                activity.webQuickListener.onQuickScrollDown();
            } else {
                activity.startActivity(new Intent().setClassName(activity, "com.mycompany.app.main.image.MainImageQuick"));
            }
        } else if (which == 3) {
            activity.webQuickListener.onQuickAddResult(1, null);
        } else if (which == 4) {
            PrefZtwo.quickAtBottom = !PrefZtwo.quickAtBottom;
            PrefSet.putBoolean(16, activity, "mQuickAtBottom", PrefZtwo.quickAtBottom);
            activity.reloadQuick(false, false);
        }
        return true;
    }

    @Override
    public final void onDismiss() {
        if (activity.currentMenu == activity.quickPopup) {
            activity.currentMenu = null;
        }
        activity.quickPopup = null;
    }
}
