/*
 * Handles the news menu's callbacks: a chosen topic or region is saved to preferences and the news
 * reloaded, settings go through the quick page listener, and closing resets the menu state. The
 * remaining callbacks are empty here.
 */
package com.mycompany.app.web;

import android.view.View;

import com.mycompany.app.dialog.DialogMenuMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

/**
 * The news menu's choices (DialogNewsMenu): a topic (0 to 8) or the custom feed (10) is loaded in place of the
 * news shown; the custom feed without an address opens the news settings. The region button lists the news
 * regions.
 */
class WebViewActivity$322 implements DialogMenuMain.DownMenuListener {
    public final WebViewActivity activity;

    public WebViewActivity$322(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(View view, int item) {
        // The menu closes before any choice is acted on, including the one that leads to settings.
        activity.closeNewsMenu();
        // A custom feed with no address is neither saved as the topic nor loaded.
        if (item == 10 && android.text.TextUtils.isEmpty(PrefZtwo.customNewsUrl)) {
            onSettingClick();
            return;
        }
        PrefZtwo.newsTopic = item;
        PrefSet.putInt(activity, 16, item, "mNewsTopic");
        activity.refreshNews();
    }

    @Override
    public final void onLanguageClick() {
        if (activity.newsMenu == null || activity.newsMenu.languageButton == null) {
            return;
        }
        // Each entry's label is its text before the first '&'; the popup index, the entry's
        // position in this array, becomes the stored region.
        String[] codes = activity.getResources().getStringArray(com.mycompany.app.soulbrowser.R.array.news_code);
        ArrayList<MyPopupAdapter.PopMenuItem> list = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            list.add(new MyPopupAdapter.PopMenuItem(i, codes[i].substring(0, codes[i].indexOf('&'))));
        }
        // Stored in currentMenu, which the popup's own onDismiss clears.
        activity.currentMenu = new MyPopupMenu(activity, activity.mainLayout, activity.newsMenu.languageButton, list,
                false, new MyPopupMenu.MyPopupListener() {
            @Override
            public boolean onMenuItemClick(View view, int which) {
                PrefZtwo.newsRegion = which;
                PrefSet.putInt(activity, 16, which, "mNewsRegion");
                activity.closeNewsMenu();
                activity.refreshNews();
                return true;
            }

            @Override
            public void onDismiss() {
                activity.currentMenu = null;
            }
        });
    }

    @Override
    public final void onSettingClick() {
        if (activity.webQuickListener != null) {
            activity.webQuickListener.onQuickScrollUp();
        }
    }

    @Override
    public final void release() {
        // Marks the menu closed and lets the news float view hide again.
        activity.newsMenuOpen = false;
        if (activity.newsFltView != null) {
            activity.newsFltView.setHideBlocked(false);
        }
    }

    @Override
    public final void onDismiss() {
        activity.closeNewsMenu();
    }

    /**
     * A tap counts the same as a selection.
     */
    @Override
    public final void onItemClick(View view, int item) {
        onItemSelected(view, item);
    }

    /**
     * These callbacks do nothing for the news menu.
     */
    @Override
    public final void onCleanClick() {
    }

    @Override
    public final void onPendingClick() {
    }

    @Override
    public final void onMenuEdit() {
    }

    @Override
    public final void onRestartClick() {
    }

    @Override
    public final void onListClick() {
    }

    @Override
    public final void onCafeClick() {
    }
}
