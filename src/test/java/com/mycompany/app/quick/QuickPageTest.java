/*
 * Drives the quick (start) page of WebViewActivity end to end under Robolectric. Rows are written
 * straight into DbBookQuick_table through one activity, and then a second activity or a new tab
 * reads them and shows them in the quick view's RecyclerView. Each test lays the list out at 480
 * by 800 so it has child views to click or long-press. Results are checked both in the adapter's
 * items and in the stored rows. The static preferences reset in setUp are shared by every test,
 * and the item and menu popups are driven through their list rows by position.
 */
package com.mycompany.app.quick;

import static com.mycompany.app.web.WebTestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.dialog.DialogDeleteItem;
import com.mycompany.app.dialog.DialogQuickEdit;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefZtri;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.setting.SettingPay;
import com.mycompany.app.view.MyPopupMenu;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickPageTest {
    @Before
    public void setUp() {
        // Static fields outlive a single test, so each one is reset here. A null instance makes
        // getInstance build a fresh helper for this test's database. The preferences go back to no
        // default items, the popup on long-press and no Add row.
        DbBookQuick.sInstance = null;
        PrefSecret.initQuick = false;
        PrefZtwo.quickOpenMode = 0;
        PrefZtri.quickAddEnabled = false;
    }

    static void addQuick(WebViewActivity activity, String url, String title, int order) {
        ContentValues values = new ContentValues();
        // One row of the quick table. _order decides where it appears, lowest first. A _secret of
        // 0 keeps the row on the page; QuickViewTest shows that a row with 1 is left out.
        values.put("_path", url);
        values.put("_title", title);
        values.put("_order", order);
        values.put("_secret", 0);
        // The activity serves only as the database context, so a first activity can fill the table
        // before a second one starts and reads it.
        DbUtil.insert(DbBookQuick.getInstance(activity).getWritableDatabase(), "DbBookQuick_table", values);
    }

    // the program as the launcher starts it, then a new tab, which shows the start page
    static WebViewActivity openQuickPage() {
        // The first idle lets start-up work run, and the second lets the tab's quick view be
        // built. The layout then gives the list its child views.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        activity.addNewTab(null);
        idle();
        layout(activity.webView.quickView.listView);
        return activity;
    }

    static void layout(View view) {
        // Without a measure and layout pass the RecyclerView has no children, so getChildAt would
        // return null. Callers repeat this after each change to the list's data so the children
        // match the new items.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static void clickPopup(MyPopupMenu menu, int position) {
        // The popup's list is laid out the same way. The row at the given position is then
        // clicked, and the main looper is idled so the action it posts has run.
        layout(menu.mListView);
        menu.mListView.getChildAt(position).performClick();
        idle();
    }

    static List<String> titles(QuickView view) {
        List<String> list = new ArrayList<>();
        // Titles as the adapter holds them, in the order the page shows them.
        for (QuickAdapter.QuickItem item : view.quickAdapter.mList) {
            list.add(item.title.toString());
        }
        return list;
    }

    static List<String> storedTitles(WebViewActivity activity, String where) {
        List<String> list = new ArrayList<>();
        // where is pasted into the SQL as is. The tests pass "1" to get every row, ordered by
        // _order just as the page orders them.
        try (Cursor cursor = DbBookQuick.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT _title FROM DbBookQuick_table WHERE " + where + " ORDER BY _order", null)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    /**
     * The first activity only fills the table. The second starts on the start page, loads the
     * shortcut asset and shows A then B, by _order 0 and 1. Tapping row 1 opens B in the web view
     * and the address bar, drops the quick view and leaves quick mode. Command 28 brings the page
     * back after the looper has run 600 ms of delayed work.
     */
    @Test
    public void startPageShowsSavedItemsOpensTheTappedOneAndComesBackByCommand28() {
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addQuick(first, "https://a.example/", "A", 0);
        addQuick(first, "https://b.example/", "B", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();

        assertTrue(activity.quickPage);
        assertEquals("file:///android_asset/shortcut.html", shadowOf(activity.webView).getLastLoadedUrl());
        QuickView view = activity.webView.quickView;
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(List.of("A", "B"), titles(view));

        layout(view.listView);
        view.listView.getChildAt(1).performClick();
        assertEquals("https://b.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("https://b.example/", activity.editAuto.getText().toString());
        assertNull(activity.webView.quickView);
        assertTrue(!activity.quickPage);

        activity.runMenuItem(28);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        idle();
        assertTrue(activity.quickPage);
        assertEquals(List.of("A", "B"), titles(activity.webView.quickView));
    }

    /**
     * Long-press opens the item popup. Its row 1 opens the edit dialog with the address field
     * disabled, and applying a new title closes the dialog and changes both the stored row and the
     * adapter, so A becomes Alpha. Row 2 of B's popup opens the delete panel titled B, and
     * deleting leaves only Alpha.
     */
    @Test
    public void itemMenuRenamesAndDeletesAnItem() {
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addQuick(first, "https://a.example/", "A", 0);
        addQuick(first, "https://b.example/", "B", 1);
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;

        view.listView.getChildAt(0).performLongClick();
        clickPopup(activity.quickItemPopup, 1);
        DialogQuickEdit edit = activity.quickEditDialog;
        assertTrue(edit.isShowing());
        assertTrue(!edit.mPathEdit.isEnabled());
        edit.mTitleEdit.setText("Alpha");
        edit.mApplyView.performClick();
        idle();
        assertNull(activity.quickEditDialog);
        assertEquals(List.of("Alpha", "B"), storedTitles(activity, "1"));
        assertEquals(List.of("Alpha", "B"), titles(view));

        // The rename changed the adapter's data, so the list is laid out again before the next
        // long-press.
        layout(view.listView);
        view.listView.getChildAt(1).performLongClick();
        clickPopup(activity.quickItemPopup, 2);
        DialogDeleteItem delete = activity.quickPanel;
        assertEquals("B", delete.mTitleView.getText().toString());
        delete.mDeleteView.performClick();
        assertEquals(List.of("Alpha"), storedTitles(activity, "1"));
        assertEquals(List.of("Alpha"), titles(view));
    }

    /**
     * With an open mode set, a long-press skips the popup and opens the item. Mode 1 loads it in
     * the current tab, so the tab count stays at its start value; mode 2 opens a new tab. Worked
     * count: from tabs = n, addNewTab makes n + 1 and the mode 2 long-press makes n + 2.
     */
    @Test
    public void longPressWithAnOpenModeOpensTheItemInsteadOfItsMenu() {
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addQuick(first, "https://a.example/", "A", 0);
        WebViewActivity activity = openQuickPage();
        int tabs = activity.tabList.size();
        PrefZtwo.quickOpenMode = 1;
        activity.webView.quickView.listView.getChildAt(0).performLongClick();
        assertNull(activity.quickItemPopup);
        assertEquals("https://a.example/", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(tabs, activity.tabList.size());

        activity.addNewTab(null);
        idle();
        layout(activity.webView.quickView.listView);
        PrefZtwo.quickOpenMode = 2;
        activity.webView.quickView.listView.getChildAt(0).performLongClick();
        idle();
        assertEquals(tabs + 2, activity.tabList.size());
        assertEquals("https://a.example/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    // the quick menu's Add row (shown by the setting) opens QuickAdd as the program starts it
    static QuickAdd openQuickAdd(WebViewActivity activity) {
        // Row 3 of the quick menu starts QuickAdd for a result. Robolectric only records the
        // intent, so QuickAdd is built here from that same intent.
        activity.webView.quickView.menuView.performClick();
        clickPopup(activity.quickPopup, 3);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QuickAdd.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuickAdd.class, started.intent).setup().get();
    }

    // QuickAdd's OK closes it, and its result comes back to the program
    static void addInQuickAdd(WebViewActivity activity, QuickAdd add) {
        // After OK finishes QuickAdd, its result code and intent are handed back to the activity,
        // and idling lets the activity add the item.
        add.mOkView.performClick();
        assertTrue(add.isFinishing());
        shadowOf(activity).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle();
    }

    // what is typed in QuickAdd comes to the quick page once, and its item opens as the address bar opens that text
    @Test
    public void itemIsAddedFromTheQuickMenuThroughQuickAddAndOpens() {
        PrefZtri.quickAddEnabled = true;
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addQuick(first, "https://a.example/", "A", 0);
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;

        QuickAdd add = openQuickAdd(activity);
        add.mNameEdit.setText("Probe");
        add.mPathEdit.setText("probe.example");
        addInQuickAdd(activity, add);
        assertEquals(List.of("A", "Probe"), titles(view));
        add = openQuickAdd(activity);
        add.mPathEdit.setText("probe.example");
        addInQuickAdd(activity, add);
        assertEquals(List.of("A", "Probe"), storedTitles(activity, "1"));
        assertEquals(List.of("A", "Probe"), titles(view));

        layout(view.listView);
        view.listView.getChildAt(1).performClick();
        assertEquals("http://probe.example/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    // a bookmark picked in QuickAdd's list, through its folder, fills the item that comes to the quick page
    @Test
    public void bookmarkPickedInQuickAddFillsTheItemThroughItsFolder() {
        // The bookmark database gets a folder Work under the root and one bookmark D inside it.
        // QuickAdd's list shows the folder as its only row. Tapping it sets the list path to
        // /Work, and tapping the bookmark there fills the name with D, which becomes the page's
        // one item.
        PrefZtri.quickAddEnabled = true;
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.mycompany.app.db.book.DbBookWeb.insertDir(-1, context, "/", "Work", false);
        com.mycompany.app.db.book.DbBookWeb.insertUrl(context, "/Work", "https://d.example/", "D", null);
        WebViewActivity activity = openQuickPage();

        QuickAdd add = openQuickAdd(activity);
        layout(add.mListView);
        assertEquals(1, add.mListAdapter.getItemCount());
        add.mListView.getChildAt(0).performClick();
        // Entering the folder replaces the list's rows, so the list is laid out again before its
        // first row is tapped.
        layout(add.mListView);
        assertEquals("/Work", add.mListPath);
        add.mListView.getChildAt(0).performClick();
        assertEquals("D", add.mNameEdit.getText().toString());
        addInQuickAdd(activity, add);
        assertEquals(List.of("D"), titles(activity.webView.quickView));
    }

    // a folder shows its items, and ".." goes back
    @Test
    public void folderOpensItsItems() {
        // Tapping the folder shows ".." followed by its item, and ".." returns to the top level.
        // Opening the folder again and tapping row 1 then loads the item's address.
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addFolder(first);
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;

        view.listView.getChildAt(0).performClick();
        assertEquals(List.of("..", "Mail"), titles(view));
        layout(view.listView);
        view.listView.getChildAt(0).performClick();
        assertEquals(List.of("Work"), titles(view));
        layout(view.listView);
        view.listView.getChildAt(0).performClick();
        layout(view.listView);
        view.listView.getChildAt(1).performClick();
        assertEquals("https://mail.example/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    static void addFolder(WebViewActivity activity) {
        // The folder row has the _folder flag and no path. The item row's _parent of 1 points at
        // the folder, which is the first row written to the table.
        ContentValues values = new ContentValues();
        values.put("_title", "Work");
        values.put("_folder", 1);
        values.put("_order", 0);
        values.put("_secret", 0);
        DbUtil.insert(DbBookQuick.getInstance(activity).getWritableDatabase(), "DbBookQuick_table", values);
        values = new ContentValues();
        values.put("_path", "https://mail.example/");
        values.put("_title", "Mail");
        values.put("_parent", 1);
        values.put("_secret", 0);
        DbUtil.insert(DbBookQuick.getInstance(activity).getWritableDatabase(), "DbBookQuick_table", values);
    }

    @Test
    public void deletedFolderTakesItsItemsWithIt() {
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addFolder(first);
        WebViewActivity activity = openQuickPage();

        activity.webView.quickView.listView.getChildAt(0).performLongClick();
        clickPopup(activity.quickItemPopup, 1);
        activity.quickPanel.mDeleteView.performClick();
        assertEquals(List.of(), storedTitles(activity, "1"));
    }

    @Test
    public void itemsMovedByDragKeepTheirOrderAfterARestart() {
        WebViewActivity first = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        addQuick(first, "https://a.example/", "A", 0);
        addQuick(first, "https://b.example/", "B", 1);
        addQuick(first, "https://c.example/", "C", 2);
        WebViewActivity activity = openQuickPage();
        QuickView view = activity.webView.quickView;

        view.menuView.performClick();
        clickPopup(activity.quickPopup, 0);
        assertNotNull(activity.quickControl);
        assertEquals(activity.mainLayout, activity.quickControl.getParent());

        RecyclerView list = view.listView;
        View a = list.getChildAt(0);
        View b = list.getChildAt(1);
        float x = a.getX() + a.getWidth() / 2f;
        float y = a.getY() + a.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        float toX = x + b.getWidth() + 5;
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 10, y, 0));
            // Laying out after each move lets the list move its children as the dragged item
            // passes B.
            layout(list);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        idle();
        assertNull(activity.quickItemPopup);
        assertEquals(List.of("B", "A", "C"), storedTitles(activity, "1"));

        // Done removes the control and turns edit mode off.
        activity.quickControl.doneView.performClick();
        assertNull(activity.quickControl);
        assertTrue(!view.quickAdapter.editMode);

        assertEquals(List.of("B", "A", "C"), titles(openQuickPage().webView.quickView));
    }

    @Test
    public void backgroundAsksForThePurchaseWhileItIsNotBought() {
        WebViewActivity activity = openQuickPage();
        activity.webView.quickView.menuView.performClick();
        clickPopup(activity.quickPopup, 2);
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingPay.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(33, started.requestCode);
        assertTrue(!activity.settingOpened);
    }
}
