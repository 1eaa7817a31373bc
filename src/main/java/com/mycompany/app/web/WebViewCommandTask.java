/*
 * Runs one numbered menu command on WebViewActivity: the number is read from the activity's
 * menuCommand field, and a switch routes it. Each case calls an activity method, starts another
 * screen through an Intent, or builds a dialog, stores it in an activity field and attaches
 * listener objects that each receive the activity. The task keeps no state of its own. It reads
 * and writes activity fields such as menuAnchor, skipReload, urlAnchor, layoutPending and
 * checkBusy, and it reads and toggles prefs held in static fields. Most cases call closeMainMenu
 * first, and the dialog cases stop when the activity is paused or another dialog is showing.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.dialog.DialogDownPage;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogPrintPage;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSeekWebText;
import com.mycompany.app.dialog.DialogSetAdblock;
import com.mycompany.app.dialog.DialogSetCookie;
import com.mycompany.app.dialog.DialogSetDark;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetJava;
import com.mycompany.app.dialog.DialogSetPrivacy;
import com.mycompany.app.dialog.DialogSetRead;
import com.mycompany.app.dialog.DialogSetScrFil;
import com.mycompany.app.dialog.DialogSetUseTts;
import com.mycompany.app.dialog.DialogSetVpn;
import com.mycompany.app.dialog.DialogTabMenu;
import com.mycompany.app.dialog.DialogViewSrc;
import com.mycompany.app.dialog.DialogWebBookList;
import com.mycompany.app.editor.EditorActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.main.MainTxtView;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.main.list.MainListAlbum;
import com.mycompany.app.main.list.MainListCast;
import com.mycompany.app.main.list.MainListDown;
import com.mycompany.app.main.list.MainListMemo;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefCore;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingGesture;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyPopupMenu;

import java.util.ArrayList;

class WebViewCommandTask implements Runnable {
    /**
     * The activity both supplies the command and receives every effect. No command is captured at
     * construction, so each run acts on whatever menuCommand holds when it executes.
     */
    public final WebViewActivity activity;

    public WebViewCommandTask(WebViewActivity activity) {
        this.activity = activity;
    }

    // Runs the menu command stored in the activity; the stored anchor view is consumed
    @Override
    public final void run() {
        // The command and anchor are read once into locals. menuAnchor is cleared before dispatch,
        // so each stored anchor is used by at most one run. Commands 2 and 51 use it, and it may be
        // null.
        WebViewActivity activity = this.activity;
        int command = activity.menuCommand;
        View anchorView = activity.menuAnchor;
        activity.menuAnchor = null;
        // Nothing follows the switch, so a return inside a case ends run just as break would. The
        // returns mark the guard exits. Values with no case, 68 among them, reach default and do
        // nothing.
        switch (command) {
            case 1:
                // The menu is closed before the guards, so it goes away even when no reload
                // happens. A set skipReload swallows one reload request and is cleared here, so
                // the next request reloads.
                activity.closeMainMenu();
                if (activity.webView == null) {
                    return;
                }
                if (activity.skipReload) {
                    activity.skipReload = false;
                    return;
                }
                activity.reloadPage();
                break;
            case 2:
                // This is one of the few cases that leaves the main menu open. anchorView is the
                // view taken at the top of run and may be null.
                activity.showMenuPopup(anchorView);
                break;
            case 3: {
                activity.closeMainMenu();
                // This three-part guard recurs in the dialog cases: with no WebView, a paused
                // activity or a dialog already on screen, nothing is built, and the menu is
                // already closed by then.
                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                // The older history dialog is dismissed before a new one is assigned, so
                // historyDialog holds one dialog at a time. prepareListDialog runs before
                // construction, in the same order used by the book list and source cases.
                activity.dismissHistoryDialog();
                MainListView.ListViewConfig config = new MainListView.ListViewConfig();
                config.listType = 18;
                config.titleId = R.string.history;
                activity.prepareListDialog();
                activity.historyDialog = new DialogListBook(activity, config, null, new HistoryListListener(activity));
                activity.historyDialog.setOnDismissListener(new HistoryDismissListener(activity));
                activity.historyDialog.backListener = new HistoryBackListener(activity);
                break;
            }
            case 4: {
                activity.closeMainMenu();
                // The download list opens through startIntentResult with request code 8. The other
                // codes in this switch are 13 for the editor, 17 for the barcode screen, 1 for
                // both the agent list and settings, and 3 for the lock screen in the sync case.
                Intent downIntent = new Intent(activity.appContext, MainListDown.class);
                activity.startIntentResult(downIntent, 8);
                break;
            }
            case 5:
                activity.closeMainMenu();
                // A new tab opens with a null first argument, the URL from getNewTabUrl, true, and
                // a callback object that holds the activity.
                activity.openNewTab(null, WebViewActivity.getNewTabUrl(), true, new WebViewActivity$511(activity));
                break;
            case 6: {
                // The WebView test comes before closeMainMenu, so with no WebView the menu stays
                // open and nothing changes.
                if (activity.webView == null) {
                    return;
                }
                activity.closeMainMenu();
                // The flag is flipped in the static pref and saved under "mHideImage" through
                // PrefSet with group 15. The menu item for this command is then refreshed before
                // the WebView and the other views are updated. Example: hideImage false becomes
                // true, true is stored, and setHideImage(true) is applied.
                boolean checks = PrefZone.hideImage;
                PrefZone.hideImage = !checks;
                PrefSet.putBoolean(15, activity.appContext, "mHideImage", PrefZone.hideImage);
                activity.updateMenuItem(command);
                activity.webView.setHideImage(PrefZone.hideImage);
                activity.applyHideImage();
                break;
            }
            case 7: {
                WebNestView srcView = activity.webView;
                if (srcView == null) {
                    return;
                }
                // The URL is checked before the menu closes. For an empty URL, the bundled
                // shortcut page or about:blank, only a toast appears and the menu stays open.
                // checkLocked runs after the menu closes, and a true result stops the command
                // there.
                String srcUrl = srcView.getUrl();
                if (TextUtils.isEmpty(srcUrl)
                        || "file:///android_asset/shortcut.html".equals(srcUrl)
                        || "about:blank".equals(srcUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                if (activity.checkLocked()) {
                    return;
                }
                activity.openExternal(srcUrl, false);
                break;
            }
            case 8: {
                WebNestView shareView = activity.webView;
                if (shareView == null) {
                    return;
                }
                // The checks and their order match the external-open case above, but here the URL
                // goes to shareUrl.
                String sharedUrl = shareView.getUrl();
                if (TextUtils.isEmpty(sharedUrl)
                        || "file:///android_asset/shortcut.html".equals(sharedUrl)
                        || "about:blank".equals(sharedUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                if (activity.checkLocked()) {
                    return;
                }
                activity.shareUrl(sharedUrl, false);
                break;
            }
            case 9: {
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                // The old bottom dialog is reset first. The new one is created and given its
                // dismiss listener now, but it is shown later by ShowBottomDialogTask, posted to
                // mMainHandler. When that handler is null, no show task is posted.
                activity.resetSettingDialog();
                activity.settingDialog = new MyDialogBottom(activity);
                activity.settingDialog.setOnDismissListener(new ResetOnDismissListener(activity));
                Handler handler = activity.mMainHandler;
                if (handler != null) {
                    handler.post(new ShowBottomDialogTask(activity));
                }
                break;
            }
            case 10: {
                activity.closeMainMenu();
                Intent textIntent = new Intent(activity.appContext, EditorActivity.class);
                activity.startIntentResult(textIntent, 13);
                break;
            }
            case 11:
                activity.closeMainMenu();
                activity.showExtraMenu();
                break;
            case 12: {
                if (activity.webView == null) {
                    return;
                }
                // The URL comes from getPageUrl(false), not from the WebView. An empty URL or
                // about:blank gives the blank-page toast and leaves the menu open. This case does
                // not test for the shortcut page. The bookmark takes the WebView's title.
                String copyUrl = activity.getPageUrl(false);
                if (!TextUtils.isEmpty(copyUrl) && !"about:blank".equals(copyUrl)) {
                    activity.closeMainMenu();
                    activity.addBookmark(copyUrl, activity.webView.getTitle());
                    break;
                }
                MainUtil.showToast(activity, R.string.blank_page);
                break;
            }
            case 13:
                activity.closeMainMenu();
                activity.showThemeMenu();
                break;
            case 14: {
                WebNestView codeView = activity.webView;
                if (codeView == null) {
                    return;
                }
                // Only the shortcut page is refused here. An empty URL or about:blank still closes
                // the menu and opens the find bar.
                if ("file:///android_asset/shortcut.html".equals(codeView.getUrl())) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                activity.showFindBar(null);
                break;
            }
            case 15: {
                // The URL test relies on getPageUrl alone and runs before any WebView test. The
                // WebView is needed afterwards for the title and favicon handed to the dialog.
                String saveUrl = activity.getPageUrl(false);
                if (TextUtils.isEmpty(saveUrl) || "file:///android_asset/shortcut.html".equals(saveUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                // An older save dialog is dismissed and nulled before the new one replaces it, so
                // the field holds only the newest dialog. Most dialog cases below follow this
                // pattern.
                if (activity.downPageDialog != null) {
                    activity.downPageDialog.dismiss();
                    activity.downPageDialog = null;
                }
                activity.downPageDialog = new DialogDownPage(activity, saveUrl,
                        activity.getPageTitle(activity.webView, saveUrl), activity.webView.getFavicon(),
                        new DownPageListener(activity));
                activity.downPageDialog.setOnDismissListener(new DownPageDismissListener(activity));
                break;
            }
            case 16: {
                WebNestView printView = activity.webView;
                if (printView == null) {
                    return;
                }
                // The shortcut test uses the WebView's own URL, while the dialog title is built
                // from mPageUrl.
                if ("file:///android_asset/shortcut.html".equals(printView.getUrl())) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }

                activity.closeMainMenu();

                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                activity.dismissPrintDialog();
                activity.printPageDialog = new DialogPrintPage(activity,
                        activity.getPageTitle(activity.webView, activity.mPageUrl),
                        activity.webView.getFavicon(), new WebViewActivity$582(activity));
                activity.printPageDialog.setOnDismissListener(new PrintPageDismissListener(activity));
                break;
            }
            case 17:
                if (activity.webView == null) {
                    return;
                }
                activity.closeMainMenu();
                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                activity.dismissDeskDialog();
                // deskStateBackup records the desk mode as it was before the dialog opens. The
                // dialog receives that mode as 1 for on or 0 for off.
                activity.deskStateBackup = activity.webView.getDeskMode();
                activity.deskDialog = new DialogSetDesk(activity, activity.webView.getDeskMode() ? 1 : 0, new WebViewActivity$413(activity));
                activity.deskDialog.setOnDismissListener(new WebViewActivity$414(activity));
                break;
            case 18:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.seekBrightDialog != null) {
                    activity.seekBrightDialog.dismiss();
                    activity.seekBrightDialog = null;
                }
                // The brightness dialog gets the activity window, 0 and a null listener. Only its
                // dismiss listener is attached here.
                activity.seekBrightDialog = new DialogSeekBright(activity, activity.getWindow(), 0, null);
                activity.seekBrightDialog.setOnDismissListener(new WebViewActivity$553(activity));
                break;
            case 19:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.seekWebTextDialog != null) {
                    activity.seekWebTextDialog.dismiss();
                    activity.seekWebTextDialog = null;
                }
                // The zoom bar is hidden before the text size dialog is built around the current
                // WebView.
                activity.setZoomBarVisible(false);
                activity.seekWebTextDialog = new DialogSeekWebText(activity, activity.webView,
                        new WebTextListener(activity));
                activity.seekWebTextDialog.setOnDismissListener(new WebViewActivity$555(activity));
                break;
            case 20:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.setFullDialog != null) {
                    activity.setFullDialog.dismiss();
                    activity.setFullDialog = null;
                }
                // The four full-screen prefs are copied into the activity, keeping their values
                // from when the dialog opened. fullChanged starts false on each opening.
                activity.savedFullStatus = PrefWeb.fullStatus;
                activity.savedFullNavi = PrefWeb.fullNavi;
                activity.savedFullTop = PrefWeb.fullTop;
                activity.savedFullBottom = PrefWeb.fullBottom;
                activity.fullChanged = false;
                activity.setFullDialog = new DialogSetFull(activity, new WebViewActivity$556(activity));
                activity.setFullDialog.setOnDismissListener(new WebViewActivity$557(activity));
                break;
            case 21: {
                activity.closeMainMenu();
                // A busy DbBookTab makes the user wait and retry before anything else, including
                // the lock check, is looked at.
                if (DbBookTab.isBusy) {
                    MainUtil.showToast(activity, R.string.wait_retry);
                    return;
                }
                // setSync is the opposite of the current mSecretMode. Example: with mSecretMode
                // false, setSync is true; with lockType 2 and lockSecret true, the lock screen
                // opens with EXTRA_TYPE 2 and request code 3, and sync is not changed in this run.
                // Turning sync off skips the lock test altogether.
                boolean setSync = !PrefSync.mSecretMode;
                if (setSync) {
                    int lockType = PrefSecret.lockType;
                    // Turning sync on asks for the lock first when one is set
                    if (lockType != 0 && PrefSecret.lockSecret) {
                        Intent lockIntent = MainUtil.getLockIntent(activity.appContext, lockType);
                        lockIntent.putExtra("EXTRA_TYPE", 2);
                        activity.startIntentResult(lockIntent, 3);
                        return;
                    }
                }

                // A sync already running also gives the wait-and-retry toast. This check comes
                // after the lock test, so a lock request can still start while a sync is running.
                if (activity.syncRunning) {
                    MainUtil.showToast(activity, R.string.wait_retry);
                    return;
                }
                activity.setSyncEnabled(setSync);
                break;
            }
            case 22: {
                if (activity.webView == null) {
                    return;
                }
                activity.closeMainMenu();
                // The three stored theme values, the system night state and the current darkWeb
                // are captured before anything changes. The comparison below and applyTheme use
                // them. The scroll position is read too, so applyTheme can receive it.
                boolean bVal = PrefWeb.themeSys;
                int uiVal = PrefWeb.themeUi;
                int webVal = PrefWeb.themeWeb;
                boolean sysDarkVal = MainUtil.isNightMode(activity.nightMode);
                boolean dark = MainApp.darkWeb;

                int scrollY = activity.getWebScroll();

                // The page goes fully light only when both the UI and the web are dark. Any mixed
                // state goes fully dark. Example: darkUi true with darkWeb false takes the else
                // branch and sets both theme values to 1 and both flags to true.
                if (MainApp.darkUi && MainApp.darkWeb) {
                    PrefWeb.themeSys = false;
                    PrefWeb.themeUi = 0;
                    PrefWeb.themeWeb = 0;
                    MainApp.darkUi = false;
                    MainApp.darkWeb = false;
                } else {
                    PrefWeb.themeSys = false;
                    PrefWeb.themeUi = 1;
                    PrefWeb.themeWeb = 1;
                    MainApp.darkUi = true;
                    MainApp.darkWeb = true;
                }

                // Prefs are written, and the theme change announced, only when one of the three
                // stored values differs. themeSys always ends false. Example: themeSys true,
                // themeUi 1, themeWeb 1 becomes false, 0, 0, which is a change, so all three are
                // saved.
                if (bVal != PrefWeb.themeSys
                        || uiVal != PrefWeb.themeUi
                        || webVal != PrefWeb.themeWeb) {
                    Context context = activity.appContext;
                    if (context != null) {
                        // When getPrefCore returns null, nothing is saved, but notifyThemeChanged
                        // still runs because it sits outside that test.
                        PrefCore existing = PrefWeb.getPrefCore(context, false);
                        if (existing != null) {
                            existing.putBoolean("mThemeSys", PrefWeb.themeSys);
                            existing.putInt(PrefWeb.themeUi, "mThemeUi");
                            existing.putInt(PrefWeb.themeWeb, "mThemeWeb");
                            existing.apply();
                        }
                    }

                    MainUtil.notifyThemeChanged();
                }

                activity.applyTheme(scrollY, sysDarkVal, dark);
                // The tip appears only when the web theme goes from light to dark (dark was false,
                // darkWeb is now true), with darkType 1 and the dark guide pref on. The return that
                // follows acts the same as break.
                if (MainApp.darkType == 1 && PrefZtri.mGuideDark && MainApp.darkWeb && !dark) {
                    activity.showGuideDarkDialog();
                    return;
                }
                break;
            }
            case 23: {
                activity.closeMainMenu();
                // The album list opens without a result and receives PrefList.albumType as
                // EXTRA_TYPE. albumStarted is then set on the activity.
                Intent intent = new Intent(activity.appContext, MainListAlbum.class);
                intent.putExtra("EXTRA_TYPE", PrefList.albumType);
                activity.startActivity(intent);
                activity.albumStarted = true;
                break;
            }
            case 24: {
                activity.closeMainMenu();
                Intent listIntent = new Intent(activity.appContext, MainListCast.class);
                activity.startActivity(listIntent);
                break;
            }
            case 25:
                activity.closeMainMenu();
                activity.finish();
                break;
            case 26:
                // These two commands need webFrame rather than webView. When webFrame is null, the
                // menu stays open. A true checkLocked stops the command after the menu has closed.
                if (activity.webFrame == null) {
                    return;
                }
                activity.closeMainMenu();
                if (activity.checkLocked()) {
                    return;
                }
                activity.addNewTab(null);
                break;
            case 27:
                if (activity.webFrame == null) {
                    return;
                }
                activity.closeMainMenu();
                if (activity.checkLocked()) {
                    return;
                }
                activity.goHomeTab();
                break;
            case 28:
                activity.closeMainMenu();
                // With quickAccess on, the quick access view is shown. Otherwise the page from
                // getQuickUrl loads with a null second argument.
                if (PrefZone.quickAccess) {
                    activity.showQuickAccess(true);
                    return;
                }
                activity.loadQuickPage(WebViewActivity.getQuickUrl(), null);
                break;
            case 29: {
                activity.closeMainMenu();
                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                activity.dismissBookListDialog();
                // The book path follows sync mode: syncBookPath while mSecretMode is set,
                // localBookPath otherwise.
                String bookPath = PrefSync.mSecretMode ? PrefAlbum.syncBookPath : PrefAlbum.localBookPath;
                activity.prepareListDialog();
                DialogWebBookList bookList = new DialogWebBookList(activity, bookPath, null, 0,
                        new BookListListener(activity));
                // The dialog is stored in bookListDialog before its item, dismiss and back
                // listeners are attached, so bookListDialog already holds the dialog when each
                // listener is set.
                activity.bookListDialog = bookList;
                bookList.itemListener = new BookListItemListener(activity);
                bookList.setOnDismissListener(new BookListDismissListener(activity));
                activity.bookListDialog.backListener = new BookListBackListener(activity);
                break;
            }
            case 30:
                if (activity.webFrame == null) {
                    return;
                }
                activity.closeMainMenu();
                // viewReady and checkLocked are tested only after the menu closes.
                // PrefZone.floatShown then decides whether the float view is hidden or shown.
                if (!activity.viewReady || activity.checkLocked()) {
                    return;
                }
                if (PrefZone.floatShown) {
                    activity.hideFloatView();
                    return;
                }
                activity.showFloatView();
                break;
            case 31: {
                String readUrl = activity.getPageUrl(false);
                if (TextUtils.isEmpty(readUrl)
                        || "file:///android_asset/shortcut.html".equals(readUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();

                // readAction picks the route. 2 opens a similar search, 1 opens the simple view
                // with false as its last argument, and any other value shows the read dialog. Only
                // the dialog route needs an unpaused activity with no dialog showing.
                int readSearch = PrefZtwo.readAction;
                if (readSearch == 2) {
                    activity.openSimilarSearch(readUrl);
                    return;
                } else if (readSearch == 1) {
                    activity.openSimpleView(readUrl, null, false);
                    return;
                }
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                activity.dismissSetRead();
                activity.readDialog = new DialogSetRead(activity, readUrl, new WebViewActivity$572(activity));
                activity.readDialog.setOnDismissListener(new WebViewActivity$573(activity));
                break;
            }
            case 32: {
                String viewUrl = activity.getPageUrl(false);
                if (TextUtils.isEmpty(viewUrl)
                        || "file:///android_asset/shortcut.html".equals(viewUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();

                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                // Any source load in progress is stopped before the old source dialog is dismissed
                // and the new one built.
                activity.stopSourceLoad();

                if (activity.dialogViewSrc != null) {
                    activity.dialogViewSrc.dismiss();
                    activity.dialogViewSrc = null;
                }
                activity.prepareListDialog();

                // The WebView is read once into srcView, so the dialog and its title come from the
                // same view. The dialog then gets a dismiss listener, a user-show listener and a
                // back listener.
                WebNestView srcView = activity.webView;
                activity.dialogViewSrc = new DialogViewSrc(activity, srcView, viewUrl,
                        activity.getPageTitle(srcView, viewUrl));
                activity.dialogViewSrc.setOnDismissListener(new WebViewActivity$578(activity));
                activity.dialogViewSrc.mUserShowListener = new WebViewActivity$579(activity);
                activity.dialogViewSrc.backListener = new SourceBackListener(activity);
                break;
            }
            case 33: {
                activity.closeMainMenu();

                Intent memoIntent = new Intent(activity.appContext, MainListMemo.class);
                activity.startActivity(memoIntent);
                break;
            }
            case 34: {
                activity.closeMainMenu();

                Intent qrIntent = new Intent(activity.appContext, BarcodeActivity.class);
                activity.startIntentResult(qrIntent, 17);
                break;
            }
            case 35: {
                if (activity.webView == null) {
                    return;
                }
                activity.closeMainMenu();

                // With no crash view on the current WebView, recoverPage is called. Otherwise the
                // crashed view reloads the URL the crash view holds.
                WebNestView crashedView = activity.webView;
                WebCrashView crashView = crashedView.crashView;
                if (crashView == null) {
                    activity.recoverPage();
                    return;
                }
                crashedView.reloadUrl(crashView.getCrashUrl());
                break;
            }
            case 36: {
                activity.closeMainMenu();

                // Nothing happens while tabMoveSrc is non-zero. A swipe needs at least two tabs
                // and either the tabSwipe pref or a current tab past index 0. Example: two tabs,
                // tabIndex 0 and tabSwipe false give no swipe; with tabIndex 1, a TabSwipeTask is
                // posted to mainLayout.
                if (activity.tabMoveSrc != 0) {
                    return;
                }
                ArrayList tabs = activity.tabList;
                if (tabs != null && tabs.size() >= 2
                        && (PrefZtwo.tabSwipe || activity.tabIndex > 0)) {
                    View rootView = activity.mainLayout;
                    if (rootView == null) {
                        return;
                    }
                    rootView.post(new TabSwipeTask(activity));
                }
                break;
            }
            case 37:
                activity.closeMainMenu();

                activity.toggleSound();
                break;
            case 38:
                activity.closeMainMenu();

                activity.enterPip();
                break;
            case 39:
                activity.closeMainMenu();

                // All three arguments are 0 here. The single-tab close command further down passes
                // 0, the current tabIndex and 1.
                activity.closeTabs(0, 0, 0);
                break;
            case 40:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetPrivacy != null) {
                    activity.dialogSetPrivacy.dismiss();
                    activity.dialogSetPrivacy = null;
                }

                // The privacy dialog is built with false and true as its flags and a callback
                // holding the activity.
                activity.dialogSetPrivacy = new DialogSetPrivacy(activity, false, true, new WebViewActivity$580(activity));
                activity.dialogSetPrivacy.setOnDismissListener(new WebViewActivity$581(activity));
                break;
            case 41:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetVpn != null) {
                    activity.dialogSetVpn.dismiss();
                    activity.dialogSetVpn = null;
                }

                // The VPN dialog gets VpnListener for its results and a separate dismiss listener
                // that clears its state.
                activity.dialogSetVpn = new DialogSetVpn(activity, new VpnListener(activity));
                activity.dialogSetVpn.setOnDismissListener(new WebViewActivity$583(activity));
                break;
            case 42: {
                activity.closeMainMenu();

                Intent agentIntent = new Intent(activity.appContext, MainListAgent.class);
                activity.startIntentResult(agentIntent, 1);
                break;
            }
            case 43: {
                if (activity.webView == null) {
                    return;
                }
                // Unlike the bookmark case, about:blank is copied too. Only an empty page URL is
                // refused, with the blank-page toast.
                String chrUrl = activity.getPageUrl(false);
                if (TextUtils.isEmpty(chrUrl)) {
                    MainUtil.showToast(activity, R.string.blank_page);
                    return;
                }
                activity.closeMainMenu();
                MainUtil.copyText(R.string.copied_clipboard, activity, "Copied URL",
                        chrUrl);
                break;
            }
            case 44:
                if (activity.webView == null) {
                    return;
                }
                // This matches the first reload command, except that the menu closes only after
                // the skipReload test, so a swallowed reload leaves the menu open.
                if (activity.skipReload) {
                    activity.skipReload = false;
                    return;
                }
                activity.closeMainMenu();
                activity.reloadPage();
                break;
            case 45:
                activity.closeMainMenu();
                activity.openUrlMenu(true);
                break;
            case 46:
                // In landscape, only a toast appears and the menu stays open. In portrait,
                // PrefTts.ttsBar decides whether the TTS bar is hidden or shown.
                if (!activity.isPortrait()) {
                    MainUtil.showToast(activity, R.string.not_support_land);
                    return;
                }
                activity.closeMainMenu();
                if (PrefTts.ttsBar) {
                    activity.hideTtsBar();
                    return;
                }
                activity.showTtsBar();
                break;
            case 47: {
                String toolUrl = activity.getPageUrl(false);
                // The URL only gates the command. showPageTools receives no arguments.
                if (TextUtils.isEmpty(toolUrl)
                        || "file:///android_asset/shortcut.html".equals(toolUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                activity.showPageTools();
                break;
            }
            case 48:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetCookie != null) {
                    activity.dialogSetCookie.dismiss();
                    activity.dialogSetCookie = null;
                }
                // The cookie dialog follows the same dismiss-then-replace pattern and is stored in
                // dialogSetCookie.
                activity.dialogSetCookie = new DialogSetCookie(activity, new WebViewActivity$584(activity));
                activity.dialogSetCookie.setOnDismissListener(new WebViewActivity$585(activity));
                break;
            case 49:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetJava != null) {
                    activity.dialogSetJava.dismiss();
                    activity.dialogSetJava = null;
                }

                // The page URL is passed as returned and may be empty, since this case does not
                // test it.
                activity.dialogSetJava = new DialogSetJava(activity, activity.getPageUrl(false),
                        new WebViewActivity$569(activity));
                activity.dialogSetJava.setOnDismissListener(new WebViewActivity$570(activity));
                break;
            case 50:
                activity.closeMainMenu();

                activity.startActivity(new Intent(activity.appContext, MainTxtView.class));
                break;
            case 51: {
                activity.closeMainMenu();
                // urlAnchor works like menuAnchor: it is cleared at the end of this branch whether
                // or not a popup is built. It is the view the command was picked from, or the address
                // bar when that view went with the main menu. When it is null, the plain URL menu
                // opens instead.
                activity.urlAnchor = anchorView != null && anchorView.isAttachedToWindow() ? anchorView
                        : activity.editAuto;
                View popupAnchor = activity.urlAnchor;
                if (popupAnchor != null) {
                    // A popup is built only when urlPopup is empty. If one already exists, this
                    // run just clears urlAnchor. dismissUrlPopup runs and urlPopupTarget is nulled
                    // before the new list is assembled.
                    if (activity.urlPopup == null) {
                        activity.dismissUrlPopup();
                        activity.urlPopupTarget = null;
                        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
                        items.add(new MyPopupAdapter.PopMenuItem(0, R.string.copy_url));
                        items.add(new MyPopupAdapter.PopMenuItem(1, R.string.share_url));
                        items.add(new MyPopupAdapter.PopMenuItem(2, R.string.paste_url));
                        items.add(new MyPopupAdapter.PopMenuItem(3, R.string.open_copied_url));
                        items.add(new MyPopupAdapter.PopMenuItem(4, R.string.open_with));
                        WebNestView popupView = activity.webView;
                        if (popupView != null) {
                            String popupUrl = popupView.getUrl();
                            // Delete cookie (5) is offered only for a real page: not empty, not
                            // the shortcut page, not about:blank. Its label uses the host of
                            // mPageUrl, not of popupUrl.
                            if (!TextUtils.isEmpty(popupUrl)
                                    && !"file:///android_asset/shortcut.html".equals(popupUrl)
                                    && !"about:blank".equals(popupUrl)) {
                                String deleteCookie = activity.getString(R.string.delete_cookie);
                                String host = MainUtil.getUrlHost(activity.mPageUrl, false);
                                items.add(new MyPopupAdapter.PopMenuItem(5, deleteCookie + " (" + host + ")"));
                                if (Build.VERSION.SDK_INT >= 29 && popupUrl.startsWith("https://")) {
                                    items.add(new MyPopupAdapter.PopMenuItem(6, R.string.view_certi));
                                }
                            }
                        }
                        // The popup is stored in both currentMenu and urlPopup, then shown by a
                        // task posted to mainLayout. With no mainLayout, the popup stays stored
                        // but no show task is posted.
                        activity.currentMenu = activity.urlPopup = new MyPopupMenu(activity, activity.mainLayout,
                                popupAnchor, items, MainUtil.isNightMode(activity.nightMode),
                                new UrlPopupListener(activity));
                        View rootView = activity.mainLayout;
                        if (rootView != null) {
                            rootView.post(new UrlPopupShowTask(activity));
                        }
                    }
                    activity.urlAnchor = null;
                    return;
                }
                // With no anchor at all, the URL menu opens with false, while the other URL menu
                // command passes true.
                activity.openUrlMenu(false);
                break;
            }
            case 52:
                // No menu is closed here. The work is handed to runBackground as a task holding
                // the activity.
                activity.runBackground(new WebViewActivity$513(activity));
                break;
            case 53: {
                activity.closeMainMenu();
                // layoutPending keeps a second LayoutPostTask from being queued. It is set before
                // mainLayout is tested and is not cleared in this class, so later requests are
                // ignored until it is reset elsewhere.
                if (activity.layoutPending) {
                    return;
                }
                activity.layoutPending = true;
                View rootView = activity.mainLayout;
                if (rootView == null) {
                    return;
                }
                rootView.post(new LayoutPostTask(activity));
                break;
            }
            case 54:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.scrFilDialog != null) {
                    activity.scrFilDialog.dismiss();
                    activity.scrFilDialog = null;
                }
                // The screen filter dialog takes ScrFilListener for changes and
                // ScrFilDismissListener for cleanup.
                activity.scrFilDialog = new DialogSetScrFil(activity, new ScrFilListener(activity));
                activity.scrFilDialog.setOnDismissListener(new ScrFilDismissListener(activity));
                break;
            case 55:
                activity.closeMainMenu();
                // Commands 55 to 58 cover the four flag pairs of switchTab: (true, true), (false,
                // true), (true, false) and (false, false).
                activity.switchTab(true, true);
                break;
            case 56:
                activity.closeMainMenu();
                activity.switchTab(false, true);
                break;
            case 57:
                activity.closeMainMenu();
                activity.switchTab(true, false);
                break;
            case 58:
                activity.closeMainMenu();
                activity.switchTab(false, false);
                break;
            case 59:
                activity.closeMainMenu();
                // The current tabIndex and 1 are passed to closeTabs, while the close-all style
                // call above passes zeros.
                activity.closeTabs(0, activity.tabIndex, 1);
                break;
            case 60:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetUseTts != null) {
                    activity.dialogSetUseTts.dismiss();
                    activity.dialogSetUseTts = null;
                }
                // The TTS use dialog follows the dismiss-then-replace pattern, with its own
                // callback and dismiss listener.
                activity.dialogSetUseTts = new DialogSetUseTts(activity, new WebViewActivity$563(activity));
                activity.dialogSetUseTts.setOnDismissListener(new WebViewActivity$564(activity));
                break;
            case 61: {
                activity.closeMainMenu();
                // The gesture settings screen starts without a result.
                Intent gestureIntent = new Intent(activity.appContext, SettingGesture.class);
                activity.startActivity(gestureIntent);
                break;
            }
            case 62:
                if (activity.webView == null) {
                    return;
                }
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.dialogSetAdblock != null) {
                    activity.dialogSetAdblock.dismiss();
                    activity.dialogSetAdblock = null;
                }

                // The adblock dialog receives the page URL, which may be empty, and a text
                // listener holding the activity.
                activity.dialogSetAdblock = new DialogSetAdblock(activity, activity.getPageUrl(false),
                        new WebViewAdsTextListener(activity));
                activity.dialogSetAdblock.setOnDismissListener(new WebViewActivity$566(activity));
                break;
            case 63: {
                activity.closeMainMenu();
                if (activity.webView == null || activity.checkBusy) {
                    return;
                }
                // checkBusy is set before any work, so a second request returns at once. When
                // checking is off, startPageCheck runs and the flag is cleared right away.
                activity.checkBusy = true;
                activity.checkUrl = null;
                if (!activity.checkEnabled) {
                    activity.startPageCheck();
                    activity.checkBusy = false;
                    return;
                }
                String checkUrl = activity.getPageUrl(false);
                // With an empty URL, the check state goes off, the flag is cleared and a failed
                // result is shown. Otherwise the URL is stored in checkUrl and PageCheckTask runs
                // in the background with checkBusy still true.
                if (TextUtils.isEmpty(checkUrl)) {
                    activity.setCheckState(false);
                    activity.checkBusy = false;
                    MainUtil.showCheckResult(activity.appContext, false);
                    return;
                }
                activity.checkUrl = checkUrl;
                activity.runBackground(new PageCheckTask(activity));
                break;
            }
            case 64:
                activity.closeMainMenu();
                // PrefRead.readerOn decides between closing the reader and opening it with 0.
                if (PrefRead.readerOn) {
                    activity.closeReader();
                    return;
                }
                activity.openReader(0);
                break;
            case 65: {
                activity.closeMainMenu();
                // The settings path is derived from the page URL and passed as EXTRA_PATH. Request
                // code 1 is shared with the agent list.
                String settingPath = WebViewActivity.getSettingPath(activity.getPageUrl(false));
                Intent settingIntent = new Intent(activity.appContext, SettingMain.class);
                settingIntent.putExtra("EXTRA_PATH", settingPath);
                activity.startIntentResult(settingIntent, 1);
                break;
            }
            case 66:
                activity.closeMainMenu();
                if (activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                if (activity.setDarkDialog != null) {
                    activity.setDarkDialog.dismiss();
                    activity.setDarkDialog = null;
                }
                // The current night state is saved before the dark dialog is created.
                activity.saveDarkState(MainUtil.isNightMode(activity.nightMode));

                activity.setDarkDialog = new DialogSetDark(activity, new WebViewActivity$558(activity));
                activity.setDarkDialog.setOnDismissListener(new WebViewActivity$559(activity));
                break;
            case 67:
                if (activity.webView == null) {
                    return;
                }
                // This case does not close the main menu, and it passes the page URL without
                // testing whether it is empty.
                activity.showImageList(activity.getPageUrl(false));
                break;
            case 69: {
                String pubUrl = activity.getPageUrl(false);
                if (TextUtils.isEmpty(pubUrl)
                        || "file:///android_asset/shortcut.html".equals(pubUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();

                // This is the same simple view that the read command can open, but with true as
                // the last argument instead of false.
                activity.openSimpleView(pubUrl, null, true);
                break;
            }
            case 70: {
                activity.closeMainMenu();
                if (activity.webView == null || activity.isPaused || activity.isDialogShown()) {
                    return;
                }
                activity.clearTabMenuDialog();
                // themeId is DialogExpandTheme unless hideStatusBar is set, in which case it is 0.
                // multiTab is true only with two or more tabs.
                int themeId = R.style.DialogExpandTheme;
                if (activity.hideStatusBar) {
                    themeId = 0;
                }
                ArrayList tabs = activity.tabList;
                boolean multiTab = tabs != null && tabs.size() > 1;
                activity.tabMenuDialog = new DialogTabMenu(activity, themeId, multiTab, new WebViewActivity$316(activity));
                activity.tabMenuDialog.setOnDismissListener(new WebViewActivity$317(activity));
                // setViewState is skipped only when expandDialog is off and themeId is 0, that is,
                // with the status bar hidden. Example: with hideStatusBar false, themeId is
                // non-zero, so setViewState runs whatever expandDialog holds.
                if (!MainConst.expandDialog && themeId == 0) {
                    return;
                }
                MyDialogBottom tabMenu = activity.tabMenuDialog;
                boolean nightMode = activity.nightMode;
                boolean fullMode = activity.hideStatusBar;
                tabMenu.setViewState(PrefMain.mMenuType, activity.getWebScroll(), nightMode, fullMode, true);
                break;
            }
            case 71:
                activity.closeMainMenu();
                // The tab opens in the background with the URL from getNewTabUrl and a callback
                // holding the activity. The next command loads that same URL as the start page
                // instead.
                activity.openBackTab(WebViewActivity.getNewTabUrl(), new WebViewActivity$512(activity));
                break;
            case 72:
                activity.closeMainMenu();
                activity.loadStartPage(WebViewActivity.getNewTabUrl());
                break;
            case 73: {
                WebNestView infoView = activity.webView;
                if (infoView == null) {
                    return;
                }
                // The same three URL exclusions as the external-open case apply. Only after they
                // pass does the menu close and the page info appear, with false.
                String infoUrl = infoView.getUrl();
                if (TextUtils.isEmpty(infoUrl)
                        || "file:///android_asset/shortcut.html".equals(infoUrl)
                        || "about:blank".equals(infoUrl)) {
                    MainUtil.showToast(activity, R.string.not_supported_page);
                    return;
                }
                activity.closeMainMenu();
                activity.showPageInfo(false);
                break;
            }
            default:
                break;
        }
    }
}
