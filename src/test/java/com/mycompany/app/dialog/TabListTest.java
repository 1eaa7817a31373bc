/*
 * Drives the tab grid dialog, the small tab sheet, the tab menu and the tab bar adapter with
 * hand-built tab lists. start replaces the activity's tab list with items from tab; group id 0
 * means no group, and any other id carries the name "g". row lays a list out at a fixed screen
 * size so view holders exist for clicking. Calls records list and select callbacks with the URLs
 * joined by commas, so each test checks in one string what reached the activity. freshStore resets
 * the shared bar stores before each test, and the lock test restores the static lock settings in a
 * finally block.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.WebTestUtil.go;
import static com.mycompany.app.web.WebTestUtil.launch;
import static com.mycompany.app.web.WebTestUtil.resetBarStores;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static com.mycompany.app.web.WebTestUtil.waitForFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabThumb;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.web.WebTabAdapter;
import com.mycompany.app.web.WebTabBarAdapter;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TabListTest {
    static class Calls implements DialogTabMain.ListTabListener {
        ArrayList<String> log = new ArrayList<>();
        /**
         * The tab list from the latest onTabList call.
         */
        ArrayList lastList;

        /**
         * Only the view index is logged here; onTabUpdate does nothing and getWebWidth gives 0.
         */
        public void onTabAdd(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync) {
            log.add("add " + viewIdx);
        }

        public void onTabList(int viewIdx, ArrayList tabList) {
            log.add("list " + urls(tabList));
            lastList = tabList;
        }

        public void onTabSelect(boolean hasSave, ArrayList tabList, int viewIdx, boolean changeSync) {
            log.add("select " + hasSave + " " + viewIdx + " " + changeSync + " " + urls(tabList));
        }

        public int getWebWidth() {
            return 0;
        }

        public void onTabUpdate() {
        }
    }

    /**
     * Each URL is followed by a comma, so a and b give "a,b," with a trailing comma.
     */
    static String urls(ArrayList list) {
        StringBuilder sb = new StringBuilder();
        for (Object o : list) {
            sb.append(((WebTabAdapter.WebTabItem) o).url).append(',');
        }
        return sb.toString();
    }

    static WebTabAdapter.WebTabItem tab(long id, String url, int group) {
        WebTabAdapter.WebTabItem item = new WebTabAdapter.WebTabItem();
        item.id = id;
        item.url = url;
        item.groupId = group;
        item.groupName = group == 0 ? null : "g";
        return item;
    }

    static WebViewActivity start(WebTabAdapter.WebTabItem... tabs) {
        WebViewActivity activity = WebTestUtil.start();
        // A fresh list replaces whatever tabs the started activity had, so the dialog sees exactly
        // the given tabs.
        activity.tabList = new ArrayList<>();
        for (WebTabAdapter.WebTabItem item : tabs) {
            activity.tabList.add(item);
        }
        return activity;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its visible rows;
        // without it findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tappingATabSelectsItAndGroupsShowAsOneRow() throws Exception {
        PrefSync.mSecretMode = false;
        WebViewActivity activity = start(tab(1, "a", 0), tab(2, "b", 5), tab(3, "c", 5), tab(4, "d", 0));
        Calls calls = new Calls();
        DialogTabMain dialog = new DialogTabMain(activity, calls);
        DialogTabMain.TabGrid grid = dialog.mGridNormal;
        // The adapter is set after the constructor, so the test waits for it before reading rows.
        waitFor(() -> grid.mAdapter != null);
        // header, a, the group of b and c, d
        assertEquals(4, grid.mAdapter.getItemCount());
        // b and c share group 5 and sit next to each other, so they fold into a single row at
        // position 2 that holds both.
        assertEquals(2, grid.mAdapter.getItem(2).groupList.size());
        // The count shows tabs (4), not rows.
        assertEquals("4", dialog.countText.getText().toString());
        row(grid.mListView, 3).itemView.performClick();
        // Row 3 holds d, the fourth tab, so the selection reports index 3 in the full tab list,
        // with both flags false and the list unchanged.
        assertEquals("[select false 3 false a,b,c,d,]", calls.log.toString());
    }

    @Test
    public void aGroupRowOpensItsTabsUntilBackIsPressed() throws Exception {
        PrefSync.mSecretMode = false;
        WebViewActivity activity = start(tab(1, "a", 0), tab(2, "b", 5), tab(3, "c", 5));
        DialogTabMain dialog = new DialogTabMain(activity, new Calls());
        DialogTabMain.TabGrid grid = dialog.mGridNormal;
        waitFor(() -> grid.mAdapter != null);
        row(grid.mListView, 2).itemView.performClick();
        // Opening a group runs over posted steps, so a second of looper time is allowed to pass
        // before checking.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(dialog.groupOpened);
        // With the group open, its tabs b and c fill positions 1 and 2.
        assertEquals("b", grid.mAdapter.getItem(1).url);
        assertEquals("c", grid.mAdapter.getItem(2).url);
        dialog.onBackPressed();
        // Back closes the group, not the dialog, and the rows return to header, a and the group, 3
        // in all.
        waitFor(() -> grid.mAdapter.getItemCount() == 3);
        assertTrue(!dialog.groupOpened && dialog.isShowing());
    }

    @Test
    public void aGroupRenamedFromItsMenuRenamesItsTabs() throws Exception {
        PrefSync.mSecretMode = false;
        WebViewActivity activity = start(tab(1, "a", 0), tab(2, "b", 5), tab(3, "c", 5));
        Calls calls = new Calls();
        DialogTabMain dialog = new DialogTabMain(activity, calls);
        DialogTabMain.TabGrid grid = dialog.mGridNormal;
        waitFor(() -> grid.mAdapter != null);
        ((WebTabAdapter.WebTabHolder) row(grid.mListView, 2)).closeView.performClick();
        // The close button of a group row opens a popup, whose first row renames the group through
        // an AlertDialog with an EditText as its view.
        row(dialog.popupMenu.mListView, 0).itemView.performClick();
        android.app.AlertDialog edit = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) shadowOf(edit).getView()).setText("work");
        edit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // mSrcList holds one item per tab, so index 2 is c, now named "work" along with the rest
        // of its group.
        assertEquals("work", grid.mAdapter.mSrcList.get(2).groupName);
        // The rename is reported through onTabList, with the tabs in their old order.
        assertEquals("[list a,b,c,]", calls.log.toString());
    }

    @Test
    public void theTabMenuReportsTheIdOfTheChosenRow() throws Exception {
        WebViewActivity activity = start(tab(1, "a", 0));
        ArrayList<Integer> chosen = new ArrayList<>();
        // Each chosen row's id is added to the list through the listener.
        DialogTabMenu menu = new DialogTabMenu(activity, 0, false, chosen::add);
        // _closeText is set once the menu view is built, so the test waits for it as well as for
        // the dialog to show.
        waitFor(() -> menu.isShowing() && menu._closeText != null);
        // Without several tabs the two "close many" rows are left out: row 0 is "close tab" (id 2).
        assertEquals(5, menu._selectAdapter.getItemCount());
        row(menu.recyclerView, 0).itemView.performClick();
        assertEquals("[2]", chosen.toString());
        menu._closeText.performClick();
        assertTrue(!menu.isShowing());
    }

    @Test
    public void theTabBarShowsARunOfGroupedTabsAsOneChip() {
        WebTabBarAdapter bar = new WebTabBarAdapter(RuntimeEnvironment.getApplication(), null, null);
        ArrayList<WebTabAdapter.WebTabItem> list = new ArrayList<>();
        list.add(tab(1, "a", 0));
        list.add(tab(2, "b", 5));
        list.add(tab(3, "c", 5));
        list.add(tab(4, "d", 6));
        list.add(tab(5, "e", 5));
        bar.updateTabs(2, list);
        // Tabs a, b, c, d, e with groups 0, 5, 5, 6, 5 give four items: a, one chip for the run of
        // b and c, then d, then e. e is not joined to b and c because d breaks the run.
        assertEquals(4, bar.getItemCount());
        // getPosition maps a tab index to its item: tab 2 (c) lies in the chip at 1, tab 4 (e) is
        // item 3, and tab 5, past the list, gives -1.
        assertEquals(1, bar.getPosition(2));
        assertEquals(3, bar.getPosition(4));
        assertEquals(-1, bar.getPosition(5));
        // getTabItem takes a tab index, so 3 gives d.
        assertEquals("d", bar.getTabItem(3).url);
    }

    @Test
    public void closedTabsReachTheActivityAndSwipedOnesCanBeUndone() throws Exception {
        PrefSync.mSecretMode = false;
        // Tab undo is switched on so the delete below offers an undo snackbar.
        PrefZone.mTabUndo = true;
        WebViewActivity activity = start(tab(1, "a", 0), tab(2, "b", 0), tab(3, "c", 0));
        Calls calls = new Calls();
        DialogTabMain dialog = new DialogTabMain(activity, calls);
        DialogTabMain.TabGrid grid = dialog.mGridNormal;
        waitFor(() -> grid.mAdapter != null);
        ((WebTabAdapter.WebTabHolder) row(grid.mListView, 1)).closeView.performClick();
        // The close runs as a move; once it ends, the count drops from 3 to 2.
        waitFor(() -> !dialog.mMoveRunning);
        assertEquals("2", dialog.countText.getText().toString());

        // deleteItem removes b, now at position 1, and the test waits for the snackbar it shows.
        grid.deleteItem(1);
        waitFor(() -> !dialog.mDeleteRunning && dialog.mSnackbar != null);
        assertEquals(1, grid.mAdapter.getTabCount());
        // The snackbar's last child is its action; clicking it restores the deleted tab and brings
        // the count back to 2.
        dialog.mSnackbar.getChildAt(dialog.mSnackbar.getChildCount() - 1).performClick();
        waitFor(() -> grid.mAdapter.getTabCount() == 2);

        dialog.mCloseView.performClick();
        // The activity hears of the changes once, when the dialog closes: a gone and b restored.
        assertEquals("[list b,c,]", calls.log.toString());
    }

    @Test
    public void changesToTheOtherModeAreWrittenToTheDatabase() throws Exception {
        // launch starts the full activity so the tab database is in use.
        WebViewActivity activity = launch();
        PrefSync.mSecretMode = true;
        ArrayList<WebTabAdapter.WebTabItem> secret = new ArrayList<>();
        secret.add(tab(0, "s1", 0));
        secret.add(tab(0, "s2", 0));
        // The two secret tabs are saved while secret mode is on, so they land among the secret
        // rows.
        DbBookTab.saveTabs(activity, secret);
        PrefSync.mSecretMode = false;
        activity.tabList = new ArrayList<>();
        activity.tabList.add(tab(9, "n", 0));
        Calls calls = new Calls();
        DialogTabMain dialog = new DialogTabMain(activity, calls);
        DialogTabMain.TabGrid grid = dialog.mGridSecret;
        waitFor(() -> grid.mAdapter != null);
        // The secret grid reads its tabs from the database, not from the activity's normal list.
        assertEquals(2, grid.mAdapter.getTabCount());
        // Position 1 is the first tab after the header, s1, so s2 is left.
        grid.closeTab(1);
        waitFor(() -> !dialog.mMoveRunning);
        dialog.dismiss();
        // The database write comes after dismiss, so the test waits for the secret set to shrink
        // to one.
        waitFor(() -> DbBookTab.loadTabs(activity, true).size() == 1);
        assertEquals("s2", DbBookTab.loadTabs(activity, true).get(0).url);
        // Changes made in the other mode never reach the listener.
        assertTrue(calls.log.isEmpty());
    }

    @Test
    public void sheetSelectsTabsAndDeletesTheCheckedOnes() throws Exception {
        PrefSync.mSecretMode = false;
        WebViewActivity activity = start(tab(1, "a", 0), tab(2, "b", 0), tab(3, "c", 0));
        Calls calls = new Calls();
        DialogTabMini mini = new DialogTabMini(activity, calls);
        DialogTabMini.TabGrid grid = mini.firstGrid;
        waitFor(() -> grid.adapter != null && mini.actionView != null);
        // A long click on the first row starts selection with that tab checked; the ACTION_UP that
        // follows ends the press gesture on the list.
        row(grid.listView, 0).itemView.performLongClick();
        long now = android.os.SystemClock.uptimeMillis();
        grid.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        row(grid.listView, 2).itemView.performClick();
        // Two of the three tabs, a and c, are checked, so delete is enabled.
        assertEquals("2 / 3", mini.countText.getText().toString());
        assertTrue(mini.deleteView.isEnabled());
        mini.deleteView.performClick();
        waitFor(() -> grid.adapter.getTabCount() == 1);
        // Only b is left, and the change is reported through onTabList.
        assertEquals("[list b,]", calls.log.toString());
        row(grid.listView, 0).itemView.performClick();
        // The sheet has no header row, so row 0 is b, index 0 of the new list.
        assertEquals("[list b,, select false 0 false b,]", calls.log.toString());
    }

    @Before
    public void freshStore() {
        resetBarStores();
    }

    private static String thumbKey(Context context, long uid) {
        // Returns the thumbnail key stored for a tab id, or null while no row exists.
        try (Cursor cursor = DbTabThumb.getInstance(context).getReadableDatabase().query("DbTabThumb_table",
                new String[]{"_tkey"}, "_uid=?", new String[]{Long.toString(uid)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void openingTheTabDialogStoresTheCurrentTabsThumbnail() throws Exception {
        WebViewActivity activity = launch();
        go(activity, "https://example.com/a");
        WebTabAdapter.WebTabItem tab = activity.tabList.get(activity.tabIndex);
        // The tab must already have a database id, since the thumbnail row is looked up by it.
        assertTrue(tab.id > 0);
        // Robolectric's WebView takes no frame from layout (its provider is a stand-in): it is given a screen's size
        java.lang.reflect.Field right = View.class.getDeclaredField("mRight");
        java.lang.reflect.Field bottom = View.class.getDeclaredField("mBottom");
        right.setAccessible(true);
        bottom.setAccessible(true);
        // A 320x400 frame gives the web view a size to draw a thumbnail from.
        right.setInt(activity.webView, 320);
        bottom.setInt(activity.webView, 400);

        activity.openTabDialog(2, false);
        // The thumbnail row appears only after later frames, so the test waits for it before
        // checking that it holds the key kept on the tab.
        waitForFrames(() -> thumbKey(activity.appContext, tab.id) != null);
        assertEquals(tab.thumb, thumbKey(activity.appContext, tab.id));
        // the open dialog gets the picture through the memory cache
        waitForFrames(() -> ImageLoader.getInstance().getMemoryCache().get(tab.thumb) != null);
        assertNotNull(activity.dialogTabMain);
    }

    @Test
    public void theTabDialogClosesWhileTheSecretTabsAreLocked() throws Exception {
        PrefSync.mSecretMode = false;
        // The lock settings are static, so they are set here and restored in finally whatever the
        // outcome.
        PrefSecret.lockType = 1;
        PrefSecret.lockSecret = true;
        try {
            WebViewActivity activity = start(tab(1, "a", 0));
            DialogTabMain dialog = new DialogTabMain(activity, new Calls());
            waitFor(() -> dialog.mGridNormal.mAdapter != null);
            // With the secret tabs locked, the secret grid builds a lock view.
            assertNotNull(dialog.mGridSecret.mLockView);
            dialog.mCloseView.performClick();
            // Closing still works while locked, and the dialog goes away.
            waitFor(() -> !dialog.isShowing());
        } finally {
            PrefSecret.lockType = 0;
            PrefSecret.lockSecret = false;
        }
    }
}
