/*
 * Tests the in-page web dialog and three smaller dialogs, each opened on top of a started
 * WebViewActivity and driven by clicking their views. Calls records every DialogWebView listener
 * callback as a string, so one log comparison checks both which callbacks ran and in what order.
 * tap picks a menu item by id through the open popup's adapter, and fling replays a three-event
 * swipe. waitFor polls until a listener has been called a given number of times, since the edit
 * and memo dialogs report back only after later looper work.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.db.book.DbBookMemo;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.view.MyPopupAdapter;
import com.mycompany.app.view.MyRoundImage;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogWebViewTest {
    static final String URL = "https://example.com/help";

    static class Calls implements DialogWebView.DialogWebListener {
        /**
         * One entry per callback, in call order; onNewWindow records only whether a nest view was
         * passed, not the view itself.
         */
        ArrayList<String> log = new ArrayList<>();

        public void onError(int code, String description, String failingUrl) {
            log.add("error " + failingUrl);
        }

        public void onClose() {
            log.add("close");
        }

        public void onDownload(String url, String userAgent, String contentDisposition, long contentLength) {
            log.add("download " + url);
        }

        public void onNewWindow(WebNestView nestView, String url) {
            log.add("new " + (nestView != null) + " " + url);
        }

        public void onOpenTab() {
            log.add("tab");
        }

        public void onOpenBackTab() {
            log.add("back tab");
        }
    }

    @Test
    public void opensPageAndHandsItToATab() {
        WebViewActivity activity = start();
        Calls calls = new Calls();
        // Opened with type 2, which has no menu button; type 0 below has one.
        DialogWebView dialog = new DialogWebView(activity, URL, URL, false, 2, calls);
        idle();

        assertTrue(dialog.isShowing());
        // The dialog loads the given URL at once and shows it in its address field.
        assertEquals(URL, shadowOf(dialog.mWebView).getLastLoadedUrl());
        assertEquals(URL, dialog.mEditView.getText().toString());
        // type 2 has no menu button
        assertNull(dialog.mMenuView);

        dialog.mNewUrlView.performClick();
        // The new-window button hands the current URL to onNewWindow without a nest view.
        assertEquals("[new false " + URL + "]", calls.log.toString());

        dialog.mCloseView.performClick();
        assertFalse(dialog.isShowing());
        // Closing dismisses the dialog and drops its web view reference.
        assertNull(dialog.mWebView);
    }

    @Test
    public void menuCopiesAddressAndTogglesAutoTranslation() {
        WebViewActivity activity = start();
        Calls calls = new Calls();
        DialogWebView dialog = new DialogWebView(activity, URL, URL, false, 0, calls);
        idle();
        // The start value is read first because the toggle flips whatever the setting already was.
        boolean transAuto = PrefRead.mTransAuto;

        dialog.mMenuView.performClick();
        assertNotNull(dialog.mPopupMenu);
        // Item 7 copies the page address to the clipboard.
        tap(dialog, 7);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // a handled item closes the popup
        assertNull(dialog.mPopupMenu);

        dialog.mMenuView.performClick();
        // Item 100 flips auto translation, both in the static setting and in the shared
        // preferences under the key mTransAuto.
        tap(dialog, 100);
        assertEquals(!transAuto, PrefRead.mTransAuto);
        assertEquals(!transAuto, PrefSet.getShared(activity, 8).getBoolean("mTransAuto", transAuto));

        dialog.mMenuView.performClick();
        // Item 5 asks the listener to open the page in a background tab.
        tap(dialog, 5);
        assertEquals("[back tab]", calls.log.toString());
    }

    // taps an item of the open menu popup
    static void tap(DialogWebView dialog, int id) {
        ((MyPopupAdapter) dialog.mPopupMenu.mListView.getAdapter()).listener.onItemClick(null, id);
    }

    @Test
    public void flingFromAnEdgeGoesBackOrForward() {
        WebViewActivity activity = start();
        DialogWebView dialog = new DialogWebView(activity, URL, URL, false, 2, new Calls());
        idle();
        WebNestView webView = dialog.mWebView;
        shadowOf(webView).setCanGoBack(true);
        // The layout gives the view a width of 1000 pixels, so 500 is mid-screen and 1 lies at the
        // left edge.
        webView.layout(0, 0, 1000, 1000);

        // a fling from the middle does nothing
        fling(webView, 500, 900);
        // Only a fling that starts at the edge counts, so the back count stays zero until the
        // second fling.
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        // a rightward fling from the left edge goes back
        fling(webView, 1, 900);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    static void fling(WebNestView view, float startX, float endX) {
        // Down, a move to the midpoint and up are sent 10 ms apart at y 500, so the swipe covers
        // its full distance in 20 ms.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, startX, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (startX + endX) / 2, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, endX, 500, 0));
    }

    @Test
    public void deleteItemBindsTheItemAndLeavesClosingToTheListener() {
        WebViewActivity activity = start();
        ArrayList<String> log = new ArrayList<>();
        // The listener's bindItem is what fills the row, so the title shown comes from it.
        DialogDeleteItem dialog = new DialogDeleteItem(activity, new DialogDeleteItem.DelItemListener() {
            public void onDelete() {
                log.add("delete");
            }

            public void bindItem(MyRoundImage iconView, AppCompatTextView titleView) {
                titleView.setText("Saved page");
            }
        });
        idle();
        assertTrue(dialog.isShowing());
        assertEquals("Saved page", dialog.mTitleView.getText().toString());

        dialog.mDeleteView.performClick();
        assertEquals("[delete]", log.toString());
        // The delete button only reports to the listener and leaves the dialog open; closing it is
        // up to the caller.
        assertTrue(dialog.isShowing());

        dialog.mCancelView.performClick();
        // The cancel button dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bookmarkEditWritesTheRowAndReportsTheFolder() throws Exception {
        WebViewActivity activity = start();
        DbBookWeb.insertUrl(activity, "/news/", "https://old.test/", "Old", null);
        SQLiteDatabase db = DbBookWeb.getInstance(activity).getWritableDatabase();
        MainItem.ChildItem item = new MainItem.ChildItem();
        try (Cursor cursor = db.rawQuery("SELECT _id FROM DbBookWeb_table WHERE _path=?", new String[]{"https://old.test/"})) {
            assertTrue(cursor.moveToFirst());
            // The dialog edits an existing row, so the item carries the database id of the
            // inserted bookmark and its folder.
            item.itemId = cursor.getLong(0);
        }
        item.dir = "/news/";
        ArrayList<String> log = new ArrayList<>();
        DialogWebBookEdit dialog = new DialogWebBookEdit(activity, item, "https://old.test/", "Old", new DialogWebBookEdit.BookEditListener() {
            public Bitmap getIcon() {
                return null;
            }

            public void onEdit(long id, String path, String title) {
                log.add(id + " " + path + " " + title);
            }
        });
        idle();
        // A blank title, a single space here, is expected to become the new address when applied.
        dialog.mTitleEdit.setText(" ");
        dialog.mUrlEdit.setText("https://new.test/");
        dialog.mApplyView.performClick();
        // The edit is reported after later looper work, so this polls up to 2000 times at 20 ms
        // until onEdit runs.
        for (int i = 0; i < 2000 && log.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        // an empty title falls back to the address
        assertEquals("[" + item.itemId + " /news/ https://new.test/]", log.toString());
        assertFalse(dialog.isShowing());
        try (Cursor cursor = db.rawQuery("SELECT _title, _path, _dir FROM DbBookWeb_table WHERE _id=?", new String[]{Long.toString(item.itemId)})) {
            assertTrue(cursor.moveToFirst());
            // Title and path both hold the new URL, and the folder is unchanged.
            assertEquals("https://new.test/ https://new.test/ /news/", cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
        }
    }

    @Test
    public void memoIsAddedThenEdited() throws Exception {
        WebViewActivity activity = start();
        ArrayList<Long> ids = new ArrayList<>();
        DialogEditUrl.EditUrlListener listener = (id, url, title) -> ids.add(id);
        // An id of 0 with no text opens the dialog for a new memo.
        DialogEditMemo dialog = new DialogEditMemo(activity, 37, 0, null, null, listener);
        idle();
        dialog.mEditView.setText("buy milk");
        dialog.mApplyView.performClick();
        waitFor(ids, 1);

        // Reopening with the id returned by the first apply, plus the old text, edits that memo
        // instead of adding another.
        dialog = new DialogEditMemo(activity, 37, ids.get(0), null, "buy milk", listener);
        idle();
        dialog.mEditView.setText("buy bread");
        dialog.mApplyView.performClick();
        waitFor(ids, 2);
        assertEquals(ids.get(0), ids.get(1));
        SQLiteDatabase db = DbBookMemo.getInstance(activity).getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT _text FROM DbBookMemo_table", null)) {
            // A single row holding the new text shows the memo was replaced in place.
            assertEquals(1, cursor.getCount());
            assertTrue(cursor.moveToFirst());
            assertEquals("buy bread", cursor.getString(0));
        }
    }

    static void waitFor(ArrayList<?> list, int size) throws InterruptedException {
        // Polls up to 2000 times, sleeping 20 ms and idling the looper each round (about 40
        // seconds at most). It then fails if the list still has fewer entries than expected.
        for (int i = 0; i < 2000 && list.size() < size; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(size, list.size());
    }
}
