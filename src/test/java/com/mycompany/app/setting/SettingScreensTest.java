/*
 * Robolectric tests that open each settings screen from the Intent the running browser starts.
 * They change rows through SettingListAdapter holders, then restart the browser with the saved
 * preferences reloaded to see the change take effect. Helpers build the Intents: browser() loads a
 * page and command() or mainMenu() act on it, and open() starts a screen from the result and
 * checks it names the expected class. The same pattern repeats across the tests: row() finds a
 * holder by setting id, click() taps it and drains the main looper, and restartBrowser() reloads
 * the prefs. Static preference fields are shared by all tests, so tests that change them put them
 * back, often in a finally block.
 */
package com.mycompany.app.setting;

import static com.mycompany.app.web.WebTestUtil.settle;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetAdblock;
import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.dialog.DialogSetCookie;
import com.mycompany.app.dialog.DialogSetDark;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetJava;
import com.mycompany.app.dialog.DialogSetLock;
import com.mycompany.app.dialog.DialogSetTts;
import com.mycompany.app.dialog.DialogSetUseTts;
import com.mycompany.app.help.PayHelper;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefTts;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The settings screens opened by the Intents the program builds for them: the settings and gesture
 * commands and the main menu's clean button and row long press from the launched browser; where the starter is not in
 * yet (the download notice, the quick page's purchase row), the Intent that starter builds. Each changed row is saved and read back by the code that uses it after a
 * restart, taken here as loading the saved settings again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * When the Intent already names a component, it must be the screen asked for; the class is
     * then set again so that Intents built by hand without a component still resolve. setup() runs
     * the activity up to resume, and idling the looper runs work it posted.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent.getComponent() != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A page is loaded so that commands run on it see a current site; the screens then receive
     * example.com as EXTRA_PATH.
     */
    static WebViewActivity browser() {
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        browser.loadUrl(null, "https://example.com/page", true, null);
        return browser;
    }

    // the Intent the program builds: the launched browser with a page open runs the menu command
    static Intent command(int command) {
        WebViewActivity browser = browser();
        browser.runMenuItem(command);
        // Advances the main looper's clock by 600 ms, running delayed tasks due in that span,
        // before reading the Intent the browser started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(browser).getNextStartedActivity();
    }

    // the clean button at the top of the main menu, or a long press on one of its rows
    static Intent mainMenu(boolean clean) {
        WebViewActivity browser = browser();
        // Command 2 opens the main menu; the 500 ms idle runs delayed work due in that span so
        // menuList and its views exist before they are clicked.
        browser.runMenuItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        if (clean) {
            browser.menuList.notiButton.performClick();
        } else {
            RecyclerView list = browser.menuList.recyclerView;
            // Measured 1080 px wide and at most 40000 px tall so that position 0 is laid out and
            // has a holder to long-press.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(browser).getNextStartedActivity();
    }

    /**
     * Rows are looked up by setting id, not position: getPosition maps the id to its adapter
     * position. The 20000 px height limit lets a long list lay out many rows, and a row that still
     * has no holder comes back null.
     */
    public static SettingListAdapter.ViewHolder row(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        int position = ((SettingListAdapter) list.getAdapter()).getPosition(id);
        return (SettingListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Idling after the click lets dialogs and saves posted by the click run before the caller
     * asserts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebViewActivity restartBrowser() {
        // loadPrefs overwrites the static preference fields with the saved values, so a test that
        // sets a field to the opposite value first proves the value after the restart came from
        // the store.
        MainApp.loadPrefs(app());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainSettingsPickTheSearchEngineOfTheAddressBar() {
        PrefWeb.saveHistory = true;
        // The main settings carry the page's host as EXTRA_PATH and use the settings string as
        // title.
        SettingMain main = open(SettingMain.class, command(65));
        assertEquals("example.com", main.getIntent().getStringExtra("EXTRA_PATH"));
        assertEquals(app().getString(R.string.setting), main.getTitle().toString());
        // the engine's icon picks it as the row does
        click(row(main.mListView, SettingMain.ENGINE_ID + 1).leftIcon);
        assertTrue(row(main.mListView, SettingMain.ENGINE_ID + 1).radioView.checked);
        click(row(main.mListView, SettingMain.ENGINE_ID + 3).frameView);
        // Picking ENGINE_ID + 3 unchecks ENGINE_ID + 1, so the engine rows act as one radio group.
        assertFalse(main.mListAdapter.getSettingItem(main.mListAdapter.getPosition(SettingMain.ENGINE_ID + 1)).checked);
        // the switches keep their check
        assertTrue(row(main.mListView, 8).switchView.mChecked);

        PrefZtwo.engineIndex = 4;
        WebViewActivity browser = restartBrowser();
        browser.editAuto.setText("soft cats");
        // The text submitted with IME_ACTION_GO is sent as a search: "soft cats" becomes the query
        // "soft+cats" in the loaded URL.
        browser.editAuto.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://duckduckgo.com/?q=soft+cats", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void dialogRowsOpenTheDialogWrittenForThem() {
        PrefWeb.alwaysDesktop = false;
        SettingMain main = open(SettingMain.class, command(65));
        // Setting ids 0 to 3 open these dialog classes in this order, checked through
        // main.mDialog.
        Class<?>[] dialogs = {DialogSetDark.class, DialogSetFull.class, DialogSeekBright.class, DialogSetUseTts.class};
        for (int id = 0; id < dialogs.length; id++) {
            click(row(main.mListView, id).frameView);
            assertEquals(dialogs[id], main.mDialog.getClass());
        }
        click(row(main.mListView, 7).frameView);
        assertEquals(DialogSetLock.class, main.mDialog.getClass());
        click(row(main.mListView, 11).frameView);
        assertEquals(DialogSetCookie.class, main.mDialog.getClass());
        // the current site's JavaScript
        click(row(main.mListView, 12).frameView);
        // The JavaScript dialog of row 12 takes the host of the page the screen was opened from.
        assertEquals("example.com", ((DialogSetJava) main.mDialog).mHost);

        click(row(main.mListView, 6).frameView);
        DialogSetDesk desk = (DialogSetDesk) main.mDialog;
        // Picking row 1 in the desk dialog saves mAlwaysDesktop as true, updates the value text of
        // row 6 and clears mDialog.
        row(desk.mRecyclerView, 1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefSet.getShared(app(), 14).getBoolean("mAlwaysDesktop", false));
        assertEquals(app().getString(R.string.desk_mode), row(main.mListView, 6).valueView.getText().toString());
        assertEquals(null, main.mDialog);
    }

    @Test
    public void switchRowIsSavedAndReadByTheBackKey() {
        PrefMain.backTwiceExit = true;
        SettingMain main = open(SettingMain.class, command(65));
        SettingListAdapter.ViewHolder holder = row(main.mListView, 10);
        assertTrue(holder.switchView.mChecked);
        // The switch starts checked from backTwiceExit true; one click saves false under
        // mBackTwiceExit.
        click(holder.switchView);
        assertFalse(PrefSet.getShared(app(), 5).getBoolean("mBackTwiceExit", true));

        // Set back to true so only the restart's reload can make it false again.
        PrefMain.backTwiceExit = true;
        WebViewActivity browser = restartBrowser();
        assertFalse(PrefMain.backTwiceExit);
        // With the saved false, one back press is enough to finish the browser.
        browser.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void checkedExitRowClearsCookiesAtTheNextStart() {
        // The cookie is checked as present first, so its absence after the restart shows the
        // start-up clearing removed it.
        CookieManager.getInstance().setCookie("https://a.test/", "k=v");
        assertEquals("k=v", CookieManager.getInstance().getCookie("https://a.test/"));
        SettingClean clean = open(SettingClean.class, mainMenu(true));
        assertEquals("example.com", clean.getIntent().getStringExtra("EXTRA_PATH"));
        SettingListAdapter.ViewHolder holder = row(clean.mListView, 5);
        // Row 5 is checked through its check view.
        click(holder.checkView);
        assertTrue(holder.checkView.checked);
        // the row itself flips the check too
        click(row(clean.mListView, 6).frameView);
        // Row 6 is flipped twice, ending where it began, so the saved flags hold 8.
        click(row(clean.mListView, 6).frameView);
        // the ads row opens the ads dialog of the site
        click(row(clean.mListView, 0).frameView);
        assertEquals(DialogSetAdblock.class, clean.mDialog.getClass());
        assertEquals(8, PrefSet.getShared(app(), 14).getInt("mExitClearFlags", 0));

        // Zeroed so that reading 8 after the restart proves the flags came from the store.
        PrefWeb.exitClearFlags = 0;
        restartBrowser();
        assertEquals(8, PrefWeb.exitClearFlags);
        assertEquals(null, CookieManager.getInstance().getCookie("https://a.test/"));
    }

    @Test
    public void cleanListRowsOpenTheirListsAndTheSiteAddedIsLeftUncleaned() throws Exception {
        PrefWeb.cleanAds = true;
        // the page cleaning row of the settings hands on the page
        SettingMain main = open(SettingMain.class, command(65));
        // Row SCREEN_ID + 1 starts SettingClean; the Intent it started is opened with open().
        click(row(main.mListView, SettingMain.SCREEN_ID + 1).frameView);
        SettingClean clean = open(SettingClean.class, shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < SettingClean.LIST_TYPES.length; i++) {
            // Each list row LIST_ID + i opens a DialogListBook whose type equals LIST_TYPES[i].
            click(row(clean.mListView, SettingClean.LIST_ID + i).frameView);
            assertEquals(SettingClean.LIST_TYPES[i], ((DialogListBook) clean.mDialog).type);
        }
        click(row(clean.mListView, SettingClean.LIST_ID + 1).frameView);
        settle();
        DialogListBook list = (DialogListBook) clean.mDialog;
        assertEquals(app().getString(R.string.ads_allow), list.listView.headerTitle.getText().toString());
        // the add menu's "add site" offers the page's site; applied, the site's pages are not cleaned
        list.listView.notiButton.performClick();
        list.popupMenu.mListener.onMenuItemClick(null, 1);
        settle();
        assertEquals("http://example.com/", list.listView.editView.getText().toString());
        ((ViewGroup) ((ViewGroup) list.listView.editView.getParent()).getChildAt(1)).getChildAt(0).performClick();
        settle();
        // After the apply the added site gets clean mode 0 while another site keeps 1.
        assertEquals(0, WebViewActivity.getCleanMode(browser(), "example.com"));
        assertEquals(1, WebViewActivity.getCleanMode(browser(), "other.test"));
    }

    @Test
    public void siteListRowsOpenTheirListsAndTheSavedPasswords() throws Exception {
        SettingMain main = open(SettingMain.class, command(65));
        for (int i = 0; i < SettingMain.LIST_TYPES.length; i++) {
            click(row(main.mListView, SettingMain.LIST_ID + i).frameView);
            assertEquals(SettingMain.LIST_TYPES[i], ((DialogListBook) main.mDialog).type);
        }
        // the JavaScript list's "add page" keeps the page's site as its lookup reads it: the page then runs
        // without JavaScript
        click(row(main.mListView, SettingMain.LIST_ID).frameView);
        settle();
        DialogListBook list = (DialogListBook) main.mDialog;
        list.listView.notiButton.performClick();
        // Item 2 of this list's add menu fills in the page; after the apply, a freshly launched
        // browser on that page has JavaScript off.
        list.popupMenu.mListener.onMenuItemClick(null, 2);
        settle();
        ((ViewGroup) ((ViewGroup) list.listView.editView.getParent()).getChildAt(1)).getChildAt(0).performClick();
        settle();
        assertFalse(browser().webView.getSettings().getJavaScriptEnabled());
        click(row(main.mListView, 13).frameView);
        // Row 13 starts the saved password list.
        assertEquals(SettingPassList.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(row(main.mListView, SettingMain.SCREEN_ID + 2).frameView);
        SettingAdvanced advanced = open(SettingAdvanced.class, shadowOf(main).getNextStartedActivity());
        click(row(advanced.mListView, 4).frameView);
        // Row 4 of the advanced screen opens a list dialog of type 29.
        assertEquals(29, ((DialogListBook) advanced.mDialog).type);
    }

    @Test
    public void scriptFilePickedInTheScriptListIsInstalled() throws Exception {
        SettingMain main = open(SettingMain.class, command(65));
        click(row(main.mListView, SettingMain.LIST_ID + 3).frameView);
        settle();
        DialogListBook list = (DialogListBook) main.mDialog;
        list.listView.notiButton.performClick();
        // Item 1 of the script list's add menu starts a file picker for a result.
        list.popupMenu.mListener.onMenuItemClick(null, 1);
        android.net.Uri picked = android.net.Uri.parse("content://docs/picked.user.js");
        // The picked URI must have a stream registered before the result arrives, since handling
        // the result reads the file through the content resolver.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(
                "// ==UserScript==\n// @name Picked\n// @namespace t\n// ==/UserScript==\n".getBytes()));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        settle();
        // The script is stored by its header: the row with namespace "t" has the name "Picked".
        assertEquals("Picked", com.mycompany.app.db.DbUtil.getString(com.mycompany.app.db.book.DbBookScript.getInstance(main)
                .getWritableDatabase(), "DbBookScript_table", "_name", "_namespace=?", new String[]{"t"}));
    }

    @Test
    public void seekDialogRowSavesItsValueAndShowsIt() {
        PrefZone.downRetry = 3;
        // opened as the download notice's cancel opens it: the row it names stands out
        SettingDown down = open(SettingDown.class, new Intent().putExtra("EXTRA_NOTI", true).putExtra("EXTRA_INDEX", 2));
        assertTrue(down.mListAdapter.getSettingItem(2).emphasize);
        assertFalse(down.mListAdapter.getSettingItem(1).emphasize);
        click(row(down.mListView, 0).frameView);
        DialogSeekSimple dialog = (DialogSeekSimple) down.mDialog;
        // Row 0 opens a seek dialog of type 4 for the retry count.
        assertEquals(4, dialog.mType);
        dialog.mButtonPlus.performClick();
        // One plus step then apply: 3 becomes 4, saved and shown as "4" in the row.
        dialog.mTextApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, PrefZone.downRetry);
        assertEquals("4", row(down.mListView, 0).valueView.getText().toString());

        // Reset to 3 so PrefZone.load must read 4 from the store.
        PrefZone.downRetry = 3;
        PrefZone.load(app());
        assertEquals(4, PrefZone.downRetry);
    }

    @Test
    public void moreViewOpensTheLevelOfOneDirection() {
        PrefZtwo.swipeLevelLeft = 100;
        SettingGesture gesture = open(SettingGesture.class, command(61));
        // Left level 100 is shown as "100%".
        assertEquals("100%", row(gesture.mListView, 0).valueView.getText().toString());
        click(row(gesture.mListView, 0).moreView);
        assertNotNull(gesture.mPopupMenu);
        // Popup item 1 opens the seek dialog for one direction; one minus step and apply give 99
        // while the base level stays 100.
        gesture.mPopupMenu.mListener.onMenuItemClick(null, 1);
        DialogSeekSimple dialog = (DialogSeekSimple) gesture.mDialog;
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mButtonMinus.performClick();
        dialog.mTextApply.performClick();
        assertEquals(99, PrefZtwo.swipeLevelLeft);
        assertEquals(100, PrefZtwo.swipeLevelBase);
        // Zeroed so PrefZtwo.load must read 99 back.
        PrefZtwo.swipeLevelLeft = 0;
        PrefZtwo.load(app());
        assertEquals(99, PrefZtwo.swipeLevelLeft);
    }

    @Test
    public void seekRowStepsTheSpeechRate() {
        PrefTts.ttsSpeed = 0;
        SettingMain main = open(SettingMain.class, command(65));
        SettingListAdapter.ViewHolder holder = row(main.mListView, 4);
        // ttsSpeed 0 is shown as the rate "1.0".
        assertEquals("1.0", holder.valueView.getText().toString());
        ViewGroup seekRow = (ViewGroup) holder.seekBar.getParent();
        // Child 2 of the seek bar's parent steps up and child 0 steps down: one step up shows
        // "1.1" and stores 6.
        click(seekRow.getChildAt(2));
        assertEquals("1.1", holder.valueView.getText().toString());
        // saved as the speech dialog saves it, and read back as the rate the speech engine gets
        assertEquals(6, PrefSet.getShared(app(), 12).getInt("mTtsSpeed", 0));
        assertEquals(1.1f, DialogSetTts.getRate(PrefTts.ttsSpeed), 0.001f);
        click(seekRow.getChildAt(0));
        // Two steps down from 1.1 give a rate of 0.9.
        click(seekRow.getChildAt(0));
        assertEquals(0.9f, DialogSetTts.getRate(PrefTts.ttsSpeed), 0.001f);
    }

    @Test
    public void radioRowPicksTheMenuLook() {
        PrefMain.mMenuType = 0;
        SettingMenu menu = open(SettingMenu.class, mainMenu(false));
        // Row 2 sets mMenuType to 3, saves it and unchecks item 0.
        click(row(menu.mListView, 2).frameView);
        assertEquals(3, PrefMain.mMenuType);
        assertEquals(3, PrefSet.getShared(app(), 5).getInt("mMenuType", 0));
        assertFalse(menu.mListAdapter.getSettingItem(0).checked);
    }

    @Test
    public void menuRowDraggedByItsHandleMovesInTheMainMenu() {
        PrefWeb.mMenuItems = "3,4,5";
        SettingMenu menu = open(SettingMenu.class, mainMenu(false));
        RecyclerView list = menu.mItemView;
        // Measured and laid out with an exact 2000 px height so the touch coordinates below land
        // on known rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        int height = list.getChildAt(0).getHeight();
        // The touch starts half a row height in from the right edge, at the vertical middle of the
        // first row.
        float x = 1080 - height / 2f;
        long time = android.os.SystemClock.uptimeMillis();
        // Action codes 0, 2 and 1 are MotionEvent's down, move and up. Six moves of a third of a
        // row height each end 2.5 row heights down, and the list is laid out again after each move
        // so the dragged row follows.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, 0, x, height / 2f, 0));
        for (int i = 1; i <= 6; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + i * 20, 2, x, height / 2f + i * height / 3f, 0));
            list.layout(0, 0, 1080, 2000);
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 200, 1, x, height * 2.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first item moved down one place: "3,4,5" is saved as "4,3,5".
        assertEquals("4,3,5", PrefSet.getShared(app(), 14).getString("mMenuItems", null));
        // Cleared so later tests do not start with this menu order.
        PrefWeb.mMenuItems = null;
    }

    @Test
    public void screenRowsOpenTheirScreens() {
        SettingMain main = open(SettingMain.class, command(65));
        // The right icon of row SCREEN_ID starts SettingGesture, as a tap on the row would.
        click(row(main.mListView, SettingMain.SCREEN_ID).rightIcon);
        assertEquals(SettingGesture.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(row(main.mListView, SettingMain.SCREEN_ID + 9).frameView);
        Intent tos = shadowOf(main).getNextStartedActivity();
        // Row SCREEN_ID + 9 starts the legal screen, titled with the notice string and showing the
        // text in row 0.
        SettingInfoLegalView legal = open(SettingInfoLegalView.class, tos);
        assertEquals(app().getString(R.string.notice_tos), legal.getTitle().toString());
        assertEquals(app().getString(R.string.tos_text), row(legal.mListView, 0).valueView.getText().toString());
    }

    // the download screen's notice rows: the notice picked is kept, and a video found on a page then shows it
    @Test
    public void downloadNoticePickedShowsForAPagesVideo() {
        SettingMain main = open(SettingMain.class, command(65));
        click(row(main.mListView, SettingMain.SCREEN_ID + 4).frameView);
        SettingDown down = open(SettingDown.class, shadowOf(main).getNextStartedActivity());
        click(row(down.mListView, 4).frameView);
        // Row 4 stores 1 under mDownNotiType.
        assertEquals(1, PrefSet.getShared(app(), 15).getInt("mDownNotiType", 0));
        WebViewActivity browser = restartBrowser();
        browser.loadUrl(null, "https://example.com/page", true, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A media URL added on the loaded page makes the top download notice visible with the
        // saved type.
        browser.addMediaUrl("https://example.com/v/clip.mp4", null, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, browser.downNotiTop.getVisibility());
        // Reset so later tests see the default notice type.
        com.mycompany.app.pref.PrefZone.downNotiType = 0;
    }

    @Test
    public void purchaseStaysLockedBehindTheStore() {
        SettingPay pay = open(SettingPay.class, new Intent().putExtra("EXTRA_PATH", "a.test"));
        SettingListAdapter.ViewHolder holder = row(pay.mListView, 1);
        assertEquals(app().getString(R.string.not_purchased), holder.valueView.getText().toString());
        // Without a purchase, the button shows the not-purchased toast and stays enabled.
        click(holder.buttonView);
        assertEquals(app().getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast());
        assertTrue(row(pay.mListView, 1).buttonView.isEnabled());
        // the banner keeps its height at half its width
        View image = row(pay.mListView, 0).imageView;
        assertTrue(image.getWidth() > 0);
        // The banner's layout height is half its measured width, e.g. 1000 px wide gives 500 px.
        assertEquals(image.getWidth() / 2, image.getLayoutParams().height);

        // The test purchase is switched off in finally so later tests see the unpurchased state
        // even if an assert fails.
        PayHelper.setTestPurchase(true);
        try {
            SettingPay paid = open(SettingPay.class, new Intent());
            assertEquals(app().getString(R.string.purchased), row(paid.mListView, 1).valueView.getText().toString());
            // With the purchase, row 1 shows purchased and its button is disabled.
            assertFalse(row(paid.mListView, 1).buttonView.isEnabled());
        } finally {
            PayHelper.setTestPurchase(false);
        }
    }
    // the speech, lock and translation rows: a tapped page text is spoken, a page gets the float button, and the
    // private mode opens past the lock
    @Test
    public void mainRowsSpeakTappedTextFloatTheTranslationAndLockThePrivateMode() throws Exception {
        SettingMain main = open(SettingMain.class, command(65));
        click(row(main.mListView, 14).switchView);
        click(row(main.mListView, 17).switchView);
        click(row(main.mListView, 15).switchView);
        click(row(main.mListView, 16).frameView);
        // Popup item 1 of row 16 picks the pattern lock, shown as the row's value.
        main.mPopupMenu.mListener.onMenuItemClick(null, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.lock_pattern), row(main.mListView, 16).valueView.getText().toString());

        // These fields are cleared before the restart so the effects below can only come from the
        // saved switches; finally clears them again.
        PrefTts.clickTts = false;
        PrefAlbum.mTransFloat = false;
        PrefSecret.lockSecret = false;
        PrefSecret.lockType = 0;
        WebViewActivity browser = restartBrowser();
        try {
            // The speech engine and its view are set up asynchronously, so the test polls until
            // both exist.
            waitFor(() -> browser.mTts != null && browser.ttsView != null);
            shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, "https://example.com/news");
            shadowOf(Looper.getMainLooper()).idle();
            // After a finished page the float view is visible.
            assertEquals(View.VISIBLE, browser.mFltView.getVisibility());
            browser.runMenuItem(21);
            settle();
            // Menu command 21 starts a screen for a result with EXTRA_TYPE 2, and secret mode
            // stays off.
            assertEquals(2, shadowOf(browser).getNextStartedActivityForResult().intent.getIntExtra("EXTRA_TYPE", 0));
            assertFalse(com.mycompany.app.pref.PrefSync.mSecretMode);
        } finally {
            PrefTts.clickTts = false;
            PrefAlbum.mTransFloat = false;
            PrefSecret.lockSecret = false;
            PrefSecret.lockType = 0;
        }
    }

    // the customize rows: the quick page's menu offers Add, the page has no scroll bar, and typed text finds history
    @Test
    public void customRowsAddToTheQuickMenuHideTheScrollBarAndMatchHistory() throws Exception {
        // Bar stores and suggestFlags are reset first so only the three switched rows shape the
        // restarted browser.
        WebTestUtil.resetBarStores();
        PrefWeb.suggestFlags = 0;
        SettingMain main = open(SettingMain.class, command(65));
        click(row(main.mListView, SettingMain.SCREEN_ID + 3).frameView);
        SettingCustom custom = open(SettingCustom.class, shadowOf(main).getNextStartedActivity());
        for (int id : new int[]{5, 6, 12}) {
            click(row(custom.mListView, id).switchView);
        }

        PrefZtri.quickAddEnabled = false;
        PrefWeb.suggestFlags = 0;
        WebViewActivity browser = restartBrowser();
        try {
            assertFalse(browser.webView.isVerticalScrollBarEnabled());
            browser.webView.addHistory("https://cats.example.org/soft", "Soft cats", false);
            browser.editAuto.requestFocus();
            browser.editAuto.setText("cats");
            // The history entry added above must show at suggestion position 1; the wait runs
            // frames until the search adapter has more than one item.
            WebTestUtil.waitForFrames(() -> browser.quickSearch != null && browser.quickSearch.searchAdapter != null
                    && browser.quickSearch.searchAdapter.getItemCount() > 1
                    && "https://cats.example.org/soft".equals(browser.quickSearch.searchAdapter.getItem(1).url));

            browser.addNewTab(null);
            shadowOf(Looper.getMainLooper()).idle();
            // In a new tab the quick page's menu must offer an item titled with the add string.
            browser.webView.quickView.menuView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean add = false;
            for (com.mycompany.app.view.MyPopupAdapter.PopMenuItem item : browser.quickPopup.mItems) {
                add |= item.titleRes == R.string.add;
            }
            assertTrue(add);
        } finally {
            PrefZtri.quickAddEnabled = false;
            PrefZone.mScrollType = 0;
            PrefWeb.suggestFlags = 0;
        }
    }

    // the extended rules row: a page whose site has a text rule is asked for its text
    @Test
    public void extendedRulesRowAsksThePageForItsText() throws Exception {
        SettingClean clean = open(SettingClean.class, mainMenu(true));
        click(row(clean.mListView, 1).switchView);
        PrefTts.useDocCheck = false;
        WebViewActivity browser = restartBrowser();
        // Set after the restart, as loadPrefs would overwrite it.
        PrefWeb.adBlock = true;
        try {
            com.mycompany.app.web.WebClean.loadFilter(browser, "list",
                    "news.example.org#?#div:has-text(Sponsored)\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            browser.loadInput("https://news.example.org/", null);
            android.webkit.WebViewClient client = shadowOf(browser.webView).getWebViewClient();
            client.onPageStarted(browser.webView, "https://news.example.org/", null);
            client.onPageFinished(browser.webView, "https://news.example.org/");
            waitFor(() -> String.valueOf(shadowOf(browser.webView).getLastEvaluatedJavascript()).contains("onCheckHtml"));
            assertEquals("https://news.example.org/", browser.webView.checkHtmlUrl);
        } finally {
            PrefWeb.adBlock = false;
            PrefTts.useDocCheck = false;
        }
    }

    // the backup screen's import row: the bookmark list's menu offers "Import normal", which asks for a file
    @Test
    public void importNormalRowAddsItToTheBookmarkMenu() throws Exception {
        SettingMain main = open(SettingMain.class, command(65));
        click(row(main.mListView, SettingMain.SCREEN_ID + 7).frameView);
        SettingBackup backup = open(SettingBackup.class, shadowOf(main).getNextStartedActivity());
        // Row 5 of the backup screen is switched, and canImport is cleared before the restart so
        // the menu item can only come from the saved switch.
        click(row(backup.listView, 5).switchView);
        PrefSync.canImport = false;
        WebViewActivity browser = restartBrowser();
        try {
            browser.runMenuItem(29);
            settle();
            com.mycompany.app.main.MainListView2 list = browser.bookListDialog.listView;
            list.notiButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The bookmark list's menu ends with the import-normal item; choosing item 5 starts an
            // ACTION_OPEN_DOCUMENT picker.
            assertEquals(R.string.import_normal, list.popupMenu.mItems.get(list.popupMenu.mItems.size() - 1).titleRes);
            list.popupMenu.mListener.onMenuItemClick(null, 5);
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(browser).getNextStartedActivity().getAction());
        } finally {
            PrefSync.canImport = false;
        }
    }
}
