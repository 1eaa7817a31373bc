/*
 * Robolectric tests that drive the address row of WebViewActivity by tapping its views and then
 * checking the field's text, the clipboard, toasts, the last URL the page view loaded and rows in
 * the recent-pages table. The edit bar's buttons are reached by child index: 0 is the prefix menu,
 * 1 the scanner, 2 the address popup, 3 copy and 4 delete recent. A test types into the field
 * first, because the bar is gone until text is typed. Static preferences and the tab and recent
 * stores are shared across tests, so resetBarStores runs before each test and reset restores the
 * autocomplete flag and deletes tabs after each one.
 */
package com.mycompany.app.web;

import static com.mycompany.app.web.WebTestUtil.go;
import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.launch;
import static com.mycompany.app.web.WebTestUtil.resetBarStores;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static com.mycompany.app.web.WebTestUtil.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.barcode.BarcodeActivity;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The address row: the search engine button and menu, the edit bar shown while an address is typed (https:// and
 * www., the QR scanner, the address popup), its copy and delete-recent buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {

    /**
     * Measures the view at exactly 600 wide and at most 4000 tall, then lays it out, so a
     * RecyclerView creates holders for its rows; without a layout,
     * findViewHolderForAdapterPosition finds no holder.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 600, 4000);
    }

    /**
     * Takes focus before setting the text, as a user typing would; the edit bar checks in these
     * tests all come after this call.
     */
    static void type(WebViewActivity activity, String text) {
        activity.editAuto.requestFocus();
        activity.editAuto.setText(text);
    }

    @Test
    public void pickedEngineIsSavedAndSearchesNext() {
        WebViewActivity activity = launch();
        activity.searchBar.engineView.performClick();
        idle();
        assertNotNull(activity.engineMenu);
        RecyclerView list = (RecyclerView) activity.engineMenu.mPopup.getContentView();
        layout(list);
        int position = 0;
        // Skips every entry that is already the current engine, so the click must change the saved
        // value; if entry 0 is the current engine, position becomes 1.
        while (MainConst.searchEngineOrder[position] == PrefZtwo.engineIndex) {
            position++;
        }
        int engine = MainConst.searchEngineOrder[position];
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        assertNull(activity.engineMenu);
        assertEquals(engine, PrefZtwo.engineIndex);
        // The pick is also read back from the "PrefSet16" preferences file, where -1 would mean
        // the key was never written.
        assertEquals(engine, activity.getSharedPreferences("PrefSet16", 0).getInt("mEngineIndex", -1));

        type(activity, "cats and dogs");
        go(activity);
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        // The engine's URL prefix is followed by the query with its spaces encoded as '+', so
        // "cats and dogs" becomes "cats+and+dogs".
        assertEquals(MainConst.searchEngineUrls[engine] + "cats+and+dogs", loaded);
    }

    @Test
    public void editBarShowsWhileTypingAndInsertsPrefixes() {
        WebViewActivity activity = launch();
        assertEquals(View.GONE, activity.editBar.getVisibility());
        type(activity, "example.com");
        assertEquals(View.VISIBLE, activity.editBar.getVisibility());
        prefix(activity, 1);
        assertEquals("www.example.com", activity.editAuto.getText().toString());
        assertNull(activity.popupMenu);
        prefix(activity, 0);
        assertEquals("https://www.example.com", activity.editAuto.getText().toString());
        assertEquals(8, activity.editAuto.getSelectionStart());
        prefix(activity, 0);
        assertEquals("https://www.example.com", activity.editAuto.getText().toString());

        // the scanner's answer comes back under code 17 and loads
        activity.editBar.getChildAt(1).performClick();
        // The scanner is started for a result under request code 17, and the edit bar is hidden
        // when it starts.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BarcodeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(17, started.requestCode);
        assertEquals(View.GONE, activity.editBar.getVisibility());
    }

    @Test
    public void addressPopupOpensTheCopiedAddress() throws InterruptedException {
        WebViewActivity activity = launch();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has spaces around it, and the URL that loads has none.
        clip.setPrimaryClip(ClipData.newPlainText("t", " https://copied.example/page "));
        more(activity, 3);
        // waitFor polls until the URL shows up rather than asserting straight after the pick, and
        // the popup is closed afterwards.
        waitFor(() -> "https://copied.example/page".equals(shadowOf(activity.webView).getLastLoadedUrl()));
        assertNull(activity.morePopup);

        // an empty clipboard is told, and nothing loads
        clip.setPrimaryClip(ClipData.newPlainText("t", ""));
        ShadowToast.reset();
        type(activity, "y");
        activity.editBar.getChildAt(2).performClick();
        idle();
        // Row 2 pastes from the clipboard; with the clip empty it shows the "empty" toast and
        // leaves the typed "y" in place.
        TabBarTest.pick(activity.morePopup, 2);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(com.mycompany.app.soulbrowser.R.string.empty), ShadowToast.getTextOfLatestToast());
        assertEquals("y", activity.editAuto.getText().toString());
    }

    @Test
    public void copyButtonCopiesTheTypedAddress() {
        WebViewActivity activity = launch();
        type(activity, "https://typed.example/");
        // With text in the field the copy button puts that text on the clipboard; with the field
        // empty it shows the "empty" toast instead.
        activity.editBar.getChildAt(3).performClick();
        idle();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://typed.example/", clip.getPrimaryClip().getItemAt(0).getText().toString());

        ShadowToast.reset();
        type(activity, "");
        activity.editBar.getChildAt(3).performClick();
        idle();
        assertEquals(activity.getString(com.mycompany.app.soulbrowser.R.string.empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRecentRemovesTheModesRecentPages() throws InterruptedException {
        WebViewActivity activity = launch();
        // One recent page is stored in normal mode and one in secret mode; mSecretMode is turned
        // off again before the delete, so the delete runs in normal mode.
        activity.webView.addHistory("https://one.example/", "One", false);
        PrefSync.mSecretMode = true;
        activity.webView.addHistory("https://secret.example/", "Secret", false);
        PrefSync.mSecretMode = false;
        type(activity, "x");
        activity.editBar.getChildAt(4).performClick();
        idle();
        assertNotNull(activity.msgDialog);
        assertEquals(View.GONE, activity.editBar.getVisibility());
        activity.msgDialog.mPositiveButton.performClick();
        waitFor(() -> activity.msgDialog == null);
        // Only the rows with _secret "0" are removed after confirming; the secret-mode row is
        // still there.
        assertEquals(0, count(activity, "0"));
        assertEquals(1, count(activity, "1"));
    }

    /**
     * Counts recent-page rows by their _secret flag, "0" or "1"; try-with-resources closes the
     * cursor even if the query throws.
     */
    static int count(WebViewActivity activity, String secret) {
        try (Cursor cursor = DbBookRecent.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT _path FROM DbBookRecent_table WHERE _secret=?", new String[]{secret})) {
            return cursor.getCount();
        }
    }

    /**
     * Builds the activity with no launch intent and drains the main looper, so work posted during
     * start-up is done before the test looks.
     */
    private static WebViewActivity startPlain() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void reset() {
        // useAutoComplete is static and the completion tests change it, so it is set back here or
        // it would carry into later tests.
        PrefZtwo.useAutoComplete = true;
        // the tab a test opened would come back at the next start
        com.mycompany.app.db.book.DbBookTab.deleteAllTabs(RuntimeEnvironment.getApplication(), 0);
    }

    @Test
    public void typedTextIsCompletedAndATapDropsTheCompletion() {
        WebViewActivity activity = startPlain();
        activity.editAuto.applyAutoItem(0, "https://www.example.com/news");
        activity.editAuto.getText().append("exa");
        assertEquals("example.com/news", activity.editAuto.getText().toString());
        assertEquals(3, activity.editAuto.getSelectionStart());

        activity.editAuto.performClick();
        assertEquals("exa", activity.editAuto.getText().toString());
    }

    @Test
    public void noCompletionWhenTheSettingIsOffOrTheFieldIsEmptied() {
        WebViewActivity activity = startPlain();
        // With the setting off, typing gives no completion; after the setting is back on, clearing
        // the field and typing again also gives none.
        PrefZtwo.useAutoComplete = false;
        activity.editAuto.applyAutoItem(0, "https://www.example.com/news");
        activity.editAuto.getText().append("exa");
        assertEquals("exa", activity.editAuto.getText().toString());

        PrefZtwo.useAutoComplete = true;
        activity.editAuto.getText().clear();
        activity.editAuto.getText().append("exa");
        assertEquals("exa", activity.editAuto.getText().toString());
    }

    private static WebViewActivity startFresh() {
        // the start restores the saved tabs: drop the table the last test left open
        com.mycompany.app.db.book.DbBookTab.sInstance = null;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clip(WebViewActivity activity, String text) {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("t", text));
    }

    // the edit bar's address popup (its button 2), and the row picked there
    private static void more(WebViewActivity activity, int item) {
        // Types first so the edit bar is shown and its popup button can be tapped.
        type(activity, "x");
        activity.editBar.getChildAt(2).performClick();
        idle();
        TabBarTest.pick(activity.morePopup, item);
    }

    @Test
    public void pastedTextFillsTheBar() throws InterruptedException {
        WebViewActivity activity = startFresh();
        clip(activity, "cats");
        more(activity, 2);
        // The pasted clip fills the field with the caret at its end, 4 for "cats", and pasteText
        // is null afterwards.
        waitFor(() -> "cats".equals(activity.editAuto.getText().toString()));
        assertEquals(4, activity.editAuto.getSelectionStart());
        assertNull(activity.pasteText);
    }

    @Test
    public void emptyClipboardLoadsNothing() throws InterruptedException {
        WebViewActivity activity = startFresh();
        clip(activity, "");
        ShadowToast.reset();
        more(activity, 3);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The last URL loaded is still the home page, so row 3 with an empty clip loads nothing
        // and only shows the toast.
        assertEquals(WebViewActivity.getHomePage(), shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
    }

    // the edit bar's prefix menu (its button 0), and the row picked there
    private static void prefix(WebViewActivity activity, int item) {
        activity.editBar.getChildAt(0).performClick();
        idle();
        // Idles again after the pick, so the work the pick posts is done before the caller
        // asserts.
        TabBarTest.pick(activity.popupMenu, item);
        idle();
    }

    @Test
    public void quickSearchRowsWaitWhileTheKeyboardMoves() {
        WebViewActivity activity = startPlain();
        activity.editAuto.requestFocus();
        idle();
        assertTrue(activity.quickSearch != null);
        // A keyboard insets animation of 200 ms: preparing it sets busyMode on the search panel,
        // and ending it clears both busyMode and insetAnimating.
        WindowInsetsAnimation move = new WindowInsetsAnimation(WindowInsets.Type.ime(), null, 200);
        activity.mainLayout.dispatchWindowInsetsAnimationPrepare(move);
        assertTrue(activity.quickSearch.busyMode);
        activity.mainLayout.dispatchWindowInsetsAnimationEnd(move);
        idle();
        assertFalse(activity.quickSearch.busyMode);
        assertFalse(activity.insetAnimating);
    }

    @Before
    public void freshStore() {
        // Runs before each test, so tab and recent stores left by an earlier test do not show up
        // as rows or saved tabs.
        resetBarStores();
    }

    // the rows of the search panel, laid out so their views can be tapped
    private static View row(WebViewActivity activity, int position) {
        // Lays out the list at exactly 1080 by 1920 so the holder for the asked position exists; a
        // position off screen would still give no holder.
        RecyclerView list = activity.quickSearch.searchList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks through the adapter's items in order and returns the first whose url matches, or -1
     * when none does.
     */
    private static int rowOf(WebViewActivity activity, String url) {
        for (int i = 0; i < activity.quickSearch.searchAdapter.getItemCount(); i++) {
            if (url.equals(activity.quickSearch.searchAdapter.getItem(i).url)) {
                return i;
            }
        }
        return -1;
    }

    private static WebViewActivity typeInSearch(String text) throws InterruptedException {
        WebViewActivity activity = launch();
        // Loads a start page and stores two recent pages, of which only the cats page matches
        // "cats"; waitForFrames waits until search mode is on and that row has arrived.
        go(activity, "https://example.com/start");
        activity.webView.addHistory("https://cats.example.org/soft", "Soft cats", false);
        activity.webView.addHistory("https://dogs.example.org/", "Dogs", false);
        activity.editAuto.requestFocus();
        activity.editAuto.setText(text);
        waitForFrames(() -> activity.isSearchMode && rowOf(activity, "https://cats.example.org/soft") != -1);
        return activity;
    }

    @Test
    public void typedTextShowsMatchingRecentPagesAndATapOpensOne() throws InterruptedException {
        WebViewActivity activity = typeInSearch("cats");
        assertEquals(View.VISIBLE, activity.quickSearch.getVisibility());
        // The dogs page does not match the typed text, so it gets no row.
        assertEquals(-1, rowOf(activity, "https://dogs.example.org/"));
        // the first row searches the typed text with the chosen engine
        assertEquals("https://www.bing.com/search?q=cats", activity.quickSearch.searchAdapter.getItem(0).url);

        row(activity, rowOf(activity, "https://cats.example.org/soft")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on a recent-page row loads its URL, hides the panel and ends search mode.
        assertEquals("https://cats.example.org/soft", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.quickSearch.getVisibility());
        assertFalse(activity.isSearchMode);
    }

    @Test
    public void aRecentPageRemovedInThePanelLeavesTheTable() throws InterruptedException {
        WebViewActivity activity = typeInSearch("cats");
        // Child 1 of a recent row is tapped to remove it; the looper is drained so the removal
        // finishes before the checks.
        int position = rowOf(activity, "https://cats.example.org/soft");
        ((android.view.ViewGroup) row(activity, position)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, rowOf(activity, "https://cats.example.org/soft"));
        // Checks every entry left in the recent table, not only the panel's rows, so the removal
        // must have reached the table.
        for (MainItem.ChildItem item : DbBookRecent.getList(activity.appContext)) {
            assertFalse(item.path.equals("https://cats.example.org/soft"));
        }
    }
}
