/*
 * Connects the quick-access page's callbacks from WebNestView to the WebViewActivity that owns it.
 * Most handlers first check activity.isUiLocked() and do nothing while it is true. They then
 * either call an activity method or change shared activity fields such as quickOpenFlag,
 * settingOpened, quickControlStarting, transNews and quickNews. Several of these fields act as
 * one-shot guards: a flag is set before work is posted, or a non-null object blocks a second one
 * from being created, so repeated callbacks do not stack up. Heavier work is posted to
 * mMainHandler or webFrame instead of running inside the callback.
 */
package com.mycompany.app.web;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainTransNews;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.quick.QuickAdapter;
import com.mycompany.app.quick.QuickAdd;
import com.mycompany.app.quick.QuickNewsCustom;
import com.mycompany.app.quick.QuickNewsGoogle;
import com.mycompany.app.quick.QuickView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.view.MyWebBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own apart from the activity reference; every callback reads or writes
 * fields on that activity.
 */
class WebViewActivity$198 implements WebNestView.WebQuickListener {
    public final WebViewActivity activity;

    public WebViewActivity$198(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isQuickModeActive() {
        return this.activity.isQuickMode();
    }

    @Override
    public final boolean isPageLoadingBlocked() {
        return this.activity.isLoadingBlocked();
    }

    @Override
    public final void onQuickItemOpen(QuickAdapter.QuickItem quickItem, boolean z) {
        if (!this.activity.isUiLocked()) {
            // Uses the item's stored path first and falls back to its url when path is null or
            // empty.
            String str = quickItem.path;
            if (TextUtils.isEmpty(str)) {
                str = quickItem.url;
            }
            // quickOpenFlag is raised only around the openQuickUrl call, as the inverse of z, and
            // is cleared straight afterwards so it does not carry over into later, unrelated
            // opens.
            this.activity.quickOpenFlag = !z;
            WebViewActivity.openQuickUrl(this.activity, str, quickItem.openOption, false, quickItem.title, false);
            this.activity.quickOpenFlag = false;
        }
    }

    @Override
    public final boolean hasNewsPanel() {
        return this.activity.transNews != null;
    }

    @Override
    public final void onQuickItemMenu(QuickAdapter.QuickItem quickItem) {
        if (!this.activity.isUiLocked()) {
            // Mode 0 shows the item dialog instead of opening the item directly.
            if (PrefZtwo.quickOpenMode == 0) {
                this.activity.showQuickItemDialog(null, quickItem, false);
                return;
            }
            // Turns quickOpenMode into the first argument of openWithMode through nested
            // inequality checks. Modes 1 to 5 pass through unchanged; for example, mode 3 fails
            // the checks for 1 and 2 and leaves tabCount at 3.
            int tabCount = 1;
            if (PrefZtwo.quickOpenMode != 1) {
                tabCount = 2;
                if (PrefZtwo.quickOpenMode != 2) {
                    tabCount = 3;
                    if (PrefZtwo.quickOpenMode != 3) {
                        tabCount = 4;
                        if (PrefZtwo.quickOpenMode != 4) {
                            tabCount = 5;
                            if (PrefZtwo.quickOpenMode != 5) {
                                // Other modes fall back to 6, or to 2 in secret mode
                                tabCount = PrefSync.mSecretMode ? 2 : 6;
                            }
                        }
                    }
                }
            }
            // Uses the same path-then-url fallback as onQuickItemOpen.
            String url = quickItem.path;
            if (TextUtils.isEmpty(url)) {
                url = quickItem.url;
            }
            this.activity.openWithMode(tabCount, url, quickItem.title);
        }
    }

    @Override
    public final MyWebBody getWebBody() {
        return this.activity.webBody;
    }

    @Override
    public final int getQuickPosition() {
        return this.activity.quickPosition;
    }

    @Override
    public final void onQuickControlToggle(boolean z) {
        // Without a webFrame the control itself is left alone, but turning it on still refreshes
        // the top bar further down.
        if(this.activity.webFrame != null){
            // Turning off detaches the control from the web view before releasing it and removing
            // it from mainLayout. The field is then set to null, so the next enable builds a new
            // control.
            if(!z) {
                this.activity.updateQuickBar(1, false);
                this.activity.webView.setQuickControl(null);
                if(this.activity.quickControl != null){
                    this.activity.quickControl.release();
                    this.activity.mainLayout.removeView(this.activity.quickControl);
                    this.activity.quickControl = null;
                }
            } else if (this.activity.quickControl != null) {
                this.activity.updateQuickBar(1, true);
                this.activity.quickControl.setQuickMode(this.activity.quickPage);
                this.activity.webView.setQuickControl(this.activity.quickControl);
            } else if (!this.activity.quickControlStarting){
                this.activity.quickControlStarting = true;
                if (this.activity.mMainHandler != null) {
                    this.activity.mMainHandler.post(new WebViewQuickControlRunnable(this.activity));
                }
            }
        }
        if(z){
            this.activity.updateTopBar(false);
        }
    }

    @Override
    public final void onQuickNewsRefresh() {
        this.activity.refreshNews();
    }

    @Override
    public final void onQuickScrollUp() {
        if (!this.activity.isUiLocked()) {
            // settingOpened makes this post one-shot: further scroll-up callbacks are dropped
            // while the flag stays true.
            if (!this.activity.settingOpened) {
                this.activity.settingOpened = true;
                if (this.activity.webFrame != null) {
                    this.activity.webFrame.post(new WebViewActivity$198$2(this));
                }
            }
        }
    }

    @Override
    public final void onQuickScrollDown() {
        if (!this.activity.isUiLocked()) {
            // Uses the same one-shot guard as onQuickScrollUp, but posts the other runnable.
            if (!this.activity.settingOpened) {
                this.activity.settingOpened = true;
                if (this.activity.webFrame != null) {
                    this.activity.webFrame.post(new WebViewActivity$198$1(this));
                }
            }
        }
    }

    @Override
    public final void onQuickItemEdit(QuickAdapter.QuickItem quickItem) {
        if (!this.activity.isUiLocked()) {
            WebViewActivity.editQuickItem(this.activity, quickItem);
        }
    }

    @Override
    public final void onNewsListShow(List list) {
        // Only one news panel exists at a time; a call made while transNews is set is ignored.
        if (this.activity.transNews != null) {
            return;
        }
        this.activity.transNews = new MainTransNews(this.activity, this.activity.appContext, this.activity.webFrame, list, new WebViewTransNewsListener(this.activity));
    }

    @Override
    public final void onQuickItemSelect(QuickAdapter.QuickItem quickItem, int i) {
        if (!this.activity.isUiLocked()) {
            WebViewActivity.selectQuickItem(this.activity, quickItem, i);
        }
    }

    @Override
    public final void onQuickItemAction(int i, int viewId, int color, String str, int i3) {
        if (!this.activity.isUiLocked()) {
            if (this.activity.webView != null) {
                WebViewActivity.runQuickAction(this.activity, i, viewId, color, i3, str);
            }
        }
    }

    @Override
    public final boolean isBackAllowed() {
        // In album mode with albumBack enabled, back is always allowed; otherwise the answer comes
        // from the activity's canGoBack.
        if (this.activity.albumMode && PrefAlbum.albumBack) {
            return true;
        }
        return this.activity.canGoBack();
    }

    @Override
    public final void onQuickViewOpen() {
        // News loads automatically only when news is enabled, auto-load is on and the custom news
        // source is not selected.
        if (PrefZtwo.newsEnabled && PrefZtri.newsAutoLoad) {
            if (!QuickView.isCustomNews()) {
                this.activity.loadQuickNews();
            }
        }
    }

    @Override
    public final void showQuickMenu(View view) {
        // A non-null quickPopup means this menu is already open, so a second request does nothing.
        // dismissPopups runs before the view null check, so other popups close even when no anchor
        // view is given.
        if (!this.activity.isUiLocked() && this.activity.quickPopup == null) {
            this.activity.dismissPopups();
            if (view != null) {
                // Item ids 0 to 4 stay fixed even when entries are left out. Id 1 is omitted on
                // API 23 or below, id 3 when quickAddEnabled is off, and id 4 receives
                // quickAtBottom as an extra argument.
                ArrayList<MyPopupAdapter.PopMenuItem> arrayList = new ArrayList<>();
                arrayList.add(new MyPopupAdapter.PopMenuItem(0, R.string.quick_access));
                if (!MainConst.isApi23OrBelow) {
                    arrayList.add(new MyPopupAdapter.PopMenuItem(1, R.string.news_title));
                }
                arrayList.add(new MyPopupAdapter.PopMenuItem(2, R.string.background));
                if (PrefZtri.quickAddEnabled) {
                    arrayList.add(new MyPopupAdapter.PopMenuItem(3, R.string.add));
                }
                arrayList.add(new MyPopupAdapter.PopMenuItem(4, R.string.at_bottom, 0, PrefZtwo.quickAtBottom));
                WebViewActivity webViewActivity = this.activity;
                // The same menu object is stored in both currentMenu and quickPopup.
                this.activity.currentMenu = this.activity.quickPopup = new MyPopupMenu(webViewActivity, webViewActivity.webBody, view, arrayList, MainUtil.getPopupType(webViewActivity.quickPage), new WebViewActivity$320(webViewActivity));
                if (this.activity.webFrame != null) {
                    this.activity.webFrame.post(new WebViewActivity$321(this.activity));
                }
            }
        }
    }

    @Override
    public final void onQuickAddResult(int i, String str) {
        if (!this.activity.isUiLocked()) {
            if (this.activity.webView != null) {
                // The quick-add state is cleared before the result is handled, so the panel closes
                // whatever i is.
                this.activity.quickAddOpen = false;
                this.activity.updateQuickAdd(false);
                // i 0 carries typed text: empty text does nothing, and other text is loaded either
                // as a search URL or as general input, depending on flag 8. i 1 opens the QuickAdd
                // activity with request code 0, and any other value only closes the panel.
                if (i == 0) {
                    if (!TextUtils.isEmpty(str)) {
                        if (MainUtil.hasFlag(8)) {
                            this.activity.loadSearchUrl(str, null);
                        } else {
                            this.activity.loadInput(str, null);
                        }
                    }
                } else if (i == 1) {
                    this.activity.startForResult(new Intent(this.activity.appContext, QuickAdd.class), 0);
                }
            }
        }
    }

    @Override
    public final void onQuickHide() {
        // Hides only while the quick page is showing.
        if (this.activity.quickPage) {
            this.activity.hideQuick(true);
        }
    }

    @Override
    public final void onQuickSearchClose() {
        if (this.activity.quickSearch != null) {
            this.activity.quickSearch.dismiss();
        }
    }

    @Override
    public final void onQuickRefresh() {
        if (!this.activity.isUiLocked()) {
            this.activity.reloadQuick(true, true);
        }
    }

    @Override
    public final boolean hasNewsLoaded() {
        return this.activity.quickNews != null;
    }

    @Override
    public final void loadGoogleNews() {
        // newsFltView is switched to its loading state even when quickNews already exists and the
        // method returns early below.
        if (this.activity.newsFltView != null) {
            this.activity.newsFltView.setLoad(true);
            this.activity.newsFltView.setHideBlocked(true);
        }
        // An existing quickNews stops a second load request.
        if (this.activity.quickNews != null) {
            return;
        }
        // Any open news panel is dismissed before the reload, and the quick position goes back to
        // 0.
        if (!(this.activity.transNews == null)) {
            this.activity.transNews.dismiss();
            this.activity.transNews = null;
        }
        this.activity.quickPosition = 0;
        String newsUrl = null;
        // Custom news takes its URL from customNewsUrl; otherwise a Google News URL is built, and
        // newsUrl stays null if appContext is null.
        if (QuickView.isCustomNews()) {
            newsUrl = PrefZtwo.customNewsUrl;
            this.activity.quickNews = new QuickNewsCustom(true);
        } else {
            if (this.activity.appContext != null) {
                StringBuilder builder = new StringBuilder("https://news.google.com");
                if (PrefZtwo.newsTopic == 9) {
                    builder.append("/search?q=");
                    builder.append(PrefZtwo.newsQuery);
                } else {
                    builder.append("/headlines/section/topic/");
                    builder.append(QuickView.newsTopics[PrefZtwo.newsTopic]);
                }
                if (PrefZtwo.newsTopic == 9) {
                    builder.append("&hl=");
                } else {
                    builder.append("?hl=");
                }
                builder.append(QuickView.getNewsCode(this.activity.appContext, this.activity.appContext.getResources().getStringArray(R.array.news_code)));
                newsUrl = builder.toString();
            }
            // The Google loader receives the activity and webFrame; the custom loader receives
            // neither.
            QuickNewsGoogle google = new QuickNewsGoogle(false);
            google.activity = this.activity;
            google.webCoord = this.activity.webFrame;
            this.activity.quickNews = google;
        }
        // Results arrive through a WebViewNewsListListener. newsLoading is set once the load has
        // started, and a follow-up runnable is posted 200 ms later.
        this.activity.quickNews.load(this.activity.appContext, this.activity.mMainHandler, newsUrl, new WebViewNewsListListener(this.activity));
        this.activity.newsLoading = true;
        if (this.activity.mMainHandler != null) {
            this.activity.mMainHandler.postDelayed(new WebViewActivity$458(this.activity), 200L);
        }
    }
};
