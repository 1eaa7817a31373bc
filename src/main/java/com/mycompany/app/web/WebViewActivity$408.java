/*
 * Handles the translation control bar's callbacks: reloading or restoring the translation, closing
 * the bar, opening its popup menu, and translating into the chosen language. Reload and translate
 * act only when activity.webView is null or its mSecure flag is set; otherwise they show the
 * http_warning toast. The menu is built here with $411 as its item listener, but it is shown later
 * by posting $412 to mainFrame. All state lives on the activity: mTransState, mTransLang and
 * mTransMenu.
 */
package com.mycompany.app.web;

import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

// 번역 컨트롤 이벤트
class WebViewActivity$408 implements WebTransControl.TransCtrlListener {
    /**
     * Owning activity; every callback reads and changes its translation fields.
     */
    public final WebViewActivity activity;

    public WebViewActivity$408(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void reloadPage() {
        WebNestView webNestView = activity.webView;
        if (webNestView == null || webNestView.mSecure) {
            // While mTransState is 1, nothing is stopped and the user is asked to retry.
            if (activity.mTransState == 1) {
                MainUtil.showToast(activity, R.string.wait_retry);
                return;
            }
            activity.stopTranslate();
            // mTransState is read again after stopTranslate, so this check sees whatever value
            // stopTranslate left.
            if (activity.mTransState == 3) {
                MainUtil.runTransScript(activity.webView, "restore");
                return;
            }
            return;
        }
        // Reached only when a web view exists and its mSecure flag is false.
        MainUtil.showToast(activity, R.string.http_warning);
    }

    @Override
    public final void closeTab() {
        int unused = WebViewActivity.sInitState;
        activity.hideTransControl();
    }

    @Override
    public final void showMenu(View view) {
        // A second tap while the menu exists does nothing, so only one translation menu is ever
        // built at a time.
        if (activity.mTransMenu == null) {
            activity.dismissTransMenu();
            if (view != null) {
                ArrayList arrayList = new ArrayList();
                // Item ids 0, 1 and 2 are the indices that $411.onMenuItemClick switches on.
                arrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.setting));
                arrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.locale));
                arrayList.add(new MyPopupAdapter.PopMenuItem(2, R.string.info));
                WebViewActivity webViewActivity = activity;
                // The menu is stored in both mPopupMenu and mTransMenu, so either field can be
                // used to reach it.
                activity.mPopupMenu = webViewActivity.mTransMenu = new MyPopupMenu(webViewActivity, webViewActivity.mainLayout, view, arrayList, MainApp.nightMode, new WebViewActivity$411(activity));
                if (activity.mainFrame != null) {
                    // Showing is deferred: $412 shows the menu only if mTransMenu is still set
                    // when the post runs.
                    activity.mainFrame.post(new WebViewActivity$412(activity));
                }
            }
        }
    }

    @Override
    public final void onTranslateLanguage() {
        WebNestView webNestView = activity.webView;
        if (webNestView == null || webNestView.mSecure) {
            WebViewActivity.translatePage(activity, activity.mTransLang);
            // After a translate request, state 3 with an empty mTransLang means no language has
            // been picked, so the user is prompted to select one.
            if (activity.mTransState == 3 && TextUtils.isEmpty(activity.mTransLang)) {
                MainUtil.showToast(activity, R.string.select_lang);
            }
        } else {
            MainUtil.showToast(activity, R.string.http_warning);
        }
    }
}
